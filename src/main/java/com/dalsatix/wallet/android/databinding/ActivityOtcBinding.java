/*
 * Holds typed references to the views of one layout: a header with an icon, a segment view, a text
 * view, a content frame, and loading and error views. The constructor maps them into an 8-slot
 * array through viewIndexMap and casts each field from its slot. The flag methods follow the usual
 * cycle: invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.ViewDataBinding;

public class ActivityOtcBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Ids map to slots 1 to 7. The root takes slot 0, so the array needs 8 slots.
     */
    private static final android.util.SparseIntArray viewIndexMap = new android.util.SparseIntArray();

    static {
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.layout_loading, 1);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.layout_error, 2);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.header, 3);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.iv_coin_icon, 4);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.sv_segement, 5);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_list, 6);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.content_frame, 7);
    }

    private long dirtyFlags = -1L;

    @android.support.annotation.NonNull
    public final android.widget.FrameLayout contentFrame;

    /**
     * Holds the view with id header (slot 3).
     */
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout headerLayout;

    /**
     * Holds iv_coin_icon (slot 4).
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageView coinIconView;

    /**
     * Typed as plain View, so the cast cannot fail on type. If layout_error is not found, the slot
     * is null.
     */
    @android.support.annotation.Nullable
    public final android.view.View errorView;

    @android.support.annotation.Nullable
    public final android.view.View loadingView;

    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Holds sv_segement (slot 5). The cast throws if that view is not a SegementView.
     */
    @android.support.annotation.NonNull
    public final com.dalsatix.wallet.android.widget.SegementView segementView;

    /**
     * Holds tv_list (slot 6).
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView listText;
    public ActivityOtcBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // 8 is the root plus seven mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIndexMap);
        this.contentFrame = (android.widget.FrameLayout) bindings[7];
        this.headerLayout = (android.widget.RelativeLayout) bindings[3];
        this.coinIconView = (android.widget.ImageView) bindings[4];
        this.errorView = (android.view.View) bindings[2];
        this.loadingView = (android.view.View) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's own tag is cleared before setRootTag links the binding to the root.
        this.rootLayout.setTag(null);
        this.segementView = (com.dalsatix.wallet.android.widget.SegementView) bindings[5];
        this.listText = (android.widget.TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0 while holding the lock that executeBindings also takes.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flag under the lock makes hasPendingBindings false until invalidateAll runs
        // again.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

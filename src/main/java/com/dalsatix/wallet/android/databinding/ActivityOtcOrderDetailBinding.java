/*
 * Holds typed references to one layout's views: a pull-to-refresh container, a content column, a
 * message icon, text views, two CommonBtn buttons and an optional loading view. The constructor
 * has mapBindings fill 11 slots from viewIndexMap, casts each field from its slot and requests a
 * first rebind. executeBindings only clears the flag that hasPendingBindings reads, because
 * nothing is bound to data.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.ViewDataBinding;

public class ActivityOtcOrderDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final android.util.SparseIntArray viewIndexMap = new android.util.SparseIntArray();

    static {
        // Slots 1 to 10. The root uses slot 0.
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.base_view_loading, 1);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.ic_message, 2);
        viewIndexMap.put(com.pandoras.wallet.android.R.id.layout_refresh, 3);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_time_msg, 4);
        viewIndexMap.put(com.pandoras.wallet.android.R.id.layout_content, 5);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_one, 6);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.ly_do, 7);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_left, 8);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.btn_right, 9);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.btn_one, 10);
    }

    private long dirtyFlags = -1L;

    /**
     * Holds btn_one (slot 10). btnRight holds btn_right (slot 9).
     */
    @android.support.annotation.NonNull
    public final com.dalsatix.wallet.android.features.common.CommonBtn btnOne;

    @android.support.annotation.NonNull
    public final com.dalsatix.wallet.android.features.common.CommonBtn btnRight;

    /**
     * Holds ic_message (slot 2).
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageView icMessage;

    /**
     * Holds layout_content (slot 5). Here it must be a LinearLayout, so the cast type follows this
     * layout and not other screens that reuse the id.
     */
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout layoutContent;

    /**
     * Holds layout_refresh (slot 3), cast to the support SwipeRefreshLayout.
     */
    @android.support.annotation.NonNull
    public final android.support.v4.widget.SwipeRefreshLayout layoutRefresh;

    @android.support.annotation.NonNull
    public final android.widget.LinearLayout lyDo;

    /**
     * Root view from slot 0, kept private.
     */
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    @android.support.annotation.NonNull
    public final android.widget.TextView tvLeft;

    @android.support.annotation.NonNull
    public final android.widget.TextView tvOne;

    @android.support.annotation.NonNull
    public final android.widget.TextView tvTimeMsg;

    /**
     * Holds base_view_loading (slot 1) as a plain View. It is null when the id is not found.
     */
    @android.support.annotation.Nullable
    public final android.view.View loadingView;
    public ActivityOtcOrderDetailBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // 11 is the root plus ten ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIndexMap);
        this.btnOne = (com.dalsatix.wallet.android.features.common.CommonBtn) bindings[10];
        this.btnRight = (com.dalsatix.wallet.android.features.common.CommonBtn) bindings[9];
        this.icMessage = (android.widget.ImageView) bindings[2];
        this.layoutContent = (android.widget.LinearLayout) bindings[5];
        this.layoutRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[3];
        this.lyDo = (android.widget.LinearLayout) bindings[7];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's own tag before setRootTag links this binding to the root.
        this.rootLayout.setTag(null);
        this.tvLeft = (android.widget.TextView) bindings[8];
        this.tvOne = (android.widget.TextView) bindings[6];
        this.tvTimeMsg = (android.widget.TextView) bindings[4];
        this.loadingView = (android.view.View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0 under the lock, then the rebind is requested outside it.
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
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, since no fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing under the lock ends the pending state that hasPendingBindings reports.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

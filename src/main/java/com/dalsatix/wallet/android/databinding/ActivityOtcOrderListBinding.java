/*
 * Holds typed references to a list screen's views: a refreshable RecyclerView inside a content
 * column, plus optional loading and error views. The constructor fills 6 slots through
 * viewIndexMap, casts each field and calls invalidateAll. No data is bound, so the flag that
 * invalidateAll sets and executeBindings clears only affects hasPendingBindings.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.ViewDataBinding;

public class ActivityOtcOrderListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final android.util.SparseIntArray viewIndexMap = new android.util.SparseIntArray();

    static {
        // Slots 1 to 5. The root is slot 0.
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.layout_loading, 1);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.layout_error, 2);
        viewIndexMap.put(com.pandoras.wallet.android.R.id.layout_content, 3);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.swipeLayout, 4);
        viewIndexMap.put(com.pandoras.wallet.android.R.id.recyclerView, 5);
    }

    private long dirtyFlags = -1L;

    /**
     * Holds layout_content (slot 3), cast to LinearLayout.
     */
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout layoutContent;

    /**
     * Nullable because these slots can be null when the view is not found. Callers should check
     * the field before use, as they should with layoutLoading.
     */
    @android.support.annotation.Nullable
    public final android.view.View errorView;

    /**
     * Holds layout_loading (slot 1) as a plain View, so the cast cannot fail on type.
     */
    @android.support.annotation.Nullable
    public final android.view.View layoutLoading;

    @android.support.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;

    /**
     * Holds recyclerView (slot 5), the support RecyclerView.
     */
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;

    /**
     * Holds swipeLayout (slot 4).
     */
    @android.support.annotation.NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeLayout;
    public ActivityOtcOrderListBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root plus five ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexMap);
        this.layoutContent = (android.widget.LinearLayout) bindings[3];
        this.errorView = (android.view.View) bindings[2];
        this.layoutLoading = (android.view.View) bindings[1];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The root's own tag is cleared before setRootTag links the binding to the root.
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[5];
        this.swipeLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0 while holding the lock.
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
        // Returns true for any id and keeps no value.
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
        // Reading and zeroing the flag under the lock leaves hasPendingBindings false until the
        // next invalidateAll.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

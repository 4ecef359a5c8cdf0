/*
 * Binds the views of a payment detail screen: a SwipeRefreshLayout, a NestedScrollView, text views
 * such as title, symbol, price, unit and available, an EditText named amount, an icon and a
 * CommonBtn. The constructor resolves 17 ids into slots through mapBindings and casts them;
 * layoutLoading is typed only as View and is the one field marked Nullable. The dirty flag, set by
 * invalidateAll and cleared by executeBindings, is the only mutable state.
 */
package com.dalsatix.wallet.android.databinding;

import android.view.View;

public class ActivityPayDetailBinding extends android.databinding.ViewDataBinding {
    /**
     * Null because no layout is included.
     */
    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // layout_loading at slot 1 is the one entry whose field may be null.
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.layout_loading, 1);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.layout_refresh, 2);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.layout_content, 3);
        // Short ids such as title, icon, symbol and t1 become fields with the same names.
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.title, 4);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.icon, 5);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.symbol, 6);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.price_msg, 7);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.fresh, 8);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.price, 9);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.msg, 10);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.t1, 11);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.unit, 12);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.amount, 13);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_error1, 14);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.num, 15);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.available, 16);
        // btn_confirm is the last entry, at slot 17, so the array needs 18 entries.
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.btn_confirm, 17);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.EditText amount;
    @android.support.annotation.NonNull
    public final android.widget.TextView available;
    @android.support.annotation.NonNull
    public final com.dalsatix.wallet.android.features.common.CommonBtn btnConfirm;
    @android.support.annotation.NonNull
    public final android.widget.TextView fresh;
    @android.support.annotation.NonNull
    public final android.widget.ImageView icon;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.NestedScrollView layoutContent;
    /**
     * Marked Nullable, so check this field before use.
     */
    @android.support.annotation.Nullable
    public final android.view.View layoutLoading;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.SwipeRefreshLayout layoutRefresh;
    @android.support.annotation.NonNull
    public final android.widget.TextView msg;
    @android.support.annotation.NonNull
    public final android.widget.TextView num;
    @android.support.annotation.NonNull
    public final android.widget.TextView price;
    @android.support.annotation.NonNull
    public final android.widget.TextView priceMsg;
    @android.support.annotation.NonNull
    public final android.widget.TextView symbol;
    @android.support.annotation.NonNull
    public final android.widget.TextView t1;
    @android.support.annotation.NonNull
    public final android.widget.TextView title;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvError1;
    @android.support.annotation.NonNull
    public final android.widget.TextView unit;

    @android.support.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;

    /**
     * Builds the fields from an inflated root; the order of assignment does not matter because
     * each field reads a fixed slot.
     */
    public ActivityPayDetailBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // 18 is the root at 0 plus slots 1 to 17.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.amount = (android.widget.EditText) bindings[13];
        this.available = (android.widget.TextView) bindings[16];
        this.btnConfirm = (com.dalsatix.wallet.android.features.common.CommonBtn) bindings[17];
        this.fresh = (android.widget.TextView) bindings[8];
        this.icon = (android.widget.ImageView) bindings[5];
        this.layoutContent = (android.support.v4.widget.NestedScrollView) bindings[3];
        // Cast to plain View, so callers cannot assume a more specific class.
        this.layoutLoading = (android.view.View) bindings[1];
        // Slot 2 holds the refresh container and slot 3 the NestedScrollView; the FrameLayout root
        // at slot 0 is a separate view.
        this.layoutRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.msg = (android.widget.TextView) bindings[10];
        this.num = (android.widget.TextView) bindings[15];
        this.price = (android.widget.TextView) bindings[9];
        this.priceMsg = (android.widget.TextView) bindings[7];
        this.symbol = (android.widget.TextView) bindings[6];
        this.t1 = (android.widget.TextView) bindings[11];
        this.title = (android.widget.TextView) bindings[4];
        this.tvError1 = (android.widget.TextView) bindings[14];
        this.unit = (android.widget.TextView) bindings[12];
        // Stores the binding on the root so it can be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites the all-bits-set initial value with 1.
                mDirtyFlags = 0x1L;
        }
        // Asks for a later executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Returns true for any id without keeping the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero observed fields.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flag is read and reset together under the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

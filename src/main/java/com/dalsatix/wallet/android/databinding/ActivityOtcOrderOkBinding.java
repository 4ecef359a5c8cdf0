/*
 * Binds the views of an order result screen so callers reach each one through a typed public field
 * instead of looking it up by id. A static table maps each view id to a slot, and the constructor
 * lets mapBindings fill an array of views from the inflated tree using that table, then casts it
 * slot by slot into the fields. The binding has no variables or observed fields, so the dirty flag
 * only records that a rebind was requested, and executeBindings clears it without writing to any
 * view.
 */
package com.dalsatix.wallet.android.databinding;

import android.view.View;

public class ActivityOtcOrderOkBinding extends android.databinding.ViewDataBinding {
    /**
     * Null because no other layout is included into this one, so mapBindings has no nested
     * bindings to resolve.
     */
    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the array that mapBindings returns; slot 0 belongs
     * to the root and is not listed here.
     */
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The slot numbers run from 1 to 19 without gaps, which is why the constructor asks for an
        // array of 20.
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.btn_share, 1);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.layout_common, 2);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.layout_content, 3);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.img_transaction_status, 4);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.iv_coin_icon, 5);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_amount, 6);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_coin_name, 7);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_transaction_status, 8);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_value, 9);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_funds, 10);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_funds_type, 11);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_funds_desc, 12);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.layout_show, 13);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.layout_receive_address, 14);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_fes, 15);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.tv_transaction_hash, 16);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.rl_remark, 17);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.tv_remark, 18);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_transaction_time, 19);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView btnShare;
    @android.support.annotation.NonNull
    public final android.widget.ImageView imgTransactionStatus;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivCoinIcon;
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout layoutCommon;
    @android.support.annotation.NonNull
    public final android.widget.ScrollView layoutContent;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout layoutReceiveAddress;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout layoutShow;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout rlRemark;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvAmount;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvCoinName;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvFes;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvFunds;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvFundsDesc;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvFundsType;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvRemark;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvTransactionHash;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvTransactionStatus;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvTransactionTime;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvValue;

    @android.support.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;

    /**
     * Takes an already inflated root; if a view's class differs from the cast used for its slot, a
     * ClassCastException is thrown here, during construction.
     */
    public ActivityOtcOrderOkBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The final 0 is the number of observed local fields, which matches the empty switch in
        // onFieldChange.
        super(bindingComponent, root, 0);
        // Index i of the result holds the view whose id maps to i; for example btn_share maps to
        // 1, so bindings[1] becomes btnShare.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.btnShare = (android.widget.ImageView) bindings[1];
        this.imgTransactionStatus = (android.widget.ImageView) bindings[4];
        this.ivCoinIcon = (android.widget.ImageView) bindings[5];
        this.layoutCommon = (android.widget.FrameLayout) bindings[2];
        this.layoutContent = (android.widget.ScrollView) bindings[3];
        this.layoutReceiveAddress = (android.widget.LinearLayout) bindings[14];
        this.layoutShow = (android.widget.LinearLayout) bindings[13];
        // The root takes slot 0 without an entry in sViewsWithIds, and its tag is cleared once it
        // has been captured.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlRemark = (android.widget.RelativeLayout) bindings[17];
        this.tvAmount = (android.widget.TextView) bindings[6];
        this.tvCoinName = (android.widget.TextView) bindings[7];
        this.tvFes = (android.widget.TextView) bindings[15];
        this.tvFunds = (android.widget.TextView) bindings[10];
        this.tvFundsDesc = (android.widget.TextView) bindings[12];
        this.tvFundsType = (android.widget.TextView) bindings[11];
        this.tvRemark = (android.widget.TextView) bindings[18];
        this.tvTransactionHash = (android.widget.TextView) bindings[16];
        this.tvTransactionStatus = (android.widget.TextView) bindings[8];
        this.tvTransactionTime = (android.widget.TextView) bindings[19];
        this.tvValue = (android.widget.TextView) bindings[9];
        // Links this binding to its root view so the library can later return the same binding for
        // that view.
        setRootTag(root);
        // Marks the binding dirty once, after every field is set, so the first rebind never sees a
        // half-built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The field starts with all bits set and this call replaces that value with 0x1
                // during construction; both values are nonzero, so a rebind is pending from
                // creation on.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock used by invalidateAll and executeBindings, so the
            // result is true from invalidateAll until the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Nothing is stored; the result is true whatever id is passed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no cases because the constructor registered zero observed fields; returning
        // false means no change triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading the value and zeroing it inside one lock means a request that arrives during
            // this call either lands before the reset or sets the flag again afterward.
            dirtyFlags = mDirtyFlags;
            // After this, hasPendingBindings returns false until invalidateAll runs again; no view
            // is changed here.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the five views of a payment result screen into typed fields: a status image, the view at
 * slot 1 exposed as tvOk, amount and status text, and a CommonBtn. The constructor turns five ids
 * into slots 1 to 5 with mapBindings and casts each one; slot 0 is the root. There are no
 * variables, so invalidateAll and executeBindings only set and clear the dirty flag.
 */
package com.dalsatix.wallet.android.databinding;

import android.view.View;

public class ActivityPayOkBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The id ok maps to slot 1, which the constructor casts into the field tvOk.
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.ok, 1);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.img_transaction_status, 2);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_amount, 3);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_transaction_status, 4);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.btn_confirm, 5);
    }
    // views
    @android.support.annotation.NonNull
    public final com.dalsatix.wallet.android.features.common.CommonBtn btnConfirm;
    @android.support.annotation.NonNull
    public final android.widget.ImageView imgTransactionStatus;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvOk;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvAmount;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvTransactionStatus;

    @android.support.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;

    /**
     * If a layout view's class does not match its cast, an exception is thrown during
     * construction.
     */
    public ActivityPayOkBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus five mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnConfirm = (com.dalsatix.wallet.android.features.common.CommonBtn) bindings[5];
        this.imgTransactionStatus = (android.widget.ImageView) bindings[2];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag once the root has been captured.
        this.rootLayout.setTag(null);
        this.tvOk = (android.widget.TextView) bindings[1];
        this.tvAmount = (android.widget.TextView) bindings[3];
        this.tvTransactionStatus = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Ends construction with a rebind pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The all-bits-set initial value becomes 1; both count as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so there are no cases.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset form one locked step; no view is updated.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a linear-layout root with three text views for a remark, a transaction hash and an address
 * action, found by ID through mapBindings into a four-slot array. The binding has no variables or
 * observables. Its dirty flag only records that invalidateAll asked for a rebind, and
 * executeBindings clears it.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pandoras.wallet.android.R;

public class ActivityTransactionAitemCenterBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.tv_remark, 1);
        viewIdMap.put(R.id.tv_transaction_hash, 2);
        viewIdMap.put(R.id.tv_add_address, 3);
    }

    @NonNull
    public final TextView tvAddAddress;
    @NonNull
    public final TextView tvRemark;
    @NonNull
    public final TextView tvTransactionHash;
    /**
     * Slot 0, the root view. It is private and only used in the constructor to clear its tag.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * -1 sets every bit, so a rebind counts as pending from construction.
     */
    private long mDirtyFlags = -1;

    public ActivityTransactionAitemCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 4 is the largest slot, 3 for tv_add_address, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAddAddress = (TextView) bindings[3];
        this.tvRemark = (TextView) bindings[1];
        this.tvTransactionHash = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment that leaves only 0x1 set, which is enough for hasPendingBindings
            // to return true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
        synchronized (this) {
            // Reads and zeroes the flags together under the lock. No view is updated.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

/*
 * Binds a layout whose root LinearLayout holds one RecyclerView, exposed as a public field for
 * callers to fill. No variables are declared, so the binding only tracks whether a refresh is
 * pending and never writes to a view.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dalsatix.wallet.android.R;

public class OtcOrderListItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final RecyclerView appealRecordsRecyclerView;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // The RecyclerView is found by its layout id and placed in slot 1. Slot 0 is the root.
        viewsWithIds.put(R.id.appealRecordsRecyclerView, 1);
    }

    public OtcOrderListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are set during mapping. invalidateAll at the end narrows the flags to 0x1.
        this.dirtyFlags = 0xffffffffffffffffL;
        Object[] objects = mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds);
        this.appealRecordsRecyclerView = (RecyclerView) objects[1];
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // 0x1 keeps hasPendingBindings true until the next executeBindings pass clears
                    // it.
                    this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed under the lock. No expressions follow, so clearing them is the
        // whole pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

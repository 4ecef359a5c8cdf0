/*
 * Gives typed access to the views of a small layout with one clearable input, an info text, an
 * error text and a confirm button. A static table maps four view ids to slots 1 to 4. The
 * constructor has the data binding library fill a five-slot array from the view tree and casts
 * each slot into its field. There are no binding variables or observed fields, so the dirty bit
 * only marks a requested rebind: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.common.CommonBtn;
import com.dalsatix.wallet.android.widget.ClearEditText;

public class EosSellRamBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray bindingIndexes;
    private long dirtyFlags;
    @NonNull
    public final CommonBtn btnConfirm;
    @NonNull
    public final TextView canCpuText;
    @NonNull
    public final ClearEditText cpuNumInput;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView tvError1;

    static {
        includedLayouts = null;
        // Each slot must be unique and below 5, the size later given to mapBindings; slot 0 is
        // reserved for the root.
        bindingIndexes = new SparseIntArray();

        bindingIndexes.put(R.id.can_cpu, 1);
        bindingIndexes.put(R.id.cpu_num, 2);
        bindingIndexes.put(R.id.tv_error1, 3);
        // Resolved through a different R class than the ids above; it must match the button's id
        // in the inflated layout for slot 4 to be found.
        bindingIndexes.put(com.pandoras.wallet.android.R.id.btn_confirm, 4);
    }

    public EosSellRamBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit set at first; invalidateAll below overwrites it with 1.
        this.dirtyFlags = -1;
        // Five slots: the root at 0 plus four mapped ids, so btnConfirm reads slot 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, EosSellRamBinding.includedLayouts, EosSellRamBinding.bindingIndexes);
        this.btnConfirm = (CommonBtn) bindings[4];
        this.canCpuText = (TextView) bindings[1];
        this.cpuNumInput = (ClearEditText) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tag mapBindings used to place the root in slot 0.
        this.rootLayout.setTag(null);

        this.tvError1 = (TextView) bindings[3];
        // Stores this binding on the root view for later lookup from the view.
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is used; nonzero means pending.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The read and reset share one lock, so an invalidateAll on another thread is either
            // consumed here or left for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing anything; no variables are declared.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were registered in the super call, so every id falls to the default
        // and returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}

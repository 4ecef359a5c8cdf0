/*
 * Gives typed access to the views of a layout with two clearable inputs, two error texts, a count
 * text and a confirm button. The static table gives each view id a slot number. The constructor
 * has the data binding library fill an array of that size from the view tree, then casts each slot
 * into its field. No binding variables or observed fields exist, so the dirty flag only records
 * that a rebind was asked for: invalidateAll sets it and schedules a pass, executeBindings clears
 * it, and hasPendingBindings reports it.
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

public class EosBuyRamBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray bindingIndexes;
    private long dirtyFlags;
    @NonNull
    public final CommonBtn btnConfirm;
    @NonNull
    public final ClearEditText cpuNumInput;
    @NonNull
    public final TextView leftNumText;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ClearEditText nameInput;
    @NonNull
    public final TextView tvError1;
    @NonNull
    public final TextView tvError3;

    static {
        includedLayouts = null;
        // Slots run 1 to 6 and each must stay unique and below 7, the array size given to
        // mapBindings; slot 0 belongs to the root.
        bindingIndexes = new SparseIntArray();

        bindingIndexes.put(R.id.left_num, 1);
        bindingIndexes.put(R.id.cpu_num, 2);
        bindingIndexes.put(R.id.tv_error1, 3);
        bindingIndexes.put(R.id.name, 4);
        bindingIndexes.put(R.id.tv_error3, 5);
        // This id resolves through a different R class than the others above; it must match the
        // confirm button's id in the inflated layout for slot 6 to be filled.
        bindingIndexes.put(com.pandoras.wallet.android.R.id.btn_confirm, 6);
    }

    public EosBuyRamBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set, but invalidateAll at the end of the constructor overwrites it
        // with 1.
        this.dirtyFlags = -1;
        // Seven slots: the root at index 0 plus the six ids in bindingIndexes, each found view
        // stored at its mapped index.
        Object[] bindings = mapBindings(bindingComponent, root, 7, EosBuyRamBinding.includedLayouts, EosBuyRamBinding.bindingIndexes);
        this.btnConfirm = (CommonBtn) bindings[6];
        this.cpuNumInput = (ClearEditText) bindings[2];
        this.leftNumText = (TextView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the tag that mapBindings used to place the root in slot 0, leaving the view's
        // tag unused.
        this.rootLayout.setTag(null);

        this.nameInput = (ClearEditText) bindings[4];
        this.tvError1 = (TextView) bindings[3];
        this.tvError3 = (TextView) bindings[5];
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is used; any nonzero value makes hasPendingBindings return true.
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
        // Reading and clearing under one lock means an invalidateAll running at the same time is
        // either consumed by this pass or stays pending for the next.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing, since this binding declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero observed fields, so every id reaches the default and
        // returns false, which asks for no rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}

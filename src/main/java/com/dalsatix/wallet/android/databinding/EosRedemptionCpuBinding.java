/*
 * Gives typed access to the views of a layout with three clearable inputs, three error texts, two
 * info texts and a confirm button. A static table assigns each view id a slot. The constructor has
 * the data binding library walk the view tree into a ten-slot array and casts each slot into its
 * field. With no binding variables or observed fields, the single dirty bit only tracks whether a
 * rebind was requested: invalidateAll sets it and schedules a pass, executeBindings clears it, and
 * hasPendingBindings reads it.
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

public class EosRedemptionCpuBinding extends ViewDataBinding {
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
    public final TextView canNetText;
    @NonNull
    public final ClearEditText cpuNumInput;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ClearEditText nameInput;
    @NonNull
    public final ClearEditText netNumInput;
    @NonNull
    public final TextView tvError1;
    @NonNull
    public final TextView tvError2;
    @NonNull
    public final TextView tvError3;

    static {
        includedLayouts = null;
        // Slots 1 to 9 must each be unique and below 10, the array size passed to mapBindings;
        // slot 0 is kept for the root.
        bindingIndexes = new SparseIntArray();

        // The order of put calls does not matter; only the slot number decides which constructor
        // cast receives the view, e.g. R.id.can_net goes to slot 4 and becomes canNetText.
        bindingIndexes.put(R.id.can_cpu, 1);
        bindingIndexes.put(R.id.cpu_num, 2);
        bindingIndexes.put(R.id.tv_error1, 3);
        bindingIndexes.put(R.id.can_net, 4);
        bindingIndexes.put(R.id.net_num, 5);
        bindingIndexes.put(R.id.tv_error2, 6);
        bindingIndexes.put(R.id.name, 7);
        bindingIndexes.put(R.id.tv_error3, 8);
        // This id comes from a different R class than the rest; it must equal the button's id in
        // the inflated layout or slot 9 is left empty.
        bindingIndexes.put(com.pandoras.wallet.android.R.id.btn_confirm, 9);
    }

    public EosRedemptionCpuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits set at first; invalidateAll at the end of the constructor replaces this with 1.
        this.dirtyFlags = -1;
        // Ten slots: the root at index 0 plus the nine mapped ids; an id missing from the inflated
        // layout leaves its slot, and so its field, null.
        Object[] bindings = mapBindings(bindingComponent, root, 10, EosRedemptionCpuBinding.includedLayouts, EosRedemptionCpuBinding.bindingIndexes);
        // Each cast must match the view class in the layout; a mismatch throws ClassCastException
        // while the binding is being built.
        this.btnConfirm = (CommonBtn) bindings[9];
        this.canCpuText = (TextView) bindings[1];
        this.canNetText = (TextView) bindings[4];
        this.cpuNumInput = (ClearEditText) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tag mapBindings read to put the root in slot 0.
        this.rootLayout.setTag(null);

        this.nameInput = (ClearEditText) bindings[7];
        this.netNumInput = (ClearEditText) bindings[5];
        this.tvError1 = (TextView) bindings[3];
        this.tvError2 = (TextView) bindings[6];
        this.tvError3 = (TextView) bindings[8];
        // Records this binding on the root view so it can later be fetched from the view.
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; any nonzero value counts as pending.
            this.dirtyFlags = 1L;
        }
        // Schedules executeBindings rather than running it now.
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
        // Taking and zeroing the flags under one lock keeps a concurrent invalidateAll from being
        // lost between the read and the reset.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and stores nothing, as this binding has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered (the super call passed 0), so every field id returns
        // false and triggers no rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}

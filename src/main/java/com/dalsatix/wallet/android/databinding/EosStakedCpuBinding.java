/*
 * Gives typed access to the views of a layout with three clearable inputs, three error texts, a
 * count text and a confirm button. A static table assigns each view id a slot. The constructor has
 * the data binding library walk the view tree into a nine-slot array and casts each slot into its
 * field. Because there are no binding variables or observed fields, the one dirty bit only tracks
 * whether a rebind is pending: invalidateAll sets it and schedules a pass, executeBindings clears
 * it, and hasPendingBindings reads it.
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

public class EosStakedCpuBinding extends ViewDataBinding {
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
    public final ClearEditText netNumInput;
    @NonNull
    public final TextView tvError1;
    @NonNull
    public final TextView tvError2;
    @NonNull
    public final TextView tvError3;


    static {
        includedLayouts = null;
        // Slots 1 to 8 must be unique and below 9, the array size passed to mapBindings; slot 0
        // holds the root.
        bindingIndexes = new SparseIntArray();
        bindingIndexes.put(R.id.left_num, 1);
        bindingIndexes.put(R.id.cpu_num, 2);
        bindingIndexes.put(R.id.tv_error1, 3);
        // Slot numbers tie ids to fields; for example R.id.net_num is slot 4, which the
        // constructor casts to ClearEditText and stores as netNumInput.
        bindingIndexes.put(R.id.net_num, 4);
        bindingIndexes.put(R.id.tv_error2, 5);
        bindingIndexes.put(R.id.name, 6);
        bindingIndexes.put(R.id.tv_error3, 7);
        // This id resolves through a different R class than the others; it must equal the button's
        // id in the inflated layout for slot 8 to be filled.
        bindingIndexes.put(com.pandoras.wallet.android.R.id.btn_confirm, 8);
    }

    public EosStakedCpuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set; invalidateAll at the end replaces it with 1.
        this.dirtyFlags = -1;
        // Nine slots: the root at index 0 and eight mapped ids; an id absent from the inflated
        // layout leaves its slot and field null.
        Object[] bindings = mapBindings(bindingComponent, root, 9, EosStakedCpuBinding.includedLayouts, EosStakedCpuBinding.bindingIndexes);
        // Each cast must match the layout's view class, otherwise ClassCastException is thrown
        // during construction.
        this.btnConfirm = (CommonBtn) bindings[8];
        this.cpuNumInput = (ClearEditText) bindings[2];
        this.leftNumText = (TextView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the tag mapBindings used to put the root in slot 0.
        this.rootLayout.setTag(null);

        this.nameInput = (ClearEditText) bindings[6];
        this.netNumInput = (ClearEditText) bindings[4];
        this.tvError1 = (TextView) bindings[3];
        this.tvError2 = (TextView) bindings[5];
        this.tvError3 = (TextView) bindings[7];
        // Attaches this binding to the root view so it can be retrieved from the view later.
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; any nonzero value counts as pending.
            this.dirtyFlags = 1L;
        }
        // Schedules executeBindings instead of running it immediately.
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
        // One lock covers the read and the reset, so a concurrent invalidateAll is never lost
        // between them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and keeps nothing, since no variables are declared.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero observed fields, so every id returns false and no rebind
        // follows.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}

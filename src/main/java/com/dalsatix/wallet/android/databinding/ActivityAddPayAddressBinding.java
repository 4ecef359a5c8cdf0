/*
 * Gives the add-payment-address screen typed references to ten views, found once from the inflated
 * layout. These are a pay-type image, name and code inputs, a code group, an image button, a
 * delete frame, a bank group with two bank-name inputs, and a confirm button. The constructor
 * fills eleven slots, tags the root and calls invalidateAll. invalidateAll raises the dirty flag
 * that hasPendingBindings reports, and executeBindings only clears it. No variable or observable
 * field is ever accepted.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalsatix.wallet.android.R;

/**
 * Binding for activity_add_pay_address: holds view references only; nothing is bound to the views.
 */
public class ActivityAddPayAddressBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView ivPayType;
    @NonNull
    public final EditText etName;
    @NonNull
    public final LinearLayout lyCode;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final ImageView btnImg;
    @NonNull
    public final FrameLayout layoutDel;
    @NonNull
    public final LinearLayout lyBank;
    @NonNull
    public final EditText etBankName;
    @NonNull
    public final EditText etSubBankName;
    @NonNull
    public final Button btnConfirm;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Each id's number is its slot: for example, et_code maps to 4, so the constructor takes
        // bindings[4] and casts it to EditText. Slot 0 stays for the root.
        viewIdMap.put(R.id.iv_pay_type, 1);
        viewIdMap.put(R.id.et_name, 2);
        viewIdMap.put(R.id.ly_code, 3);
        viewIdMap.put(R.id.et_code, 4);
        viewIdMap.put(R.id.btn_img, 5);
        viewIdMap.put(R.id.layout_del, 6);
        viewIdMap.put(R.id.ly_bank, 7);
        viewIdMap.put(R.id.et_bank_name, 8);
        viewIdMap.put(R.id.et_sub_bank_name, 9);
        viewIdMap.put(R.id.btn_confirm, 10);
    }

    public ActivityAddPayAddressBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // 11 slots: the root plus the ten mapped ids. The number must cover the highest slot in
        // viewIdMap, or that view would have no place in the array.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag only marked it for mapping, so it is cleared once the root is stored.
        this.rootLayout.setTag(null);
        this.ivPayType = (ImageView) bindings[1];
        this.etName = (EditText) bindings[2];
        this.lyCode = (LinearLayout) bindings[3];
        this.etCode = (EditText) bindings[4];
        this.btnImg = (ImageView) bindings[5];
        this.layoutDel = (FrameLayout) bindings[6];
        this.lyBank = (LinearLayout) bindings[7];
        this.etBankName = (EditText) bindings[8];
        this.etSubBankName = (EditText) bindings[9];
        this.btnConfirm = (Button) bindings[10];
        // Ties this binding to the root view so it can be fetched from that view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a single dirty bit after the initial -1 and requests a rebind, which later
            // calls executeBindings.
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings sets the flags to 0; for example, it is
            // true right after the constructor's invalidateAll.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Always returns false: no variableId, from BR or otherwise, is accepted by this layout.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the lock, so a concurrent invalidateAll either
        // lands before the reset or marks the binding dirty again after it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // With no observable fields registered, every change report is declined.
        return false;
    }
}

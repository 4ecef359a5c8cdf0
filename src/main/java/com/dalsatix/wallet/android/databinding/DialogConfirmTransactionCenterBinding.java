/*
 * Exposes the views of the centered transaction confirmation layout as fields: close icon,
 * password input, scroll container, remark row, and the funds, fee, address and remark texts. It
 * has no fee tip view, so the slots after tv_fee_desc are one lower than in the other confirmation
 * binding (tv_address is slot 7 here). No variables are bound; the constructor maps 12 views once
 * and executeBindings only resets the dirty flags.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsatix.wallet.android.widget.PwdInputView;
import com.pandoras.wallet.android.R;

public class DialogConfirmTransactionCenterBinding extends ViewDataBinding{
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Eleven ids map to slots 1 to 11, and slot 0 is the root FrameLayout.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.btn_close, 1);
        viewIdMap.put(R.id.layout_content, 2);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_funds, 3);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_funds_desc, 4);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_fee, 5);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_fee_desc, 6);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_address, 7);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_address_desc, 8);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.layout_remark, 9);
        viewIdMap.put(R.id.tv_remark, 10);
        viewIdMap.put(R.id.edit_password, 11);
    }
    private long dirtyFlags = -1L;

    public final ImageView ivClose;
    public final PwdInputView pwdInput;
    public final ScrollView scrollContent;
    public final RelativeLayout layoutRemark;
    private final FrameLayout rootLayout;
    public final TextView tvAddress;
    public final TextView tvAddressDesc;
    public final TextView tvFee;
    public final TextView tvFeeDesc;
    public final TextView tvFunds;
    public final TextView tvFundsDesc;
    public final TextView tvRemark;

    public DialogConfirmTransactionCenterBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        super(dataBindingComponent, root, 0);
        // Array size 12 is one more than the highest slot, 11.
        final Object[] bindings = mapBindings(dataBindingComponent, root, 12, includedLayouts, viewIdMap);
        this.ivClose = (ImageView) bindings[1];
        // The edit_password view is stored in pwdInput, and layout_content is stored in
        // scrollContent; these field names do not follow the ids.
        this.pwdInput = (PwdInputView) bindings[11];
        this.scrollContent = (ScrollView) bindings[2];
        this.layoutRemark = (RelativeLayout) bindings[9];
        this.rootLayout = (FrameLayout) bindings[0];
        // Only the root has its tag cleared, since it is the one view not listed in viewIdMap.
        this.rootLayout.setTag(null);
        this.tvAddress = (TextView) bindings[7];
        this.tvAddressDesc = (TextView) bindings[8];
        this.tvFee = (TextView) bindings[5];
        this.tvFeeDesc = (TextView) bindings[6];
        this.tvFunds = (TextView) bindings[3];
        this.tvFundsDesc = (TextView) bindings[4];
        this.tvRemark = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x1 is the only flag and only marks a pending pass.
                dirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized(this) {
            // Nothing is bound, so the pass only clears the flags, and hasPendingBindings then
            // returns false.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}

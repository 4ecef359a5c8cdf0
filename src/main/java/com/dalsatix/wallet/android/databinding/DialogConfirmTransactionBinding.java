/*
 * Holds typed references to the views of the transaction confirmation layout (close icon, password
 * input, scrolling content, remark row, and the funds, fee, fee tip and address texts) so callers
 * can fill and wire them directly. There are no binding variables or expressions. The constructor
 * resolves the 13 views once with mapBindings, and executeBindings only clears the dirty flags.
 * Only the root FrameLayout is kept private; every other view is a public final field.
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

public class DialogConfirmTransactionBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Twelve views are found by id, and each id maps to the array slot that the constructor casts;
     * slot 0 is the root.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.btn_close, 1);
        viewIdMap.put(R.id.layout_content, 2);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_funds, 3);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_funds_desc, 4);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_fee, 5);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_fee_desc, 6);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_fee_tip, 7);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_address, 8);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_address_desc, 9);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.layout_remark, 10);
        viewIdMap.put(R.id.tv_remark, 11);
        viewIdMap.put(R.id.edit_password, 12);
    }
    /**
     * With no variables, the only bit in use is 0x1 from invalidateAll; -1 is the value before the
     * constructor calls it.
     */
    private long dirtyFlags = -1L;

    public final ImageView ivClose;
    public final PwdInputView editPassword;
    public final ScrollView layoutContent;
    public final RelativeLayout layoutRemark;
    private final FrameLayout rootLayout;
    public final TextView tvAddress;
    public final TextView tvAddressDesc;
    public final TextView tvFee;
    public final TextView tvFeeDesc;
    public final TextView tvFeeTip;
    public final TextView tvFunds;
    public final TextView tvFundsDesc;
    public final TextView tvRemark;


    public DialogConfirmTransactionBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        super(dataBindingComponent, root, 0);
        // Size 13 covers the root at slot 0 plus the 12 slots mapped by id.
        final Object[] bindings = mapBindings(dataBindingComponent, root, 13, includedLayouts, viewIdMap);
        this.ivClose = (ImageView) bindings[1];
        // The view with id edit_password becomes editPassword, and btn_close becomes ivClose. Field
        // names differ from the ids.
        this.editPassword = (PwdInputView) bindings[12];
        this.layoutContent = (ScrollView) bindings[2];
        this.layoutRemark = (RelativeLayout) bindings[10];
        this.rootLayout = (FrameLayout) bindings[0];
        // Only the root has its tag cleared, because it is the one view not listed in viewIdMap.
        this.rootLayout.setTag(null);
        this.tvAddress = (TextView) bindings[8];
        this.tvAddressDesc = (TextView) bindings[9];
        this.tvFee = (TextView) bindings[5];
        this.tvFeeDesc = (TextView) bindings[6];
        this.tvFeeTip = (TextView) bindings[7];
        this.tvFunds = (TextView) bindings[3];
        this.tvFundsDesc = (TextView) bindings[4];
        this.tvRemark = (TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1 is the only flag, and executeBindings has nothing to apply for it, so it
                // only marks a pass as pending.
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
            // Clearing the flags is the whole pass; callers set view contents through the public
            // fields.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}

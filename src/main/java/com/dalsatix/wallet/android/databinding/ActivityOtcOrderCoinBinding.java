/*
 * Holds typed references to the views of one layout: many text views, each paired with an image
 * button, a share image, two CommonBtn buttons and a scroll container. The constructor has
 * mapBindings fill a 24-slot array from viewIndexMap, casts each field from its fixed slot and
 * then marks the binding pending. With no variables or observed fields, invalidateAll,
 * executeBindings and hasPendingBindings only set, clear and read one flag under the instance
 * lock. Callers fill and wire the views through the fields directly.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.ViewDataBinding;

public class ActivityOtcOrderCoinBinding extends ViewDataBinding {

    /**
     * Null, so no included layout becomes a child binding.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final android.util.SparseIntArray viewIndexMap = new android.util.SparseIntArray();

    static {
        // Slots 1 to 23 are assigned in this block. Adding a view here means raising the count
        // passed to mapBindings in the constructor.
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.btn_share, 1);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.layout_common, 2);
        // Resource ids from the com.pandoras R class are mixed with dalsatix ones. Each must
        // resolve to a view in this same layout.
        viewIndexMap.put(com.pandoras.wallet.android.R.id.layout_content, 3);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_time_msg, 4);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_fes, 5);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_price, 6);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_num, 7);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_type, 8);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_user, 9);
        viewIndexMap.put(com.pandoras.wallet.android.R.id.tv_name, 10);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.ib_copy_name, 11);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_amount, 12);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.ib_copy_amount, 13);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_code, 14);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.ib_copy_code, 15);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_number, 16);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.ib_copy_number, 17);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_order_id, 18);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.ib_copy_id, 19);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_time, 20);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.ib_copy_time, 21);
        viewIndexMap.put(com.pandoras.wallet.android.R.id.btn_confirm, 22);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.btn_ok, 23);
    }

    /**
     * All bits are set at first, so the binding is pending before the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    /**
     * Holds btn_confirm (slot 22). btnOk holds btn_ok (slot 23), the highest slot.
     */
    @android.support.annotation.NonNull
    public final com.dalsatix.wallet.android.features.common.CommonBtn btnConfirm;

    @android.support.annotation.NonNull
    public final com.dalsatix.wallet.android.features.common.CommonBtn btnOk;

    /**
     * Holds btn_share (slot 1) as an ImageView, not a Button. A different view type there would
     * make the cast throw.
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageView shareButton;

    /**
     * Holds ib_copy_amount (slot 13).
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageButton copyAmountButton;

    /**
     * ib_copy_code, slot 15.
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageButton copyCodeButton;

    /**
     * ib_copy_id, slot 19.
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageButton copyIdButton;

    /**
     * ib_copy_name, slot 11.
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageButton copyNameButton;

    /**
     * ib_copy_number, slot 17.
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageButton copyNumberButton;

    /**
     * ib_copy_time, slot 21.
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageButton copyTimeButton;

    /**
     * Holds layout_common (slot 2).
     */
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout commonLayout;

    /**
     * Holds layout_content (slot 3), which must be a ScrollView in this layout.
     */
    @android.support.annotation.NonNull
    public final android.widget.ScrollView contentScroll;

    /**
     * Slot 0, the root view the constructor receives.
     */
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;

    /**
     * Holds tv_amount (slot 12). It sits next to copyAmountButton, slot 13.
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView amountText;

    /**
     * Holds tv_code (slot 14).
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView codeText;

    /**
     * Holds tv_fes (slot 5).
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView fesText;

    /**
     * Holds tv_name (slot 10).
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView nameText;

    /**
     * Holds tv_num (slot 7). numberText, below, holds a different id, tv_number (slot 16).
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView numText;

    /**
     * Holds tv_number (slot 16).
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView numberText;

    /**
     * Holds tv_order_id (slot 18).
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView orderIdText;

    /**
     * Holds tv_price (slot 6).
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView priceText;

    /**
     * Holds tv_time (slot 20). timeMsgText, below, holds tv_time_msg (slot 4).
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView timeText;

    /**
     * Holds tv_time_msg (slot 4).
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView timeMsgText;

    /**
     * Holds tv_type (slot 8).
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView typeText;

    /**
     * Holds tv_user (slot 9).
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView userText;
    /**
     * Passes 0 observed fields to the superclass, which is why onFieldChange has nothing to
     * handle.
     */
    public ActivityOtcOrderCoinBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // 24 is the root slot plus ids numbered 1 to 23.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, includedLayouts, viewIndexMap);
        this.btnConfirm = (com.dalsatix.wallet.android.features.common.CommonBtn) bindings[22];
        this.btnOk = (com.dalsatix.wallet.android.features.common.CommonBtn) bindings[23];
        this.shareButton = (android.widget.ImageView) bindings[1];
        this.copyAmountButton = (android.widget.ImageButton) bindings[13];
        this.copyCodeButton = (android.widget.ImageButton) bindings[15];
        this.copyIdButton = (android.widget.ImageButton) bindings[19];
        this.copyNameButton = (android.widget.ImageButton) bindings[11];
        this.copyNumberButton = (android.widget.ImageButton) bindings[17];
        this.copyTimeButton = (android.widget.ImageButton) bindings[21];
        this.commonLayout = (android.widget.FrameLayout) bindings[2];
        this.contentScroll = (android.widget.ScrollView) bindings[3];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's own tag after mapping. setRootTag then links this binding to the root.
        this.rootLayout.setTag(null);
        this.amountText = (android.widget.TextView) bindings[12];
        this.codeText = (android.widget.TextView) bindings[14];
        this.fesText = (android.widget.TextView) bindings[5];
        this.nameText = (android.widget.TextView) bindings[10];
        this.numText = (android.widget.TextView) bindings[7];
        this.numberText = (android.widget.TextView) bindings[16];
        this.orderIdText = (android.widget.TextView) bindings[18];
        this.priceText = (android.widget.TextView) bindings[6];
        this.timeText = (android.widget.TextView) bindings[20];
        this.timeMsgText = (android.widget.TextView) bindings[4];
        this.typeText = (android.widget.TextView) bindings[8];
        this.userText = (android.widget.TextView) bindings[9];
        setRootTag(root);
        // Marks the binding pending, so a rebind is requested as soon as it is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the same lock that hasPendingBindings and executeBindings use.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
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
        // Reading and zeroing the flag together means a call to invalidateAll during this block
        // cannot be half-applied.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

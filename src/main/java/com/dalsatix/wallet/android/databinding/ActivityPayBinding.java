/*
 * Exposes the views of a payment form as typed fields: a CoinSelectView, address and amount text,
 * a fee area with an IndicatorSeekBar, two EditText fields for gas limit and gas price, and a
 * CommonBtn. The static id table feeds mapBindings in the constructor, which returns a 20-slot
 * array that is cast into the fields; the binding then tags its root and requests a rebind. No
 * data flows through executeBindings, so callers work with the views only through these fields.
 */
package com.dalsatix.wallet.android.databinding;

import android.view.View;

public class ActivityPayBinding extends android.databinding.ViewDataBinding {
    /**
     * Null because nothing is included from another layout.
     */
    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot index; only mapBindings reads it.
     */
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 1 to 19 are used; index 0 is reserved for the root FrameLayout.
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.layout_content, 1);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.layout_coin_select, 2);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_coin_address, 3);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_coin_amount, 4);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_no_enough, 5);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.tv_remark, 6);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.layout_fee_amount, 7);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_fee_tip, 8);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_fee_amount, 9);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_fee_eth_tip, 10);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.seekbar_fee, 11);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.tv_advanced_setting, 12);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.layout_eth_custom_fee, 13);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.layout_gas_limit, 14);
        // et_eth_gas_limit takes slot 15, which the constructor casts to EditText for
        // etEthGasLimit.
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.et_eth_gas_limit, 15);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_gas_limit_tip, 16);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.layout_gas_price, 17);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.et_eth_gas_price, 18);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.btn_confirm, 19);
    }
    // views
    @android.support.annotation.NonNull
    public final com.dalsatix.wallet.android.features.common.CommonBtn btnConfirm;
    @android.support.annotation.NonNull
    public final android.widget.EditText etEthGasLimit;
    @android.support.annotation.NonNull
    public final android.widget.EditText etEthGasPrice;
    @android.support.annotation.NonNull
    public final com.dalsatix.wallet.android.features.common.CoinSelectView layoutCoinSelect;
    @android.support.annotation.NonNull
    public final android.widget.ScrollView layoutContent;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout layoutEthCustomFee;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout layoutFeeAmount;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout layoutGasLimit;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout layoutGasPrice;
    @android.support.annotation.NonNull
    public final com.warkiz.widget.IndicatorSeekBar seekbarFee;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvAdvancedSetting;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvCoinAddress;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvCoinAmount;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvFeeAmount;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvFeeEthTip;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvFeeTip;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvGasLimitTip;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvNoEnough;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvRemark;

    @android.support.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;

    /**
     * Works on an inflated root; a failed cast for any slot stops construction with a
     * ClassCastException.
     */
    public ActivityPayBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Zero observed fields are registered, so onFieldChange never has a case to handle.
        super(bindingComponent, root, 0);
        // A length of 20 is 19 mapped views plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.btnConfirm = (com.dalsatix.wallet.android.features.common.CommonBtn) bindings[19];
        this.etEthGasLimit = (android.widget.EditText) bindings[15];
        this.etEthGasPrice = (android.widget.EditText) bindings[18];
        // The view at slot 2 must be a CoinSelectView in the layout, or this cast throws.
        this.layoutCoinSelect = (com.dalsatix.wallet.android.features.common.CoinSelectView) bindings[2];
        this.layoutContent = (android.widget.ScrollView) bindings[1];
        this.layoutEthCustomFee = (android.widget.LinearLayout) bindings[13];
        this.layoutFeeAmount = (android.widget.RelativeLayout) bindings[7];
        this.layoutGasLimit = (android.widget.LinearLayout) bindings[14];
        this.layoutGasPrice = (android.widget.LinearLayout) bindings[17];
        // The root comes from slot 0, and its tag is cleared straight away.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 11 holds the IndicatorSeekBar.
        this.seekbarFee = (com.warkiz.widget.IndicatorSeekBar) bindings[11];
        this.tvAdvancedSetting = (android.widget.TextView) bindings[12];
        this.tvCoinAddress = (android.widget.TextView) bindings[3];
        this.tvCoinAmount = (android.widget.TextView) bindings[4];
        this.tvFeeAmount = (android.widget.TextView) bindings[9];
        this.tvFeeEthTip = (android.widget.TextView) bindings[10];
        this.tvFeeTip = (android.widget.TextView) bindings[8];
        this.tvGasLimitTip = (android.widget.TextView) bindings[16];
        this.tvNoEnough = (android.widget.TextView) bindings[5];
        this.tvRemark = (android.widget.TextView) bindings[6];
        // Registers this binding on the root view.
        setRootTag(root);
        // Runs last, once every final field is assigned, so the first pending rebind sees a
        // complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // One bit is enough; the field's all-bits-set initial value is overwritten here
                // during construction.
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings instead of calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // The value passed in is ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is no case, and false requests no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under one lock means no request is dropped.
            dirtyFlags = mDirtyFlags;
            // Leaves the flag at 0; no view is written.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

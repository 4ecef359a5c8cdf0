/*
 * Holds typed references to every view of a form built from a scan button, a coin selector, amount
 * and address fields, a fee seek bar and two numeric gas inputs. The constructor fills a 30-slot
 * array through mapBindings and casts each slot into a field. Slots 3 to 29 are found by ID
 * through viewIdMap. Slots 0 to 2 are the root frame and two nested linear layouts, which are not
 * in the map. No variables are bound, so the dirty flag only tracks whether a rebind is pending,
 * and executeBindings just clears it.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsatix.wallet.android.features.common.CoinSelectViewV2;
import com.dalsatix.wallet.android.features.common.CommonBtn;
import com.pandoras.wallet.android.R;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * 转账页面
 */
public class ActivitySendBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.btn_scan, 3);
        viewIdMap.put(R.id.layout_content, 4);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.layout_coin_select, 5);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.layout_remain, 6);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_remain_amount_tips, 7);
        viewIdMap.put(R.id.tv_remain_amount, 8);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.view_line, 9);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_send_all, 10);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.et_coin_amount, 11);
        viewIdMap.put(R.id.tv_add_address, 12);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.et_coin_address, 13);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.btn_address_book, 14);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.layout_fee_amount, 15);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_fee_tip, 16);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_fee_amount, 17);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_fee_eth_tip, 18);
        viewIdMap.put(R.id.seekbar_fee, 19);
        viewIdMap.put(R.id.tv_advanced_setting, 20);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_gas_limit_tip, 21);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_gas_limit_tip_value, 22);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.layout_gas_limit, 23);
        viewIdMap.put(R.id.et_eth_gas_limit, 24);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_gas_price_tip, 25);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.layout_gas_price, 26);
        viewIdMap.put(R.id.et_eth_gas_price, 27);
        viewIdMap.put(R.id.btn_confirm, 28);
        viewIdMap.put(R.id.layout_eth_custom_fee, 29);
    }

    @NonNull
    public final ImageView btnAddressBook;
    @NonNull
    public final CommonBtn btnConfirm;
    @NonNull
    public final ImageView btnScan;
    @NonNull
    public final CoinSelectViewV2 coinSelectView;
    @NonNull
    public final EditText etCoinAddress;
    @NonNull
    public final EditText etCoinAmount;
    @NonNull
    public final EditText etEthGasLimit;
    @NonNull
    public final EditText etEthGasPrice;
    @NonNull
    public final ScrollView layoutContent;
    @NonNull
    public final RelativeLayout layoutFeeAmount;
    @NonNull
    public final LinearLayout layoutGasLimit;
    @NonNull
    public final LinearLayout layoutGasPrice;
    @NonNull
    public final RelativeLayout layoutRemain;
    @NonNull
    public final IndicatorSeekBar seekbarFee;
    @NonNull
    public final TextView tvAddAddress;
    @NonNull
    public final TextView tvAdvancedSetting;
    @NonNull
    public final TextView tvFeeAmount;
    @NonNull
    public final TextView tvFeeEthTip;
    @NonNull
    public final TextView tvFeeTip;
    @NonNull
    public final TextView tvGasLimitTip;
    @NonNull
    public final TextView tvGasLimitTipValue;
    @NonNull
    public final TextView tvGasPriceTip;
    @NonNull
    public final TextView tvRemainAmount;
    @NonNull
    public final TextView tvRemainAmountTips;
    @NonNull
    public final TextView tvSendAll;
    @NonNull
    public final View viewLine;
    /**
     * Slot 0, the root view. It is private and only used in the constructor to clear its tag.
     */
    @NonNull
    private final FrameLayout rootFrame;
    /**
     * Slot 1, located without a viewIdMap entry. It is private, so callers cannot reach it.
     */
    @NonNull
    private final LinearLayout containerLayout;
    /**
     * Slot 2, also located without a viewIdMap entry. Unlike containerLayout, it is public.
     */
    @NonNull
    public final LinearLayout innerLayout;

    @NonNull
    public final LinearLayout layoutEthCustomFee;
    /**
     * Starts at -1 with every bit set, so a rebind counts as pending from construction onward.
     */
    private long mDirtyFlags = -1;

    public ActivitySendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 local fields means no observable is ever registered, so onFieldChange has
        // nothing to react to.
        super(bindingComponent, root, 0);
        // The 30 slots cover indices 0 to 29. The largest mapped index is 29, for
        // layout_eth_custom_fee, which is cast first below.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, includedLayouts, viewIdMap);
        this.layoutEthCustomFee = (LinearLayout) bindings[29];
        this.btnAddressBook = (ImageView) bindings[14];
        this.btnConfirm = (CommonBtn) bindings[28];
        this.btnScan = (ImageView) bindings[3];
        this.etCoinAddress = (EditText) bindings[13];
        this.etCoinAmount = (EditText) bindings[11];
        this.etEthGasLimit = (EditText) bindings[24];
        this.etEthGasPrice = (EditText) bindings[27];
        this.coinSelectView = (CoinSelectViewV2) bindings[5];
        this.layoutContent = (ScrollView) bindings[4];
        this.innerLayout = (LinearLayout) bindings[2];
        // Clears the tag that marked this view for mapBindings, so the tag is free again. Slots 0
        // and 1 get the same treatment below; they are the only other views not found through
        // viewIdMap.
        this.innerLayout.setTag(null);
        this.layoutFeeAmount = (RelativeLayout) bindings[15];
        this.layoutGasLimit = (LinearLayout) bindings[23];
        this.layoutGasPrice = (LinearLayout) bindings[26];
        this.layoutRemain = (RelativeLayout) bindings[6];
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.containerLayout = (LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.seekbarFee = (IndicatorSeekBar) bindings[19];
        this.tvAddAddress = (TextView) bindings[12];
        this.tvAdvancedSetting = (TextView) bindings[20];
        this.tvFeeAmount = (TextView) bindings[17];
        this.tvFeeEthTip = (TextView) bindings[18];
        this.tvFeeTip = (TextView) bindings[16];
        this.tvGasLimitTip = (TextView) bindings[21];
        this.tvGasLimitTipValue = (TextView) bindings[22];
        this.tvGasPriceTip = (TextView) bindings[25];
        this.tvRemainAmount = (TextView) bindings[8];
        this.tvRemainAmountTips = (TextView) bindings[7];
        this.tvSendAll = (TextView) bindings[10];
        this.viewLine = (View) bindings[9];
        // Attaches this binding to the root view before invalidateAll schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites the flags rather than OR-ing them, so 0x1 is the only bit set until
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no field was registered for observation in the constructor.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset happen together under the lock that invalidateAll and
        // hasPendingBindings also use, so a concurrent invalidation is either seen here or left
        // pending.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

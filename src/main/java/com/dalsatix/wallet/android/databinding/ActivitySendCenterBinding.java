/*
 * Gives typed access to the views of a transfer form: a scan button, a coin selector, amount,
 * address and remark inputs, a fee list, a tip and a confirm button. One mapBindings pass over the
 * inflated tree fills a 25-slot array. Slots 1 to 24 are found by ID through viewIdMap, and slot 0
 * is the root frame. Each slot is cast into a final field. No variables or observables are bound,
 * so the dirty flag only says whether a rebind is pending, and executeBindings simply resets it
 * under the lock.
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

import com.dalsatix.wallet.android.features.common.CoinSelectViewNew;
import com.dalsatix.wallet.android.features.common.CommonBtn;
import com.dalsatix.wallet.android.widget.ExtAutoListView;
import com.pandoras.wallet.android.R;

public class ActivitySendCenterBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.btn_scan, 1);
        viewIdMap.put(R.id.layout_content, 2);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.layout_coin_select, 3);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.layout_remain, 4);
        viewIdMap.put(R.id.tv_remain_amount, 5);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_send_all, 6);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.et_coin_amount, 7);
        viewIdMap.put(R.id.tv_add_address, 8);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.et_coin_address, 9);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.btn_address_book, 10);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.line, 11);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_value, 12);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_cost, 13);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.layout_fee_list, 14);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.send_pee_list, 15);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.et_remaker, 16);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.eos_tip, 17);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_tip, 18);
        viewIdMap.put(R.id.layout_send, 19);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.layout_address_sum, 20);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_value_tips, 21);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_cost_value, 22);
        viewIdMap.put(R.id.btn_confirm, 23);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.layout_empty, 24);
    }

    @NonNull
    public final ImageView btnAddressBook;
    @NonNull
    public final CommonBtn btnConfirm;
    @NonNull
    public final ImageView btnScan;
    @NonNull
    public final TextView eosTip;
    @NonNull
    public final EditText etCoinAddress;
    @NonNull
    public final EditText etCoinAmount;
    @NonNull
    public final EditText etRemarks;
    @NonNull
    public final CoinSelectViewNew coinSelectView;
    @NonNull
    public final ScrollView layoutContent;
    @NonNull
    public final FrameLayout layoutEmpty;
    @NonNull
    public final RelativeLayout layoutAddressSum;
    @NonNull
    public final RelativeLayout layoutFeeList;
    @NonNull
    public final RelativeLayout layoutRemain;
    @NonNull
    public final LinearLayout layoutSend;
    @NonNull
    public final View line;
    @NonNull
    public final ExtAutoListView sendFeeList;
    @NonNull
    public final TextView tvAddAddress;
    @NonNull
    public final TextView tvCost;
    @NonNull
    public final TextView tvCostValue;
    @NonNull
    public final TextView tvRemainAmount;
    @NonNull
    public final TextView tvSendAll;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvValue;
    @NonNull
    public final TextView tvValueTips;
    /**
     * Slot 0, the root view. It is private, and the constructor only uses it to clear its tag.
     */
    @NonNull
    private final FrameLayout rootFrame;

    /**
     * Initialised to -1, every bit set, so hasPendingBindings is true from the moment the object
     * exists.
     */
    private long mDirtyFlags = -1;

    public ActivitySendCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields are registered, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // The array length 25 is the largest index, 24 for layout_empty, plus one. An ID not
        // present in the inflated layout leaves its slot, and therefore its field, null.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, includedLayouts, viewIdMap);
        this.btnAddressBook = (ImageView) bindings[10];
        this.btnConfirm = (CommonBtn) bindings[23];
        this.btnScan = (ImageView) bindings[1];
        this.eosTip = (TextView) bindings[17];
        this.etCoinAddress = (EditText) bindings[9];
        this.etCoinAmount = (EditText) bindings[7];
        this.etRemarks = (EditText) bindings[16];
        this.layoutAddressSum = (RelativeLayout) bindings[20];
        this.coinSelectView = (CoinSelectViewNew) bindings[3];
        this.layoutContent = (ScrollView) bindings[2];
        this.layoutEmpty = (FrameLayout) bindings[24];
        this.layoutFeeList = (RelativeLayout) bindings[14];
        this.layoutRemain = (RelativeLayout) bindings[4];
        this.layoutSend = (LinearLayout) bindings[19];
        this.line = (View) bindings[11];
        this.rootFrame = (FrameLayout) bindings[0];
        // Removes the tag that marked the root for mapBindings, so the view's tag can be used
        // again.
        this.rootFrame.setTag(null);
        this.sendFeeList = (ExtAutoListView) bindings[15];
        this.tvAddAddress = (TextView) bindings[8];
        this.tvCost = (TextView) bindings[13];
        this.tvCostValue = (TextView) bindings[22];
        this.tvRemainAmount = (TextView) bindings[5];
        this.tvSendAll = (TextView) bindings[6];
        this.tvTip = (TextView) bindings[18];
        this.tvValue = (TextView) bindings[12];
        this.tvValueTips = (TextView) bindings[21];
        // Links this binding to the root view, then invalidateAll asks for the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment, so any other bits are dropped and only 0x1 remains until the
            // next executeBindings.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock keeps a concurrent invalidateAll from
        // slipping between the two steps. No views are updated.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

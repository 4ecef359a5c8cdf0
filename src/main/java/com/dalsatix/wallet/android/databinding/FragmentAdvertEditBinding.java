/*
 * Gives typed access to the views of a form inside a SwipeRefreshLayout and NestedScrollView, with
 * the same view ids, slots, field names and types as the buy form binding. The static table maps
 * 34 ids to slots 1 to 34. The constructor has the data binding library fill a 35-slot array from
 * the view tree and casts each slot into its field, so the table and constructor must use matching
 * slot numbers. With no binding variables or observed fields, the one dirty bit only tracks a
 * requested rebind, set by invalidateAll and cleared by executeBindings.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.features.common.CommonBtn;
import com.pandoras.wallet.android.R;

public class FragmentAdvertEditBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray bindingIndexes;
    private long dirtyFlags;
    /**
     * Filled from slot 34; its id, like layout_refresh, layout_content and tabLayout, resolves
     * through the imported R class.
     */
    @NonNull
    public final CommonBtn btnConfirm;
    @NonNull
    public final EditText etCoinAmount;
    @NonNull
    public final EditText etCoinNum;
    /**
     * Declared as TextView despite the prefix, so EditText-only methods are not available through
     * it.
     */
    @NonNull
    public final TextView etLimit;
    @NonNull
    public final EditText etMax;
    @NonNull
    public final EditText etMin;
    @NonNull
    public final EditText etRate;
    @NonNull
    public final EditText etRemark;
    /**
     * Names differ from ids: addImage is im_add (slot 15) and reduceImage is im_reduce (slot 13);
     * follow the slot number when renaming.
     */
    @NonNull
    public final ImageView addImage;
    @NonNull
    public final ImageView reduceImage;
    @NonNull
    public final ImageView ivAlipay;
    @NonNull
    public final ImageView ivBank;
    /**
     * From iv_symbol, slot 6.
     */
    @NonNull
    public final ImageView symbolImage;
    @NonNull
    public final ImageView ivWin;
    @NonNull
    public final NestedScrollView layoutContent;
    @NonNull
    public final SwipeRefreshLayout layoutRefresh;
    /**
     * From the id line (slot 9); line2 and line3 come from slots 21 and 32.
     */
    @NonNull
    public final View line1;
    @NonNull
    public final View line2;
    @NonNull
    public final View line3;
    /**
     * From ly_seltype, slot 26.
     */
    @NonNull
    public final LinearLayout selectTypeLayout;
    /**
     * Private; the same view is reachable through getRoot().
     */
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * From payType (slot 24); the text payTypeText comes from tv_paytype (slot 25).
     */
    @NonNull
    public final RelativeLayout payTypeLayout;
    /**
     * From the id price (slot 5), distinct from tvPrice at slot 8 (tv_price).
     */
    @NonNull
    public final TextView priceText;
    @NonNull
    public final LinearLayout rlChange;
    @NonNull
    public final RelativeLayout rlFix;
    /**
     * From rl_selcoin, slot 3.
     */
    @NonNull
    public final RelativeLayout selectCoinLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvError1;
    @NonNull
    public final TextView tvError2;
    @NonNull
    public final TextView tvError3;
    @NonNull
    public final TextView payTypeText;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvSelect;
    @NonNull
    public final TextView tvSymbol;
    /**
     * From the id type, slot 4.
     */
    @NonNull
    public final TextView type;

    static {
        includedLayouts = null;
        // Slot numbers must be unique and below 35, the array size passed to mapBindings; slot 0
        // is kept for the root.
        bindingIndexes = new SparseIntArray();

        // Unqualified R is the imported class; most later ids name the other R class in full, and
        // each must equal the id in the inflated layout.
        bindingIndexes.put(R.id.layout_refresh, 1);
        bindingIndexes.put(R.id.layout_content, 2);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.rl_selcoin, 3);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.type, 4);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.price, 5);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.iv_symbol, 6);
        bindingIndexes.put(R.id.tabLayout, 7);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.tv_price, 8);
        // Worked case: R.id.line maps to slot 9, which the constructor casts to View and stores in
        // line1.
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.line, 9);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.rl_fix, 10);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.et_coin_num, 11);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.rl_change, 12);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.im_reduce, 13);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.et_rate, 14);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.im_add, 15);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.tv_error1, 16);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.et_coin_amount, 17);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.tv_symbol, 18);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.tv_error2, 19);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.et_min, 20);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.line2, 21);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.et_max, 22);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.tv_error3, 23);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.payType, 24);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.tv_paytype, 25);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.ly_seltype, 26);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.iv_alipay, 27);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.iv_win, 28);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.iv_bank, 29);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.tv_select, 30);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.et_limit, 31);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.line3, 32);
        bindingIndexes.put(com.dalsatix.wallet.android.R.id.et_remark, 33);
        // Slot 34 is the highest, one below the array size of 35.
        bindingIndexes.put(R.id.btn_confirm, 34);
    }

    public FragmentAdvertEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits set initially; invalidateAll at the end replaces this with 1.
        this.dirtyFlags = -1;
        // 35 slots: the root at 0 and 34 mapped ids; an id absent from the inflated layout leaves
        // its slot and field null.
        Object[] bindings = mapBindings(bindingComponent, root, 35, FragmentAdvertEditBinding.includedLayouts, FragmentAdvertEditBinding.bindingIndexes);
        // Each cast must match the layout's view class, or ClassCastException is thrown during
        // construction.
        this.btnConfirm = (CommonBtn) bindings[34];
        this.etCoinAmount = (EditText) bindings[17];
        this.etCoinNum = (EditText) bindings[11];
        // Slot 31 is cast to TextView, matching the declared field type.
        this.etLimit = (TextView) bindings[31];
        this.etMax = (EditText) bindings[22];
        this.etMin = (EditText) bindings[20];
        this.etRate = (EditText) bindings[14];
        this.etRemark = (EditText) bindings[33];
        this.addImage = (ImageView) bindings[15];
        this.reduceImage = (ImageView) bindings[13];
        this.ivAlipay = (ImageView) bindings[27];
        this.ivBank = (ImageView) bindings[29];
        this.symbolImage = (ImageView) bindings[6];
        this.ivWin = (ImageView) bindings[28];
        this.layoutContent = (NestedScrollView) bindings[2];
        this.layoutRefresh = (SwipeRefreshLayout) bindings[1];
        // Divider slots are cast to plain View, so any view class is accepted.
        this.line1 = (View) bindings[9];
        this.line2 = (View) bindings[21];
        this.line3 = (View) bindings[32];
        this.selectTypeLayout = (LinearLayout) bindings[26];
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the tag mapBindings used to put the root in slot 0.
        this.rootLayout.setTag(null);

        this.payTypeLayout = (RelativeLayout) bindings[24];
        this.priceText = (TextView) bindings[5];
        this.rlChange = (LinearLayout) bindings[12];
        this.rlFix = (RelativeLayout) bindings[10];
        this.selectCoinLayout = (RelativeLayout) bindings[3];
        this.tabLayout = (TabLayout) bindings[7];
        this.tvError1 = (TextView) bindings[16];
        this.tvError2 = (TextView) bindings[19];
        this.tvError3 = (TextView) bindings[23];
        this.payTypeText = (TextView) bindings[25];
        this.tvPrice = (TextView) bindings[8];
        this.tvSelect = (TextView) bindings[30];
        this.tvSymbol = (TextView) bindings[18];
        this.type = (TextView) bindings[4];
        // Attaches this binding to the root view for later lookup from the view.
        this.setRootTag(root);
        // Called once every field is assigned; marks the binding dirty and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag used; nonzero means pending.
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
        synchronized (this) {
            // One lock guards the read and reset, so a concurrent invalidateAll is never lost
            // between them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and keeps nothing, as no variables are declared.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered in the super call, so every id returns false and
        // causes no rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}

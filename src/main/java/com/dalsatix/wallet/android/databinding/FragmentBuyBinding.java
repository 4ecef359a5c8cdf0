/*
 * Exposes typed references to the views of a buy form. The form has loading, empty and content
 * layouts, price and amount labels, payment-type options, two numeric input fields, and confirm
 * and max buttons. The constructor finds all of them in one mapBindings pass driven by the static
 * id table, and screen code then works with the fields directly. No variables are bound, so
 * setVariable, onFieldChange and executeBindings do no view work, and the dirty flag only records
 * whether a scheduled rebind has run yet.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.common.CommonBtn;
import com.dalsatix.wallet.android.widget.ExtendedEditText;

public class FragmentBuyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final TextView all;
    @NonNull
    public final TextView amount;
    @NonNull
    public final TextView buyAllText;
    @NonNull
    public final ImageView linkImage;
    @NonNull
    public final CommonBtn btnConfirm;
    @NonNull
    public final TextView error;
    @NonNull
    public final ExtendedEditText etCoinNum;
    @NonNull
    public final ExtendedEditText etCoinAmount;
    @NonNull
    public final ImageView ivSymbol;
    @NonNull
    public final NestedScrollView layoutContent;
    @Nullable
    public final View layoutEmpty;
    @Nullable
    public final View layoutLoading;
    @NonNull
    public final SwipeRefreshLayout layoutRefresh;
    @NonNull
    public final View lineView;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView num;
    @NonNull
    public final LinearLayout payTypeLayout;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView priceMsg;
    @NonNull
    public final TextView remark;
    @NonNull
    public final TextView tvAlipay;
    @NonNull
    public final TextView tvBank;
    @NonNull
    public final TextView tvSymbol;
    @NonNull
    public final TextView tvWin;
    @NonNull
    public final TextView type;
    
    @NonNull
    public final TextView btnMax;
    /**
     * Shared by invalidateAll, hasPendingBindings and executeBindings; each read or write is made
     * while holding the lock on this binding, so a check and a reset cannot interleave.
     */
    private long dirtyFlags;
    
    public FragmentBuyBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // 26 slots: slot 0 is the root FrameLayout, found by its binding tag, and slots 1 to 25
        // each come from one resource id in viewIds.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 26, FragmentBuyBinding.includes, FragmentBuyBinding.viewIds);
        // The array index, not the order of these assignments, ties each field to its view, so
        // changing an index here must be matched by the same change in the static table.
        this.btnMax = (TextView) mapBindings[25];
        this.all = (TextView) mapBindings[16];
        this.amount = (TextView) mapBindings[9];
        this.btnConfirm = (CommonBtn) mapBindings[24];
        this.buyAllText = (TextView) mapBindings[19];
        this.error = (TextView) mapBindings[23];
        this.etCoinAmount = (ExtendedEditText) mapBindings[18];
        this.etCoinNum = (ExtendedEditText) mapBindings[21];
        this.ivSymbol = (ImageView) mapBindings[17];
        this.layoutContent = (NestedScrollView) mapBindings[4];
        // Typed as plain View, so callers get only View methods, such as visibility, on these two
        // slots unless they cast.
        this.layoutEmpty = (View) mapBindings[1];
        this.layoutLoading = (View) mapBindings[2];
        this.layoutRefresh = (SwipeRefreshLayout) mapBindings[3];
        this.lineView = (View) mapBindings[14];
        this.linkImage = (ImageView) mapBindings[20];
        this.rootLayout = (FrameLayout) mapBindings[0];
        // The root is the only view located by binding tag, so it is the only one whose tag is
        // cleared.
        this.rootLayout.setTag((Object)null);
        this.num = (TextView) mapBindings[8];
        this.payTypeLayout = (LinearLayout) mapBindings[10];
        this.price = (TextView) mapBindings[6];
        this.priceMsg = (TextView) mapBindings[7];
        this.remark = (TextView) mapBindings[15];
        this.tvAlipay = (TextView) mapBindings[11];
        this.tvBank = (TextView) mapBindings[13];
        this.tvSymbol = (TextView) mapBindings[22];
        this.tvWin = (TextView) mapBindings[12];
        this.type = (TextView) mapBindings[5];
        this.setRootTag(root);
        // Sets the flag to 1 and schedules executeBindings; until that runs, hasPendingBindings
        // reports true.
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    /**
     * Reads under the same lock that executeBindings uses to reset the flag.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
    
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    /**
     * Takes and clears the flags in one locked step; with no expressions in the layout there is
     * nothing else to apply.
     */
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
    
    static {
        includes = null;
        // Resource id to slot index, consulted by mapBindings in every constructor call; for
        // example R.id.et_coin_amount maps to 18, which the constructor casts to ExtendedEditText
        // for etCoinAmount.
        viewIds = new SparseIntArray();
        FragmentBuyBinding.viewIds.put(R.id.layout_empty, 1);
        FragmentBuyBinding.viewIds.put(R.id.layout_loading, 2);
        FragmentBuyBinding.viewIds.put(com.pandoras.wallet.android.R.id.layout_refresh, 3);
        FragmentBuyBinding.viewIds.put(com.pandoras.wallet.android.R.id.layout_content, 4);
        // Slots 5 to 16 hold the order detail labels and payment options; 17 to 25 hold the symbol
        // image, the input fields with their labels, the error text and the two buttons.
        FragmentBuyBinding.viewIds.put(R.id.type, 5);
        FragmentBuyBinding.viewIds.put(R.id.price, 6);
        FragmentBuyBinding.viewIds.put(R.id.price_msg, 7);
        FragmentBuyBinding.viewIds.put(R.id.num, 8);
        FragmentBuyBinding.viewIds.put(R.id.amount, 9);
        FragmentBuyBinding.viewIds.put(R.id.payType, 10);
        FragmentBuyBinding.viewIds.put(R.id.tv_alipay, 11);
        FragmentBuyBinding.viewIds.put(R.id.tv_win, 12);
        FragmentBuyBinding.viewIds.put(R.id.tv_bank, 13);
        FragmentBuyBinding.viewIds.put(R.id.line, 14);
        FragmentBuyBinding.viewIds.put(R.id.remark, 15);
        FragmentBuyBinding.viewIds.put(R.id.all, 16);
        FragmentBuyBinding.viewIds.put(R.id.img_transaction_status, 17);
        FragmentBuyBinding.viewIds.put(R.id.et_coin_amount, 18);
        FragmentBuyBinding.viewIds.put(R.id.buy_all, 19);
        FragmentBuyBinding.viewIds.put(R.id.link, 20);
        FragmentBuyBinding.viewIds.put(R.id.et_coin_num, 21);
        FragmentBuyBinding.viewIds.put(R.id.tv_symbol, 22);
        FragmentBuyBinding.viewIds.put(R.id.error, 23);
        FragmentBuyBinding.viewIds.put(com.pandoras.wallet.android.R.id.btn_confirm, 24);
        FragmentBuyBinding.viewIds.put(R.id.btn_max, 25);
    }
}

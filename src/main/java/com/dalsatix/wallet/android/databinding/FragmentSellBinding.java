/*
 * Exposes about two dozen views of a form-like layout as typed fields: inputs, labels, icons, a
 * button and refresh, content, empty and loading containers. The static table gives each id a slot
 * from 1 to 25. The constructor has mapBindings fill a 26-slot array from the private FrameLayout
 * root, casts each slot into its field and requests a first rebind. No variables or observable
 * fields exist, so rebinding only clears the dirty flag and leaves every view as it is.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.common.CommonBtn;
import com.dalsatix.wallet.android.widget.ExtendedEditText;

public class FragmentSellBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Id-to-slot table, with slot 0 left for the root.
     */
    @Nullable
    private static final SparseIntArray viewIdsMap;
    /**
     * Pending-rebind bits, touched only under the lock on this binding.
     */
    private long mDirtyFlags;
    @NonNull
    public final TextView amount;
    @NonNull
    public final CommonBtn btnConfirm;
    @NonNull
    public final TextView tvBuyAll;
    @NonNull
    public final TextView error;
    @NonNull
    public final ExtendedEditText etCoinAmount;
    @NonNull
    public final ExtendedEditText etCoinNum;
    @NonNull
    public final EditText etRemark;
    @NonNull
    public final ImageView imgTransactionStatus;
    @NonNull
    public final ImageView ivAlipay;
    @NonNull
    public final ImageView ivBank;
    @NonNull
    public final ImageView ivWin;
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
    public final ImageView ivLink;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView num;
    @NonNull
    public final RelativeLayout layoutPayType;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView priceMsg;
    @NonNull
    public final TextView tvRemark;
    @NonNull
    public final TextView tvSelect;
    @NonNull
    public final TextView tvSymbol;
    @NonNull
    public final TextView type;

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        // Slots are given in the order the ids are put here, and the casts in the constructor must
        // use the same numbers.
        viewIdsMap.put(R.id.layout_empty, 1);
        viewIdsMap.put(R.id.layout_loading, 2);
        viewIdsMap.put(com.pandoras.wallet.android.R.id.layout_refresh, 3);
        viewIdsMap.put(com.pandoras.wallet.android.R.id.layout_content, 4);
        // Field names differ from the ids here, so type fills type, price fills price, line
        // fills lineView, payType fills layoutPayType, buy_all fills tvBuyAll, link fills ivLink
        // and error fills error.
        viewIdsMap.put(R.id.type, 5);
        viewIdsMap.put(R.id.price, 6);
        viewIdsMap.put(R.id.price_msg, 7);
        viewIdsMap.put(R.id.num, 8);
        viewIdsMap.put(R.id.amount, 9);
        viewIdsMap.put(R.id.line, 10);
        viewIdsMap.put(R.id.payType, 11);
        viewIdsMap.put(R.id.iv_alipay, 12);
        viewIdsMap.put(R.id.iv_win, 13);
        viewIdsMap.put(R.id.iv_bank, 14);
        viewIdsMap.put(R.id.tv_select, 15);
        viewIdsMap.put(com.pandoras.wallet.android.R.id.tv_remark, 16);
        viewIdsMap.put(R.id.img_transaction_status, 17);
        viewIdsMap.put(R.id.et_coin_amount, 18);
        viewIdsMap.put(R.id.buy_all, 19);
        viewIdsMap.put(R.id.link, 20);
        viewIdsMap.put(R.id.et_coin_num, 21);
        viewIdsMap.put(R.id.tv_symbol, 22);
        viewIdsMap.put(R.id.error, 23);
        viewIdsMap.put(R.id.et_remark, 24);
        viewIdsMap.put(com.pandoras.wallet.android.R.id.btn_confirm, 25);
    }

    public FragmentSellBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Twenty-six slots is the root plus 25 ids. A missing id leaves a null slot, and a view
        // whose type differs from its field makes the cast throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, includedLayouts, viewIdsMap);
        this.amount = (TextView) bindings[9];
        this.btnConfirm = (CommonBtn) bindings[25];
        this.tvBuyAll = (TextView) bindings[19];
        this.error = (TextView) bindings[23];
        this.etCoinAmount = (ExtendedEditText) bindings[18];
        this.etCoinNum = (ExtendedEditText) bindings[21];
        this.etRemark = (EditText) bindings[24];
        this.imgTransactionStatus = (ImageView) bindings[17];
        this.ivAlipay = (ImageView) bindings[12];
        this.ivBank = (ImageView) bindings[14];
        this.ivWin = (ImageView) bindings[13];
        this.layoutContent = (NestedScrollView) bindings[4];
        // Plain View casts accept any view type, so these two slots cannot fail the cast.
        this.layoutEmpty = (View) bindings[1];
        this.layoutLoading = (View) bindings[2];
        this.layoutRefresh = (SwipeRefreshLayout) bindings[3];
        this.lineView = (View) bindings[10];
        this.ivLink = (ImageView) bindings[20];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's tag located it for slot 0 during mapping and is cleared so app code can use
        // it.
        this.rootLayout.setTag(null);
        this.num = (TextView) bindings[8];
        this.layoutPayType = (RelativeLayout) bindings[11];
        this.price = (TextView) bindings[6];
        this.priceMsg = (TextView) bindings[7];
        this.tvRemark = (TextView) bindings[16];
        this.tvSelect = (TextView) bindings[15];
        this.tvSymbol = (TextView) bindings[22];
        this.type = (TextView) bindings[5];
        setRootTag(root);
        // Called after every field is set, so the first rebind sees the finished binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, including the initial -1 left before
            // invalidateAll sets 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clears the flags under the lock. With nothing bound, this is the only effect of a
            // rebind.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were registered in the constructor, so no change is reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and value while storing nothing.
        return true;
    }
}

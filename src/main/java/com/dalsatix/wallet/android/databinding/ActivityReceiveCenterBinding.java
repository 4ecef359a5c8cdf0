/*
 * Binds the root and seventeen views of an inflated layout to typed fields. Among them are a
 * CoinSelectViewNew, a CommonBtn, a LinearLayout, several ImageViews and TextViews, and a
 * FrameLayout at layout_empty. mapBindings fills an 18-slot array from the viewIds table, with
 * slot 0 for the root, and the constructor casts each slot to its field. The dirty flag is set at
 * construction and cleared by each executeBindings. There are no variables and no observed fields,
 * so no pass writes to any view.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.common.CoinSelectViewNew;
import com.dalsatix.wallet.android.features.common.CommonBtn;

public class ActivityReceiveCenterBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    
    /**
     * The slots here and the constructor's indexes must agree. For example, img_copy_memo is 11,
     * so bindings[11] becomes imgCopyMemo.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.btn_share, 1);
        viewIds.put(com.pandoras.wallet.android.R.id.layout_content, 2);
        viewIds.put(R.id.layout_coin_select, 3);
        viewIds.put(R.id.layout_address, 4);
        viewIds.put(R.id.tv_name_tips, 5);
        viewIds.put(R.id.tv_coin_address, 6);
        viewIds.put(R.id.img_copy, 7);
        viewIds.put(R.id.layout_memo, 8);
        viewIds.put(R.id.tv_memo_tips, 9);
        viewIds.put(R.id.tv_memo, 10);
        viewIds.put(R.id.img_copy_memo, 11);
        viewIds.put(R.id.fl_img, 12);
        viewIds.put(R.id.img_qr, 13);
        viewIds.put(R.id.img_qr_coin, 14);
        viewIds.put(R.id.save_code, 15);
        viewIds.put(R.id.tv_tip, 16);
        viewIds.put(R.id.layout_empty, 17);
    }
    // views
    @NonNull
    public final ImageView btnShare;
    @NonNull
    public final FrameLayout flImg;
    @NonNull
    public final ImageView imgCopy;
    @NonNull
    public final ImageView imgCopyMemo;
    @NonNull
    public final ImageView imgQr;
    @NonNull
    public final ImageView imgQrCoin;
    @NonNull
    public final RelativeLayout layoutAddress;
    @NonNull
    public final CoinSelectViewNew layoutCoinSelect;
    @NonNull
    public final LinearLayout layoutContent;
    @NonNull
    public final FrameLayout layoutEmpty;
    @NonNull
    public final RelativeLayout layoutMemo;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final CommonBtn saveCode;
    @NonNull
    public final TextView tvCoinAddress;
    @NonNull
    public final TextView tvMemo;
    @NonNull
    public final TextView tvMemoTips;
    @NonNull
    public final TextView tvNameTips;
    @NonNull
    public final TextView tvTip;

    public ActivityReceiveCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Uses 18 slots: the root at 0 and the seventeen ids from 1 to 17.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, includedLayouts, viewIds);
        this.btnShare = (ImageView) bindings[1];
        this.flImg = (FrameLayout) bindings[12];
        this.imgCopy = (ImageView) bindings[7];
        this.imgCopyMemo = (ImageView) bindings[11];
        this.imgQr = (ImageView) bindings[13];
        this.imgQrCoin = (ImageView) bindings[14];
        this.layoutAddress = (RelativeLayout) bindings[4];
        // Needs the view at layout_coin_select to be a CoinSelectViewNew; a view of any other
        // class fails this cast with ClassCastException.
        this.layoutCoinSelect = (CoinSelectViewNew) bindings[3];
        this.layoutContent = (LinearLayout) bindings[2];
        this.layoutEmpty = (FrameLayout) bindings[17];
        this.layoutMemo = (RelativeLayout) bindings[8];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag ties the root to this binding.
        this.rootLayout.setTag(null);
        this.saveCode = (CommonBtn) bindings[15];
        this.tvCoinAddress = (TextView) bindings[6];
        this.tvMemo = (TextView) bindings[10];
        this.tvMemoTips = (TextView) bindings[9];
        this.tvNameTips = (TextView) bindings[5];
        this.tvTip = (TextView) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and any nonzero value is reported as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts every variableId and returns true, dropping the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false because the super call declared zero observed fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags under the lock ends the pending state, and no view is updated from the
        // copied value.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

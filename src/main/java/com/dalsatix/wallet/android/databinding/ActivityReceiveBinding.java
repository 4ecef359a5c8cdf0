/*
 * Turns an inflated layout into an object with typed fields for its root and eleven views, two of
 * them custom classes: a CoinSelectViewV2 and a CommonBtn. The constructor fills a 12-slot array
 * through mapBindings and assigns each slot to its field by the viewIds numbering. It then tags
 * the root and queues a first binding pass. invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags under the object's lock, and since nothing is bound, a pass just zeroes the
 * flags.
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
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.common.CoinSelectViewV2;
import com.dalsatix.wallet.android.features.common.CommonBtn;

public class ActivityReceiveBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    
    /**
     * Id-to-slot table that mapBindings reads. For example, tv_coin_address maps to 5, and the
     * constructor casts slot 5 into tvCoinAddress.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.btn_share, 1);
        viewIds.put(R.id.layout_coin_select, 2);
        viewIds.put(R.id.layout_address, 3);
        viewIds.put(R.id.tv_coin_address_title, 4);
        viewIds.put(R.id.tv_coin_address, 5);
        viewIds.put(R.id.img_copy, 6);
        viewIds.put(R.id.fl_img, 7);
        viewIds.put(R.id.img_qr, 8);
        viewIds.put(R.id.img_qr_coin, 9);
        viewIds.put(R.id.save_code, 10);
        viewIds.put(R.id.tv_tip, 11);
    }
    // views
    @NonNull
    public final ImageView btnShare;
    @NonNull
    public final FrameLayout flImg;
    @NonNull
    public final ImageView imgCopy;
    @NonNull
    public final ImageView imgQr;
    @NonNull
    public final ImageView imgQrCoin;
    @NonNull
    public final RelativeLayout layoutAddress;
    @NonNull
    public final CoinSelectViewV2 layoutCoinSelect;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final CommonBtn saveCode;
    @NonNull
    public final TextView tvCoinAddress;
    @NonNull
    public final TextView tvCoinAddressTitle;
    @NonNull
    public final TextView tvTip;

    public ActivityReceiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 12 covers slot 0 for the root and slots 1 to 11 from viewIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, viewIds);
        this.btnShare = (ImageView) bindings[1];
        this.flImg = (FrameLayout) bindings[7];
        this.imgCopy = (ImageView) bindings[6];
        this.imgQr = (ImageView) bindings[8];
        this.imgQrCoin = (ImageView) bindings[9];
        this.layoutAddress = (RelativeLayout) bindings[3];
        // Cast to the custom CoinSelectViewV2, so the view at layout_coin_select must be of that
        // class or this line throws ClassCastException.
        this.layoutCoinSelect = (CoinSelectViewV2) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.saveCode = (CommonBtn) bindings[10];
        this.tvCoinAddress = (TextView) bindings[5];
        this.tvCoinAddressTitle = (TextView) bindings[4];
        this.tvTip = (TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value here is what hasPendingBindings reports as pending work.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending from construction until a pass clears the flags, and again after
            // each invalidateAll.
            if (mDirtyFlags != 0) {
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

    /**
     * No observed fields exist, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the same lock that invalidateAll writes with, and no
        // view work follows.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Holds typed references to the views of a layout with share, copy and QR images, a coin selector,
 * an address row, a save button, tip texts and an empty-state frame, found once from the inflated
 * root. It declares no variables, includes or observed fields. The constructor fills a 13-slot
 * array through mapBindings using the id table in the static block, casts each slot into a field,
 * tags the root with this binding and marks it dirty. invalidateAll, hasPendingBindings and
 * executeBindings share one dirty mask under the instance lock.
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

public class ActivityEosAcceptCenterBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final FrameLayout flImage;
    @NonNull
    public final ImageView copyImage;
    @NonNull
    public final ImageView qrImage;
    @NonNull
    public final ImageView qrCoinImage;
    @NonNull
    public final RelativeLayout layoutAddress;
    @NonNull
    public final CoinSelectViewV2 coinSelectView;
    @NonNull
    public final FrameLayout emptyLayout;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final CommonBtn saveCodeButton;
    @NonNull
    public final TextView tvCoinAddress;
    @NonNull
    public final TextView tvNameTips;
    @NonNull
    public final TextView tvTip;
    private long mDirtyFlags = -1L;

    static {
        // Nothing is included, so null is passed through to mapBindings.
        includedLayouts = null;
        // Slot 0 is the tagged root and slots 1 to 12 are views located by id, which is why the
        // array size is 13.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.btn_share, 1);
        viewIds.put(R.id.layout_coin_select, 2);
        viewIds.put(R.id.layout_address, 3);
        viewIds.put(R.id.tv_name_tips, 4);
        viewIds.put(R.id.tv_coin_address, 5);
        viewIds.put(R.id.img_copy, 6);
        viewIds.put(R.id.fl_img, 7);
        viewIds.put(R.id.img_qr, 8);
        viewIds.put(R.id.img_qr_coin, 9);
        viewIds.put(R.id.save_code, 10);
        viewIds.put(R.id.tv_tip, 11);
        viewIds.put(R.id.layout_empty, 12);
    }
    public ActivityEosAcceptCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observable fields means nothing is registered for change callbacks, so
        // onFieldChange has no cases.
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewIds);
        this.shareButton = (ImageView) bindings[1];
        this.flImage = (FrameLayout) bindings[7];
        this.copyImage = (ImageView) bindings[6];
        this.qrImage = (ImageView) bindings[8];
        this.qrCoinImage = (ImageView) bindings[9];
        this.layoutAddress = (RelativeLayout) bindings[3];
        this.coinSelectView = (CoinSelectViewV2) bindings[2];
        this.emptyLayout = (FrameLayout) bindings[12];
        this.rootLayout = (FrameLayout) bindings[0];
        // Only the root carries a binding tag here; clearing it after mapping leaves the tag free.
        this.rootLayout.setTag(null);
        this.saveCodeButton = (CommonBtn) bindings[10];
        this.tvCoinAddress = (TextView) bindings[5];
        this.tvNameTips = (TextView) bindings[4];
        this.tvTip = (TextView) bindings[11];
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind; the -1 starting mask is overwritten
        // here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and cleared under the lock; with no bound expressions nothing else
            // runs, and hasPendingBindings turns false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared; the value is ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

}

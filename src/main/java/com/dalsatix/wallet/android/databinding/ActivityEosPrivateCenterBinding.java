/*
 * Binds the views of a layout that has an address row, copy and QR images, a save button and an
 * empty-state frame, locating each once and keeping typed references with no bound values. The
 * constructor fills the fields from mapBindings through the viewIds table. The lock-guarded
 * dirtyFlags value records whether a rebind is pending, and executeBindings only clears it.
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
import com.dalsatix.wallet.android.features.common.CommonBtn;

public class ActivityEosPrivateCenterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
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
    public final FrameLayout layoutEmpty;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final CommonBtn saveCode;
    @NonNull
    public final TextView tvCoinAddress;
    @NonNull
    public final TextView tvNameTips;
    @NonNull
    public final TextView tvTip;
    private long dirtyFlags;

    static {
        includedLayouts = null;
        // Ten ids take slots 1 to 10 in the order listed, and each field assignment in the
        // constructor must read the same number; for example img_qr is put at 6 and imgQr reads
        // bindings[6].
        viewIds = new SparseIntArray();
        ActivityEosPrivateCenterBinding.viewIds.put(R.id.layout_address, 1);
        ActivityEosPrivateCenterBinding.viewIds.put(R.id.tv_coin_address, 2);
        ActivityEosPrivateCenterBinding.viewIds.put(R.id.tv_name_tips, 3);
        ActivityEosPrivateCenterBinding.viewIds.put(R.id.img_copy, 4);
        ActivityEosPrivateCenterBinding.viewIds.put(R.id.fl_img, 5);
        ActivityEosPrivateCenterBinding.viewIds.put(R.id.img_qr, 6);
        ActivityEosPrivateCenterBinding.viewIds.put(R.id.img_qr_coin, 7);
        ActivityEosPrivateCenterBinding.viewIds.put(R.id.save_code, 8);
        ActivityEosPrivateCenterBinding.viewIds.put(R.id.tv_tip, 9);
        ActivityEosPrivateCenterBinding.viewIds.put(R.id.layout_empty, 10);
    }

    public ActivityEosPrivateCenterBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Size 11 covers the root in slot 0 plus ten id slots, so adding an id to viewIds also
        // means raising this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, ActivityEosPrivateCenterBinding.includedLayouts, ActivityEosPrivateCenterBinding.viewIds);
        this.flImg = (FrameLayout)bindings[5];
        this.imgCopy = (ImageView)bindings[4];
        this.imgQr = (ImageView)bindings[6];
        this.imgQrCoin = (ImageView)bindings[7];
        this.layoutAddress = (RelativeLayout)bindings[1];
        // layoutEmpty reads the last slot, 10; any index at or above the array size of 11 would
        // throw ArrayIndexOutOfBoundsException.
        this.layoutEmpty = (FrameLayout)bindings[10];
        (this.rootLayout = (FrameLayout)bindings[0]).setTag((Object)null);
        this.saveCode = (CommonBtn)bindings[8];
        this.tvCoinAddress = (TextView)bindings[2];
        this.tvNameTips = (TextView)bindings[3];
        this.tvTip = (TextView)bindings[9];
        // Tags the root with this binding so that later lookups from the view return it.
        this.setRootTag(root);
        // Sets the pending flag and asks for a rebind, so hasPendingBindings is true right after
        // construction.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The rebind request is made outside the synchronized block, so the lock is held only
        // while the flag is written.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a rebind is still pending; the value is either 1 from invalidateAll or
            // 0 after executeBindings.
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Any variable id is accepted and its value is dropped, because no field holds it.
        return true;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so no change is ever reported.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            // Only the flag is reset; no view is changed during a rebind.
            this.dirtyFlags = 0L;
        }
    }
}

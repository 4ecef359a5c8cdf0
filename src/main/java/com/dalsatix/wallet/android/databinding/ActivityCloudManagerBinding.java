/*
 * Wraps the cloud-manager screen's views as typed fields. These are the title and discount texts,
 * the account, authority and KYC-level setting items, the layered background views, the animated
 * and enable layouts, and the exit button. The constructor fills 12 slots from mapBindings: slot 0
 * is the root FrameLayout and slot 1 the CoordinatorLayout content area. No binding variables or
 * observed fields exist, so the dirty-flag cycle of invalidateAll, executeBindings and
 * hasPendingBindings changes no view.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.features.common.CommonBtn;
import com.dalsatix.wallet.android.features.main.wallet_b.view.ViewLineTop;
import com.dalsatix.wallet.android.features.main.wallet_b.view.ViewTop;
import com.dalsatix.wallet.android.widget.LSettingItem;
import com.pandoras.wallet.android.R;

public class ActivityCloudManagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    public final CommonBtn exitButton;
    @NonNull
    public final LSettingItem authorityItem;
    @NonNull
    public final LSettingItem cloudAccountItem;
    @NonNull
    public final LSettingItem itemKycLevel;
    @NonNull
    public final LinearLayout animLayout;
    @NonNull
    public final ViewLineTop bottomContentBg;
    @NonNull
    public final ViewTop bottomEnableBg;
    @NonNull
    public final CoordinatorLayout contentLayout;
    @NonNull
    public final RelativeLayout enableLayout;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView txCeratePriceDiscount;
    @NonNull
    public final TextView txWalletTitle;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        (viewIdMap = new SparseIntArray()).put(R.id.layout_content, 1);
        ActivityCloudManagerBinding.viewIdMap.put(com.dalsatix.wallet.android.R.id.tx_wallet_title, 2);
        ActivityCloudManagerBinding.viewIdMap.put(com.dalsatix.wallet.android.R.id.tx_cerate_price_discount, 3);
        ActivityCloudManagerBinding.viewIdMap.put(R.id.layout_bottom_enable_bg, 4);
        ActivityCloudManagerBinding.viewIdMap.put(com.dalsatix.wallet.android.R.id.layout_anim, 5);
        ActivityCloudManagerBinding.viewIdMap.put(com.dalsatix.wallet.android.R.id.item_cloud_account, 6);
        ActivityCloudManagerBinding.viewIdMap.put(com.dalsatix.wallet.android.R.id.item_authority, 7);
        ActivityCloudManagerBinding.viewIdMap.put(R.id.layout_enable, 8);
        ActivityCloudManagerBinding.viewIdMap.put(com.dalsatix.wallet.android.R.id.item_kyc_level, 9);
        ActivityCloudManagerBinding.viewIdMap.put(com.dalsatix.wallet.android.R.id.layout_bottom_content_bg, 10);
        ActivityCloudManagerBinding.viewIdMap.put(com.dalsatix.wallet.android.R.id.btnExit, 11);
    }

    public ActivityCloudManagerBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // The 12 passed here is the array size and must exceed the largest slot in viewIdMap,
        // which is 11.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, ActivityCloudManagerBinding.includedLayouts, ActivityCloudManagerBinding.viewIdMap);
        this.exitButton = (CommonBtn)bindings[11];
        this.authorityItem = (LSettingItem)bindings[7];
        this.cloudAccountItem = (LSettingItem)bindings[6];
        this.itemKycLevel = (LSettingItem)bindings[9];
        this.animLayout = (LinearLayout)bindings[5];
        this.bottomContentBg = (ViewLineTop)bindings[10];
        this.bottomEnableBg = (ViewTop)bindings[4];
        // The content area is a separate CoordinatorLayout inside the root, distinct from
        // rootLayout in slot 0.
        this.contentLayout = (CoordinatorLayout)bindings[1];
        this.enableLayout = (RelativeLayout)bindings[8];
        this.rootLayout = (FrameLayout)bindings[0];
        // Clears the inflation tag on the root once mapBindings has consumed it, before setRootTag
        // attaches this binding.
        this.rootLayout.setTag(null);
        this.txCeratePriceDiscount = (TextView)bindings[3];
        this.txWalletTitle = (TextView)bindings[2];
        this.setRootTag(root);
        // dirtyFlags goes from all bits set to 1, which requests a first rebind that only clears
        // it.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings has run, and again after each
        // invalidateAll.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        final boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flags under the instance lock shared with invalidateAll and
        // hasPendingBindings.
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

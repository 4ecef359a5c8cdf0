/*
 * Binds a market header layout to one optional input, a MarketInfoFragment.SortHelper, and holds
 * the view references found by the data binding framework. setSortHelper stores the helper, sets a
 * dirty bit and requests a rebind. executeBindings takes and clears the bits under the object
 * lock, then rewrites the title and the high and low price, color and plat views from the helper's
 * highest and lowest ticks. Views reached only through sViewsWithIds are exposed but never written
 * here.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.data.model.market.MarketData;
import com.dalsatix.wallet.android.features.main.market.MarketInfoFragment;

public class ViewMarketHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps id-only views to slots 6 to 11 of the mapBindings array; slots 0 to 5 hold the root
        // and the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_coin_tag2, 6);
        sViewsWithIds.put(R.id.coin_divler, 7);
        sViewsWithIds.put(R.id.tv_max_plat_label, 8);
        sViewsWithIds.put(R.id.tv_max_last_label, 9);
        sViewsWithIds.put(R.id.tv_min_plat_label, 10);
        sViewsWithIds.put(R.id.tv_min_last_label, 11);
    }

    @NonNull
    public final View coinDivider;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvCoinTag2;
    @NonNull
    public final TextView tvHighPrice;
    @NonNull
    public final TextView tvMaxLastLabel;
    @NonNull
    public final TextView tvHighPlat;
    @NonNull
    public final TextView tvMaxPlatLabel;
    @NonNull
    public final TextView tvLowPrice;
    @NonNull
    public final TextView tvMinLastLabel;
    @NonNull
    public final TextView tvLowPlat;
    @NonNull
    public final TextView tvMinPlatLabel;
    @NonNull
    private final RelativeLayout mboundView0;
    // bit 0: sort helper changed, bit 1: everything invalidated
    private long mDirtyFlags;
    @Nullable
    private MarketInfoFragment.SortHelper mSortHelper;

    public ViewMarketHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 12 slots in all, matching the indices 0 to 11 read below.
        Object[] mapBindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.coinDivider = (View) mapBindings[7];
        this.mboundView0 = (RelativeLayout) mapBindings[0];
        // Tags used to locate the root and the bound views are cleared once the references are
        // held.
        this.mboundView0.setTag(null);
        this.tvTitle = (TextView) mapBindings[1];
        this.tvTitle.setTag(null);
        this.tvCoinTag2 = (TextView) mapBindings[6];
        this.tvHighPrice = (TextView) mapBindings[3];
        this.tvHighPrice.setTag(null);
        this.tvMaxLastLabel = (TextView) mapBindings[9];
        this.tvHighPlat = (TextView) mapBindings[2];
        this.tvHighPlat.setTag(null);
        this.tvMaxPlatLabel = (TextView) mapBindings[8];
        this.tvLowPrice = (TextView) mapBindings[5];
        this.tvLowPrice.setTag(null);
        this.tvMinLastLabel = (TextView) mapBindings[11];
        this.tvLowPlat = (TextView) mapBindings[4];
        this.tvLowPlat.setTag(null);
        this.tvMinPlatLabel = (TextView) mapBindings[10];
        setRootTag(root);
        // Starts with bit 1 set, so the first pass clears or fills the seven bound views even when
        // no helper is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 passes mask 3 in executeBindings just as bit 0 from setSortHelper does, so
            // either path rewrites every bound view.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // Only id 10 is accepted and other ids return false; a value of another type throws
        // ClassCastException at the cast.
        if (10 == variableId) {
            setSortHelper((MarketInfoFragment.SortHelper) variable);
        } else {
            z = false;
        }
        return z;
    }

    public void setSortHelper(@Nullable MarketInfoFragment.SortHelper sortHelper) {
        this.mSortHelper = sortHelper;
        synchronized (this) {
            // notifyPropertyChanged follows so listeners of this binding learn that property 10
            // changed; requestRebind then schedules executeBindings.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // Snapshot and clear under the lock: a setter racing this pass sets a new bit and
            // triggers another pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MarketInfoFragment.SortHelper sortHelper = this.mSortHelper;
        String difference = null;
        String highLast = null;
        int highColor = 0;
        String highPlat = null;
        String lowLast = null;
        int lowColor = 0;
        String lowPlat = null;
        // Mask 3 covers both bits, so any pending change recomputes every value. Example: with a
        // null helper, difference and the four strings stay null and both colors 0, so the views
        // are blanked and setTextColor(0) makes their text transparent.
        if ((j & 3) != 0) {
            MarketData.Tick lowest = null;
            MarketData.Tick highest = null;
            if (sortHelper != null) {
                difference = sortHelper.formatDifference();
                lowest = sortHelper.getLowest();
                highest = sortHelper.getHighest();
            }
            if (lowest != null) {
                lowLast = lowest.lastFirst();
                lowColor = lowest.lastColor();
                lowPlat = lowest.getPlat();
            }
            if (highest != null) {
                highLast = highest.lastFirst();
                highColor = highest.lastColor();
                highPlat = highest.getPlat();
            }
        }
        if ((j & 3) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, difference);
            TextViewBindingAdapter.setText(this.tvHighPrice, highLast);
            this.tvHighPrice.setTextColor(highColor);
            TextViewBindingAdapter.setText(this.tvHighPlat, highPlat);
            TextViewBindingAdapter.setText(this.tvLowPrice, lowLast);
            this.tvLowPrice.setTextColor(lowColor);
            TextViewBindingAdapter.setText(this.tvLowPlat, lowPlat);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

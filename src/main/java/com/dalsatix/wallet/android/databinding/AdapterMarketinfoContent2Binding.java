/*
 * Shows one MarketData.Tick in a market-info row. Platform, detail text, the two parts of the last
 * value and a rate go into five TextViews, and the rate view also gets the tick's background
 * drawable. setTick stores the tick, marks a dirty bit and requests a rebind. executeBindings
 * reads and clears the bits under the same lock, computes every value from the tick, then writes
 * them all in one block.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.data.model.market.MarketData;

public class AdapterMarketinfoContent2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView lastFirstText;
    @NonNull
    public final TextView lastSecondText;
    @NonNull
    public final TextView platText;
    @NonNull
    public final TextView rateText;
    /**
     * 0x1 means a new tick and 0x2 a full invalidation; guarded by this.
     */
    private long mDirtyFlags;
    @Nullable
    private MarketData.Tick tick;
    @NonNull
    private final LinearLayout rootLayout;

    public AdapterMarketinfoContent2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Six slots: the root at 0 and the five text views at 1 to 5.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        (this.rootLayout = (LinearLayout) bindings[0]).setTag(null);
        (this.lastFirstText = (TextView) bindings[3]).setTag(null);
        (this.lastSecondText = (TextView) bindings[4]).setTag(null);
        (this.platText = (TextView) bindings[1]).setTag(null);
        (this.rateText = (TextView) bindings[5]).setTag(null);
        (this.detailText = (TextView) bindings[2]).setTag(null);
        this.setRootTag(root);
        // Runs a first pass so all views are reset even before a tick arrives.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 17; any other id returns false and changes nothing.
        if (17 == variableId) {
            this.setTick((MarketData.Tick) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTick(@Nullable final MarketData.Tick tick) {
        this.tick = tick;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing in the same lock as the read keeps a concurrent setTick from being dropped.
            this.mDirtyFlags = 0L;
        }
        String tickLastFirst = null;
        String tickPlat = null;
        Drawable tickMarketBg = null;
        String tickLastSecond = null;
        String tickDetailInfo = null;
        String tickShowRate = null;
        final MarketData.Tick tick = this.tick;
        // With no tick every value stays null, so the texts are emptied and the null drawable
        // clears the rate background.
        if ((dirtyFlags & 0x3L) != 0L && tick != null) {
            tickMarketBg = tick.marketBg();
            tickDetailInfo = tick.detailInfo();
            tickPlat = tick.getPlat();
            tickLastFirst = tick.lastFirst();
            tickLastSecond = tick.lastSecond();
            tickShowRate = tick.showRate();
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(this.lastFirstText, tickLastFirst);
            TextViewBindingAdapter.setText(this.lastSecondText, tickLastSecond);
            TextViewBindingAdapter.setText(this.platText, tickPlat);
            // rateText receives both the tick's background drawable and its rate string.
            ViewBindingAdapter.setBackground(this.rateText, tickMarketBg);
            TextViewBindingAdapter.setText(this.rateText, tickShowRate);
            TextViewBindingAdapter.setText(this.detailText, tickDetailInfo);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so no field change ever needs a rebind.
        return false;
    }
}

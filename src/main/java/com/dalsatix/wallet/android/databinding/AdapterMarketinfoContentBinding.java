/*
 * Shows one MarketData.Tick in a market list row. Platform, symbol, the two parts of the last
 * value, a rate and a volume go into six TextViews. The first last-value view is tinted with the
 * tick's color, and the rate view gets the tick's background. setTick stores the tick, sets a
 * dirty bit and requests a rebind. executeBindings reads and clears the bits under the same lock,
 * gathers every value from the tick, then writes them all at once.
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

public class AdapterMarketinfoContentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView lastFirstText;
    @NonNull
    public final TextView lastSecondText;
    @NonNull
    public final TextView platText;
    @NonNull
    public final TextView rateText;
    @NonNull
    public final TextView symbolText;
    @NonNull
    public final TextView volumeText;
    /**
     * 0x1 marks a new tick and 0x2 a full invalidation; it is read and written only under
     * synchronized (this).
     */
    private long mDirtyFlags;
    @Nullable
    private MarketData.Tick tick;
    @NonNull
    private final LinearLayout rootLayout;

    public AdapterMarketinfoContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Seven slots: the root at 0 and the six text views at 1 to 6.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        (this.rootLayout = (LinearLayout) bindings[0]).setTag(null);
        (this.lastFirstText = (TextView) bindings[3]).setTag(null);
        (this.lastSecondText = (TextView) bindings[4]).setTag(null);
        (this.platText = (TextView) bindings[1]).setTag(null);
        (this.rateText = (TextView) bindings[5]).setTag(null);
        (this.symbolText = (TextView) bindings[2]).setTag(null);
        (this.volumeText = (TextView) bindings[6]).setTag(null);
        this.setRootTag(root);
        // Ensures one pass runs even before any tick is set.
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
        // Variable id 17 is the only one this layout accepts.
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
            // Taking and clearing the bits together keeps a concurrent setTick from being lost.
            this.mDirtyFlags = 0L;
        }
        String tickLastFirst = null;
        String tickPlat = null;
        Drawable tickMarketBg = null;
        String tickLastSecond = null;
        String tickSymbol = null;
        String tickShowRate = null;
        CharSequence tickShowVol = null;
        final MarketData.Tick tick = this.tick;
        int tickLastColor2;
        // The getters and the color are read only when something is dirty and a tick exists;
        // otherwise every value stays null.
        if ((dirtyFlags & 0x3L) != 0L && tick != null) {
            tickMarketBg = tick.marketBg();
            tickShowVol = (CharSequence) tick.showVol();
            tickLastColor2 = tick.lastColor();
            tickPlat = tick.getPlat();
            tickLastFirst = tick.lastFirst();
            tickLastSecond = tick.lastSecond();
            tickShowRate = tick.showRate();
            tickSymbol = tick.getSymbol();
        } else {
            // A color int of 0 has zero alpha, so with no tick the first last-value view becomes
            // fully transparent, along with its null text.
            tickLastColor2 = 0;
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(this.lastFirstText, tickLastFirst);
            // The color is set on every pass alongside the text, so it follows each new tick.
            this.lastFirstText.setTextColor(tickLastColor2);
            TextViewBindingAdapter.setText(this.lastSecondText, tickLastSecond);
            TextViewBindingAdapter.setText(this.platText, tickPlat);
            ViewBindingAdapter.setBackground(this.rateText, tickMarketBg);
            TextViewBindingAdapter.setText(this.rateText, tickShowRate);
            TextViewBindingAdapter.setText(this.symbolText, tickSymbol);
            TextViewBindingAdapter.setText(this.volumeText, tickShowVol);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // There are no observed fields, so there is never a field change to handle.
        return false;
    }
}

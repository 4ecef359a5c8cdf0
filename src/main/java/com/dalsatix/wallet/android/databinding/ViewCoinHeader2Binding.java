/*
 * Fills a coin header from two variables. The MarketInfoFragment2 supplies a coin tag and a
 * currency unit for two texts. The SortHelper supplies a price delta plus a highest and a lowest
 * tick, whose lastFirst text, lastColor and plat fill four more texts. Each setter sets its own
 * dirty bit (0x1 for the fragment, 0x2 for the sort helper), invalidateAll sets 0x4, and
 * executeBindings refreshes only the group whose own bit or the full-refresh bit is set. Tags,
 * labels, the separator and the divider are found by id and left to callers.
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
import com.dalsatix.wallet.android.features.main.market.MarketInfoFragment2;

public class ViewCoinHeader2Binding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final View coinDivider;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView fragmentNameText;
    @NonNull
    public final TextView fragmentInfoText;
    @NonNull
    public final TextView coinTag1Text;
    @NonNull
    public final TextView coinTag2Text;
    @NonNull
    public final TextView firstLastText;
    @NonNull
    public final TextView maxLastLabelText;
    @NonNull
    public final TextView firstPlatText;
    @NonNull
    public final TextView maxPlatLabelText;
    @NonNull
    public final TextView secondLastText;
    @NonNull
    public final TextView minLastLabelText;
    @NonNull
    public final TextView secondPlatText;
    @NonNull
    public final TextView minPlatLabelText;
    @NonNull
    public final TextView separateText;

    static {
        // Slots 8 to 15 hold views that no expression writes, found by layout id. Slots 1 to 7 are
        // the bound texts.
        viewsWithIds.put(R.id.tv_separate, 8);
        viewsWithIds.put(R.id.tv_coin_tag1, 9);
        viewsWithIds.put(R.id.tv_coin_tag2, 10);
        viewsWithIds.put(R.id.coin_divler, 11);
        viewsWithIds.put(R.id.tv_max_plat_label, 12);
        viewsWithIds.put(R.id.tv_max_last_label, 13);
        viewsWithIds.put(R.id.tv_min_plat_label, 14);
        viewsWithIds.put(R.id.tv_min_last_label, 15);
    }

    public ViewCoinHeader2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = 0xffffffffffffffffL;
        // Sixteen slots: 0 is the root, 1 to 7 are bound texts whose tags are cleared below, and 8
        // to 15 come from viewsWithIds.
        Object[] objects = mapBindings(bindingComponent, root, 16, includedLayouts, viewsWithIds);
        this.coinDivider = (View) objects[11];
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        // Slot 3 receives the sort helper's price delta. Slots 1 and 2 receive the fragment's coin
        // tag and currency unit.
        this.titleText = (TextView) objects[3];
        this.titleText.setTag(null);
        this.fragmentNameText = (TextView) objects[1];
        this.fragmentNameText.setTag(null);
        this.fragmentInfoText = (TextView) objects[2];
        this.fragmentInfoText.setTag(null);
        this.coinTag1Text = (TextView) objects[9];
        this.coinTag2Text = (TextView) objects[10];
        this.firstLastText = (TextView) objects[5];
        this.firstLastText.setTag(null);
        this.maxLastLabelText = (TextView) objects[13];
        this.firstPlatText = (TextView) objects[4];
        this.firstPlatText.setTag(null);
        this.maxPlatLabelText = (TextView) objects[12];
        this.secondLastText = (TextView) objects[7];
        this.secondLastText.setTag(null);
        this.minLastLabelText = (TextView) objects[15];
        this.secondPlatText = (TextView) objects[6];
        this.secondPlatText.setTag(null);
        this.minPlatLabelText = (TextView) objects[14];
        this.separateText = (TextView) objects[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // 0x4 falls inside both the 0x5 and 0x6 masks, so a full refresh rewrites both
                    // groups of texts.
                    this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 9 takes a MarketInfoFragment2 and id 10 a SortHelper. Any other id returns false, and
        // a value of the wrong type throws ClassCastException.
        if (9 == variableId) {
            setFragment((MarketInfoFragment2) variable);
        } else if (10 == variableId) {
            setSortHelper((MarketInfoFragment2.SortHelper) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Nullable
    public MarketInfoFragment2 getFragment() {
        return fragment;
    }

    public void setFragment(@Nullable MarketInfoFragment2 Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            // Bit 0x1 alone marks only the coin tag and currency unit texts for the next pass.
            dirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners on this binding with variable id 9 before the rebind
        // is requested.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public MarketInfoFragment2.SortHelper getSortHelper() {
        return sortHelper;
    }

    public void setSortHelper(@Nullable MarketInfoFragment2.SortHelper SortHelper) {
        this.sortHelper = SortHelper;
        synchronized (this) {
            // Bit 0x2 alone marks only the price-delta and tick texts.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    private MarketInfoFragment2 fragment;
    @Nullable
    private MarketInfoFragment2.SortHelper sortHelper;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed first and the fields are read afterwards. A setter
            // that stored its value and set its bit before this lock is therefore seen by this
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int sortHelperLowestTickLastColor = 0;
        java.lang.String sortHelperLowestTickLastFirst = null;
        java.lang.String fragmentCoinTag = null;
        java.lang.String sortHelperPriceDelta = null;
        MarketData.Tick sortHelperHighestTick = null;
        java.lang.String fragmentCurrencyUnit = null;
        MarketData.Tick sortHelperLowestTick = null;
        java.lang.String sortHelperHighestTickLastFirst = null;
        java.lang.String sortHelperLowestTickPlat = null;
        int sortHelperHighestTickLastColor = 0;
        MarketInfoFragment2 fragment = this.fragment;
        java.lang.String sortHelperHighestTickPlat = null;
        MarketInfoFragment2.SortHelper sortHelper = this.sortHelper;

        // Example: after setFragment alone the flags are 0x1. 0x1 & 0x5 is nonzero, so the coin
        // tag and unit are read. 0x1 & 0x6 is zero, so the price texts keep their current values.
        if ((dirtyFlags & 0x5L) != 0) {



                if (fragment != null) {
                    // read fragment.coinTag
                    fragmentCoinTag = fragment.getCoinTag();
                    // read fragment.currencyUnit
                    fragmentCurrencyUnit = fragment.getCurrencyUnit();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null sort helper leaves both ticks null, so all six tick values keep their
                // defaults.
                if (sortHelper != null) {
                    // read sortHelper.priceDelta
                    sortHelperPriceDelta = sortHelper.getPriceDelta();
                    // read sortHelper.lowestTick
                    sortHelperLowestTick = sortHelper.getLowestTick();
                    // read sortHelper.highestTick
                    sortHelperHighestTick = sortHelper.getHighestTick();
                }


                // Each tick is checked on its own, so a helper whose lowest tick is null still
                // fills the highest-tick texts.
                if (sortHelperLowestTick != null) {
                    // read sortHelper.lowestTick.lastFirst()
                    sortHelperLowestTickLastFirst = sortHelperLowestTick.lastFirst();
                    // read sortHelper.lowestTick.lastColor()
                    sortHelperLowestTickLastColor = sortHelperLowestTick.lastColor();
                    // read sortHelper.lowestTick.plat
                    sortHelperLowestTickPlat = sortHelperLowestTick.getPlat();
                }
                if (sortHelperHighestTick != null) {
                    // read sortHelper.highestTick.lastFirst()
                    sortHelperHighestTickLastFirst = sortHelperHighestTick.lastFirst();
                    // read sortHelper.highestTick.lastColor()
                    sortHelperHighestTickLastColor = sortHelperHighestTick.lastColor();
                    // read sortHelper.highestTick.plat
                    sortHelperHighestTickPlat = sortHelperHighestTick.getPlat();
                }
        }
        // With a null tick, that tick's lastFirst and plat texts are set empty and its text color
        // to 0.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, sortHelperPriceDelta);
            TextViewBindingAdapter.setText(this.firstLastText, sortHelperHighestTickLastFirst);
            this.firstLastText.setTextColor(sortHelperHighestTickLastColor);
            TextViewBindingAdapter.setText(this.firstPlatText, sortHelperHighestTickPlat);
            TextViewBindingAdapter.setText(this.secondLastText, sortHelperLowestTickLastFirst);
            this.secondLastText.setTextColor(sortHelperLowestTickLastColor);
            TextViewBindingAdapter.setText(this.secondPlatText, sortHelperLowestTickPlat);
        }
        // Checked after the sort-helper group, so a full refresh writes both groups in one pass.
        if ((dirtyFlags & 0x5L) != 0) {

            // coinTag goes to fragmentNameText and currencyUnit to fragmentInfoText. A null
            // fragment empties both.
            TextViewBindingAdapter.setText(this.fragmentNameText, fragmentCoinTag);
            TextViewBindingAdapter.setText(this.fragmentInfoText, fragmentCurrencyUnit);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

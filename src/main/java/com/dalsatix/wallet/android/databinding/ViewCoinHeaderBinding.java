/*
 * Binds a coin header layout to two optional inputs, a CoinInfoFragment and its SortHelper, and
 * holds the view references found by the data binding framework. Each setter stores its input,
 * sets a dirty bit and requests a rebind. executeBindings later takes and clears the bits under
 * the object lock and refreshes only the views fed by inputs that changed. The fragment feeds the
 * coin name and subtitle, while the helper feeds the title and the high and low price, color and
 * plat views. Views reached only through sViewsWithIds are exposed but never written here.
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
import com.dalsatix.wallet.android.features.main.market.CoinInfoFragment;

public class ViewCoinHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps views that carry no binding expression to their slot in the array returned by
        // mapBindings; the constructor reads slots 8 to 15 from these, while slots 0 to 7 hold the
        // root and the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_separate, 8);
        sViewsWithIds.put(R.id.tv_coin_tag1, 9);
        sViewsWithIds.put(R.id.tv_coin_tag2, 10);
        sViewsWithIds.put(R.id.coin_divler, 11);
        sViewsWithIds.put(R.id.tv_max_plat_label, 12);
        sViewsWithIds.put(R.id.tv_max_last_label, 13);
        sViewsWithIds.put(R.id.tv_min_plat_label, 14);
        sViewsWithIds.put(R.id.tv_min_last_label, 15);
    }

    @NonNull
    public final View coinDivider;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvCoinName;
    @NonNull
    public final TextView tvCoinSubtitle;
    @NonNull
    public final TextView tvCoinTag1;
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
    public final TextView tvSeparate;
    @NonNull
    private final RelativeLayout mboundView0;
    // bit 0: fragment changed, bit 1: sort helper changed, bit 2: everything invalidated
    private long mDirtyFlags;
    @Nullable
    private CoinInfoFragment mCoinInfoFragment;
    @Nullable
    private CoinInfoFragment.SortHelper mSortHelper;

    public ViewCoinHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set; invalidateAll below narrows it to bit 2 alone.
        this.mDirtyFlags = -1;
        // 16 is the slot count: the root at 0, bound views at 1 to 7, id-only views at 8 to 15.
        Object[] mapBindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.coinDivider = (View) mapBindings[11];
        this.mboundView0 = (RelativeLayout) mapBindings[0];
        // Tags used to locate the root and the bound views are cleared once the references are
        // held.
        this.mboundView0.setTag(null);
        this.tvTitle = (TextView) mapBindings[3];
        this.tvTitle.setTag(null);
        this.tvCoinName = (TextView) mapBindings[1];
        this.tvCoinName.setTag(null);
        this.tvCoinSubtitle = (TextView) mapBindings[2];
        this.tvCoinSubtitle.setTag(null);
        this.tvCoinTag1 = (TextView) mapBindings[9];
        this.tvCoinTag2 = (TextView) mapBindings[10];
        this.tvHighPrice = (TextView) mapBindings[5];
        this.tvHighPrice.setTag(null);
        this.tvMaxLastLabel = (TextView) mapBindings[13];
        this.tvHighPlat = (TextView) mapBindings[4];
        this.tvHighPlat.setTag(null);
        this.tvMaxPlatLabel = (TextView) mapBindings[12];
        this.tvLowPrice = (TextView) mapBindings[7];
        this.tvLowPrice.setTag(null);
        this.tvMinLastLabel = (TextView) mapBindings[15];
        this.tvLowPlat = (TextView) mapBindings[6];
        this.tvLowPlat.setTag(null);
        this.tvMinPlatLabel = (TextView) mapBindings[14];
        this.tvSeparate = (TextView) mapBindings[8];
        setRootTag(root);
        // Marks everything dirty, so the first pass writes every bound view even if no variable is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 4 is bit 2 alone, which passes both the 5 and the 6 masks in executeBindings,
            // so both view groups refresh.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll until the next executeBindings clears the
            // flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 9 goes to the fragment setter and id 10 to the helper setter; any other id returns
        // false, telling the caller this layout has no such variable. A value of the wrong type
        // throws ClassCastException at the cast.
        if (9 == variableId) {
            setCoinInfoFragment((CoinInfoFragment) variable);
        } else if (10 != variableId) {
            return false;
        } else {
            setSortHelper((CoinInfoFragment.SortHelper) variable);
        }
        return true;
    }

    public void setCoinInfoFragment(@Nullable CoinInfoFragment coinInfoFragment) {
        // Bit 0 makes only the name and subtitle views refresh; notifyPropertyChanged then tells
        // listeners of this binding that property 9 changed.
        this.mCoinInfoFragment = coinInfoFragment;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setSortHelper(@Nullable CoinInfoFragment.SortHelper sortHelper) {
        this.mSortHelper = sortHelper;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // sets a fresh bit and schedules another pass instead of being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CoinInfoFragment coinInfoFragment = this.mCoinInfoFragment;
        CoinInfoFragment.SortHelper sortHelper = this.mSortHelper;
        String coinTag = null;
        String legalTender = null;
        // Mask 5 is bits 0 and 2, meaning the fragment changed or everything was invalidated; with
        // a null fragment both strings stay null and the two views are cleared.
        if ((j & 5) != 0 && coinInfoFragment != null) {
            coinTag = coinInfoFragment.coinTag;
            legalTender = coinInfoFragment.getLegalTender();
        }
        String coinTagLabel = null;
        String highLast = null;
        int highColor = 0;
        String highPlat = null;
        String lowLast = null;
        int lowColor = 0;
        String lowPlat = null;
        // Mask 6 is bits 1 and 2. Example: only setSortHelper was called, so j is 2; 2 & 6 is 2
        // and this block runs, while 2 & 5 is 0 and the name views keep their text.
        if ((j & 6) != 0) {
            MarketData.Tick maxTick = null;
            MarketData.Tick minTick = null;
            if (sortHelper != null) {
                coinTagLabel = sortHelper.getRangeText();
                minTick = sortHelper.minTick;
                maxTick = sortHelper.maxTick;
            }
            // A missing tick leaves its text null and its color 0, and setTextColor(0) makes that
            // text fully transparent.
            if (minTick != null) {
                lowLast = minTick.lastFirst();
                lowColor = minTick.lastColor();
                lowPlat = minTick.getPlat();
            }
            if (maxTick != null) {
                highLast = maxTick.lastFirst();
                highColor = maxTick.lastColor();
                highPlat = maxTick.getPlat();
            }
        }
        // Uses the same mask as the block that computes these values, so views are written only
        // when fresh values exist and otherwise keep what they show.
        if ((j & 6) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, coinTagLabel);
            TextViewBindingAdapter.setText(this.tvHighPrice, highLast);
            this.tvHighPrice.setTextColor(highColor);
            TextViewBindingAdapter.setText(this.tvHighPlat, highPlat);
            TextViewBindingAdapter.setText(this.tvLowPrice, lowLast);
            this.tvLowPrice.setTextColor(lowColor);
            TextViewBindingAdapter.setText(this.tvLowPlat, lowPlat);
        }
        if ((j & 5) != 0) {
            TextViewBindingAdapter.setText(this.tvCoinName, coinTag);
            TextViewBindingAdapter.setText(this.tvCoinSubtitle, legalTender);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Binds one advert row: trade type, coin, price, status, advert id and trade date strings fill six
 * text views, and the trade-type text is colored from the item. A divider view is looked up by id
 * and never written. setAdvertItem or invalidateAll sets a bit in dirtyFlags and requests a
 * rebind. The rebind pass takes and clears the bits under the object's lock, reads all seven item
 * values once, and then updates every bound view in one block.
 */
package com.dalsatix.wallet.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalsatix.wallet.android.R;

public class AdpaterAdvertItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sparseViewIds;
    static {
        sparseViewIds = new android.util.SparseIntArray();
        // The divider line carries no bound value, so its id maps it to slot 7, the last of the
        // eight slots.
        sparseViewIds.put(R.id.line, 7);
    }
    // views
    @NonNull
    public final android.view.View lineView;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView priceText;
    @NonNull
    public final android.widget.TextView advertIdText;
    @NonNull
    public final android.widget.TextView tradeTypeText;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.TextView coinText;
    // variables
    @Nullable
    private com.dalsatix.wallet.android.data.model.AdvertItem advertItem;

    /**
     * Bit 0x1 marks a new advert item and 0x2 a full rebind. invalidateAll in the constructor
     * turns the initial -1 into 0x2.
     */
    private long dirtyFlags = -1;
    public AdpaterAdvertItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: 0 root, 1 trade type, 2 coin, 3 price, 4 status, 5 advert id, 6 date, and 7
        // the divider found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, sparseViewIds);
        // The divider was found by id rather than by a layout tag, so its tag is not cleared the
        // way the others are.
        this.lineView = (android.view.View) bindings[7];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (android.widget.TextView) bindings[6];
        this.dateText.setTag(null);
        this.priceText = (android.widget.TextView) bindings[3];
        this.priceText.setTag(null);
        this.advertIdText = (android.widget.TextView) bindings[5];
        this.advertIdText.setTag(null);
        this.tradeTypeText = (android.widget.TextView) bindings[1];
        this.tradeTypeText.setTag(null);
        this.statusText = (android.widget.TextView) bindings[4];
        this.statusText.setTag(null);
        this.coinText = (android.widget.TextView) bindings[2];
        this.coinText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 12 is accepted; any other id returns false and the stored item and
            // flags stay as they were.
            if (12 == variableId) {
                setAdvertItem((com.dalsatix.wallet.android.data.model.AdvertItem) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setAdvertItem(@Nullable com.dalsatix.wallet.android.data.model.AdvertItem advertItem) {
        this.advertItem = advertItem;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Property callbacks are told that variable 12 changed before the rebind is requested.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshotting and zeroing the flags together under the lock keeps a concurrent
            // setAdvertItem from being lost: it sets a new bit and schedules another pass.
            this.dirtyFlags = 0;
        }
        com.dalsatix.wallet.android.data.model.AdvertItem advertItem = this.advertItem;
        java.lang.String advertItemTradeTypeStr = null;
        java.lang.String advertItemAdvertIdStr = null;
        int advertItemValueColor = 0;
        java.lang.String advertItemAdvertStatusStr = null;
        java.lang.String advertItemTradeDate = null;
        java.lang.String advertItemPriceStr = null;
        java.lang.String advertItemCoin = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // For a null item every string stays null and the color stays 0, which as an ARGB
                // value is fully transparent.
                if (advertItem != null) {
                    // read advertItem.tradeTypeStr
                    advertItemTradeTypeStr = advertItem.getTradeTypeStr();
                    // read advertItem.advertIdStr
                    advertItemAdvertIdStr = advertItem.getAdvertIdStr();
                    // read advertItem.valueColor
                    advertItemValueColor = advertItem.getValueColor();
                    // read advertItem.advertStatusStr
                    advertItemAdvertStatusStr = advertItem.getAdvertStatusStr();
                    // read advertItem.tradeDate
                    advertItemTradeDate = advertItem.getTradeDate();
                    // read advertItem.priceStr
                    advertItemPriceStr = advertItem.getPriceStr();
                    // read advertItem.coin
                    advertItemCoin = advertItem.getCoin();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, advertItemTradeDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, advertItemPriceStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.advertIdText, advertItemAdvertIdStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tradeTypeText, advertItemTradeTypeStr);
            // The trade-type text color is applied right after its text, both from the same
            // snapshot. setTextColor reads the int as an ARGB color.
            this.tradeTypeText.setTextColor(advertItemValueColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, advertItemAdvertStatusStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.coinText, advertItemCoin);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered (the constructor passes 0), so there is nothing to
        // react to here.
        return false;
    }
}

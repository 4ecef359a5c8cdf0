/*
 * Binds one search-result row to an EOS coin: the name and symbol fill two text views, and a
 * status icon is enabled when the coin's added value is zero. A setter or invalidateAll marks bits
 * in dirtyFlags and asks for a rebind. The later rebind pass copies and clears those bits under a
 * lock, reads the coin once, and writes every bound view. The coin image is only located by id and
 * is never written here.
 */
package com.dalsatix.wallet.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalsatix.wallet.android.R;

public class AdapterSearchResultEosBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sparseViewIds;
    static {
        sparseViewIds = new android.util.SparseIntArray();
        // The coin image has no bound value, so it is found by its id and placed in slot 4 of the
        // five-slot bindings array instead of through a layout tag.
        sparseViewIds.put(R.id.img_coin, 4);
    }
    // views
    @NonNull
    public final android.widget.ImageView coinImage;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView symbolText;
    @NonNull
    public final android.widget.ImageView statusIcon;
    // variables
    @Nullable
    private com.dalsatix.wallet.android.data.model.EOSCoin coin;

    /**
     * Bit 0x1 means a new coin and 0x2 means a full rebind. The constructor's invalidateAll
     * replaces the starting -1 with 0x2.
     */
    private long dirtyFlags = -1;
    public AdapterSearchResultEosBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, and slots 1 to 3 are the symbol, name and status views, each found
        // by tag. Slot 4 is the coin image found by id, which is why no setTag(null) follows for
        // it.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, sparseViewIds);
        this.statusIcon = (android.widget.ImageView) bindings[3];
        this.statusIcon.setTag(null);
        this.coinImage = (android.widget.ImageView) bindings[4];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.symbolText = (android.widget.TextView) bindings[1];
        this.symbolText.setTag(null);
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
            // Only variable id 7 is accepted; any other id returns false without touching the
            // stored coin or the flags.
            if (7 == variableId) {
                setCoin((com.dalsatix.wallet.android.data.model.EOSCoin) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setCoin(@Nullable com.dalsatix.wallet.android.data.model.EOSCoin coin) {
        this.coin = coin;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Registered property callbacks hear about variable 7 before the rebind is scheduled.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setCoin arriving during this pass
            // sets a fresh bit and schedules another pass, so the change is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.dalsatix.wallet.android.data.model.EOSCoin coin = this.coin;
        int coinAdded = 0;
        boolean coinAddedInt0 = false;
        String coinName = null;
        String coinSymbol = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null coin the locals keep their defaults: coinAdded stays 0, so
                // coinAddedInt0 becomes true, the icon is enabled, and both texts are set to null.
                if (coin != null) {
                    // read coin.added
                    coinAdded = coin.getAdded();
                    // read coin.name
                    coinName = coin.getName();
                    // read coin.symbol
                    coinSymbol = coin.getSymbol();
                }


                // read coin.added == 0
                coinAddedInt0 = (coinAdded) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(coinAddedInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, an added value of 0 enables the status icon, while an added value of 3
            // gives false and disables it.
            this.statusIcon.setEnabled(coinAddedInt0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, coinName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.symbolText, coinSymbol);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

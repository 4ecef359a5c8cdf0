/*
 * Binds one row of a coin list to a CoinTypeWrapper. The row shows the coin's name and symbol, a
 * selection mark that is visible only for the selected row, and a divider that is hidden on the
 * last row. Setting the wrapper, directly or through setVariable with id 15, raises bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings reads the wrapper once
 * under the combined mask 0x3 and pushes text and visibility into the four bound views.
 */
package com.dalsatix.wallet.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.data.model.CoinTypeWrapper;

public class AdapterCoinBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the coin image is found by id, in slot 5. Slots 1 to 4 hold tagged views, and slot 0 is
     * the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img_coin, 5);
    }
    // views
    @NonNull
    private final android.view.View divider;
    @NonNull
    public final ImageView imgCoin;
    @NonNull
    public final ImageView imgSelected;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSymbol;
    // variables
    @Nullable
    private CoinTypeWrapper mCoinTypeWrapper;
    /**
     * Stores the wrapper before marking bit 0x1, so the pass scheduled by requestRebind reads the
     * new value. notifyPropertyChanged(15) reports the change of variable 15 to this binding's
     * observers.
     */
    public void setCoinTypeWrapper(@Nullable CoinTypeWrapper CoinTypeWrapper) {
        mCoinTypeWrapper = CoinTypeWrapper;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than 15 returns false and leaves the current wrapper in place. A non-null
        // value of another type throws ClassCastException at the cast.
        boolean variableSet = true;
        switch(variableId) {
            case 15 :
                setCoinTypeWrapper((CoinTypeWrapper) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
        flag 0 (0x1L): coinTypeWrapper
        flag 1 (0x2L): null
    flag mapping end*/
@NonNull private final android.widget.RelativeLayout rootView;
public AdapterCoinBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root,  0);
    // Six slots: the root, then the symbol, name, selection mark and divider found by tag, and the
    // coin image found by id.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
                this.divider = (android.view.View) bindings[4];
                // Tagged views have their layout tags cleared once captured; imgCoin, found by id,
                // is not touched.
                this.divider.setTag(null);
                this.imgCoin = (ImageView) bindings[5];
                this.imgSelected = (ImageView) bindings[3];
                this.imgSelected.setTag(null);
                this.rootView = (android.widget.RelativeLayout) bindings[0];
                this.rootView.setTag(null);
                this.tvName = (TextView) bindings[2];
                this.tvName.setTag(null);
                this.tvSymbol = (TextView) bindings[1];
                this.tvSymbol.setTag(null);
            setRootTag(root);
            // Leaves the flags pending, so the first pass fills the row even before a wrapper is
            // set.
            invalidateAll();
    }
@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Takes and clears the flags under the lock; a setter call during the pass raises a bit
        // again and schedules another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        // Reads the field once, so every value in this pass comes from the same wrapper object.
        com.dalsatix.wallet.android.data.model.CoinTypeWrapper coinTypeWrapper = mCoinTypeWrapper;

        java.lang.String coinTypeWrapperBalanceCoinName = null;
        boolean coinTypeWrapperIsSelected = false;
        boolean coinTypeWrapperIsLast = false;
        java.lang.String coinTypeWrapperBalanceCoinSymbol = null;
        com.dalsatix.wallet.android.data.model.BalanceCoin coinTypeWrapperBalanceCoin = null;
        int coinTypeWrapperIsLastViewGoneViewVisible = 0;
        int coinTypeWrapperIsSelectedViewVISIBLEViewGONE = 0;

        // Either the wrapper changed (0x1) or a full rebind was requested (0x2); both cases
        // recompute every value.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null wrapper both booleans stay false and the coin stays null, so the row
                // shows no text, hides the selection mark and shows the divider.
                if (coinTypeWrapper != null) {
                    // read coinTypeWrapper.isLast()
                    coinTypeWrapperIsLast = coinTypeWrapper.isLast();
                    // read coinTypeWrapper.balanceCoin
                    coinTypeWrapperBalanceCoin = coinTypeWrapper.getBalanceCoin();
                    // read coinTypeWrapper.isSelected()
                    coinTypeWrapperIsSelected = coinTypeWrapper.isSelected();
                }
            // Records the chosen visibility branch in the local flags. For example, isLast true
            // with isSelected false gives divider GONE and mark GONE, while isLast false with
            // isSelected true makes both VISIBLE.
            if((dirtyFlags & 0x3L) != 0) {
                if(coinTypeWrapperIsLast) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(coinTypeWrapperIsSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read coinTypeWrapper.isLast() ? View.GONE : View.VISIBLE
                coinTypeWrapperIsLastViewGoneViewVisible = ((coinTypeWrapperIsLast) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read coinTypeWrapper.isSelected() ? View.VISIBLE : View.GONE
                coinTypeWrapperIsSelectedViewVISIBLEViewGONE = ((coinTypeWrapperIsSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // A wrapper without a balance coin leaves name and symbol null, which empties both
                // text views.
                if (coinTypeWrapperBalanceCoin != null) {
                    // read coinTypeWrapper.balanceCoin.name
                    coinTypeWrapperBalanceCoinName = coinTypeWrapperBalanceCoin.getName();
                    // read coinTypeWrapper.balanceCoin.symbol
                    coinTypeWrapperBalanceCoinSymbol = coinTypeWrapperBalanceCoin.getSymbol();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Visibility is applied before text, and all four views are written on every pass that
            // meets the mask.
            this.imgSelected.setVisibility(coinTypeWrapperIsSelectedViewVISIBLEViewGONE);
            this.divider.setVisibility(coinTypeWrapperIsLastViewGoneViewVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, coinTypeWrapperBalanceCoinName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSymbol, coinTypeWrapperBalanceCoinSymbol);
        }
    }

}

/*
 * Binds the left column of a market row to a MarketData.Tick, showing its plat and symbol values
 * in two text views under a LinearLayout root. setTick, or setVariable with id 17, stores the
 * tick, raises bit 0x1 and requests a rebind. executeBindings then reads both values once and
 * writes them.
 */
package com.dalsatix.wallet.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dalsatix.wallet.android.data.model.market.MarketData;

public class AdapterCoininfoLeftItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; mapBindings fills slots 0 to 2 with the root and the two tagged
     * text views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final TextView platText;
    @NonNull
    public final TextView symbolText;
    // variables
    @Nullable
    private MarketData.Tick mTick;
    public void setTick(@Nullable MarketData.Tick Tick) {
        mTick = Tick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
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
        // Id 17 is the only one accepted; a value of another type throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        switch(variableId) {
            case 17 :
                setTick((MarketData.Tick) variable);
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
        flag 0 (0x1L): tick
        flag 1 (0x2L): null
    flag mapping end*/
@NonNull private final android.widget.LinearLayout rootView;
public AdapterCoininfoLeftItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root,  0);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
                this.rootView = (android.widget.LinearLayout) bindings[0];
                this.rootView.setTag(null);
                this.platText = (TextView) bindings[1];
                this.platText.setTag(null);
                this.symbolText = (TextView) bindings[2];
                this.symbolText.setTag(null);
            setRootTag(root);
            // Starts with the flags set, so the first pass writes both texts even if no tick was
            // given.
            invalidateAll();
    }
@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        com.dalsatix.wallet.android.data.model.market.MarketData.Tick tick = mTick;

        java.lang.String tickPlat = null;
        java.lang.String tickSymbol = null;

        // Bit 0x1 from setTick and bit 0x2 from invalidateAll both lead to a full recompute.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null tick leaves both strings null, which empties the two texts.
                if (tick != null) {
                    // read tick.plat
                    tickPlat = tick.getPlat();
                    // read tick.symbol
                    tickSymbol = tick.getSymbol();
                }
        }
        // Both views are written together whenever either bit was set.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.platText, tickPlat);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.symbolText, tickSymbol);
        }
    }

}

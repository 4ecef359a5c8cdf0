/*
 * Binds one market row to a MarketData.Tick: two price texts, a rate text with a background
 * drawable and a volume text, all inside a LinearLayout root. setTick, or setVariable with id 17,
 * stores the tick, raises bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings calls the tick's display methods once per pass and writes their results into the
 * four views.
 */
package com.dalsatix.wallet.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dalsatix.wallet.android.data.model.market.MarketData;

public class AdapterCoininfoContentBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, mapBindings finds the root and the four text views only through their
     * tags, filling slots 0 to 4.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final TextView lastFirstText;
    @NonNull
    public final TextView lastSecondText;
    @NonNull
    public final TextView rateText;
    @NonNull
    public final TextView volText;
    // variables
    @Nullable
    private MarketData.Tick mTick;
    /**
     * The field is written before the flag, so the scheduled pass reads the new tick.
     */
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
        // Only id 17 is accepted; other ids return false and keep the current tick.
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
public AdapterCoininfoContentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root,  0);
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
                this.rootView = (android.widget.LinearLayout) bindings[0];
                this.rootView.setTag(null);
                this.lastFirstText = (TextView) bindings[1];
                this.lastFirstText.setTag(null);
                this.lastSecondText = (TextView) bindings[2];
                this.lastSecondText.setTag(null);
                this.rateText = (TextView) bindings[3];
                this.rateText.setTag(null);
                this.volText = (TextView) bindings[4];
                this.volText.setTag(null);
            setRootTag(root);
            // Pending from construction, so the first pass runs even when no tick has been set.
            invalidateAll();
    }
@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        // Copies the field once, so every value below comes from one tick object.
        com.dalsatix.wallet.android.data.model.market.MarketData.Tick tick = mTick;

        int tickLastColor = 0;
        java.lang.String tickLastFirst = null;
        java.lang.String tickLastSecond = null;
        java.lang.String tickShowRate = null;
        android.graphics.drawable.Drawable tickMarketBg = null;
        java.lang.Object tickShowVol = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null tick the texts and background are set to null, and the first price
                // text gets color 0, which as an ARGB value is fully transparent.
                if (tick != null) {
                    // read tick.lastColor()
                    tickLastColor = tick.lastColor();
                    // read tick.lastFirst()
                    tickLastFirst = tick.lastFirst();
                    // read tick.lastSecond()
                    tickLastSecond = tick.lastSecond();
                    // read tick.showRate()
                    tickShowRate = tick.showRate();


                    // read tick.marketBg()
                    tickMarketBg = tick.marketBg();
                    // read tick.showVol()
                    tickShowVol = tick.showVol();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.lastFirstText, tickLastFirst);
            this.lastFirstText.setTextColor(tickLastColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lastSecondText, tickLastSecond);
            // The rate view gets its background before its text.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rateText, tickMarketBg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rateText, tickShowRate);
            // The result of showVol is cast to CharSequence, so it must be a CharSequence or null,
            // or the pass throws ClassCastException.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.volText, (java.lang.CharSequence) tickShowVol);
        }
    }

}

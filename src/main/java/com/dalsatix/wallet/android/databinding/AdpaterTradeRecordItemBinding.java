/*
 * Binds a TradeRecords.Record and an optional BalanceCoin to a trade row: icon, description,
 * amount, address prefix and address, status and date. Each setter stores its value, ORs its own
 * bit into dirtyFlags and requests a rebind, and invalidateAll sets a third bit. executeBindings
 * snapshots the bits and updates only the views whose inputs changed. Most views depend only on
 * the record, but the amount comes from getTradeAmt(balanceCoin), so it is recomputed when either
 * variable changes, in whichever order they are set.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.data.model.BalanceCoin;
import com.dalsatix.wallet.android.data.model.TradeRecords;

public class AdpaterTradeRecordItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView addressPrefixText;
    @NonNull
    public final TextView addressText;
    @NonNull
    private final TextView amountText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView descText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ImageView tradeIcon;

    private TradeRecords.Record tradeRecord;
    @Nullable
    private BalanceCoin balanceCoin;
    /**
     * Bit 0x1 marks a new record, 0x2 a new balanceCoin and 0x4 a full rebind. The initial -1 sets
     * all of them until the constructor's invalidateAll narrows the value to 0x4.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIdsMap = null;

    public AdpaterTradeRecordItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // viewIdsMap is null, so all 8 slots are filled from binding tags in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIdsMap);
        ImageView imageView = (ImageView) bindings[1];
        this.tradeIcon = imageView;
        imageView.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        TextView textView = (TextView) bindings[3];
        this.amountText = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[5];
        this.addressText = textView2;
        textView2.setTag(null);
        TextView textView3 = (TextView) bindings[4];
        this.addressPrefixText = textView3;
        textView3.setTag(null);
        TextView textView4 = (TextView) bindings[6];
        this.statusText = textView4;
        textView4.setTag(null);
        TextView textView5 = (TextView) bindings[7];
        this.dateText = textView5;
        textView5.setTag(null);
        TextView textView6 = (TextView) bindings[2];
        this.descText = textView6;
        textView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 by itself passes both the 0x5 and the 0x7 masks, so every view is
                // rebound.
                dirtyFlags = 0x4L;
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
        // Ids 12 and 4 select the two variables. Any other id returns false and changes nothing.
        if (12 == variableId) {
            setTradeRecord((TradeRecords.Record) variable);
        }
        else if (4 == variableId) {
            setBalanceCoin((BalanceCoin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTradeRecord(@Nullable TradeRecords.Record tradeRecord) {
        this.tradeRecord = tradeRecord;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setBalanceCoin(@Nullable BalanceCoin balanceCoin) {
        this.balanceCoin = balanceCoin;
        synchronized(this) {
            // This bit alone falls outside the 0x5 mask, so a new coin rebinds only amountText.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String stringValueOfBalanceCoinGetTradeAmt = null;
        String tradeRecordTradeAddress = null;
        String tradeRecordTradeDate = null;
        BalanceCoin balanceCoin = this.balanceCoin;
        String tradeRecordTradeAddressPrefix = null;
        TradeRecords.Record tradeRecord = this.tradeRecord;
        int tradeRecordGetStatusDesc = 0;
        int tradeRecordGetTradeDesc = 0;
        Drawable tradeRecordTradeIcon = null;
        if ((dirtyFlags & 0x7L) != 0) {



                // The 0x5 mask means the record changed or everything is invalid. Example: after
                // only setBalanceCoin the flags are 0x2, and 0x2 & 0x5 is 0, so these reads are
                // skipped and the record's views keep their current values.
                if ((dirtyFlags & 0x5L) != 0 && tradeRecord != null) {
                    // read tradeRecord.getStatusDesc()
                    tradeRecordGetStatusDesc = tradeRecord.getStatusDesc();
                    // read tradeRecord.tradeAddress()
                    tradeRecordTradeAddress = tradeRecord.tradeAddress();
                    // read tradeRecord.getTradeIcon()
                    tradeRecordTradeIcon = tradeRecord.getTradeIcon();
                    // read tradeRecord.getTradeDate()
                    tradeRecordTradeDate = tradeRecord.getTradeDate();
                    // read tradeRecord.tradeAddressPrefix()
                    tradeRecordTradeAddressPrefix = tradeRecord.tradeAddressPrefix();
                    // read tradeRecord.getTradeDesc()
                    tradeRecordGetTradeDesc = tradeRecord.getTradeDesc();
                }


                // This read sits under the wider 0x7 mask, so a change to either variable
                // recomputes the amount. balanceCoin may be null here and is passed to getTradeAmt
                // unchanged.
                if (tradeRecord != null) {
                    // read tradeRecord.getTradeAmt(balanceCoin)
                    stringValueOfBalanceCoinGetTradeAmt = tradeRecord.getTradeAmt(balanceCoin);
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null record leaves the drawable null, which clears the icon.
            ImageViewBindingAdapter.setImageDrawable(this.tradeIcon, tradeRecordTradeIcon);
            TextViewBindingAdapter.setText(this.addressText, tradeRecordTradeAddress);
            TextViewBindingAdapter.setText(this.addressPrefixText, tradeRecordTradeAddressPrefix);
            // Status and description are int string-resource ids. A value of 0 means none, so the
            // view is cleared with null instead of being resolved as a resource id.
            if (tradeRecordGetStatusDesc != 0) {
                this.statusText.setText(tradeRecordGetStatusDesc);
            } else {
                TextViewBindingAdapter.setText(this.statusText, null);
            }
            TextViewBindingAdapter.setText(this.dateText, tradeRecordTradeDate);
            if (tradeRecordGetTradeDesc != 0) {
                this.descText.setText(tradeRecordGetTradeDesc);
            } else {
                TextViewBindingAdapter.setText(this.descText, null);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null record the amount stays null and the text is cleared, whatever
            // balanceCoin holds.
            TextViewBindingAdapter.setText(this.amountText, stringValueOfBalanceCoinGetTradeAmt);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, so rebinds come only from the two setters and invalidateAll.
        return false;
    }
}

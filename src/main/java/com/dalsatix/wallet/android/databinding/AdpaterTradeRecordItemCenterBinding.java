/*
 * Binds a TradeListData.Trade to a trade row that shows a status number, a status description, the
 * type, the date and the balance, with the balance colored by the trade. setTrade stores the
 * trade, sets bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings
 * clears the bits under the lock and, when either bit was set, reads every trade getter and writes
 * all five text views together. A null trade clears the texts and sets the balance color to 0.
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
import com.dalsatix.wallet.android.data.model.TradeListData;

public class AdpaterTradeRecordItemCenterBinding extends ViewDataBinding {
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final View divider;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView statusText;
    @NonNull
    public final TextView statusDescText;
    @NonNull
    public final TextView typeText;

    private TradeListData.Trade trade;
    /**
     * Bit 0x1 marks a new trade and 0x2 a full rebind. The initial -1 keeps hasPendingBindings
     * true until the constructor replaces the value.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    static {
        // The divider has no binding tag, so mapBindings finds it by this id and puts it in slot 6
        // of the 7-slot array.
        viewIdsMap.put(R.id.devider, 6);
    }

    public AdpaterTradeRecordItemCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIdsMap);
        this.divider = (View) bindings[6];
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.rootLayout = relativeLayout;
        relativeLayout.setTag(null);
        TextView textView = (TextView) bindings[5];
        this.statusText = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[3];
        this.dateText = textView2;
        textView2.setTag(null);
        TextView textView3 = (TextView) bindings[1];
        this.statusDescText = textView3;
        textView3.setTag(null);
        TextView textView4 = (TextView) bindings[2];
        this.typeText = textView4;
        textView4.setTag(null);
        TextView textView5 = (TextView) bindings[4];
        this.balanceText = textView5;
        textView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 mask in executeBindings, so overwriting a pending 0x1
                // loses nothing.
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
        // Any id other than 12 returns false and leaves the trade unchanged.
        if (12 == variableId) {
            setTrade((TradeListData.Trade) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTrade(@Nullable TradeListData.Trade trade) {
        this.trade = trade;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are taken and cleared atomically, so bits set by a setter during this pass
            // survive for the next one.
            this.dirtyFlags = 0;
        }
        Integer tradeGetStatus = null;
        TradeListData.Trade trade = this.trade;
        String tradeBalance = null;
        int tradeStatusStr = 0;
        int tradeValueColor = 0;
        int safeUnboxTradeGetStatus = 0;
        String tradeTradeDate = null;
        String tradeTypeStr = null;
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null trade the strings stay null, the ints stay 0 and getStatus is never
                // called.
                if (trade != null) {
                    // read trade.getStatus()
                    tradeGetStatus = trade.getStatus();
                    // read trade.getTypeStr()
                    tradeTypeStr = trade.getTypeStr();
                    // read trade.getBalance()
                    tradeBalance = trade.getBalance();
                    // read trade.getTradeDate()
                    tradeTradeDate = trade.getTradeDate();
                    // read trade.getValueColor()
                    tradeValueColor = trade.getValueColor();
                    // read trade.getStatusStr()
                    tradeStatusStr = trade.getStatusStr();
                }


            // read safeUnbox(trade.getStatus())
            safeUnboxTradeGetStatus = ViewDataBinding.safeUnbox(tradeGetStatus);
        }
        // Both blocks use the same 0x3 mask, so the values read above are always written together.
        if ((dirtyFlags & 0x3L) != 0) {

            // The status shows as a number (setText(int) took it for a string resource id).
            TextViewBindingAdapter.setText(this.statusText, trade == null ? null : String.valueOf(safeUnboxTradeGetStatus));
            TextViewBindingAdapter.setText(this.dateText, tradeTradeDate);
            // tradeStatusStr is an int resource id. It goes to setText(int) only when a trade
            // exists; with no trade the view is cleared with null instead.
            if (trade == null) {
                TextViewBindingAdapter.setText(this.statusDescText, null);
            } else {
                this.statusDescText.setText(tradeStatusStr);
            }
            TextViewBindingAdapter.setText(this.typeText, tradeTypeStr);
            TextViewBindingAdapter.setText(this.balanceText, tradeBalance);
            // A null trade leaves tradeValueColor at 0, a fully transparent color.
            this.balanceText.setTextColor(tradeValueColor);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, so rebinds come only from setTrade and invalidateAll.
        return false;
    }
}

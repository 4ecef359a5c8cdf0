/*
 * Binds one OrderItem to a list row: six text views get the item's type, coin, number, traded
 * amount, status and date, and the type text also takes the item's color. setOrderItem stores the
 * item, ORs bit 0x1 into dirtyFlags under the object lock and requests a rebind, while
 * invalidateAll sets bit 0x2 instead. executeBindings later takes and clears those bits, reads the
 * item's getters once and writes every bound view. The constructor fills the view fields from
 * mapBindings and then calls invalidateAll, so the first pass runs even if no item is ever set.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.data.model.OrderItem;

public class AdpaterOrderItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView coinText;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView numText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView tradeTypeText;
    @NonNull
    public final TextView tradedAmountText;

    private OrderItem orderItem;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    static {
        // rightIcon has no binding tag, so mapBindings finds it by this id and stores it in slot
        // 7. The other slots are filled from the layout's binding tags.
        viewIdsMap.put(R.id.right, 7);
    }

    public AdpaterOrderItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 8 is the array size: slots 0 to 6 hold the root and tagged views, and slot 7 holds
        // the icon found by id. A slot whose widget type differs from its cast would throw
        // ClassCastException here.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIdsMap);
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.rootLayout = relativeLayout;
        // Each bound view has its tag cleared once it is mapped. setRootTag then ties this binding
        // to the root view.
        relativeLayout.setTag(null);
        this.rightIcon = (ImageView) bindings[7];
        TextView textView = (TextView) bindings[6];
        this.dateText = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[3];
        this.numText = textView2;
        textView2.setTag(null);
        TextView textView3 = (TextView) bindings[4];
        this.tradedAmountText = textView3;
        textView3.setTag(null);
        TextView textView4 = (TextView) bindings[1];
        this.tradeTypeText = textView4;
        textView4.setTag(null);
        TextView textView5 = (TextView) bindings[5];
        this.statusText = textView5;
        textView5.setTag(null);
        TextView textView6 = (TextView) bindings[2];
        this.coinText = textView6;
        textView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops a pending 0x1, but 0x2 alone still passes the
                // 0x3 mask in executeBindings, so all views are rebound either way.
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
        // Any other id leaves the binding unchanged and returns false, which tells the caller this
        // layout has no such variable.
        if (12 == variableId) {
            setOrderItem((OrderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOrderItem(@Nullable OrderItem orderItem) {
        // The field is written before the flag is set, and executeBindings reads this.orderItem
        // only after taking the flags, so the pass triggered here sees the new item.
        this.orderItem = orderItem;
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
            // Copying and zeroing the flags in one locked step means a setter that runs during
            // binding leaves its bit for the next pass instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int orderItemValueColor = 0;
        String orderItemStatusStr = null;
        String orderItemTradeTypeStr = null;
        String orderItemTradedAmountStr = null;
        String orderItemNumStr = null;
        String orderItemTradeDate = null;
        String orderItemCoin = null;
        OrderItem orderItem = this.orderItem;

        // Either bit qualifies: 0x1 after setOrderItem, 0x2 after invalidateAll. With a null item
        // every string stays null and the color stays 0.
        if ((dirtyFlags & 0x3L) != 0) {


                if (orderItem != null) {
                    // read orderItem.tradedAmountStr
                    orderItemTradedAmountStr = orderItem.getTradedAmountStr();
                    // read orderItem.coin
                    orderItemCoin = orderItem.getCoin();
                    // read orderItem.tradeTypeStr
                    orderItemTradeTypeStr = orderItem.getTradeTypeStr();
                    // read orderItem.valueColor
                    orderItemValueColor = orderItem.getValueColor();
                    // read orderItem.tradeDate
                    orderItemTradeDate = orderItem.getTradeDate();
                    // read orderItem.statusStr
                    orderItemStatusStr = orderItem.getStatusStr();
                    // read orderItem.numStr
                    orderItemNumStr = orderItem.getNumStr();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.dateText, orderItemTradeDate);
            TextViewBindingAdapter.setText(this.numText, orderItemNumStr);
            TextViewBindingAdapter.setText(this.tradedAmountText, orderItemTradedAmountStr);
            TextViewBindingAdapter.setText(this.tradeTypeText, orderItemTradeTypeStr);
            // A color of 0 is a fully transparent ARGB value, so with no item the type text is
            // both empty and invisible.
            this.tradeTypeText.setTextColor(orderItemValueColor);
            TextViewBindingAdapter.setText(this.statusText, orderItemStatusStr);
            TextViewBindingAdapter.setText(this.coinText, orderItemCoin);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, so only the setters and invalidateAll cause rebinds.
        return false;
    }
}

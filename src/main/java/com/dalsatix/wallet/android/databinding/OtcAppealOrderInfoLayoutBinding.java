/*
 * Holds the five TextViews of otc_appeal_order_info_layout, the first child binding of
 * OtcActivityAppealBinding. The parent invalidates, checks and binds it alongside the evidence
 * layout. The constructor maps six slots, the root first and then each TextView at the index
 * viewIdMap gives its id. It ends with invalidateAll, so the binding starts dirty. No expression
 * is bound to any of the views.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;

/**
 * Binding for otc_appeal_order_info_layout: holds view references only; nothing is bound to the views.
 */
public class OtcAppealOrderInfoLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvOrderNo;
    @NonNull
    public final TextView otcTradeType;
    @NonNull
    public final TextView otcOrderNum;
    @NonNull
    public final TextView tvOrderAll;
    @NonNull
    public final TextView otcComplainName;
    /**
     * Starts at -1 (all bits) and is narrowed to 0x1 by the constructor's invalidateAll; only
     * executeBindings sets it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Slot numbers run from 1 to 5 in the order the constructor reads them; slot 0 is kept for
        // the root.
        viewIdMap.put(R.id.tv_order_no, 1);
        viewIdMap.put(R.id.otc_trade_type, 2);
        viewIdMap.put(R.id.otc_order_num, 3);
        viewIdMap.put(R.id.tv_order_all, 4);
        viewIdMap.put(R.id.otc_complain_name, 5);
    }

    public OtcAppealOrderInfoLayoutBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Six is the root slot plus the five mapped ids. Raising a slot number in viewIdMap needs
        // this count raised as well, or the slot falls outside the array.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvOrderNo = (TextView) bindings[1];
        this.otcTradeType = (TextView) bindings[2];
        this.otcOrderNum = (TextView) bindings[3];
        this.tvOrderAll = (TextView) bindings[4];
        this.otcComplainName = (TextView) bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards the flag against a concurrent read-and-clear in executeBindings.
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

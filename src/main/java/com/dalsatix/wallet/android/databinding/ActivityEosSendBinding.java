/*
 * Binds the views of a send form: address, amount and remark inputs, scan and address-book
 * buttons, a coin selector, a remaining-balance row and a confirm button, each found once. The
 * constructor gets the views from mapBindings, where slot 0 is the root and slot 1 is an inner
 * layout with no id entry, and copies each slot into a typed field. The dirtyFlags value is
 * guarded by the instance lock; invalidateAll sets it and executeBindings only clears it, so a
 * rebind writes nothing to the views.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsatix.wallet.android.features.common.CoinSelectViewV2;
import com.dalsatix.wallet.android.features.common.CommonBtn;
import com.pandoras.wallet.android.R;

public class ActivityEosSendBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnAddressBook;
    @NonNull
    public final CommonBtn btnConfirm;
    @NonNull
    public final ImageView btnScan;
    @NonNull
    public final EditText etCoinAddress;
    @NonNull
    public final EditText etCoinAmount;
    @NonNull
    public final EditText etRemark;
    @NonNull
    public final CoinSelectViewV2 layoutCoinSelect;
    @NonNull
    public final ScrollView layoutContent;
    @NonNull
    public final RelativeLayout layoutRemain;
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Reached only through slot 1, which has no entry in viewIds.
     */
    @NonNull
    private final LinearLayout innerLayout;
    @NonNull
    public final TextView tvAddAddress;
    @NonNull
    public final TextView tvRemainAmount;
    @NonNull
    public final TextView tvRemainAmountTips;
    @NonNull
    public final TextView tvSendAll;
    @NonNull
    public final View viewLine;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    private long dirtyFlags;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // Ids start at slot 2 because slot 1 belongs to the inner layout, which mapBindings places
        // from its binding tag rather than its id.
        ActivityEosSendBinding.viewIds.put(R.id.btn_scan, 2);
        // The layout_content view at slot 3 is a ScrollView, as the constructor's cast requires.
        ActivityEosSendBinding.viewIds.put(R.id.layout_content, 3);
        ActivityEosSendBinding.viewIds.put(com.dalsatix.wallet.android.R.id.layout_coin_select, 4);
        ActivityEosSendBinding.viewIds.put(com.dalsatix.wallet.android.R.id.layout_remain, 5);
        ActivityEosSendBinding.viewIds.put(com.dalsatix.wallet.android.R.id.tv_remain_amount_tips, 6);
        ActivityEosSendBinding.viewIds.put(R.id.tv_remain_amount, 7);
        ActivityEosSendBinding.viewIds.put(com.dalsatix.wallet.android.R.id.view_line, 8);
        ActivityEosSendBinding.viewIds.put(com.dalsatix.wallet.android.R.id.tv_send_all, 9);
        ActivityEosSendBinding.viewIds.put(com.dalsatix.wallet.android.R.id.et_coin_amount, 10);
        ActivityEosSendBinding.viewIds.put(R.id.tv_add_address, 11);
        ActivityEosSendBinding.viewIds.put(com.dalsatix.wallet.android.R.id.et_coin_address, 12);
        ActivityEosSendBinding.viewIds.put(com.dalsatix.wallet.android.R.id.btn_address_book, 13);
        ActivityEosSendBinding.viewIds.put(com.dalsatix.wallet.android.R.id.et_remark, 14);
        // btn_confirm takes the highest slot, 15, which sets the array size used below.
        ActivityEosSendBinding.viewIds.put(R.id.btn_confirm, 15);
    }

    public ActivityEosSendBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // 16 slots: the root at 0, the inner layout at 1 and fourteen ids at 2 to 15; a changed
        // count must match the highest slot plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, ActivityEosSendBinding.includedLayouts, ActivityEosSendBinding.viewIds);
        this.btnAddressBook = (ImageView)bindings[13];
        this.btnConfirm = (CommonBtn)bindings[15];
        this.btnScan = (ImageView)bindings[2];
        this.etCoinAddress = (EditText)bindings[12];
        this.etCoinAmount = (EditText)bindings[10];
        this.etRemark = (EditText)bindings[14];
        // CoinSelectViewV2 is a custom view; the cast fails if the view under layout_coin_select
        // is of another type.
        this.layoutCoinSelect = (CoinSelectViewV2)bindings[4];
        this.layoutContent = (ScrollView)bindings[3];
        this.layoutRemain = (RelativeLayout)bindings[5];
        (this.rootLayout = (FrameLayout)bindings[0]).setTag((Object)null);
        (this.innerLayout = (LinearLayout)bindings[1]).setTag((Object)null);
        this.tvAddAddress = (TextView)bindings[11];
        this.tvRemainAmount = (TextView)bindings[7];
        this.tvRemainAmountTips = (TextView)bindings[6];
        this.tvSendAll = (TextView)bindings[9];
        // viewLine is held as a plain View at slot 8, so its concrete type does not matter.
        this.viewLine = (View)bindings[8];
        // Sets the root tag to this binding after the binding tags on the root and inner layout
        // were cleared above.
        this.setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings is true until executeBindings runs.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Writing 1 replaces the all-bits value from the constructor; any nonzero value counts
            // as pending.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use for writing.
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Every variable id is accepted, and no state changes.
        return true;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observables were registered, since the base constructor got 0 local fields.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            // The flag is reset to 0 and no view is touched.
            this.dirtyFlags = 0L;
        }
    }
}

/*
 * Binds a transaction-detail layout: a status image and text, amount and value fields, a share
 * button, and account, sender, recipient, remark and time rows, each with optional separator
 * views. The constructor places the root at slot 0 and an inner layout at slot 1 by binding tag,
 * and places 24 ids through viewIds at slots 2 to 25 before copying every slot into a typed field.
 * The dirtyFlags value is guarded by the instance lock; invalidateAll sets it and executeBindings
 * clears it without touching any view.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;

public class ActivityEosTransactionDetailCenterBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnShare;
    @NonNull
    public final ImageView imgTransactionStatus;
    @NonNull
    public final FrameLayout layoutCommon;
    @NonNull
    public final ScrollView layoutContent;
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Reached only through slot 1, which has no id entry.
     */
    @NonNull
    private final LinearLayout innerLayout;
    @NonNull
    public final LinearLayout reLayoutAccound;
    @NonNull
    public final LinearLayout reLayoutRemark;
    @NonNull
    public final LinearLayout reLayoutSend;
    @NonNull
    public final LinearLayout reLayoutTime;
    @NonNull
    public final LinearLayout reLayoutTo;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvRightValue;
    @NonNull
    public final TextView tvTransactionStatus;
    @NonNull
    public final TextView tvValue;
    @NonNull
    public final TextView txCerateName;
    @NonNull
    public final TextView txCerateRemark;
    @NonNull
    public final TextView txCerateSendName;
    @NonNull
    public final TextView txCerateTime;
    @NonNull
    public final TextView txSendAcceptAccount;
    @NonNull
    public final TextView txSendName;
    /**
     * Nullable because mapBindings leaves the slot null when no view with that id is in the tree;
     * the four views below are held the same way.
     */
    @Nullable
    public final View viewAccound;
    @Nullable
    public final View viewRemark;
    @Nullable
    public final View viewSend;
    @Nullable
    public final View viewTime;
    @Nullable
    public final View viewTo;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    private long dirtyFlags;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // Slots start at 2 because slot 1 is the inner layout; the five separator views take slots
        // 2 to 6.
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.view_accound, 2);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.view_send, 3);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.view_to, 4);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.view_remark, 5);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.view_time, 6);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.btn_share, 7);
        // tv_right_value at slot 8 becomes tvRightValue.
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.tv_right_value, 8);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.layout_common, 9);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(com.pandoras.wallet.android.R.id.layout_content, 10);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.img_transaction_status, 11);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.tv_amount, 12);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.tv_transaction_status, 13);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.tv_value, 14);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.re_layout_accound, 15);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(com.pandoras.wallet.android.R.id.tx_cerate_name, 16);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.re_layout_send, 17);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.tx_send_name, 18);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.tx_cerate_send_name, 19);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.re_layout_to, 20);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.tx_send_accept_account, 21);
        // The id re_layout_remank fills slot 22, which the constructor assigns to reLayoutRemark;
        // the field name and the id are spelled differently.
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.re_layout_remank, 22);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.tx_cerate_remark, 23);
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.re_layout_time, 24);
        // tx_cerate_time takes the highest slot, 25, which sets the array size of 26 below.
        ActivityEosTransactionDetailCenterBinding.viewIds.put(R.id.tx_cerate_time, 25);
    }

    public ActivityEosTransactionDetailCenterBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // 26 slots: the root at 0, the inner layout at 1 and 24 ids at 2 to 25.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, ActivityEosTransactionDetailCenterBinding.includedLayouts, ActivityEosTransactionDetailCenterBinding.viewIds);
        this.btnShare = (ImageView)bindings[7];
        this.imgTransactionStatus = (ImageView)bindings[11];
        this.layoutCommon = (FrameLayout)bindings[9];
        this.layoutContent = (ScrollView)bindings[10];
        (this.rootLayout = (FrameLayout)bindings[0]).setTag((Object)null);
        (this.innerLayout = (LinearLayout)bindings[1]).setTag((Object)null);
        // The row layouts take odd slots from 15 to 23 (re_layout_accound 15, send 17, to 20,
        // remank 22, time 24), each followed by its text slot.
        this.reLayoutAccound = (LinearLayout)bindings[15];
        this.reLayoutRemark = (LinearLayout)bindings[22];
        this.reLayoutSend = (LinearLayout)bindings[17];
        this.reLayoutTime = (LinearLayout)bindings[24];
        this.reLayoutTo = (LinearLayout)bindings[20];
        this.tvAmount = (TextView)bindings[12];
        this.tvRightValue = (TextView)bindings[8];
        this.tvTransactionStatus = (TextView)bindings[13];
        this.tvValue = (TextView)bindings[14];
        this.txCerateName = (TextView)bindings[16];
        this.txCerateRemark = (TextView)bindings[23];
        this.txCerateSendName = (TextView)bindings[19];
        this.txCerateTime = (TextView)bindings[25];
        this.txSendAcceptAccount = (TextView)bindings[21];
        this.txSendName = (TextView)bindings[18];
        // Separator views are read from slots 2 to 6 and may be null.
        this.viewAccound = (View)bindings[2];
        this.viewRemark = (View)bindings[5];
        this.viewSend = (View)bindings[3];
        this.viewTime = (View)bindings[6];
        this.viewTo = (View)bindings[4];
        // Stores this binding as the root's tag.
        this.setRootTag(root);
        // Leaves a rebind pending right after construction.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The request is made outside the lock, so executeBindings can later take it.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while the flag is nonzero, which means from invalidateAll until executeBindings
            // runs.
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields, so there is never a change to report.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            // Only resets the flag; the views keep whatever content the caller set.
            this.dirtyFlags = 0L;
        }
    }
}

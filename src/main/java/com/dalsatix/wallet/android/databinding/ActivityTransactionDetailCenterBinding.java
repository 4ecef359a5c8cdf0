/*
 * Holds typed references to the views of a transaction detail layout under a FrameLayout root,
 * including views named for funds, a remark and fees besides the status, amount and hash views.
 * The static table assigns each view id a slot, mapBindings fills a 20-slot array from the tree,
 * and the constructor casts slots into the public fields. No variables or expressions are bound,
 * so the single dirty bit only marks that a rebind was asked for, and executeBindings consumes it
 * without touching any view.
 */
package com.dalsatix.wallet.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;

public class ActivityTransactionDetailCenterBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers must match the casts in the constructor: slot 0 is the root, the ids here fill
     * 1 to 19, and the array size of 20 is one past the highest slot. Renumbering an entry without
     * changing its cast gives a field the wrong view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_share, 1);
        sViewsWithIds.put(R.id.layout_common, 2);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.layout_content, 3);
        sViewsWithIds.put(R.id.img_transaction_status, 4);
        sViewsWithIds.put(R.id.iv_coin_icon, 5);
        sViewsWithIds.put(R.id.tv_amount, 6);
        sViewsWithIds.put(R.id.tv_coin_name, 7);
        sViewsWithIds.put(R.id.tv_transaction_status, 8);
        sViewsWithIds.put(R.id.tv_value, 9);
        sViewsWithIds.put(R.id.tv_funds, 10);
        sViewsWithIds.put(R.id.tv_funds_type, 11);
        sViewsWithIds.put(R.id.tv_funds_desc, 12);
        sViewsWithIds.put(R.id.layout_show, 13);
        sViewsWithIds.put(R.id.layout_receive_address, 14);
        sViewsWithIds.put(R.id.tv_fes, 15);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.tv_transaction_hash, 16);
        sViewsWithIds.put(R.id.rl_remark, 17);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.tv_remark, 18);
        sViewsWithIds.put(R.id.tv_transaction_time, 19);
    }
    // views
    @NonNull
    public final ImageView btnShare;
    @NonNull
    public final ImageView imgTransactionStatus;
    @NonNull
    public final ImageView ivCoinIcon;
    @NonNull
    public final FrameLayout layoutCommon;
    @NonNull
    public final ScrollView layoutContent;
    @NonNull
    public final LinearLayout layoutReceiveAddress;
    @NonNull
    public final LinearLayout layoutShow;
    @NonNull
    public final RelativeLayout rlRemark;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvCoinName;
    @NonNull
    public final TextView tvFes;
    @NonNull
    public final TextView tvFunds;
    @NonNull
    public final TextView tvFundsDesc;
    @NonNull
    public final TextView tvFundsType;
    @NonNull
    public final TextView tvRemark;
    @NonNull
    public final TextView tvTransactionHash;
    @NonNull
    public final TextView tvTransactionStatus;
    @NonNull
    public final TextView tvTransactionTime;
    @NonNull
    public final TextView tvValue;
    /**
     * Replaces the flags with bit 0x1 rather than OR-ing it in, then asks for a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value counts as pending, including the all-ones start value.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and reports true for any id, since the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
@NonNull private final android.widget.FrameLayout rootView;
public ActivityTransactionDetailCenterBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root,  0);
    // Resolves every mapped view in a single walk of the tree. A view whose type differs from its
    // cast throws ClassCastException here.
    final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
                this.btnShare = (ImageView) bindings[1];
                this.imgTransactionStatus = (ImageView) bindings[4];
                this.ivCoinIcon = (ImageView) bindings[5];
                this.layoutCommon = (FrameLayout) bindings[2];
                this.layoutContent = (ScrollView) bindings[3];
                // Slots are not in field order: layoutReceiveAddress comes from slot 14 and
                // layoutShow from slot 13, matching the table above.
                this.layoutReceiveAddress = (LinearLayout) bindings[14];
                this.layoutShow = (LinearLayout) bindings[13];
                this.rlRemark = (RelativeLayout) bindings[17];
                this.tvAmount = (TextView) bindings[6];
                this.tvCoinName = (TextView) bindings[7];
                this.tvFes = (TextView) bindings[15];
                this.tvFunds = (TextView) bindings[10];
                this.tvFundsDesc = (TextView) bindings[12];
                this.tvFundsType = (TextView) bindings[11];
                this.tvRemark = (TextView) bindings[18];
                this.tvTransactionHash = (TextView) bindings[16];
                this.tvTransactionStatus = (TextView) bindings[8];
                this.tvTransactionTime = (TextView) bindings[19];
                this.tvValue = (TextView) bindings[9];
                this.rootView = (android.widget.FrameLayout) bindings[0];
                // Only the root's layout tag is cleared here. The other views are located by id
                // through the table, so their tags are left as inflated.
                this.rootView.setTag(null);
            setRootTag(root);
            // Queues the first rebind, so the binding counts as pending until a pass runs.
            invalidateAll();
    }
@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and zeroes the flags under the lock. Clearing inside the lock means an invalidateAll
    // arriving during the pass sets the flags again and schedules a fresh pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
}

}

/*
 * Holds typed references to the views of a transaction detail screen whose root is a FrameLayout,
 * resolved once when the binding is built from an inflated layout. The static id table tells
 * mapBindings which array slot each view id fills, and the constructor casts each slot into its
 * public field. The layout binds no variables or expressions, so the dirty flag only records that
 * a rebind was requested, and executeBindings just clears it.
 */
package com.dalsatix.wallet.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;

public class ActivityTransactionDetailBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings. Slot 0 belongs to the root, so
     * these ids take slots 1 to 15, and the size passed to mapBindings is 16, one past the highest
     * slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_share, 1);
        sViewsWithIds.put(R.id.layout_common, 2);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.layout_content, 3);
        sViewsWithIds.put(R.id.img_transaction_status, 4);
        sViewsWithIds.put(R.id.tv_transaction_status, 5);
        sViewsWithIds.put(R.id.iv_coin_icon, 6);
        sViewsWithIds.put(R.id.tv_coin_name, 7);
        sViewsWithIds.put(R.id.tv_amount, 8);
        sViewsWithIds.put(R.id.tv_value, 9);
        sViewsWithIds.put(R.id.layout_send_address, 10);
        sViewsWithIds.put(R.id.layout_receive_address, 11);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.tv_miner_fee, 12);
        sViewsWithIds.put(R.id.tv_miner_fee_tip, 13);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.tv_transaction_hash, 14);
        sViewsWithIds.put(R.id.tv_transaction_time, 15);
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
    public final LinearLayout layoutSendAddress;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvCoinName;
    @NonNull
    public final TextView tvMinerFee;
    @NonNull
    public final TextView tvMinerFeeTip;
    @NonNull
    public final TextView tvTransactionHash;
    @NonNull
    public final TextView tvTransactionStatus;
    @NonNull
    public final TextView tvTransactionTime;
    @NonNull
    public final TextView tvValue;
    /**
     * Sets the single invalidate-all bit and schedules a rebind; since nothing is bound, that pass
     * only clears the flag.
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
        // Reads the flags under the same lock executeBindings takes to clear them, so this stays
        // true from a rebind request until a pass has taken the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist here; the method stores nothing and returns true for every id.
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
public ActivityTransactionDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root,  0);
    // Walks the inflated tree once and returns one slot per mapped view plus the root. Each cast
    // below throws ClassCastException if the layout puts a different view type under that id.
    final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
                this.btnShare = (ImageView) bindings[1];
                this.imgTransactionStatus = (ImageView) bindings[4];
                this.ivCoinIcon = (ImageView) bindings[6];
                this.layoutCommon = (FrameLayout) bindings[2];
                this.layoutContent = (ScrollView) bindings[3];
                this.layoutReceiveAddress = (LinearLayout) bindings[11];
                this.layoutSendAddress = (LinearLayout) bindings[10];
                this.tvAmount = (TextView) bindings[8];
                this.tvCoinName = (TextView) bindings[7];
                this.tvMinerFee = (TextView) bindings[12];
                this.tvMinerFeeTip = (TextView) bindings[13];
                this.tvTransactionHash = (TextView) bindings[14];
                this.tvTransactionStatus = (TextView) bindings[5];
                this.tvTransactionTime = (TextView) bindings[15];
                this.tvValue = (TextView) bindings[9];
                this.rootView = (android.widget.FrameLayout) bindings[0];
                // Clears the root's layout tag once the root is captured; setRootTag then stores
                // this binding on the root view.
                this.rootView.setTag(null);
            setRootTag(root);
            // Leaves a rebind pending from the start, so hasPendingBindings is true until the
            // first executeBindings.
            invalidateAll();
    }
@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and resets the flags in one locked step, so a request arriving during the pass sets
    // them again rather than being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
}

}

/*
 * Wraps the coin trade-list screen and wires its back button to close the activity. It exposes the
 * app bar, toolbar, tabs, balance texts, send and receive rows, swipe-refresh list, and loading
 * and error views as typed fields. The constructor fills 24 slots through mapBindings and creates
 * one click listener with source id 1 that routes back into _internalCallbackOnClick. The dirty
 * bits share the instance lock: setActivity raises bit 0x1 and invalidateAll raises bit 0x4.
 * executeBindings snapshots and clears them, and attaches the listener only when 0x4 was set. A
 * click reads the current activity at that moment and finishes it when one is set.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.data.model.BalanceCoin;
import com.dalsatix.wallet.android.features.center.transaction.CenterCoinTradeListActivity;

public class ActivityCenterCoinTradeListBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView coinIcon;
    @NonNull
    public final LinearLayout layoutContent;
    @Nullable
    public final View errorLayout;
    @Nullable
    public final View layoutLoading;
    @NonNull
    public final LinearLayout layoutOptReceive;
    @NonNull
    public final LinearLayout layoutOptSend;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout backgroundLayout;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TabLayout toolbarTab;
    @NonNull
    public final TextView tvCanUse;
    @NonNull
    public final TextView tvCoinAmoun;
    @NonNull
    public final TextView tvCoinAmount;
    @NonNull
    public final TextView tvCoinSymbol;
    @NonNull
    public final TextView tvFreeze;
    @NonNull
    public final TextView tvIntroduce;
    @NonNull
    public final TextView tvOptSend;
    @NonNull
    public final TextView tvTitle;
    @Nullable
    private CenterCoinTradeListActivity activity;
    @Nullable
    private BalanceCoin coin;
    /**
     * Created once in the constructor and attached to backButton. It forwards each click to
     * _internalCallbackOnClick with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    /**
     * All bits are set at first so the binding is pending from the start. The constructor's
     * invalidateAll replaces this with 4.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        (viewIdMap = new SparseIntArray()).put(R.id.layout_loading, 2);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(R.id.layout_error, 3);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(com.pandoras.wallet.android.R.id.layout_content, 4);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(R.id.coordinatorLayout, 5);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(com.pandoras.wallet.android.R.id.abl_bar, 6);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(R.id.collapsingToolbarLayout, 7);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(R.id.rl_backgound, 8);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(R.id.iv_coin_icon, 9);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(R.id.tv_coin_symbol, 10);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(R.id.tv_coin_amount, 11);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(R.id.tv_coin_amoun, 12);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(R.id.tv_can_use, 13);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(R.id.tv_freeze, 14);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(R.id.layout_opt_receive, 15);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(R.id.layout_opt_send, 16);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(R.id.tv_opt_send, 17);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(com.google.android.gms.R.id.toolbar, 18);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(com.pandoras.wallet.android.R.id.tv_title, 19);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(R.id.tv_introduce, 20);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(R.id.toolbar_tab, 21);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(R.id.swipeLayout, 22);
        ActivityCenterCoinTradeListBinding.viewIdMap.put(com.pandoras.wallet.android.R.id.recyclerView, 23);
    }

    public ActivityCenterCoinTradeListBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 24, ActivityCenterCoinTradeListBinding.includedLayouts, ActivityCenterCoinTradeListBinding.viewIdMap);
        this.appBarLayout = (AppBarLayout)bindings[6];
        this.collapsingToolbarLayout = (CollapsingToolbarLayout)bindings[7];
        this.coordinatorLayout = (CoordinatorLayout)bindings[5];
        this.backButton = (ImageView)bindings[1];
        // Removes the binding tag that mapBindings used to locate this view.
        this.backButton.setTag(null);
        this.coinIcon = (ImageView)bindings[9];
        this.layoutContent = (LinearLayout)bindings[4];
        this.errorLayout = (View)bindings[3];
        this.layoutLoading = (View)bindings[2];
        this.layoutOptReceive = (LinearLayout)bindings[15];
        this.layoutOptSend = (LinearLayout)bindings[16];
        this.rootLayout = (FrameLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView)bindings[23];
        this.backgroundLayout = (RelativeLayout)bindings[8];
        this.swipeLayout = (SwipeRefreshLayout)bindings[22];
        this.toolbar = (Toolbar)bindings[18];
        this.toolbarTab = (TabLayout)bindings[21];
        this.tvCanUse = (TextView)bindings[13];
        this.tvCoinAmoun = (TextView)bindings[12];
        this.tvCoinAmount = (TextView)bindings[11];
        this.tvCoinSymbol = (TextView)bindings[10];
        this.tvFreeze = (TextView)bindings[14];
        this.tvIntroduce = (TextView)bindings[20];
        this.tvOptSend = (TextView)bindings[17];
        this.tvTitle = (TextView)bindings[19];
        this.setRootTag(root);
        // Created after setRootTag and before invalidateAll, so the listener exists before the
        // first executeBindings pass can attach it.
        this.clickListener = (android.view.View.OnClickListener)new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 marks a full rebind and is the only bit that makes executeBindings attach
            // the click listener. The first pass after construction therefore sets it on
            // backButton.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Id 1 takes a CenterCoinTradeListActivity and id 7 a BalanceCoin, and both accept null.
        // Any other id returns false, and a value of the wrong type makes the cast throw.
        if (1 == variableId) {
            this.setActivity((CenterCoinTradeListActivity)variable);
        }
        else if (7 == variableId) {
            this.setCoin((BalanceCoin)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable final CenterCoinTradeListActivity Activity) {
        this.activity = Activity;
        // Bit 0x1 records the activity change. For example, flags of 0x4 from construction plus
        // this call give 0x5, and the next pass attaches the listener once and clears both bits.
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Notifies registered callbacks of property id 1 before scheduling the rebind.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setCoin(@Nullable final BalanceCoin Coin) {
        // Stores the coin as given, null included.
        this.coin = Coin;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        // Snapshot and reset happen in one locked step. A setter that runs meanwhile raises its
        // bit on the cleared value, and the next pass handles it instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CenterCoinTradeListActivity activity = this.activity;
        // A pass triggered only by setActivity carries 0x1 and skips this. The listener need not
        // be reattached because it reads the activity field at click time.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.backButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        // Copies the field once so the null check and the finish call see the same activity.
        // sourceId is not checked because only one listener, id 1, routes here. With no activity
        // set, the click does nothing.
        final CenterCoinTradeListActivity activity = this.activity;
        final boolean flag = activity !=null;
        if (flag) {
            // 点击返回逻辑
            activity.finish();
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

/*
 * Binds a transaction-list screen built from a CoordinatorLayout with a collapsing app bar, a
 * header with price text and recover and send actions, a toolbar with back, title and tabs, and a
 * ViewPager inside a NestedScrollView. The constructor puts the root at slot 0 and fifteen ids at
 * slots 1 to 15, then copies them into typed fields. The dirtyFlags value is guarded by the
 * instance lock; invalidateAll sets it and executeBindings only clears it.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;

public class ActivityEosTxListBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    @NonNull
    public final LinearLayout headLayout;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout layoutRecover;
    @NonNull
    public final LinearLayout layoutSend;
    @NonNull
    public final ViewPager mainVpContainer;
    @NonNull
    public final NestedScrollView nestedScrollView;
    /**
     * Unlike the other fields that hold the root, this one is public, so callers can reach the
     * CoordinatorLayout directly.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TabLayout toolbarTab;
    @NonNull
    public final TextView tvOptSend;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView txCerateCoin;
    @NonNull
    public final TextView txCeratePrice;
    @NonNull
    public final TextView txCeratePriceDiscount;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    private long dirtyFlags;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // Ids fill slots 1 to 15 in order, outermost app bar first.
        ActivityEosTxListBinding.viewIds.put(R.id.app_bar_layout, 1);
        ActivityEosTxListBinding.viewIds.put(R.id.collapsing_toolbar_layout, 2);
        ActivityEosTxListBinding.viewIds.put(R.id.head_layout, 3);
        ActivityEosTxListBinding.viewIds.put(R.id.tx_cerate_coin, 4);
        ActivityEosTxListBinding.viewIds.put(com.pandoras.wallet.android.R.id.tx_cerate_price, 5);
        ActivityEosTxListBinding.viewIds.put(R.id.tx_cerate_price_discount, 6);
        ActivityEosTxListBinding.viewIds.put(R.id.layout_recover, 7);
        ActivityEosTxListBinding.viewIds.put(com.pandoras.wallet.android.R.id.layout_send, 8);
        ActivityEosTxListBinding.viewIds.put(R.id.tv_opt_send, 9);
        // The toolbar at slot 10 must be an android.support.v7.widget.Toolbar to match the cast in
        // the constructor.
        ActivityEosTxListBinding.viewIds.put(com.google.android.gms.R.id.toolbar, 10);
        ActivityEosTxListBinding.viewIds.put(com.pandoras.wallet.android.R.id.iv_back, 11);
        ActivityEosTxListBinding.viewIds.put(com.pandoras.wallet.android.R.id.tv_title, 12);
        ActivityEosTxListBinding.viewIds.put(R.id.toolbar_tab, 13);
        // The ids nsv and main_vp_container fill slots 14 and 15, which become nestedScrollView
        // and mainVpContainer; the field names differ from the ids.
        ActivityEosTxListBinding.viewIds.put(R.id.nsv, 14);
        ActivityEosTxListBinding.viewIds.put(R.id.main_vp_container, 15);
    }

    public ActivityEosTxListBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Size 16 is the root plus fifteen ids; there is no inner layout slot in this layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, ActivityEosTxListBinding.includedLayouts, ActivityEosTxListBinding.viewIds);
        this.appBarLayout = (AppBarLayout)bindings[1];
        this.collapsingToolbarLayout = (CollapsingToolbarLayout)bindings[2];
        this.headLayout = (LinearLayout)bindings[3];
        this.ivBack = (ImageView)bindings[11];
        this.layoutRecover = (LinearLayout)bindings[7];
        this.layoutSend = (LinearLayout)bindings[8];
        // Reads slot 15, the highest one, so the array must have at least 16 entries.
        this.mainVpContainer = (ViewPager)bindings[15];
        this.nestedScrollView = (NestedScrollView)bindings[14];
        (this.rootLayout = (CoordinatorLayout)bindings[0]).setTag((Object)null);
        this.toolbar = (Toolbar)bindings[10];
        this.toolbarTab = (TabLayout)bindings[13];
        this.tvOptSend = (TextView)bindings[9];
        this.tvTitle = (TextView)bindings[12];
        this.txCerateCoin = (TextView)bindings[4];
        this.txCeratePrice = (TextView)bindings[5];
        this.txCeratePriceDiscount = (TextView)bindings[6];
        // Makes this binding retrievable from the root view's tag.
        this.setRootTag(root);
        // Sets a pending rebind so executeBindings runs once after construction.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Scheduled outside the lock; executeBindings takes the lock itself when it runs.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a rebind is pending.
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Any variable id is accepted and its value is dropped.
        return true;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so false is always returned.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            // Resetting to 0 ends the rebind; no view is written.
            this.dirtyFlags = 0L;
        }
    }
}

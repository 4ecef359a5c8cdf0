/*
 * Holds typed references to the views of an activity layout and to three nested bindings for
 * included sub-layouts, all taken once from the inflated root. The layout has a toolbar, two tab
 * strips, a view pager, a search text, a swipe refresh container, and loading and error views. The
 * static block records where each view and include sits in a flat array, mapBindings fills that
 * array, and the constructor casts each slot into a field. The only state is a dirty bit mask
 * guarded by the instance lock: onFieldChange raises one bit per include, invalidateAll resets it,
 * and executeBindings clears it before running each include. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also pass each call down to the three includes.
 */
package com.dalsatix.wallet.android.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.widget.SwipeRefreshLayout;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;

public class ActivityDiscoverBinding extends ViewDataBinding {
    /**
     * Records which tagged container views hold an include, with each include's layout name,
     * binding slot and layout resource; 18 is the total number of binding slots.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts;
    /**
     * Maps the ids of views that carry no binding tag to their slot in the bindings array, so
     * mapBindings can place views it finds only by id.
     */
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @Nullable
    public final LayoutBannerHomeBinding bannerHomeBinding;
    @Nullable
    public final LayoutDisItemBinding disItemBinding;
    @Nullable
    public final LayoutDisMeBinding disMeBinding;
    @NonNull
    public final TextView editSearch;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    @Nullable
    public final View errorLayout;
    @Nullable
    public final View loadingLayout;
    @NonNull
    public final ViewPager mainVpContainer;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    private final RelativeLayout relativeLayout;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final TextView otcWallet;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CommonTabLayout toolbarTab;
    @NonNull
    public final SlidingTabLayout toolbarTabItem;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;
    /**
     * Pending-work bit mask; it starts with every bit set, and the constructor's invalidateAll
     * replaces it with 0x8 before any binding runs. Bits 0x1, 0x2 and 0x4 mark the item, me and
     * banner includes as changed.
     */
    private long mDirtyFlags = -1L;

    static {
        includedLayouts = new IncludedLayouts(18);
        // The view in slot 2, the relative layout, contains one include whose binding is stored in
        // slot 5.
        includedLayouts.setIncludes(2,
                new String[] {"layout_banner_home"},
                new int[] {5},
                new int[] {R.layout.layout_banner_home});
        // Slot 1, the linear layout, contains two includes: layout_dis_me goes to slot 6 and
        // layout_dis_item to slot 7, paired by position across the name, slot and resource arrays.
        includedLayouts.setIncludes(1,
                new String[] {"layout_dis_me", "layout_dis_item"},
                new int[] {6, 7},
                new int[] {R.layout.layout_dis_me,
                        R.layout.layout_dis_item});
        // Slots 3, 4 and 8 to 17 are views found by id only. Each value must stay below the array
        // size 18 passed to mapBindings, so a new entry here needs that size raised.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.layout_loading, 3);
        viewIds.put(R.id.layout_error, 4);
        viewIds.put(R.id.swipeLayout, 8);
        viewIds.put(R.id.root_layout, 9);
        viewIds.put(R.id.app_bar_layout, 10);
        viewIds.put(R.id.collapsing_toolbar_layout, 11);
        viewIds.put(R.id.otc_wallet, 12);
        viewIds.put(R.id.edit_search, 13);
        viewIds.put(com.google.android.gms.R.id.toolbar, 14);
        viewIds.put(R.id.toolbar_tab, 15);
        viewIds.put(R.id.toolbar_tab_item, 16);
        viewIds.put(R.id.main_vp_container, 17);
    }
    public ActivityDiscoverBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the count of local observable fields, one per include, matching cases 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3);
        // Walks the root once and fills 18 slots: the tagged views, include bindings created from
        // includedLayouts, and id-only views from viewIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18, includedLayouts, viewIds);
        this.appBarLayout = (AppBarLayout) bindings[10];
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[11];
        this.frameLayout = (FrameLayout) bindings[0];
        // The tagged containers in slots 0, 1 and 2 have their binding tags cleared once mapped,
        // which leaves the view tag free for other use.
        this.frameLayout.setTag(null);
        this.editSearch = (TextView) bindings[13];
        this.linearLayout = (LinearLayout) bindings[1];
        this.linearLayout.setTag(null);
        this.bannerHomeBinding = (LayoutBannerHomeBinding) bindings[5];
        // Marks each include as contained by this binding, so its rebind requests are forwarded
        // here instead of being scheduled on its own.
        setContainedBinding(this.bannerHomeBinding);
        this.disItemBinding = (LayoutDisItemBinding) bindings[7];
        setContainedBinding(this.disItemBinding);
        this.disMeBinding = (LayoutDisMeBinding) bindings[6];
        setContainedBinding(this.disMeBinding);
        this.errorLayout = (View) bindings[4];
        this.loadingLayout = (View) bindings[3];
        this.mainVpContainer = (ViewPager) bindings[17];
        this.relativeLayout = (RelativeLayout) bindings[2];
        this.relativeLayout.setTag(null);
        this.otcWallet = (TextView) bindings[12];
        this.rootLayout = (CoordinatorLayout) bindings[9];
        this.swipeLayout = (SwipeRefreshLayout) bindings[8];
        this.toolbar = (Toolbar) bindings[14];
        this.toolbarTab = (CommonTabLayout) bindings[15];
        this.toolbarTabItem = (SlidingTabLayout) bindings[16];
        // Stores this binding as the root view's tag so it can be looked up from the view later.
        setRootTag(root);
        // Must come after every field is assigned, because invalidateAll dereferences the three
        // include fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned rather than OR-ed, so earlier include bits are dropped; the
                // includes are invalidated directly below instead.
                mDirtyFlags = 0x8L;
        }
        bannerHomeBinding.invalidateAll();
        disMeBinding.invalidateAll();
        disItemBinding.invalidateAll();
        // Schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The mask is read under the same lock its writers use. After that, the includes are
        // checked in turn, and the first one with pending work makes the result true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bannerHomeBinding.hasPendingBindings()) {
            return true;
        }
        if (disMeBinding.hasPendingBindings()) {
            return true;
        }
        if (disItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The includes get the same owner, so anything they observe follows the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        bannerHomeBinding.setLifecycleOwner(lifecycleOwner);
        disMeBinding.setLifecycleOwner(lifecycleOwner);
        disItemBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 are the item, me and banner includes; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onDisItemChanged((LayoutDisItemBinding) object, fieldId);
            case 1 :
                return onDisMeChanged((LayoutDisMeBinding) object, fieldId);
            case 2 :
                return onBannerHomeChanged((LayoutBannerHomeBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole included binding
    private boolean onDisItemChanged(LayoutDisItemBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that a rebind is needed.
            return true;
        }
        return false;
    }
    private boolean onDisMeChanged(LayoutDisMeBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onBannerHomeChanged(LayoutBannerHomeBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask inside the lock means a change that arrives while the
            // includes run sets fresh bits and leads to another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each include runs its own pending bindings in this order; this binding has no bound
        // expressions of its own.
        executeBindingsOn(bannerHomeBinding);
        executeBindingsOn(disMeBinding);
        executeBindingsOn(disItemBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables; the value is ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

}

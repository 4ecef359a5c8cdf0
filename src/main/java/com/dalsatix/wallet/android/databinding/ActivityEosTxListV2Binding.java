/*
 * Holds direct references to the transaction-list screen's views. The constructor walks the
 * inflated tree once and stores ten views found by id, plus the root coordinator, in public final
 * fields. The layout has no variables or expressions, so the dirty flag only tracks whether a bind
 * pass is pending, and executeBindings applies nothing.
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

import com.dalsatix.wallet.android.R;

public class ActivityEosTxListV2Binding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Maps each layout view id to its slot in the array that mapBindings fills. Slot 0 is kept for
     * the root, so the ids use 1 through 10.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ImageView headImageView;
    @NonNull
    public final LinearLayout headLayout;
    @NonNull
    public final LinearLayout layoutOne;
    @NonNull
    public final LinearLayout layoutTwo;
    @NonNull
    public final ViewPager mainViewPager;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TabLayout toolbarTabLayout;
    /**
     * Every bit is set, so a bind pass counts as pending from construction until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    static {
        viewIdMap.put(R.id.app_bar_layout, 1);
        viewIdMap.put(R.id.collapsing_toolbar_layout, 2);
        viewIdMap.put(R.id.head_layout, 3);
        viewIdMap.put(R.id.head_iv, 4);
        viewIdMap.put(R.id.one, 5);
        viewIdMap.put(R.id.two, 6);
        viewIdMap.put(com.google.android.gms.R.id.toolbar, 7);
        viewIdMap.put(R.id.toolbar_tab, 8);
        viewIdMap.put(R.id.nsv, 9);
        viewIdMap.put(R.id.main_vp_container, 10);
    }

    public ActivityEosTxListV2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots hold the root at index 0 and the ten ids from viewIdMap. An id absent from
        // the layout leaves its slot null.
        Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewIdMap);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[2];
        this.headImageView = (ImageView) bindings[4];
        this.headLayout = (LinearLayout) bindings[3];
        this.mainViewPager = (ViewPager) bindings[10];
        this.nestedScrollView = (NestedScrollView) bindings[9];
        this.layoutOne = (LinearLayout) bindings[5];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // The root's layout tag is cleared so that setRootTag can store this binding object on the
        // root instead.
        this.coordinatorLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[7];
        this.toolbarTabLayout = (TabLayout) bindings[8];
        this.layoutTwo = (LinearLayout) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses, and it means everything must be rebound.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use, so a flag set on
        // another thread is seen.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as accepted, though the value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are taken and cleared together. An invalidateAll that arrives after this point
        // sets them again and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}

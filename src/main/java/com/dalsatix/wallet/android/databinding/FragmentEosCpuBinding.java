/*
 * Holds typed references for a screen with two parallel sections plus a TabLayout and a
 * ViewPagerForScrollView, all inside a refresh layout with loading and empty placeholders. Each
 * section has a title, two value labels, a type label, a rate label and a ProgressBar. One
 * mapBindings pass in the constructor fills every field. No variables are bound, so the flag cycle
 * of invalidateAll, requestRebind and executeBindings touches no view and only feeds
 * hasPendingBindings.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.widget.ViewPagerForScrollView;

public class FragmentEosCpuBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    @NonNull
    public final TextView cpuRate;
    @NonNull
    public final NestedScrollView layoutContent;
    @Nullable
    public final View emptyLayout;
    @Nullable
    public final View layoutLoading;
    @NonNull
    public final SwipeRefreshLayout layoutRefresh;
    @NonNull
    public final TextView netRate;
    @NonNull
    public final ProgressBar pbCpu;
    @NonNull
    public final ProgressBar pbNet;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView secondTitleText;
    @NonNull
    public final TextView typeText;
    @NonNull
    public final TextView secondTypeText;
    @NonNull
    public final TextView value2Cpu;
    @NonNull
    public final TextView value2Net;
    @NonNull
    public final TextView valueCpu;
    @NonNull
    public final TextView valueNet;
    @NonNull
    public final ViewPagerForScrollView viewPager;
    @NonNull
    private final FrameLayout rootLayout;
    
    /**
     * Set to -1 before the constructor body runs; invalidateAll replaces it with 1 and
     * executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;
    
    public FragmentEosCpuBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // 19 slots: slot 0 is the root FrameLayout, found by binding tag, and slots 1 to 18 come
        // from viewIds.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 19, FragmentEosCpuBinding.includes, FragmentEosCpuBinding.viewIds);
        // Each section takes six consecutive slots in the same order (title, value, second value,
        // type, rate, progress bar): 5 to 10 for the first and 11 to 16 for the second, so
        // valueCpu at 6 pairs with valueNet at 12 and pbCpu at 10 with pbNet at 16.
        this.cpuRate = (TextView) mapBindings[9];
        this.layoutContent = (NestedScrollView) mapBindings[4];
        // The empty and loading placeholders are typed only as View, so they offer just View
        // methods without a cast.
        this.emptyLayout = (View) mapBindings[1];
        this.layoutLoading = (View) mapBindings[2];
        this.layoutRefresh = (SwipeRefreshLayout) mapBindings[3];
        this.rootLayout = (FrameLayout) mapBindings[0];
        // Only the root was located by binding tag, so only its tag is cleared.
        this.rootLayout.setTag((Object)null);
        this.netRate = (TextView) mapBindings[15];
        this.pbCpu = (ProgressBar) mapBindings[10];
        this.pbNet = (ProgressBar) mapBindings[16];
        this.tabLayout = (TabLayout) mapBindings[17];
        this.titleText = (TextView) mapBindings[5];
        this.secondTitleText = (TextView) mapBindings[11];
        this.typeText = (TextView) mapBindings[8];
        this.secondTypeText = (TextView) mapBindings[14];
        this.value2Cpu = (TextView) mapBindings[7];
        this.value2Net = (TextView) mapBindings[13];
        this.valueCpu = (TextView) mapBindings[6];
        this.valueNet = (TextView) mapBindings[12];
        // The tab strip and pager take the last two slots, 17 and 18.
        this.viewPager = (ViewPagerForScrollView) mapBindings[18];
        this.setRootTag(root);
        // Queues the first bind; until it runs, hasPendingBindings returns true.
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
        // Same lock as the writers, so the value read is never one that a concurrent reset is
        // halfway through.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
    
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    /**
     * Takes and clears the flags together; with no expressions in the layout there is nothing
     * further to apply.
     */
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
    
    static {
        // Resource id to slot index for slots 1 to 18; every index here must match the cast for
        // the same slot in the constructor, for example R.id.pb_net maps to 16, which becomes the
        // ProgressBar pbNet.
        FragmentEosCpuBinding.viewIds.put(R.id.layout_empty, 1);
        FragmentEosCpuBinding.viewIds.put(R.id.layout_loading, 2);
        FragmentEosCpuBinding.viewIds.put(com.pandoras.wallet.android.R.id.layout_refresh, 3);
        FragmentEosCpuBinding.viewIds.put(com.pandoras.wallet.android.R.id.layout_content, 4);
        FragmentEosCpuBinding.viewIds.put(R.id.title, 5);
        FragmentEosCpuBinding.viewIds.put(R.id.value_cpu, 6);
        FragmentEosCpuBinding.viewIds.put(R.id.value2_cpu, 7);
        FragmentEosCpuBinding.viewIds.put(R.id.type, 8);
        FragmentEosCpuBinding.viewIds.put(R.id.cpu_rate, 9);
        FragmentEosCpuBinding.viewIds.put(R.id.pb_cpu, 10);
        FragmentEosCpuBinding.viewIds.put(R.id.title2, 11);
        FragmentEosCpuBinding.viewIds.put(R.id.value_net, 12);
        FragmentEosCpuBinding.viewIds.put(R.id.value2_net, 13);
        FragmentEosCpuBinding.viewIds.put(R.id.type2, 14);
        FragmentEosCpuBinding.viewIds.put(R.id.net_rate, 15);
        FragmentEosCpuBinding.viewIds.put(R.id.pb_net, 16);
        FragmentEosCpuBinding.viewIds.put(com.pandoras.wallet.android.R.id.tabLayout, 17);
        FragmentEosCpuBinding.viewIds.put(com.pandoras.wallet.android.R.id.viewPager, 18);
    }
}

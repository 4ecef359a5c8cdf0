/*
 * Holds typed references to the views of a screen with a title, a type label, a CPU rate text and
 * progress bar, a tab strip with a pager, and empty, loading, refresh and scrolling content
 * containers. The constructor resolves each view once through mapBindings and stores it in a final
 * field for callers to use directly. The binding stores no variables and observes nothing. Its
 * dirty flag only lets invalidateAll, hasPendingBindings and executeBindings follow the base class
 * cycle, and executeBindings just resets the flag.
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

public class FragmentEosRamBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.layout_empty, 1);
        viewIndexMap.put(R.id.layout_loading, 2);
        viewIndexMap.put(com.pandoras.wallet.android.R.id.layout_refresh, 3);
        viewIndexMap.put(com.pandoras.wallet.android.R.id.layout_content, 4);
        viewIndexMap.put(R.id.title, 5);
        viewIndexMap.put(R.id.type, 6);
        viewIndexMap.put(R.id.cpu_rate, 7);
        viewIndexMap.put(R.id.pb_cpu, 8);
        viewIndexMap.put(com.pandoras.wallet.android.R.id.tabLayout, 9);
        viewIndexMap.put(com.pandoras.wallet.android.R.id.viewPager, 10);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports work even before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long dirtyFlags = -1L;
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
    private final FrameLayout rootLayout;

    @NonNull
    public final ProgressBar pbCpu;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView typeView;

    @NonNull
    public final ViewPagerForScrollView viewPager;


    public FragmentEosRamBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);
        // Asks for 11 slots: the root at index 0 plus the highest mapped index, 10. Adding a
        // higher index to viewIndexMap would require raising this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIndexMap);
        this.cpuRate = (TextView) bindings[7];
        this.layoutContent = (NestedScrollView) bindings[4];
        this.emptyLayout = (View) bindings[1];
        this.layoutLoading = (View) bindings[2];
        this.layoutRefresh = (SwipeRefreshLayout) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        // mapBindings located the root through its layout tag. Once the view is captured, that tag
        // is cleared.
        this.rootLayout.setTag(null);
        this.pbCpu = (ProgressBar) bindings[8];
        this.tabLayout = (TabLayout) bindings[9];
        this.titleView = (TextView) bindings[5];
        this.typeView = (TextView) bindings[6];
        this.viewPager = (ViewPagerForScrollView) bindings[10];
        // Attaches this binding to the root view so the view can later be resolved back to this
        // object.
        setRootTag(root);
        // Schedules a first bind pass so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding sets. Any nonzero value keeps
                // hasPendingBindings true until executeBindings clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the same lock that invalidateAll uses, so a flag
            // set during a pass is not lost between the read and the reset. No view is updated
            // afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

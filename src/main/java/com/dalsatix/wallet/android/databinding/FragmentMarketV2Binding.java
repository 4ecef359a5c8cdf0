/*
 * Holds direct references to a screen made of a ViewTop view, a SlidingTabLayout and a ViewPager
 * under a LinearLayout root. No data is bound. The constructor resolves the views once, and the
 * single dirty flag only lets invalidateAll, hasPendingBindings and executeBindings follow the
 * base class cycle.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.main.wallet_b.view.ViewTop;
import com.flyco.tablayout.SlidingTabLayout;

public class FragmentMarketV2Binding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.toolbar_tab_item, 1);
        viewIndexMap.put(R.id.layout_bottom_asset_bg, 2);
        viewIndexMap.put(com.pandoras.wallet.android.R.id.viewPager, 3);
    }

    private long dirtyFlags = -1L;
    @NonNull
    public final ViewTop topView;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final SlidingTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;


    public FragmentMarketV2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);
        // Four slots hold the root at 0 plus mapped indexes 1 to 3. A new mapped view needs this
        // count raised.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexMap);
        this.topView = (ViewTop) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root was located through its layout tag by mapBindings; the tag is cleared once the
        // view is stored.
        this.rootLayout.setTag(null);
        this.tabLayout = (SlidingTabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 schedules one bind pass, and the flag stays set until
                // executeBindings runs.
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
            // The flag is read and reset under the lock, then the method returns without updating
            // any view.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

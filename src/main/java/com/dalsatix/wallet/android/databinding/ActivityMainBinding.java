/*
 * Gives the main screen direct access to its bottom navigation bar and the content frame, both
 * looked up once when the binding is built. There are no bound variables, so a bind pass only
 * clears the pending flag.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dalsatix.wallet.android.R;

public class ActivityMainBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final AHBottomNavigation bottomNavigation;
    public final FrameLayout contentFrame;
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        viewIdMap.put(R.id.content_frame, 1);
        viewIdMap.put(R.id.bottom_navigation, 2);
    }

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots, as viewIdMap assigns them: the root FrameLayout at 0, the content frame at
        // 1 and the navigation bar at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIdMap);
        this.bottomNavigation = (AHBottomNavigation) bindings[2];
        this.contentFrame = (FrameLayout) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clearing the root's layout tag lets setRootTag attach this binding to the root instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores the value and still reports every id as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flag is read and cleared together under the lock, so hasPendingBindings returns
        // false once this pass runs.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}

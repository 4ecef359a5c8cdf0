/*
 * Wraps a coin-selection screen that holds a SwipeRefreshLayout at slot 1 and a RecyclerView at
 * slot 2, with the root FrameLayout at slot 0. It declares no binding variables. invalidateAll,
 * executeBindings and hasPendingBindings therefore only raise, clear and report a pending flag
 * kept under the instance lock.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.pandoras.wallet.android.R;

public class ActivityCoinSelectEosBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        (viewIdMap = new SparseIntArray()).put(R.id.layout_refresh, 1);
        ActivityCoinSelectEosBinding.viewIdMap.put(R.id.recyclerView, 2);
    }

    public ActivityCoinSelectEosBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, ActivityCoinSelectEosBinding.includedLayouts, ActivityCoinSelectEosBinding.viewIdMap);
        this.refreshLayout = (SwipeRefreshLayout)bindings[1];
        this.rootLayout = (FrameLayout)bindings[0];
        // Clears the inflation tag on the root once mapBindings has read it.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView)bindings[2];
        this.setRootTag(root);
        // dirtyFlags drops from all bits set to 1, leaving the binding pending until
        // executeBindings runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true from construction, or after any invalidateAll, until the next
            // executeBindings pass.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        final boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags in one locked step; no view is touched.
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

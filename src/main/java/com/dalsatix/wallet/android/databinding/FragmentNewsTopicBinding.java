/*
 * Exposes a swipe-to-refresh container and its RecyclerView from an inflated layout with a private
 * FrameLayout root. Slots come from mapBindings over 3 entries, with slot 0 for the root. No data
 * is bound, so each rebind only resets the dirty flag.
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

import com.dalsatix.wallet.android.R;

public class FragmentNewsTopicBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps the swipe container to slot 1 and the RecyclerView to slot 2.
     */
    @Nullable
    private static final SparseIntArray viewIdsMap;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout rootLayout;

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.swipeLayout, 1);
        viewIdsMap.put(com.pandoras.wallet.android.R.id.recyclerView, 2);
    }

    public FragmentNewsTopicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Size 3 covers the root and both ids. An absent id leaves its field null, and a
        // mismatched view type throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdsMap);
        this.rootLayout = (FrameLayout) bindings[0];
        // The tag that identified the root is no longer needed after mapping.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.swipeLayout = (SwipeRefreshLayout) bindings[1];
        setRootTag(root);
        // Placed after the field assignments so the first rebind runs on a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always returns true and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Atomically reads and zeroes the flags, so hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
}

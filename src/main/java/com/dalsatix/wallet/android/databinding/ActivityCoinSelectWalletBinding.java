/*
 * Wraps a wallet coin-selection screen whose only exposed view is the RecyclerView at slot 1, with
 * the root FrameLayout at slot 0. It has no binding variables. The dirty flag, shared under the
 * instance lock by invalidateAll, executeBindings and hasPendingBindings, only records whether a
 * rebind is pending.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.pandoras.wallet.android.R;

public class ActivityCoinSelectWalletBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        (viewIdMap = new SparseIntArray()).put(R.id.recyclerView, 1);
    }

    public ActivityCoinSelectWalletBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Size 2 covers the root slot and the one mapped id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, ActivityCoinSelectWalletBinding.includedLayouts, ActivityCoinSelectWalletBinding.viewIdMap);
        this.rootLayout = (FrameLayout)bindings[0];
        // Clears the inflation tag on the root after mapping, before setRootTag attaches this
        // binding.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView)bindings[1];
        this.setRootTag(root);
        // dirtyFlags becomes 1, so hasPendingBindings is true until the first executeBindings pass
        // clears it.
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
            // Clears the flags under the lock; nothing is bound to any view.
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

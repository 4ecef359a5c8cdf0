/*
 * Wraps a coin-selection screen whose only exposed view is the RecyclerView at slot 1, with the
 * root FrameLayout at slot 0. The binding carries no variables, so its dirty-flag cycle only
 * tracks whether a rebind is pending: invalidateAll sets the flag, and executeBindings clears it.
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

import com.dalsatix.wallet.android.R;

public class ActivityCoinSelectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final RecyclerView rvContent;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        (viewIdMap = new SparseIntArray()).put(R.id.rv_content, 1);
    }

    public ActivityCoinSelectBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Size 2 covers the root slot and the single mapped id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, ActivityCoinSelectBinding.includedLayouts, ActivityCoinSelectBinding.viewIdMap);
        this.rootLayout = (FrameLayout)bindings[0];
        // Clears the inflation tag on the root once mapping is done.
        this.rootLayout.setTag(null);
        this.rvContent = (RecyclerView)bindings[1];
        this.setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind, so hasPendingBindings is true until the
        // first executeBindings pass.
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
            // Clears the flags under the instance lock; no view is updated in this pass.
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

/*
 * Holds direct references to the views of one fragment layout, found in a single pass over the
 * inflated tree by ViewDataBinding.mapBindings. The layout declares no binding variables or
 * expressions, so the dirty-flag cycle never writes to a view: invalidateAll sets a flag and
 * schedules a rebind through requestRebind, and executeBindings clears the flag. That flag only
 * feeds hasPendingBindings. Callers use the public view fields once construction has finished.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.pandoras.wallet.android.R;

public class FragmentAssetBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final AppBarLayout appBar;
    @Nullable
    public final View  assetHeader;
    @Nullable
    public final View  funcBar;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final CollapsingToolbarLayout toolbarLayout;
    @NonNull
    private final CoordinatorLayout rootLayout;
    
    /**
     * Zero means no bind is pending; any nonzero value makes hasPendingBindings return true until
     * executeBindings resets it.
     */
    private long dirtyFlags;
    
    public FragmentAssetBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Array of 7 slots: slot 0 is the root, slots 1 and 2 are views located by their binding
        // tags in the layout, and slots 3 to 6 are filled by resource id through viewIds.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, FragmentAssetBinding.includes, FragmentAssetBinding.viewIds);
        this.appBar = (AppBarLayout) mapBindings[1];
        // Views located by binding tag have that tag cleared, which frees the tag for later use;
        // views found through viewIds keep their tags.
        this.appBar.setTag((Object)null);
        this.funcBar = (View) mapBindings[4];
        this.assetHeader = (View) mapBindings[3];
        this.refreshLayout = (SwipeRefreshLayout) mapBindings[5];
        this.rootLayout = (CoordinatorLayout) mapBindings[0];
        this.rootLayout.setTag((Object)null);
        this.toolbarLayout = (CollapsingToolbarLayout) mapBindings[2];
        this.toolbarLayout.setTag((Object)null);
        this.recyclerView = (RecyclerView) mapBindings[6];
        this.setRootTag(root);
        // Replaces the -1 set above with 1 and queues the first bind.
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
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
    
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
    
    static {
        includes = null;
        // Maps each resource id to the slot mapBindings fills; these slot numbers must match the
        // indexes cast in the constructor.
        viewIds = new SparseIntArray();
        FragmentAssetBinding.viewIds.put(R.id.layout_asset_header, 3);
        FragmentAssetBinding.viewIds.put(com.dalsatix.wallet.android.R.id.layout_asset_funcbar, 4);
        FragmentAssetBinding.viewIds.put(R.id.layout_refresh, 5);
        FragmentAssetBinding.viewIds.put(R.id.recyclerView, 6);
    }
}

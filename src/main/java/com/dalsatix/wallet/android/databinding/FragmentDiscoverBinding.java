/*
 * Gives a list screen typed access to its root frame, an inner layout, loading and error
 * placeholders, a text label and a pull-to-refresh RecyclerView. The constructor locates the views
 * once through mapBindings. There are no binding variables, so executeBindings only clears the
 * dirty flag that invalidateAll set, and hasPendingBindings reports whether that has happened.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;

public class FragmentDiscoverBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final FrameLayout contentFrame;
    @Nullable
    public final View errorLayout;
    @Nullable
    public final View loadingLayout;
    @NonNull
    public final TextView otcWalletText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;
    
    /**
     * Starts at -1, the constructor's invalidateAll sets it to 1, and executeBindings drops it to
     * 0.
     */
    private long dirtyFlags = -1L;
    
    public FragmentDiscoverBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // 7 slots: slot 0 is the root and slot 1 an inner layout, both found by binding tag; slots
        // 2 to 6 come from viewIds.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, FragmentDiscoverBinding.includes, FragmentDiscoverBinding.viewIds);
        // The field named rootLayout reads slot 1, a RelativeLayout, while the inflated root in
        // slot 0 is held as contentFrame.
        this.rootLayout = (RelativeLayout) mapBindings[1];
        this.rootLayout.setTag((Object)null);
        this.contentFrame = (FrameLayout) mapBindings[0];
        // Both tag-located views have their binding tags cleared; the id-located ones below keep
        // theirs.
        this.contentFrame.setTag((Object)null);
        this.errorLayout = (View) mapBindings[3];
        // The placeholder layouts are typed as View, so only View methods are available on them
        // without a cast.
        this.loadingLayout = (View) mapBindings[2];
        this.otcWalletText = (TextView) mapBindings[4];
        this.recyclerView = (RecyclerView) mapBindings[6];
        this.swipeLayout = (SwipeRefreshLayout) mapBindings[5];
        this.setRootTag(root);
        // Queues the first bind; nothing is applied to the views when it runs.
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
    
    /**
     * Resets the flag under the lock so hasPendingBindings turns false.
     */
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
    
    static {
        // Slot 1 has no entry here because it is found by binding tag; each id below fills the
        // slot the constructor casts.
        FragmentDiscoverBinding.viewIds.put(R.id.layout_loading, 2);
        FragmentDiscoverBinding.viewIds.put(R.id.layout_error, 3);
        FragmentDiscoverBinding.viewIds.put(R.id.otc_wallet, 4);
        FragmentDiscoverBinding.viewIds.put(R.id.swipeLayout, 5);
        FragmentDiscoverBinding.viewIds.put(com.pandoras.wallet.android.R.id.recyclerView, 6);
    }
}

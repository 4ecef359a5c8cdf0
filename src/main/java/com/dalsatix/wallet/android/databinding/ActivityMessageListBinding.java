/*
 * Holds the message list screen's views: the back button, the tab strip, and the swipe-to-refresh
 * container with its recycler list. They are found once from the inflated layout when the binding
 * is constructed. With no variables or expressions, invalidateAll and executeBindings only set and
 * clear the flag that hasPendingBindings checks.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.common.TabLayoutView;
import com.dalsatix.wallet.android.features.main.wallet_b.view.ViewLineTop;

public class ActivityMessageListBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final ImageView backButton;
    public final ViewLineTop bottomContentBg;
    public final TabLayoutView tabLayoutView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        viewIdMap.put(R.id.btn_header_back, 1);
        viewIdMap.put(R.id.tablayout, 2);
        viewIdMap.put(R.id.layout_bottom_content_bg, 3);
        viewIdMap.put(R.id.swipeLayout, 4);
        // Slot 5, the recycler list, uses an id from another R class. Slot 0 stays free for the
        // root LinearLayout.
        viewIdMap.put(com.pandoras.wallet.android.R.id.recyclerView, 5);
    }

    public ActivityMessageListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five mapped ids. A slot stays null if its id is absent from
        // the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIdMap);
        this.backButton = (ImageView) bindings[1];
        this.bottomContentBg = (ViewLineTop) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[4];
        this.tabLayoutView = (TabLayoutView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single full-rebind bit; requestRebind then schedules the pass.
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
        // Accepts any id and discards the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing under the lock means a later invalidateAll starts a fresh pending pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}

/*
 * Binds a layout that has loading and error views, a header with a coin icon, a segment control
 * and a ViewPager, giving typed access to each view found in the tree. Construction maps the views
 * through viewIds into an array of seven slots and copies them into fields. The lock-guarded
 * dirtyFlags value tracks whether a rebind is pending, and executeBindings only resets it.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.widget.SegementView;

public class ActivityEosResourceBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final ImageView ivCoinIcon;
    /**
     * Nullable because its slot stays null when the tree has no view with the layout_error id.
     */
    @Nullable
    public final View layoutError;
    @Nullable
    public final View layoutLoading;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final SegementView svSegement;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    private long dirtyFlags;

    static {
        // No included layouts, so placement relies on viewIds alone.
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // Six ids fill slots 1 to 6, starting with the loading and error views.
        ActivityEosResourceBinding.viewIds.put(R.id.layout_loading, 1);
        ActivityEosResourceBinding.viewIds.put(R.id.layout_error, 2);
        ActivityEosResourceBinding.viewIds.put(R.id.header, 3);
        ActivityEosResourceBinding.viewIds.put(R.id.iv_coin_icon, 4);
        ActivityEosResourceBinding.viewIds.put(R.id.sv_segement, 5);
        ActivityEosResourceBinding.viewIds.put(com.pandoras.wallet.android.R.id.viewPager, 6);
    }

    public ActivityEosResourceBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Size 7 is the root at slot 0 plus the six mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, ActivityEosResourceBinding.includedLayouts, ActivityEosResourceBinding.viewIds);
        this.header = (RelativeLayout)bindings[3];
        this.ivCoinIcon = (ImageView)bindings[4];
        // Cast only to View, so any view type under that id fits this field.
        this.layoutError = (View)bindings[2];
        this.layoutLoading = (View)bindings[1];
        (this.rootLayout = (LinearLayout)bindings[0]).setTag((Object)null);
        this.svSegement = (SegementView)bindings[5];
        this.viewPager =(ViewPager) bindings[6];
        // Lets the binding be found later from the root view's tag.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Schedules executeBindings; it is not run synchronously.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns true for every variable id without storing the value.
        return true;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            // Clears the pending state; no view is updated.
            this.dirtyFlags = 0L;
        }
    }
}

/*
 * Wraps the inflated layout_dis_item tree so callers reach its root LinearLayout, two TextViews
 * and a RecyclerView through typed fields. The constructor has the binding library walk the tree
 * once into a four-slot array, casts each slot into its field, tags the root with this binding and
 * marks it dirty. The dirty flag then goes from invalidateAll through requestRebind to
 * executeBindings, which clears it. With no variables or observed fields, that cycle touches no
 * view.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;


/**
 * Binding for layout_dis_item: holds view references only; nothing is bound to the views.
 */
public class LayoutDisItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView assetTitle;
    @NonNull
    public final TextView dappMore;
    @NonNull
    public final RecyclerView dappBanner;
    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll
     * narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // Maps view ids to array slots: mapBindings puts asset_title in slot 1, dapp_more in 2 and
        // dapp_banner in 3, which is why the constructor casts those indices.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.asset_title, 1);
        viewIdMap.put(R.id.dapp_more, 2);
        viewIdMap.put(R.id.dapp_banner, 3);
    }

    public LayoutDisItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Size 4 covers slot 0 for the root plus the highest mapped slot, 3.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.assetTitle = (TextView) bindings[1];
        this.dappMore = (TextView) bindings[2];
        this.dappBanner = (RecyclerView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

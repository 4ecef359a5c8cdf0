/*
 * Exposes a status ImageView and three status TextViews from otc_order_header, under a
 * LinearLayout root. The constructor maps five slots and casts slots 1 to 4 in the order viewIdMap
 * gives their ids. It then tags the root with this binding and calls invalidateAll, which sets the
 * dirty flag to 0x1 and requests a rebind. The rebind's executeBindings resets the flag to 0, so
 * hasPendingBindings turns false without any view being changed.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;

/**
 * Binding for otc_order_header: holds view references only; nothing is bound to the views.
 */
public class OtcOrderHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView imgStatusIcon;
    @NonNull
    public final TextView tvStatusTitle;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvStatusDesc;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Indices follow the fields: img_status_icon 1, tv_status_title 2, tv_status 3,
        // tv_status_desc 4.
        viewIdMap.put(R.id.img_status_icon, 1);
        viewIdMap.put(R.id.tv_status_title, 2);
        viewIdMap.put(R.id.tv_status, 3);
        viewIdMap.put(R.id.tv_status_desc, 4);
    }

    public OtcOrderHeaderBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Five slots hold the root at 0 and the four mapped views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imgStatusIcon = (ImageView) bindings[1];
        this.tvStatusTitle = (TextView) bindings[2];
        this.tvStatus = (TextView) bindings[3];
        this.tvStatusDesc = (TextView) bindings[4];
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
        // Reading and clearing under one lock makes the two steps atomic, so invalidateAll on
        // another thread cannot set the flag between them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so no field change leads to a rebind.
        return false;
    }
}

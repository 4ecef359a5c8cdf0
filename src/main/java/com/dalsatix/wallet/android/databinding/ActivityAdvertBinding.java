/*
 * Maps the activity_advert view tree into typed fields once, in the constructor. mapBindings fills
 * a four-slot array: slot 0 holds the root, and slots 1 to 3 hold the views whose ids the static
 * viewIdMap lists. The layout has no variables, so dirtyFlags is the only state. The constructor's
 * invalidateAll sets it, the rebind that follows clears it in executeBindings, and
 * hasPendingBindings reports whether that clearing has happened yet.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.widget.SegementView;

/**
 * Binding for activity_advert: holds view references only; nothing is bound to the views.
 */
public class ActivityAdvertBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView ivCoinIcon;
    @NonNull
    public final SegementView svSegement;
    @NonNull
    public final FrameLayout contentFrame;
    /**
     * Starts with every bit set, so the binding counts as pending from the outset; the
     * constructor's invalidateAll then narrows it to the single bit 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // Each number is the array slot mapBindings puts that view in, and the constructor's casts
        // read the same slots, so the two must change together.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iv_coin_icon, 1);
        viewIdMap.put(R.id.sv_segement, 2);
        viewIdMap.put(R.id.content_frame, 3);
    }

    public ActivityAdvertBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // The count 4 has to cover the highest slot in viewIdMap, which is 3, plus the root at
        // slot 0.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivCoinIcon = (ImageView) bindings[1];
        this.svSegement = (SegementView) bindings[2];
        this.contentFrame = (FrameLayout) bindings[3];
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

/*
 * Exposes the ConvenientBanner and the ViewLineTop background under the root FrameLayout for other
 * code to drive. Nothing is bound from data, so setVariable returns false for every id, and
 * executeBindings only resets the dirty flag.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.main.wallet_b.view.ViewLineTop;

/**
 * Binding for layout_banner_home: holds view references only; nothing is bound to the views.
 */
public class LayoutBannerHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ConvenientBanner banner;
    @NonNull
    public final ViewLineTop layoutBottomBg;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // Both child views lack binding expressions, so they are found by id: the banner goes to
        // index 1 and the bottom background to index 2.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.convenientBanner, 1);
        viewIdMap.put(R.id.layout_bottom_bg, 2);
    }

    public LayoutBannerHomeBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // There are three slots: the root at index 0, found by its tag, and the two children,
        // found through viewIdMap.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // These views were found by id, not by tag, so their tags are not cleared.
        this.banner = (ConvenientBanner) bindings[1];
        this.layoutBottomBg = (ViewLineTop) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This single bit is the only flag. It keeps hasPendingBindings true until
            // executeBindings runs.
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
        // No variable ids are accepted, so every call returns false.
        variableSet = false;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flag completes the bind, because no view reads from data.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

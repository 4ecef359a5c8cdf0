/*
 * Wraps the backup-mnemonic screen's view tree, exposing its confirm button and content frame as
 * typed fields that mapBindings finds by id. It declares no binding variables and no observed
 * fields. Its dirty-flag cycle therefore updates no view: invalidateAll sets a bit and requests a
 * rebind, and executeBindings clears it.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pandoras.wallet.android.R;

public class ActivityBackupMnemonicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    public final TextView btnConfirm;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    private final FrameLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        (viewIdMap = new SparseIntArray()).put(R.id.btn_confirm, 1);
        ActivityBackupMnemonicBinding.viewIdMap.put(com.dalsatix.wallet.android.R.id.content_frame, 2);
    }

    public ActivityBackupMnemonicBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, ActivityBackupMnemonicBinding.includedLayouts, ActivityBackupMnemonicBinding.viewIdMap);
        this.btnConfirm = (TextView)bindings[1];
        this.contentFrame = (FrameLayout)bindings[2];
        this.rootLayout = (FrameLayout)bindings[0];
        // Clears the inflation tag on the root once mapBindings has consumed it.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Leaves dirtyFlags at 1, so hasPendingBindings returns true until the first
        // executeBindings pass clears it.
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
        // Resets the flags under the same lock that invalidateAll and hasPendingBindings use, so a
        // pending state set on another thread is seen consistently.
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

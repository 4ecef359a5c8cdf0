/*
 * Exposes the mnemonic completion screen's title text and complete button, captured once from the
 * inflated ConstraintLayout when the binding is constructed. Nothing is bound, so the dirty flag
 * only tracks whether a pass is pending.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.common.CommonBtn;

public class ActivityMnemonicFinishBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final CommonBtn completeBtn;
    public final TextView titleText;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        // The title text goes to slot 1 and the complete button to slot 2. Slot 0 is the root.
        viewIdMap.put(R.id.textView5, 1);
        viewIdMap.put(R.id.btn_complete, 2);
    }

    public ActivityMnemonicFinishBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots in all. The casts require the layout to use these view types for these ids.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIdMap);
        this.completeBtn = (CommonBtn) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit marks that a full rebind is pending.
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
        // Reports success for any id without storing the value.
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
            // Cleared together with the read, so hasPendingBindings turns false after this pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}

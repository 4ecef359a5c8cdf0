/*
 * Holds typed references to the views of a layout with a password input, a create button, a text
 * view and an animated section, mapped once from the inflated root. It uses the same one-bit dirty
 * mask bookkeeping as the other bindings, with no variables, includes or observed fields.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.widget.ClearEditText;
import com.pandoras.wallet.android.R;

public class ActivityEosCreateBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final ClearEditText editPasswordInputCreate;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final Button createButton;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView privateKeyDiscText;
    @NonNull
    public final LinearLayout layoutAnim;
    private long mDirtyFlags = -1L;

    static {
        includedLayouts = null;
        // Slot 0 is the root and slot 1 a tagged linear layout; slots 2 to 6 are found by id here,
        // giving 7 slots.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.layout_content, 2);
        viewIds.put(com.dalsatix.wallet.android.R.id.edit_password_input_create, 3);
        viewIds.put(R.id.tv_private_key_disc, 4);
        viewIds.put(R.id.btn_create, 5);
        viewIds.put(R.id.layout_anim, 6);
    }
    public ActivityEosCreateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 is the highest slot, 6, plus one.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIds);
        this.layoutAnim = (LinearLayout) bindings[6];
        this.createButton = (Button) bindings[5];
        this.editPasswordInputCreate = (ClearEditText) bindings[3];
        this.contentLayout = (LinearLayout) bindings[1];
        // Slots 0 and 1 carry binding tags, which are cleared here once the views are mapped.
        this.contentLayout.setTag(null);
        // The view with id layout_content lands in slot 2 and is typed as a coordinator layout,
        // while the tagged slot 1 becomes contentLayout.
        this.coordinatorLayout = (CoordinatorLayout) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.privateKeyDiscText = (TextView) bindings[4];
        setRootTag(root);
        // Sets the mask to 0x1 and schedules a rebind, replacing the -1 starting value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is taken and zeroed under the lock; no expressions follow, so a rebind only
            // clears the pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared; the value is ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

}

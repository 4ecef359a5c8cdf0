/*
 * Holds typed references to the views of a layout, mapped once from the inflated root. The layout
 * has a scan image, a private key text, two password inputs inside a view switcher, an address row
 * with a copy image, an animated section and a create button. There are no variables, includes or
 * observed fields. Its only state is a one-bit dirty mask: invalidateAll sets it and requests a
 * rebind, executeBindings clears it under the instance lock, and hasPendingBindings reads it under
 * the same lock.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dalsatix.wallet.android.features.common.CommonBtn;
import com.pandoras.wallet.android.R;

public class ActivityEosImportBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final CommonBtn btnCreate;
    @NonNull
    public final ImageView scanButton;
    @NonNull
    public final EditText editPasswordInputCreate;
    @NonNull
    public final EditText editPasswordInputCreateConfirm;
    @NonNull
    public final ImageView copyImage;
    @NonNull
    public final RelativeLayout addressLayout;
    @NonNull
    public final LinearLayout layoutAnim;
    @NonNull
    public final CoordinatorLayout contentLayout;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ViewSwitcher switcherPassword;
    @NonNull
    public final TextView tvPrivateKeyDisc;
    private long mDirtyFlags = -1L;

    static {
        // No includes, so mapBindings receives null for them.
        includedLayouts = null;
        // Slot 0 is the tagged root, and every other view, slots 1 to 10, is found by id, so
        // mapBindings gets 11.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.btn_scan, 1);
        viewIds.put(R.id.layout_content, 2);
        viewIds.put(R.id.tv_private_key_disc, 3);
        viewIds.put(com.dalsatix.wallet.android.R.id.layout_anim, 4);
        viewIds.put(R.id.switcher_password, 5);
        viewIds.put(com.dalsatix.wallet.android.R.id.layout_address, 6);
        viewIds.put(com.dalsatix.wallet.android.R.id.edit_password_input_create, 7);
        viewIds.put(com.dalsatix.wallet.android.R.id.img_copy, 8);
        viewIds.put(com.dalsatix.wallet.android.R.id.edit_password_input_create_confirm, 9);
        viewIds.put(R.id.btn_create, 10);
    }
    public ActivityEosImportBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 is the highest slot, 10, plus one; a new id at 11 or above would need this raised.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewIds);
        this.btnCreate = (CommonBtn) bindings[10];
        this.scanButton = (ImageView) bindings[1];
        // The two password inputs come from slots 7 and 9, with the copy image between them at
        // slot 8, following the id table order.
        this.editPasswordInputCreate = (EditText) bindings[7];
        this.editPasswordInputCreateConfirm = (EditText) bindings[9];
        this.copyImage = (ImageView) bindings[8];
        this.addressLayout = (RelativeLayout) bindings[6];
        this.layoutAnim = (LinearLayout) bindings[4];
        this.contentLayout = (CoordinatorLayout) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // Only the root has a binding tag, cleared once mapped so the tag is free.
        this.rootLayout.setTag(null);
        this.switcherPassword = (ViewSwitcher) bindings[5];
        this.tvPrivateKeyDisc = (TextView) bindings[3];
        setRootTag(root);
        // Runs after all fields are assigned; it replaces the -1 start mask with 0x1 and schedules
        // a rebind.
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
            // True from construction until the scheduled executeBindings zeroes the mask.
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
            dirtyFlags = mDirtyFlags;
            // The mask is taken and zeroed inside the lock; with no bound expressions, this is all
            // a rebind does.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared; the value is ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

}

/*
 * Holds typed references to the views of a layout with two address rows, two key rows, two copy
 * images and an empty-state frame, mapped once from the inflated root. It has no variables,
 * includes or observed fields. Its only state is a one-bit dirty mask: invalidateAll sets it and
 * schedules a rebind, executeBindings clears it under the instance lock, and hasPendingBindings
 * reads it under the same lock.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;

public class ActivityEosAuthorityCenterBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final ImageView copyImage;
    @NonNull
    public final ImageView copyOwnerImage;
    @NonNull
    public final RelativeLayout layoutAddress;
    @NonNull
    public final RelativeLayout addressOwnerLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final FrameLayout emptyLayout;
    @NonNull
    public final LinearLayout privateLayout;
    @NonNull
    public final LinearLayout privateOwnerLayout;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final LinearLayout keyLayout;
    @NonNull
    public final TextView coinAddressText;
    @NonNull
    public final TextView coinAddressOwnerText;
    @NonNull
    public final TextView tvManagerKey;
    @NonNull
    public final TextView tvOwnerKey;
    private long mDirtyFlags = -1L;

    static {
        // No includes, so mapBindings receives null for them.
        includedLayouts = null;
        // Slots 0 to 2 are tagged containers (root, key layout, content layout) and slots 3 to 13
        // come from this id table, giving 14 slots.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.layout_address, 3);
        viewIds.put(R.id.tv_coin_address, 4);
        viewIds.put(R.id.layout_private, 5);
        viewIds.put(R.id.tv_owner_key, 6);
        viewIds.put(R.id.img_copy, 7);
        viewIds.put(R.id.layout_address_owner, 8);
        viewIds.put(R.id.tv_coin_address_owner, 9);
        viewIds.put(R.id.layout_private_owner, 10);
        viewIds.put(R.id.tv_manager_key, 11);
        viewIds.put(R.id.img_copy_owner, 12);
        viewIds.put(R.id.layout_empty, 13);
    }
    public ActivityEosAuthorityCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 14 is the highest slot, 13, plus one; an id placed at 14 or above would need this
        // raised.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewIds);
        this.copyImage = (ImageView) bindings[7];
        this.copyOwnerImage = (ImageView) bindings[12];
        this.layoutAddress = (RelativeLayout) bindings[3];
        this.addressOwnerLayout = (RelativeLayout) bindings[8];
        this.contentLayout = (LinearLayout) bindings[2];
        // The three tagged containers in slots 0, 1 and 2 have their binding tags cleared once
        // mapped, so the tags are free for other use.
        this.contentLayout.setTag(null);
        this.emptyLayout = (FrameLayout) bindings[13];
        this.privateLayout = (LinearLayout) bindings[5];
        this.privateOwnerLayout = (LinearLayout) bindings[10];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.keyLayout = (LinearLayout) bindings[1];
        this.keyLayout.setTag(null);
        this.coinAddressText = (TextView) bindings[4];
        this.coinAddressOwnerText = (TextView) bindings[9];
        this.tvManagerKey = (TextView) bindings[11];
        this.tvOwnerKey = (TextView) bindings[6];
        // Stores this binding on the root view's tag so it can be found from the view.
        setRootTag(root);
        // Runs after every field is set; it puts the mask at 0x1 and schedules a rebind.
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
        // True from construction until the scheduled executeBindings clears the mask.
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
            dirtyFlags = mDirtyFlags;
            // Read-and-clear happens inside the lock, so a concurrent invalidateAll either lands
            // before and is consumed, or after and remains pending.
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

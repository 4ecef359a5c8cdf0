/*
 * Gives typed access to the views of a password setting screen, including two PwdInputView fields
 * named for creating and confirming input, and a ViewSwitcher. The constructor resolves nine ids
 * into slots 1 to 9 through mapBindings and casts each one; slot 0 is the FrameLayout root, while
 * layoutContent is a CoordinatorLayout. The dirty flag is the only state: invalidateAll sets it
 * and executeBindings clears it.
 */
package com.dalsatix.wallet.android.databinding;

import android.view.View;

public class ActivityPasswordSettingBinding extends android.databinding.ViewDataBinding {
    /**
     * Null because this layout includes no other binding layouts.
     */
    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Ten slots in all, 0 for the root and 1 to 9 from this table, which matches the 10 passed
        // to mapBindings.
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.layout_content, 1);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.tv_password_disc, 2);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.layout_anim, 3);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_password_title, 4);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.switcher_password, 5);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.edit_password_input_create, 6);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.edit_password_input_confirm, 7);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.eos_password_tip, 8);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.hd_password_tips, 9);
    }
    // views
    @android.support.annotation.NonNull
    public final com.dalsatix.wallet.android.widget.PwdInputView editPasswordInputConfirm;
    @android.support.annotation.NonNull
    public final com.dalsatix.wallet.android.widget.PwdInputView editPasswordInputCreate;
    @android.support.annotation.NonNull
    public final android.widget.TextView eosPasswordTip;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout hdPasswordTips;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout layoutAnim;
    @android.support.annotation.NonNull
    public final android.support.design.widget.CoordinatorLayout layoutContent;
    @android.support.annotation.NonNull
    public final android.widget.ViewSwitcher switcherPassword;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvPasswordDisc;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvPasswordTitle;

    @android.support.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;

    /**
     * Each slot is cast as it is read, so a view of the wrong class in the layout fails here
     * rather than later.
     */
    public ActivityPasswordSettingBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Slot 7 holds edit_password_input_confirm and slot 6 the create field; the fields are
        // assigned in name order, not slot order.
        this.editPasswordInputConfirm = (com.dalsatix.wallet.android.widget.PwdInputView) bindings[7];
        this.editPasswordInputCreate = (com.dalsatix.wallet.android.widget.PwdInputView) bindings[6];
        this.eosPasswordTip = (android.widget.TextView) bindings[8];
        this.hdPasswordTips = (android.widget.LinearLayout) bindings[9];
        this.layoutAnim = (android.widget.LinearLayout) bindings[3];
        this.layoutContent = (android.support.design.widget.CoordinatorLayout) bindings[1];
        // The root is a FrameLayout, distinct from the CoordinatorLayout in slot 1.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switcherPassword = (android.widget.ViewSwitcher) bindings[5];
        this.tvPasswordDisc = (android.widget.TextView) bindings[2];
        this.tvPasswordTitle = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // The last step of construction, which leaves hasPendingBindings returning true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces the initial all-bits-set value; either value is nonzero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the lock shared with executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Returns true for every id, and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, so there is nothing to dispatch.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen in one locked step; no view is touched.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Holds typed references to a user settings screen with a CoordinatorLayout root, a
 * ChainHeaderView header, a phone number row and two buttons. It also lets a UserSetActivity be
 * attached as the layout variable: setVariable routes id 1 to setActivity. executeBindings does
 * not read the activity and only clears the flags.
 */
package com.dalsatix.wallet.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.center.password.UserSetActivity;
import com.dalsatix.wallet.android.features.common.ChainHeaderView;
import com.dalsatix.wallet.android.features.common.CommonBtn;

public class ActivityUserSetBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every non-root view is found by id through this table, so mapBindings gets size 8: the root
     * in slot 0 plus the seven ids in slots 1 to 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.headerview, 1);
        sViewsWithIds.put(R.id.show, 2);
        sViewsWithIds.put(R.id.tv_nation_code, 3);
        sViewsWithIds.put(R.id.et_mobilephone, 4);
        sViewsWithIds.put(R.id.btn_update, 5);
        sViewsWithIds.put(R.id.btn_login_out, 6);
        sViewsWithIds.put(R.id.tv_tip, 7);
    }
    // views
    @NonNull
    public final CommonBtn btnLoginOut;
    @NonNull
    public final TextView btnUpdate;
    @NonNull
    public final TextView etMobilephone;
    @NonNull
    public final ChainHeaderView headerView;
    @NonNull
    public final LinearLayout show;
    @NonNull
    public final TextView tvNationCode;
    @NonNull
    public final TextView tvTip;
    // variables
    @Nullable
    private UserSetActivity mActivity;
    /**
     * Keeps the reference only; it neither changes the dirty flags nor requests a rebind.
     */
    public void setActivity(@Nullable UserSetActivity activity) {
        mActivity = activity;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Uses bit 0x2 as the invalidate-all bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 1 is accepted, and its value must be a UserSetActivity or null, or the cast
        // throws ClassCastException. Any other id returns false without storing anything.
        switch(variableId) {
            case 1 :
                setActivity((UserSetActivity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
@NonNull public final android.support.design.widget.CoordinatorLayout rootView;
public ActivityUserSetBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root,  0);
    // etMobilephone and btnUpdate are cast to TextView and btnLoginOut to CommonBtn, so the views
    // under those ids must be of those types or subclasses of them.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
                this.btnLoginOut = (CommonBtn) bindings[6];
                this.btnUpdate = (TextView) bindings[5];
                this.etMobilephone = (TextView) bindings[4];
                this.headerView = (ChainHeaderView) bindings[1];
                this.rootView = (android.support.design.widget.CoordinatorLayout) bindings[0];
                // Clears the root's layout tag; setRootTag then keeps this binding on the root.
                this.rootView.setTag(null);
                this.show = (LinearLayout) bindings[2];
                this.tvNationCode = (TextView) bindings[3];
                this.tvTip = (TextView) bindings[7];
            setRootTag(root);
            // Starts pending, so the first executeBindings pass runs.
            invalidateAll();
    }
@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    // Swaps the flags to zero under the lock; no view is written afterwards.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
}

}

/*
 * Exposes the views of an inflated layout as typed fields and takes one variable, a
 * ResetPasswordActivity, through setVariable or setActivity. The root is a CoordinatorLayout held
 * in the public layoutContent field, and mapBindings fills nine slots from viewIds. Storing the
 * activity sets no dirty bit and requests no rebind. executeBindings only clears mDirtyFlags and
 * never reads mActivity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.center.password.ResetPasswordActivity;
import com.dalsatix.wallet.android.features.common.ChainHeaderView;
import com.dalsatix.wallet.android.features.common.CommonBtn;

public class ActivityResetPasswordBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    
    /**
     * Uses slots 1 to 8. For example, et_smscode is 6, and slot 6 is cast into the EditText field
     * etSmscode.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.headerview, 1);
        viewIds.put(R.id.show, 2);
        viewIds.put(R.id.title, 3);
        viewIds.put(R.id.tv_nation_code, 4);
        viewIds.put(R.id.et_mobilephone, 5);
        viewIds.put(R.id.et_smscode, 6);
        viewIds.put(R.id.btn_get_smscode, 7);
        viewIds.put(R.id.btn_login, 8);
    }
    // views
    @NonNull
    public final TextView btnGetSmscode;
    @NonNull
    public final CommonBtn btnLogin;
    @NonNull
    public final TextView etMobilephone;
    @NonNull
    public final EditText etSmscode;
    @NonNull
    public final ChainHeaderView headerView;
    @NonNull
    public final CoordinatorLayout layoutContent;
    @NonNull
    public final LinearLayout showLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvNationCode;
    // variables
    @Nullable
    private ResetPasswordActivity mActivity;

    public ActivityResetPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 9 is the root slot plus the eight ids in viewIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIds);
        this.btnGetSmscode = (TextView) bindings[7];
        this.btnLogin = (CommonBtn) bindings[8];
        // etMobilephone is typed TextView, so the view at et_mobilephone may be any TextView
        // subclass, EditText included.
        this.etMobilephone = (TextView) bindings[5];
        this.etSmscode = (EditText) bindings[6];
        this.headerView = (ChainHeaderView) bindings[1];
        this.layoutContent = (CoordinatorLayout) bindings[0];
        // Here the root is the public field layoutContent. Its tag is cleared before setRootTag
        // attaches this binding.
        this.layoutContent.setTag(null);
        this.showLayout = (LinearLayout) bindings[2];
        this.title = (TextView) bindings[3];
        this.tvNationCode = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 1 (0x2) rather than bit 0. hasPendingBindings only tests for nonzero,
                // so this bit still reads as pending.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the activity
        if (1 == variableId) {
            // A value of any other class throws ClassCastException here. A null value passes the
            // cast and clears the stored activity.
            setActivity((com.dalsatix.wallet.android.features.center.password.ResetPasswordActivity) variable);
        }
        else {
            // Any other id is rejected with false, leaving mActivity untouched.
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.dalsatix.wallet.android.features.center.password.ResetPasswordActivity Activity) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, so
        // hasPendingBindings does not change.
        this.mActivity = Activity;
    }

    /**
     * No fields are observed, so no rebind ever comes from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears whichever bits were set, which is 0x2 after invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

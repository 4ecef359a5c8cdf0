/*
 * Wraps the phone-binding screen's views as typed fields looked up by id: the header, nation code,
 * phone, SMS-code and invite-code inputs, and the two buttons. The CoordinatorLayout root sits in
 * slot 0. A BindMobilePhoneActivity can be handed in through setVariable with id 1, or through
 * setActivity, and is kept in a field. The dirty flags follow the usual cycle: invalidateAll sets
 * them and requests a rebind, and executeBindings clears them under the same lock that
 * hasPendingBindings reads.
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
import android.widget.EditText;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.common.ChainHeaderView;
import com.dalsatix.wallet.android.features.common.CommonBtn;
import com.dalsatix.wallet.android.features.user.BindMobilePhoneActivity;

public class ActivityBindMobilephoneBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    public final CommonBtn btnBindMobilephone;
    @NonNull
    public final Button btnGetSmscode;
    @NonNull
    public final EditText etInviteCode;
    @NonNull
    public final EditText etMobilephone;
    @NonNull
    public final EditText etSmscode;
    @NonNull
    public final ChainHeaderView headerView;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final TextView tvNationCode;
    @NonNull
    public final TextView tvSelectNation;
    @Nullable
    private BindMobilePhoneActivity activity;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        (viewIdMap = new SparseIntArray()).put(R.id.headerview, 1);
        ActivityBindMobilephoneBinding.viewIdMap.put(R.id.tv_nation_code, 2);
        ActivityBindMobilephoneBinding.viewIdMap.put(R.id.tv_select_nation, 3);
        ActivityBindMobilephoneBinding.viewIdMap.put(R.id.et_mobilephone, 4);
        ActivityBindMobilephoneBinding.viewIdMap.put(R.id.btn_get_smscode, 5);
        ActivityBindMobilephoneBinding.viewIdMap.put(R.id.et_smscode, 6);
        ActivityBindMobilephoneBinding.viewIdMap.put(R.id.et_invite_code, 7);
        ActivityBindMobilephoneBinding.viewIdMap.put(R.id.btn_bind_mobilephone, 8);
    }

    public ActivityBindMobilephoneBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree once and returns an Object array with each view at the slot
        // viewIdMap gives it. If a view's type differs from the cast below, a ClassCastException
        // is thrown here.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, ActivityBindMobilephoneBinding.includedLayouts, ActivityBindMobilephoneBinding.viewIdMap);
        this.btnBindMobilephone = (CommonBtn)bindings[8];
        this.btnGetSmscode = (Button)bindings[5];
        this.etInviteCode = (EditText)bindings[7];
        this.etMobilephone = (EditText)bindings[4];
        this.etSmscode = (EditText)bindings[6];
        this.headerView = (ChainHeaderView)bindings[1];
        this.coordinatorLayout = (CoordinatorLayout)bindings[0];
        // Clears the inflation tag on the root after mapping, before setRootTag attaches this
        // binding to it.
        this.coordinatorLayout.setTag(null);
        this.tvNationCode = (TextView)bindings[2];
        this.tvSelectNation = (TextView)bindings[3];
        this.setRootTag(root);
        // dirtyFlags becomes 2 here, so the binding stays pending until its first executeBindings
        // pass.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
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
        boolean variableSet = true;
        // Any other id returns false, so a caller can tell the variable is not part of this
        // layout. A non-null value of another type makes the cast throw.
        if (1 == variableId) {
            this.setActivity((BindMobilePhoneActivity)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable final BindMobilePhoneActivity Activity) {
        // Stores the activity as given, null included.
        this.activity = Activity;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags in one locked step, so hasPendingBindings turns false once this
            // pass has run.
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

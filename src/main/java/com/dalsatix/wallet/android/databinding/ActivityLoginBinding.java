/*
 * Captures the login screen's views when the binding is constructed: the phone, SMS code and
 * invite code inputs, the code and login buttons, the header and the tip texts. A LoginActivity
 * can be supplied through variable id 1 and is kept in a field. No bind pass reads the activity or
 * writes to any view; executeBindings only clears the pending flag.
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
import com.dalsatix.wallet.android.features.center.login.LoginActivity;
import com.dalsatix.wallet.android.features.common.ChainHeaderView;
import com.dalsatix.wallet.android.features.common.CommonBtn;

public class ActivityLoginBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final EditText etInviteCode;
    public final EditText etMobilephone;
    public final CommonBtn btnLogin;
    public final TextView btnGetSmscode;
    public final ChainHeaderView headerView;
    public final EditText etSmscode;
    public final TextView tvNationCode;
    public final TextView tipText;
    public final TextView tipText2;
    public final CoordinatorLayout layoutContent;
    public final LinearLayout showLayout;
    @Nullable
    private LoginActivity activity;
    private long dirtyFlags = -1;

    static {
        // The ten mapped ids take slots 1 to 10. The tv_tip2 id is taken from a different R class
        // than the others.
        viewIdMap.put(R.id.headerview, 1);
        viewIdMap.put(R.id.show, 2);
        viewIdMap.put(R.id.tv_nation_code, 3);
        viewIdMap.put(R.id.et_mobilephone, 4);
        viewIdMap.put(R.id.et_smscode, 5);
        viewIdMap.put(R.id.btn_get_smscode, 6);
        viewIdMap.put(R.id.et_invite_code, 7);
        viewIdMap.put(R.id.btn_login, 8);
        viewIdMap.put(R.id.tv_tip, 9);
        viewIdMap.put(com.pandoras.wallet.android.R.id.tv_tip2, 10);
    }

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the CoordinatorLayout root at index 0 plus the ten mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewIdMap);
        this.etInviteCode = (EditText) bindings[7];
        this.etMobilephone = (EditText) bindings[4];
        this.btnLogin = (CommonBtn) bindings[8];
        this.btnGetSmscode = (TextView) bindings[6];
        this.headerView = (ChainHeaderView) bindings[1];
        this.etSmscode = (EditText) bindings[5];
        this.tvNationCode = (TextView) bindings[3];
        this.tipText = (TextView) bindings[9];
        this.tipText2 = (TextView) bindings[10];
        this.layoutContent = (CoordinatorLayout) bindings[0];
        this.layoutContent.setTag(null);
        this.showLayout = (LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full rebind. The initial value of -1 already has it set.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // Id 1 carries the activity. Other ids return false, so the caller knows the variable was
        // not taken here.
        if (1 == variableId) {
            setActivity((LoginActivity) variable);
        } else {
            z = false;
        }
        return z;
    }

    public void setActivity(@Nullable LoginActivity Activity) {
        // Only stores the reference. No flag is set and no rebind is requested, and
        // executeBindings does not read the field.
        this.activity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock ends the pending state that hasPendingBindings reports.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}

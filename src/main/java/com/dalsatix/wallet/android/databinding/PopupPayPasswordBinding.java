/*
 * Binds a payment-password popup: a close button, title, divider, amount text, PwdInputView and
 * set-password text in a RelativeLayout root. It has the same views as PopupOtcPasswordBinding
 * except the num text, so the slots shift: the input sits at 5 and the set-password text at 6.
 * Callers drive every view through the public fields. The binding only clears a pending flag.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.widget.PwdInputView;
import com.pandoras.wallet.android.R;

public class PopupPayPasswordBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final PwdInputView passwordInputView;
    @NonNull
    public final View lineView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView setPasswordText;

    static {
        // Only btn_close uses the imported R class. The other five ids use the fully qualified
        // one.
        viewsWithIds.put(R.id.btn_close, 1);
        viewsWithIds.put(com.dalsatix.wallet.android.R.id.title, 2);
        viewsWithIds.put(com.dalsatix.wallet.android.R.id.line, 3);
        viewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_amount, 4);
        viewsWithIds.put(com.dalsatix.wallet.android.R.id.et_password, 5);
        viewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_set_pw, 6);
    }

    public PopupPayPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = 0xffffffffffffffffL;
        // Seven slots: the root at 0 and the six children at 1 to 6.
        Object[] objects = mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds);
        this.closeButton = (ImageView) objects[1];
        // PwdInputView is cast from slot 5, so et_password must be that widget in the layout.
        this.passwordInputView = (PwdInputView) objects[5];
        this.lineView = (View) objects[3];
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) objects[2];
        this.amountText = (TextView) objects[4];
        this.setPasswordText = (TextView) objects[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // This assigns rather than ORs, so a pass pending for any reason is reduced to
                    // this one bit.
                    this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags under the lock ends the pass. Nothing else is bound.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

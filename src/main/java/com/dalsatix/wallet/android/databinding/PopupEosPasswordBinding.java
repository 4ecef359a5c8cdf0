/*
 * Binds a password popup layout: a close button, a title, a divider line, a PasswordView input and
 * an error-tip text inside a RelativeLayout root. Every child is found by layout id and exposed
 * for callers to wire up. The binding holds no variables, so its passes only clear the pending
 * flag.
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

import com.dalsatix.wallet.android.widget.PasswordView;
import com.pandoras.wallet.android.R;

public class PopupEosPasswordBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final PasswordView passwordView;
    @NonNull
    public final View lineView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView errorTipText;

    static {
        // btn_close and tv_error_tip resolve through the imported R class, while title, line and
        // et_password use the fully qualified one. The constructor's casts depend on this
        // id-to-slot numbering.
        viewsWithIds.put(R.id.btn_close, 1);
        viewsWithIds.put(com.dalsatix.wallet.android.R.id.title, 2);
        viewsWithIds.put(com.dalsatix.wallet.android.R.id.line, 3);
        viewsWithIds.put(com.dalsatix.wallet.android.R.id.et_password, 4);
        viewsWithIds.put(R.id.tv_error_tip, 5);
    }

    public PopupEosPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = 0xffffffffffffffffL;
        // Six slots: the root at 0, then close at 1, title at 2, line at 3, password at 4 and
        // error tip at 5, matching viewsWithIds.
        Object[] objects = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        this.closeButton = (ImageView) objects[1];
        // The cast requires et_password to be a PasswordView in the layout, or construction throws
        // ClassCastException.
        this.passwordView = (PasswordView) objects[4];
        // lineView is kept as a plain View, so only View methods are available on it.
        this.lineView = (View) objects[3];
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) objects[2];
        this.errorTipText = (TextView) objects[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // One pending bit replaces the all-ones starting value until the first pass.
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
            // Reading and zeroing the flags together keeps hasPendingBindings consistent with the
            // pass. Nothing else is bound.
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

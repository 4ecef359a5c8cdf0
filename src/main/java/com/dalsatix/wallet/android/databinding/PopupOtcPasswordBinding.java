/*
 * Binds a popup for entering a password through a PwdInputView. It shows a title, an amount text,
 * a num text, a divider and a set-password text, with a close button. All seven children are found
 * by id and exposed as fields. With no variables, executeBindings only clears the pending flag.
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

public class PopupOtcPasswordBinding extends ViewDataBinding {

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
    public final TextView numText;
    @NonNull
    public final TextView setPasswordText;

    static {
        // btn_close uses the imported R. The rest use com.dalsatix.wallet.android.R, and each id
        // maps to its slot.
        viewsWithIds.put(R.id.btn_close, 1);
        viewsWithIds.put(com.dalsatix.wallet.android.R.id.title, 2);
        viewsWithIds.put(com.dalsatix.wallet.android.R.id.line, 3);
        viewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_amount, 4);
        viewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_num, 5);
        viewsWithIds.put(com.dalsatix.wallet.android.R.id.et_password, 6);
        viewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_set_pw, 7);
    }

    public PopupOtcPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = 0xffffffffffffffffL;
        // Eight slots: the root at 0 and the children at 1 to 7 in viewsWithIds order. The input
        // is slot 6 and the set-password text is slot 7.
        Object[] objects = mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds);
        this.closeButton = (ImageView) objects[1];
        // The cast requires et_password to be a PwdInputView in the layout, or construction throws
        // ClassCastException.
        this.passwordInputView = (PwdInputView) objects[6];
        this.lineView = (View) objects[3];
        this.rootLayout = (RelativeLayout) objects[0];
        // Only the root's tag is cleared. Children reached by id keep theirs.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) objects[2];
        this.amountText = (TextView) objects[4];
        this.numText = (TextView) objects[5];
        this.setPasswordText = (TextView) objects[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // The single bit marks a pending pass. hasPendingBindings stays true until
                    // executeBindings zeroes it.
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
        // Flags are taken and cleared under the same object lock used by invalidateAll and
        // hasPendingBindings.
        synchronized (this) {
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

/*
 * Holds typed references to the views of a password-entry screen: a tip text, an animated
 * container, a title text and a PwdInputView. No variables are bound, so the rebind cycle only
 * sets and clears a flag that hasPendingBindings reports.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.widget.PwdInputView;

public class FragmentDecryptMnemonicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    @NonNull
    public final PwdInputView editPasswordInput;
    @NonNull
    public final LinearLayout animLayout;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final TextView tvDecryptTip;
    @NonNull
    public final TextView passwordTitleText;
    
    /**
     * This initializer runs after super() returns and before the constructor body; invalidateAll
     * in the constructor then replaces -1 with 1.
     */
    private long dirtyFlags = -1L;
    
    public FragmentDecryptMnemonicBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // 5 slots: slot 0 is the root, found by binding tag, and slots 1 to 4 come from viewIds.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, FragmentDecryptMnemonicBinding.includes, FragmentDecryptMnemonicBinding.viewIds);
        this.editPasswordInput = (PwdInputView) mapBindings[4];
        this.animLayout = (LinearLayout) mapBindings[2];
        this.rootLayout = (CoordinatorLayout) mapBindings[0];
        // Cleared because the root was located by binding tag; views found by id keep their tags.
        this.rootLayout.setTag((Object)null);
        this.tvDecryptTip = (TextView) mapBindings[1];
        this.passwordTitleText = (TextView) mapBindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Schedules executeBindings, which resets the flag.
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
    
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    /**
     * Clears the pending flag under the lock; there is no expression to evaluate.
     */
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
    
    static {
        FragmentDecryptMnemonicBinding.viewIds.put(R.id.tv_decrypt_tip, 1);
        FragmentDecryptMnemonicBinding.viewIds.put(R.id.layout_anim, 2);
        FragmentDecryptMnemonicBinding.viewIds.put(R.id.tv_password_title, 3);
        FragmentDecryptMnemonicBinding.viewIds.put(R.id.edit_password_input, 4);
    }
}

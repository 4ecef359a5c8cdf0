/*
 * Wraps the authorization screen's inflated view tree so callers reach its logo, prompt text,
 * error text and PasswordView as typed fields. The constructor passes the root and the static id
 * map to mapBindings, which returns one slot per mapped view. It then casts each slot into its
 * field and marks the binding dirty. The dirty flags live in one long guarded by the instance
 * lock: invalidateAll raises them and requests a rebind, executeBindings clears them, and
 * hasPendingBindings reports whether any are still set.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.widget.PasswordView;

public class ActivityAuthorizationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    public final ImageView logoView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final PasswordView passwordView;
    @NonNull
    public final TextView tvErrPrompt;
    @NonNull
    public final TextView promptView;
    @Nullable
    private Integer number;
    /**
     * Starts with every bit set, so the binding counts as pending from the start. The
     * constructor's invalidateAll then replaces this with 2.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        (viewIdMap = new SparseIntArray()).put(R.id.iv_logo, 1);
        ActivityAuthorizationBinding.viewIdMap.put(R.id.tv_prompt_passwd_verify, 2);
        ActivityAuthorizationBinding.viewIdMap.put(R.id.passwordView, 3);
        ActivityAuthorizationBinding.viewIdMap.put(R.id.tv_err_prompt, 4);
    }

    public ActivityAuthorizationBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, ActivityAuthorizationBinding.includedLayouts, ActivityAuthorizationBinding.viewIdMap);
        this.logoView = (ImageView)bindings[1];
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the tag left on the root from inflation once mapBindings has read it, before
        // setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        this.passwordView = (PasswordView)bindings[3];
        this.tvErrPrompt = (TextView)bindings[4];
        this.promptView = (TextView)bindings[2];
        this.setRootTag(root);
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
            // True from construction until the first executeBindings pass, and again after each
            // invalidateAll.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted, and its value must be an Integer or null, or the cast throws
        // ClassCastException. Any other id returns false, so a caller can tell the variable is not
        // part of this layout.
        if (3 == variableId) {
            this.setNumber((Integer)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNumber(@Nullable final Integer Number) {
        // Stores the value as given, null included.
        this.number = Number;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

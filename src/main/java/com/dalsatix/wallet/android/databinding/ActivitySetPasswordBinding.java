/*
 * Binds a password screen whose views are a coordinator layout, three text views and a PIN entry
 * field, all found by ID through mapBindings into a six-slot array. The one layout variable, the
 * activity, arrives through setVariable with id 1 or through setActivity, and is only stored.
 * mDirtyFlags records a pending rebind. The constructor and invalidateAll set it,
 * hasPendingBindings tests it, and executeBindings reads and clears it under the same lock.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.features.center.password.SetPasswordActivity;
import com.dalsatix.wallet.android.widget.PinEntryEditText;
import com.pandoras.wallet.android.R;

/**
 * Handle {@link SetPasswordActivity}
 */
public class ActivitySetPasswordBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.layout_content, 1);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.title, 2);
        viewIdMap.put(R.id.tv_password_disc, 3);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tv_password_title, 4);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.et_password, 5);
    }

    @NonNull
    public final PinEntryEditText etPassword;
    @NonNull
    public final CoordinatorLayout layoutContent;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvPasswordDisc;
    @NonNull
    public final TextView tvPasswordTitle;
    @NonNull
    private final FrameLayout rootFrame;
    /**
     * Set only through setVariable with id 1 or through setActivity. It stays null until one of
     * them runs.
     */
    @Nullable
    private SetPasswordActivity activity;

    /**
     * Starts at -1, every bit set, so a rebind counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public ActivitySetPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 6 is the highest slot, 5 for et_password, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
        this.etPassword = (PinEntryEditText) bindings[5];
        this.layoutContent = (CoordinatorLayout) bindings[1];
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.title = (TextView) bindings[2];
        this.tvPasswordDisc = (TextView) bindings[3];
        this.tvPasswordTitle = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is written by assignment. hasPendingBindings only checks for a nonzero
            // value, so any nonzero value makes it true.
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
        // Only id 1 is accepted, and it goes to setActivity. Any other id returns false and
        // changes nothing. A non-null value of another type passed with id 1 throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((SetPasswordActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the stored reference; passing null clears it.
     */
    public void setActivity(@Nullable SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags atomically with respect to invalidateAll. No view is touched.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

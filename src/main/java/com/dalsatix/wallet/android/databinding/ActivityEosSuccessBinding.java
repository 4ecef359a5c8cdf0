/*
 * Binds a layout with an animation area, a status title, a private-key description and a create
 * button, keeping a typed reference to each view found in the tree. Construction maps four ids
 * through viewIds into slots 1 to 4 and the root into slot 0. The lock-guarded dirtyFlags value
 * records whether a rebind is pending, and executeBindings only clears it.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.common.CommonBtn;

public class ActivityEosSuccessBinding extends ViewDataBinding {
    @NonNull
    public final CommonBtn btnCreate;
    @NonNull
    public final LinearLayout layoutAnim;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvPrivateKeyDisc;
    @NonNull
    public final TextView txPayStatusTitle;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    private long dirtyFlags;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // Four ids take slots 1 to 4; the root is placed at slot 0 without an entry here.
        ActivityEosSuccessBinding.viewIds.put(R.id.layout_anim, 1);
        ActivityEosSuccessBinding.viewIds.put(com.pandoras.wallet.android.R.id.tx_pay_status_title, 2);
        ActivityEosSuccessBinding.viewIds.put(com.pandoras.wallet.android.R.id.tv_private_key_disc, 3);
        // btn_create is the highest slot, 4, which sets the array size of 5 below.
        ActivityEosSuccessBinding.viewIds.put(com.pandoras.wallet.android.R.id.btn_create, 4);
    }

    public ActivityEosSuccessBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Size 5 is the root plus four mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, ActivityEosSuccessBinding.includedLayouts, ActivityEosSuccessBinding.viewIds);
        this.btnCreate = (CommonBtn)bindings[4];
        this.layoutAnim = (LinearLayout)bindings[1];
        (this.rootLayout = (LinearLayout)bindings[0]).setTag((Object)null);
        this.tvPrivateKeyDisc = (TextView)bindings[3];
        this.txPayStatusTitle = (TextView)bindings[2];
        // Lets lookups from the root view return this binding.
        this.setRootTag(root);
        // Starts a rebind cycle, leaving dirtyFlags at 1.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // requestRebind runs after the lock is released and only schedules executeBindings.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Accepts any id and keeps nothing.
        return true;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No field is observed, so false is always returned.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            // Clearing the flag is the whole rebind; no view is written.
            this.dirtyFlags = 0L;
        }
    }
}

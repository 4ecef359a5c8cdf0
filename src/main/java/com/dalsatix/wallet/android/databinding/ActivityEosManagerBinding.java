/*
 * Holds typed references to the views of one screen, each found once when the binding is built; no
 * data expressions are bound to them. The constructor walks the root view with mapBindings, which
 * uses the static viewIds table to put each view at a fixed slot of an array, and then copies each
 * slot into a typed field. The dirtyFlags value follows the library's rebind cycle: invalidateAll
 * sets it, hasPendingBindings reads it and executeBindings clears it, each under the instance
 * lock.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.features.common.CommonBtn;
import com.dalsatix.wallet.android.widget.LSettingItem;
import com.pandoras.wallet.android.R;

public class ActivityEosManagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final CommonBtn btnExit;
    @NonNull
    public final LSettingItem itemAuthority;
    @NonNull
    public final LSettingItem itemPrivateKey;
    @NonNull
    public final LinearLayout layoutAnim;
    @NonNull
    public final CoordinatorLayout layoutContent;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView txCeratePriceDiscount;
    @NonNull
    public final TextView txWalletTitle;
    private long dirtyFlags;

    static {
        // There are no included sub-layouts, so mapBindings gets null here and only the id table
        // places views.
        includedLayouts = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // ids take slots 1 to 7.
        viewIds = new SparseIntArray();
        ActivityEosManagerBinding.viewIds.put(R.id.layout_content, 1);
        ActivityEosManagerBinding.viewIds.put(com.dalsatix.wallet.android.R.id.tx_wallet_title, 2);
        ActivityEosManagerBinding.viewIds.put(com.dalsatix.wallet.android.R.id.tx_cerate_price_discount, 3);
        ActivityEosManagerBinding.viewIds.put(com.dalsatix.wallet.android.R.id.layout_anim, 4);
        ActivityEosManagerBinding.viewIds.put(com.dalsatix.wallet.android.R.id.item_authority, 5);
        ActivityEosManagerBinding.viewIds.put(com.dalsatix.wallet.android.R.id.item_private_key, 6);
        ActivityEosManagerBinding.viewIds.put(com.dalsatix.wallet.android.R.id.btn_exit, 7);
    }

    public ActivityEosManagerBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 0 tells the base class there are no observable local fields, so onFieldChange is
        // never given anything to handle.
        super(bindingComponent, root, 0);
        // All bits are set, so the binding counts as pending from the start; invalidateAll below
        // then narrows the value to 1.
        this.dirtyFlags = -1L;
        // Size 8 is the seven mapped ids plus the root in slot 0; if the tree has no view with one
        // of those ids, that slot stays null.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, ActivityEosManagerBinding.includedLayouts, ActivityEosManagerBinding.viewIds);
        this.btnExit = (CommonBtn)bindings[7];
        this.itemAuthority = (LSettingItem)bindings[5];
        this.itemPrivateKey = (LSettingItem)bindings[6];
        this.layoutAnim = (LinearLayout)bindings[4];
        this.layoutContent = (CoordinatorLayout)bindings[1];
        (this.rootLayout = (FrameLayout)bindings[0]).setTag((Object)null);
        this.txCeratePriceDiscount = (TextView)bindings[3];
        this.txWalletTitle = (TextView)bindings[2];
        // Stores this binding as the root view's tag so that it can be found again from the view.
        this.setRootTag(root);
        // Marks the binding dirty and schedules the first pass of executeBindings.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Called after the lock is released; requestRebind schedules executeBindings for later and
        // does not run it here.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Reports success for any variable id and keeps nothing, because the class has no variable
        // fields to set.
        return true;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            // Resetting to 0 is all a rebind does, because no view is written; hasPendingBindings
            // then returns false until the next invalidateAll.
            this.dirtyFlags = 0L;
        }
    }
}

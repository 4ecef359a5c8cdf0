/*
 * Gives the EOS add-address screen typed references to its coin selector, name, memo and remark
 * inputs and confirm button, mapped once from the inflated layout. The constructor fills six slots
 * and calls invalidateAll, which raises a one-bit dirty flag and requests a rebind.
 * executeBindings only clears that flag, because the layout declares no variables and no
 * observable fields.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.common.CoinSelectViewV2;

/**
 * Binding for activity_add_address_eos: holds view references only; nothing is bound to the views.
 */
public class ActivityAddAddressEosBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final CoinSelectViewV2 vSelectCoin;
    @NonNull
    public final EditText name;
    @NonNull
    public final EditText memo;
    @NonNull
    public final EditText remark;
    @NonNull
    public final Button btnConfirm;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Ids map to slots 1 to 5; slot 0 is reserved for the root, which is why mapBindings is
        // told 6.
        viewIdMap.put(R.id.v_select_coin, 1);
        viewIdMap.put(R.id.name, 2);
        viewIdMap.put(R.id.memo, 3);
        viewIdMap.put(R.id.remark, 4);
        viewIdMap.put(R.id.btn_confirm, 5);
    }

    public ActivityAddAddressEosBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The slot's view is cast to CoinSelectViewV2; if the layout held another type under
        // v_select_coin, the cast would throw while the binding is built.
        this.vSelectCoin = (CoinSelectViewV2) bindings[1];
        this.name = (EditText) bindings[2];
        this.memo = (EditText) bindings[3];
        this.remark = (EditText) bindings[4];
        this.btnConfirm = (Button) bindings[5];
        this.setRootTag(root);
        // Leaves dirtyFlags at 1, so hasPendingBindings is true until executeBindings runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a rebind is still owed; the check runs under the same lock
            // that executeBindings uses to clear it.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Rejects every variableId by returning false.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so no change is ever handled here.
        return false;
    }
}

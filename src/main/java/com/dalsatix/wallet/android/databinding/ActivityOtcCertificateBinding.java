/*
 * Holds typed references to a root layout and four views: two text views and two image views. The
 * constructor has mapBindings fill a 5-slot array, casts each field from its slot and marks the
 * binding pending. executeBindings only clears that flag, because no variables are bound.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.ViewDataBinding;

public class ActivityOtcCertificateBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final android.util.SparseIntArray viewIndexMap = new android.util.SparseIntArray();

    static {
        // The ids name, cert_num, img_one and img_two take slots 1 to 4. Slot 0 is the root.
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.name, 1);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.cert_num, 2);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.img_one, 3);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.img_two, 4);
    }

    private long dirtyFlags = -1L;

    @android.support.annotation.NonNull
    public final android.widget.TextView certNum;

    /**
     * Holds img_one (slot 3). imageTwo holds img_two (slot 4).
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageView imageOne;

    @android.support.annotation.NonNull
    public final android.widget.ImageView imageTwo;

    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    @android.support.annotation.NonNull
    public final android.widget.TextView name;
    public ActivityOtcCertificateBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root plus four ids. A slot whose id is missing stays null even though the
        // field is marked NonNull.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIndexMap);
        this.certNum = (android.widget.TextView) bindings[2];
        this.imageOne = (android.widget.ImageView) bindings[3];
        this.imageTwo = (android.widget.ImageView) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's own tag before setRootTag stores this binding for the root.
        this.rootLayout.setTag(null);
        this.name = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag the binding uses.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Returns true for every id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a change is never reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The swap to zero under the lock ends the pending state.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

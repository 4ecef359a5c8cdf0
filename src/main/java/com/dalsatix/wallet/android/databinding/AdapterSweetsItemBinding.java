/*
 * Binds one candy list row: an icon loaded from a URI string plus name, symbol and balance text. A
 * setCandy or invalidateAll call sets a bit in dirtyFlags and requests a rebind. The rebind pass
 * then copies and clears the bits under a lock, reads the four candy values once, and pushes them
 * to the views together. Changes made inside the same Candy object appear only after it is set
 * again or the binding is invalidated.
 */
package com.dalsatix.wallet.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class AdapterSweetsItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sparseViewIds;
    static {
        // All four bound views and the root are reached through layout tags, so no id table is
        // built.
        sparseViewIds = null;
    }
    // views
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView symbolText;
    @NonNull
    public final android.widget.TextView balanceText;
    // variables
    @Nullable
    private com.dalsatix.wallet.android.data.model.Candy candy;

    /**
     * Bit 0x1 records a new candy and 0x2 a full rebind. The initial -1 is overwritten with 0x2 by
     * invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;
    public AdapterSweetsItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot order is 0 root, 1 icon, 2 symbol, 3 name and 4 balance. Each tag is cleared after
        // lookup and the root is then tagged with this binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, sparseViewIds);
        this.iconImage = (android.widget.ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        this.symbolText = (android.widget.TextView) bindings[2];
        this.symbolText.setTag(null);
        this.balanceText = (android.widget.TextView) bindings[4];
        this.balanceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 12 is the only one recognized; any other id yields false and no change.
            if (12 == variableId) {
                setCandy((com.dalsatix.wallet.android.data.model.Candy) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setCandy(@Nullable com.dalsatix.wallet.android.data.model.Candy candy) {
        this.candy = candy;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are read and zeroed under the lock, so a setCandy during this pass leaves
            // a new bit and schedules another pass.
            this.dirtyFlags = 0;
        }
        com.dalsatix.wallet.android.data.model.Candy candy = this.candy;
        java.lang.String candyIcon = null;
        java.lang.String candyBalancedesc = null;
        java.lang.String candyName = null;
        java.lang.String candySymbol = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // When candy is null all four strings stay null, so the texts are cleared and the
                // icon receives a null URI.
                if (candy != null) {
                    // read candy.balancedesc
                    candyBalancedesc = candy.getBalancedesc();
                    // read candy.symbol
                    candySymbol = candy.getSymbol();
                    // read candy.name
                    candyName = candy.getName();
                    // read candy.icon
                    candyIcon = candy.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon string is parsed as a URI and a null string clears the image.
            android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.iconImage, candyIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, candyName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.symbolText, candySymbol);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.balanceText, candyBalancedesc);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

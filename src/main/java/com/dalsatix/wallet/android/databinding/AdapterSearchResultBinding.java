/*
 * Shows one BalanceCoin as a search-result row. Symbol, name and contract address go into three
 * TextViews, and the address view is hidden when the address is empty. The add button's icon and
 * enabled state follow whether the coin is already added. setBalanceCoin stores the coin, marks a
 * dirty bit and requests a rebind. executeBindings reads and clears the bits under the same lock,
 * derives the visibility and the button state, then writes all views in one block. The coin image
 * is only located here.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.data.model.BalanceCoin;

public class AdapterSearchResultBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The coin image is the one view found by id, in slot 5, so its tag is kept.
        sViewsWithIds.put(R.id.img_coin, 5);
    }

    @NonNull
    public final ImageView addButton;
    @NonNull
    public final TextView contractAddressText;
    @NonNull
    public final ImageView imgCoin;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView symbolText;
    /**
     * 0x1 marks a new coin and 0x2 a full invalidation; accessed only under synchronized (this).
     */
    private long mDirtyFlags;
    @Nullable
    private BalanceCoin balanceCoin;
    @NonNull
    private final RelativeLayout rootLayout;

    public AdapterSearchResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Six slots: the root at 0, the tagged symbol, name, address and add button at 1 to 4, and
        // the image at 5.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        (this.addButton = (ImageView) bindings[4]).setTag(null);
        this.imgCoin = (ImageView) bindings[5];
        (this.rootLayout = (RelativeLayout) bindings[0]).setTag(null);
        (this.contractAddressText = (TextView) bindings[3]).setTag(null);
        (this.nameText = (TextView) bindings[2]).setTag(null);
        (this.symbolText = (TextView) bindings[1]).setTag(null);
        this.setRootTag(root);
        // Guarantees a first pass so the row is filled even without a coin.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 7 belongs to this layout; any other id returns false.
        if (7 == variableId) {
            this.setBalanceCoin((BalanceCoin) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBalanceCoin(@Nullable final BalanceCoin balanceCoin) {
        this.balanceCoin = balanceCoin;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing together keeps a concurrent setter's bit from being lost.
            this.mDirtyFlags = 0L;
        }
        Drawable balanceCoinAddedInt123Int0DrawableIdDrawableIdAddButtonAddButton = null;
        boolean balanceCoinAddedInt123Int0 = false;
        String balanceCoinContractAddress = null;
        String balanceCoinSymbol = null;
        String balanceCoinName = null;
        final BalanceCoin balanceCoin = this.balanceCoin;
        int contractAddressVisibility = 0;
        // Stays 0 when there is no coin, so a null coin counts as not added and gets an enabled
        // add button.
        int balanceCoinAdded = 0;
        if ((dirtyFlags & 0x3L) != 0L) {
            if (balanceCoin != null) {
                balanceCoinContractAddress = balanceCoin.getContractAddress();
                balanceCoinAdded = balanceCoin.getAdded();
                balanceCoinName = balanceCoin.getName();
                balanceCoinSymbol = balanceCoin.getSymbol();
            }
            final boolean balanceCoinContractAddressTextViewVISIBLEGONE = TextUtils.isEmpty(balanceCoinContractAddress);
            // A getAdded() result of 0 means not added, so the button stays enabled with
            // ic_add_gray. For example, 1 disables it and shows ic_added.
            balanceCoinAddedInt123Int0 = (balanceCoinAdded == 0);
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (balanceCoinContractAddressTextViewVISIBLEGONE) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (balanceCoinAddedInt123Int0) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }
            int visibility;
            // 8 is View.GONE and 0 is View.VISIBLE, so a null or empty address hides the address
            // view.
            if (balanceCoinContractAddressTextViewVISIBLEGONE) {
                visibility = 8;
            }
            else {
                visibility = 0;
            }
            contractAddressVisibility = visibility;
            int drawableId;
            if (balanceCoinAddedInt123Int0) {
                drawableId = R.drawable.ic_add_gray;
            }
            else {
                drawableId = R.drawable.ic_added;
            }
            // The drawable is resolved against the add button's context and is loaded again on
            // each dirty pass.
            balanceCoinAddedInt123Int0DrawableIdDrawableIdAddButtonAddButton = this.getDrawableFromResource(this.addButton, drawableId);
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // The enabled flag and the icon are set together, so a disabled button always shows
            // the added icon.
            this.addButton.setEnabled(balanceCoinAddedInt123Int0);
            ImageViewBindingAdapter.setImageDrawable(this.addButton, balanceCoinAddedInt123Int0DrawableIdDrawableIdAddButtonAddButton);
            this.contractAddressText.setVisibility(contractAddressVisibility);
            TextViewBindingAdapter.setText(this.contractAddressText, balanceCoinContractAddress);
            TextViewBindingAdapter.setText(this.nameText, balanceCoinName);
            TextViewBindingAdapter.setText(this.symbolText, balanceCoinSymbol);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observed fields are registered, so field changes are ignored.
        return false;
    }
}

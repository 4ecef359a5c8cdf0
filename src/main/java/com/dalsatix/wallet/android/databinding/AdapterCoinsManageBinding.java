/*
 * Shows one BalanceCoin in a coin-management row: symbol, name and contract address go into three
 * TextViews, and the address view is hidden when the address is empty. setBalanceCoin stores the
 * coin, marks a dirty bit and requests a rebind. executeBindings later takes and clears the dirty
 * bits under the same lock and then writes the views. The delete button, content layout, coin
 * image and switch are only located here, with no data bound to them.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.data.model.BalanceCoin;

public class AdapterCoinsManageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_delete, 4);
        sViewsWithIds.put(R.id.content, 5);
        sViewsWithIds.put(R.id.img_coin, 6);
        sViewsWithIds.put(R.id.switcher, 7);
    }

    @NonNull
    public final TextView btnDelete;
    @NonNull
    public final TextView contractAddressText;
    @NonNull
    public final RelativeLayout content;
    @NonNull
    public final ImageView imgCoin;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final SwitchCompat switcher;
    @NonNull
    public final TextView symbolText;
    /**
     * Bit 0x1 marks a new coin and bit 0x2 a full invalidation; either one triggers a rebind. It
     * is always accessed under synchronized (this).
     */
    private long mDirtyFlags;
    @Nullable
    private BalanceCoin balanceCoin;
    @NonNull
    private final FrameLayout rootLayout;

    public AdapterCoinsManageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Eight slots: the root at 0, the three tagged text views at 1 to 3, and the id-mapped
        // views at 4 to 7.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnDelete = (TextView) bindings[4];
        this.content = (RelativeLayout) bindings[5];
        this.imgCoin = (ImageView) bindings[6];
        (this.rootLayout = (FrameLayout) bindings[0]).setTag(null);
        this.switcher = (SwitchCompat) bindings[7];
        (this.contractAddressText = (TextView) bindings[3]).setTag(null);
        (this.nameText = (TextView) bindings[2]).setTag(null);
        (this.symbolText = (TextView) bindings[1]).setTag(null);
        this.setRootTag(root);
        // Guarantees a first pass, so the views are filled even if no coin is ever set.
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
        // Only variable id 8 belongs here; any other id returns false.
        if (8 == variableId) {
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
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing in one locked step means a setter call during this pass sets a
            // fresh bit instead of being lost.
            this.mDirtyFlags = 0L;
        }
        String balanceCoinContractAddress = null;
        String balanceCoinSymbol = null;
        String balanceCoinName = null;
        final BalanceCoin balanceCoin = this.balanceCoin;
        int balanceCoinContractAddressTextViewVISIBLEGONE = 0;
        if ((dirtyFlags & 0x3L) != 0L) {
            if (balanceCoin != null) {
                balanceCoinContractAddress = balanceCoin.getContractAddress();
                balanceCoinSymbol = balanceCoin.getSymbol();
                balanceCoinName = balanceCoin.getName();
            }
            // A null coin leaves the address null, which isEmpty treats as empty.
            final boolean balanceCoinContractAddressEmpty = TextUtils.isEmpty(balanceCoinContractAddress);
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (balanceCoinContractAddressEmpty) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            int visibility;
            // 8 is View.GONE and 0 is View.VISIBLE: an address of "abc" gives 0 and the view
            // shows; null or "" gives 8 and the view is hidden.
            if (balanceCoinContractAddressEmpty) {
                visibility = 8;
            } else {
                visibility = 0;
            }
            balanceCoinContractAddressTextViewVISIBLEGONE = visibility;
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.contractAddressText.setVisibility(balanceCoinContractAddressTextViewVISIBLEGONE);
            TextViewBindingAdapter.setText(this.contractAddressText, balanceCoinContractAddress);
            TextViewBindingAdapter.setText(this.nameText, balanceCoinName);
            TextViewBindingAdapter.setText(this.symbolText, balanceCoinSymbol);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The super constructor was given zero observed fields, so there is nothing to react to.
        return false;
    }
}

/*
 * Shows one EOSCoin in a coin-management row, binding only its symbol and name to two TextViews.
 * setEosCoin stores the coin, sets a dirty bit and requests a rebind. executeBindings takes and
 * clears the bits under the same lock and then writes the texts. The delete button, content
 * layout, coin image and switch are located and exposed but never written here.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.data.model.EOSCoin;

public class AdapterCoinsManageEosBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-mapped views take slots 3 to 6; slots 1 and 2 are the tagged symbol and name views.
        sViewsWithIds.put(R.id.btn_delete, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.img_coin, 5);
        sViewsWithIds.put(R.id.switcher, 6);
    }

    @NonNull
    public final TextView btnDelete;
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
     * 0x1 means the coin was replaced and 0x2 means a full invalidation; the constructor's -1 is
     * narrowed to 2 by invalidateAll.
     */
    private long mDirtyFlags;
    @Nullable
    private EOSCoin eosCoin;
    @NonNull
    private final FrameLayout rootLayout;

    public AdapterCoinsManageEosBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Seven slots: the root plus six child views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnDelete = (TextView) bindings[3];
        this.content = (RelativeLayout) bindings[4];
        this.imgCoin = (ImageView) bindings[5];
        (this.rootLayout = (FrameLayout) bindings[0]).setTag(null);
        this.switcher = (SwitchCompat) bindings[6];
        (this.nameText = (TextView) bindings[2]).setTag(null);
        (this.symbolText = (TextView) bindings[1]).setTag(null);
        this.setRootTag(root);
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
        // Variable id 8 is the only one handled; a false return tells the caller the value was
        // ignored.
        if (8 == variableId) {
            this.setEosCoin((EOSCoin) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEosCoin(@Nullable final EOSCoin eosCoin) {
        // Null is allowed; the next pass then empties both text views.
        this.eosCoin = eosCoin;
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
            // Snapshot and reset happen together, so a setter racing this pass leaves its bit set
            // for the next one.
            this.mDirtyFlags = 0L;
        }
        String eosCoinSymbol = null;
        String eosCoinName = null;
        final EOSCoin eosCoin = this.eosCoin;
        // Getters are called only when something is dirty and a coin exists; otherwise both
        // strings stay null.
        if ((dirtyFlags & 0x3L) != 0L && eosCoin != null) {
            eosCoinSymbol = eosCoin.getSymbol();
            eosCoinName = eosCoin.getName();
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(this.nameText, eosCoinName);
            TextViewBindingAdapter.setText(this.symbolText, eosCoinSymbol);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // There are no observed fields, so field changes are never reported.
        return false;
    }
}

/*
 * Holds typed references to a coin row with an icon, a symbol text and a checkbox image under a
 * RelativeLayout root. The layout binds no variables, so the dirty flag only marks a requested
 * rebind, and executeBindings just clears it. Any content shown has to be set through the public
 * fields.
 */
package com.dalsatix.wallet.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;

public class AdapterCoinEosBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The three views take slots 1 to 3 by id, and mapBindings is sized 4 to include the root
        // in slot 0.
        sViewsWithIds.put(R.id.img_coin, 1);
        sViewsWithIds.put(R.id.tv_coin_symbol, 2);
        sViewsWithIds.put(R.id.img_checkbox, 3);
    }
    // views
    @NonNull
    public final ImageView imgCheckbox;
    @NonNull
    public final ImageView imgCoin;
    @NonNull
    public final TextView tvCoinSymbol;
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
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
        // Reports success for any id without storing a value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
@NonNull private final android.widget.RelativeLayout rootView;
public AdapterCoinEosBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root,  0);
    // One tree walk fills all four slots. A cast fails with ClassCastException if the view under
    // an id has another type.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
                this.imgCheckbox = (ImageView) bindings[3];
                this.imgCoin = (ImageView) bindings[1];
                this.rootView = (android.widget.RelativeLayout) bindings[0];
                this.rootView.setTag(null);
                this.tvCoinSymbol = (TextView) bindings[2];
            setRootTag(root);
            // Starts pending until the first pass clears the flag.
            invalidateAll();
    }
@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
}

}

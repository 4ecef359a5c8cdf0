/*
 * Gives callers typed references to the root and seven views of an inflated layout. The
 * constructor has mapBindings fill an array, with slot 0 for the root and the other slots numbered
 * by the viewIds table, and casts each slot into its field. It then schedules a first binding
 * pass. The class has no variables and observes no fields, so each pass in executeBindings only
 * clears mDirtyFlags; views change only through the public fields.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;

public class ActivityPayResultBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    
    /**
     * Maps each layout id to its slot in the bindings array. Slots run from 1 to 7, and slot 0 is
     * the root.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.layout_common, 1);
        viewIds.put(com.pandoras.wallet.android.R.id.layout_content, 2);
        viewIds.put(R.id.img_transaction_status, 3);
        viewIds.put(R.id.tv_amount, 4);
        viewIds.put(R.id.tv_transaction_status, 5);
        viewIds.put(R.id.tx_send_name, 6);
        viewIds.put(R.id.tx_cerate_send_name, 7);
    }
    // views
    @NonNull
    public final ImageView imgTransactionStatus;
    @NonNull
    public final FrameLayout layoutCommon;
    @NonNull
    public final ScrollView layoutContent;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvTransactionStatus;
    @NonNull
    public final TextView txCerateSendName;
    @NonNull
    public final TextView txSendName;

    public ActivityPayResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 8 is the root slot plus the seven ids in viewIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIds);
        this.imgTransactionStatus = (ImageView) bindings[3];
        this.layoutCommon = (FrameLayout) bindings[1];
        this.layoutContent = (ScrollView) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAmount = (TextView) bindings[4];
        this.tvTransactionStatus = (TextView) bindings[5];
        this.txCerateSendName = (TextView) bindings[7];
        this.txSendName = (TextView) bindings[6];
        // setRootTag stores this binding on the root view after the root's own tag has been
        // cleared above.
        setRootTag(root);
        // Sets a dirty bit and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false every time, because the super call registered 0 observed fields. No field
     * change can trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step, and no view is updated afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a payment-method header made of three rows, each a RelativeLayout holding a TextView, with
 * a RecyclerView below them. All of these are exposed as fields for callers to fill and wire up.
 * There are no variables or expressions, so a binding pass only clears the pending flag, and every
 * child view is found through its layout id.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;

public class OtcOrderPayHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final RecyclerView appealRecordsRecyclerView;
    @NonNull
    public final RelativeLayout alipayLayout;
    @NonNull
    public final RelativeLayout bankLayout;
    @NonNull
    public final RelativeLayout winLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView alipayText;
    @NonNull
    public final TextView bankText;
    @NonNull
    public final TextView winText;

    static {
        // Each row's layout and its text sit in adjacent slots: alipay at 1 and 2, win at 3 and 4,
        // bank at 5 and 6. The RecyclerView is at 7.
        viewsWithIds.put(R.id.rl_alipay, 1);
        viewsWithIds.put(R.id.tv_alipay, 2);
        viewsWithIds.put(R.id.rl_win, 3);
        viewsWithIds.put(R.id.tv_win, 4);
        viewsWithIds.put(R.id.rl_bank, 5);
        viewsWithIds.put(R.id.tv_bank, 6);
        viewsWithIds.put(R.id.appealRecordsRecyclerView, 7);
    }

    public OtcOrderPayHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = 0xffffffffffffffffL;
        // Eight slots: 0 for the root and 1 to 7 from viewsWithIds. Only the root's tag is cleared
        // below.
        Object[] objects = mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds);
        this.appealRecordsRecyclerView = (RecyclerView) objects[7];
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        this.alipayLayout = (RelativeLayout) objects[1];
        this.bankLayout = (RelativeLayout) objects[5];
        this.winLayout = (RelativeLayout) objects[3];
        this.alipayText = (TextView) objects[2];
        this.bankText = (TextView) objects[6];
        this.winText = (TextView) objects[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // A single bit is enough to mark a pending pass, since nothing else is
                    // tracked.
                    this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags under the lock makes hasPendingBindings false. No view is written.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Holds direct references to the HD wallet manager screen's views, found once when the binding is
 * constructed. The owning screen can then reach the two setting items, the title and price texts,
 * and the layout containers without searching the tree. No variables or expressions are bound, so
 * the dirty flag only records whether a bind pass is still pending.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.features.main.wallet_b.view.ViewLineTop;
import com.dalsatix.wallet.android.features.main.wallet_b.view.ViewTop;
import com.dalsatix.wallet.android.widget.LSettingItem;
import com.pandoras.wallet.android.R;

public class ActivityHdManagerBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * View ids here come from two R classes. Each maps to a fixed slot from 1 to 9, and slot 0 is
     * kept for the root FrameLayout.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final LSettingItem importWalletItem;
    public final LSettingItem mnemonicItem;
    public final ViewLineTop bottomLineView;
    public final CoordinatorLayout coordinatorLayout;
    public final RelativeLayout enableLayout;
    public final LinearLayout animLayout;
    public final TextView txCeratePriceDiscount;
    public final ViewTop topView;
    public final TextView txWalletTitle;
    private final FrameLayout rootLayout;
    /**
     * -1 sets every bit, so a pass is pending from construction until executeBindings runs.
     */
    private long mDirtyFlags = -1;

    static {
        viewIdMap.put(R.id.layout_content, 1);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tx_wallet_title, 2);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.tx_cerate_price_discount, 3);
        viewIdMap.put(R.id.layout_bottom_enable_bg, 4);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.layout_anim, 5);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.item_mnemonic, 6);
        viewIdMap.put(R.id.layout_enable, 7);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.item_import_wallet, 8);
        viewIdMap.put(com.dalsatix.wallet.android.R.id.layout_bottom_content_bg, 9);
    }

    public ActivityHdManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots cover the root and nine mapped views. A cast throws ClassCastException if the
        // layout puts a different view type behind an id.
        Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewIdMap);
        this.importWalletItem = (LSettingItem) bindings[8];
        this.mnemonicItem = (LSettingItem) bindings[6];
        this.animLayout = (LinearLayout) bindings[5];
        this.bottomLineView = (ViewLineTop) bindings[9];
        this.topView = (ViewTop) bindings[4];
        this.coordinatorLayout = (CoordinatorLayout) bindings[1];
        this.enableLayout = (RelativeLayout) bindings[7];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's layout tag is cleared so that setRootTag can store this binding on it for
        // later lookup.
        this.rootLayout.setTag(null);
        this.txCeratePriceDiscount = (TextView) bindings[3];
        this.txWalletTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, since nothing bound needs separate tracking.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as handled, even though the value is discarded.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so none can schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are taken and cleared under the lock. A concurrent invalidateAll is either covered
        // by this pass or triggers the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}

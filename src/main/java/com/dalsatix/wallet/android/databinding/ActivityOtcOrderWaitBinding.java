/*
 * Holds typed references to the views of an order waiting screen: text views for price, amount,
 * name, code, number, order id and time, image buttons that follow six of them in the id table,
 * and two buttons of the app's CommonBtn type. Construction runs in a fixed order: the id table
 * built in the static block drives mapBindings, the resulting array is cast into the fields, the
 * root is tagged with this binding, and invalidateAll flags a first rebind. There are no variables
 * or observed fields, so the methods that would normally move data into views only maintain the
 * dirty flag.
 */
package com.dalsatix.wallet.android.databinding;

import android.view.View;

public class ActivityOtcOrderWaitBinding extends android.databinding.ViewDataBinding {
    /**
     * No included layouts, so mapBindings resolves only the views in this tree.
     */
    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once when the class loads and only read afterward, by mapBindings in the constructor.
     */
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Twenty-two entries use slots 1 to 22; adding a view means giving it the next slot, 23,
        // and raising the count passed to mapBindings to 24.
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.btn_share, 1);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.layout_common, 2);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.layout_content, 3);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_time_msg, 4);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_fes, 5);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_price, 6);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_num, 7);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_type, 8);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.tv_name, 9);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.ib_copy_name, 10);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_amount, 11);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.ib_copy_amount, 12);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_code, 13);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.ib_copy_code, 14);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_number, 15);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.ib_copy_number, 16);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_order_id, 17);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.ib_copy_id, 18);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.tv_time, 19);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.ib_copy_time, 20);
        sViewsWithIds.put(com.pandoras.wallet.android.R.id.btn_confirm, 21);
        sViewsWithIds.put(com.dalsatix.wallet.android.R.id.btn_ok, 22);
    }
    // views
    @android.support.annotation.NonNull
    public final com.dalsatix.wallet.android.features.common.CommonBtn btnConfirm;
    @android.support.annotation.NonNull
    public final com.dalsatix.wallet.android.features.common.CommonBtn btnOk;
    @android.support.annotation.NonNull
    public final android.widget.ImageView btnShare;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton ibCopyAmount;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton ibCopyCode;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton ibCopyId;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton ibCopyName;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton ibCopyNumber;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton ibCopyTime;
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout layoutCommon;
    @android.support.annotation.NonNull
    public final android.widget.ScrollView layoutContent;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvAmount;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvCode;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvFes;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvName;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvNum;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvNumber;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvOrderId;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvPrice;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvTime;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvTimeMsg;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvType;

    @android.support.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;

    /**
     * Expects the root of the inflated layout and builds every field from it before returning.
     */
    public ActivityOtcOrderWaitBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // 23 is one more than the highest slot in sViewsWithIds, because slot 0 holds the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        // Slots come from the table, not from the order of the fields: btn_confirm was put at 21,
        // so bindings[21] is cast to CommonBtn.
        this.btnConfirm = (com.dalsatix.wallet.android.features.common.CommonBtn) bindings[21];
        this.btnOk = (com.dalsatix.wallet.android.features.common.CommonBtn) bindings[22];
        this.btnShare = (android.widget.ImageView) bindings[1];
        this.ibCopyAmount = (android.widget.ImageButton) bindings[12];
        this.ibCopyCode = (android.widget.ImageButton) bindings[14];
        this.ibCopyId = (android.widget.ImageButton) bindings[18];
        this.ibCopyName = (android.widget.ImageButton) bindings[10];
        this.ibCopyNumber = (android.widget.ImageButton) bindings[16];
        this.ibCopyTime = (android.widget.ImageButton) bindings[20];
        this.layoutCommon = (android.widget.FrameLayout) bindings[2];
        this.layoutContent = (android.widget.ScrollView) bindings[3];
        // Clearing the tag right after taking the root means the root view carries no layout tag
        // afterward.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAmount = (android.widget.TextView) bindings[11];
        this.tvCode = (android.widget.TextView) bindings[13];
        this.tvFes = (android.widget.TextView) bindings[5];
        this.tvName = (android.widget.TextView) bindings[9];
        this.tvNum = (android.widget.TextView) bindings[7];
        this.tvNumber = (android.widget.TextView) bindings[15];
        this.tvOrderId = (android.widget.TextView) bindings[17];
        this.tvPrice = (android.widget.TextView) bindings[6];
        this.tvTime = (android.widget.TextView) bindings[19];
        this.tvTimeMsg = (android.widget.TextView) bindings[4];
        this.tvType = (android.widget.TextView) bindings[8];
        // Stores this binding on root so the library can look it up from that view later.
        setRootTag(root);
        // Leaves the binding with a rebind pending right after creation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns the bit instead of OR-ing it in; since only one bit is ever used, both
                // give the same result.
                mDirtyFlags = 0x1L;
        }
        // Called outside the synchronized block, so scheduling never runs while this monitor is
        // held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means invalidateAll has run since the last executeBindings; the all-bits-set
            // starting value also counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Any id yields true, and the passed object is not kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because the super call registered 0 observed fields; the false result requests no
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen as one step under the lock, so a concurrent
            // invalidateAll is never lost between the read and the write.
            dirtyFlags = mDirtyFlags;
            // Nothing after this touches the views; the reset is the whole effect of a rebind
            // here.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

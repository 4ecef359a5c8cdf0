/*
 * Exposes the root and eighteen views of an inflated layout as typed fields, among them three
 * ListViews, a NestedScrollView and a CommonBtn. mapBindings fills a 19-slot array, with slot 0
 * for the root and slots 1 to 18 taken from viewIds. The constructor casts each slot to the view
 * class it expects, tags the root and schedules a first pass. There are no variables or observed
 * fields, so rebind passes clear mDirtyFlags and leave the views alone; callers drive the views
 * directly.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.common.CommonBtn;

public class ActivityPaytypeSelectBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    
    /**
     * The slot numbers here must match the indexes the constructor reads. Changing one side
     * without the other casts the wrong view into a field: swapping 9 and 13, for example, would
     * put the lv_list2 view into lvList1.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.layout_loading, 1);
        viewIds.put(R.id.btn_add_address, 2);
        viewIds.put(R.id.rl_no_data, 3);
        viewIds.put(R.id.img, 4);
        viewIds.put(R.id.sv_list, 5);
        viewIds.put(R.id.rl_win, 6);
        viewIds.put(R.id.tv_title1, 7);
        viewIds.put(R.id.line, 8);
        viewIds.put(R.id.lv_list1, 9);
        viewIds.put(R.id.rl_alipay, 10);
        viewIds.put(R.id.tv_title2, 11);
        viewIds.put(R.id.line2, 12);
        viewIds.put(R.id.lv_list2, 13);
        viewIds.put(R.id.rl_bank, 14);
        viewIds.put(R.id.tv_title3, 15);
        viewIds.put(R.id.line3, 16);
        viewIds.put(R.id.lv_list3, 17);
        viewIds.put(com.pandoras.wallet.android.R.id.btn_confirm, 18);
    }
    // views
    @NonNull
    public final ImageView btnAddAddress;
    @NonNull
    public final CommonBtn btnConfirm;
    @NonNull
    public final ImageView img;
    @Nullable
    public final View layoutLoading;
    @NonNull
    public final View line;
    @NonNull
    public final View line2;
    @NonNull
    public final View line3;
    @NonNull
    public final ListView lvList1;
    @NonNull
    public final ListView lvList2;
    @NonNull
    public final ListView lvList3;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout rlAlipay;
    @NonNull
    public final RelativeLayout rlBank;
    @NonNull
    public final RelativeLayout rlNoData;
    @NonNull
    public final RelativeLayout rlWin;
    @NonNull
    public final NestedScrollView svList;
    @NonNull
    public final TextView tvTitle1;
    @NonNull
    public final TextView tvTitle2;
    @NonNull
    public final TextView tvTitle3;

    public ActivityPaytypeSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 19 is slot 0 for the root plus the eighteen ids numbered 1 to 18 in viewIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, includedLayouts, viewIds);
        this.btnAddAddress = (ImageView) bindings[2];
        this.btnConfirm = (CommonBtn) bindings[18];
        this.img = (ImageView) bindings[4];
        this.layoutLoading = (View) bindings[1];
        this.line = (View) bindings[8];
        this.line2 = (View) bindings[12];
        this.line3 = (View) bindings[16];
        this.lvList1 = (ListView) bindings[9];
        this.lvList2 = (ListView) bindings[13];
        this.lvList3 = (ListView) bindings[17];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag once its slot has been read; setRootTag then links the root view
        // back to this binding.
        this.rootLayout.setTag(null);
        this.rlAlipay = (RelativeLayout) bindings[10];
        this.rlBank = (RelativeLayout) bindings[14];
        this.rlNoData = (RelativeLayout) bindings[3];
        this.rlWin = (RelativeLayout) bindings[6];
        this.svList = (NestedScrollView) bindings[5];
        this.tvTitle1 = (TextView) bindings[7];
        this.tvTitle2 = (TextView) bindings[11];
        this.tvTitle3 = (TextView) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used here, and any nonzero value makes hasPendingBindings return
                // true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit remains, from construction until executeBindings clears
        // the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every variableId without keeping the value, since the binding declares no
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the zeroing happen under one lock. A bit set by invalidateAll therefore
        // lands either before this pass or after it, never between the read and the clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Holds typed references to the views of a layout, mapped once from the inflated root. The layout
 * has price, discount, resource, name and id text views, two rows that each have a check image and
 * an underline, a header, a common frame, a share image and a create button. It declares no
 * variables, includes or observed fields. The constructor fills a 25-slot array through
 * mapBindings from the id table, casts each slot into a field, tags the root and marks the binding
 * dirty. invalidateAll, executeBindings and hasPendingBindings then share one dirty mask guarded
 * by the instance lock.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.common.CommonBtn;

public class ActivityEosCreatePayBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final CommonBtn btnCreate;
    @NonNull
    public final ImageView shareImage;
    @NonNull
    public final ImageView check;
    @NonNull
    public final ImageView checkCode;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RelativeLayout contentCodeLayout;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final LinearLayout payTypeLayout;
    @NonNull
    public final FrameLayout layoutCommon;
    @NonNull
    public final CoordinatorLayout layoutContent;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView nameCodeText;
    @NonNull
    public final TextView nameCodeTipsText;
    @NonNull
    public final TextView txCerateManagerId;
    @NonNull
    public final TextView txCerateName;
    @NonNull
    public final TextView txCerateOwenrId;
    @NonNull
    public final TextView txCeratePrice;
    @NonNull
    public final TextView txCeratePriceDiscount;
    @NonNull
    public final TextView txCerateResCpu;
    @NonNull
    public final TextView txCerateResNetwork;
    @NonNull
    public final TextView txCerateResRaw;
    @NonNull
    public final View underlineView;
    @NonNull
    public final View underlineCodeView;
    @NonNull
    public final LinearLayout layoutAlipay;
    private long mDirtyFlags = -1L;

    static {
        // No includes, so mapBindings receives null for them.
        includedLayouts = null;
        // Slots 0 and 1 are the tagged root and header, and slots 2 to 24 are located by id, so
        // mapBindings is given 25.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.btn_share, 2);
        viewIds.put(R.id.layout_common, 3);
        viewIds.put(com.pandoras.wallet.android.R.id.layout_content, 4);
        viewIds.put(com.pandoras.wallet.android.R.id.tx_cerate_price, 5);
        viewIds.put(R.id.tx_cerate_price_discount, 6);
        viewIds.put(R.id.tx_cerate_res_raw, 7);
        viewIds.put(R.id.tx_cerate_res_cpu, 8);
        viewIds.put(R.id.tx_cerate_res_network, 9);
        viewIds.put(com.pandoras.wallet.android.R.id.tx_cerate_name, 10);
        viewIds.put(com.pandoras.wallet.android.R.id.tx_cerate_owenr_id, 11);
        viewIds.put(com.pandoras.wallet.android.R.id.tx_cerate_manager_id, 12);
        viewIds.put(R.id.layout_anim_pay_type, 13);
        // Slots 14 to 17 hold the content, name, check and underline views; slots 18 to 22 hold
        // their code counterparts plus the tips text.
        viewIds.put(R.id.content, 14);
        viewIds.put(com.pandoras.wallet.android.R.id.tv_name, 15);
        viewIds.put(R.id.check, 16);
        viewIds.put(R.id.underline, 17);
        viewIds.put(R.id.content_code, 18);
        viewIds.put(R.id.tv_name_code, 19);
        viewIds.put(R.id.check_code, 20);
        viewIds.put(R.id.underline_code, 21);
        viewIds.put(R.id.tv_name_code_tips, 22);
        viewIds.put(com.pandoras.wallet.android.R.id.btn_create, 23);
        viewIds.put(R.id.layout_alipay, 24);
    }
    public ActivityEosCreatePayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 25 is the highest slot, 24, plus one; an id given slot 25 or above would not fit the
        // array.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 25, includedLayouts, viewIds);
        // Fields are read back by fixed slot, for example the last table entry at 24 becomes a
        // LinearLayout here. If a table slot and its cast disagree, a ClassCastException is thrown
        // during construction.
        this.layoutAlipay = (LinearLayout) bindings[24];
        this.btnCreate = (CommonBtn) bindings[23];
        this.shareImage = (ImageView) bindings[2];
        this.check = (ImageView) bindings[16];
        this.checkCode = (ImageView) bindings[20];
        this.contentLayout = (RelativeLayout) bindings[14];
        this.contentCodeLayout = (RelativeLayout) bindings[18];
        this.headerLayout = (LinearLayout) bindings[1];
        // The header and root carry binding tags, which are cleared once mapped so the tags stay
        // free.
        this.headerLayout.setTag(null);
        this.payTypeLayout = (LinearLayout) bindings[13];
        this.layoutCommon = (FrameLayout) bindings[3];
        this.layoutContent = (CoordinatorLayout) bindings[4];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[15];
        this.nameCodeText = (TextView) bindings[19];
        this.nameCodeTipsText = (TextView) bindings[22];
        this.txCerateManagerId = (TextView) bindings[12];
        this.txCerateName = (TextView) bindings[10];
        this.txCerateOwenrId = (TextView) bindings[11];
        this.txCeratePrice = (TextView) bindings[5];
        this.txCeratePriceDiscount = (TextView) bindings[6];
        this.txCerateResCpu = (TextView) bindings[8];
        this.txCerateResNetwork = (TextView) bindings[9];
        this.txCerateResRaw = (TextView) bindings[7];
        this.underlineView = (View) bindings[17];
        this.underlineCodeView = (View) bindings[21];
        // Stores this binding on the root view's tag so it can be found from the view.
        setRootTag(root);
        // Must run after all fields are set; it sets the mask to 0x1 and schedules a rebind.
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
            // True from construction until the scheduled executeBindings zeroes the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read-and-clear under the lock keeps the mask consistent with invalidateAll calls
            // from other threads.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared; the value is ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

}

/*
 * Binds a BaseDialogInfo to an address-action dialog that has a title and three buttons. Only one
 * text and three click listeners come from the info: the buttons receive the cancel, confirm and
 * close listeners, and their labels are not set here. setDialogInfo stores the info, sets bit 0x1
 * and requests a rebind, and invalidateAll sets bit 0x2. executeBindings applies all four bindings
 * when either bit is set.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo;

public class DialogAddressOperateBinding extends ViewDataBinding {
    @NonNull
    private final TextView button1;
    @NonNull
    private final TextView button2;
    @NonNull
    private final TextView button3;
    @Nullable
    private BaseDialogInfo dialogInfo;
    /**
     * Bit 0x1 marks new dialogInfo and 0x2 a full rebind. The initial -1 keeps a binding pending
     * until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final TextView titleText;
    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdsMap = null;

    public DialogAddressOperateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are five slots, holding the root, title and three buttons. Each is found by
        // binding tag because viewIdsMap is null.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIdsMap);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        rootLayout = linearLayout;
        linearLayout.setTag(null);
        TextView textView = (TextView) bindings[1];
        titleText = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[2];
        button1 = textView2;
        textView2.setTag(null);
        TextView textView3 = (TextView) bindings[3];
        button2 = textView3;
        textView3.setTag(null);
        TextView textView4 = (TextView) bindings[4];
        button3 = textView4;
        textView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes the 0x3 mask, so the next pass rewrites the title and all three
                // listeners.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 11 is accepted; other ids return false.
        if (11 == variableId) {
            setDialogInfo((BaseDialogInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDialogInfo(@Nullable BaseDialogInfo dialogInfo) {
        // The field is written before the flag, so the rebind requested below sees the new info.
        this.dialogInfo = dialogInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and zeroing the flags under the lock keeps bits set by a concurrent setter
            // for the next pass.
            this.dirtyFlags = 0;
        }
        String stringValueOfDialogInfoTitle = null;
        View.OnClickListener dialogInfoConfirmListener = null;
        View.OnClickListener dialogInfoCloseListener = null;
        View.OnClickListener dialogInfoCancelListener = null;
        BaseDialogInfo dialogInfo = this.dialogInfo;
        if ((dirtyFlags & 0x3L) != 0) {



                // A null info leaves all four values null, so the title is cleared and every
                // button loses its click listener.
                if (dialogInfo != null) {
                    // read dialogInfo.confirmListener
                    dialogInfoConfirmListener = dialogInfo.getConfirmListener();
                    // read dialogInfo.closeListener
                    dialogInfoCloseListener = dialogInfo.getCloseListener();
                    // read dialogInfo.cancelListener
                    dialogInfoCancelListener = dialogInfo.getCancelListener();
                    // read dialogInfo.content
                    stringValueOfDialogInfoTitle = dialogInfo.getContent();
                }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, stringValueOfDialogInfoTitle);
            this.button1.setOnClickListener(dialogInfoCancelListener);
            this.button2.setOnClickListener(dialogInfoConfirmListener);
            this.button3.setOnClickListener(dialogInfoCloseListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, so rebinds come only from setDialogInfo and invalidateAll.
        return false;
    }
}

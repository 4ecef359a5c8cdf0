/*
 * Fills a one-button dialog layout from a BaseDialogInfo: title, message, the button's label and
 * the button's click listener. setDialogInfo stores the info, sets bit 0x1 and requests a rebind,
 * and invalidateAll sets bit 0x2. executeBindings takes the bits under the lock and, when either
 * is set, reads the info and writes all three views. The title is hidden when it is null or empty,
 * and a null info clears every text and the listener.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo;

public class Dialog1buttonsBinding extends ViewDataBinding {
    @NonNull
    private final TextView button;
    @Nullable
    private BaseDialogInfo dialogInfo;
    /**
     * Bit 0x1 marks new dialogInfo and 0x2 a full rebind. The initial -1 keeps a binding pending
     * until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final TextView messageText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdsMap = null;

    public Dialog1buttonsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are four slots, holding the root, title, message and button. Each is found by its
        // binding tag because viewIdsMap is null.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIdsMap);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        rootLayout = linearLayout;
        linearLayout.setTag(null);
        TextView textView = (TextView) bindings[1];
        titleText = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[2];
        messageText = textView2;
        textView2.setTag(null);
        TextView textView3 = (TextView) bindings[3];
        button = textView3;
        textView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 11 is accepted; any other id returns false.
        if (11 == variableId) {
            setDialogInfo((BaseDialogInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDialogInfo(@Nullable BaseDialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String dialogInfoTitle = null;
        boolean dialogInfoTitleTITLEIsEmpty;
        View.OnClickListener dialogInfoCancelListener = null;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing the field inside the lock lets a setDialogInfo call during binding queue a
            // fresh pass instead of being absorbed by this one.
            this.dirtyFlags = 0;
        }
        String dialogInfoContent = null;
        String dialogInfoConfirmText = null;

        BaseDialogInfo dialogInfo = this.dialogInfo;
        int titleTextVISIBLEGONE = 0;


        if ((dirtyFlags & 0x3L) != 0) {



                // A null info skips every getter, leaving the texts and the listener null.
                if (dialogInfo != null) {
                    // read dialogInfo.cancelListener
                    dialogInfoCancelListener = dialogInfo.getCancelListener();
                    // read dialogInfo.content
                    dialogInfoContent = dialogInfo.getContent();
                    // read dialogInfo.confirmText
                    dialogInfoConfirmText = dialogInfo.getConfirmText();
                    // read dialogInfo.title
                    dialogInfoTitle = dialogInfo.getTitle();
                }


                // read TextUtils.isEmpty(dialogInfo.title)
                dialogInfoTitleTITLEIsEmpty = TextUtils.isEmpty(dialogInfoTitle);
            // TextUtils.isEmpty is true for both null and "". Example: a title of "" or a null
            // info yields View.GONE below, and "Hi" yields View.VISIBLE.
            if((dirtyFlags & 0x3L) != 0) {
                if(dialogInfoTitleTITLEIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read TextUtils.isEmpty(dialogInfo.title) ? View.GONE : View.VISIBLE
                titleTextVISIBLEGONE = dialogInfoTitleTITLEIsEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, dialogInfoTitle);
            // GONE removes the title from the layout, so no blank space is left above the message.
            this.titleText.setVisibility(titleTextVISIBLEGONE);
            TextViewBindingAdapter.setText(this.messageText, dialogInfoContent);
            TextViewBindingAdapter.setText(this.button, dialogInfoConfirmText);
            // A null info passes null here, which clears any listener set by an earlier binding.
            this.button.setOnClickListener(dialogInfoCancelListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, so rebinds come only from setDialogInfo and invalidateAll.
        return false;
    }
}

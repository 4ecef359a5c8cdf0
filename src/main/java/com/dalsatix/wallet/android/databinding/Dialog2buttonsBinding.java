/*
 * Fills a two-button dialog layout from a BaseDialogInfo: a title, a message, and a label plus
 * click listener for each button. setDialogInfo stores the info, sets bit 0x1 and requests a
 * rebind, and invalidateAll sets bit 0x2. executeBindings clears the bits under the lock and, when
 * either bit was set, copies six values from the info into the views. An empty or null title hides
 * the title view, and a null info clears all text and both listeners.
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

public class Dialog2buttonsBinding extends ViewDataBinding {
    @NonNull
    private final TextView button1;
    @NonNull
    private final TextView button2;
    @Nullable
    private BaseDialogInfo dialogInfo;
    /**
     * Bit 0x1 marks new dialogInfo and 0x2 a full rebind. The initial -1 makes hasPendingBindings
     * true until the constructor's invalidateAll.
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

    public Dialog2buttonsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are five slots, holding the root, title, message and two buttons. All are found by
        // binding tag because viewIdsMap is null.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIdsMap);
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
        button1 = textView3;
        textView3.setTag(null);
        TextView textView4 = (TextView) bindings[4];
        button2 = textView4;
        textView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // With the flag set to 0x2, the next executeBindings rewrites every view from whatever
        // dialogInfo currently holds, including null.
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
        // Only id 11 is accepted; any other id returns false and leaves the stored info as it was.
        if (11 == variableId) {
            setDialogInfo((BaseDialogInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDialogInfo(@Nullable BaseDialogInfo dialogInfo) {
        // The field is assigned before the flag is set, so the rebind requested below reads the
        // new info.
        this.dialogInfo = dialogInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String dialogInfoConfirmText = null;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing the flags in one locked step keeps a concurrent setter's bit
            // for the following pass.
            this.dirtyFlags = 0;
        }
        View.OnClickListener dialogInfoCancelListener1 = null;
        String dialogInfoTitle = null;
        View.OnClickListener dialogInfoConfirmListener1 = null;
        String dialogInfoContent = null;
        String dialogInfoCancelText = null;

        BaseDialogInfo dialogInfo = this.dialogInfo;
        int titleTextVISIBLEGONE = 0;


        if ((dirtyFlags & 0x3L) != 0) {



                // A null info skips every getter, so all six values stay null.
                if (dialogInfo != null) {
                    // read dialogInfo.confirmListener
                    dialogInfoConfirmListener1 = dialogInfo.getConfirmListener();
                    // read dialogInfo.cancelListener
                    dialogInfoCancelListener1 = dialogInfo.getCancelListener();
                    // read dialogInfo.cancelText
                    dialogInfoCancelText = dialogInfo.getCancelText();
                    // read dialogInfo.content
                    dialogInfoContent = dialogInfo.getContent();
                    // read dialogInfo.confirmText
                    dialogInfoConfirmText = dialogInfo.getConfirmText();
                    // read dialogInfo.title
                    dialogInfoTitle = dialogInfo.getTitle();
                }


                // read TextUtils.isEmpty(dialogInfo.title)
                boolean dialogInfoTitleTITLEIsEmpty = TextUtils.isEmpty(dialogInfoTitle);
            // TextUtils.isEmpty treats null and "" alike. Example: a title of "" gives View.GONE
            // below, and "Hi" gives View.VISIBLE.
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
            // GONE removes the title from the layout, so the message moves up without leaving a
            // gap.
            this.titleText.setVisibility(titleTextVISIBLEGONE);
            TextViewBindingAdapter.setText(this.messageText, dialogInfoContent);
            TextViewBindingAdapter.setText(this.button1, dialogInfoCancelText);
            this.button1.setOnClickListener(dialogInfoConfirmListener1);
            TextViewBindingAdapter.setText(this.button2, dialogInfoConfirmText);
            this.button2.setOnClickListener(dialogInfoCancelListener1);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, so rebinds come only from setDialogInfo and invalidateAll.
        return false;
    }
}

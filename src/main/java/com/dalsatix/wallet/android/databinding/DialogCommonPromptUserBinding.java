/*
 * Binds a prompt layout (a root LinearLayout and two TextViews) to a BaseDialogInfo. The content
 * text goes to tvContent, and the confirm text and the cancel listener go to tvAction.
 * setDialogInfo and invalidateAll set bits in dirtyFlags and request a rebind, and executeBindings
 * takes and clears those bits under the lock and pushes the values to the views. All three views
 * are private, so callers change them only through the dialogInfo variable.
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

public class DialogCommonPromptUserBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    /**
     * No view is found by id; mapBindings fills all 3 slots from the layout's bound views.
     */
    private static final SparseIntArray viewIdMap = null;
    /**
     * 0x1 marks a new dialogInfo and 0x2 a full rebind; the value is -1 until the constructor sets
     * 0x2.
     */
    private long dirtyFlags = -1L;

    private final LinearLayout rootLayout;

    private final TextView tvContent;

    private final TextView tvAction;

    @Nullable
    private BaseDialogInfo dialogInfo;

    public DialogCommonPromptUserBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        super(dataBindingComponent, root, 0);
        final Object[] bindings = mapBindings(dataBindingComponent, root, 3, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvContent = (TextView) bindings[1];
        this.tvContent.setTag(null);
        this.tvAction = (TextView) bindings[2];
        this.tvAction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 11 is the only one accepted; other ids return false and change nothing.
        if (11 == variableId) {
            setDialogInfo((BaseDialogInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted: the next pass sets null text on both TextViews and removes the tvAction
     * click listener.
     */
    public void setDialogInfo(@Nullable BaseDialogInfo DialogInfo) {
        this.dialogInfo = DialogInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        java.lang.String dialogInfoGetContent = null;
        java.lang.String dialogInfoGetConfirmText = null;
        android.view.View.OnClickListener dialogInfoCancelListener = null;
        long flags;
        synchronized(this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        BaseDialogInfo dialogInfo = this.dialogInfo;
        // Any dirty bit refreshes all three values; with a null dialogInfo they stay null.
        if ((flags & 0x3L) != 0 && dialogInfo != null) {
            // read dialogInfo.cancelListener
            dialogInfoCancelListener = dialogInfo.getCancelListener();
            // read dialogInfo.content
            dialogInfoGetContent = dialogInfo.getContent();
            // read dialogInfo.confirmText
            dialogInfoGetConfirmText = dialogInfo.getConfirmText();
        }
        if ((flags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvContent, dialogInfoGetContent);
            // The action view runs the cancel listener while showing the confirm text.
            this.tvAction.setOnClickListener(dialogInfoCancelListener);
            TextViewBindingAdapter.setText(this.tvAction, dialogInfoGetConfirmText);
        }
    }
}

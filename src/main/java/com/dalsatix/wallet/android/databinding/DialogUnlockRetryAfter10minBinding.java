/*
 * Binds a one-button dialog. The title and message texts are not changed by the binding, and the
 * only bound value is the button's click listener, taken from the dialog info's cancel listener.
 * setDialogInfo marks bit 0x1 and requests a rebind, and executeBindings copies the listener when
 * either bit is set. A null info detaches the handler from the button.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo;

/**
 * Binding for dialog_unlock_retry_after_10min: the title and message are the layout's own words; the button handlers come
 * from the dialog info.
 */
public class DialogUnlockRetryAfter10minBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView messageText;
    @NonNull
    private final TextView button;
    @Nullable
    private BaseDialogInfo dialogInfo;
    /**
     * Bit 0x1 marks dialogInfo changed and bit 0x2 marks a full rebind. The constructor's
     * invalidateAll replaces the starting value.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIdMap = null;
    }

    public DialogUnlockRetryAfter10minBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // There are four slots found by binding tag: the root, the title, the message and the
        // button. Their tags are cleared below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.messageText = (TextView) bindings[2];
        this.messageText.setTag(null);
        this.button = (TextView) bindings[3];
        this.button.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces any earlier bits with the full-rebind bit, so the first
            // executeBindings sets the button listener.
            this.dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Any id other than the dialog info id returns false and leaves the binding untouched.
        if (11 == variableId) {
            this.setDialogInfo((BaseDialogInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDialogInfo(@Nullable final BaseDialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final BaseDialogInfo dialogInfo = this.dialogInfo;
        View.OnClickListener closeListener = null;
        View.OnClickListener cancelListener = null;
        // The listener is read only when dialogInfo is non-null; otherwise cancelListener stays
        // null.
        if ((dirtyFlags & 0x3L) != 0L && dialogInfo != null) {
            closeListener = dialogInfo.getCloseListener();
            cancelListener = dialogInfo.getCancelListener();
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            // The button takes the cancel listener. A null here removes its click handler.
            this.button.setOnClickListener(cancelListener);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

/*
 * Binds one message row: the message content and its creation date string go into two text views.
 * setMessage or invalidateAll sets a bit in dirtyFlags and requests a rebind. The rebind pass
 * copies and clears the bits under a lock, reads both values from the message once, and sets both
 * texts.
 */
package com.dalsatix.wallet.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class AdpaterMessageItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sparseViewIds;
    static {
        // Both text views and the root are found by layout tag, so no id lookup table is built.
        sparseViewIds = null;
    }
    // views
    @NonNull
    public final android.widget.TextView contentText;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView dateText;
    // variables
    @Nullable
    private com.dalsatix.wallet.android.data.model.MessageCenter.Message message;

    /**
     * Bit 0x1 stands for a new message and 0x2 for a full rebind. The -1 start value is replaced
     * by 0x2 in the constructor.
     */
    private long dirtyFlags = -1;
    public AdpaterMessageItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 root, 1 content and 2 date.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, sparseViewIds);
        this.contentText = (android.widget.TextView) bindings[1];
        this.contentText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (android.widget.TextView) bindings[2];
        this.dateText.setTag(null);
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
            // Variable id 12 is the only accepted id; others return false with no side effect.
            if (12 == variableId) {
                setMessage((com.dalsatix.wallet.android.data.model.MessageCenter.Message) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setMessage(@Nullable com.dalsatix.wallet.android.data.model.MessageCenter.Message message) {
        this.message = message;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The copy-and-clear under the lock lets a setMessage during this pass leave its own
            // bit and schedule a further pass.
            this.dirtyFlags = 0;
        }
        com.dalsatix.wallet.android.data.model.MessageCenter.Message message = this.message;
        java.lang.String messageMessageContent = null;
        java.lang.String messageCreatedate = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null message leaves both strings null, so both text views are cleared.
                if (message != null) {
                    // read message.messageContent
                    messageMessageContent = message.getMessageContent();
                    // read message.createdate
                    messageCreatedate = message.getCreatedate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, messageMessageContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, messageCreatedate);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observed fields (it passes 0), so false is always returned.
        return false;
    }
}

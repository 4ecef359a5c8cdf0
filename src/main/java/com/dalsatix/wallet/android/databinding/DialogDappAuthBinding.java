/*
 * Binds the app authorization dialog layout to a BaseDialogInfo. The title and content fill two
 * TextViews, and the confirm and cancel listeners go to the left and right button TextViews. The
 * app icon ImageView has no binding expression and is public so callers can load it directly; the
 * other views are private and change only through setDialogInfo. setDialogInfo and invalidateAll
 * set dirty bits and request a rebind, and executeBindings takes and clears them under the lock
 * before writing to the views.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo;

public class DialogDappAuthBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Only the app icon is found by id, at slot 5; slots 0 to 4 are the views bound below.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.img_app_icon, 5);
    }
    /**
     * 0x1 marks a new dialogInfo and 0x2 a full rebind; the value is -1 until the constructor sets
     * 0x2.
     */
    private long dirtyFlags = -1L;

    private final LinearLayout rootLayout;
    public final ImageView ivAppIcon;
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvLeftButton;
    private final TextView tvRightButton;
    @Nullable
    private BaseDialogInfo dialogInfo;

    public DialogDappAuthBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        super(dataBindingComponent, root, 0);
        final Object[] bindings = mapBindings(dataBindingComponent, root, 6, includedLayouts, viewIdMap);
        this.ivAppIcon = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.tvMessage = (TextView) bindings[2];
        this.tvMessage.setTag(null);
        this.tvLeftButton = (TextView) bindings[3];
        this.tvLeftButton.setTag(null);
        this.tvRightButton = (TextView) bindings[4];
        this.tvRightButton.setTag(null);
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
        // Only variable id 11 is applied; other ids return false and leave the binding unchanged.
        if (11 == variableId) {
            setDialogInfo((BaseDialogInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting null clears the title and message and removes both button listeners on the next
     * pass.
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
        android.view.View.OnClickListener dialogInfoConfirmListener = null;
        java.lang.String dialogInfoGetContent = null;
        java.lang.String dialogInfoGetTitle = null;
        android.view.View.OnClickListener dialogInfoCancelListener = null;
        long flags;
        synchronized(this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        BaseDialogInfo dialogInfo = this.dialogInfo;
        // Example: after setDialogInfo(info), flags is 0x1, so all four getters are read once.
        // After only invalidateAll with no info, flags is 0x2 and every value stays null.
        if ((flags & 0x3L) != 0 && dialogInfo != null) {
            // read dialogInfo.confirmListener
            dialogInfoConfirmListener = dialogInfo.getConfirmListener();
            // read dialogInfo.cancelListener
            dialogInfoCancelListener = dialogInfo.getCancelListener();
            // read dialogInfo.content
            dialogInfoGetContent = dialogInfo.getContent();
            // read dialogInfo.title
            dialogInfoGetTitle = dialogInfo.getTitle();
        }
        if ((flags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, dialogInfoGetTitle);
            TextViewBindingAdapter.setText(this.tvMessage, dialogInfoGetContent);
            // The left button gets the confirm listener and the right button the cancel listener;
            // swapping these lines swaps the buttons' actions.
            this.tvLeftButton.setOnClickListener(dialogInfoConfirmListener);
            this.tvRightButton.setOnClickListener(dialogInfoCancelListener);
        }
    }
}

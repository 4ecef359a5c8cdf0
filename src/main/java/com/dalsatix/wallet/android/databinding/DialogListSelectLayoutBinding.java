/*
 * Binds the list dialog's header from a FragmentDialogInfo: the title text and the close button's
 * click listener. It also exposes the RecyclerView so other code can fill the rows. setDialogInfo
 * marks the binding dirty and requests a rebind, and executeBindings copies the title and listener
 * into the views. Passing null clears the title and removes the close handler.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.dialog.custom.FragmentDialogInfo;

/**
 * Binding for dialog_list_select_layout: the list dialog: title and close button from the dialog info, rows in the recycler view.
 */
public class DialogListSelectLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final ImageView closeButton;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    private FragmentDialogInfo dialogInfo;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // The RecyclerView has no binding expression, so mapBindings finds it by its view id and
        // stores it at index 3.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.recyclerView, 3);
    }

    public DialogListSelectLayoutBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // There are four slots: the root, the title and the close button are found by binding tag,
        // and the list is found by id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.closeButton = (ImageView) bindings[2];
        this.closeButton.setTag(null);
        // No setTag(null) here, because this view was found by id, not by a binding tag.
        this.recyclerView = (RecyclerView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-rebind bit, and setDialogInfo uses bit 0x1. Both fall inside the
            // 0x3 mask tested in executeBindings.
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
        // Only the dialog info id is accepted; any other id returns false.
        if (11 == variableId) {
            this.setDialogInfo((FragmentDialogInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDialogInfo(@Nullable final FragmentDialogInfo dialogInfo) {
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
        final FragmentDialogInfo dialogInfo = this.dialogInfo;
        String title = null;
        String content = null;
        View.OnClickListener closeListener = null;
        // With a null dialogInfo, title and closeListener stay null, so the next block blanks the
        // title and detaches the close button's handler.
        if ((dirtyFlags & 0x3L) != 0L && dialogInfo != null) {
            title = dialogInfo.getTitle();
            closeListener = dialogInfo.getCloseListener();
        }
        // This runs even when dialogInfo is null, so that the stale values from an earlier
        // dialogInfo are cleared.
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
            this.closeButton.setOnClickListener(closeListener);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

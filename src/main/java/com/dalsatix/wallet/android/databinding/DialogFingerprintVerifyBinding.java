/*
 * Binds the fingerprint verification dialog layout to a BaseDialogInfo. The title goes to tvTitle
 * and the confirm listener to tvAction, while tvHint shows either the error text in red or the
 * normal content in black. On every dirty pass, executeBindings chooses between the two hint
 * states by testing whether the error text is non-empty. The fingerprint image and the divider are
 * public, found by id and not bound. setDialogInfo and invalidateAll set bits in dirtyFlags and
 * request a rebind, and executeBindings takes and clears them under the lock.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo;
import com.dalsatix.wallet.android.util.StringUtil;

public class DialogFingerprintVerifyBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Slots 4 and 5 come from these ids; slots 0 to 3 are the root and the three bound TextViews.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.iv_fingerprint, 4);
        viewIdMap.put(R.id.line_divler, 5);
    }
    /**
     * 0x1 marks a new dialogInfo and 0x2 a full rebind; the value is -1 until the constructor sets
     * 0x2.
     */
    private long dirtyFlags = -1L;

    public final ImageView ivFingerprint;
    public final View lineDivider;
    private final FrameLayout rootLayout;
    public final TextView tvAction;
    public final TextView tvTitle;
    public final TextView tvHint;
    @Nullable
    private BaseDialogInfo dialogInfo;

    public DialogFingerprintVerifyBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        super(dataBindingComponent, root, 0);
        final Object[] bindings = mapBindings(dataBindingComponent, root, 6, includedLayouts, viewIdMap);
        this.ivFingerprint = (ImageView) bindings[4];
        this.lineDivider = (View) bindings[5];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAction = (TextView) bindings[3];
        this.tvAction.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.tvHint = (TextView) bindings[2];
        this.tvHint.setTag(null);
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
     * A null dialogInfo is accepted; the next pass clears the title and the action listener.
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
        // These keep their defaults of 0 and null unless a dirty bit is set, and the writes below
        // are guarded by the same test.
        int tvHintColor = 0;
        java.lang.String tvHintText = null;
        android.view.View.OnClickListener dialogInfoConfirmListener = null;
        java.lang.String dialogInfoErrorText = null;
        java.lang.String dialogInfoGetTitle = null;
        long flags;
        synchronized(this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        BaseDialogInfo dialogInfo = this.dialogInfo;
        if ((flags & 0x3L) != 0) {
            if(dialogInfo != null) {
                // read dialogInfo.confirmListener
                dialogInfoConfirmListener = dialogInfo.getConfirmListener();
                // read dialogInfo.errorText
                dialogInfoErrorText = dialogInfo.getErrorText();
                // read dialogInfo.title
                dialogInfoGetTitle = dialogInfo.getTitle();
            }

            // The choice is made again on every dirty pass, so clearing the error text and
            // rebinding brings back the black content hint.
            boolean hasErrorText = StringUtil.isNotEmpty((CharSequence) dialogInfoErrorText);

            // an error text is shown in red, otherwise the content in black
            if(hasErrorText) {
                tvHintColor = getColorFromResource(this.tvHint, R.color.chain_text_red);
                tvHintText = dialogInfoErrorText;
            }
            else {
                tvHintColor = getColorFromResource(this.tvHint, R.color.chain_text_black);
                // read dialogInfo.content
                tvHintText = dialogInfo != null ? dialogInfo.getContent() : null;
            }
        }
        if ((flags & 0x3L) != 0) {
            this.tvAction.setOnClickListener(dialogInfoConfirmListener);
            TextViewBindingAdapter.setText(this.tvTitle, dialogInfoGetTitle);
            TextViewBindingAdapter.setText(this.tvHint, tvHintText);
            // The color is set together with the text on every dirty pass, so the hint does not
            // keep the color of the previous state.
            this.tvHint.setTextColor(tvHintColor);
        }
    }
}

/*
 * Binds one row of a language list from two SupportLanguage references: the row's own item and the
 * currently selected one. The row shows the item's description, and a check icon appears only when
 * both references point to the same object. Each setter sets a bit in dirtyFlags and asks for a
 * rebind. executeBindings later takes and clears the flags under the lock and, when any bit is
 * set, writes both views. The constructor finds the three views, clears their binding tags and
 * calls invalidateAll, so the first pass writes the views.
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

import com.dalsatix.wallet.base.utils.SupportLanguage;

/**
 * Binding for dialog_list_item_language: a row of a list dialog: the entry's text, and a check mark shown when it is the selected entry.
 */
public class DialogListItemLanguageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final ImageView checkedIcon;
    @Nullable
    private SupportLanguage item;
    @Nullable
    private SupportLanguage selected;
    /**
     * Bit 0x1 marks item changed, 0x2 marks selected changed and 0x4 marks a full invalidation.
     * The constructor's invalidateAll replaces the all-ones starting value.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIdMap = null;
    }

    public DialogListItemLanguageBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // There are three slots: index 0 is the root, and 1 and 2 are the text and the image. With
        // no id map and no included layouts, each view is found through its binding tag.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.checkedIcon = (ImageView) bindings[2];
        this.checkedIcon.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any earlier bits are replaced by the single
            // full-rebind bit, which the 0x7 mask still catches.
            this.dirtyFlags = 0x4L;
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
        // An unknown id returns false, telling the caller the variable is not part of this layout.
        if (12 == variableId) {
            this.setItem((SupportLanguage) variable);
        }
        else if (16 == variableId) {
            this.setSelected((SupportLanguage) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable final SupportLanguage item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setSelected(@Nullable final SupportLanguage selected) {
        this.selected = selected;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing in one locked step means a setter that runs during the bind
            // marks the binding dirty again rather than being lost.
            this.dirtyFlags = 0L;
        }
        final SupportLanguage item = this.item;
        String desc = null;
        int checkedVisibility = View.INVISIBLE;
        // Any of the three bits rewrites both views. For example, after only setSelected the flags
        // are 0x2, and 0x2 & 0x7 is nonzero, so the text is set again too.
        if ((dirtyFlags & 0x7L) != 0L) {
            if (item != null) {
                desc = item.getDesc();
            }
            // The check uses reference equality, so two distinct objects for the same language
            // leave the icon hidden. A null item hides it even when selected is also null.
            checkedVisibility = item != null && item == this.selected ? View.VISIBLE : View.INVISIBLE;
            TextViewBindingAdapter.setText(this.nameText, desc);
            this.checkedIcon.setVisibility(checkedVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

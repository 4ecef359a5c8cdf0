/*
 * Exposes a word grid, a button and two text views of an inflated layout as typed fields, keeping
 * the root ScrollView private. mapBindings fills a 5-slot array from the root, each slot is cast
 * into its field and a first rebind is requested. No data is bound, so rebinding only clears the
 * dirty flag.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.common.CommonBtn;
import com.dalsatix.wallet.android.widget.WordsGridView;

public class FragmentMnemonicShowBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Slot indexes 1 to 4 go to the ids, and slot 0 is left for the root.
     */
    @Nullable
    private static final SparseIntArray viewIdsMap;
    @NonNull
    public final CommonBtn btnComplete;
    @NonNull
    public final WordsGridView gridWords;
    @NonNull
    public final TextView tvBackupChangeLanguage;
    @NonNull
    public final TextView tvBackupTip2;
    private long mDirtyFlags;
    @NonNull
    private final ScrollView rootScrollView;

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.tv_backup_tip2, 1);
        viewIdsMap.put(R.id.grid_words, 2);
        viewIdsMap.put(R.id.tv_backup_change_language, 3);
        viewIdsMap.put(R.id.btn_complete, 4);
    }

    public FragmentMnemonicShowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots is the root plus 4 ids. An absent id leaves its field null despite @NonNull,
        // and a different view type throws at the cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdsMap);
        this.btnComplete = (CommonBtn) bindings[4];
        this.gridWords = (WordsGridView) bindings[2];
        this.rootScrollView = (ScrollView) bindings[0];
        // Clears the tag that marked the root for mapping, freeing it for app code.
        this.rootScrollView.setTag(null);
        this.tvBackupChangeLanguage = (TextView) bindings[3];
        this.tvBackupTip2 = (TextView) bindings[1];
        setRootTag(root);
        // Requested only after every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and value even though nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Resets the flags under the lock so hasPendingBindings reports false once this has
            // run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

/*
 * Exposes a word grid, a button, a popup container and two text views as typed fields, and makes
 * the root CoordinatorLayout public as rootLayout. The constructor fills a 6-slot array through
 * mapBindings, casts each slot and then requests a first rebind. Nothing is bound to data, so each
 * rebind just clears the dirty flag.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.common.CommonBtn;
import com.dalsatix.wallet.android.widget.WordsGridView;

public class FragmentMnemonicRestoreBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * The ids take slots 1 to 5. If the same id were put twice, the SparseIntArray would keep only
     * the later slot.
     */
    @Nullable
    private static final SparseIntArray viewIdsMap;
    @NonNull
    public final CommonBtn btnComplete;
    @NonNull
    public final WordsGridView gridWords;
    /**
     * Holds slot 0, the root found through its layout tag.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final FrameLayout layoutPopContainer;
    @NonNull
    public final TextView tvPopup;
    @NonNull
    public final TextView tvRestoreTip1;
    private long mDirtyFlags;

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.tv_restore_tip1, 1);
        viewIdsMap.put(R.id.grid_words, 2);
        viewIdsMap.put(R.id.layout_pop_container, 3);
        viewIdsMap.put(R.id.tv_popup, 4);
        viewIdsMap.put(R.id.btn_complete, 5);
    }

    public FragmentMnemonicRestoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Six slots covers the root plus 5 ids. Missing ids leave null slots, and a type mismatch
        // throws ClassCastException at the cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIdsMap);
        this.btnComplete = (CommonBtn) bindings[5];
        this.gridWords = (WordsGridView) bindings[2];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // The tag was only needed to identify the root during mapping, so it is cleared here.
        this.rootLayout.setTag(null);
        this.layoutPopContainer = (FrameLayout) bindings[3];
        this.tvPopup = (TextView) bindings[4];
        this.tvRestoreTip1 = (TextView) bindings[1];
        setRootTag(root);
        // Follows all assignments, so the pending rebind starts from a fully built binding.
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
            // Any nonzero value counts as pending, including the initial -1 before invalidateAll
            // replaces it with 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observed fields, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

/*
 * Shows one SearchHistoryEntity in a search-history row by binding its content to a single
 * TextView. setSearchHistory stores the entity, marks a dirty bit and requests a rebind.
 * executeBindings reads and clears the bits under the same lock and then writes the text. The
 * delete icon is only located and exposed, with nothing bound to it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.data.db.SearchHistoryEntity;

public class AdapterSearchHistoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The delete icon is found by id into slot 2 and keeps its tag.
        sViewsWithIds.put(R.id.btn_delete, 2);
    }

    @NonNull
    public final ImageView btnDelete;
    @NonNull
    public final TextView historyText;
    /**
     * 0x1 marks a new entity and 0x2 a full invalidation; guarded by this.
     */
    private long mDirtyFlags;
    @Nullable
    private SearchHistoryEntity searchHistory;
    @NonNull
    private final RelativeLayout rootLayout;

    public AdapterSearchHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Three slots: root, history text and delete icon.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnDelete = (ImageView) bindings[2];
        (this.rootLayout = (RelativeLayout) bindings[0]).setTag(null);
        (this.historyText = (TextView) bindings[1]).setTag(null);
        this.setRootTag(root);
        // Forces a first pass so the text is set even without an entity.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 14 is handled here; any other id returns false.
        if (14 == variableId) {
            this.setSearchHistory((SearchHistoryEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSearchHistory(@Nullable final SearchHistoryEntity searchHistory) {
        this.searchHistory = searchHistory;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Resetting inside the lock lets a concurrent setter leave a fresh bit for the next
            // pass.
            this.mDirtyFlags = 0L;
        }
        String searchHistoryContent = null;
        final SearchHistoryEntity searchHistory = this.searchHistory;
        // A null entity leaves the content null, which empties the history text.
        if ((dirtyFlags & 0x3L) != 0L && searchHistory != null) {
            searchHistoryContent = searchHistory.getContent();
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(this.historyText, searchHistoryContent);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // There are no observed fields, so nothing here triggers a rebind.
        return false;
    }
}

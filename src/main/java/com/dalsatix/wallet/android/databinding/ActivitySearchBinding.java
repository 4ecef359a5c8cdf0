/*
 * Collects the root and eight views of an inflated layout into typed fields, among them an
 * EditText, a RecyclerView, a ProgressBar, a second FrameLayout, a plain View and two TextViews.
 * The root FrameLayout is exposed as a public field. The constructor casts each of the nine slots
 * filled by mapBindings and queues a first pass. executeBindings then only clears mDirtyFlags,
 * since no variables or observed fields are declared.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;

public class ActivitySearchBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    
    /**
     * These are the slot numbers the constructor reads. For example, recyclerView is 4 and
     * edit_search is 1.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.edit_search, 1);
        viewIds.put(com.dalsatix.wallet.api.R.id.btn_cancel, 2);
        viewIds.put(R.id.head_bottom_line, 3);
        viewIds.put(com.pandoras.wallet.android.R.id.recyclerView, 4);
        viewIds.put(R.id.layout_loading, 5);
        viewIds.put(com.pandoras.wallet.android.R.id.progressbar, 6);
        viewIds.put(R.id.tv_text, 7);
        viewIds.put(R.id.btn_new_token, 8);
    }
    // views
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final TextView btnNewToken;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final EditText editSearch;
    @NonNull
    public final View headBottomLine;
    @NonNull
    public final FrameLayout layoutLoading;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvText;

    public ActivitySearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 9 is root slot 0 plus the eight ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIds);
        this.btnCancel = (TextView) bindings[2];
        this.btnNewToken = (TextView) bindings[8];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        this.editSearch = (EditText) bindings[1];
        this.headBottomLine = (View) bindings[3];
        this.layoutLoading = (FrameLayout) bindings[5];
        // Slot 6 must hold a ProgressBar, or this cast throws ClassCastException.
        this.progressBar = (ProgressBar) bindings[6];
        this.recyclerView = (RecyclerView) bindings[4];
        this.tvText = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0 and then asks for a rebind, outside the lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false every time, because zero observed fields were registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one step under the lock that invalidateAll also takes.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the views of a search screen with an edit field, a list, a loading overlay and two text
 * buttons to typed fields. The constructor walks the inflated tree once through mapBindings, which
 * puts each view listed in viewIdMap at a fixed array slot, and then casts each slot into a final
 * field. The binding has no layout variables, so mDirtyFlags only records that a rebind was
 * requested. invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it,
 * each under the same lock.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.widget.ClearEditText;

public class ActivitySearchEosBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.edit_search, 1);
        viewIdMap.put(com.pandoras.wallet.android.R.id.btn_confirm, 2);
        viewIdMap.put(R.id.head_bottom_line, 3);
        viewIdMap.put(com.pandoras.wallet.android.R.id.recyclerView, 4);
        viewIdMap.put(R.id.layout_loading, 5);
        viewIdMap.put(com.pandoras.wallet.android.R.id.progressbar, 6);
        viewIdMap.put(R.id.tv_text, 7);
        viewIdMap.put(R.id.btn_new_token, 8);
    }

    @NonNull
    public final TextView btnConfirm;
    @NonNull
    public final TextView btnNewToken;
    @NonNull
    public final ClearEditText editSearch;
    @NonNull
    public final View headBottomLine;
    @NonNull
    public final FrameLayout layoutLoading;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final TextView tvText;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings already reports true before the
     * constructor reaches invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ActivitySearchEosBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 0 tells the base class there are no observable local fields, which is why
        // onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        // The size 9 is the highest mapped slot plus one: btn_new_token is slot 8. A slot whose
        // view is missing from the layout stays null, and the matching field is then null.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap);
        this.btnConfirm = (TextView) bindings[2];
        this.btnNewToken = (TextView) bindings[8];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.editSearch = (ClearEditText) bindings[1];
        this.headBottomLine = (View) bindings[3];
        this.layoutLoading = (FrameLayout) bindings[5];
        this.progressBar = (ProgressBar) bindings[6];
        this.recyclerView = (RecyclerView) bindings[4];
        this.tvText = (TextView) bindings[7];
        // Stores this binding on the root view so it can be looked up from the view later.
        // invalidateAll then schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        boolean variableSet = true;
            return variableSet;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step, so a request made from another thread
        // between the read and the clear is not lost. No view is changed here.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

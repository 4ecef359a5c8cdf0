/*
 * Binds otc_activity_appeal, whose content LinearLayout holds two included layouts: order info and
 * evidence. The constructor maps the tree into seven slots, takes the included bindings from slots
 * 2 and 3 and registers them with setContainedBinding. After that, invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each act on this binding and then on
 * both children. So a caller that works only with the parent still reaches the included views.
 * This binding has no variables of its own, so its own pass only clears its dirty flag.
 */
package com.dalsatix.wallet.android.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dalsatix.wallet.android.R;

/**
 * Binding for otc_activity_appeal: holds view references and the included bindings; nothing of its own is bound.
 */
public class OtcActivityAppealBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ScrollView svContent;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final Button btnAppealCommit;
    @NonNull
    public final FrameLayout baseViewLoading;
    @Nullable
    public final OtcAppealOrderInfoLayoutBinding appealOrderInfoLayout;
    @Nullable
    public final OtcAppealEvidenceLayoutBinding evidenceLayout;
    private long dirtyFlags = -1L;

    static {
        // Seven slots: 0 the root, 1 the content layout, 2 and 3 the included bindings, and 4 to 6
        // the views listed in viewIdMap.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        // Declares that the view in slot 1 contains the two includes, given by layout name and
        // resource, and that their bindings land in slots 2 and 3 in that order.
        includedLayouts.setIncludes(1, new String[] {"otc_appeal_order_info_layout", "otc_appeal_evidence_layout"}, new int[] {2, 3}, new int[] {R.layout.otc_appeal_order_info_layout, R.layout.otc_appeal_evidence_layout});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.sv_content, 4);
        viewIdMap.put(R.id.btn_appeal_commit, 5);
        viewIdMap.put(R.id.base_view_loading, 6);
    }

    public OtcActivityAppealBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.svContent = (ScrollView) bindings[4];
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.btnAppealCommit = (Button) bindings[5];
        this.baseViewLoading = (FrameLayout) bindings[6];
        this.appealOrderInfoLayout = (OtcAppealOrderInfoLayoutBinding) bindings[2];
        // Links the child to this binding, so the child's rebind requests are routed through this
        // one.
        setContainedBinding(this.appealOrderInfoLayout);
        this.evidenceLayout = (OtcAppealEvidenceLayoutBinding) bindings[3];
        setContainedBinding(this.evidenceLayout);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Unlike the single-layout bindings here, the flag set is 0x4. The children keep their
            // own flags and are invalidated next.
            this.dirtyFlags = 0x4L;
        }
        appealOrderInfoLayout.invalidateAll();
        evidenceLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The parent counts as pending when either child still has unbound changes, even if its
        // own flag is 0.
        if (appealOrderInfoLayout.hasPendingBindings()) {
            return true;
        }
        if (evidenceLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appealOrderInfoLayout.setLifecycleOwner(lifecycleOwner);
        evidenceLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Children bind after the parent clears its flag, order info first and then evidence.
        executeBindingsOn(appealOrderInfoLayout);
        executeBindingsOn(evidenceLayout);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

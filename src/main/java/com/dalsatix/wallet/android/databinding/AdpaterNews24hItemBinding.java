/*
 * Binds one 24-hour news row: a rating bar shows the item's grade, the creation time is formatted
 * to hour and minute for the date text, and the content fills a second text view. A header layout
 * is located by id and never written. setLive or invalidateAll sets a bit in dirtyFlags and
 * requests a rebind. The rebind pass copies and clears the bits under a lock, reads the item's
 * public fields once, formats the time, and then updates the three views.
 */
package com.dalsatix.wallet.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.util.DateUtil;

public class AdpaterNews24hItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sparseViewIds;
    static {
        sparseViewIds = new android.util.SparseIntArray();
        // The header layout has no bound value, so its id places it in slot 4 of the five slots.
        sparseViewIds.put(R.id.ll_header, 4);
    }
    // views
    @NonNull
    public final me.zhanghai.android.materialratingbar.MaterialRatingBar ratingBar;
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView contentText;
    // variables
    @Nullable
    private com.dalsatix.wallet.android.data.model.LiveList.Live live;

    /**
     * Bit 0x1 marks a new live item and 0x2 a full rebind. invalidateAll in the constructor
     * replaces the initial -1.
     */
    private long dirtyFlags = -1;
    public AdpaterNews24hItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot order is 0 root, 1 date, 2 rating bar, 3 content and 4 the header found by id. The
        // header's tag is therefore not cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, sparseViewIds);
        this.ratingBar = (me.zhanghai.android.materialratingbar.MaterialRatingBar) bindings[2];
        this.ratingBar.setTag(null);
        this.headerLayout = (android.widget.LinearLayout) bindings[4];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (android.widget.TextView) bindings[1];
        this.dateText.setTag(null);
        this.contentText = (android.widget.TextView) bindings[3];
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 13 is accepted; any other id returns false and leaves state alone.
            if (13 == variableId) {
                setLive((com.dalsatix.wallet.android.data.model.LiveList.Live) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setLive(@Nullable com.dalsatix.wallet.android.data.model.LiveList.Live live) {
        this.live = live;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The locked copy-and-clear means a setLive during this pass sets a fresh bit and
            // triggers another pass.
            this.dirtyFlags = 0;
        }
        com.dalsatix.wallet.android.data.model.LiveList.Live live = this.live;
        java.lang.String liveContent = null;
        java.lang.String liveCreateAt = null;
        float liveGrade = 0f;

        if ((dirtyFlags & 0x3L) != 0) {



                // The values are read straight from public fields, not getters, so whatever the
                // item holds at rebind time is shown.
                if (live != null) {
                    // read live.content
                    liveContent = live.content;
                    // read live.createAt
                    liveCreateAt = live.createAt;
                    // read live.grade
                    liveGrade = live.grade;
                }
                // read DateUtil.formatHourMinute(live.createAt)
                liveCreateAt = DateUtil.formatHourMinute(liveCreateAt);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With no item, the grade stays 0f, so the rating bar shows zero.
            android.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, liveGrade);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, liveCreateAt);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, liveContent);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Binds one detail row of a candy record: type, date, balance and status strings fill four text
 * views, and the status text also takes a color from the record. Setting the record or calling
 * invalidateAll ORs a bit into dirtyFlags and requests a rebind. The rebind pass takes and clears
 * those bits under the object's lock, reads the record once, then writes all four views together.
 * No observable fields are watched, so later changes inside the same record show only after
 * another set or invalidate.
 */
package com.dalsatix.wallet.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class AdapterSweetsDetailItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sparseViewIds;
    static {
        // Every view in this row is found through a layout tag, so no id lookup table is needed.
        sparseViewIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView balanceText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.TextView typeText;
    // variables
    @Nullable
    private com.dalsatix.wallet.android.data.model.CandyDetail candyDetail;

    /**
     * Bit 0x1 marks a new candy detail and 0x2 a full rebind. The constructor's invalidateAll
     * replaces the starting -1 with 0x2.
     */
    private long dirtyFlags = -1;
    public AdapterSweetsDetailItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root, 1 the type, 2 the date, 3 the balance and 4 the status,
        // matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, sparseViewIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.balanceText = (android.widget.TextView) bindings[3];
        this.balanceText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[2];
        this.dateText.setTag(null);
        this.statusText = (android.widget.TextView) bindings[4];
        this.statusText.setTag(null);
        this.typeText = (android.widget.TextView) bindings[1];
        this.typeText.setTag(null);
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
            // Only variable id 12 is accepted; other ids return false and leave the record and the
            // flags unchanged.
            if (12 == variableId) {
                setCandyDetail((com.dalsatix.wallet.android.data.model.CandyDetail) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setCandyDetail(@Nullable com.dalsatix.wallet.android.data.model.CandyDetail candyDetail) {
        this.candyDetail = candyDetail;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen in one locked step, so a setter racing with this pass
            // re-marks the flags and triggers a further pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.dalsatix.wallet.android.data.model.CandyDetail candyDetail = this.candyDetail;
        java.lang.String candyDetailBalancedesc = null;
        java.lang.String candyDetailTypedesc = null;
        int candyDetailStatuscolor = 0;
        java.lang.String candyDetailStatusdesc = null;
        java.lang.String candyDetailDatedesc = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null record leaves every string null and the status color 0, and 0 as an ARGB
                // color is fully transparent.
                if (candyDetail != null) {
                    // read candyDetail.typedesc
                    candyDetailTypedesc = candyDetail.getTypedesc();
                    // read candyDetail.datedesc
                    candyDetailDatedesc = candyDetail.getDatedesc();
                    // read candyDetail.statusdesc
                    candyDetailStatusdesc = candyDetail.getStatusdesc();
                    // read candyDetail.statuscolor
                    candyDetailStatuscolor = candyDetail.getStatuscolor();
                    // read candyDetail.balancedesc
                    candyDetailBalancedesc = candyDetail.balancedesc();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.balanceText, candyDetailBalancedesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, candyDetailDatedesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, candyDetailStatusdesc);
            // setTextColor treats the int as an ARGB color value, not a resource id, and it is
            // read from the same record as the status text above.
            this.statusText.setTextColor(candyDetailStatuscolor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, candyDetailTypedesc);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observed fields (it passes 0), so there is never a field
        // change to handle and false is returned.
        return false;
    }
}

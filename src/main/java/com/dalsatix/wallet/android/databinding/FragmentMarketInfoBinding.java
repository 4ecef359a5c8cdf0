/*
 * Binds a market list under a collapsing app bar with three sortable column titles, a recycler
 * view, a loading view and the binding of an included market header. A MarketInfoFragment passed
 * through setFragment provides one sort icon per column and a shared click handler.
 * executeBindings applies these to the three titles and then runs the header's bind. Dirty bit 0x1
 * marks a header change, 0x2 a new fragment and 0x4 a full invalidation. Invalidation, pending
 * checks and lifecycle owner are forwarded to the header so both bindings move together.
 */
package com.dalsatix.wallet.android.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.main.market.MarketInfoFragment;

public class FragmentMarketInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexMap;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        // The view_market_header layout is included inside the view at index 1, the collapsing
        // toolbar, and its binding is kept in slot 6.
        includedLayouts.setIncludes(1,
            new String[] {"view_market_header"},
            new int[] {6},
            new int[] {R.layout.view_market_header});
        // Slots 2, 3 and 4 are missing here because those three titles carry binding expressions
        // and are found through binding tags. The ids fill slots 5, 7, 8 and 9.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.view_loading, 5);
        viewIndexMap.put(com.pandoras.wallet.android.R.id.abl_bar, 7);
        viewIndexMap.put(com.pandoras.wallet.android.R.id.recyclerView, 8);
        viewIndexMap.put(R.id.tv_title_last, 9);
    }

    @Nullable
    private MarketInfoFragment fragment;
    /**
     * Lazily created on the first bind with a fragment and then reused, so each rebind only swaps
     * its target.
     */
    private OnClickListenerImpl clickListener;

    private long dirtyFlags = -1L;
    @NonNull
    public final AppBarLayout appBarLayout;
    @Nullable
    public final ViewMarketHeaderBinding headerBinding;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;

    @NonNull
    private final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    private final TextView secondaryTextView;

    @NonNull
    private final TextView tertiaryTextView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView primaryTextView;

    @Nullable
    public final View loadingView;


    @NonNull
    public final TextView tvTitleLast;
    public FragmentMarketInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The 1 declares a single observed local field, id 0, which is the header binding
        // registered below.
        super(bindingComponent, root, 1);
        // Ten slots cover the root at 0 through the highest index, 9, which holds tvTitleLast.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewIndexMap);
        this.tvTitleLast = (TextView) bindings[9];
        this.appBarLayout = (AppBarLayout) bindings[7];
        this.headerBinding = (ViewMarketHeaderBinding) bindings[6];
        // Makes the header a child binding, so its changes reach onFieldChange with localFieldId 0
        // and its binds follow this one.
        setContainedBinding(this.headerBinding);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[1];
        this.collapsingToolbar.setTag(null);
        this.secondaryTextView = (TextView) bindings[3];
        this.secondaryTextView.setTag("2");
        this.tertiaryTextView = (TextView) bindings[4];
        // The three sort titles share one listener, so the tags "1", "2" and "3" are what
        // distinguish the clicked view.
        this.tertiaryTextView.setTag("3");
        this.recyclerView = (RecyclerView) bindings[8];
        this.primaryTextView = (TextView) bindings[2];
        this.primaryTextView.setTag("1");
        this.loadingView = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 sits inside the 0x6 mask, so a full invalidation re-reads all three sort
                // icons from the fragment.
                dirtyFlags = 0x4L;
        }
        // The header is reset as well; without this call it would keep showing its previous
        // values.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The header's pending work counts here because this binding's executeBindings drives the
        // header's bind.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the only one accepted. Any other id returns false without changing
        // anything.
        if (9 == variableId) {
            setFragment((MarketInfoFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable MarketInfoFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // Setting 0x2 makes the next pass re-read the icons and listener, including clearing
            // them when the fragment is null.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the lifecycle owner so the header observes the same lifecycle as this screen.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the header registered in the constructor, which is why the
                // object can be cast to ViewMarketHeaderBinding.
                return markHeaderDirty((ViewMarketHeaderBinding) object, fieldId);
        }
        return false;
    }

    private boolean markHeaderDirty(ViewMarketHeaderBinding object, int fieldId) {
        switch (fieldId) {
            // Only the whole-object change id 0 marks the header dirty. Other field ids return
            // false.
            case 0 :
                synchronized(this) {
                    // 0x1 is outside the 0x6 mask, so a header change leaves the sort titles
                    // untouched and only the header's bind does work.
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MarketInfoFragment fragment = this.fragment;
        Drawable fragmentGetSortIcon2 = null;
        Drawable fragmentGetSortIcon1 = null;
        Drawable fragmentGetSortIcon3 = null;
        OnClickListenerImpl fragmentOnSortClickAndroidViewViewOnClickListener = null;

        // Example: flags 0x6 after invalidateAll and setFragment give 0x6 & 0x6 = 0x6, so the
        // block runs once. Flags 0x1 give 0, so it is skipped.
        if ((dirtyFlags & 0x6L) != 0) {



                // If the fragment is null, all three icons and the listener stay null. The titles
                // then show no right drawable and lose their click listener.
                if (fragment != null) {
                    // read fragment.getSortIcon(2)
                    fragmentGetSortIcon2 = fragment.getSortIcon(2);
                    // read (fragment::onSortClick)::setValue
                    fragmentOnSortClickAndroidViewViewOnClickListener = ((clickListener == null) ? (clickListener = new OnClickListenerImpl()) : clickListener).setValue(fragment);
                    // read fragment.getSortIcon(1)
                    fragmentGetSortIcon1 = fragment.getSortIcon(1);
                    // read fragment.getSortIcon(3)
                    fragmentGetSortIcon3 = fragment.getSortIcon(3);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Each title gets the icon whose index equals its tag: "1" gets getSortIcon(1), "2"
            // gets getSortIcon(2) and "3" gets getSortIcon(3).
            TextViewBindingAdapter.setDrawableRight(this.secondaryTextView, fragmentGetSortIcon2);
            this.secondaryTextView.setOnClickListener(fragmentOnSortClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setDrawableRight(this.tertiaryTextView, fragmentGetSortIcon3);
            this.tertiaryTextView.setOnClickListener(fragmentOnSortClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setDrawableRight(this.primaryTextView, fragmentGetSortIcon1);
            this.primaryTextView.setOnClickListener(fragmentOnSortClickAndroidViewViewOnClickListener);
        }
        // Always runs last, even when only the header was dirty.
        executeBindingsOn(headerBinding);
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MarketInfoFragment value;
        public OnClickListenerImpl setValue(MarketInfoFragment value) {
            this.value = value;
            // A null fragment yields a null listener, so setOnClickListener clears any earlier
            // handler instead of keeping one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked title through, so onSortClick receives the specific column view
            // that was tapped.
            this.value.onSortClick(view);
        }
    }
}

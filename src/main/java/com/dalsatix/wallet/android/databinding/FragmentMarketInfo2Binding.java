/*
 * Binds a market list that sits under a collapsing app bar. It holds a recycler view, a loading
 * view, two clickable column titles and the binding of an included coin header. A
 * MarketInfoFragment2 passed to setFragment supplies sort icons, the last-price title text and a
 * click handler. executeBindings pushes those values onto the title views and then runs the
 * header's own bind. Dirty bits record three sources: 0x1 for a header change, 0x2 for a new
 * fragment and 0x4 for full invalidation. Invalidation, pending checks and lifecycle owner are
 * forwarded to the header so both bindings stay in step.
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
import com.dalsatix.wallet.android.features.main.market.MarketInfoFragment2;

public class FragmentMarketInfo2Binding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexMap;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        // The included view_coin_header2 layout sits inside the view at index 1, the collapsing
        // toolbar. Its binding is stored in slot 5 of the bindings array.
        includedLayouts.setIncludes(1,
            new String[] {"view_coin_header2"},
            new int[] {5},
            new int[] {R.layout.view_coin_header2});
        // Slots 2 and 3 are not listed because those title views carry binding expressions and are
        // found by their binding tags. Only slots 4, 6, 7 and 8 are resolved by id.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.view_loading, 4);
        viewIndexMap.put(com.pandoras.wallet.android.R.id.abl_bar, 6);
        viewIndexMap.put(com.pandoras.wallet.android.R.id.recyclerView, 7);
        viewIndexMap.put(R.id.tv_title_last, 8);
    }

    @Nullable
    private MarketInfoFragment2 fragment;
    /**
     * Created on the first bind that has a fragment, then reused, so later rebinds do not allocate
     * a new listener.
     */
    private OnClickListenerImpl clickListener;

    private long dirtyFlags = -1L;
    @NonNull
    public final AppBarLayout appBarLayout;
    @Nullable
    public final ViewCoinHeader2Binding headerBinding;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;

    @NonNull
    private final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    private final TextView secondaryTextView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView primaryTextView;

    @Nullable
    public final View loadingView;


    @NonNull
    public final TextView tvTitleLast;
    public FragmentMarketInfo2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The 1 declares one observed local field, id 0, which is the included header binding
        // registered below.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIndexMap);
        this.tvTitleLast = (TextView) bindings[8];
        this.appBarLayout = (AppBarLayout) bindings[6];
        this.headerBinding = (ViewCoinHeader2Binding) bindings[5];
        // Registers the header as a child binding so that its changes arrive in onFieldChange with
        // localFieldId 0.
        setContainedBinding(this.headerBinding);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[1];
        this.collapsingToolbar.setTag(null);
        this.secondaryTextView = (TextView) bindings[3];
        // Both clickable titles share one listener, so these distinct tags are what set the two
        // views apart.
        this.secondaryTextView.setTag("2");
        this.recyclerView = (RecyclerView) bindings[7];
        this.primaryTextView = (TextView) bindings[2];
        this.primaryTextView.setTag("1");
        this.loadingView = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x6 mask used in executeBindings, so a full invalidation
                // re-reads the fragment values as well.
                dirtyFlags = 0x4L;
        }
        // Also resets the header; otherwise its views would keep stale values after a full
        // refresh.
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
        // Pending work in the header counts as pending here, because executeBindings runs the
        // header's bind as part of this one.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is routed to setFragment. Any other id is rejected and the method
        // returns false.
        if (9 == variableId) {
            setFragment((MarketInfoFragment2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Nullable
    public MarketInfoFragment2 getFragment() {
        return fragment;
    }

    public void setFragment(@Nullable MarketInfoFragment2 Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // Bit 0x2 lies within the 0x6 mask, so the next pass re-reads the icons, title and
            // listener from this fragment, even when it is null.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the header observes the same lifecycle as this binding.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return markHeaderDirty((ViewCoinHeader2Binding) object, fieldId);
        }
        return false;
    }

    private boolean markHeaderDirty(ViewCoinHeader2Binding object, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-object change. Any other field id of the header is ignored
            // and returns false.
            case 0 :
                synchronized(this) {
                    // Bit 0x1 is outside the 0x6 mask, so a header change alone skips the title
                    // updates. Only executeBindingsOn(headerBinding) then does any work.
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
        MarketInfoFragment2 fragment = this.fragment;
        Drawable fragmentGetSortIcon2 = null;
        Drawable fragmentGetSortIcon1 = null;
        OnClickListenerImpl fragmentOnTitleClickAndroidViewViewOnClickListener = null;
        java.lang.String fragmentGetLastPriceTitle = null;

        // Example: after setFragment the flags are 0x2, and 0x2 & 0x6 = 0x2, so the fragment is
        // read. After only a header change the flags are 0x1, and 0x1 & 0x6 = 0, so this block is
        // skipped.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null fragment every local stays null. Both titles then lose their right
                // drawable and their click listener, and the primary title's text is set to null.
                if (fragment != null) {
                    // read fragment.getSortIcon(2)
                    fragmentGetSortIcon2 = fragment.getSortIcon(2);
                    // read (fragment::onTitleClick)::setValue
                    fragmentOnTitleClickAndroidViewViewOnClickListener = ((clickListener == null) ? (clickListener = new OnClickListenerImpl()) : clickListener).setValue(fragment);
                    // read fragment.getSortIcon(1)
                    fragmentGetSortIcon1 = fragment.getSortIcon(1);
                    // read fragment.getLastPriceTitle()
                    fragmentGetLastPriceTitle = fragment.getLastPriceTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The view tagged "2" gets sort icon 2 and the view tagged "1" gets icon 1, so each
            // tag number matches the icon index.
            TextViewBindingAdapter.setDrawableRight(this.secondaryTextView, fragmentGetSortIcon2);
            this.secondaryTextView.setOnClickListener(fragmentOnTitleClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setDrawableRight(this.primaryTextView, fragmentGetSortIcon1);
            this.primaryTextView.setOnClickListener(fragmentOnTitleClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.primaryTextView, fragmentGetLastPriceTitle);
        }
        // Runs on every pass, whichever bits were dirty, and always after the title updates.
        executeBindingsOn(headerBinding);
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MarketInfoFragment2 value;
        public OnClickListenerImpl setValue(MarketInfoFragment2 value) {
            this.value = value;
            // Returning null for a null fragment means setOnClickListener removes the listener
            // instead of installing one that has no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the tapped view itself, which is how the fragment can tell which of the two
            // titles was clicked.
            this.value.onTitleClick(view);
        }
    }
}

/*
 * Binds a list screen whose three sortable column headers take their sort icons and one shared
 * click listener from a CoinInfoFragment variable, and which embeds a child header binding. The
 * fragment can be set through setFragment or through setVariable with id 9, and either way it is
 * stored with dirty bit 0x2 set. invalidateAll sets bit 0x4 and invalidates the child, and changes
 * reported by the child set bit 0x1. executeBindings reapplies icons and listeners only when bit
 * 0x2 or 0x4 is set, then always forwards to the child, so the child is bound after the parent's
 * own views.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.main.market.CoinInfoFragment;
import com.dalsatix.wallet.base.widget.LinkedHorizontalScrollView;
import com.dalsatix.wallet.base.widget.NoScrollHorizontalScrollView;

public class FragmentCoinInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    @Nullable
    public final ViewCoinHeaderBinding header;
    @NonNull
    public final RecyclerView rvLeft;
    @NonNull
    public final LinkedHorizontalScrollView scrollContent;
    @Nullable
    public final View loading;
    @NonNull
    public final NoScrollHorizontalScrollView scrollTitle;
    @NonNull
    public final LinearLayout lastHeaderLayout;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final RecyclerView rvContent;
    @NonNull
    private final CollapsingToolbarLayout toolbarLayout;
    @NonNull
    private final TextView secondTabText;
    @NonNull
    private final TextView thirdTabText;
    @NonNull
    public final TextView lastLabel;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    public final LinearLayout rateHeaderLayout;
    @NonNull
    public final LinearLayout volHeaderLayout;
    @Nullable
    private CoinInfoFragment fragment;
    /**
     * Created on the first bind that has a fragment and reused afterwards; later binds only
     * replace its fragment reference.
     */
    private OnClickListenerImpl mFragmentOnSortClickAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 means the header changed, 0x2 means the fragment was set, 0x4 means a full
     * invalidation.
     */
    private long dirtyFlags;
    
    public FragmentCoinInfoBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 reserves one observed local field, id 0, which onFieldChange treats as the header.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // 15 slots; slot 6 holds the ViewCoinHeaderBinding built for the include declared in the
        // static block rather than a View.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 15, FragmentCoinInfoBinding.includes, FragmentCoinInfoBinding.viewIds);
        this.appBar = (AppBarLayout) mapBindings[7];
        this.scrollContent = (LinkedHorizontalScrollView) mapBindings[13];
        this.scrollTitle = (NoScrollHorizontalScrollView) mapBindings[8];
        this.header = (ViewCoinHeaderBinding) mapBindings[6];
        // Registers the header as a child so its bindings run as part of this binding's pass.
        this.setContainedBinding(this.header);
        this.rvLeft = (RecyclerView) mapBindings[12];
        this.lastHeaderLayout = (LinearLayout) mapBindings[9];
        this.rateHeaderLayout = (LinearLayout) mapBindings[10];
        this.volHeaderLayout = (LinearLayout) mapBindings[11];
        this.rootLayout = (CoordinatorLayout) mapBindings[0];
        this.rootLayout.setTag((Object)null);
        this.toolbarLayout = (CollapsingToolbarLayout) mapBindings[1];
        this.toolbarLayout.setTag((Object)null);
        this.secondTabText = (TextView) mapBindings[3];
        // The three column headers get tags "1", "2" and "3", the same numbers executeBindings
        // passes to getSortIcon for each of them, so code given the clicked view can read its
        // column number from the tag.
        this.secondTabText.setTag((Object)"2");
        this.thirdTabText = (TextView) mapBindings[4];
        this.thirdTabText.setTag((Object)"3");
        this.rvContent = (RecyclerView) mapBindings[14];
        this.lastLabel = (TextView) mapBindings[2];
        this.lastLabel.setTag((Object)"1");
        this.loading = (View) mapBindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops bits 0x1 and 0x2, which loses nothing because 0x4
            // alone passes the 0x6 test in executeBindings.
            this.dirtyFlags = 4L;
        }
        // Passed down so the child also rebinds in full.
        this.header.invalidateAll();
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first; a pending bind in the child also counts as pending
            // here.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // 9 is the fragment variable's id; any other id returns false, meaning the variable was
        // not handled.
        if (9 == variableId) {
            this.setFragment((CoinInfoFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setFragment(@Nullable final CoinInfoFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // The bit is set under the lock; notifyPropertyChanged then informs callbacks
            // registered on this binding, and requestRebind schedules the pass.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }
    
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included header observes with the same lifecycle owner.
        this.header.setLifecycleOwner(lifecycleOwner);
    }
    
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onHeaderChanged((ViewCoinHeaderBinding) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * Only field id 0 from the header sets bit 0x1 and returns true; any other field id returns
     * false and leaves the flags unchanged.
     */
    private boolean onHeaderChanged(final ViewCoinHeaderBinding header, final int n) {
        switch (n) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }
    
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CoinInfoFragment fragment = this.fragment;
        Drawable sortIcon = null;
        OnClickListenerImpl mFragmentOnSortClickAndroidViewViewOnClickListener = null;
        Drawable sortIcon2 = null;
        Drawable sortIcon3 = null;
        // Mask 0x6 covers the fragment bit and the invalidate-all bit. Example: a header-only
        // change leaves the flags at 0x1, and 0x1 & 0x6 is 0, so the three header views are
        // skipped; after setFragment the flags hold 0x2, and 0x2 & 0x6 is 2, so icons and
        // listeners are reapplied.
        if ((dirtyFlags & 0x6L) != 0x0L && fragment != null) {
            sortIcon = fragment.getSortIcon(2);
            if (this.mFragmentOnSortClickAndroidViewViewOnClickListener == null) {
                this.mFragmentOnSortClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // setFragment returns the listener itself here, because this branch is only entered
            // with a non-null fragment.
            mFragmentOnSortClickAndroidViewViewOnClickListener = this.mFragmentOnSortClickAndroidViewViewOnClickListener.setFragment(fragment);
            sortIcon2 = fragment.getSortIcon(1);
            sortIcon3 = fragment.getSortIcon(3);
        }
        // Also runs when fragment is null; the icons and listener then stay null, so the right
        // drawables and click listeners of the three headers are cleared.
        if ((dirtyFlags & 0x6L) != 0x0L) {
            TextViewBindingAdapter.setDrawableRight(this.secondTabText, sortIcon);
            this.secondTabText.setOnClickListener((View.OnClickListener)mFragmentOnSortClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setDrawableRight(this.thirdTabText, sortIcon3);
            this.thirdTabText.setOnClickListener((View.OnClickListener)mFragmentOnSortClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setDrawableRight(this.lastLabel, sortIcon2);
            this.lastLabel.setOnClickListener((View.OnClickListener)mFragmentOnSortClickAndroidViewViewOnClickListener);
        }
        // Runs on every pass regardless of flags; the child checks its own flags to decide whether
        // there is work.
        this.executeBindingsOn(this.header);
    }
    
    static {
        // Sized for the 15 slots; the include below is registered under slot 1.
        includes = new ViewDataBinding.IncludedLayouts(15);
        viewIds = new SparseIntArray();
        // The view_coin_header layout is included inside slot 1, the collapsing toolbar, and its
        // binding object is placed in slot 6.
        FragmentCoinInfoBinding.includes.setIncludes(1, new String[] { "view_coin_header" }, new int[] { 6 }, new int[] { R.layout.view_coin_header });
        // The remaining slots not found by binding tag are looked up by these resource ids.
        FragmentCoinInfoBinding.viewIds.put(R.id.view_loading, 5);
        FragmentCoinInfoBinding.viewIds.put(com.pandoras.wallet.android.R.id.abl_bar, 7);
        FragmentCoinInfoBinding.viewIds.put(R.id.header_scrollview, 8);
        FragmentCoinInfoBinding.viewIds.put(R.id.ll_header_last, 9);
        FragmentCoinInfoBinding.viewIds.put(R.id.ll_header_rate, 10);
        FragmentCoinInfoBinding.viewIds.put(R.id.ll_header_vol, 11);
        FragmentCoinInfoBinding.viewIds.put(R.id.left_recyclerview, 12);
        FragmentCoinInfoBinding.viewIds.put(R.id.content_container, 13);
        FragmentCoinInfoBinding.viewIds.put(R.id.recyclerview, 14);
    }
    
    /**
     * One instance serves all three header views and passes each click to the fragment stored by
     * the most recent bind.
     */
    public static class OnClickListenerImpl implements View.OnClickListener
    {
        private CoinInfoFragment fragment;
        
        public OnClickListenerImpl setFragment(final CoinInfoFragment fragment) {
            this.fragment = fragment;
            // Returning null for a null fragment makes the caller install no listener instead of
            // one that would call onSortClick on null.
            return (fragment == null) ? null : this;
        }
        
        public void onClick(final View arg0) {
            this.fragment.onSortClick(arg0);
        }
    }
}

/*
 * Holds the view references for a topic header layout, a root RelativeLayout with a Banner found
 * by id, and accepts an advert variable. The binding logic writes no views: setAdvert only stores
 * its value and executeBindings only clears the dirty bits, so binding never changes the Banner's
 * content.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.data.model.BannerList;
import com.youth.banner.Banner;

public class ViewTopicHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner, 1);
    }

    @NonNull
    public final Banner banner;
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;
    @Nullable
    private BannerList.Advert mAdvert;

    public ViewTopicHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Two slots: the root at 0 and the banner, placed by sViewsWithIds, at 1.
        Object[] mapBindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.banner = (Banner) mapBindings[1];
        this.mboundView0 = (RelativeLayout) mapBindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 1 makes hasPendingBindings report true until the first pass, though that
            // pass writes nothing.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // Only id 2 is accepted; a value that is not an advert throws ClassCastException at the
        // cast.
        if (2 == variableId) {
            setAdvert((BannerList.Advert) variable);
        } else {
            z = false;
        }
        return z;
    }

    public void setAdvert(@Nullable BannerList.Advert advert) {
        // No dirty bit is set and no rebind is requested, so this call leaves the views unchanged.
        this.mAdvert = advert;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The snapshot is read and dropped; clearing the flags is the only effect of the pass.
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

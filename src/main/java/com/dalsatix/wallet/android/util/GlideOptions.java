/*
 * Adds applyDefaultImage to Glide's RequestOptions. It also adds applyOptions, which merges
 * another option set into this one while keeping the GlideOptions type, so the app's own option
 * calls stay chainable.
 */
package com.dalsatix.wallet.android.util;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;
import com.dalsatix.wallet.android.util.imageutil.ChainGlideExtension;

/**
 * RequestOptions with the app's GlideExtension options added; GlideRequests keeps its default
 * options in this type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    @NonNull
    @CheckResult
    public GlideOptions applyOptions(@NonNull RequestOptions other) {
        return (GlideOptions) super.apply(other);
    }

    @NonNull
    @CheckResult
    public GlideOptions applyDefaultImage() {
        // With auto-clone on, a copy is changed and returned, and this instance is left unchanged.
        if (isAutoCloneEnabled()) {
            return ((GlideOptions) clone()).applyDefaultImage();
        }
        ChainGlideExtension.applyDefaultImage(this);
        return this;
    }
}

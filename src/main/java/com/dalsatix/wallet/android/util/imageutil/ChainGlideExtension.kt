/*
 * Supplies two Glide request options that Glide's annotation processor turns into chainable calls
 * on the generated request builders, as used by CoinImageBindingAdapter. One applies a
 * RoundedCorners transform with a 5-pixel radius. The other shows R.mipmap.chain_default both
 * while loading and when loading fails.
 */
package com.dalsatix.wallet.android.util.imageutil

import com.bumptech.glide.annotation.GlideExtension
import com.bumptech.glide.annotation.GlideOption
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dalsatix.wallet.android.R

@GlideExtension
object ChainGlideExtension {
    @GlideOption
    @JvmStatic
    fun applyRoundedCorners(options: RequestOptions) {
        options
                .fitCenter()
                .centerCrop()
                .transform(RoundedCorners(5))
    }

    @GlideOption
    @JvmStatic
    fun applyDefaultImage(options: RequestOptions) {
        options
                .fitCenter()
                .centerCrop()
                .placeholder(R.mipmap.chain_default)
                .error(R.mipmap.chain_default)
    }
}

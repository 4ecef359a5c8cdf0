/*
 * Lets layouts bind an image URL through the android:coin_icon attribute, loading it with Glide
 * and applying the default-image option from ChainGlideExtension.
 */
package com.dalsatix.wallet.android.widget

import android.databinding.BindingAdapter
import android.widget.ImageView
import com.dalsatix.wallet.android.util.GlideApp

object CoinImageBindingAdapter {
    @BindingAdapter("android:coin_icon")
    @JvmStatic
    fun loadCoinIcon(view: ImageView, url: String) {
        GlideApp.with(view.context).load(url)
                .applyDefaultImage()
                .into(view)
    }
}

/*
 * Loads an image URL into the given ImageView for PhotoViewer, using Glide with that view's own
 * context.
 */
package com.dalsatix.wallet.android.features.otc.order

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.wanglu.photoviewerlibrary.PhotoViewer

class ShowSuccess3ImageLoader : PhotoViewer.ShowImageViewInterface {

    override fun a(iv: ImageView, url: String) {
        Glide.with(iv.context).load(url).into(iv)
    }
}

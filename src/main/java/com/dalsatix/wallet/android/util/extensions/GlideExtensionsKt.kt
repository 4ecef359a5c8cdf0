/*
 * Loads a possibly null image URL into an ImageView with Glide, tied to the given activity, with
 * an optional placeholder, error drawable and extra request options.
 */
package com.dalsatix.wallet.android.util.extensions

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.dalsatix.wallet.android.util.GlideApp
import com.dalsatix.wallet.android.util.GlideRequest

@SuppressLint("CheckResult")
fun ImageView.loadImage(logoUrl: String?, mActivity: Activity?, options: RequestOptions? = null, loadPlaceHolder: Int = -1, error: Int = -1) {
    // Nothing loads when the activity is null or destroyed, because Glide rejects a destroyed
    // activity.
    if (mActivity != null && !mActivity.isDestroyed) {
        val glideRequest: GlideRequest<Drawable> = GlideApp.with(mActivity).load(logoUrl).apply {
            // -1 is the default and means no placeholder or error drawable is set.
            if (loadPlaceHolder != -1) {
                placeholder(loadPlaceHolder)
            }
            if (error != -1) {
                error(error)
            }
            // Extra options are applied after the placeholder and error settings.
            options?.let {
                apply(options)
            }
        }
        glideRequest.into(this)
    }
}

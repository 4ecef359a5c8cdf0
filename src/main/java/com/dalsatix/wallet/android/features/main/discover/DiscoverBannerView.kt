/*
 * Tangram cell view that shows one image with rounded corners, loaded from the cell's "chain_img"
 * parameter. The layout is inflated once when the view is built. Each time a cell is bound,
 * postBindView makes the cell the click listener and starts the Glide load again. The other
 * lifecycle hooks do nothing.
 */
package com.dalsatix.wallet.android.features.main.discover

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.GlideApp
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle

class DiscoverBannerView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : LinearLayout(ctx, attrs),
    ITangramViewLifeCycle {
    var imageView:ImageView

    init {
        View.inflate(getContext(),R.layout.discover_banner_img_item,this)
        imageView = findViewById(R.id.img_coin)
    }

    override fun cellInited(cell: BaseCell<*>?) {
    }

    override fun postBindView(cell: BaseCell<*>?) {
        // A null cell leaves the view as it was last bound.
        if (cell == null) {
            return
        }
        // The cell itself handles the tap, so clicks go through the cell instead of a listener set
        // on this view.
        setOnClickListener(cell)
        //图片圆角裁切
        val transformation = RoundedCorners(15)
        // RoundedCorners(15) rounds the bitmap's corners with a radius of 15 pixels. The
        // placeholder shows while the load is running.
        val options = RequestOptions.bitmapTransform(transformation)
        GlideApp.with(context).load(cell.optStringParam("chain_img"))
            .placeholder(R.mipmap.placeholder)
            .apply(options)
            .into(imageView)

    }

    override fun postUnBindView(cell: BaseCell<*>?) {
    }
}

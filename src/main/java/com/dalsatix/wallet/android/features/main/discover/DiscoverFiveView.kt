/*
 * Tangram cell view that shows a circular icon and a title, taken from the cell's "chain_img" and
 * "chain_title" parameters. The layout is inflated once when the view is built. Each postBindView
 * sets both views again and makes the cell the click listener, so taps go through the cell. The
 * other hooks do nothing.
 */
package com.dalsatix.wallet.android.features.main.discover

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.GlideApp
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle

class DiscoverFiveView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : LinearLayout(ctx, attrs),
    ITangramViewLifeCycle {
    var imageView:ImageView
    var tvTitle:TextView

    init {
        View.inflate(getContext(),R.layout.discover_five_item,this)
        imageView = findViewById(R.id.img_coin)
        tvTitle = findViewById(R.id.tv_title)
    }

    override fun cellInited(cell: BaseCell<*>?) {
    }

    override fun postBindView(cell: BaseCell<*>?) {
        // A null cell leaves the icon and title showing the previous cell's data.
        if (cell == null) {
            return
        }
        setOnClickListener(cell)
        // circleCrop crops the loaded icon to a circle, and a round placeholder fills the spot
        // until the image arrives.
        GlideApp.with(context).load(cell.optStringParam("chain_img"))
            .circleCrop()
            .placeholder(R.mipmap.ic_placeholder_roud)
            .into(imageView)

        tvTitle.text = cell.optStringParam("chain_title")

    }

    override fun postUnBindView(cell: BaseCell<*>?) {
    }
}

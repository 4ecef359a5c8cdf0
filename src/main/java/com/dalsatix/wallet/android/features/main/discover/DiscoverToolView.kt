/*
 * Shows one Tangram tool entry from an inflated layout, with a circular image, a title and content
 * text read from the bound cell's chain_img, chain_title and chain_content params. The child views
 * are looked up once in init and reused on every bind. A tap on the whole row is handed to the
 * cell.
 */
package com.dalsatix.wallet.android.features.main.discover

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.GlideApp
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle

class DiscoverToolView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) :
        LinearLayout(ctx, attrs), ITangramViewLifeCycle {
    var imageView: ImageView
    var tvTitle: TextView
    var tvContent: TextView

    init {
        inflate(context, R.layout.discover_tool_item, this)
        imageView = findViewById(R.id.img_coin)
        tvTitle = findViewById(com.pandoras.wallet.android.R.id.tv_title)
        tvContent = findViewById(com.pandoras.wallet.android.R.id.tv_content)
    }

    // Binds image, title and content from the cell and makes the view clickable
    override fun postBindView(cell: BaseCell<*>?) {
        if (null == cell) {
            return
        }
        // The cell itself acts as the click listener, so any tap on the row goes to the cell's own
        // handling.
        setOnClickListener(cell)
        // The placeholder shows until the image has loaded, and circleCrop clips the result to a
        // circle.
        GlideApp.with(context).load(cell.optStringParam("chain_img"))
                .placeholder(R.mipmap.ic_placeholder_roud).circleCrop().into(imageView)
        tvContent.text = cell.optStringParam("chain_content")
        tvTitle.text = cell.optStringParam("chain_title")
    }

    override fun cellInited(cell: BaseCell<*>?) {

    }

    override fun postUnBindView(cell: BaseCell<*>?) {

    }



}

/*
 * Tangram cell view that draws a plain divider. Its background is a GradientDrawable filled, and
 * stroked 1 pixel wide, in the chain_line colour. The drawable is built once when the view is
 * created. All three lifecycle hooks are empty, so bound cell data never changes how the divider
 * looks.
 */
package com.dalsatix.wallet.android.features.main.discover

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.CtxUtil
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle

class DiscoverDividerView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : FrameLayout(ctx,attrs), ITangramViewLifeCycle {
    init {
        val gd = GradientDrawable()// 创建drawable
        gd.setColor(CtxUtil.instance.getColor(R.color.chain_line))
        gd.setStroke(1, CtxUtil.instance.getColor(R.color.chain_line))
        background = gd
    }
    override fun cellInited(cell: BaseCell<*>?) {
    }

    override fun postBindView(cell: BaseCell<*>?) {
    }

    override fun postUnBindView(cell: BaseCell<*>?) {
    }
}

/*
 * Renders one heading row for a Tangram cell: a vertical LinearLayout holding a single TextView
 * built in code, whose text is refilled each time a cell binds. The two init blocks run in source
 * order, so the orientation is set before the title view is created and added.
 */
package com.dalsatix.wallet.android.features.main.discover

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle

class DiscoverTitleView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) :
        LinearLayout(ctx, attrs), ITangramViewLifeCycle {
    init {
        orientation = LinearLayout.VERTICAL
    }

    var tvTitle: TextView

    init {
        tvTitle = TextView(ctx).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

            setTextColor(CtxUtil.getColor(R.color.market_title_normal))

            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            // The title fills the parent's width and has 16dp top and left margins and a 14dp
            // bottom margin.
            val params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.topMargin = ViewUtil.dp(16f)
            params.bottomMargin = ViewUtil.dp(14f)
            params.leftMargin = ViewUtil.dp(16f)
            layoutParams=params
        }
        addView(tvTitle)
    }

    // Shows the cell's "chain_title" value
    override fun postBindView(cell: BaseCell<*>?) {
        // With a null cell the view keeps whatever text it showed before, because nothing is
        // cleared.
        if (null == cell) {
            return
        }
        tvTitle.text = cell.optStringParam("chain_title")
    }

    /**
     * Neither init nor unbind needs work here, because binding fully overwrites the text.
     */
    override fun cellInited(cell: BaseCell<*>?) {

    }

    override fun postUnBindView(cell: BaseCell<*>?) {

    }


}

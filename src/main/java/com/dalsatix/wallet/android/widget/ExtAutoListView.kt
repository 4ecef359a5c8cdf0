/*
 * Makes a ListView report the combined height of all its items instead of a scrollable window.
 */
package com.dalsatix.wallet.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ListView

class ExtAutoListView(ctx: Context, attr: AttributeSet?) : ListView(ctx, attr) {

    constructor(ctx: Context) : this(ctx, null)

    // 高度按全部内容展开
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // MAX_VALUE shifted right by 2 fits the size bits of a MeasureSpec, and AT_MOST makes
        // ListView add up the heights of its rows.
        val expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST
        )
        super.onMeasure(widthMeasureSpec, expandSpec)
    }

}

/*
 * Builds one equal-weight TextView per title and keeps a single selected index. A tap or a rebuild
 * restyles every child, so only the selected title is white and bold and the rest are translucent
 * white.
 */
package com.dalsatix.wallet.android.features.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Row of equal-width tab titles; the tapped one is shown selected (bold, full colour).
 */
class TabLayoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var selected = 0

    init {
        orientation = HORIZONTAL
    }

    fun setItemData(titles: Array<String>) {
        removeAllViews()
        titles.forEachIndexed { index, title ->
            addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                textSize = 14f
                setOnClickListener { select(index) }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        // Keeps the old selection if it still fits the new titles, otherwise falls back to the
        // first. With selected 2 and two new titles, tab 0 becomes selected.
        select(if (selected < titles.size) selected else 0)
    }

    private fun select(index: Int) {
        selected = index
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).apply {
                setTextColor(if (i == index) Color.WHITE else 0x99FFFFFF.toInt())
                paint.isFakeBoldText = i == index
                invalidate()
            }
        }
    }
}

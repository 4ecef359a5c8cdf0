/*
 * Stacks its children as fixed 68dp rows and draws tree lines that link them: the first child
 * spans the full width as the root, and each later child is indented 57dp. onMeasure sets the
 * height to the row count plus a 2dp margin above and below. onLayout and onDraw use the same
 * rowHeight and topOffset, so the lines match the rows only while these three methods stay in
 * step.
 */
package com.dalsatix.wallet.android.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import com.dalsatix.wallet.android.util.ViewUtil

/**
 * 币种列表
 */
class CoinTreeLayout(ctx: Context, attr: AttributeSet?) :
        ViewGroup(ctx, attr) {

    /**
     * System display density converts the dp figures below, so 68 * density is a 68dp row.
     */
    private val density: Float = Resources.getSystem().displayMetrics.density
    private var rowHeight = 68 * density
    private var paint: Paint = Paint()
    private var topOffset = 2 * density
    private var context: Context = ctx

    constructor(ctx: Context) : this(ctx, null)

    init {
        // Setting a background also clears the ViewGroup's will-not-draw flag, which is what
        // allows onDraw to run.
        setBackgroundColor(Color.WHITE)
        paint.color = Color.parseColor("#E2E2ED")
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val len = childCount
        if (len > 1) {
            paint.strokeWidth = density
            val node1X = 40 * density
            val node1Y = 64 * density
            val node2X = 40 * density
            // The vertical trunk runs from 64dp down to the middle of the last row; with 3
            // children it ends at 2 + 2.5 * 68 = 172dp.
            canvas?.drawLine(node1X, node1Y, node2X, topOffset + (len - 0.5f) * rowHeight, paint)

            for (i in 1 until len) {
                val startX = 40 * density
                val endX = startX + 14 * density

                // Each non-root child gets a branch at the middle of its row, from x = 40dp to
                // 54dp; for child 1 that is y = 2 + 1.5 * 68 = 104dp.
                val startY = topOffset + (i + 0.5f) * rowHeight
                val endY = startY
                canvas?.drawLine(startX, startY, endX, endY, paint)
            }
            paint.strokeWidth = 1f

            // Row separators start at 80dp and stop 20dp short of the right edge, drawn 1px wide
            // after the dp-wide connectors.
            val step = 20 * density
            for (i in 1 until len) {
                val startX = 4 * step
                val endX = measuredWidth - step

                val startY = topOffset + i * rowHeight
                val endY = startY
                canvas?.drawLine(startX, startY, endX, endY, paint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val len = childCount
        for (i in 0 until len) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
        }
        // The width is the screen width, whatever the parent's measure spec allows.
        val w = ViewUtil.getScreenWidth()
        // For example, 3 children give 3 * 68 + 2 * 2 = 208dp.
        val h = len * rowHeight + 2 * topOffset
        setMeasuredDimension(w, h.toInt())

    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val len = childCount
        for (i in 0 until len) {
            val child = getChildAt(i)
            if (i == 0) {
                child.layout(0, topOffset.toInt(), measuredWidth, (topOffset + rowHeight).toInt())
                continue
            }
            // Child i spans from topOffset + i * rowHeight to the start of the next row, and
            // starts at 57dp, just past the 54dp end of its branch line.
            child.layout((57 * density).toInt(), (topOffset + i * rowHeight).toInt(), measuredWidth, (topOffset + (i + 1) * rowHeight).toInt())
        }
    }

}

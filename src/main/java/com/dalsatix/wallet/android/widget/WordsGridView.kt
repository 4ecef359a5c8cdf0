/*
 * Places children by index in a fixed grid of three columns and four rows. Each cell takes a third
 * of the width and a quarter of the height, shrunk on each side by half the configured spacing.
 * The spacing and background attributes are read once in init. When the background is on, onDraw
 * paints a rounded fill behind every cell position. onLayout forces each child to its cell bounds,
 * whatever size onMeasure gave it.
 */
package com.dalsatix.wallet.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.ViewUtil

class WordsGridView @JvmOverloads constructor(ctx: Context, set: AttributeSet? = null) :
    ViewGroup(ctx, set) {

    /**
     * One Paint, set up in init, is reused for every cell that onDraw draws.
     */
    private val paint = Paint()
    private var horizontalSpacing = 0
    private var verticalSpacing = 0
    private var showBackground = false

    init {
        ctx.obtainStyledAttributes(set, R.styleable.chain_words_grid).apply {
            // getDimension returns pixels as a float, and toInt truncates them. Missing attributes
            // leave 0 spacing and no background.
            horizontalSpacing = getDimension(0, 0f).toInt()
            verticalSpacing = getDimension(2, 0f).toInt()
            showBackground = getBoolean(1, false)
            recycle()
        }
        // A ViewGroup skips onDraw unless it is told it draws, so the cells need this.
        setWillNotDraw(!showBackground)
        paint.apply {
            color = Color.parseColor("#F5F5F5")
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            // Children are measured against the parent's own specs, but onLayout ignores these
            // sizes. This view's size comes from super.onMeasure.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Draws one rounded cell per child with a 5dp inset. GONE children still get a cell,
        // unlike onLayout.
        if (showBackground) {
            // Float division here, unlike the integer division in onLayout, so a background cell
            // can differ from its child's bounds by a fraction of a pixel.
            val height = measuredHeight / 4f
            val width = measuredWidth / 3f
            val size = childCount
            for (i in 0 until size) {
                val left = (i % 3) * width + ViewUtil.instance.dp2px(5f)
                val top = (i / 3) * height + ViewUtil.instance.dp2px(5f)
                val right = (i % 3) * width + width - ViewUtil.instance.dp2px(5f)
                val bottom = (i / 3) * height + height - ViewUtil.instance.dp2px(5f)
                canvas?.drawRoundRect(
                    RectF(left, top, right, bottom), 20f, 20f, paint
                )
            }
        }

    }

    // Children are placed in a grid of 3 columns and 4 rows.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        val height = (b - t) / 4
        val width = (r - l) / 3
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                // Example: a 300 x 400 view with both spacings 20 gives 100 x 100 cells. Child 4
                // is column 1, row 1 and is laid out at (110, 110, 190, 190). An odd spacing loses
                // a pixel to the /2.
                val left = (i % 3) * width + horizontalSpacing / 2
                val top = (i / 3) * height + verticalSpacing / 2
                val right = (i % 3) * width + width - horizontalSpacing / 2
                val bottom = (i / 3) * height + height - verticalSpacing / 2
                child.layout(left, top, right, bottom)
            }
        }
    }
}

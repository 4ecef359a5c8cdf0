/*
 * Draws the scanner overlay afresh on every draw. Each onDraw recomputes the frame square from the
 * view's size, paints the dim mask and the corner marks, moves the laser line down one step and
 * schedules the next redraw of the frame area only. The laser position is the only state carried
 * between draws.
 */
package com.dalsatix.wallet.android.features.zxing

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * Scanner overlay over the camera preview: dims everything outside a centred square frame, marks
 * the frame's corners and sweeps a laser line through it.
 */
class ViewfinderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val frame = Rect()
    private val density = resources.displayMetrics.density
    /**
     * Top edge of the laser line in pixels. It wraps back to frame.top once it leaves the frame.
     */
    private var laserTop = 0

    override fun onDraw(canvas: Canvas) {
        // The side is 65% of the shorter dimension, placed a third of the way down the spare
        // height. A 1080x1920 view gives a side of 702 at left 189 and top 406.
        val size = (minOf(width, height) * 0.65f).toInt()
        val left = (width - size) / 2
        val top = (height - size) / 3
        frame.set(left, top, left + size, top + size)

        // Four rectangles cover the areas above, left of, right of and below the frame, leaving
        // the frame itself clear.
        paint.color = 0x60000000
        canvas.drawRect(0f, 0f, width.toFloat(), frame.top.toFloat(), paint)
        canvas.drawRect(0f, frame.top.toFloat(), frame.left.toFloat(), frame.bottom.toFloat(), paint)
        canvas.drawRect(frame.right.toFloat(), frame.top.toFloat(), width.toFloat(), frame.bottom.toFloat(), paint)
        canvas.drawRect(0f, frame.bottom.toFloat(), width.toFloat(), height.toFloat(), paint)

        paint.color = CORNER_COLOR
        val length = 16 * density
        val thick = 3 * density
        val l = frame.left.toFloat()
        val t = frame.top.toFloat()
        val r = frame.right.toFloat()
        val b = frame.bottom.toFloat()
        canvas.drawRect(l, t, l + length, t + thick, paint)
        canvas.drawRect(l, t, l + thick, t + length, paint)
        canvas.drawRect(r - length, t, r, t + thick, paint)
        canvas.drawRect(r - thick, t, r, t + length, paint)
        canvas.drawRect(l, b - thick, l + length, b, paint)
        canvas.drawRect(l, b - length, l + thick, b, paint)
        canvas.drawRect(r - length, b - thick, r, b, paint)
        canvas.drawRect(r - thick, b - length, r, b, paint)

        // Restarts at the top on the first draw and whenever the line would reach the bottom
        // corner marks.
        if (laserTop < frame.top || laserTop > frame.bottom - thick) laserTop = frame.top
        paint.color = Color.argb(200, Color.red(CORNER_COLOR), Color.green(CORNER_COLOR), Color.blue(CORNER_COLOR))
        canvas.drawRect(l + thick, laserTop.toFloat(), r - thick, laserTop + 2 * density, paint)
        // Moves 4 dp per draw, with a draw roughly every 16 ms.
        laserTop += (4 * density).toInt()
        // Invalidates just the frame rectangle, which keeps the animation running for as long as
        // the view is drawn.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom)
    }

    private companion object {
        const val CORNER_COLOR = 0xFF3D7EFF.toInt()
        const val ANIMATION_DELAY = 16L
    }
}

package com.dalsatix.wallet.android.features.zxing

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * Dims the camera preview outside a centred square and draws the square's corners; the square is
 * the part of each frame that CaptureActivity decodes.
 */
class ViewfinderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val maskPaint = Paint().apply { color = 0x99000000.toInt() }
    private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    val frame = Rect()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val side = Math.min(w, h) * 5 / 8
        val left = (w - side) / 2
        val top = (h - side) / 3
        frame.set(left, top, left + side, top + side)
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawRect(0f, 0f, w, frame.top.toFloat(), maskPaint)
        canvas.drawRect(0f, frame.top.toFloat(), frame.left.toFloat(), frame.bottom.toFloat(), maskPaint)
        canvas.drawRect(frame.right.toFloat(), frame.top.toFloat(), w, frame.bottom.toFloat(), maskPaint)
        canvas.drawRect(0f, frame.bottom.toFloat(), w, h, maskPaint)
        val len = frame.width() / 8f
        val t = resources.displayMetrics.density * 3
        val l = frame.left.toFloat()
        val r = frame.right.toFloat()
        val tp = frame.top.toFloat()
        val b = frame.bottom.toFloat()
        canvas.drawRect(l, tp, l + len, tp + t, cornerPaint)
        canvas.drawRect(l, tp, l + t, tp + len, cornerPaint)
        canvas.drawRect(r - len, tp, r, tp + t, cornerPaint)
        canvas.drawRect(r - t, tp, r, tp + len, cornerPaint)
        canvas.drawRect(l, b - t, l + len, b, cornerPaint)
        canvas.drawRect(l, b - len, l + t, b, cornerPaint)
        canvas.drawRect(r - len, b - t, r, b, cornerPaint)
        canvas.drawRect(r - t, b - len, r, b, cornerPaint)
    }
}

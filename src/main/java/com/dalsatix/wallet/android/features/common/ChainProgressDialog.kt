/*
 * Builds its whole layout in code when constructed: a rounded, translucent black panel with a
 * spinner above a message line. The message line stays hidden until a non-empty message is set.
 * Every message setter, including setTitleRes, ends in setMessage(String?). showDialog and
 * dismissDialog check isShowing first, so calling either one again does nothing. The context
 * passed in must not be null.
 */
package com.dalsatix.wallet.android.features.common

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Modal spinner with a one-line message, shown while a request runs.
 */
class ChainProgressDialog(context: Context?) : Dialog(context!!) {

    private val tvMessage = TextView(getContext()).apply {
        setTextColor(Color.WHITE)
        textSize = 14f
        gravity = Gravity.CENTER
    }

    init {
        // Converts 20dp to pixels; at density 2 that is 40 px, and half of it (20 px) is the gap
        // above the message.
        val padding = dp(20f).toInt()
        val content = LinearLayout(getContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            minimumWidth = dp(120f).toInt()
            background = GradientDrawable().apply {
                setColor(0xCC000000.toInt())
                cornerRadius = dp(8f)
            }
            addView(ProgressBar(getContext()))
            addView(tvMessage, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = padding / 2
            })
        }
        setContentView(content)
        // A transparent window background means only the rounded panel shows, not the default
        // dialog frame around it.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
        // Hidden at first so a bare spinner has no empty gap under it; setMessage shows the line
        // only for non-empty text.
        tvMessage.visibility = View.GONE
    }

    private fun dp(value: Float) = value * context.resources.displayMetrics.density

    fun setMessage(message: String?) {
        tvMessage.text = message
        tvMessage.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setMessage(resId: Int) = setMessage(context.getString(resId))

    fun setMessageRes(resId: Int) = setMessage(resId)

    fun setTitleRes(resId: Int) = setMessage(resId)

    fun setDialogCancelable(cancelable: Boolean) = setCancelable(cancelable)

    fun showDialog() {
        if (!isShowing) show()
    }

    fun dismissDialog() {
        if (isShowing) dismiss()
    }
}

/*
 * Lays out a one-row input box: a 100dp label, a thin vertical separator, and a single-line
 * EditText that takes the remaining width, all inside a rounded 1-pixel border. The constructor
 * adds the children in that order, which is their left-to-right order because a LinearLayout is
 * horizontal unless its orientation is changed. Callers change the label or read the entered text
 * through the public left_2 and right_2 fields.
 */
package com.dalsatix.wallet.android.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.CtxUtil
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.hintTextColor
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.view

class BindInputView : LinearLayout {

    var left_2: TextView
    var right_2: EditText

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        left_2 = textView {
            setText(R.string.user_bind_invalid_code)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            gravity = Gravity.CENTER_VERTICAL
            textColor = CtxUtil.getColor(R.color.chain_text_grey_0)
            val p = dip(12)
            setPadding(p, 0, p, 0)
            // The label and the field are both 44dp tall, so together they set the height of the
            // row.
            layoutParams = LinearLayout.LayoutParams(dip(100), dip(44))
        }

        view {
            backgroundColor = CtxUtil.getColor(R.color.chain_line)
            // The separator is 1 pixel wide, not 1dp, and a 28dp height with an 8dp top margin
            // centers it in the 44dp row: 8 + 28 + 8 = 44.
            layoutParams = LinearLayout.LayoutParams(1, dip(28)).apply {
                topMargin = dip(8)
            }
        }

        right_2 = editText {
            // Removing the default EditText background leaves the outer border as the only frame.
            background = null
            gravity = Gravity.CENTER_VERTICAL
            setHint(R.string.user_hint_input_mobilephone)
            singleLine = true
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            hintTextColor = CtxUtil.getColor(R.color.chain_text_grey_5)
            textColor = CtxUtil.getColor(R.color.chain_text_grey_0)
            setPadding(dip(24), 0, dip(20), 0)
            // With no weight set, matchParent in a horizontal row takes the width left after the
            // 100dp label and the separator.
            layoutParams = LinearLayout.LayoutParams(matchParent, dip(44))
        }

        // Only a stroke and a 2.5dp corner radius are set, so the border is drawn and no fill
        // color is applied.
        background = GradientDrawable().apply {
            cornerRadius = dip(2.5f).toFloat()
            setStroke(
                1,
                CtxUtil.getColor(R.color.chain_line)
            )
        }
    }
}

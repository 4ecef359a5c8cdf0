/*
 * Draws a button whose background is a left-to-right gradient with rounded corners. Its start
 * color, end color and radius come from the chain_common_btn styleable attributes, falling back to
 * the theme colors and 6dp. The constructor reads these three values once into fields. setEnabled
 * then reuses those fields to rebuild the gradient, or to swap in a flat chain_disable fill, so
 * the look follows the enabled state that was set last.
 */
package com.dalsatix.wallet.android.features.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.Button
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.ViewUtil

class CommonBtn : Button {

    private lateinit var context: Context
    private var startColor = 0
    private var endColor = 0
    private var cornerRadius = 0f

    /**
     * A button created in code gets the no-shadow style through a themed context wrapper and no
     * XML attributes, so every styleable read below falls back to its default.
     */
    constructor(ctx: Context) : this(ContextThemeWrapper(ctx, R.style.button_no_shadow_style), null)

    constructor(ctx: Context, set: AttributeSet?) : super(ctx, set) {
        this.context = ctx
        setGravity(Gravity.CENTER)
        // Values are read by index 0, 1 and 2 of the styleable array and copied into fields,
        // because the typed array is recycled right after and must not be read again.
        val typedArray = context.obtainStyledAttributes(set, R.styleable.chain_common_btn)
        startColor = typedArray.getColor(
            0,
            ContextCompat.getColor(ctx, R.color.base_chain_theme)
        )
        endColor = typedArray.getColor(
            1,
            ContextCompat.getColor(ctx, R.color.color_chain_create_six)
        )
        cornerRadius = typedArray.getDimension(
            2,
            ViewUtil.dpToPx(6f).toFloat()
        )
        typedArray.recycle()
        val drawable =
            GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(startColor, endColor)
            )
        drawable.cornerRadius = cornerRadius
        background = drawable

        setTextColor(Color.WHITE)
        setAllCaps(false)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A new drawable is built each time rather than tinting the old one. Re-enabling therefore
        // restores exactly the colors and radius captured in the constructor.
        if (enabled){
            val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor))
            drawable.cornerRadius = cornerRadius
            background = drawable
        }else{
            val drawable = GradientDrawable()
            drawable.cornerRadius = cornerRadius
            drawable.setColor(CtxUtil.getColor(R.color.chain_disable))
            background = drawable
        }

    }

}

/*
 * Gives a LinearLayout the same gradient background and enabled-state behaviour as the button
 * widget, using the same styleable attributes. Its defaults differ: R.color.chain as start color
 * and a 2.5dp radius. It sets no text styling. Values read once in the constructor are kept in
 * fields so that setEnabled can rebuild the enabled gradient or switch to the flat disabled fill.
 */
package com.dalsatix.wallet.android.features.common

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.ViewUtil

class CommonLayout : LinearLayout {

    private lateinit var context: Context
    private var startColor = 0
    private var endColor = 0
    private var cornerRadius = 0f

    /**
     * Unlike the button, the code-only constructor does not wrap the context in a style, so only
     * the theme and the fallback values apply.
     */
    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, set: AttributeSet?) : super(ctx, set) {
        this.context = ctx
        setGravity(Gravity.CENTER)
        val typedArray = context.obtainStyledAttributes(set, R.styleable.chain_common_btn)
        startColor = typedArray.getColor(
            0,
            ContextCompat.getColor(ctx, R.color.chain)
        )
        endColor = typedArray.getColor(
            1,
            ContextCompat.getColor(ctx, R.color.color_chain_create_six)
        )
        cornerRadius = typedArray.getDimension(
            2,
            ViewUtil.dpToPx(2.5f).toFloat()
        )
        typedArray.recycle()
        val drawable =
            GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(startColor, endColor)
            )
        drawable.cornerRadius = cornerRadius
        background = drawable
    }

    /**
     * Only the background changes here. Whether child views react to the disabled state is left to
     * the LinearLayout base behaviour.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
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

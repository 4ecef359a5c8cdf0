/*
 * A title bar for screens: it inflates a header layout that holds a back icon, a title and a
 * bottom divider, and reads a background colour and a divider flag from XML. Callers then set the
 * title and attach a back-press handler through the overloads. Every change of background colour
 * also resets the back icon and the title colour to fixed resources, so a custom back image must
 * be set after the colour.
 */
package com.dalsatix.wallet.android.features.common

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.ViewUtil

/**
 * Des: 顶部标题栏 新版本
 */

class ChainHeaderView : RelativeLayout {

    constructor(ctx: Context) : this(ctx, null)
    constructor(ctx: Context, set: AttributeSet?) : super(ctx, set) {
        context = ctx
        // Replaces any id given in XML, so every instance has this same id.
        id = R.id.chain_layout_header
        // Attributes are read by index: 0 is the background colour, falling back to
        // R.color.bg_white, and 1 is the divider flag, false by default.
        val typedArray = context.obtainStyledAttributes(set, R.styleable.chain_header)

        defaultBgColor = ContextCompat.getColor(ctx, R.color.bg_white)
        val bgColor = typedArray.getColor(0, defaultBgColor)
        // when set, the bottom line is made invisible
        val showBottomLine = typedArray.getBoolean(1, false)
        typedArray.recycle()
        LayoutInflater.from(context).inflate(R.layout.layout_header, this)
        // Full width and a fixed height of 45dp, converted to pixels.
        layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dp2px(45F))
        tvTitle = findViewById(R.id.tv_header_title)
        ivBack = findViewById(R.id.btn_header_back)
        bottomLine = findViewById(R.id.head_bottom_line)
        if (showBottomLine) {
            bottomLine.visibility = View.INVISIBLE
        }
        // Runs only after the views are found, because the override below uses ivBack and tvTitle.
        setBackgroundColor(bgColor)
    }

    private var defaultBgColor = 0
    private lateinit var context: Context
    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView
    private lateinit var bottomLine: View


    fun setOnBackPressListener(listener: OnClickListener) {
        ivBack.setOnClickListener(listener)
    }

    fun setOnBackPressListener(listener: () -> Unit) {
        ivBack.setOnClickListener { listener() }
    }

    fun setOnBackPressListener(imageResId: Int, listener: OnClickListener) {
        ivBack.setImageResource(imageResId)
        ivBack.setOnClickListener(listener)
    }

    fun setBackImageResource(resId: Int) {
        ivBack.setImageResource(resId)
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun setTitle(resId: Int) {
        tvTitle.setText(resId)
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)

        ivBack.setImageResource(R.mipmap.ic_back)
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.chain_text_grey_0))

    }

}

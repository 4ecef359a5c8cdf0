/*
 * Builds a header bar with Anko: a back-arrow text on the left, a centered title, a text action on
 * the right and a bottom divider, all children of one RelativeLayout inside this FrameLayout. The
 * constructor creates these views and assigns the lateinit fields, so the property setters and
 * click helpers rely on construction having run first. Title, right text and right color are
 * properties whose setters push each new value straight into the matching view. The several click
 * helpers are aliases that end in leftClick or rightClick, and each call replaces any listener set
 * earlier.
 */
package com.dalsatix.wallet.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.CtxUtil
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

/**
 * 顶栏  内容区
 * 左侧文字+图标 居中
 * 标题  居中
 * 右侧文字    居中
 */
class AKHeaderView : FrameLayout {

    lateinit var leftTextView: TextView
    lateinit var titleTextView: TextView
    lateinit var rightTextView: TextView

    lateinit var divider: View
    private val customStyle: (Any) -> Unit = {
        if (it is TextView) {
            it.textSize = 16f
            it.textColor = R.color.chain_text_grey_1
        }
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        relativeLayout {
            lparams(matchParent, dimen(R.dimen.header_bar_height))
            leftTextView = textView {
                textSize = 16f
                gravity = Gravity.CENTER
                textColor = CtxUtil.getColor(R.color.chain_text_grey_1)
                padding = dip(5)
                compoundDrawablePadding = dip(5)
                // The arrow icon is shown by default; showLeftArrow(false) removes it later.
                setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_back, 0, 0, 0)

                backgroundResource = R.drawable.selector_btn_1
            }.lparams(wrapContent, matchParent) {
                leftMargin = dip(10)
                alignParentLeft()
                centerVertically()
            }

            titleTextView = textView {
                textSize = 18f
                textColor = CtxUtil.getColor(R.color.chain_text_grey_0)
            }.lparams(wrapContent, wrapContent) {
                // Centered in the whole bar rather than between the side views, so a long title
                // can overlap them.
                centerInParent()
            }

            // No text color is set here; it keeps the TextView default until rightColor is
            // assigned.
            rightTextView = textView {
                textSize = 16f
                gravity = Gravity.CENTER
                padding = dip(15)
            }.lparams(wrapContent, matchParent) {
                alignParentRight()
                centerVertically()
            }

            // Nothing is aligned to the divider, so hiding it with setDividerVisible does not move
            // the other views.
            divider = view {
                backgroundResource = R.color.chain_line
            }.lparams(matchParent, dimen(R.dimen.divider_line_height)) {
                alignParentBottom()
            }
        }
    }

    fun setTitle(res: Int) {
        titleTextView.setText(res)
    }

    /**
     * The stored id only reflects this setter, because setTitle(res) writes the same view without
     * updating the field.
     */
    var titleResource: Int = 0
        set(value) {
            field = value
            titleTextView.setText(value)
        }

    var rightResource: Int = 0
        set(value) {
            field = value
            rightTextView.setText(value)
        }

    /**
     * Takes a resolved ARGB color int, not a color resource id, since setTextColor reads the value
     * directly.
     */
    var rightColor: Int = 0
        set(value) {
            field = value
            rightTextView.setTextColor(value)
        }

    /**
     * A drawable id of 0 clears the left icon while keeping the text and its click listener.
     */
    fun showLeftArrow(show: Boolean) =
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(if (show) R.mipmap.ic_back else 0, 0, 0, 0)

    /**
     * A view holds one click listener, so every call replaces the previous action on leftTextView.
     */
    fun leftClick(action: () -> Unit) {
        leftTextView.setOnClickListener { action() }
    }

    /**
     * This and addLeftAction are alternative names that set the same single listener as leftClick.
     */
    fun setLeftIconClick(action: () -> Unit) = leftClick(action)

    fun addLeftAction(action: () -> Unit) = leftClick(action)

    fun rightClick(action: () -> Unit) {
        rightTextView.setOnClickListener { action() }
    }

    fun setRightTextClick(action: () -> Unit) = rightClick(action)

    fun setDividerVisible(visible: Boolean) {
        divider.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

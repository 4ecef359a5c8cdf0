/*
 * Builds one list row for a Candy in code with Anko, then fills it from the item. createView lays
 * out a 65dp row: a 40dp icon on the left, a symbol and name column to its right, and a balance
 * and freeze column on the right edge. Each view is stored in a lateinit field. bindData writes
 * the item's icon, symbol, name, balance and freeze text into those fields, so it must only be
 * called after createView has run for this instance.
 */
package com.dalsatix.wallet.android.features.sweets

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalsatix.wallet.android.data.model.Candy
import com.dalsatix.wallet.android.features.base.AKItemViewUI
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.widget.CoinImageBindingAdapter

import org.jetbrains.anko.*

class CandyAKItemViewUI : AKItemViewUI<Candy> {

    lateinit var imgIcon: ImageView
    lateinit var tvSymbol: TextView
    lateinit var tvCoinName: TextView
    lateinit var tvBalance: TextView
    lateinit var tvFreeze: TextView

    // with(ui) makes the AnkoContext the receiver, so relativeLayout attaches the row to it and
    // the row becomes the return value.
    override fun createView(ui: AnkoContext<ViewGroup>): RelativeLayout = with(ui) {
        relativeLayout {
            leftPadding = dip(15)
            rightPadding = dip(15)

            // The row is always 65dp tall, whatever its contents.
            layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dip(65))
            gravity = Gravity.CENTER_VERTICAL

            imgIcon = imageView {
                // An id is generated because the name column is placed with RIGHT_OF, which refers
                // to the icon by id.
                id = View.generateViewId()
                layoutParams = RelativeLayout.LayoutParams(
                        dip(40), dip(40)
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
            }

            verticalLayout {
                layoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    leftMargin = dip(10)
                    imgIcon.id.also {
                        // Fails fast if the icon has no id (View.NO_ID is -1); with the generated
                        // id above, this does not throw.
                        if (it == -1) throw AnkoException("Id is not set for $imgIcon")
                        addRule(RelativeLayout.RIGHT_OF, it)
                    }
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }

                tvSymbol = textView {
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    textSize = 18f
                    textColor = Color.parseColor("#FF0E1A3B")
                    layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

                tvCoinName = textView {
                    textSize = 12f
                    textColor = Color.parseColor("#880E1A3B")
                    layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }

            verticalLayout {
                // Right gravity aligns both lines to the column's right edge, so the balance and
                // freeze text end flush with the row's right padding.
                gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                tvBalance = textView {
                    textSize = 16f
                    textColor = Color.parseColor("#FF0E1A3B")
                    layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

                tvFreeze = textView {
                    textSize = 12f
                    textColor = Color.parseColor("#880E1A3B")
                    layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

                // This column's own params pin it to the parent's right edge and centre it
                // vertically; setting them after the children still applies them to the column.
                layoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
            }
        }
    }

    override fun bindData(item: Candy) {
        CoinImageBindingAdapter.loadCoinIcon(imgIcon, item.icon)
        tvSymbol.text = item.symbol
        tvCoinName.text = item.name
        // The balance is shown through toString, so its format is whatever that type's toString
        // produces.
        tvBalance.text = item.balance.toString()
        // The freeze line shows only when lock parses to a non-zero number; empty, unparsable or
        // zero lock hides it. The non-zero branch makes it visible again, so a reused row shows
        // it.
        if (!TextUtils.isEmpty(item.lock) && item.lock.toDoubleOrNull() ?: 0.0 != 0.0) {
            tvFreeze.text = item.freezeDesc
            tvFreeze.visibility = View.VISIBLE
        } else {
            tvFreeze.hide()
        }
    }
}

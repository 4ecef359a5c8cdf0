/*
 * Builds one list row for a CandyDetail: a bold type line with a date under it on the left, and a
 * balance over a status on the right. createView must run before bindData, because the four
 * lateinit text views are assigned only while the layout is built, and bindData writes straight
 * into them.
 */
package com.dalsatix.wallet.android.features.sweets

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.CandyDetail
import com.dalsatix.wallet.android.features.base.AKItemViewUI
import com.dalsatix.wallet.android.util.CtxUtil

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.below
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dip
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class CandyDetailAkItemViewUI: AKItemViewUI<CandyDetail> {

  lateinit var tvType: TextView
  lateinit var tvDate: TextView
  lateinit var tvBalance: TextView
  lateinit var tvStatus: TextView

  override fun createView(ui: AnkoContext<ViewGroup>): RelativeLayout {
    return with(ui) {
      relativeLayout {
        topPadding = dip(10)
        bottomPadding = dip(10)

        tvType = textView {
          // A generated id is needed because the date view's below(tvType) rule refers to this
          // view by id, and it cannot place itself under a view that has no id.
          id = View.generateViewId()
          textColor = CtxUtil.getColor(R.color.chain_text_grey_0)
          textSize = 16f
          typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }.lparams(wrapContent, wrapContent) {
          addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }

        tvDate = textView {
          textColor = CtxUtil.getColor(R.color.chain_text_grey_2)
          textSize = 12f
        }.lparams(wrapContent, wrapContent) {
          addRule(RelativeLayout.ALIGN_PARENT_LEFT)
          below(tvType)
        }

        // The right column is a nested vertical layout pinned to the parent's right edge and
        // centred vertically, so the balance and status stack on the right without overlapping the
        // left-hand type and date.
        verticalLayout {
          gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
          tvBalance = textView {
            textColor = CtxUtil.getColor(R.color.chain_text_grey_0)
            textSize = 16f
          }.lparams(wrapContent, wrapContent)

          tvStatus = textView {
            textColor = CtxUtil.getColor(R.color.chain_text_grey_2)
            textSize = 12f
          }.lparams(wrapContent, wrapContent)

        }.lparams {
          addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
          addRule(RelativeLayout.CENTER_VERTICAL)
        }

      }
    }
  }

  /**
   * Copies the item's text into the views; the balance comes from a call to balancedesc() rather
   * than a field. The status colour comes from the item and replaces the grey set in createView.
   */
  override fun bindData(item: CandyDetail) {
    tvType.text = item.typedesc
    tvDate.text = item.datedesc
    tvBalance.text = item.balancedesc()
    tvStatus.text = item.statusdesc
    tvStatus.textColor = item.statuscolor
  }
}

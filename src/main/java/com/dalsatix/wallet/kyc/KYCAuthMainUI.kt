/*
 * Builds the KYC main screen with Anko: a header with a back action, a prompt line, and two white
 * cards, one per verification step, each with a status label and two remark lines. createView must
 * run before bindInfo, because bindInfo and applyAuthStatus write to lateinit views that are
 * assigned only while the layout is built; calling bindInfo earlier throws
 * UninitializedPropertyAccessException. bindInfo maps the first two entries of the info's status
 * list onto the two cards, setting status text, colour, icon and whether each card accepts taps.
 * Tapping a card starts the activity for that step.
 */
package com.dalsatix.wallet.kyc

import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalsatix.wallet.R
import com.dalsatix.wallet.base.CtxUtil
import com.dalsatix.wallet.android.widget.AKHeaderView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.space
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.themedTextView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class KYCAuthMainUI : AnkoComponent<KYCAuthMainActivity> {
    /**
     * Delegates to buildLayout, whose returned vertical layout becomes the activity's root view.
     */
    override fun createView(ui: AnkoContext<KYCAuthMainActivity>): View = with(ui) {
	buildLayout(ui)
    }

    /**
     * Remarks are always overwritten, replacing the build-time strings. When kycInfoList is null,
     * only the remarks change and both status labels keep their empty build-time look.
     */
    fun bindInfo(info: KYCInfo) {
	tvRemark1.text = info.kyc1Remarks
	tvRemark2.text = info.kyc2Remarks
	val kycInfoList = info.kycInfoList
	if (kycInfoList != null) {
	    // Missing entries fall back to a fresh KYCAuthStatus. For example, a list of size 1 gives
	    // kyc1 = list[0] and a default kyc2.
	    val kyc1 = if (kycInfoList.size >= 1) kycInfoList[0] else KYCAuthStatus()
	    val kyc2 = if (kycInfoList.size >= 2) kycInfoList[1] else KYCAuthStatus()
	    applyAuthStatus(tvStatus1, kyc1.authStatus)
	    authLayout1.isClickable = kyc1.authStatus.getEnabled()

	    applyAuthStatus(tvStatus2, kyc2.authStatus)
	    // Step 2 accepts taps only when step 1 has passed and step 2's own status is enabled, so
	    // the second card stays locked until the first step succeeds.
	    authLayout2.isClickable = kyc1.authStatus.isPass() && kyc2.authStatus.getEnabled()

	    // Runs after applyAuthStatus so the grey background overrides whatever that call set. The
	    // status text and icon stay as they are.
	    if (!kyc1.authStatus.isPass()) tvStatus2.setBackgroundResource(R.drawable.base_bg_grey_radius5)
	}
    }

    /**
     * Uncommitted statuses show resId as a background with no icon. Every other status shows resId
     * as a left compound drawable and clears the background, since resource 0 removes it.
     */
    private fun applyAuthStatus(view: TextView, status: AuthStatus) {
	view.setText(status.desc)
	// The colour is resolved through tvStatus1's context for either label. Both labels belong to
	// the same activity.
	view.setTextColor(ContextCompat.getColor(tvStatus1.context, status.getTextColor()))
	if (status.isUnCommit()) {
	    view.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
	    view.setBackgroundResource(status.resId)
	} else {
	    view.setCompoundDrawablesWithIntrinsicBounds(status.resId,0,0,0)
	    view.setBackgroundResource(0)
	}
    }

    /**
     * All of these are assigned inside buildLayout and must not be read before createView has run.
     */
    lateinit var rootLayout: ConstraintLayout
    lateinit var headerView: AKHeaderView
    lateinit var tvRemark1: TextView
    lateinit var tvRemark2: TextView
    lateinit var authLayout1: ViewGroup
    lateinit var tvStatus1: TextView
    lateinit var authLayout2: ViewGroup
    lateinit var tvStatus2: TextView

    fun buildLayout(ui: AnkoContext<KYCAuthMainActivity>) = with(ui) {
	return@with verticalLayout {
	    backgroundColorResource = R.color.base_bg_activity

	    // The left header action closes the owning activity.
	    headerView = akHeaderView {
		titleResource = R.string.kyc_auth_title
		addLeftAction {
		    ui.owner.finish()
		}
	    }

	    rootLayout = constraintLayout {
		verticalLayout {
		    textView {
		        textResource = R.string.kyc_auth_prompt
		        textSize = 14f
		        textColor = CtxUtil.getColor(R.color.base_text_primary)
                gravity = Gravity.CENTER
		    }.lparams(width = matchParent, height = dip(56))

		    authLayout1 = verticalLayout {
			backgroundResource = R.drawable.base_bg_white_radius5

			// Opens the first step's screen. bindInfo decides through isClickable whether taps
			// reach this listener.
			onClick {
			    IdentityInfoActivity.start(ui.owner)
			}

			// Top padding is 0 so that the 45dp header row sets the card's top spacing itself.
			setPadding(dip(15), 0, dip(15), dip(15))
			linearLayout {
			    gravity = Gravity.CENTER_VERTICAL
			    themedTextView(R.style.base_text_title1) {
				textResource = R.string.kyc_auth_step_1
			    }.lparams(width = wrapContent) {
				weight = 1f
				gravity = Gravity.CENTER_VERTICAL
			    }
			    // Starts without text. bindInfo fills in its text, colour and drawable through
			    // applyAuthStatus.
			    tvStatus1 = textView {
				gravity = Gravity.CENTER_VERTICAL
				textColor = CtxUtil.getColor(R.color.base_text_primary)
				textSize = 12f
				compoundDrawablePadding = dip(2)
				val statusPadding = dip(5)
				setPadding(statusPadding, statusPadding, statusPadding, statusPadding)
			    }.lparams {
				gravity = Gravity.CENTER_VERTICAL
			    }
			}.lparams(width = matchParent, height = dip(45))

			view {
			    backgroundColorResource = R.color.base_line
			}.lparams(width = matchParent, height = dimen(R.dimen.base_divider_line_height))

			verticalLayout {
			    padding = dip(15)
			    gravity = Gravity.CENTER_VERTICAL

			    // Shows the resource prompt until bindInfo replaces it with kyc1Remarks.
			    tvRemark1 = textView {
				textSize = 14f
				textColor = CtxUtil.getColor(R.color.base_text_primary)
				textResource = R.string.kyc_auth_prompt_11
			    }.lparams(width = wrapContent, height = wrapContent)

			    textView {
				textSize = 14f
				textColor = CtxUtil.getColor(R.color.base_text_primary)
				textResource = R.string.kyc_auth_prompt_12
			    }.lparams(width = wrapContent, height = wrapContent)
			}.lparams(width = matchParent, height = wrapContent) {
			    // resolves to the enclosing card, not to these layout params
			    minimumHeight = dip(75)
			}
		    }.lparams(width = matchParent, height = wrapContent) {
			// The horizontal margins inset the card 15dp from the screen edges, and the second
			// card uses the same values.
			leftMargin = dip(15)
			rightMargin = dip(15)
		    }

		    // Leaves a 20dp vertical gap between the two cards.
		    space {}.lparams(width = matchParent, height = dip(20))

		    authLayout2 = verticalLayout {
			backgroundResource = R.drawable.base_bg_white_radius5

			// Opens the upload screen. bindInfo only makes this card tappable once step 1 has
			// passed.
			onClick {
			    IdentityCardUploadActivity.start(ui.owner)
			}

			setPadding(dip(15), 0, dip(15), dip(15))
			linearLayout {
			    gravity = Gravity.CENTER_VERTICAL
			    textView {
				textResource = R.string.kyc_auth_step_2
				textColor = CtxUtil.getColor(R.color.base_text_title)
				textSize = 16f
			    }.lparams(width = wrapContent) {
				weight = 1f
				gravity = Gravity.CENTER_VERTICAL
			    }
			    // Built the same way as tvStatus1, but bindInfo may also grey its background while
			    // step 1 has not passed.
			    tvStatus2 = textView {
				val statusPadding = dip(5)
				setPadding(statusPadding, statusPadding, statusPadding, statusPadding)
				setCompoundDrawablePadding(dip(2))
				textColor = CtxUtil.getColor(R.color.base_text_primary)
				textSize = 12f
				gravity = Gravity.CENTER_VERTICAL
			    }.lparams {
				gravity = Gravity.CENTER_VERTICAL
			    }
			}.lparams(width = matchParent, height = dip(45))

			view {
			    backgroundColorResource = R.color.base_line
			}.lparams(width = matchParent, height = dimen(R.dimen.base_divider_line_height))

			verticalLayout {
			    padding = dip(15)
			    gravity = Gravity.CENTER_VERTICAL

			    // Shows the resource prompt until bindInfo replaces it with kyc2Remarks.
			    tvRemark2 = textView {
				textSize = 14f
				textColor = CtxUtil.getColor(R.color.base_text_primary)
				textResource = R.string.kyc_auth_prompt_21
			    }.lparams(width = wrapContent, height = wrapContent)

			    textView {
				textSize = 14f
				textColor = CtxUtil.getColor(R.color.base_text_primary)
				textResource = R.string.kyc_auth_prompt_22
			    }.lparams(width = wrapContent, height = wrapContent)
			}.lparams(width = matchParent, height = wrapContent) {
			    // resolves to the enclosing card, not to these layout params
			    minimumHeight = dip(75)
			}
		    }.lparams(width = matchParent, height = wrapContent) {
			leftMargin = dip(15)
			rightMargin = dip(15)
		    }

		}.lparams(width = matchParent, height = matchParent)
	    }.lparams(width = matchParent, height = matchParent)
	}
    }
}

/*
 * Shows a popup anchored to the bottom of the screen that lets the user take a picture or pick one
 * from the album for a given ID image type. Callers open it through showForType, which stores the
 * type before the base k() call. The two option rows then forward that stored type to the
 * operator's pickImage, with fromAlbum false for the take-picture row and true for the album row.
 * The separate cancel button only dismisses.
 */
package com.dalsatix.wallet.kyc

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.sdk25.coroutines.onClick
import razerdp.basepopup.BasePopupWindow

/**
 * operator receives the pick requests from both option rows.
 */
class IdInfoPickerPopupWin(context: Context, val operator: IdInfoPicker) :
    BasePopupWindow(context) {

    /**
     * Only showForType sets it; until then it stays null, and null is what pickImage would
     * receive.
     */
    var selectedType: IdInfoPicker.Type? = null
        private set

    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(m(), R.anim.base_bottom_in)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(m(), R.anim.base_bottom_out)
    }


    /**
     * The full-size frame lets the wrap-height column be pinned to the bottom edge by its gravity.
     */
    override fun onCreateContentView(): View = with(m()) {
        frameLayout {
            layoutParams = FrameLayout.LayoutParams(matchParent, matchParent)
            verticalLayout {
                verticalLayout {
                    backgroundResource = R.drawable.base_bg_white_radius5

                    textView(R.string.kyc_take_picture) {
                        // selectedType is read when the row is clicked, not when it is built, so
                        // the latest showForType value is sent.
                        onClick {
                            operator.pickImage(selectedType, false)
                        }
                        gravity = Gravity.CENTER
                        textColor = Color.parseColor("#FF0D1A3B")
                        textSize = 18f
                    }.lparams(width = matchParent, height = dip(50))
                    view {
                        backgroundColorResource = R.color.base_line
                    }.lparams(width = matchParent, height = dimen(R.dimen.base_divider_line_height))
                    textView(R.string.kyc_photo_album) {
                        onClick {
                            operator.pickImage(selectedType, true)
                        }
                        gravity = Gravity.CENTER
                        textColor = Color.parseColor("#FF0D1A3B")
                        textSize = 18f
                    }.lparams(width = matchParent, height = dip(50))
                }.lparams(width = matchParent, height = wrapContent)
                button(R.string.base_cancel) {
                    backgroundResource = R.drawable.base_bg_white_radius5
                    gravity = Gravity.CENTER
                    textColor = Color.parseColor("#FF0D1A3B")
                    textSize = 18f
                    // Cancel dismisses without notifying the operator.
                    onClick {
                        dismiss()
                    }
                }.lparams(width = matchParent, height = dip(50)) {
                    topMargin = dip(10)
                    bottomMargin = dip(10)
                }
            }.lparams(matchParent, wrapContent) {
                gravity = Gravity.BOTTOM
                leftMargin = dip(15)
                rightMargin = dip(15)
            }
        }
    }

    /**
     * Reopening with a different type replaces the stored one, which both rows then use.
     */
    fun showForType(type: IdInfoPicker.Type) {
        selectedType = type
        super.k()
    }
}

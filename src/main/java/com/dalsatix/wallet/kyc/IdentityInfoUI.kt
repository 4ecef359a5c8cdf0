/*
 * Builds the identity-entry screen for IdentityInfoActivity with Anko. It lays out a header, a
 * prompt, labelled name and ID-number inputs, and a commit button pushed to the bottom by a
 * weighted spacer. Text changes in either input are debounced and decide whether the button is
 * enabled, and that decision checks only the ID number's format. On click, both strings go to the
 * owner's commitIdInfo when neither is empty; otherwise a styled top snackbar appears. The fields
 * are assigned inside createView, so the listeners and isIdNumValid depend on createView having
 * run first.
 */
package com.dalsatix.wallet.kyc

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.Button
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.androidadvance.topsnackbar.TSnackbar
import com.dalsatix.wallet.base.CtxUtil
import com.dalsatix.wallet.base.utils.RxUtil
import com.dalsatix.wallet.android.widget.AKHeaderView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.rengwuxian.materialedittext.MaterialEditText

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.space
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class IdentityInfoUI : AnkoComponent<IdentityInfoActivity> {
    /**
     * Each lateinit view is set during createView, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var headerView: AKHeaderView
    private lateinit var etName: TextView
    private lateinit var etIdNum: TextView
    private lateinit var btnOK: Button

    override fun createView(ui: AnkoContext<IdentityInfoActivity>) = with(ui) {
        verticalLayout {
            backgroundColorResource = R.color.base_bg_activity
            headerView = ankoView({ AKHeaderView(it) }, theme = 0) {
                titleResource = R.string.kyc_auth_title_info
                leftClick {
                    owner.finish()
                }
                rightResource = R.string.kyc_show_example
                rightColor = ContextCompat.getColor(this.context, R.color.base_chain_theme_fix)
                rightClick {
                    // Opens the "/base/web" route through ARouter with the example-card URL,
                    // reusing this screen's title string as the page title.
                    ARouter.getInstance().build("/base/web").withString("url", KYCApi.cardExamplesUrl).withString("title", context.getString(R.string.kyc_auth_title_info)).navigation()
                }
            }
            textView(R.string.kyc_auth_prompt_info) {
                gravity = Gravity.CENTER
                textSize = 14f
                textColor = CtxUtil.color(R.color.base_text_primary)
                compoundDrawablePadding = dip(5)
                setCompoundDrawablesWithIntrinsicBounds(R.mipmap.kyc_ic_title1, 0, 0, 0)
            }.lparams(width = wrapContent, height = dip(55)) {
                gravity = Gravity.CENTER
            }

            linearLayout {
                gravity = Gravity.BOTTOM
                textView(R.string.kyc_auth_name) {
                    gravity = Gravity.RIGHT
                    textSize = 16f
                    textColor = CtxUtil.color(R.color.base_text_primary)
                }.lparams(width = 0, height = wrapContent) {
                    // With width 0, the weights split each row 1.5 to 4, so the label takes
                    // 1.5/5.5 (about 27%) of the row and the input takes the rest.
                    weight = 1.5f
                }
                etName = ankoView({ MaterialEditText(it) }, theme = R.style.base_edittext) {
                    setShowClearButton(true)
                    setUnderlineColor(CtxUtil.color(R.color.base_line))
                    gravity = Gravity.LEFT
                    hint = context.getString(R.string.kyc_auth_hint_name)
                    textSize = 16f
                    // btnOK is assigned further down in createView, but the subscriber only runs
                    // after 400 ms without changes, so by then the button reference exists.
                    RxTextView.textChanges(this)
                            .debounce(400, TimeUnit.MILLISECONDS)
                            .compose(RxUtil.applySchedulers())
                            .subscribe {
                                // The name field also re-runs the ID-number check, but the name's
                                // contents never affect whether the button is enabled.
                                btnOK.isEnabled = isIdNumValid()
                            }
                }.lparams(width = 0, height = wrapContent) {
                    weight = 4f
                    leftMargin = dip(5)
                }


            }.lparams(width = matchParent, height = dip(55)) {
                leftMargin = dip(15)
                rightMargin = dip(15)
            }


            linearLayout {
                gravity = Gravity.BOTTOM
                textView(R.string.kyc_auth_id) {
                    gravity = Gravity.RIGHT
                    textSize = 16f
                    textColor = CtxUtil.color(R.color.base_text_primary)
                }.lparams(width = 0, height = wrapContent) {
                    weight = 1.5f
                }
                etIdNum = ankoView({ MaterialEditText(it) }, theme = R.style.base_edittext) {
                    setShowClearButton(true)
                    setUnderlineColor(CtxUtil.color(R.color.base_line))
                    gravity = Gravity.LEFT
                    hint = context.getString(R.string.kyc_auth_hint_id)
                    textSize = 16f
                    RxTextView.textChanges(this)
                            .debounce(400, TimeUnit.MILLISECONDS)
                            .compose(RxUtil.applySchedulers())
                            .subscribe {
                                btnOK.isEnabled = isIdNumValid()
                            }
                }.lparams(width = 0, height = wrapContent) {
                    weight = 4f
                    leftMargin = dip(5)
                }


            }.lparams(width = matchParent, height = dip(55)) {
                leftMargin = dip(15)
                rightMargin = dip(15)
            }
            // Weight 1 lets this spacer absorb the leftover vertical space in the column, which
            // keeps the button at the bottom.
            space().lparams(width = matchParent, height = wrapContent) {
                weight = 1f
            }
            btnOK = button(R.string.base_commit) {
                // The button stays disabled until a debounced text change finds a well-formed ID
                // number.
                isEnabled = false
                textSize = 18f
                textColor = ContextCompat.getColor(context, R.color.base_text_white)
                backgroundResource = R.drawable.base_btn_blue_radius5
                onClick {
                    // Enablement ignores the name, so an empty name is only caught here when the
                    // button is pressed.
                    if (!TextUtils.isEmpty(etName.text.toString()) && !TextUtils.isEmpty(etIdNum.text.toString())) {
                        owner.commitIdInfo(etName.text.toString(), etIdNum.text.toString())
                    } else {
                        val message = ctx.getString(R.string.kyc_err_prompt_full_info)
                        // The snackbar is anchored to the pressed button, and TSnackbar shows it
                        // at the top of the screen.
                        val snackbar = TSnackbar.make(this@button, message, TSnackbar.LENGTH_SHORT)
                        val snackbarLayout = snackbar.view
                        // The first argument is alpha 220 out of 255, so the background is
                        // slightly see-through.
                        snackbarLayout.setBackgroundColor(Color.argb(220, 245, 98, 98))
                        // The text view is looked up by the library's own id so it can be centred
                        // and restyled in white 16sp.
                        val contentParent = snackbarLayout.findViewById<TextView>(com.androidadvance.topsnackbar.R.id.snackbar_text)
                        contentParent.gravity = Gravity.CENTER
                        contentParent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        contentParent.setTextColor(Color.WHITE)
                        snackbar.show()

                    }
                }
            }.lparams(width = matchParent, height = dip(45)) {
                topMargin = dip(25)
                bottomMargin = dip(25)
                leftMargin = dip(15)
                rightMargin = dip(15)
            }
        }
    }


    /**
     * Both input listeners call this, and its result goes straight into btnOK.isEnabled.
     */
    private fun isIdNumValid(): Boolean {
        return etIdNum.text.isNotEmpty() && isValidIdNumber(etIdNum.text.toString())
    }

    // 15位或18位身份证号，18位时末位可为X
    fun isValidIdNumber(id: String): Boolean {
        // Uppercasing first lets a lowercase final x pass. For example, 15 digits match, and 17
        // digits followed by "x" become "...X" and match. 16 digits fail because matches needs the
        // whole string to fit one of the two patterns. Only length and character shape are
        // checked; no check digit is computed.
        return id.toUpperCase().matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)".toRegex())
    }
}

/*
 * Builds the mobile-binding screen in code with Anko: a header in a frame, then a scrolling column
 * holding a logo, a phone input, an SMS code input, an invite-code field and a confirm button. The
 * phone input's left label shows the area code and opens area selection. The SMS input's left
 * label calls the owning activity's send-code handler. On confirm, the phone number and SMS code
 * must be non-empty, or a snackbar is shown; the area label, number, SMS code and invite code then
 * go to the activity's presenter.
 */
package com.dalsatix.wallet.android.features.user

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.EditText
import android.widget.LinearLayout
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.common.ChainHeaderView
import com.dalsatix.wallet.android.features.common.CommonBtn
import com.dalsatix.wallet.android.features.area.SelectAreaActivity
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.StringUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.widget.BindInputView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.hintTextColor
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.verticalLayout

class BindMobilePhoneUI : AnkoComponent<BindMobilePhoneActivity> {

    /**
     * These four are assigned only inside createView, so reading any of them before createView has
     * run throws UninitializedPropertyAccessException.
     */
    lateinit var telView: BindInputView
    lateinit var smsView: BindInputView
    lateinit var etInviteCode: EditText
    lateinit var btnConfirm: CommonBtn


    override fun createView(ui: AnkoContext<BindMobilePhoneActivity>) = with(ui) {
        frameLayout {

            ankoView({ ChainHeaderView(it) }, theme = 0) {}

            coordinatorLayout {
                scrollView {

                    verticalLayout {
                        // The logo spans the full screen width, and its height is 0.725 of that
                        // width; a 1080px-wide screen gives a 783px-tall image.
                        imageView {
                            imageResource = R.mipmap.ic_bind_phone_logo
                        }.lparams(ViewUtil.getScreenWidth(), (ViewUtil.getScreenWidth() * 0.725).toInt()) {
                            topMargin = dip(32)
                        }


                        // Built with its constructor rather than a DSL call, so it is not attached
                        // automatically; after lparams sets its size and margins, the trailing
                        // also adds it to the column.
                        telView = BindInputView(ui.ctx).apply {
                            // The text in this label when confirm is pressed is what bindMobile
                            // receives as the area code, so "+86" is only the starting value.
                            left_2.text = "+86"
                            left_2.setOnClickListener {
                                // Opens SelectAreaActivity with plain startActivity, so no result
                                // comes back through this call.
                                ui.owner.startActivity(Intent(ui.owner, SelectAreaActivity::class.java))
                            }
                            val drawable = CtxUtil.getDrawable(R.mipmap.ic_arrow_down)
                            // When getDrawable returns null, the label simply shows no arrow.
                            // setBounds is needed because setCompoundDrawables draws with the
                            // drawable's existing bounds, and without them the arrow would have
                            // zero size.
                            drawable?.apply {
                                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                                left_2.setCompoundDrawables(null, null, this, null)
                            }

                            right_2.setHint(R.string.user_hint_input_mobilephone)
                        }.lparams(matchParent, dip(44)) {
                            topMargin = dip(32)
                            leftMargin = dip(24)
                            rightMargin = dip(24)
                        }.also { addView(it) }


                        smsView = BindInputView(ui.ctx).apply {
                            left_2.setText(R.string.user_bind_get_verify_code)
                            // This label serves as the get-code button; any countdown or disabling
                            // of it is up to onSendCodeClicked.
                            left_2.setOnClickListener {
                                ui.owner.onSendCodeClicked()
                            }
                            right_2.setHint(R.string.user_hint_input_smscode)

                        }.lparams(matchParent, dip(44)) {
                            topMargin = dip(16)
                            leftMargin = dip(24)
                            rightMargin = dip(24)
                        }.also { addView(it) }

                        // Created through the DSL, so it is already attached to the column; the
                        // lparams call after this block sets its final 44dp height and margins.
                        etInviteCode = editText {
                            background = null
                            setSingleLine(true)
                            setHint(R.string.user_bind_input_invite_code)
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                            hintTextColor = CtxUtil.getColor(R.color.chain_text_grey_5)
                            textColor = CtxUtil.getColor(R.color.chain_text_grey_0)
                            setPadding(dip(20), 0, dip(20), 0)
                            layoutParams = LinearLayout.LayoutParams(matchParent, dip(44))

                            // Draws a thin outline with 2.5dp rounded corners; the stroke width of
                            // 1 is in pixels, not dp.
                            background = GradientDrawable().apply {
                                cornerRadius = dip(2.5f).toFloat()
                                setStroke(1, CtxUtil.getColor(R.color.chain_line))
                            }

                        }.lparams(matchParent, dip(44)) {
                            topMargin = dip(16)
                            leftMargin = dip(24)
                            rightMargin = dip(24)
                        }

                        btnConfirm = CommonBtn(ui.ctx).apply {
                            setText(R.string.user_bind_mobilephone_reward)
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                            textColor = CtxUtil.getColor(R.color.white)
                            // Starts disabled, so clicks do nothing until isEnabled is set to
                            // true.
                            isEnabled = false
                            setOnClickListener{
                                // The phone number is checked first, so when both fields are empty
                                // only the invalid-mobile message appears. The invite code is
                                // never checked and may be passed on empty.
                                if(StringUtil.isEmpty(telView.right_2.text.toString())) {
                                    ui.owner.showSnackbar(CtxUtil.getString(R.string.user_bind_invalid_mobile))
                                    return@setOnClickListener
                                }

                                if(StringUtil.isEmpty(smsView.right_2.text.toString())){
                                    ui.owner.showSnackbar(CtxUtil.getString(R.string.user_bind_invalid_code))
                                    return@setOnClickListener
                                }

                                // Argument order is area label, phone number, SMS code, invite
                                // code, all read as plain strings at click time.
                                ui.owner.presenter.bindMobile(
                                    telView.left_2.text.toString(), telView.right_2.text.toString(),
                                    smsView.right_2.text.toString(), etInviteCode.text.toString())
                            }
                        }.lparams(matchParent, dip(44)) {
                            topMargin = dip(16)
                            leftMargin = dip(24)
                            rightMargin = dip(24)
                            bottomMargin = dip(32)

                        }.also { addView(it) }

                    }


                }.lparams(matchParent, matchParent)

            }.lparams(matchParent, matchParent) {
                // leaves room for the header view above
                topMargin = dip(44)
            }

        }
    }
}

/*
 * Builds the identity-upload screen with Anko: a header, three upload cards for the front, back
 * and face pictures, and a commit button. createLayout assigns the lateinit popup and button and
 * fills the card map, so it must run before any other method here. Card clicks open one shared
 * popup that picks the picture source. Cards report an uploaded URL, or an empty string on delete,
 * through owner.onUploadSucceed. startUpload, showUploadSuccess, showUploadError and
 * setUploadedUrls then update the card found by CardType, and confirming the commit dialog calls
 * owner.onUploadStart.
 */
package com.dalsatix.wallet.kyc

import android.app.Activity
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.androidadvance.topsnackbar.TSnackbar
import com.dalsatix.wallet.android.widget.AKHeaderView
import java.util.HashMap
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * Anko layout of the page where the identity card photos are uploaded.
 */
class UploadIdentityUI : AnkoComponent<IdInfoPicker> {

    private lateinit var header: AKHeaderView
    private lateinit var commitBtn: Button
    /**
     * One popup serves all three cards; each card's add click reopens it with its own picker type,
     * and startUpload closes it.
     */
    private lateinit var popupWin: IdInfoPickerPopupWin
    /**
     * Filled in createLayout with one entry for each card. Every lookup goes through ?.let, so a
     * CardType with no card is ignored instead of throwing.
     */
    private val uploadCards = HashMap<CardType, AKUploadCardView>()

    /**
     * Delegates to createLayout, which does all view building and state setup.
     */
    override fun createView(ui: AnkoContext<IdInfoPicker>): View = with(ui)
    {
        return createLayout(ui)
    }

    /**
     * Commit is enabled only when every CardType maps to a non-empty URL. Each URL found is shown
     * on its card, while cards with no URL are left as they are. Example: FRONT and BACK have URLs
     * and FACE maps to "", so the front and back cards show their uploads and commit stays
     * disabled. A null or empty map disables commit without touching any card.
     */
    fun setUploadedUrls(urls: Map<CardType, String>?) {
        val enableCommit: Boolean
        if (urls == null || urls.isEmpty()) {
            enableCommit = false
        } else {
            var tempEnable = true
            CardType.values().forEach {
                if (!TextUtils.isEmpty(urls[it])) {
                    showUploadSuccess(it, urls[it]!!)
                } else if (tempEnable) {
                    tempEnable = false
                }
            }
            enableCommit = tempEnable
        }
        commitBtn.isEnabled = enableCommit
    }

    /**
     * Shows the remote URL on the card and stops its progress indicator.
     */
    fun showUploadSuccess(type: CardType, url: String) {
        uploadCards[type]?.let {
            it.setUploadUrlAndShow(url)
            it.setUploadProgress(false)
        }
    }

    /**
     * Shows the local file on the card first, then closes the picker popup and turns on progress
     * until a success or error call clears it.
     */
    fun startUpload(type: CardType, path: String) {
        uploadCards[type]?.let {
            it.setLocalPathAndShow(path)
            popupWin.dismiss()
            it.setUploadProgress(true)
        }
    }

    /**
     * Shows a short top snackbar with the message for this card type, anchored on the commit
     * button, and then stops the card's progress.
     */
    fun showUploadError(type: CardType) {

        uploadCards[type]?.let {
            val errMsg = it.getContext().getString(type.uploadFailedDescResId)

            TSnackbar.make(commitBtn,errMsg, TSnackbar.LENGTH_SHORT).apply {
                // Semi-transparent red (alpha 220) marks the message as an error.
                view.setBackgroundColor(Color.argb(220,245,98,98))
                // Restyles the text view inside the snackbar through the library's own id,
                // centering it and making it larger and white.
                val snackTextView = view.findViewById<View>(com.androidadvance.topsnackbar.R.id.snackbar_text) as TextView
                snackTextView.gravity = Gravity.CENTER
                snackTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
                snackTextView.setTextColor(Color.WHITE)
            }.show()

            it.setUploadProgress(false)
        }
    }


    /**
     * The popup is created before any card, because the cards' add-click handlers refer to it. The
     * `out` projection accepts an AnkoContext for any subtype of IdInfoPicker.
     */
    fun createLayout(ui: AnkoContext<out IdInfoPicker>): LinearLayout = with(ui) {
        popupWin = IdInfoPickerPopupWin(ui.ctx, ui.owner)
        verticalLayout {
            backgroundColorResource = R.color.base_bg_activity
            header = akHeader {
                titleResource = R.string.kyc_auth_title_upload
                // Back closes the screen only when the context is an Activity; otherwise nothing
                // happens.
                setLeftIconClick {
                    (ui.ctx as? Activity)?.finish()
                }
                rightResource = R.string.kyc_show_example
                rightColor = ContextCompat.getColor(context,R.color.base_chain_theme_fix)
                // Opens the web route with the example URL and the same page title.
                setRightTextClick {
                    ARouter.getInstance().build("/base/web")
                            .withString("url",KYCApi.cardExamplesUrl)
                            .withString("title",context.getString(R.string.kyc_auth_title_upload)).navigation()
                }
            }
            scrollView {
                verticalLayout {
                    textView()
                    {
                        gravity = Gravity.CENTER
                        setTextColor(Color.parseColor("#FF0D1A3B"))
                        textSize = 16f
                        compoundDrawablePadding = dip(5)
                        setCompoundDrawablesWithIntrinsicBounds(R.mipmap.kyc_ic_title2,0,0,0)
                        setText(R.string.kyc_auth_prompt_upload)
                    }.lparams(width = wrapContent, height = dip(55))
                    {
                        gravity=Gravity.CENTER
                    }

                    textView()
                    {
                        setTextColor(Color.parseColor("#FF0D1A3B"))
                        textSize = 14f
                        setText(R.string.kyc_upload_id_prompt1)
                    }.lparams(width = matchParent)
                    {
                        leftMargin = dip(15)
                        rightMargin = dip(15)
                    }

                    akUploadCard()
                    {
                        setPromptInfo(R.string.kyc_upload_identity_1)
                        onAddClick {
                            // The front card asks the popup for the front-of-ID picker type.
                            popupWin.showForType(IdInfoPicker.Type.IDCardFront)
                        }
                        // Called by the card once its upload finishes, passing the card's
                        // uploadUrl for FRONT to the owner.
                        mUploadCallback = {
                            owner.onUploadSucceed(CardType.FRONT, uploadUrl)
                        }
                        // Deleting reports an empty URL, which setUploadedUrls counts as missing.
                        setOnDelClick {
                            owner.onUploadSucceed(CardType.FRONT, "")
                        }
                    }.lparams(width = matchParent)
                    {

                    }.also {
                        // Registers the card so that the update methods can find it by type.
                        uploadCards[CardType.FRONT] = it
                    }

                    textView()
                    {
                        setTextColor(Color.parseColor("#FF0D1A3B"))
                        textSize = 14f
                        setText(R.string.kyc_upload_id_prompt1)
                    }.lparams(width = matchParent)
                    {
                        leftMargin = dip(15)
                        rightMargin = dip(15)
                    }

                    akUploadCard()
                    {
                        setPromptInfo(R.string.kyc_upload_identity_2)
                        onAddClick {
                            popupWin.showForType(IdInfoPicker.Type.IDCardBack)
                        }
                        mUploadCallback = {
                            owner.onUploadSucceed(CardType.BACK, uploadUrl)
                        }
                        setOnDelClick {
                            owner.onUploadSucceed(CardType.BACK, "")
                        }
                    }.lparams(width = matchParent)
                    {

                    }.also {
                        // Registers the back card under BACK.
                        uploadCards[CardType.BACK] = it
                    }

                    textView()
                    {
                        setTextColor(Color.parseColor("#FF0D1A3B"))
                        textSize = 14f
                        setText(R.string.kyc_upload_id_prompt2)
                    }.lparams(width = matchParent)
                    {
                        leftMargin = dip(15)
                        rightMargin = dip(15)
                    }

                    akUploadCard()
                    {
                        setPromptInfo(R.string.kyc_upload_identity_3)
                        onAddClick {
                            // The face card uses the General picker type, not one of the ID card
                            // types.
                            popupWin.showForType(IdInfoPicker.Type.General)
                        }
                        mUploadCallback = {
                            owner.onUploadSucceed(CardType.FACE, uploadUrl)
                        }
                        setOnDelClick {
                            owner.onUploadSucceed(CardType.FACE, "")
                        }
                    }.lparams(width = matchParent)
                    {

                    }.also {
                        // Registers the face card under FACE.
                        uploadCards[CardType.FACE] = it
                    }

                    commitBtn = button {
                        setText(R.string.base_commit)
                        setTextColor(ContextCompat.getColor(context, R.color.base_text_white))
                        setBackgroundResource(R.drawable.base_btn_blue_radius5)
                        textSize = 18f
                        // The click only opens a confirm dialog; owner.onUploadStart runs just on
                        // the positive button, and cancel only closes the dialog.
                        setOnClickListener {

                        alert(message = R.string.kyc_commit_dialog_content) {
                            negativeButton(R.string.kyc_commit_dialog_cancel) {
                                it.dismiss()
                            }
                            positiveButton(R.string.kyc_commit_dialog_ok) {
                                    owner.onUploadStart()
                                    it.dismiss()
                            }
                        }.show()
                        }
                        // Starts disabled, and only setUploadedUrls turns it on.
                        isEnabled = false
                    }.lparams(width = matchParent,height = dip(45)){
                        leftMargin = dip(15)
                        rightMargin = dip(15)
                        topMargin = dip(25)
                        bottomMargin = dip(25)
                    }
                }.lparams(width = matchParent, height = wrapContent)
            }.lparams(width = matchParent, height = matchParent)
        }
    }
}

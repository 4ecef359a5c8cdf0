/*
 * A FrameLayout that draws a shareable invite card: a background image, a QR code in the centre,
 * an info line under it and the invite code near the bottom. setInviteInfo fills the card, either
 * from a ready bitmap or by encoding text into a QR code, and records inviteCode. The recorded
 * code decides whether getInviteShareBitmap captures the view and how getShareFileName names the
 * image.
 */
package com.dalsatix.wallet.android.features.sweets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.CaptureViewUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.QRCodeUtil

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.below
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class InviteShareView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

  lateinit var tvInviteCode: TextView
  lateinit var ivQR: ImageView
  lateinit var tvInfo: TextView

  /**
   * Set only by setInviteInfo. While it is null or empty, the card counts as not filled: no
   * capture is returned, and the default file name is used.
   */
  var inviteCode: String? = null

  init {
    // relativeLayout here is called on this FrameLayout, so the card becomes its only child, and
    // its children are laid out relative to that card.
    AnkoContext.createDelegate(relativeLayout {
      backgroundResource = R.mipmap.ic_invite_bg
      tvInviteCode = textView {
        bottomPadding = dip(35)
        text = ""
        textColor = Color.parseColor("#0169db")
        textSize = 28f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
      }.lparams(wrapContent, wrapContent) {
        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        addRule(RelativeLayout.CENTER_HORIZONTAL)
      }

      ivQR = imageView {
        // Given an id so that tvInfo's below(ivQR) rule can refer to it.
        id = View.generateViewId()
      }.lparams(dimen(R.dimen.sweets_invite_qr_size), dimen(R.dimen.sweets_invite_qr_size)) {
        addRule(RelativeLayout.CENTER_IN_PARENT)
      }

      tvInfo = textView {
        textColor = Color.WHITE
        textSize = 16f
        text = CtxUtil.getString(R.string.sweets_scan_qr)
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
      }.lparams(wrapContent, wrapContent) {
        below(ivQR)
        addRule(RelativeLayout.CENTER_HORIZONTAL)
        verticalMargin = dip(5)
      }

    })
  }

  /**
   * Encodes content into a square QR code at the card's QR size. If encodeQRCode returns null,
   * nothing is updated, so the previous code and image stay in place.
   */
  fun setInviteInfo(code: String, content: String, info: String) {
    val size = dimen(R.dimen.sweets_invite_qr_size)
    val qrBitmap = QRCodeUtil.encodeQRCode(content, size, size, R.mipmap.ic_launcher)
    qrBitmap?.let {
      setInviteInfo(code, it, info)
    }
  }

  /**
   * Updates the code field and the three views together, so a capture always shows the code that
   * the file name uses.
   */
  fun setInviteInfo(code: String, qrBitmap: Bitmap, info: String) {
    inviteCode = code
    tvInviteCode.text = code
    ivQR.setImageBitmap(qrBitmap)
    tvInfo.text = info
  }

  fun getInviteShareBitmap(): Bitmap? {
    // Returns null instead of capturing a card that was never filled.
    if (TextUtils.isEmpty(inviteCode)) return null
    return CaptureViewUtil.captureView(this)
  }

  fun getShareFileName(): String {
    // For example, code "AB12" gives "invitation_AB12.png"; with no code the name is always
    // "invitation.png".
    if (TextUtils.isEmpty(inviteCode)) return "invitation.png"
    return "invitation_$inviteCode.png"
  }

}

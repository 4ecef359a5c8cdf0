/*
 * Shows the user's invite code screen: onCreate wires the buttons and then fetches the code from
 * ChainApi. bindInviteCode stores the result in inviteCode, fills the code and description views
 * and, only when canInviteShare is set, encodes invite_link into a QR bitmap. The copy,
 * reward-rule and invite handlers all read inviteCode, so they do nothing until the fetch has
 * succeeded. The invite button opens a ShareWXPopup and passes it the stored QR bitmap, which may
 * be null.
 */
package com.dalsatix.wallet.android.features.sweets

import com.dalsatix.wallet.android.BR
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.InviteCode
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.features.new_.ShareWXPopup
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.QRCodeUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.copyToClipboard
import com.dalsatix.wallet.android.util.extensions.showToast

import timber.log.Timber

import org.jetbrains.anko.dimen

class InviteRegisterActivity: BaseActivity() {

  companion object {
    private const val TAG = "InviteRegisterActivity"

    fun start(context: Context) {
      context.startActivity(Intent(context, InviteRegisterActivity::class.java))
    }
  }

  /**
   * Null until fetchInviteCode succeeds, and every click handler checks it first.
   */
  private var inviteCode: InviteCode? = null
  private var shareWXPopup: ShareWXPopup? = null
  /**
   * Holds a bitmap only when the fetched code allowed sharing and encodeQRCode returned one;
   * otherwise it stays null and is handed to the share popup as null.
   */
  private var qrBitmap: Bitmap? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_invite_register)
    findViewById<ImageView>(R.id.iv_back).setOnClickListener {
      finish()
    }
    findViewById<TextView>(R.id.tv_copy_invite_code).setOnClickListener {
      // A missing or empty code means nothing is copied and no toast is shown.
      if (!TextUtils.isEmpty(inviteCode?.invitecode)) {
        copyToClipboard(inviteCode?.invitecode!!)
        showToast(R.string.share_copied_link)
      }
    }
    findViewById<TextView>(R.id.tv_reward_rule).setOnClickListener {
      // A null reward_rule is shown as empty dialog content rather than skipping the dialog.
      inviteCode?.let { code ->
        showDialog(this, R.layout.dialog_introduce_coin, BR.info, BaseDialogInfo(
          title = CtxUtil.getString(R.string.sweets_reward_rule), content = code.reward_rule?: ""))
      }
    }
    findViewById<Button>(R.id.btn_invite).setOnClickListener {
      inviteCode?.let { code ->
        shareWXPopup = ShareWXPopup(this)
        shareWXPopup?.show()
        shareWXPopup?.share(code.invitecode, code.invite_link, code.description?: "",
          code.share_copy?: "", qrBitmap)
      }
    }
    fetchInviteCode()
  }

  private fun fetchInviteCode() {
    // On success the code goes to bindInviteCode; on failure the error is only logged, so the
    // screen stays empty and the buttons stay inert.
    ChainApi.getInviteCode()
      .compose(RxUtil.schedulersTransformer())
      .subscribe({
        bindInviteCode(it)
      }, {
        Timber.d(it.message)
      })
  }

  private fun bindInviteCode(code: InviteCode) {
    inviteCode = code
    inviteCode?.let { current ->
      findViewById<TextView>(R.id.tv_invite_code).text = current.invitecode
      findViewById<TextView>(R.id.tv_invite_desc).text = current.description
      if (current.canInviteShare) {
        // Uses the same dimension that InviteShareView uses for its QR image, so the bitmap is
        // square at that size.
        val size = dimen(R.dimen.sweets_invite_qr_size)
        // If encoding fails, qrBitmap becomes null and iv_qr keeps whatever image it had before.
        qrBitmap = QRCodeUtil.encodeQRCode(current.invite_link, size, size, R.mipmap.ic_launcher)
        qrBitmap?.let {
          findViewById<ImageView>(R.id.iv_qr).setImageBitmap(it)
        }
      }
    }
  }
}

/*
 * Shows an EOS account name and its private key, renders the key as a QR bitmap, and lets the user
 * copy the key or save the QR image. start packs both strings into intent extras and onCreate
 * reads them back. The encoder built in onCreate is captured by the save handler, so the saved
 * image is encoded from the same input and size as the one shown.
 */
package com.dalsatix.wallet.android.features.eos.pay

import android.Manifest
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.databinding.ActivityEosPrivateCenterBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.eos.formatWithResource
import com.dalsatix.wallet.android.features.zxing.encode.QRCodeEncoder
import com.dalsatix.wallet.android.util.CaptureViewUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.copyToClipboard
import com.google.zxing.BarcodeFormat
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

class EosPrivateKeyActivity : BaseActivity() {

    companion object {
        const val KEY_IS_NAME = "is_name"
        const val KEY_IS_PRIVATE_KEY = "is_private_key"

        /**
         * Both values travel only as intent extras, so a screen launched without them gets null
         * for those extras in onCreate.
         */
        fun start(context: Context, eosName: String, privateKey: String) {
            val intent = Intent(context, EosPrivateKeyActivity::class.java)
            intent.putExtra(KEY_IS_NAME, eosName)
            intent.putExtra(KEY_IS_PRIVATE_KEY, privateKey)
            context.startActivity(intent)
        }
    }

    lateinit var binding: ActivityEosPrivateCenterBinding
    private var permissions: RxPermissions? = null

    private var enabled: Boolean = true


    fun onDone(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eos_private_center)
        getHeaderView().setTitle(R.string.eos_manager_private_key)
        permissions = RxPermissions(this)

        val privateKey = intent.getStringExtra(KEY_IS_PRIVATE_KEY)
        // Encodes the raw private key text as a QR code whose size is 195 dp converted to pixels.
        val encoder =
            QRCodeEncoder(
                privateKey,
                null,
                "TEXT_TYPE",
                BarcodeFormat.QR_CODE.toString(),
                ViewUtil.dpToPx(195f)
            )
        binding.imgQr.setImageBitmap(encoder.encodeAsBitmap())
        // The account name goes through formatWithResource with the name-tip string, while the key
        // itself is placed in tvNameTips as plain text.
        binding.tvCoinAddress.text = intent.getStringExtra(KEY_IS_NAME).formatWithResource(R.string.eos_create_account_manager_name_tip)
        binding.tvNameTips.text = intent.getStringExtra(KEY_IS_PRIVATE_KEY)

        binding.imgCopy.setOnClickListener {
            // Reads the key from the intent again at click time instead of using the local
            // captured above.
            intent.getStringExtra(KEY_IS_PRIVATE_KEY).copyToClipboard()
            ViewUtil.showMessage(
                binding.layoutAddress,
                CtxUtil.getString2(R.string.copy_success),
                -1
            )
        }

        binding.saveCode.setOnClickListener {
            // Storage permission is requested on every tap. When it is denied, the consumer does
            // nothing, and errors in the stream only reach LogErrorConsumer.
            permissions?.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe(Consumer<Boolean> { aBoolean ->
                if (aBoolean) {
                    //如果授权
                    val bitmap = encoder.encodeAsBitmap()
                    // Re-encodes from the same encoder and writes the file under a fixed name that
                    // every save reuses.
                    CaptureViewUtil.saveBitmap(bitmap, "private_key_eos.png")
                    ViewUtil.showSuccessMessage(
                        binding.layoutAddress,
                        CtxUtil.getString2(R.string.share_saved_img),
                        -1
                    )
                }
            }, LogErrorConsumer)
        }
    }
}

/*
 * Shows the EOS account name as a receive address with a QR code for a chosen coin, and lets the
 * user copy the name, share a snapshot of the QR area or save the QR image. The static open call
 * first runs the wallet set-up and starts the screen only when that emits true. In onCreate the
 * presenter is attached and reads the coin id from the intent. It then pushes the coin, address
 * and QR code back through the view callbacks. Choosing another coin goes through
 * EosCoinSelectActivity and returns here in onActivityResult.
 */
package com.dalsatix.wallet.android.features.eos.recover

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.databinding.ActivityEosAcceptCenterBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.eos.coin.EosCoinSelectActivity
import com.dalsatix.wallet.android.features.eos.getEosAccountName
import com.dalsatix.wallet.android.features.new_.ShareWXPopup
import com.dalsatix.wallet.android.util.CaptureViewUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.GlideApp
import com.dalsatix.wallet.android.util.ShotViewUtils
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.copyToClipboard
import com.dalsatix.wallet.android.util.extensions.showToast
import com.tbruyelle.rxpermissions2.RxPermissions
import timber.log.Timber
import javax.inject.Inject

class EosRecoverActivity : BaseActivity(), ReceiveMvpView {

    lateinit var binding: ActivityEosAcceptCenterBinding
    private var rxPermissions: RxPermissions? = null
    /**
     * Last bitmap handed over by the presenter; it stays null until rendering succeeds and is set
     * back to null when rendering fails, and the save button does nothing while it is null.
     */
    private var qrBitmap: Bitmap? = null
    private var sharePopup: ShareWXPopup? = null
    private var isFirst = true
    @Inject
    lateinit var presenter: ReceivePresenter

    override fun getHeaderTitle(): String {
        return getString(R.string.eos_wallet_title) + " " + getString(R.string.receive_title)
    }


    companion object {

        /**
         * Request code for the coin picker; only results carrying this code are handled in
         * onActivityResult.
         */
        private val REQUEST_CODE_SELECT_COIN = 0x3031

        /**
         * When the set-up emits false or fails, a toast appears only if the context is a
         * BaseActivity, so other contexts get no feedback.
         */
        fun open(context: Context, coinID: String) {
            ChainApp.instance.applicationComponent.eosManager.initWallets(context)
                    .subscribe({ isGranted ->
                        if (isGranted) {
                            val intent = Intent(context, EosRecoverActivity::class.java)
                            intent.putExtra("coin_id", coinID)
                            context.startActivity(intent)
                        } else {
                            if (context is BaseActivity) {
                                context.showToast(R.string.receive_prediction)
                            }
                        }

                    }, {
                        if (context is BaseActivity) {
                            context.showToast(R.string.receive_prediction)
                        }
                    })
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the presenter is attached, because loadCoinFromIntent
        // calls showCoin and showAddress straight away and they write to binding views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eos_accept_center)
        // Injection fills the lateinit presenter, so it must run before the next line.
        activityComponent().inject(this)
        presenter.attachView(this)
        presenter.loadCoinFromIntent(intent)
        rxPermissions = RxPermissions(this)
        binding.tvNameTips.text = getString(R.string.eos_receive_name)
        // The copy button uses this account name, fetched separately from the address the
        // presenter displays.
        address = getEosAccountName(true)
        binding.copyImage.setOnClickListener {
            address.copyToClipboard()
            ViewUtil.showSnackbar(binding.layoutAddress, CtxUtil.getString(R.string.copy_success), -1)
        }
        binding.shareButton.setOnClickListener {
            // Snapshots flImage as it looks at the moment of the click, so the QR code should
            // already be rendered.
            val bitmap = ShotViewUtils.shotView(binding.flImage)
            sharePopup = ShareWXPopup(this@EosRecoverActivity)
            sharePopup?.show()

            sharePopup?.share("invitecode", "shareLink", "description", getString(R.string.center_share_copy), bitmap)
        }

        binding.saveCodeButton.setOnClickListener {
            // Saves only when the permission is granted and a QR bitmap exists, naming the file
            // with the current time in milliseconds; a failed request is only logged.
            rxPermissions?.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe({
                if (it && qrBitmap != null) {
                    CaptureViewUtil.saveBitmap(qrBitmap!!, "transaction" + System.currentTimeMillis().toString() + ".png")

                    ViewUtil.showSnackbar(binding.layoutAddress, CtxUtil.getString(R.string.share_saved_img), -1)
                }
            }, {
                Timber.d(it.message)
            })

        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_SELECT_COIN -> {
                val id = data?.getStringExtra("select_coin_id")
                if (id != null) {
                    // The presenter skips ids equal to the current one, so choosing the same coin
                    // again does not redraw.
                    presenter.selectCoin(id)
                }
            }
        }
    }

    override fun showCoin(coinType: BalanceCoin) {
        this.binding.coinSelectView.setCoinType(coinType)
        GlideApp.with(this).load(coinType.icon).into(this.binding.qrCoinImage)
        // USDT coins get their own tip; every other coin gets a tip formatted with its symbol.
        binding.tvTip.text = if (coinType.isUsdt) getString(R.string.receive_tip_USDT) else getString(R.string.eos_create_accpet_like_tip, coinType.symbol)
    }

    /**
     * Empty until onCreate fills it, so a copy made before then would copy an empty string.
     */
    private var address: String = ""

    override fun showAddress(address: String) {
        this.binding.tvCoinAddress.text = address
    }

    override fun showQrCode(bitmap: Bitmap?) {
        qrBitmap = bitmap
        binding.qrImage.setImageBitmap(bitmap)
    }

    /**
     * The presenter calls these two around each QR render, but this screen shows no indicator.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    fun onDone(view: View) {
        finish()
    }

    /**
     * The picker is expected to return the chosen id under the key "select_coin_id".
     */
    fun onClickSelectCoin(view: View) {
        startActivityForResult(Intent(this, EosCoinSelectActivity::class.java), REQUEST_CODE_SELECT_COIN)
    }
}

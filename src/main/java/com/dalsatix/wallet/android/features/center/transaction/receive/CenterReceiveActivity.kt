/*
 * Shows the deposit screen for one wallet coin. The presenter picks the coin from the launching
 * intent, and this view fills in the coin selector, tip, address, optional memo and QR image
 * through its view callbacks. The user can copy the address or memo, save the QR area as an image
 * once storage permission is granted, share it through a popup, or pick another coin. A picked
 * coin's id comes back through onActivityResult and goes to the presenter. The companion open
 * method starts the screen only after the wallet manager reports its wallets initialized.
 */
package com.dalsatix.wallet.android.features.center.transaction.receive

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.view.View
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.databinding.ActivityReceiveCenterBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.center.transaction.CenterCoinSelectActivity
import com.dalsatix.wallet.android.features.new_.ShareWXPopup
import com.dalsatix.wallet.android.util.CaptureViewUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.hideView
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.util.extensions.showView
import com.jaeger.library.StatusBarUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import timber.log.Timber
import javax.inject.Inject

class CenterReceiveActivity : BaseActivity(), CenterReceiveMvpView {


    /**
     * Injected in onCreate; the activity attaches itself to it as the view before any coin is
     * loaded.
     */
    @Inject lateinit var presenter: CenterReceivePresenter

    /**
     * Assigned in onCreate before the presenter runs, since every view callback writes through it.
     */
    lateinit var binding: ActivityReceiveCenterBinding

    private var sharePopup: ShareWXPopup? = null

    override fun getPresenter(): BasePresenter<*> = presenter

    override fun isFullScreen(): Boolean = false

    /**
     * 设置toolbar的title
     */
    override fun getHeaderTitle(): String {
        return getString(R.string.cloud_wallet_title_v2) + " " + getString(R.string.centre_get_coin)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be bound before handleIntent below, because the presenter calls showCoin
        // and showAddress directly while handling the intent. Attaching the view first matters for
        // the same reason.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_receive_center)
        activityComponent.inject(this)
        presenter.attachView(this)
        presenter.handleIntent(intent)

        binding.layoutAddress.setOnClickListener {
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies whatever address text is shown, so for EOS or XRP this is only the part
            // before the underscore, without the memo.
            val mClipData = ClipData.newPlainText(null, binding.tvCoinAddress.text)
            clipboardManager.primaryClip = mClipData
            ViewUtil.showSnackbar(binding.layoutAddress, CtxUtil.instance.getString2(R.string.copy_success), Snackbar.LENGTH_SHORT)
        }

        binding.saveCode.setOnClickListener {
            // The image is captured and saved only when the permission is granted; a denial does
            // nothing and a stream error is only logged.
            RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(Consumer {
                if (it!!) {
                    val bt = CaptureViewUtil.captureView(binding.flImg)
                    CaptureViewUtil.saveBitmap(bt!!, "icon.png")
                    showToast(R.string.share_saved_img)
                }
            }, Consumer { t -> Timber.d(t.message) })

        }

        binding.btnShare.setOnClickListener {
            // The QR area is captured fresh on every tap, so the shared image matches the coin now
            // displayed.
            val bt = CaptureViewUtil.captureView(binding.flImg)
            sharePopup = ShareWXPopup(this)
            sharePopup?.show()
            sharePopup?.share("invitecode", "shareLink", "description", getString(R.string.center_share_copy), bt)
        }

        StatusBarUtil.b(this, ContextCompat.getColor(this, R.color.base_bg_activity))
    }

    // 选择币对应的地址
    fun onClickSelectCoin(view: View) {
        val intent = Intent(this, CenterCoinSelectActivity::class.java)
        // The same request code is matched in onActivityResult to read the chosen coin id.
        startActivityForResult(intent, 12337)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            12337 -> {
                val coinID = data?.getStringExtra("select_coin_id")
                // A result without a select_coin_id extra is ignored; otherwise the presenter
                // checks that the coin can receive before showing it.
                if (coinID != null) {
                    presenter.loadCoin(coinID)
                }
            }
            else -> {
            }
        }
    }

    override fun showCoin(coinType: BalanceCoin) {
        binding.layoutCoinSelect.setCoinType(coinType)
        // USDT gets its own tip; any other coin gets the generic tip with its symbol filled in.
        binding.tvTip.text = if (coinType.isUsdt)
            getString(R.string.receive_tip_USDT)
        else
            getString(R.string.receive_tip, coinType.symbol)

        if (coinType.isEos || coinType.isXRP) {
            binding.layoutMemo.visibility = View.VISIBLE
            // The address is stored as "<address>_<memo>"
            val addressInfo = coinType.address?.split("_")
            // The memo text and its copy button are set only when splitting yields exactly two
            // parts. For example, "acct_123" gives memo "123", while "a_b_c" leaves them
            // untouched.
            if (addressInfo != null && addressInfo.size == 2) {
                val listStr = addressInfo!!
                val address = listStr[0]
                val memo = listStr[1]
                binding.tvMemo.text = memo;
                binding.imgCopyMemo.setOnClickListener {
                    val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val mClipData =  ClipData.newPlainText(null, memo)
                    clipboardManager.primaryClip = mClipData
                    ViewUtil.showSnackbar(binding.layoutAddress, CtxUtil.instance.getString2(R.string.copy_success), Snackbar.LENGTH_SHORT)
                }
            }
        } else {
            binding.layoutMemo.visibility = View.GONE
        }
    }

    override fun showAddress(address: String) {
        binding.tvCoinAddress.text = address
    }

    override fun showQrCode(qrCode: Bitmap?) {
        // A null bitmap, sent when QR generation fails, clears the image.
        binding.imgQr.setImageBitmap(qrCode)
    }

    override fun showContent() {
        binding.btnShare.showView()
        binding.layoutEmpty.hideView()
    }


    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showMessage(msg: String) {
        showToast(msg)
    }

    companion object {

        // Opens the receive screen only when receiving is allowed, otherwise shows a hint
        fun open(context: Context, coinID: String) {
            // Receiving depends on initWallets emitting true. A false result or an error shows a
            // toast, but only when the context is a BaseActivity; otherwise nothing is shown.
            ChainApp.getInstance().applicationComponent.centerWalletManager.initWallets(context).subscribe(Consumer { result ->
                if (result) {
                    val intent = Intent(context, CenterReceiveActivity::class.java)
                    // handleIntent in the presenter reads this coin_id extra.
                    intent.putExtra("coin_id", coinID)
                    context.startActivity(intent)
                } else {
                    (context as? BaseActivity)?.showToast(R.string.receive_prediction )
                }
            }, Consumer {
                (context as? BaseActivity)?.showToast(R.string.receive_prediction )
            })
        }
    }
}

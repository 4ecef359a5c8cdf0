/*
 * Shows the receive screen for one coin: its details, its address, a QR code built from that
 * address and a tip for the coin. It also lets the user copy the address, share a capture of the
 * image area and save the QR bitmap. The presenter is attached and given the launching intent in
 * onCreate, then calls back through showCoin, showAddress and showQrCode. showQrCode also keeps
 * the bitmap that the save button writes. Choosing another coin goes through CoinSelectActivity
 * and comes back via onActivityResult into presenter.selectCoin. The static openReceive entry
 * point either shows a backup dialog, or sets up wallets before starting this screen with a coin
 * id.
 */
package com.dalsatix.wallet.android.features.transaction.receive

import com.dalsatix.wallet.android.BR
import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.databinding.ActivityReceiveBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import com.dalsatix.wallet.android.features.new_.ShareWXPopup
import com.dalsatix.wallet.android.features.transaction.send.CoinSelectActivity
import com.dalsatix.wallet.android.util.CaptureViewUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.GlideApp
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.showToast
import com.tbruyelle.rxpermissions2.RxPermissions
import timber.log.Timber
import javax.inject.Inject

class ReceiveActivity : BaseActivity(), ReceiveMvpView {

    @Inject
    lateinit var presenter: ReceivePresenter

    lateinit var binding: ActivityReceiveBinding
    private var permissions: RxPermissions? = null

    private var qrBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_receive)
        // The presenter must be injected before attachView, and attached before
        // loadCoinFromIntent, because selecting a coin at once calls back into the view and writes
        // to the binding set just above.
        activityComponent.inject(this)
        presenter.attachView(this)
        presenter.loadCoinFromIntent(intent)
        permissions = RxPermissions(this)

        binding.layoutCoinSelect.setHintText(getString(R.string.receive_coin_select_hint))

        binding.layoutAddress.setOnClickListener {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies only the displayed address, which showAddress sets without the prefix the
            // presenter may add to the QR content.
            cmb.primaryClip = ClipData.newPlainText(null, binding.tvCoinAddress.text)
            ViewUtil.showSnackbar(binding.layoutAddress, CtxUtil.getString2(R.string.copy_success),-1)
        }

        binding.btnShare.setOnClickListener {
                // Captures the image container as it is drawn now, so the shared picture matches
                // what is on screen; the result may be null.
                val imgNew: Bitmap? = CaptureViewUtil.shotView(binding.flImg)
                sharePopup = ShareWXPopup(this)
                sharePopup?.show()
                sharePopup?.share("invitecode", "shareLink", "description", getString(R.string.center_share_copy),imgNew)
        }

        binding.saveCode.setOnClickListener {
            // The request emits whether the permission was granted. If it is denied, or no QR
            // bitmap is held yet, nothing is saved and no message appears. Errors are only logged.
            permissions?.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe({
                if (it) {
                    val mBitmap = qrBitmap
                    if (mBitmap != null) {
                        // The current time in the file name gives each save its own file instead
                        // of overwriting the last one.
                        CaptureViewUtil.saveBitmap(mBitmap,"transaction" + System.currentTimeMillis()+".png")
                        ViewUtil.showSnackbar(binding.layoutAddress, CtxUtil.getString2(R.string.share_saved_img),-1)
                    }
                }
            }, { Timber.d(it.message) })
        }
    }

    override fun getHeaderTitle(): String {
        return getString(R.string.local_wallet_title) + " " +  getString(R.string.receive_title)
    }

    override fun getPresenter(): BasePresenter<*> {
        return presenter
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    /**
     * Replaced by a new popup on every share click.
     */
    private var sharePopup: ShareWXPopup? = null

    fun onClickSelectCoin(view: View) {
        startActivityForResult(Intent(this, CoinSelectActivity::class.java), CODE_SELECT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result, such as leaving the selector with back, leaves the current coin
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == CODE_SELECT) {
            // A missing "select_coin_id" extra does nothing. Passing the coin already shown is
            // ignored by the presenter.
            val coinID = data?.getStringExtra("select_coin_id")
            coinID?.let {
                presenter.selectCoin(it)
            }
        }
    }

    override fun showCoin(coinType: BalanceCoin) {
        binding.layoutCoinSelect.setCoinType(coinType)
        GlideApp.with(this).load(coinType.icon).into(binding.imgQrCoin)
        // USDT coins get a fixed tip. Other coins get a tip formatted with their symbol.
        binding.tvTip.text = if (coinType.isUsdt) getString(R.string.receive_tip_USDT) else getString(R.string.receive_tip, coinType.symbol)
    }

    override fun showAddress(address: String) {
        binding.tvCoinAddress.text = address
    }

    override fun showQrCode(qrCode: Bitmap?) {
        // Kept so the save button can write the same bitmap. It is null when QR generation failed.
        qrBitmap = qrCode
        binding.imgQr.setImageBitmap(qrCode)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    companion object {
        const val CODE_SELECT = 0x3031
        fun openReceive(context: Context, coinID: String) {
            // When a backup is needed, only the dialog is shown and the method returns. Wallets
            // are not set up and this screen is not started.
            if (ChainApp.getInstance().getApplicationComponent().settingManager.isNeedBackup()) {

            // 弹窗提示用户备份
            val info = BaseDialogInfo(title = ResourceUtil.getString(R.string.dialog_default_title),
                    content = ResourceUtil.getString(R.string.receive_pretip),
                    confirmText = ResourceUtil.getString(R.string.btn_to_backup_page),
                    cancelText = ResourceUtil.getString(R.string.dialog_cancel))
            info.setConfirmListener(View.OnClickListener {
                info.binder.dialog?.dismiss()
            })
            info.setCancelListener(View.OnClickListener {
                context.startActivity(Intent(context, BackupMnemonicActivity::class.java).putExtra("extra_type", 3))
                info.binder.dialog?.dismiss()
            })
            // Inflates the two-button layout and binds info to its BR.info variable.
            showDialog(context, R.layout.dialog_2buttons, BR.info, info)
            return

            }
            // initWallets emits a success flag. True starts the screen with a "coin_id" extra,
            // which loadCoinFromIntent reads. False or an error shows a toast only when the
            // context is a BaseActivity, and otherwise nothing is shown.
            ChainApp.getInstance().getApplicationComponent().walletManager.initWallets(context).subscribe({
                if (it) {
                    val intent = Intent(context, ReceiveActivity::class.java)
                    intent.putExtra("coin_id", coinID)
                    context.startActivity(intent)
                } else {
                    (context as? BaseActivity)?.let { it.showToast(R.string.receive_prediction) }

                }
            },  {
                (context as? BaseActivity)?.let { it.showToast(R.string.receive_prediction) }
            })
        }

    }

}

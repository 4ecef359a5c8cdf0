/*
 * Shows a form for adding one address-book entry made of a coin, an address and a remark. `start`
 * can prefill the coin and address. The coin can also come back as a result from
 * `CoinSelectActivity` (request code 12337), and the address from a QR scan in `CaptureActivity`
 * (request code 4369). Both results arrive in `onActivityResult`. On confirm, the form is checked
 * field by field and saved through `LocalApi` or `CenterApi`, chosen by `walletType`. The screen
 * closes only after a successful save.
 */
package com.dalsatix.wallet.android.features.addressbook

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.remote.CenterApi
import com.dalsatix.wallet.android.data.remote.LocalApi
import com.dalsatix.wallet.android.databinding.ActivityAddAddressBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.transaction.send.CoinSelectActivity
import com.dalsatix.wallet.android.features.zxing.CaptureActivity
import com.dalsatix.wallet.android.util.AppUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.StringUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.inputText
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.util.focusAndTrackKeyboard
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

class AddAddressActivity : BaseActivity() {

    lateinit var binding: ActivityAddAddressBinding

    private var address: String? = null
    private var coinId: String? = null
    lateinit var appUtil: AppUtil
    /**
     * Stays `LOCAL` unless the intent carries a `WALLET_TYPE`. It picks both the API used to save
     * and the wallet manager used to resolve a coin id.
     */
    private var walletType = WALLET_TYPE.LOCAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_address)

        (intent.getSerializableExtra("wallet_type") as? WALLET_TYPE)?.let {
            walletType = it
        }

        appUtil = AppUtil(this)

        coinId = intent.getStringExtra("extra_param_symbol")
        address = intent.getStringExtra("extra_param_address")

        // Prefill happens only when both extras are non-empty, so callers passing "" get a blank
        // form. The address must be set after `setCoinFromSymbol`, because that call clears both
        // text fields.
        if (StringUtil.isNotEmpty(coinId) && StringUtil.isNotEmpty(address)) {
            setCoinFromSymbol(this.coinId)
            binding!!.etInputAddress.setText(address)
            binding!!.etRemark.isFocusable = true
            binding!!.etRemark.isFocusableInTouchMode = true
            binding!!.etRemark.requestFocus()
            focusAndTrackKeyboard(binding.etRemark)
        }
    }

    fun onClick(view: View) {
        when (view.id) {
            // 12337 is matched in `onActivityResult` to read the chosen coin id.
            R.id.v_select_coin -> CoinSelectActivity.open(this@AddAddressActivity, walletType, 12337)
            R.id.img_scan -> RxPermissions(this)
                    .request(Manifest.permission.CAMERA)
                    .subscribe(Consumer { granted ->
                        if (granted) {
                            // When the camera is unavailable, nothing is started and no message is
                            // shown.
                            if (!appUtil.isCameraUnavailable()) {
                                val startScan = Intent(this@AddAddressActivity, CaptureActivity::class.java)
                                startActivityForResult(startScan, 4369)
                            }
                        } else {
                            showToast(R.string.permission_camera_needed)
                        }
                    })

            R.id.btn_confirm -> {
                // A `GONE` coin image in the selector is taken to mean that no coin has been
                // chosen yet.
                if (binding!!.vSelectCoin.imgCoin.visibility == View.GONE) {
                    ViewUtil.showSnackbar(binding!!.vSelectCoin, getString(R.string.ab_no_select_coin_warn), -1)
                    return
                }

                // Whitespace-only input is rejected here, but the text is later sent untrimmed.
                if (TextUtils.isEmpty(inputText(binding!!.etInputAddress).trim())) {
                    ViewUtil.showSnackbar(binding!!.etInputAddress, getString(R.string.ab_no_address_warn), -1)
                    return
                }

                if (TextUtils.isEmpty(inputText(binding!!.etRemark).trim())) {
                    ViewUtil.showSnackbar(binding!!.etInputAddress, getString(R.string.ab_no_remark_warn), -1)
                    return
                }

                (if (walletType === WALLET_TYPE.LOCAL)
                    LocalApi.addAddress(inputText(binding!!.etInputAddress), inputText(binding!!.etRemark), binding!!.vSelectCoin.tvCoinSymbol.text.toString())
                else
                    CenterApi.addCloudAddress(inputText(binding!!.etInputAddress), inputText(binding!!.etRemark), binding!!.vSelectCoin.tvCoinSymbol.text.toString()))
                        .compose(RxUtil.schedulersTransformer())
                        .subscribe({
                            // On success, a toast is shown and the screen closes. On error, only
                            // the throwable's message is shown and the form stays open.
                            showToast(getString(R.string.ab_save_address_ok))
                            finish()
                        }) { throwable -> showToast(throwable.message.toString()) }
            }

            R.id.iv_close -> finish()

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results from either child screen are ignored.
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            // Picking a coin through `setCoinFromSymbol` also empties the address and remark
            // fields.
            12337 -> setCoinFromSymbol(data?.getStringExtra("select_coin_id"))

            4369 -> if (data != null) {
                val resultData = data.getStringExtra("SCAN_RESULT")
                if(resultData != null){
                    // Scanned content is either "prefix:address", "address_remark" or a bare address
                    val qrdata : List<String> = resultData.split(":")
                    // "bitcoin:1Abc" splits into two parts and fills the address with "1Abc".
                    // "a:b:c" has three parts, so it falls through to the later checks.
                    // "1Abc_rent" fills address "1Abc" and remark "rent". "a_b_c" splits into
                    // three parts and sets nothing. Text with neither separator goes into the
                    // address as is.
                    if (qrdata.size == 2){
                        binding.etInputAddress.setText(qrdata[1])
                    } else if (resultData.contains("_")){
                        val infoData = resultData.split("_")
                        if (infoData.size == 2){
                            binding.etInputAddress.setText(infoData[0])
                            binding.etRemark.setText(infoData[1])
                        }
                    } else {
                        binding.etInputAddress.setText(resultData)
                    }

                }

            }
        }
    }

    /**
     * A null symbol leaves the form untouched. Otherwise the coin is looked up by id in the local
     * or the center wallet manager, following `walletType`.
     */
    private fun setCoinFromSymbol(symbol: String?) {
        if (symbol != null) {
            binding.vSelectCoin.setCoinType((if (walletType === WALLET_TYPE.LOCAL) ChainApp.getInstance().applicationComponent.walletManager()
            else ChainApp.getInstance().applicationComponent.centerWalletManager()).findCoinById(symbol))

            clearInputs()
        }
    }

    private fun clearInputs() {
        binding.etInputAddress.setText("")
        binding.etRemark.setText("")
    }

    companion object {

        /**
         * `coinID` and `address` go into the extras that `onCreate` checks before prefilling.
         */
        fun start(context: Activity, coinID: String, address: String, walletType: WALLET_TYPE = WALLET_TYPE.LOCAL) {
            val intent = Intent(context, AddAddressActivity::class.java)
            intent.putExtra("extra_param_symbol", coinID)
            intent.putExtra("extra_param_address", address)
            intent.putExtra("wallet_type", walletType)
            context.startActivity(intent)
        }

    }
}

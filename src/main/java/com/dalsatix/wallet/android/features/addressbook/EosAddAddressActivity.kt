/*
 * Form for adding an EOS address-book entry (coin, account name, remark and memo), saved through
 * EosApi.addEosAddress. start passes coin ID, address and wallet type as extras, and onCreate
 * prefills the coin and name only when both are non-empty. Each edit to the name or remark
 * rechecks whether the confirm button may be enabled. Coin selection and QR scanning return
 * through onActivityResult, matched against the request codes used in onClick.
 */
package com.dalsatix.wallet.android.features.addressbook

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.remote.EosApi
import com.dalsatix.wallet.android.databinding.ActivityAddAddressEosBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.eos.coin.EosCoinSelectActivity
import com.dalsatix.wallet.android.features.zxing.CaptureActivity
import com.dalsatix.wallet.android.util.AppUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.StringUtil
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.util.extensions.textString
import com.dalsatix.wallet.android.util.showKeyboard
import com.tbruyelle.rxpermissions2.RxPermissions

class EosAddAddressActivity : BaseActivity() {

    companion object {
        fun start(context: Activity, coinID: String, address: String, walletType: WALLET_TYPE) {
            val starter = Intent(context, EosAddAddressActivity::class.java)
            starter.putExtra("extra_param_symbol", coinID)
            starter.putExtra("extra_param_address", address)
            starter.putExtra("wallet_type", walletType)
            context.startActivity(starter)
        }
    }

    lateinit var binding: ActivityAddAddressEosBinding
    lateinit var appUtil: AppUtil

    private var symbol: String? = null
    private var address: String? = null
    private var walletType = WALLET_TYPE.LOCAL

    override fun getHeaderTitle(): String {
        return getString(R.string.eos_add_address)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_address_eos)

        (intent.getSerializableExtra("wallet_type") as? WALLET_TYPE)?.let {
            walletType = it
        }

        // Runs before any coin is chosen, so the button starts disabled.
        updateConfirmButton()

        appUtil = AppUtil(this)
        symbol = intent.getStringExtra("extra_param_symbol")
        address = intent.getStringExtra("extra_param_address")
        if (StringUtil.isNotNullOrEmpty(symbol) && StringUtil.isNotNullOrEmpty(address)) {
            // setCoinSymbol clears name and remark, so it must run before the name is filled in,
            // or the prefill would be wiped.
            setCoinSymbol(symbol)
            binding.name.setText(address)
            binding.remark.run {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                showKeyboard(binding.remark)
            }
        }
        binding.remark.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmButton()
            }
        })
        // Remark is capped at 20 characters.
        binding.remark.filters = arrayOf(InputFilter.LengthFilter(20))
        binding.name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmButton()
            }

        })
        // EOS account names are at most 12 characters, hence the length cap alongside the name
        // filter.
        binding.name.filters = arrayOf(StringUtil.nameInputFilter()!!, InputFilter.LengthFilter(12))
    }

    private fun updateConfirmButton() {
        // The coin icon being visible stands for a coin having been chosen; the memo is not
        // required.
        binding.btnConfirm.isEnabled = binding.vSelectCoin.imgCoin.visibility != View.GONE && !binding.remark.text.isNullOrEmpty() &&
            !binding.name.text.isNullOrEmpty()
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_close -> {
                finish()
            }
            R.id.v_select_coin -> {
                // The request code passed here is matched by the coin branch of onActivityResult.
                EosCoinSelectActivity.start(this, walletType, 12337)
            }
            com.pandoras.wallet.android.R.id.btn_scan -> {
                // Camera permission is asked for on each tap; the scanner opens only when it is
                // granted and the camera is usable, and a denial shows a toast.
                RxPermissions(this)
                    .request(Manifest.permission.CAMERA)
                    .subscribe { granted ->
                        if (granted) {
                            if (!appUtil.isCameraUnavailable()) {
                                val intent = Intent(this, CaptureActivity::class.java)
                                startActivityForResult(intent, 4369)
                            }
                        } else {
                            showToast(R.string.permission_camera_needed)
                        }
                    }
            }
            com.pandoras.wallet.android.R.id.btn_confirm -> {
                // Arguments are coin symbol, remark, name and memo in that order; success shows a
                // toast and closes the form, while failure shows the error message and keeps the
                // form open.
                EosApi.addEosAddress(symbol!!, binding.remark.textString(), binding.name.textString(), binding.memo.text.toString())
                    .compose(RxUtil.schedulersTransformer())
                    .subscribe({
                        showToast(getString(R.string.ab_save_address_ok))
                        finish()
                    }, {
                        showToast(it.message.toString())
                    })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results from either launched activity are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            4369 -> {
                data?.getStringExtra("SCAN_RESULT")?.let { result ->
                    val splits = result.split(":")
                    if (splits.size == 2) {
                        binding.name.setText(splits[1])
                    } else {
                        binding.name.setText(result)
                    }
                }
            }

            12337 -> {
                // A missing extra sets symbol to null and leaves the coin view and inputs
                // untouched.
                setCoinSymbol(data?.getStringExtra("select_coin_id"))
            }

        }
    }

    private fun setCoinSymbol(symbol: String?) {
        // Stored before the null check, so a null argument still resets the saved symbol.
        this.symbol = symbol
        symbol?.let {
            // The coin is looked up by ID in the EOS manager of the EOS account, and its details
            // are shown in the selector.
            binding.vSelectCoin.setCoinType(ChainApp.getEosAccount().applicationComponent.eosManager.findCoinById(it))
            clearInputs()
        }
    }

    private fun clearInputs() {
        // These setText calls fire the watchers added in onCreate, which re-evaluate and disable
        // the confirm button once onCreate has registered them.
        binding.name.setText("")
        binding.remark.setText("")
    }

}

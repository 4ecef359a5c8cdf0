/*
 * Drives a screen for sending an EOS-chain token. The activity collects a target account, an
 * amount and a remark, while an injected presenter holds the selected coin, its balance and the
 * maximum sendable amount, and performs the transfer. A debounced watcher and a per-coin decimal
 * filter cap input as it is typed, and onClickConfirm checks it again before the confirm dialog
 * opens. A valid confirm opens a pay dialog whose success listener re-reads the fields and calls
 * submitTransfer. The presenter answers through showCoin, showAddressAndMemo and showTransaction,
 * and the coin, scan and address-book screens return through onActivityResult, keyed by request
 * code.
 */
package com.dalsatix.wallet.android.features.eos.transaction.send

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AddressList
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.EosAddressBeen
import com.dalsatix.wallet.android.data.model.EosOrderTx
import com.dalsatix.wallet.android.databinding.ActivityEosSendBinding
import com.dalsatix.wallet.android.features.addressbook.AddressBookActivity
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.dialog.EosConfirmPayDialog
import com.dalsatix.wallet.android.features.dialog.EosPayDialog
import com.dalsatix.wallet.android.features.dialog.inter.EosPayStatusListener
import com.dalsatix.wallet.android.features.eos.coin.EosCoinSelectActivity
import com.dalsatix.wallet.android.features.eos.transaction.EosSendResultActivity
import com.dalsatix.wallet.android.features.zxing.CaptureActivity
import com.dalsatix.wallet.android.util.AppUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.handleScanAction
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.util.extensions.invisible
import com.dalsatix.wallet.android.util.extensions.show
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventEOSBalanceRefresh
import com.jakewharton.rxbinding2.widget.RxTextView
import com.oraclechain.pocketeos.utils.RegexUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import java.math.BigInteger
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SendActivity : BaseActivity(), SendMvpView {
    companion object {
        /**
         * The extras are stored under "coin_id", "coin_address" and "coin_memo". coinId and
         * address may be null, and memo defaults to an empty string.
         */
        fun start(context: Context, coinId: String? = null, address: String? = null, memo: String = "") {
            val intent = Intent(context, SendActivity::class.java)
            try {
                intent.putExtra("coin_id", coinId)
                intent.putExtra("coin_address", address)
                intent.putExtra("coin_memo", memo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            context.startActivity(intent)
        }
    }

    lateinit var binding: ActivityEosSendBinding
    @Inject lateinit var presenter: SendPresenter
    @Inject lateinit var appUtil: AppUtil

    private var confirmDialog: EosConfirmPayDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eos_send)
        // Injection fills the lateinit presenter and appUtil, so it must run before attachView on
        // the next line or any other use of them.
        activityComponent.inject(this)
        presenter.attachView(this)

        binding.btnConfirm.isEnabled = true
        binding.etCoinAddress.isEnabled = true
        binding.etCoinAmount.isEnabled = true

        // The remaining balance and the center-account shortcut stay hidden until showCoin has a
        // coin to describe.
        binding.tvRemainAmount.invisible()
        binding.tvAddAddress.hide()

        // A single confirm dialog is built here and reused for every confirm tap. Its listener
        // opens the pay dialog.
        confirmDialog = EosConfirmPayDialog(this)
        confirmDialog?.setPayStatusListener(getDefaultInter())

        // Every edit of either field re-evaluates whether the confirm button is enabled.
        binding.etCoinAddress.addTextChangedListener(getDefaultTextwacher())
        binding.etCoinAmount.addTextChangedListener(getDefaultTextwacher())
        // register on amount changed
        RxTextView.textChanges(binding.etCoinAmount)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtil.bindPresenter(presenter))
                .subscribe { charSequence ->
                    if ("." == charSequence.toString()) {
                        // A lone "." is cleared here because BigDecimal(".") below would not
                        // parse.
                        binding.etCoinAmount.setText("")
                    } else if (charSequence.isNotEmpty()) {
                        // If the amount exceeds the presenter's maximum, it is clamped to it. For
                        // example, with max "10.5", typing 12 replaces the text with "10.5" and
                        // moves the cursor to its end. An empty max clamps nothing.
                        val num = BigDecimal(charSequence.toString())
                        val max = presenter.getMaxSendable()
                        if (!TextUtils.isEmpty(max) && num.compareTo(BigDecimal(max)) > 0) {
                            binding.etCoinAmount.setText(max)
                            binding.etCoinAmount.setSelection(max.length)
                        }
                    }
                }

        binding.etCoinAmount.inputType = (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)

        // This call is last so that the views, the dialog and the listeners exist before the
        // presenter pushes coin or address data back.
        presenter.handleIntent(intent)
    }

    override fun onDestroy() {
        ViewUtil.unbind(this)
        presenter.detachView()
        super.onDestroy()
    }

    override fun getHeaderTitle(): String = getString(R.string.eos_wallet_title) + " " + getString(R.string.send_title)

    override fun getPresenter(): BasePresenter<*> = presenter

    /**
     * The checks run in order: amount present, a maximum known and not exceeded, amount not zero,
     * address accepted by RegexUtil.b, remark at most 85 characters. The first check that fails
     * shows a message and stops. For example, amount "0" with max "5" passes the max check and
     * then fails the zero check.
     */
    fun onClickConfirm(view: View) {
        val coin = presenter.getSelectedCoin()
        val address = binding.etCoinAddress.text.toString().trim()
        val amount = binding.etCoinAmount.text.toString().trim()
        val remark = binding.etRemark.text.toString().trim()
        if (amount.isEmpty()) {
            showMessage(CtxUtil.getString2(R.string.eos_account_coin_send_amount_time_tip))
            return
        }
        val amountObject = BigDecimal(amount)
        val max = presenter.getMaxSendable()
        // An empty maximum is rejected the same way as an amount above it.
        if(TextUtils.isEmpty(max) || amountObject.compareTo(BigDecimal(max)) > 0) {
            showMessage(CtxUtil.getString2(R.string.eos_no_more))
            return
        }
        if (BigDecimal(amount).compareTo(BigDecimal.ZERO) == 0) {
            showMessage(CtxUtil.getString2(R.string.eos_account_coin_send_amount_time_tip))
            return
        }

        if (!RegexUtil.b(address)) {
            showMessage(CtxUtil.getString2(R.string.eos_account_coin_send_account_time_tip))
            return
        }

        if (remark.length>85) {
            showMessage(CtxUtil.getString2(R.string.eos_account_coin_send_remark_tips))
            return
        }

        handleScanAction(this, "", "click_send_confirm")

        // The dialog only displays these trimmed values. The transfer later reads the fields again
        // in getDefaultPay.
        confirmDialog?.setAddress(address)
        confirmDialog?.setAmount(amount)
        confirmDialog?.setRemark(remark)
        confirmDialog?.setCoin(coin)
        confirmDialog?.show()
    }

    fun onClickSelectCoin(view: View) {
        // Request code 12337 is matched in onActivityResult, which reads "select_coin_id" from the
        // result.
        startActivityForResult(Intent(this, EosCoinSelectActivity::class.java), 12337)
    }

    fun onClickAddress(view: View) {
        val intent = Intent(this, AddressBookActivity::class.java)
        val coin = presenter.getSelectedCoin()
        // Passes the current coin's symbol under "select_symbol", or null if no coin is selected.
        // The result comes back under 12339.
        startActivityForResult(intent.putExtra("select_symbol", coin?.symbol), 12339)
    }

    fun onClickSendScan(view: View) {
        // Camera permission is requested on every tap. A denial only shows a toast.
        RxPermissions(this).request(Manifest.permission.CAMERA).subscribe {
                if (it) {
                    startScan()
                } else {
                    showToast(this, R.string.permission_camera_needed)
                }
            }
    }

    fun startScan() {
        if (!appUtil.isCameraUnavailable()) {
            // Request code 12338 brings back "SCAN_RESULT" in onActivityResult.
            startActivityForResult(Intent(this, CaptureActivity::class.java), 12338)
        } else {
            showToast(this,"camera is opening~")
        }
    }

    private fun getDefaultTextwacher(): TextWatcher {
        return object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmButton()
            }
        }
    }

    private fun onCoinSelected(coinId: String?) {
        // Null ids and re-selecting the current coin are ignored, so the presenter reloads only on
        // a real change.
        if (coinId == null) return
        val coin = presenter.getSelectedCoin()
        if (coinId == coin?.id) {
            return
        }

        presenter.selectCoin(coinId, "")
    }

    private fun updateConfirmButton() {
        // The button is enabled only when both fields have text and the presenter reports that
        // sending is enabled. showCoin forces it off until the next edit.
        binding.btnConfirm.isEnabled =
                !TextUtils.isEmpty(binding.etCoinAddress.text)
                        && !TextUtils.isEmpty(binding.etCoinAmount.text)
                        &&presenter.isCoinSendEnabled()
    }

    private fun getDefaultInter(): EosPayStatusListener {
        return object : EosPayStatusListener {
            override fun onPayStatus(isValid: Boolean) {
                // An invalid status from the confirm dialog ends the flow here, without a pay
                // dialog.
                if (!isValid) {
                    return
                }

                val payDialog = EosPayDialog(this@SendActivity)
                // The pay dialog is put in a non-cancelable state, so it closes only through its
                // own status callback.
                payDialog.setCancelableState(false)
                payDialog.setPayStatusListener(getDefaultPay())
                payDialog.show()
            }
        }
    }

    private fun getDefaultPay(): EosPayStatusListener {
        return object : EosPayStatusListener {
            override fun onPayStatus(isValid: Boolean) {
                if (!isValid) {
                    // A failed or declined pay step reopens the confirm dialog, so the user can
                    // retry without retyping.
                    confirmDialog?.show()
                    return
                }

                val coin = presenter.getSelectedCoin()
                val address = binding.etCoinAddress.text.toString().trim()
                val amount = binding.etCoinAmount.text.toString().trim()
                val remark = binding.etRemark.text.toString().trim()

                // The fields are read again at submit time. A coin with a non-null id must be
                // selected, or the !! throws.
                presenter.submitTransfer(address, amount, remark, coin?.id!!)
            }
        }
    }

    override fun showCoin(selectBalanceCoin: BalanceCoin) {
        // Each showCoin call replaces the send-all listener. The listener reads the maximum at
        // click time, so it follows balance changes.
        binding.tvSendAll.setOnClickListener {
            val max = presenter.getMaxSendable()
            if (TextUtils.isEmpty(max)) {
                val msg = getString(R.string.insufficient_funds)
                showMessage(msg)
                return@setOnClickListener
            }
            binding.etCoinAmount.setText(max)
        }
        binding.layoutCoinSelect.setCoinType(selectBalanceCoin)
        val remainAmount = String.format(CtxUtil.getString2(R.string.eos_balance_format), presenter.getFormattedBalance(), selectBalanceCoin.symbol)
        binding.tvRemainAmount.text = remainAmount

        // Assigning filters replaces any earlier filter. A "." typed into an empty field becomes
        // "0.". Once the text after the dot has as many digits as the coin's decimal, every
        // further insertion is dropped by returning "", wherever the cursor is. Returning null
        // keeps the typed input. For example, with decimal 4 and "1.2345" in the field, any new
        // character is rejected.
        binding.etCoinAmount.filters = arrayOf(object : InputFilter {
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                val dVal: String = dest.toString()
                if ((source == ".") && dVal.isEmpty()) {
                    return "0."
                }
                if (dVal.contains(".")) {
                    val decimalLength = dVal.substring(dVal.indexOf(".") + 1)
                    if (decimalLength.length == selectBalanceCoin.decimal) {
                        return ""
                    }
                }

                return null
            }

        })

        val coin = presenter.getCoinBySymbol(selectBalanceCoin.symbol)
        // offer the coin's center account as a quick-fill address
        if (coin != null) {
            // An empty center account hides the shortcut. A non-empty one shows it, and the
            // shortcut fills both the address and the remark.
            if (coin.eosCenterAccount!!.isEmpty()) {
                binding.tvAddAddress.hide()
            } else {
                binding.tvAddAddress.show()
            }
            binding.tvAddAddress.setOnClickListener {
                binding.etCoinAddress.setText(coin.eosCenterAccount)
                binding.etRemark.setText(coin.eosCenterRemark)
            }

        } else {
            binding.tvAddAddress.hide()
        }

        binding.etCoinAddress.isEnabled = true

        // The balance is parsed as an integer string. Zero disables amount entry and send-all, for
        // example balance "0".
        val balance = BigInteger(selectBalanceCoin.balance)
        if (balance > BigInteger.ZERO) {
            binding.etCoinAmount.isEnabled = true
            binding.tvSendAll.isEnabled = true
        } else {
            binding.etCoinAmount.isEnabled = false
            binding.tvSendAll.isEnabled = false
        }

        binding.btnAddressBook.show()
        binding.btnScan.show()
        binding.tvRemainAmount.show()
        // The button stays disabled until a text change calls updateConfirmButton.
        binding.btnConfirm.isEnabled = false
    }

    override fun showLoading(resId: Int) {
        showProgressDialog()
    }

    override fun showAddressAndMemo(address: String, memo: String?) {
        // A non-empty address replaces the field. The memo is always written, and a null memo
        // leaves the remark empty.
        if (address.isNotEmpty()) {
            binding.etCoinAddress.setText(address)
        }
        binding.etRemark.setText(memo)
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    override fun showMessage(message: String) {
        ViewUtil.showMessage(binding.layoutContent, message, -1)
    }

    override fun showTransaction(eosOrderTx: EosOrderTx) {
        // The balance refresh and event 10 carrying the order are posted before the result screen
        // opens. finish() then removes this form from the back stack.
        RxBus.getDefault().post(EventEOSBalanceRefresh.FROM_NET)
        RxBus.postEosEvent(10, eosOrderTx)
        EosSendResultActivity.start(this, true, eosOrderTx.trxId!!)
        finish()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed child screens are ignored. Only RESULT_OK results fill fields.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // coin selection
                    12337 -> {
                        val coinId = data?.getStringExtra("select_coin_id")
                        onCoinSelected(coinId)
                    }
                    // address scan
                    12338 -> {
                        data?.getStringExtra("SCAN_RESULT")?.let { it ->
                            presenter.parseScanResult(it)?.let {
                                // A scan containing "_" fills the address and the remark only when
                                // it splits into exactly two parts. For example, "abc_123" gives
                                // address "abc" and remark "123", while "a_b_c" fills nothing.
                                // Without "_", the whole text becomes the address.
                                if (it.contains("_")){
                                    val parts = it.split("_")
                                    if (parts.size==2) {
                                        binding.etCoinAddress.setText(parts[0])
                                        binding.etRemark.setText(parts[1])
                                    }
                                }else{
                                    binding.etCoinAddress.setText(it)
                                    binding.etCoinAddress.setSelection(it.length)
                                }
                            }
                        }
                    }
                    // address book selection
                    12339 ->{
                        (data?.getSerializableExtra("address") as? EosAddressBeen)?.let {
                            // The address book can return either type under "address". Each cast
                            // is tried in turn, and the remark is replaced only when isMemoNull is
                            // false.
                            binding.etCoinAddress.setText(it.account)
                            binding.etCoinAddress.setSelection(it.account!!.length)
                            if (!it.isMemoNull())
                            binding.etRemark.setText(it.memo)
                        }
                        (data?.getSerializableExtra("address") as? AddressList.AddressBean)?.let {
                            binding.etCoinAddress.setText(it.address)
                        }
                    }
                    else -> {} //skip
                }
            }
            else -> {} //skip
        }
    }
}

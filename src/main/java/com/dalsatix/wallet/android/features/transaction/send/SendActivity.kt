/*
 * Drives the send-coin screen and leaves all wallet and fee arithmetic to SendPresenter. open()
 * initialises the wallets first and only then starts the screen, passing the optional coin id and
 * address as extras. onCreate wires the fee seek bar, the text watchers and an amount cap, and
 * hands the intent to the presenter last. The inputs stay disabled until showBalanceCoin receives
 * a coin; it then sets up the filters, shortcuts and fee UI, and resets the fields. Confirm sends
 * the raw text to submitTransaction, and results from coin selection, the scanner and the address
 * book come back through onActivityResult. presenter.pendingTransaction is the state shared with
 * the presenter, and its null balanceCoin gates every fee update.
 */
package com.dalsatix.wallet.android.features.transaction.send

import android.Manifest
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AddressList
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.DataPreTransaction
import com.dalsatix.wallet.android.databinding.ActivitySendBinding
import com.dalsatix.wallet.android.features.addressbook.AddressBookActivity
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.features.transaction.send.sendconfirm.SendConfirmDialog
import com.dalsatix.wallet.android.features.zxing.CaptureActivity
import com.dalsatix.wallet.android.util.AppUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.gone
import com.dalsatix.wallet.android.util.extensions.invisible
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.util.extensions.visible
import com.jakewharton.rxbinding2.widget.RxTextView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.warkiz.widget.IndicatorSeekBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import timber.log.Timber
import java.math.BigDecimal
import java.math.BigInteger
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SendActivity : BaseActivity(), SendMvpView {

    /**
     * Filled by activityComponent.inject in onCreate, so touching either lateinit field before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: SendPresenter
    @Inject
    lateinit var appUtil: AppUtil

    /**
     * At most one dialog is tracked: showLoading dismisses the previous one first, and hideLoading
     * resets this to null.
     */
    private var progressDialog: ChainProgressDialog? = null

    lateinit var binding: ActivitySendBinding

    companion object {

        /**
         * Both extras may be null. The screen starts only if initWallets emits true. A false value
         * or an error shows the same toast, and only when context is a BaseActivity; any other
         * context gets no feedback.
         */
        fun open(context: Context, coinId: String? = null, coinAddress: String? = null) {

            ChainApp.instance.applicationComponent.walletManager.initWallets(context).subscribe(Consumer<Boolean> { again ->
                if (again) {
                    val intent = Intent(context, SendActivity::class.java)
                    intent.putExtra("coin_id", coinId)
                    intent.putExtra("coin_address", coinAddress)
                    context.startActivity(intent)
                } else {
                    if (context is BaseActivity) {
                        context.showToast(R.string.receive_prediction)
                    }
                }
            }, io.reactivex.functions.Consumer<Throwable> { _ ->
                if (context is BaseActivity) {
                    context.showToast(R.string.receive_prediction)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is bound before injection and attachView, and handleIntent runs last so that
        // any view callbacks it triggers find the binding and listeners ready.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_send)

        activityComponent.inject(this)
        presenter.attachView(this)

        // All three stay disabled until showBalanceCoin enables the inputs that suit the chosen
        // coin.
        binding.btnConfirm.isEnabled = false
        binding.etCoinAddress.isEnabled = false
        binding.etCoinAmount.isEnabled = false

        // Hidden until a coin is shown, because the remaining balance comes from that coin's fee
        // calculation.
        binding.tvRemainAmount.gone()

        //手续费拖拽监听
        binding.seekbarFee.setOnSeekChangeListener(object : IndicatorSeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: IndicatorSeekBar?, progress: Int, p2: Float, fromUserTouch: Boolean) {
                Timber.i("progress: $progress")
                // Only drags by the user recompute the fee. The programmatic setProgress(2f) in
                // showBalanceCoin is followed by an explicit updateFee(2) instead.
                if (fromUserTouch)
                    updateFee(progress)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?, progress: Int) {

            }

            override fun onSectionChanged(seekBar: IndicatorSeekBar?, progress: Int, thumbPositionOnTickText: String?, fromUserTouch: Boolean) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {

            }

        })

        // Address and amount watchers only re-evaluate the confirm button; the gas watchers below
        // also recompute the custom gas fee.
        binding.etCoinAddress.addTextChangedListener(getDefaultTextwacher(false))
        binding.etCoinAmount.addTextChangedListener(getDefaultTextwacher(false))

        binding.etEthGasPrice.addTextChangedListener(getDefaultTextwacher(true))
        binding.etEthGasLimit.addTextChangedListener(getDefaultTextwacher(true))

        // caps the entered amount at the maximum sendable amount
        RxTextView.textChanges(binding.etCoinAmount)
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtil.bindPresenter(presenter))
                .subscribe(object : Consumer<CharSequence> {
                    override fun accept(charSequence: CharSequence) {
                        // BigDecimal(".") would throw NumberFormatException, so a lone point is
                        // cleared instead of parsed.
                        if (".".equals(charSequence.toString())) {
                            binding.etCoinAmount.setText("")
                            return
                        }
                        if (charSequence.length > 0) {
                            val sendAmount = BigDecimal(charSequence.toString())
                            // Runs 400 ms after typing stops. For example, with maxSendable "1.5"
                            // and "2" typed, the field becomes "1.5" and the cursor moves to index
                            // 3. The rewrite fires another change, but that value is no longer
                            // above the cap, so it stops there. An empty maxSendable disables the
                            // cap.
                            val maxSendable = presenter.getMaxSendable()
                            if (!TextUtils.isEmpty(maxSendable)
                                    && sendAmount.compareTo(BigDecimal(maxSendable)) > 0) {
                                binding.etCoinAmount.setText(maxSendable)
                                binding.etCoinAmount.setSelection(maxSendable.length)
                            }
                        }
                    }
                })

        // Decimal digits only for the amount; gas limit and price accept whole numbers only.
        binding.etCoinAmount.setInputType(InputType.TYPE_CLASS_NUMBER or
                InputType.TYPE_NUMBER_FLAG_DECIMAL)
        binding.etEthGasLimit.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.etEthGasPrice.setInputType(InputType.TYPE_CLASS_NUMBER)

        presenter.handleIntent(intent)
    }

    override fun onDestroy() {
        // View cleanup runs before detachView, and super.onDestroy is called last.
        ViewUtil.cleanUp(this)
        presenter.detachView()
        super.onDestroy()
    }

    override fun getHeaderTitle(): String {
        var originTitle = getString(R.string.local_wallet_title)
        originTitle += " " + getString(R.string.send_title)
        return originTitle
    }

    override fun getPresenter(): BasePresenter<*> {
        return presenter
    }

    /**
     * No validation here; the raw strings go to the presenter, which replies through showWarning
     * or showPreTransaction.
     */
    fun onClickConfirm(view: View) {
        val amount = binding.etCoinAmount.text.toString()
        val address = binding.etCoinAddress.text.toString()
        presenter.submitTransaction(amount, address)
        ChainApp.trackEvent("Asset", "", "click_send_confirm")
    }

    fun onClickSelectCoin(view: View) {
        val intent = Intent(this, CoinSelectActivity::class.java)
        // Request codes 12337 (coin select), 12338 (scanner) and 12339 (address book) are matched
        // in onActivityResult.
        startActivityForResult(intent, 12337)
    }

    fun onClickAddress(view: View) {
        val intent = Intent(this, AddressBookActivity::class.java)
        val coin = presenter.getSelectedCoin()
        // The symbol extra is null when no coin has been selected yet.
        startActivityForResult(intent.putExtra("select_symbol", coin?.symbol), 12339)
    }

    fun onClickAdvancedSetting(view: View) {
        // Toggles between the seek-bar fee and the custom gas panel. Each branch recomputes the
        // fee from the source that is now active, and the button is re-checked because its rule
        // depends on this panel's visibility.
        if (binding.layoutEthCustomFee.visibility == View.VISIBLE) {

            binding.seekbarFee.visible()
            binding.layoutEthCustomFee.gone()
            val drawable = ContextCompat.getDrawable(this, R.mipmap.ic_arrow_down_tiny)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            binding.tvAdvancedSetting.setCompoundDrawables(null, null, drawable, null)
            updateFee(binding.seekbarFee.progress)
        } else {
            binding.seekbarFee.gone()
            binding.layoutEthCustomFee.visible()
            val drawable = ContextCompat.getDrawable(this, R.mipmap.ic_arrow_up_tiny)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            binding.tvAdvancedSetting.setCompoundDrawables(null, null, drawable, null)
            updateGasFee()
        }

        updateConfirmButton()
    }

    fun onClickSendScan(view: View) {
        // The scanner opens only after camera permission is granted; a denial shows a toast.
        RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(aBoolean: Boolean) {
                        if (aBoolean) {
                            openScanner()
                        } else {
                            showToast(R.string.permission_camera_needed)
                        }

                    }
                })
    }

    fun openScanner() {
        // When appUtil reports the camera unavailable, only a toast appears and no scanner starts.
        if (appUtil.isCameraUnavailable()) {
            showToast("camera is opening~")
        } else {
            val intent = Intent(this, CaptureActivity::class.java)
            startActivityForResult(intent, 12338)
        }
    }

    /**
     * myisETHSystem is true only for the gas limit and price fields, whose edits also change the
     * fee.
     */
    private fun getDefaultTextwacher(myisETHSystem: Boolean): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs on every keystroke, so the button tracks the fields immediately rather than
                // after the 400 ms debounce.
                updateConfirmButton()

                if (myisETHSystem) {
                    updateGasFee()
                }

            }

            override fun afterTextChanged(s: Editable) {

            }
        }
    }

    /**
     * Ignores a null id and re-selecting the current coin. Otherwise the transaction is restarted
     * for the new coin with an empty receiving address.
     */
    private fun selectCoinById(coinId: String?) {
        if (coinId != null) {
            val coin = presenter.getSelectedCoin()
            if (coinId == coin?.id) {
                return
            }
            presenter.initTransaction(coinId, "")
        }
    }

    private fun updateFee(feeLevel: Int) {
        // No-op until a coin is set. pair.first is the fee text and pair.second the balance left
        // over.
        if (presenter.pendingTransaction.balanceCoin == null)
            return

        val pair = presenter.calculateFee(feeLevel)
        binding.tvFeeAmount.text = pair.first
        binding.tvRemainAmount.text  = getString(R.string.balance) + ": " + pair.second
        binding.tvFeeEthTip.text = presenter.getGasDescription()
    }

    private fun updateGasFee() {
        if (presenter.pendingTransaction.balanceCoin == null)
            return
        // Gas limit and price go through as raw text and may be empty; handling that is left to
        // calculateGasFee.
        val pair = presenter.calculateGasFee(binding.etEthGasLimit.text.toString(),
                binding.etEthGasPrice.text.toString())
        binding.tvFeeAmount.text = pair.first
        binding.tvRemainAmount.text = getString(R.string.available_balance) + ": " + pair.second
        binding.tvFeeEthTip.text = presenter.getGasDescription()
    }

    private fun updateConfirmButton() {
        // Address and amount must both be non-empty, and gas limit and price are required only
        // while the custom gas panel is visible. For example, address and amount filled with the
        // panel hidden enables the button; opening the panel with empty gas fields disables it
        // again.
        binding.btnConfirm.isEnabled =
                !TextUtils.isEmpty(binding.etCoinAddress.text) && !TextUtils.isEmpty(binding.etCoinAmount.text) &&
                        if (binding.layoutEthCustomFee.visibility == View.VISIBLE)
                            !TextUtils.isEmpty(binding.etEthGasLimit.text) && !TextUtils.isEmpty(binding.etEthGasPrice.text)
                        else
                            true
    }

    override fun showBalanceCoin(selectBalanceCoin: BalanceCoin) {

        // Fills the amount with the maximum sendable value; an empty value shows an
        // insufficient-funds warning instead.
        binding.tvSendAll.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                val maxSendable = presenter.getMaxSendable()
                if (TextUtils.isEmpty(maxSendable)) {
                    showWarning(getString(R.string.insufficient_funds))
                    return
                }
                binding.etCoinAmount.setText(maxSendable)
            }
        })


        binding.coinSelectView.setCoinType(selectBalanceCoin)

        // Returning null keeps the typed text, and "" rejects it. A point typed into an empty
        // field becomes "0.". Once the text from the first point to the end, the point included,
        // has a length equal to decimal, any further input is rejected. For example, with decimal
        // 4, "1.234" gives ".234", length 4, so nothing more can be typed.
        binding.etCoinAmount.setFilters(arrayOf<InputFilter>(object: InputFilter{
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
                if (source == "." && dest.toString().length == 0) {
                    return "0."
                }

                //String.indexOf():首次出现的索引;String.lastIndexOf:末次;
                if (dest.toString().contains(".")) {
                    val index = dest.toString().indexOf(".")
                    val mlength = dest.toString().substring(index).length
                    if (mlength ==selectBalanceCoin.decimal) {
                        return ""
                    }
                }
                return null
            }
        }))

        val instance = ChainApp.instance.applicationComponent.centerWalletManager()
        // If the wallet itself holds this symbol, the add-address shortcut fills in the wallet's
        // own address; otherwise the shortcut is hidden.
        val coinOfWallet = instance.findCoinBySymbol(selectBalanceCoin.symbol)
        if (coinOfWallet != null) {
            binding.tvAddAddress.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View) {
                    val address = coinOfWallet.address
                    binding.etCoinAddress.setText(address)
                }
            })

        } else {
            binding.tvAddAddress.invisible()
        }

        binding.etCoinAddress.isEnabled = true

        // The balance string is parsed as a whole number. A zero balance keeps the amount disabled
        // and hides all fee UI, though send-all stays visible and then shows the warning when
        // maxSendable is empty.
        if (BigInteger(selectBalanceCoin.balance).compareTo(BigInteger.ZERO) > 0) {
            binding.etCoinAmount.isEnabled = true

            binding.tvSendAll.visible()
            binding.layoutFeeAmount.visible()
            binding.seekbarFee.visible()
            binding.layoutEthCustomFee.gone()

            // Only ETH-system coins offer the advanced gas setting and the gas tip.
            if (selectBalanceCoin.isETHSystem) {
                binding.tvAdvancedSetting.visible()
                binding.tvFeeEthTip.visible()
            } else {
                binding.tvAdvancedSetting.gone()
                binding.tvFeeEthTip.gone()
            }
        } else {
            binding.etCoinAmount.isEnabled = false

            binding.tvSendAll.visible()
            binding.layoutFeeAmount.gone()
            binding.seekbarFee.gone()
            binding.layoutEthCustomFee.gone()
            binding.tvAdvancedSetting.gone()
        }

        // Keeps a receiving address already set on the pending transaction, such as one passed to
        // open().
        if (!TextUtils.isEmpty(presenter.pendingTransaction.receivingAddress)) {
            binding.etCoinAddress.setText(presenter.pendingTransaction.receivingAddress)
        }

        // Clearing fires the watchers, which recompute the button and the gas fee against the new
        // coin.
        binding.etCoinAmount.setText("")
        binding.etEthGasLimit.setText("")
        binding.etEthGasPrice.setText("")

        binding.btnAddressBook.visible()
        binding.btnScan.visible()
        binding.tvRemainAmount.visible()
        // Reset after clearing, so the fee starts at seek-bar level 2. updateFee is called
        // directly because setProgress is not a user touch.
        binding.btnConfirm.isEnabled = false
        binding.seekbarFee.setProgress(2f)
        updateFee(2)
    }

    override fun showError(address: String) {
        // The presenter's value is written straight into the address field.
        binding.etCoinAddress.setText(address)
    }

    override fun showLoading(messageId: Int) {
        // Any dialog already showing is dismissed before a new one is built. The new one cannot be
        // cancelled and is not shown while the activity is finishing.
        hideLoading()
        progressDialog = ChainProgressDialog(this)
        if (progressDialog != null) {
            progressDialog!!.setCancelable(false)
            progressDialog!!.setMessage(messageId)
            if (!isFinishing) progressDialog!!.show()
        }
    }

    override fun hideLoading() {
        // Safe to call repeatedly, because the field is cleared even when no dialog existed.
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
        progressDialog = null
    }

    override fun showWarning(message: String) {
        // Short snackbar anchored to the content layout.
        ViewUtil.showMessage(binding.layoutContent, message, Snackbar.LENGTH_SHORT)
    }

    override  fun showPreTransaction(dataPreTransaction: DataPreTransaction) {
        // The confirm dialog receives both the pending transaction and the presenter's
        // pre-transaction data.
        SendConfirmDialog.newInstance(presenter.pendingTransaction, dataPreTransaction)
                .show(supportFragmentManager, "SendConfirmDialog")
    }

    override  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results from all three screens are ignored.
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            12337 -> {
                val coinId = data?.getStringExtra("select_coin_id")
                selectCoinById(coinId)
            }

            12338 -> {

                if (data != null) {
                    val address = data.getStringExtra("SCAN_RESULT")
                    if (address != null) {
                        // parseScanResult may return null, and in that case the address field is
                        // left unchanged.
                        val parsedAddress = presenter.parseScanResult(address)
                        if (parsedAddress != null) {
                            binding.etCoinAddress.setText(parsedAddress)
                        }
                    }
                }
            }

            12339->{
                val addressBean = data?.getSerializableExtra("address")
                // Only an AddressBean extra fills the address; a missing extra or any other type
                // is ignored.
                if(addressBean is AddressList.AddressBean){
                    binding.etCoinAddress.setText(addressBean.address)
                }
            }

            else -> {
            }
        }
    }
}

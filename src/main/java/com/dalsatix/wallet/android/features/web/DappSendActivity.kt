/*
 * Shows an ETH transfer that a DApp asked for, lets the user pick the fee, checks that the ETH
 * balance covers amount plus fee, and then opens the send confirmation dialog. open() first
 * initializes wallets and then starts the activity with string extras, which onCreate parses into
 * the lateinit fields. The fee seek bar, the two gas fields and the advanced-setting toggle all
 * lead to updateFeeDisplay, which rewrites gasLimit, gasPrice and difference and then refreshes
 * the confirm button. On confirm, a nonce below 1 is fetched (along with a gas limit estimate)
 * before showSendConfirm packs the current fields into a PendingTransaction. The page finishes
 * when an EventWeb3Transaction arrives on the RxBus, and every onDestroy posts one carrying an
 * empty EthSendTransaction.
 */
package com.dalsatix.wallet.android.features.web

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.EventWeb3Transaction
import com.dalsatix.wallet.android.data.model.DataPreTransaction
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.features.common.CommonBtn
import com.dalsatix.wallet.android.features.transaction.send.PendingTransaction
import com.dalsatix.wallet.android.features.transaction.send.sendconfirm.SendConfirmDialog
import com.dalsatix.wallet.android.util.ArithUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.util.extensions.show
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.util.extensions.textOf
import com.dalsatix.wallet.base.RxBus
import com.warkiz.widget.IndicatorSeekBar
import java.math.BigDecimal
import java.math.BigInteger
import org.web3j.protocol.core.methods.response.EthSendTransaction
import timber.log.Timber
import trust.web3.core.entity.Transaction

/**
 * DApp 交易确认页面
 */
class DappSendActivity : BaseActivity() {
    /**
     * Recipient from "send_address"; showSendConfirm passes it on as the pending transaction's
     * contractAddress.
     */
    lateinit var address: String
    /**
     * Amount in the same base unit as balanceCoin.balance, since difference subtracts it directly
     * from that balance.
     */
    lateinit var sendAmount: BigInteger
    lateinit var payload: String
    /**
     * Kept as text from "send_nonce"; it must parse as a Long, and any value below 1 makes
     * fetchNonceIfNeeded fetch a fresh nonce.
     */
    lateinit var nonce: String
    /**
     * The DApp's transaction; only getNonceMessage reads it, to get the nonce and a gas limit
     * estimate.
     */
    private var gasTransaction: Transaction? = null

    private var progressDialog: ChainProgressDialog? = null
    private val walletManager = ChainApp.getInstance().applicationComponent.walletManager
    private val settingManager = ChainApp.getInstance().applicationComponent.settingManager
    /**
     * Resolved when the activity object is built, so the !! throws before onCreate if no ETH coin
     * is found.
     */
    private val balanceCoin = walletManager.findCoinBySymbol("ETH")!!
    /**
     * Balance minus (fee + sendAmount). A negative value marks insufficient funds for
     * updateConfirmButton.
     */
    private var difference = BigInteger.ZERO
    /**
     * Gas price in wei. It starts as the DApp's suggested value and is overwritten by every
     * updateFeeDisplay call that gets non-empty inputs.
     */
    private var gasPrice = BigInteger.ZERO
    var gasLimit = BigInteger.ZERO
    /**
     * The DApp's suggested price in whole gwei, or zero when none was given; a non-zero value
     * changes the seek bar range in updateGasPriceFromFee.
     */
    private var gasPriceGwei = BigInteger.ZERO


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dapp_send)
        //设置显示的数据
        intent?.apply {
            intent.getStringExtra("send_address").also { recipientAddress ->
                findViewById<TextView>(R.id.tv_send_address).text = recipientAddress
                this@DappSendActivity.address = recipientAddress
            }
            intent.getStringExtra("send_amount").also {
                // The amount extra must be a decimal integer string, or BigInteger throws here.
                val transferAmount = BigInteger(it)
                findViewById<TextView>(R.id.tv_send_amount).text =
                    "${ArithUtil.a(balanceCoin, transferAmount, 8)} ETH"
                this@DappSendActivity.sendAmount = transferAmount
            }
            this@DappSendActivity.gasTransaction =
                intent.getParcelableExtra<Parcelable>("send_gasTran") as Transaction
            intent.getStringExtra("send_payload").apply {
                this@DappSendActivity.payload = this
            }
            intent.getStringExtra("send_gasPrice").apply {
                this@DappSendActivity.gasPrice = BigInteger(this)
            }
            intent.getStringExtra("send_nonce").apply {
                this@DappSendActivity.nonce = this
            }
        }

        findViewById<TextView>(R.id.tv_remain_amount).text =
            "${ArithUtil.a(balanceCoin, BigInteger(balanceCoin.balance), 8)} ETH"

        findViewById<EditText>(R.id.et_eth_gas_limit).inputType = InputType.TYPE_CLASS_NUMBER
        findViewById<EditText>(R.id.et_eth_gas_price).inputType = InputType.TYPE_CLASS_NUMBER
        // Both watchers read both fields, so an edit to either one recomputes the fee from the
        // pair.
        findViewById<EditText>(R.id.et_eth_gas_price).addTextChangedListener(createGasTextWatcher())
        findViewById<EditText>(R.id.et_eth_gas_limit).addTextChangedListener(createGasTextWatcher())
        
        // Must run before the first updateGasPriceFromFee, which picks its range from
        // gasPriceGwei.
        if (gasPrice.compareTo(BigInteger.ZERO) != 0) {
            // Integer division drops the fraction: 2_500_000_000 wei becomes 2 gwei.
            gasPriceGwei = (gasPrice.toLong() / "1000000000".toLong()).toBigInteger()
        }

        // The initial fee comes from the seek bar's starting progress, so gasPrice is replaced
        // with the computed value and gasLimit becomes 68400 right away.
        updateGasPriceFromFee(findViewById<IndicatorSeekBar>(R.id.seekbar_fee).progress)
        
        findViewById<IndicatorSeekBar>(R.id.seekbar_fee).setOnSeekChangeListener(
            object : IndicatorSeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar?,
                    progress: Int,
                    progressFloat: Float,
                    fromUserTouch: Boolean
                ) {
                    // Only touch changes recompute; progress set in code leaves the current fee
                    // unchanged.
                    if (fromUserTouch) {
                        updateGasPriceFromFee(progress)
                    }
                }

                override fun onSectionChanged(
                    seekBar: IndicatorSeekBar?,
                    thumbPosOnTick: Int,
                    textBelowTick: String?,
                    fromUserTouch: Boolean
                ) {
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?, thumbPosOnTick: Int) {
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                }
            })
        
        findViewById<TextView>(R.id.btn_close).setOnClickListener {
            closeActivity()
        }
        findViewById<CommonBtn>(R.id.btn_confirm).setOnClickListener {
            // A true result means an asynchronous nonce fetch was started, and its success
            // callback opens the dialog instead.
            if (!fetchNonceIfNeeded()) {
                showSendConfirm()
            }
        }


        // Finishes this page as soon as any EventWeb3Transaction is posted, including the one that
        // onDestroy posts.
        disposables.add(
            RxBus.getInstance()
                .observe(EventWeb3Transaction::class.java)
                .compose(RxUtil.schedulersTransformer())
                .subscribe({ finish() }, { Timber.e(it) })
        )
    }

    /**
     * Toggles between seek-bar mode and custom gas fields, and recomputes the fee from whichever
     * input becomes visible so that gasLimit and gasPrice match what is shown.
     */
    fun onClickAdvancedSetting(view: View) {
        val layoutCustomFee = findViewById<LinearLayout>(R.id.layout_eth_custom_fee)
        if (layoutCustomFee.visibility == View.VISIBLE) {
            findViewById<IndicatorSeekBar>(R.id.seekbar_fee).show()
            findViewById<LinearLayout>(R.id.layout_eth_custom_fee).hide()

            val topIcon: Drawable? = ContextCompat.getDrawable(this, R.mipmap.ic_arrow_down_tiny)
            // setCompoundDrawables draws nothing without explicit bounds, so the drawable gets its
            // intrinsic size first.
            topIcon?.setBounds(0, 0, topIcon.intrinsicWidth, topIcon.intrinsicHeight)
            findViewById<TextView>(R.id.tv_advanced_setting).setCompoundDrawables(null, null, topIcon, null)

            updateGasPriceFromFee(findViewById<IndicatorSeekBar>(R.id.seekbar_fee).progress)
        } else {
            findViewById<IndicatorSeekBar>(R.id.seekbar_fee).hide()
            findViewById<LinearLayout>(R.id.layout_eth_custom_fee).show()

            val topIcon: Drawable? = ContextCompat.getDrawable(this, R.mipmap.ic_arrow_up_tiny)
            topIcon?.setBounds(0, 0, topIcon.intrinsicWidth, topIcon.intrinsicHeight)
            findViewById<TextView>(R.id.tv_advanced_setting).setCompoundDrawables(null, null, topIcon, null)

            // Empty fields take the clearing branch of updateFeeDisplay, which sets difference to
            // zero.
            updateFeeDisplay(
                findViewById<EditText>(R.id.et_eth_gas_limit).textOf(),
                findViewById<EditText>(R.id.et_eth_gas_price).textOf())
        }
    }

    //--------------------------------UI-----------------------------------------

    override fun closeActivity() {
        super.closeActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, whether or not anything was sent, so each listener for this
        // event gets one with an empty EthSendTransaction.
        RxBus.getInstance().post(EventWeb3Transaction(EthSendTransaction()))
    }

    /**
     * The text follows the sign of difference. In custom mode the button is enabled only when both
     * fields are filled and difference is at least zero; in seek-bar mode it stays enabled.
     */
    private fun updateConfirmButton(difference: BigInteger) {
        val confirmButton = findViewById<CommonBtn>(R.id.btn_confirm)
        confirmButton.text =
            if (difference.compareTo(BigInteger.ZERO) >= 0) {
                CtxUtil.getString2(R.string.confirm)
            } else {
                CtxUtil.getString2(R.string.insufficient_funds)
            }

        val layoutCustomFee = findViewById<LinearLayout>(R.id.layout_eth_custom_fee)
        if (layoutCustomFee.visibility == View.VISIBLE) {
            val isValidationPassed = findViewById<EditText>(R.id.et_eth_gas_limit).text.isNotEmpty()
                    && findViewById<EditText>(R.id.et_eth_gas_price).text.isNotEmpty()
                    && (difference >= BigInteger.ZERO)
            confirmButton.isEnabled = isValidationPassed
        } else {
            confirmButton.isEnabled = true
        }
    }

    /**
     * Maps progress linearly onto a gwei range. With gasPriceGwei = 10 the range is 10..30 with a
     * step of 4, so progress 3 gives 22.0 and progress 5 reaches 30. With no suggestion, the range
     * comes from the coin's miner fee bounds, which the code expects to be non-null.
     */
    private fun updateGasPriceFromFee(progress: Int) {
        val minerFee = balanceCoin.getMinerFee()
        val max = if (gasPriceGwei.compareTo(BigInteger.ZERO) != 0) (gasPriceGwei.toFloat() + 20) else minerFee.gasPriceMax!!.toFloat()
        val min = if (gasPriceGwei.compareTo(BigInteger.ZERO) != 0) gasPriceGwei.toFloat() else minerFee.gasPriceMin!!.toFloat()
        val computed = min + progress * ((max - min) / 5)

        // Seek-bar mode always uses a gas limit of 68400.
        updateFeeDisplay("68400", computed.toString())
    }

    private fun updateFeeDisplay(limitStr: String, priceStr: String) {
        // Either field empty clears both labels and resets difference to zero, which leaves the
        // button reading confirm.
        if (TextUtils.isEmpty(limitStr) || TextUtils.isEmpty(priceStr)) {
            findViewById<TextView>(R.id.tv_miner_fee).text = ""
            findViewById<TextView>(R.id.tv_miner_tip).text = ""
            difference = BigInteger.ZERO
            updateConfirmButton(difference)
            return
        }
        gasLimit = BigInteger(limitStr)
        // Converts gwei to wei through a Float, so fractional gwei prices can lose precision.
        val price = (priceStr.toFloat() * 1000000000).toLong()
        gasPrice = BigInteger(price.toString())
        // The fee is limit × gwei price, truncated to whole gwei, then scaled to wei: 68400 × 22.0
        // = 1_504_800 gwei, which is 1_504_800 × 10^9 wei.
        val feeInWei = ((limitStr.toLong() * priceStr.toFloat()).toLong()).toString().toBigInteger() * 1000000000.toBigInteger()
        // A null balance counts as zero, so any non-zero fee or amount gives a negative
        // difference.
        val balance = BigInteger(balanceCoin.balance ?: "0")
        difference = balance - (feeInWei + sendAmount)

        val actualValue = ArithUtil.a(balanceCoin, feeInWei)
        // The rate may be null, and then fiatValue is null too.
        val rate = walletManager.getRateForCoin(balanceCoin)
        val fiatValue = rate?.multiply(actualValue.toBigDecimal())
        updateConfirmButton(difference)
        findViewById<TextView>(R.id.tv_miner_fee).text = "$actualValue ETH ≈ ${ArithUtil.a(fiatValue)}${settingManager.getLegalTender()}"
        findViewById<TextView>(R.id.tv_miner_tip).text = "≈Gas($limitStr)*GasPrice($priceStr" + "gwei)"
    }

    private fun createGasTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateFeeDisplay(
                    findViewById<EditText>(R.id.et_eth_gas_limit).textOf(),
                    findViewById<EditText>(R.id.et_eth_gas_price).textOf()
                )
            }

            override fun afterTextChanged(s: Editable) {
            }
        }
    }
    /**
     * Returns true only when nonce is below 1 (so "0" counts as missing) and a fetch is started.
     * On success it also replaces gasLimit, overriding whatever the fee inputs set.
     */
    private fun fetchNonceIfNeeded(): Boolean{
        if (nonce.toLong()<1){
            showProgress(R.string.waiting)
            disposables.add(walletManager.getNonceMessage(walletManager.getCoinAddress(balanceCoin)!!, gasTransaction!!).subscribe({
                dismissProgress()
                nonce = it.none.toString()
                // 估算的 gas limit 上浮 20%
                val limit = (BigDecimal.valueOf(it.limit).multiply(0.2.toString().toBigDecimal())).add(BigDecimal.valueOf(it.limit)).toBigInteger()
                gasLimit = limit
                showSendConfirm()
            }, {
                showToast("get nonce failed")
                dismissProgress()
            }))
            return true
        }
        return false
    }
    private fun showSendConfirm() {
        // Snapshots the fields at this moment, so any fee change after the dialog opens is not
        // carried into it.
        val pendingTransaction = PendingTransaction()
        pendingTransaction.payType = PendingTransaction.PayType.WEB3
        pendingTransaction.nonce = BigInteger(nonce)
        pendingTransaction.contractAddress = address
        pendingTransaction.bigIntGas = gasLimit
        pendingTransaction.bigIntGasPrice = gasPrice
        pendingTransaction.bigIntAmount = sendAmount
        // The DApp payload goes into the pre-transaction data, with an empty first argument and
        // null as the third.
        val preTranslation = DataPreTransaction(
            "", payload, null
        )
        SendConfirmDialog.newInstance(pendingTransaction, preTranslation)
            .show(this.supportFragmentManager, "SendConfirmDialog")
    }

    fun dismissProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Dismisses any open progress dialog first, so at most one is referenced. Back cannot cancel
     * it; only dismissProgress closes it.
     */
    fun showProgress(@StringRes loadingRes: Int) {
        dismissProgress()
        progressDialog = ChainProgressDialog(this).apply {
            setCancelable(false)
            setMessage(loadingRes)
            show()
        }
    }
    companion object {
        /**
         * The extras are written under the same keys that onCreate reads. If initWallets reports
         * failure or errors, the user gets a toast, but only when context is a BaseActivity.
         */
        fun open(
            context: Context,
            address: String?,
            amount: String?,
            payload: String?,
            nonce: String?,
            gasPrice: String?,
            extra_send_tran: Transaction
        ) {
            ChainApp.getInstance()
                .applicationComponent
                .walletManager
                .initWallets(context)
                .subscribe({ isSuccess ->
                    if (isSuccess) {
                        val intent = Intent(context, DappSendActivity::class.java)
                        intent.putExtra("send_address", address)
                        intent.putExtra("send_amount", amount)
                        intent.putExtra("send_payload", payload)
                        intent.putExtra("send_nonce", nonce)
                        intent.putExtra("send_gasPrice", gasPrice)
                        intent.putExtra("send_gasTran", extra_send_tran)
                        context.startActivity(intent)
                    } else {
                        (context as? BaseActivity)?.showToast(R.string.receive_prediction)
                    }
                }, {
                    ((context as? BaseActivity))?.showToast(R.string.receive_prediction)
                })
        }
    }
}

/*
 * Shows a fullscreen confirmation dialog for a pending transfer and collects the six-digit
 * password that authorises it. newInstance packs the PendingTransaction and DataPreTransaction
 * into the fragment arguments. onViewCreated injects SendConfrimPresenter, attaches this dialog as
 * its view and passes it those arguments. The SendConfirmMvpView callbacks render the summary,
 * progress, messages and the broadcast result, and the typed password goes back to the presenter
 * through confirmSend. A countdown on paying orders closes the screen when the order token
 * expires, and onDestroy cancels it.
 */
package com.dalsatix.wallet.android.features.transaction.send.sendconfirm

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.CountDownTimer
import android.support.design.widget.Snackbar
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.EventWeb3Transaction
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.DataPreTransaction
import com.dalsatix.wallet.android.databinding.DialogConfirmTransactionBinding
import com.dalsatix.wallet.android.features.base.BaseDialogFragment
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.features.dialog.SimpleDialog
import com.dalsatix.wallet.android.features.transaction.send.PendingTransaction
import com.dalsatix.wallet.android.util.ArithUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.visible
import com.dalsatix.wallet.android.util.focusAndTrackKeyboard
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventBalanceRefresh
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.math.BigDecimal
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.web3j.protocol.core.methods.response.EthSendTransaction

class SendConfirmDialog : BaseDialogFragment(), SendConfirmMvpView {
    lateinit var binding: DialogConfirmTransactionBinding
    @Inject
    internal lateinit var presenter: SendConfrimPresenter

    /**
     * Both objects reach the presenter only through this Bundle under these two keys, so each has
     * to be Serializable.
     */
    companion object {
        fun newInstance(
            pendingTransaction: PendingTransaction,
            dataPreTransaction: DataPreTransaction
        ): SendConfirmDialog {
            val dialog = SendConfirmDialog()
            val args = Bundle()
            args.putSerializable("argument_pendingtransaction", pendingTransaction)
            args.putSerializable("argument_pretransaction", dataPreTransaction)
            dialog.arguments = args
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullscreenDialog)
            return dialog
        }
    }

    /**
     * Kept so hideProgress can dismiss it; null whenever no progress dialog is showing.
     */
    private var progressDialog: ChainProgressDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_confirm_transaction,
                container, false)
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        // Closing also finishes the host activity, so the whole send flow ends, not just this
        // dialog.
        binding.ivClose.setOnClickListener {
            dismiss()
            activity?.finish()
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog.window
        window?.let {
            val params =  it.attributes
            // Stretches the dialog window to the full screen to match the FullscreenDialog style.
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = params
        }
        dialog.setCancelable(true)

        dialog.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        StatusBarUtil.b(activity!!,  ContextCompat.getColor(activity!!,R.color.bg_white))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentComponent.inject(this)
        presenter.attachView(this)

        // Arguments are absent only if the dialog was built without newInstance, and then
        // restoreArguments is skipped.
        if (arguments != null) {
            presenter.restoreArguments(arguments!!)
        }
        binding.editPassword.setGridBackground(true)

        // Submit as soon as the six-digit password has been typed
        RxTextView.textChanges(binding.editPassword)
            .debounce(400, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CharSequence> {
                // Because of the 400 ms debounce this runs only after typing pauses, and only an
                // entry of exactly six characters submits, so the empty text left by showMessage
                // never sends.
                override fun accept(charSequence: CharSequence) {
                    if (charSequence.length == 6) {
                        presenter.confirmSend(charSequence.toString())
                    }
                }
            })

        activity?.let {
            it.focusAndTrackKeyboard(binding.editPassword)
        }
    }

    /**
     * Set only for paying orders with a remark; cancelled in onDestroy so onFinish cannot open a
     * dialog for a destroyed fragment.
     */
    private var timer: CountDownTimer? = null

    override fun showTransaction(tx: PendingTransaction) {
        val feeCoin: BalanceCoin
        val coin: BalanceCoin
        // WEB3 transactions pay both fee and amount in ETH and show the contract address as the
        // destination.
        if (tx.payType == PendingTransaction.PayType.WEB3) {
            feeCoin = presenter.getEthBalanceCoin()
            coin = feeCoin

            binding.tvAddressDesc.text = tx.contractAddress

            // The fee is gasPrice times gas in wei, e.g. 20000000000 × 21000 = 420000000000000,
            // which ArithUtil formats against the ETH coin.
            binding.tvFeeDesc.text = ArithUtil.formatAmount(
                feeCoin,
                tx.bigIntGasPrice!!.multiply(tx.bigIntGas!!)
            ) + " ETH"


            // Gas price is in wei, so dividing by 10^9 gives gwei; the divisor is a power of ten,
            // so the exact divide never throws. Example: gas 21000 and price 20000000000 show as
            // ≈Gas(21000)*GasPrice(20gwei).
            binding.tvFeeTip.text = "≈Gas(${tx.bigIntGas!!})*GasPrice(${BigDecimal(tx.bigIntGasPrice).divide(BigDecimal("1000000000"))}gwei)"

            binding.tvFundsDesc.text = ArithUtil.formatAmount(
                coin,
                tx.bigIntAmount
            ) + " ETH"

        } else {
            // Other pay types show the receiving address and format the amount with the
            // transaction's own coin.
            coin = tx.balanceCoin!!
            feeCoin = coin

            binding.tvAddressDesc.text = tx.receivingAddress
            // With both gas values present the fee is computed from them and also written into the
            // order; otherwise the stored bigIntFee is shown and the order is left as it is.
            if(tx.bigIntGas != null && tx.bigIntGasPrice != null){
                val feeStr = ArithUtil.formatAmount(presenter.getEthBalanceCoin(), tx.bigIntGasPrice!!.multiply(tx.bigIntGas!!))
                tx.order?.fee = feeStr
                binding.tvFeeDesc.text = feeStr + presenter.walletManager.resolveSymbol(feeCoin)
                binding.tvFeeTip.visible()
                binding.tvFeeTip.text = "≈Gas(${tx.bigIntGas!!})*GasPrice(${BigDecimal(tx.bigIntGasPrice).divide(BigDecimal("1000000000"))}gwei)"
            }else{
                binding.tvFeeDesc.text = ArithUtil.formatAmount(tx.balanceCoin, tx.bigIntFee) + presenter.walletManager.resolveSymbol(feeCoin)
            }

            binding.tvFundsDesc.text = ArithUtil.formatAmount(
                coin,
                tx.bigIntAmount
            ) + coin.symbol


            // Only paying orders that carry a remark show it and start the token countdown;
            // tx.order must be non-null here or the !! throws.
            if (tx.remark != null && tx.payType == PendingTransaction.PayType.PAYDAPP) {
                binding.layoutRemark.visible()
                binding.tvRemark.text = tx.remark
                // The order token expires; close the screen once the time is up
                val tokenTime = tx.order!!.tokenTime
                // Ticks every millisecond and writes the remaining time back into the order, so
                // tokenTime tracks what is left rather than the starting value.
                timer = object : CountDownTimer(tokenTime, 1) {
                    override fun onTick(millisUntilFinished: Long) {
                        tx.order!!.tokenTime = millisUntilFinished
                    }

                    // On expiry the user must acknowledge a timeout notice, which then closes the
                    // dialog and the activity.
                    override fun onFinish() {
                        SimpleDialog(activity!!).apply {
                            show()
                            text = getString(R.string.token_time_out)
                            setOnClickListener {
                                dismiss()
                                activity?.finish()
                            }
                        }
                    }
                }
                timer?.start()
            }
        }
    }

    override fun showBroadcastResult(result: Any) {
        // For WEB3 the result must be an EthSendTransaction or the cast throws; it is posted on
        // RxBus together with a balance refresh, and the dialog closes at once.
        if (presenter.pendingTransaction.payType == PendingTransaction.PayType.WEB3) {
            RxBus.instance.post(EventBalanceRefresh.FROM_NET)
            RxBus.instance.post(EventWeb3Transaction(result as EthSendTransaction))
            dismiss()
        } else {
            // Other pay types wait for the user to acknowledge success before requesting a balance
            // refresh and finishing the activity.
            SimpleDialog(activity!!).apply {
                show()
                text = getString(R.string.send_confirm_broadcast_success)
                setOnClickListener {
                    dismiss()
                    RxBus.instance.post(EventBalanceRefresh.FROM_NET)
                    activity?.finish()
                }
            }
        }
    }

    override fun showMessage(message: String) {
        ViewUtil.showSnackbar(binding.layoutContent, message, Snackbar.LENGTH_SHORT)
        // Clearing the password after any message lets the user type it again from scratch.
        binding.editPassword.setText("")

    }

    override fun hideProgress() {
        if (progressDialog != null) {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    /**
     * Any earlier progress dialog is dismissed first so at most one is shown, and the user cannot
     * cancel it.
     */
    override fun showProgress(progress: Int) {
        hideProgress()
        progressDialog = ChainProgressDialog(activity!!)
        progressDialog?.setCancelable(false)
        progressDialog?.setMessage(progress)
        progressDialog?.show()
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

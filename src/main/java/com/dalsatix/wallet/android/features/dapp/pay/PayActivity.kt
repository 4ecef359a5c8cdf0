/*
 * Shows a payment screen for a dapp order and drives it through PayPresenter via the PayMvpView
 * callbacks. onCreate reads title, remark and amount from the intent, wires the fee controls and
 * then hands the intent to the presenter. The fee comes either from a seek bar or from custom gas
 * limit and price fields. Both paths ask the presenter for an estimate, write it into the fee
 * labels, and re-check whether confirm is enabled. A countdown keeps the remaining time in
 * timeoutMillis; when it runs out, a dialog closes the screen, and when showPreTransaction is
 * called it stops and copies the time left onto the order.
 */
package com.dalsatix.wallet.android.features.dapp.pay

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.CountDownTimer
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.app.Activity
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.features.sys.authorization.AuthType
import com.dalsatix.wallet.android.features.sys.authorization.authOnResult
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.DataPreTransaction
import com.dalsatix.wallet.android.data.model.Order
import com.dalsatix.wallet.android.databinding.ActivityPayBinding
import com.dalsatix.wallet.android.features.addressbook.AddressBookActivity
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.features.dialog.SimpleDialog
import com.dalsatix.wallet.android.features.setting.coin.CoinsManageActivity
import com.dalsatix.wallet.android.features.transaction.send.PayMvpView
import com.dalsatix.wallet.android.features.transaction.send.PayPresenter
import com.dalsatix.wallet.android.features.transaction.send.sendconfirm.SendConfirmDialog
import com.dalsatix.wallet.android.util.AppUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.util.extensions.hideArrow
import com.dalsatix.wallet.android.util.extensions.show
import com.dalsatix.wallet.android.util.extensions.showToast
import com.warkiz.widget.IndicatorSeekBar
import io.reactivex.functions.Consumer
import timber.log.Timber

class PayActivity : BaseActivity(), PayMvpView {

    lateinit var presenter: PayPresenter
    lateinit var appUtil: AppUtil
    lateinit var binding: ActivityPayBinding

    /**
     * Set from the "title" extra in onCreate and returned by getHeaderTitle; open always puts a
     * non-null title.
     */
    lateinit var title: String
    /**
     * Holds at most one dialog, because showLoading dismisses any previous one before creating a
     * new one.
     */
    private var progressDialog: ChainProgressDialog? = null

    /**
     * Starts at 5 * 60 * 1000 = 300000 ms and is overwritten on every tick with the milliseconds
     * left, so after the timer is cancelled it holds the remaining time.
     */
    private var timeoutMillis = 5 * 60 * 1000L

    /**
     * Kept so onDestroy and showPreTransaction can cancel the running countdown.
     */
    private var countdownTimer: CountDownTimer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay)
        // Injection happens after the layout is bound, and attachView precedes every presenter
        // call made below.
        activityComponent.inject(this)
        presenter.attachView(this)
        binding.tvRemark.text = intent.getStringExtra("remark")
        // The amount is shown as passed in, and onClickConfirm reads this same text back as the
        // amount to submit.
        binding.tvCoinAmount.text = intent.getStringExtra("amount")

        binding.seekbarFee.setOnSeekChangeListener(object : IndicatorSeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: IndicatorSeekBar?, progress: Int, progressFloat: Float, fromUserTouch: Boolean) {
                Timber.i("progress: $progress")
                // Only user drags recompute the fee here, so showBalanceCoin calls
                // updateFeeFromProgress itself after it moves the seek bar in code.
                if (fromUserTouch) {
                    updateFeeFromProgress(progress)
                }
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?, thumbPosOnTick: Int) {
            }

            override fun onSectionChanged(seekBar: IndicatorSeekBar?, thumbPosOnTick: Int, textBelowTick: String?, fromUserTouch: Boolean) {
            }
        })

        binding.layoutCoinSelect.imgArrow.hideArrow()
        // Both gas fields use the custom watcher, so each keystroke re-checks the confirm button
        // and recalculates the custom fee.
        binding.etEthGasPrice.addTextChangedListener(getDefaultTextwacher(true))
        binding.etEthGasLimit.addTextChangedListener(getDefaultTextwacher(true))
        binding.etEthGasLimit.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etEthGasPrice.inputType = InputType.TYPE_CLASS_NUMBER
        // Called only after the listeners are attached, so any view callback it triggers finds the
        // watchers in place.
        presenter.parseIntent(intent)
        beginCheckTime()
    }

    /**
     * The countdown starts from the current timeoutMillis, which is 300000 ms on the first call.
     * The 1 ms interval makes onTick run as often as the platform allows, keeping timeoutMillis
     * close to the real time left.
     */
    fun beginCheckTime() {
        countdownTimer = object : CountDownTimer(timeoutMillis, 1) {
            override fun onTick(millisUntilFinished: Long) {
                setRemainingTime(millisUntilFinished)
            }

            // On expiry, the user can only confirm the dialog, which dismisses it and finishes the
            // activity.
            override fun onFinish() {
                val dialog = SimpleDialog(this@PayActivity)
                dialog.show()
                dialog.setMessage(getString(R.string.token_time_out))
                dialog.setOnConfirmListener(View.OnClickListener {
                    dialog.dismiss()
                    finish()
                })
            }
        }.apply { start() }
    }

    override fun onDestroy() {
        ViewUtil.hideKeyboard(this)
        presenter.detachView()
        // Cancelling here keeps onFinish from building a dialog for an activity that is already
        // being destroyed.
        countdownTimer?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun getHeaderTitle(): String {
        return title
    }

    override fun getPresenter(): BasePresenter<*> {
        return presenter
    }

    fun onClickConfirm(view: View) {
        // Submits the address and amount text exactly as displayed; the button's enabled state is
        // set by updateConfirmButton and showBalanceCoin.
        presenter.submitTransaction(binding.tvCoinAmount.text.toString(), binding.tvCoinAddress.text.toString())
        ChainApp.trackEvent("Asset", "", "click_send_confirm")
    }

    fun onClickAddress(view: View) {
        // Passes the current balance coin's symbol, or null when there is none, as "select_symbol"
        // with request code 12339.
        startActivityForResult(Intent(this, AddressBookActivity::class.java).putExtra("select_symbol", presenter.getBalanceCoin()?.symbol), 12339)
    }

    /**
     * Toggles between seek-bar mode and custom gas mode based on whether layoutEthCustomFee is
     * visible now. The arrow points down while the custom fields are hidden and up while they are
     * shown, and the fee is recalculated for the mode just made visible.
     */
    fun onClickAdvancedSetting(view: View) {
        if (binding.layoutEthCustomFee.visibility == View.VISIBLE) {
            binding.seekbarFee.show()
            binding.layoutEthCustomFee.hide()
            var drawable = ContextCompat.getDrawable(this, R.mipmap.ic_arrow_down_tiny)
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
            // intrinsic size first.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            binding.tvAdvancedSetting.setCompoundDrawables(null, null, drawable, null)
            updateFeeFromProgress(binding.seekbarFee.progress)
        } else {
            binding.seekbarFee.hide()
            binding.layoutEthCustomFee.show()
            var drawable = ContextCompat.getDrawable(this, R.mipmap.ic_arrow_up_tiny)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            binding.tvAdvancedSetting.setCompoundDrawables(null, null, drawable, null)
            updateCustomFee()
        }
        updateConfirmButton()
    }

    /**
     * Defaults to false; only the gas fields pass true, which adds the custom fee recalculation to
     * the button check.
     */
    private fun getDefaultTextwacher(isCustomer: Boolean = false): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmButton()
                if (isCustomer) updateCustomFee()
            }
        }
    }


    private fun updateFeeFromProgress(progress: Int) {
        // Without a balance coin there is nothing to estimate, so the labels are left unchanged.
        if (presenter.pendingTransaction.balanceCoin == null) return
        val fees = presenter.estimateFee(progress)
        binding.tvFeeAmount.text = fees.first
        binding.tvFeeEthTip.text = presenter.getGasSummary()
    }

    private fun updateCustomFee() {
        if (presenter.pendingTransaction.balanceCoin == null) return
        val mGasLimit = binding.etEthGasLimit.text.toString()
        val mGasPrice = binding.etEthGasPrice.text.toString()
        // The raw field text is passed even when empty; interpreting it is left to the presenter.
        val fees = presenter.estimateGasFee(mGasLimit, mGasPrice)
        binding.tvFeeAmount.text = fees.first
        binding.tvFeeEthTip.text = presenter.getGasSummary()
    }


    /**
     * Confirm needs a non-empty address, a non-empty amount and no visible insufficient-balance
     * warning; in custom mode, both gas fields must also be filled. For example, custom mode with
     * a price but an empty limit leaves it disabled.
     */
    private fun updateConfirmButton() {
        var enable = !TextUtils.isEmpty(binding.tvCoinAddress.text) && !TextUtils.isEmpty(binding.tvCoinAmount.text) && binding.tvNoEnough.visibility != View.VISIBLE
        var isShowCustomFee = binding.layoutEthCustomFee.visibility == View.VISIBLE
        if (isShowCustomFee) {
            enable = enable && !TextUtils.isEmpty(binding.etEthGasLimit.text) && !TextUtils.isEmpty(binding.etEthGasPrice.text)
        }
        binding.btnConfirm.isEnabled = enable
    }

    override fun onCoinNotFound() {
        startActivity(Intent(this, CoinsManageActivity::class.java))
    }

    override fun showBalanceCoin(selectBalanceCoin: BalanceCoin) {
        presenter.getSendableAmount()
        // Only this branch shows tvNoEnough; updateConfirmButton then keeps the button disabled
        // while that warning is visible.
        if (!presenter.hasEnoughBalance()) {
            binding.tvNoEnough.show()
            binding.btnConfirm.isEnabled = false
        }


        if (!TextUtils.isEmpty(presenter.pendingTransaction.receivingAddress)) {
            binding.tvCoinAddress.text = presenter.pendingTransaction.receivingAddress
        } else {
            binding.tvCoinAddress.text = ""
        }

        binding.layoutCoinSelect.setCoinType(selectBalanceCoin)
        // Typing "." into an empty amount becomes "0.". Once the text from the dot onward (dot
        // included) is as long as the coin's decimal, input is rejected. For example, with decimal
        // 4 and "1.234" already entered, ".234" has length 4, so no fourth fractional digit is
        // accepted.
        binding.tvCoinAmount.filters = arrayOf(object : InputFilter {
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                if (source == "." && dest.toString().isEmpty()) {
                    return "0."
                }
                if (dest.toString().contains(".")) {
                    val index = dest.toString().indexOf(".")
                    val s: String = dest.toString().substring(index)
                    if (s.length == selectBalanceCoin.decimal) {
                        return ""
                    }
                }
                return null
            }
        })
        // Each newly shown coin starts in seek-bar mode with the custom gas fields hidden.
        binding.layoutFeeAmount.show()
        binding.layoutFeeAmount.show()
        binding.seekbarFee.show()
        binding.layoutEthCustomFee.hide()
        // The advanced-setting toggle and gas summary appear only for coins where isETHSystem is
        // true.
        if (selectBalanceCoin.isETHSystem) {
            binding.tvAdvancedSetting.show()
            binding.tvFeeEthTip.show()
        } else {
            binding.tvAdvancedSetting.hide()
            binding.tvFeeEthTip.hide()
        }
        // Clearing the gas fields fires their watchers, so updateConfirmButton and updateCustomFee
        // run here. The seek-bar estimate written by updateFeeFromProgress just below comes last
        // and is what stays on screen.
        binding.etEthGasLimit.setText("")
        binding.etEthGasPrice.setText("")
        // The seek bar is placed at progress 2, and the fee label is computed for that same value.
        binding.seekbarFee.setProgress(2f)
        updateFeeFromProgress(2)
    }

    override fun showLoading(strId: Int) {
        // Dismissing first means a second call replaces the dialog instead of stacking another
        // one. The reference is kept even when the activity is finishing, so hideLoading can still
        // clear it.
        hideLoading()
        progressDialog = ChainProgressDialog(this)
        progressDialog?.also {
            it.setDialogCancelable(false)
            it.setMessage(strId)
            if (!isFinishing) {
                it.showDialog()
            }
        }
    }

    override fun hideLoading() {
        progressDialog?.dismissDialog()
        progressDialog = null
    }

    override fun showMessage(message: String) {
        ViewUtil.showSnackbar(binding.layoutContent, message, Snackbar.LENGTH_SHORT)
    }

    override fun showPreTransaction(dataPreTransaction: DataPreTransaction) {
        // Cancelling freezes timeoutMillis at the time left; for example, confirming 90 s after
        // start stores 210000 ms as the order's tokenTime. That tokenTime is set only when the
        // transaction has an order.
        countdownTimer?.cancel()
        presenter.pendingTransaction.order?.tokenTime = timeoutMillis
        SendConfirmDialog.newInstance(presenter.pendingTransaction, dataPreTransaction).show(supportFragmentManager, "SendConfirmDialog")
    }

    /**
     * Called from each onTick to record how many milliseconds remain.
     */
    fun setRemainingTime(time: Long) {
        timeoutMillis = time
    }

    companion object {
        /**
         * The context is cast to Activity for identity verification, so a non-Activity context
         * throws. The screen opens only on a true result; a false result or an error shows a
         * toast, and only when the context is a BaseActivity.
         */
        fun open(context: Context, contractAddress: String?, coinAddress: String?, amount: String?, remark: String?, title: String, order: Order) {
            (context as Activity).authOnResult(AuthType.IDENTITY_VERIFY).subscribe(Consumer {
                if (it) {
                    val i = Intent(context, PayActivity::class.java)
                    i.putExtra("contract_address", contractAddress)
                    i.putExtra("coin_address", coinAddress)
                    i.putExtra("amount", amount)
                    i.putExtra("remark", remark)
                    i.putExtra("title", title)
                    i.putExtra("order", order)
                    context.startActivity(i)
                } else {
                    (context as? BaseActivity)?.showToast(R.string.receive_prediction)
                }
            }, Consumer {
                (context as? BaseActivity)?.showToast(R.string.receive_prediction)
            })

        }
    }
}

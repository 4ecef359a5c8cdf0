/*
 * Shows the detail of one QR-code payment, lets the user enter an amount in the price unit,
 * converts it to a coin amount and submits it with a six-digit password. loadDetail fetches the
 * detail. On a "0" status, showDetail fills the views, stores price, balance, symbol and extra,
 * and restarts a 60-second timer whose finish calls loadDetail again, so the page reloads itself
 * while it is open. The amount watcher, updateConvertedAmount and updateConfirmButton share price,
 * balance, priceValid and amountExceeded to keep the converted figure and the confirm button
 * current. Confirm opens the password sheet, and its sixth digit calls submitPayment.
 */
package com.dalsatix.wallet.android.features.center.pay

import com.dalsatix.wallet.android.BR
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AccountInfo
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import com.dalsatix.wallet.android.data.model.OffPayDetail
import com.dalsatix.wallet.android.databinding.ActivityPayDetailBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.center.password.ResetPasswordActivity
import com.dalsatix.wallet.android.features.center.password.UserSetActivity
import com.dalsatix.wallet.android.features.dialog.SimpleDialog
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.util.GlideApp
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.hideView
import com.dalsatix.wallet.android.util.extensions.showView
import com.dalsatix.wallet.android.widget.PwdInputView
import com.dalsatix.wallet.base.CtxUtil
import com.dalsatix.wallet.base.utils.ViewUtil
import com.dalsatix.wallet.android.util.CtxUtil as AppCtxUtil

import java.math.BigDecimal
import java.math.RoundingMode

class PayDetailActivity : BaseActivity(){



    /**
     * Set in onCreate before anything else runs; every method reads its views through it.
     */
    lateinit var binding: ActivityPayDetailBinding

    companion object {
        /**
         * onCreate reads this id back with getSerializableExtra and forces it non-null, so
         * launching without the extra crashes there.
         */
        fun start(context: Context, qrcodeId: String) {
            val intent = Intent(context, PayDetailActivity::class.java)
            intent.putExtra("qrcodeId", qrcodeId)
            context.startActivity(intent)
        }
    }


    var qrcodeId: String = ""

    /**
     * Available balance in coin units, compared against the converted amount in the watcher. It
     * stays at zero, or at the last parsed value, when the server balance cannot be parsed.
     */
    var balance = BigDecimal("0")
    private var pageTitle = ""
    private var symbol = ""
    private var extra = ""
    /**
     * Price per coin in the unit named by priceType: the typed amount divided by price gives
     * coins, e.g. 10 at price 4 is 2.50000000. It keeps the previous load's value when a new price
     * cannot be parsed.
     */
    var price = BigDecimal("0")

    // 价格是否有效
    private var priceValid = true
    /**
     * Set by the amount watcher when the coins exceed balance or the amount cannot be converted;
     * while true, confirm stays disabled.
     */
    var amountExceeded = false
    /**
     * Coin amount sent to payByQrCode. It is replaced only when a conversion succeeds, so an empty
     * or unparsable field leaves the last value in place.
     */
    private var convertedAmount: String = ""
    private var priceText: String = "0"
    /**
     * Holds capitalPword from AccountInfoLiveData; a blank value routes the confirm click to the
     * set-password prompt instead of the password sheet.
     */
    var qrText: String = ""
    /**
     * Only one timer runs at a time, because startCountDown cancels this one before replacing it.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_detail)
        activityComponent.inject(this)

        qrcodeId = intent?.getSerializableExtra("qrcodeId")!! as String
        headerView.findViewById<ImageView>(R.id.btn_header_back).setImageDrawable(CtxUtil.getDrawable(R.mipmap.ic_back_gray))
        headerView.setTitle("")
        // The watcher is attached before loadDetail, so the setText in showDetail reaches it and
        // rechecks the typed amount against each fresh price.
        bindAmountWatcher()
        loadDetail(qrcodeId)
    }

    fun isAllowed(): Boolean {
        return true
    }

    fun bindAmountWatcher() {
        binding.amount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Empty input skips the balance check and leaves amountExceeded as it was; the
                // button is already disabled by onTextChanged because the text is empty.
                if (s == null || s.toString() == "") {
                    updateConvertedAmount("")
                    return
                }

                val origin = s.toString()
                val index = origin.indexOf(".")

                // 小数点后保留两位
                if (index > 0) {
                    // delete removes only the third decimal digit, e.g. "1.234" with the dot at 1
                    // becomes "1.23". The edit re-enters afterTextChanged, so a pasted "1.2345" is
                    // cut one digit per pass. A leading dot at index 0 is not trimmed.
                    if (origin.length - index - 1 > 2) {
                        s.delete(index + 3, index + 4)
                    }
                }

                Log.e("all", "--all----" + s.toString())

                try {
                    //--检查是否超过可用余额--
                    val amount = BigDecimal(s.toString())
                    // setScale without a rounding mode only raises the scale here, so it cannot
                    // throw. The division truncates to 8 places, e.g. 10 at price 3 gives
                    // 3.33333333 coins, which is then compared with balance.
                    val priceSetScale = price.setScale(maxOf(8, price.scale()))
                    val amountU = amount.divide(priceSetScale, 8, RoundingMode.DOWN)
                    var amountCoin = amountU.setScale(8, RoundingMode.DOWN)


                    // Any parse or divide failure, including a zero price, lands in the catch,
                    // which marks the amount as not payable and hides the error label.
                    if (amountCoin.compareTo(balance) > 0) {
                        // More coins than the balance shows the error label and disables confirm.
                        amountExceeded = true
                        binding.tvError1.showView()
                        updateConvertedAmount(s.toString())
                        updateConfirmButton()
                    } else {
                        amountExceeded = false
                        binding.tvError1.hideView()
                        updateConvertedAmount(s.toString())
                        updateConfirmButton()
                    }
                } catch (e: Exception) {
                    amountExceeded = true
                    binding.tvError1.hideView()
                    updateConvertedAmount(s.toString())
                    updateConfirmButton()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs before afterTextChanged recomputes amountExceeded, so it sees the old flag;
                // the call at the end of afterTextChanged settles the final state.
                updateConfirmButton()
            }
        })
    }


    fun loadDetail(qrcodeId: String) {
        // The loading overlay hides the content until a response arrives, and each branch below
        // hides the overlay again.
        binding.layoutLoading!!.visibility = View.VISIBLE
        binding.layoutContent!!.visibility = View.GONE
        ChainApp.appContext.applicationComponent
            .centerWalletManager
            .getQrCodePayDetail(qrcodeId)
            .compose(RxUtil.schedulersTransformer())
            .subscribe({

                // Only a stats value of "0" counts as success. Any other value, including a null
                // response, opens a non-cancelable dialog whose confirm closes the activity, and
                // the content stays hidden.
                if ("0" == it?.stats) {
                    binding.layoutContent.visibility = View.VISIBLE
                    showDetail(it)
                    binding.layoutLoading!!.visibility = View.GONE
                }else{

                    val dialog = SimpleDialog(this)
                    dialog.show()
                    dialog.setMessage(getString(R.string.pay_failed))
                    dialog.setOnConfirmClickListener(View.OnClickListener {
                        dialog.dismiss()
                        finish()

                    })
                    dialog.setCancelable(false)
                    binding.layoutLoading!!.visibility = View.GONE
                }
                binding.layoutRefresh.isRefreshing = false
            }, {
                // A request error shows the content again with the old values. showDetail is not
                // called, so the countdown is not restarted.
                binding.layoutRefresh.isRefreshing = false
                binding.layoutLoading!!.visibility = View.GONE
                binding.layoutContent.visibility = View.VISIBLE
                ViewUtil.showErrorSnackbar(binding.layoutContent, it.message ?: getString(R.string.pay_failed), -1)
            })
    }

    /**
     * Converts the typed amount to coins for the label and for convertedAmount. The dividend is
     * scaled to 8 places, so the quotient keeps 8 places using HALF_EVEN. That can differ from the
     * watcher's DOWN check: 2 at price 3 shows 0.66666667, while the balance check uses
     * 0.66666666.
     */
    fun updateConvertedAmount(all: String) {
        try {
            // price starts at zero, and the equals check with ZERO skips the work then, leaving
            // the label unchanged.
            if (price != BigDecimal.ZERO) {
                val amountBD = BigDecimal(all).setScale(8)
                val total = amountBD.divide(price, RoundingMode.HALF_EVEN)
                convertedAmount = total.setScale(8, RoundingMode.DOWN).toPlainString()
                binding.num.text = "$convertedAmount $symbol"
            }
        } catch (_: Exception) {
            // Reached on any parse failure, such as an empty field; convertedAmount keeps its
            // previous value.
            binding.num.text = "0.00000000 $symbol"
        }
    }

    /**
     * Fills the page from a successful response and resets the input state against it. It runs on
     * every reload, so the listeners set here replace earlier ones, and the countdown restarts at
     * the end.
     */
    fun showDetail(detail: OffPayDetail) {
        try {
            var balancetext = detail.balance
            // A missing or non-numeric balance is ignored, leaving balance at its earlier value.
            balance = BigDecimal(balancetext!!)

        } catch (_: Exception) {

        }

        binding.title.text = detail.businessName
        binding.symbol.text = detail.symbol
        //图片
        GlideApp.with(this)
                .load(detail.icon)
                .dontAnimate()
                .into(binding.icon)


        var qrPriceType = if (detail.priceType.isNullOrBlank()) "" else detail.priceType
        var priceTitle = CtxUtil.getString3(R.string.pay_price_title)
       binding.priceMsg.text =  String.format(priceTitle, qrPriceType)
        binding.unit.text = detail.priceType


        // A null symbol throws here, before the price, listeners and countdown are set up.
        this.symbol = detail.symbol!!
        // 记录商家 extra 字段（透传到支付接口，可能为空字符串）
        detail.extra?.let { e ->
            if (e.isNotEmpty()) extra = e
        }
        var symbolPrice = detail.symbolPrice
        // A missing or zero price disables payment through priceValid. The value is compared
        // as a number, so forms such as "0.0" are also treated as zero.
        if (symbolPrice.isNullOrEmpty() || symbolPrice?.toBigDecimalOrNull()?.signum() == 0) {
            priceValid = false
            binding.price.text = "---"
            binding.msg.text = CtxUtil.getString3(R.string.pay_price_error)
            binding.msg.setTextColor(
                    CtxUtil.getColor(R.color.base_red)
            )
        } else {
            // A non-numeric price such as "abc" passes the check above, because toBigDecimalOrNull
            // yields null. It is shown as text, while the parse below fails and sets priceValid to
            // false.
            binding.price.text = symbolPrice
            try {
                price = BigDecimal(symbolPrice!!)
                priceValid = true
            } catch (e: Exception) {
                priceValid = false
            }

            binding.msg.text =  CtxUtil.getString3(R.string.pay_price_msg)
            binding.msg.setTextColor(
                    CtxUtil.getColor(R.color.base_text_secondary)
            )
        }

        //支出金额输入框
        binding.amount.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        //刷新
        binding.layoutRefresh.setOnRefreshListener {
            // The pull spinner is stopped at once; loadDetail shows its own loading overlay
            // instead.
            binding.layoutRefresh.isRefreshing = false
            loadDetail(qrcodeId)
        }

        //确认按钮
        binding.btnConfirm.setOnClickListener {
            if (isAllowed()) {
                // A blank capitalPword opens a two-button prompt with the set-password message;
                // otherwise the password sheet opens.
                if (qrText.isBlank()) {
                    val dialogInfo = BaseDialogInfo(
                            title = AppCtxUtil.getString3(R.string.dialog_default_title),
                            content = AppCtxUtil.getString3(R.string.otc_set_pw_msg),
                            confirmText = AppCtxUtil.getString3(R.string.otc_go_set),
                            cancelText = AppCtxUtil.getString3(R.string.dialog_cancel)
                    )
                    dialogInfo.cancelListener = View.OnClickListener {
                        dialogInfo.binder.dialog?.let {
                            it.dismiss()
                        }
                        ResetPasswordActivity.start(this, false)
                    }
                    dialogInfo.confirmListener = View.OnClickListener {
                        dialogInfo.binder.dialog?.let {
                            it.dismiss()
                        }
                    }
                    showDialog(this, R.layout.dialog_2buttons, BR.info, dialogInfo)
                } else {
                    showPwdDialog()
                }

            }
        }
        // This local shadows the balance field: the label shows the server string as a plain
        // number, not the parsed field.
        var balance = detail.balance
        if (balance.isNullOrEmpty()) {
            binding.available.text = CtxUtil.getString3(R.string.pay_available) + "0 ${detail.symbol}"
        } else {
            binding.available.text = "${CtxUtil.getString3(R.string.pay_available)}${ BigDecimal(balance!!).toPlainString() } ${detail.symbol}"
        }
        // qrText follows the account info as it changes, so a password set elsewhere is seen on
        // the next confirm click.
        AccountInfoLiveData.observe(this, Observer<AccountInfo> { value ->
            value?.let {
                qrText = it.capitalPword ?: ""
            }
        })

        val currentText = binding.amount.text.toString()
        // Recomputes the converted figure and the balance check from any amount already typed,
        // so a refreshed price is applied without the user editing the field.
        updateConvertedAmount(currentText)
        binding.amount.setText(currentText)
        // setText moves the cursor to the start, so this puts it back at the end of the text.
        binding.amount.setSelection(currentText.length)
        // 刷新按钮状态
        updateConfirmButton()

        // 启动 1 分钟倒计时刷新
        startCountDown()
    }

    /**
     * Bottom sheet for the six-digit password. It shows the converted coin amount with a minus
     * sign and submits by itself once all digits are entered.
     */
    fun showPwdDialog() {
        val dialog = Dialog(this, R.style.DialogTheme)
        val root = View.inflate(this, R.layout.popup_otc_password, null)
        dialog.setContentView(root)
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle) // 添加动画
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        dialog.findViewById<View>(com.pandoras.wallet.android.R.id.btn_close).setOnClickListener { dialog.dismiss() }
        // num is the converted label, symbol included, so the sheet shows it as it appears on the
        // page with a leading minus.
        var num = binding.num.text.toString()
        dialog.findViewById<TextView>(R.id.tv_amount).text = "-${num}"
        dialog.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
        dialog.findViewById<PwdInputView>(R.id.et_password).setGridBackground(true)

        dialog.findViewById<PwdInputView>(R.id.et_password).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s1: Editable?) {
                val password = s1.toString()
                // The sixth character submits at once and closes the sheet; shorter input just
                // waits, and no button press is involved.
                if (password.length == 6) {
                    //调接口
                    submitPayment(password)
                    dialog.dismiss()
                }
            }
        })
        // Gaining focus forces the soft keyboard to stay visible while the sheet is open.
        dialog.findViewById<PwdInputView>(R.id.et_password).setOnFocusChangeListener { view, hasFocus: Boolean ->
            if (hasFocus) {
                // 确保软键盘显示
                dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }

        // Opens UserSetActivity on top; the sheet itself stays open.
        dialog.findViewById<View>(R.id.tv_set_pw).setOnClickListener {
            UserSetActivity.start(this)
        }
    }

    /**
     * Sends the typed amount, the last converted coin amount, the password and the merchant extra.
     * The typed amount is read when this runs, not when the sheet opened.
     */
    fun submitPayment(pwd: String) {
        // 显示加载指示器

        binding.layoutLoading!!.visibility = View.VISIBLE
        binding.layoutContent!!.visibility = View.GONE
        val amount = binding.amount.text.toString()

        ChainApp.appContext.applicationComponent
                .centerWalletManager
                .payByQrCode(qrcodeId, amount, convertedAmount, pwd, extra)
                .compose(com.dalsatix.wallet.base.utils.RxUtil.applySchedulers())
                .subscribe({

                    // A null url throws here. On success, the result screen gets the same
                    // minus-prefixed amount the sheet showed, and this screen closes.
                    var otoUrl = it.url!!
                    var num = binding.num.text.toString()
                    PayOkActivity.start(this,otoUrl, "-$num")
                    binding.layoutLoading!!.visibility = View.GONE
                    binding.layoutContent!!.visibility = View.VISIBLE
                    finish()
                },
                        {
                            // An error without a message falls back to the generic failure text.
                            ViewUtil.showErrorSnackbar(binding.layoutContent, it.message ?: getString(R.string.pay_failed), -1)
                            // On failure the content comes back with the typed amount intact, so
                            // the user can confirm again.
                            binding.layoutLoading!!.visibility = View.GONE
                            binding.layoutContent!!.visibility = View.VISIBLE

                        }
                )

    }

    // 启动/刷新倒计时
    fun startCountDown() {
        // Cancelling first keeps a reload from leaving an older timer running beside the new one.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60_000L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {
                // 每秒更新剩余时间
                if (millisUntilFinished < 60_000) {
                    binding.fresh.visibility = View.VISIBLE
                    // Integer division drops the remainder, e.g. 59998 ms shows 59. A last tick
                    // under 1000 ms gives 0 and leaves the previous number on screen.
                    val secondsLeft = (millisUntilFinished / 1000).toInt()
                    if(secondsLeft > 0){
                        binding.fresh.text = String.format(getString(R.string.pay_fresh), secondsLeft)
                    }

                }
            }

            // Each successful reload calls showDetail, which starts a new timer. The page
            // therefore refreshes every minute until a load fails or the activity is destroyed.
            override fun onFinish() {
                // 倒计时结束后再次刷新页面数据
                loadDetail(qrcodeId)
            }
        }
        countDownTimer?.start()
    }

    // 页面销毁时取消计时
    override fun onDestroy() {
        // Without this, a pending onFinish could call loadDetail after the activity is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Called from both watcher callbacks and from showDetail, so the button follows each edit and
     * each reload.
     */
    private fun updateConfirmButton() {

        binding.btnConfirm.isEnabled =
                !TextUtils.isEmpty(binding.amount.text) &&
                        priceValid &&  // 价格和余额必须全部有效
                        !amountExceeded
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so it never reaches the default handling that
        // would close the activity. The finish calls in the failure dialog and after a payment
        // still close it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // PayDetailActivity: intercept back key
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}

/*
 * Shows one buy advert for a coin and lets the user enter either a fiat amount or a coin quantity,
 * keeping the two fields in step through the BuyItem conversion helpers and checking the fiat
 * amount against the advert's limits. newInstance packs the advert and symbol into arguments, and
 * onViewCreated either shows the empty state or calls bindBuyItem. bindBuyItem copies the limits
 * into BigDecimal fields that refreshInputState, checkValue and placeOrder compare against.
 * Confirming runs checkValue, then a per-level cap check, then checkSecurityPassword, then the
 * password dialog, which calls placeOrder. fetchBuyItem reloads the first advert on
 * pull-to-refresh, when the countdown ends and after order error 2015, and rebinds it.
 */
package com.dalsatix.wallet.android.features.otc

import com.dalsatix.wallet.android.BR
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import com.dalsatix.wallet.android.data.model.BuyItem
import com.dalsatix.wallet.android.data.model.OtcDetailData
import com.dalsatix.wallet.android.databinding.FragmentBuyBinding
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.center.password.ResetPasswordActivity
import com.dalsatix.wallet.android.features.center.password.UserSetActivity
import com.dalsatix.wallet.android.features.dialog.SimpleDialog
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.features.otc.order.OtcOrderListActivity
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.clearError
import com.dalsatix.wallet.android.widget.PwdInputView
import com.dalsatix.wallet.api.CmdException
import com.dalsatix.wallet.base.utils.ViewUtil

import java.math.BigDecimal

import org.jetbrains.anko.textColor

class OtcBuyFragment : BaseFragment() {
    /**
     * Assigned by onViewCreated for a non-empty advert and by every bindBuyItem call; the
     * watchers, updateHints, refreshInputState and placeOrder read it, so one of those must have
     * run first.
     */
    lateinit var buyItem: BuyItem

    /**
     * 小数点后的位数
     */
    val decimalPlaces = 2
    /**
     * The starting values here are overwritten by bindBuyItem from the advert before any
     * validation runs.
     */
    private var price = BigDecimal("16.61")
    /**
     * minTrade and maxTrade are the fiat bounds used by refreshInputState and checkValue;
     * placeOrder checks against maxTrade again.
     */
    private var minTrade = BigDecimal("20") //交易限额
    private var maxTrade = BigDecimal("200") //交易限额
    private var available = BigDecimal("10") //总量

    private var maxAmountLimit = BigDecimal("1000")

    // 定时刷新时间, 秒
    private var refreshTime = 20000L

    /**
     * Only one timer is kept: startCountDown cancels the previous one and onDestroy cancels the
     * last.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Filled by the AccountInfoLiveData observer registered in bindBuyItem; when blank,
     * checkSecurityPassword offers to set a password instead of asking for one.
     */
    var capitalPassword = ""

    /**
     * Taken from the arguments so that every refetch (refresh, timer, order error 2015) asks for
     * the same coin.
     */
    var symbol = ""

    private var enabled: Boolean = true

    /**
     * The timer runs for 1000 * refreshTime milliseconds and ticks each second; for example,
     * refreshTime 30 gives 30000 ms. On finish it refetches, and a successful refetch rebinds; for
     * a priceType "2" advert that restarts the countdown, so the refresh repeats.
     */
    fun startCountDown() {
        // Cancelling first stops repeated bindBuyItem calls from leaving several timers running,
        // each of which would trigger its own refetch.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(1000 * refreshTime, 1000) {
            override fun onFinish() {
                fetchBuyItem(symbol, "1")
            }

            override fun onTick(millisUntilFinished: Long) {
                // The countdown text appears only in the last minute; for example, 45500 ms left
                // shows 45. Below 1000 ms the value is 0 and the text is left as it was.
                if (millisUntilFinished < 60000) {
                    binding.priceMsg.visibility = View.VISIBLE
                    val value = (millisUntilFinished/1000).toInt()
                    if (value > 0){
                        binding.priceMsg.text = String.format(getString(R.string.otc_fresh_time), value)
                    }
                } else {
                    binding.priceMsg.visibility = View.GONE
                }
            }
        }
        countDownTimer?.start()
    }

    lateinit var binding: FragmentBuyBinding
    /**
     * binding is assigned only here, so every other method that touches the views needs the view
     * to have been created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_buy, container, false)
        return binding.root
    }

    companion object {
        /**
         * A null item stores isEmptyView true and no "item" key, which tells onViewCreated not to
         * read or cast a missing advert; the symbol is stored in both cases.
         */
        fun newInstance(item: BuyItem?, symbol: String): OtcBuyFragment {
            val args = Bundle()
            if (item == null) {
                args.putSerializable("isEmptyView", true)
                args.putSerializable("symbol", symbol)
            } else {
                args.putSerializable("isEmptyView", false)
                args.putSerializable("item", item)
                args.putSerializable("symbol", symbol)
            }
            val fragment = OtcBuyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //详情
        val isEmptyView = arguments!!.getBoolean("isEmptyView")
        // Read before branching because the empty state still needs the symbol for
        // pull-to-refresh.
        symbol = arguments!!.getString("symbol")
        // In the empty state buyItem stays unassigned until a refresh finds an advert and calls
        // bindBuyItem.
        if (isEmptyView) {
            binding.layoutLoading!!.visibility = View.GONE
            binding.layoutContent.visibility = View.GONE
            binding.layoutEmpty!!.visibility = View.VISIBLE
            showDialog(_mActivity, R.layout.dialog_1buttons, BR.info,
                    BaseDialogInfo(
                            title = getString(R.string.dialog_default_title),
                            content = CtxUtil.getString(R.string.otc_empty_advert_v2),
                            confirmText = CtxUtil.getString(R.string.got_it)
                    ).apply {
                        cancelListener = View.OnClickListener {
                            this.binder.bindToDialog()?.dismiss()
                        }
                    }
            )
        } else {
            buyItem = arguments!!.getSerializable("item") as BuyItem
            bindBuyItem(buyItem)
        }
            // A watcher is attached only while its field has focus and is cleared on blur. When
            // one field's watcher writes into the other field with setText, the unfocused field
            // has no watcher, so the two cannot keep rewriting each other.
            binding.etCoinAmount.setOnFocusChangeListener { v, hasFocus ->
                Log.e("LogUtils", "etCoinAmount $hasFocus")
                if (hasFocus) {
                    binding.etCoinAmount.addTextChangedListener(createCoinAmountWatcher())
                } else {
                    binding.etCoinAmount.clearTextChangedListeners()
                }
            }
            binding.etCoinNum.setOnFocusChangeListener { v, hasFocus ->
                Log.e("LogUtils", "etCoinNum $hasFocus")
                if (hasFocus) {
                    binding.etCoinNum.addTextChangedListener(createCoinNumWatcher())
                } else {
                    binding.etCoinNum.clearTextChangedListeners()
                }
            }


        binding.layoutRefresh.setColorSchemeColors(CtxUtil.getColor(R.color.chain))
        // Uses type "1", the same value as the timer and the order-error refetch.
        binding.layoutRefresh.setOnRefreshListener {
            binding.layoutRefresh.isRefreshing = true
            fetchBuyItem(symbol, "1")
        }

    }

    /**
     * Both hints come from BuyItem helpers: the fiat field shows the max trade and the coin field
     * shows the max available quantity.
     */
    fun updateHints() {
        val maxHint: String = buyItem.maxTradeSplit()
        binding.etCoinAmount.hint = String.format(getString(R.string.center_buy_max), maxHint)
        binding.etCoinNum.hint = String.format(getString(R.string.center_buy_max), buyItem.maxAvailableSplitAll())
    }

    /**
     * For the coin-quantity field: it trims the decimals, writes the converted fiat amount into
     * etCoinAmount, and validates in coin mode.
     */
    private fun createCoinNumWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.toString() != "") {
                        val str = s.toString()
                        val index = str.indexOf(".")
                        // index > 0 skips a leading "."; for example, "1.123456789" has index 1
                        // and 11 - 1 - 1 = 9 decimals, so the character at 10 (the ninth decimal)
                        // is deleted.
                        if (index > 0){
                            // Each delete edits the Editable, which calls afterTextChanged again,
                            // so input with more digits loses one digit per pass until 8 decimals
                            // remain.
                            if (str.length - index -1 > 8){ // 最多保留8位小数
                                s.delete(index+9,index+10) //截取字符串
                            }
                        }
                    }
                }
                //查询最大交易额
                binding.etCoinAmount.setText(buyItem.maxAvailableCoinSplit(s.toString()))
                // update = true makes refreshInputState check the amount converted from etCoinNum
                // rather than the text of etCoinAmount.
                refreshInputState(true)

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            /**
             * This runs before afterTextChanged has rewritten etCoinAmount, so each edit is
             * validated twice.
             */
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Log.e("LogUtils", "etCoinNum onTextChanged ")
                refreshInputState(true)
            }
        }
    }

    /**
     * For the fiat-amount field: onTextChanged normalises what is typed (at most decimalPlaces
     * decimals, a bare "." becomes "0.", no leading zeros), and afterTextChanged writes the
     * converted coin quantity into etCoinNum.
     */
    private fun createCoinAmountWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //查询最大交易额
                binding.etCoinNum.setText(buyItem.maxAvailableSplit(s.toString()))
                refreshInputState(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 删除.后面超过2位后的数据
                Log.e("LogUtils", "etCoin onTextChanged ")

                // The parameter is shadowed so the text can be rewritten and then checked by the
                // later rules.
                var s = s
                val length = s.toString().trim().length

                // Example: "12.345" has length 6 and the dot at 2, so 6 - 1 - 2 = 3 > 2 and the
                // text is cut to "12.34" with the cursor at the end; the setText calls this
                // watcher again.
                if (s.toString().contains(".") && length - 1 - s.toString().indexOf(".") > decimalPlaces) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + decimalPlaces +1)
                    binding.etCoinAmount.run {
                        setText(s)
                        setSelection(s.toString().length)
                    }
                }
                //如果"."在起始位置,则起始位置自动补0
                if (s.toString().trim().substring(0) == ".") {
                    s = "0$s"
                    binding.etCoinAmount.run {
                        setText(s)
                        setSelection(2)
                    }
                }

                // A leading zero not followed by "." collapses to "0"; for example, "05" or "00"
                // becomes "0". "0.5" is kept. length was measured before the earlier rewrites.
                if (s.toString().startsWith("0") && length > 1) {
                    if (s.toString().substring(1, 2) != ".") {
                        binding.etCoinAmount.run {
                            setText(s.toString().subSequence(0, 1))
                            setSelection(1)
                        }
                        // Returns early so the final refreshInputState call is not repeated.
                        refreshInputState(false)
                        return
                    }
                }

                refreshInputState(false)
            }
        }
    }

    /**
     * Cancelling stops a late onFinish from starting a fetch after the fragment is destroyed.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * 绑定广告数据
     */
    fun bindBuyItem(buyItem: BuyItem) {
        // Storing the advert first matters because updateHints and the btnMax handler read the
        // field.
        this.buyItem = buyItem

        binding.run {
            // Inside binding.run, names such as price refer to the binding's views, which is why
            // the fragment fields below are qualified with this@OtcBuyFragment.
            type.text = "${getString(R.string.otc_buy)} ${buyItem.symbol}"
            price.text = "${buyItem.price} ${getString(R.string.otc_yuan)}"
            num.text = "${getString(R.string.otc_order_num)} ${buyItem.available}${buyItem.symbol}"
            amount.text = "${getString(R.string.otc_limit)} ${buyItem.minTradeSplit()}-${buyItem.maxTradeSplit()} ${getString(R.string.otc_yuan)}"
            // Any other symbol leaves ivSymbol unchanged.
            when (buyItem.symbol) {
                "USDT" -> ivSymbol.setImageResource(R.mipmap.ic_usdt)
                "ETH" -> ivSymbol.setImageResource(R.mipmap.ic_eth)
                "BTC" -> ivSymbol.setImageResource(R.mipmap.ic_btc)
            }

            // Rounded down to 2 places; for example, "16.619" becomes 16.61.
            this@OtcBuyFragment.price = buyItem.price.toBigDecimal().setScale(2, BigDecimal.ROUND_DOWN)

            minTrade = buyItem.minTrade.toBigDecimal().setScale(2, BigDecimal.ROUND_DOWN)

            // 8 places, the same limit the coin field enforces.
            available = buyItem.available.toBigDecimal().setScale(8, BigDecimal.ROUND_DOWN)

            // The bound comes from maxTradeSplit(), the same string shown in the hint and used by
            // btnMax, rather than from a raw field, and is rounded down to 2 places.
            val maxTrade = buyItem.maxTradeSplit()
            this@OtcBuyFragment.maxTrade = maxTrade.toBigDecimal().setScale(2, BigDecimal.ROUND_DOWN)

            // list must be non-null or !! throws. The pay-type views are only ever made visible
            // here.
            buyItem.list!!.forEach {
                when (it.payType) {
                    "bank_transfer" -> {
                        tvBank.visibility = View.VISIBLE
                        tvBank.text = it.payName
                    }
                    "alipay" -> {
                        tvAlipay.visibility = View.VISIBLE
                        tvAlipay.text = it.payName
                    }
                    "weixin_pay" -> {
                        tvWin.visibility = View.VISIBLE
                        tvWin.text = it.payName
                    }
                }
            }

            tvSymbol.text = buyItem.symbol

            binding.remark.text = buyItem.remark

            updateHints()

            // Fills the fiat field with the advert maximum and the coin field with its converted
            // quantity, then validates in fiat mode.
            binding.btnMax.setOnClickListener {
                val maxTrade = buyItem.maxTradeSplit()
                binding.etCoinAmount.setText(maxTrade)
                //查询最大交易额
                binding.etCoinNum.setText(buyItem.maxAvailableSplit(maxTrade))

                updateHints()
                refreshInputState(false)
            }

            // The default error text is the time-limit notice; refreshInputState puts it back
            // whenever the input is in range.
            binding.error.text = String.format(getString(R.string.otc_order_msg), buyItem.limitTime)

            //remark两行显示
            binding.remark.post {
                if (binding.remark.lineCount > 2) {
                    binding.remark.setLines(2)
                    binding.all.setOnClickListener {
                        val dialog = SimpleDialog(activity!!)
                        dialog.show()
                        dialog.setContent(buyItem.remark)
                        dialog.setConfirmText(CtxUtil.getString(R.string.got_it))
                        dialog.setConfirmListener(View.OnClickListener {
                            dialog.dismiss()
                        })
                    }

                } else {
                    binding.all.visibility = View.GONE
                }
            }

            binding.etCoinAmount.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER

            binding.etCoinNum.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER

            // The auto-refresh countdown runs only for priceType "2" adverts that have a positive
            // refTime.
            if (buyItem.priceType == "2" && buyItem.refTime != null) {

                refreshTime = buyItem.refTime!!.toLong()

                if (refreshTime > 0) {
                    startCountDown()
                }

            }

        }

        binding.btnConfirm.setOnClickListener {
            //交易确认
            checkValue()
        }
        // The button starts disabled, and only refreshInputState enables it.
        binding.btnConfirm.isEnabled = false

        AccountInfoLiveData.observe(this, Observer {
            if (it != null) {
                capitalPassword = it.capitalPword ?: ""
            }
        })

        // One coin-mode validation runs a second after binding, so the button state matches
        // whatever the fields hold by then.
        android.os.Handler().postDelayed({
            refreshInputState(true)
        }, 1000)

    }

    /**
     * With no capital password, the dialog's cancelListener dismisses it and opens
     * ResetPasswordActivity, while its confirmListener only dismisses.
     */
    fun checkSecurityPassword() {
        if (capitalPassword.isNullOrBlank()) {
            showDialog(_mActivity!!, R.layout.dialog_2buttons, BR.info,
                    BaseDialogInfo(
                            title = CtxUtil.getString(R.string.dialog_default_title),
                            content = CtxUtil.getString(R.string.otc_set_pw_msg),
                            confirmText = CtxUtil.getString(R.string.otc_go_set),
                            cancelText = CtxUtil.getString(R.string.dialog_cancel)
                    ).apply {
                        cancelListener = View.OnClickListener {
                            this.binder.bindToDialog()?.dismiss()
                            ResetPasswordActivity.start(_mActivity, false)
                        }
                        confirmListener = View.OnClickListener {
                            this.binder.bindToDialog()?.dismiss()
                        }
                    }
            )
        } else {
            //显示密码输入框
            showPwdDialog()
        }
    }

    /**
     * 检查输入值
     */
    fun checkValue() {
        var enable = true
        // amount must parse as a BigDecimal, or the constructor below throws.
        val amount: String = binding.etCoinAmount.text.toString()

        //是否小于最小值
        if (BigDecimal(amount) < minTrade) {
            binding.error.visibility = View.VISIBLE
            binding.error.text = getString(R.string.otc_less_min)
            enable = false
        } else if (BigDecimal(amount) <= maxTrade) {
        } else {
            binding.error.visibility = View.VISIBLE
            binding.error.text = getString(R.string.otc_more_max)
            enable = false
        }


        if (enable) {
            binding.error.visibility = View.GONE
            // Only levels 1 and 2 are handled; any other value, including null when there is no
            // account info, does nothing on confirm. The caps fall back to "1000" and "3000" when
            // the account has none.
            val type = AccountInfoLiveData.value?.kycOTCLevel()
            val levelOne = AccountInfoLiveData.value?.otcMaxPriceOne ?: "1000"
            val levelTwo = AccountInfoLiveData.value?.otcMaxPriceTwo ?: "3000"

            // Example for level 1: 1500 is over 1000, so a dialog lists both caps; 800 goes on to
            // the password check.
            if (type == 1) {  // 一级
                val maxLimit = BigDecimal(levelOne)
                if (BigDecimal(amount) > maxLimit) {
                    val dialog = SimpleDialog(activity!!)
                    dialog.show()
                    dialog.setContent(String.format(CtxUtil.getString(R.string.otc_kyc_msg1), levelOne, levelTwo))
                    dialog.setConfirmText(CtxUtil.getString(R.string.got_it))
                    dialog.setConfirmListener(View.OnClickListener {
                        dialog.dismiss()
                    })
                } else {
                    checkSecurityPassword()
                }
            } else if (type == 2) { // 二级
                // Level 2 compares only against levelTwo.
                if (BigDecimal(amount) > BigDecimal(levelTwo)) {
                    val dialog = SimpleDialog(activity!!)
                    dialog.show()
                    dialog.setContent(String.format(CtxUtil.getString(R.string.otc_kyc_msg1), levelOne, levelTwo))
                    dialog.setConfirmText(CtxUtil.getString(R.string.got_it))
                    dialog.setConfirmListener(View.OnClickListener {
                        dialog.dismiss()
                    })
                } else {
                    checkSecurityPassword()
                }
            }
        }
    }

    /**
     * 显示输入密码
     */
    fun showPwdDialog() {
        // A bottom-anchored, full-width dialog that repeats the coin quantity with its symbol and
        // the fiat amount prefixed with ≈.
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = View.inflate(context, R.layout.popup_otc_password, null)
        dialog.setContentView(view)
        val window = dialog.window
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.main_menu_animStyle)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()

        dialog.findViewById<View>(com.pandoras.wallet.android.R.id.btn_close).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tv_amount).text = "${binding.etCoinNum.text.toString()}${buyItem.symbol}"
        dialog.findViewById<TextView>(R.id.tv_num).text = "≈${binding.etCoinAmount.text.toString()}"

        val editText = dialog.findViewById<PwdInputView>(R.id.et_password)
        editText.setGridBackground(true)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val pwd = s.toString()
                // Six characters trigger the order. placeOrder reads the amounts from the
                // fragment's fields, not from this dialog.
                if (pwd.length == 6) {
                    placeOrder(pwd)
                    dialog.dismiss()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        dialog.findViewById<View>(R.id.tv_set_pw).setOnClickListener {
            //设置密码
            UserSetActivity.start(_mActivity)
        }

    }

    /**
     * Shows the loading view and takes the first entry of buyList. A non-empty list rebinds; an
     * empty or null list shows the empty state and a dialog. On error the loading view is hidden,
     * the content comes back unless the empty state is showing, and a snackbar shows the message.
     * Both paths stop the refresh spinner.
     */
    fun fetchBuyItem(symbol: String, type: String) {
        // 正在刷新
        binding.layoutLoading!!.visibility = View.VISIBLE
        binding.layoutContent!!.visibility = View.GONE
        ChainApp.instance.applicationComponent.centerWalletManager().getOtcDetail(symbol, type)
                .compose(RxUtil.schedulersTransformer())
                .subscribe({ data: OtcDetailData ->

                    val sellItem = data.buyList?.run {
                        if (isNotEmpty()) this[0] else null
                    }

                    sellItem?.run {

                        binding.layoutContent.visibility = View.VISIBLE
                        binding.layoutEmpty!!.visibility = View.GONE
                        bindBuyItem(this)
                        binding.layoutLoading!!.visibility = View.GONE
                    } ?: kotlin.run {
                        binding.layoutLoading!!.visibility = View.GONE
                        binding.layoutContent.visibility = View.GONE
                        binding.layoutEmpty!!.visibility = View.VISIBLE
                        showDialog(_mActivity, R.layout.dialog_1buttons, BR.info,
                                BaseDialogInfo(
                                        title = getString(R.string.dialog_default_title),
                                        content = CtxUtil.getString(R.string.otc_empty_advert_v2),
                                        confirmText = CtxUtil.getString(R.string.got_it)
                                ).apply {
                                    cancelListener = View.OnClickListener {
                                        this.binder.bindToDialog()?.dismiss()
                                    }
                                }
                        )
                    }
                    binding.layoutRefresh.isRefreshing = false
                }, {
                    binding.layoutLoading!!.visibility = View.GONE
                    if (binding.layoutEmpty!!.visibility != View.VISIBLE) {
                        binding.layoutContent.visibility = View.VISIBLE
                    }
                    ViewUtil.showErrorSnackbar(binding.root, it.message ?: it.toString(), -1)
                    binding.layoutRefresh.isRefreshing = false
                })
    }


    /**
     * Checks the fiat amount again, rounded down to 2 places, against the current maxTrade, which
     * a refresh may have changed; for example, "200.009" becomes 200.00, which is not over 200. If
     * it is over, a red message shows and nothing is sent.
     */
    fun placeOrder(pwd: String) {
        var amount: String = binding.etCoinAmount.text.toString()
        if (BigDecimal(amount).setScale(2, BigDecimal.ROUND_DOWN) > maxTrade) {
            binding.error.setTextColor(Color.RED)
            binding.error.text=getString(R.string.otc_oom)
            return
        }

        //下单
        ChainApp.instance.applicationComponent.centerWalletManager()
                .placeAdvertOrder("BUY", binding.etCoinNum.text.toString(), buyItem.id, "", binding.remark.text.toString(), pwd)
                .compose(com.dalsatix.wallet.base.utils.RxUtil.applySchedulers())
                .subscribe({
                    Toast.makeText(context, getString(R.string.otc_save_ok), Toast.LENGTH_SHORT).show()
                    OtcOrderListActivity.start(_mActivity)
                }, {
                    // Code 2015 reloads the advert; any other failure, including one that is not
                    // a CmdException, shows its message in a snackbar.
                    when ((it as? CmdException)?.code) {
                        2015 -> {
                            fetchBuyItem(symbol, "1")
                        }
                        else -> {
                            ViewUtil.showErrorSnackbar(binding.layoutContent, it.message ?: it.toString(), -1)
                        }
                    }
                })
    }



    //检查购买限额
    private fun refreshInputState(update: Boolean) {
        // In coin mode the fiat amount is derived from etCoinNum; otherwise it is the raw text of
        // etCoinAmount.
        val amount = if (update) buyItem.maxAvailableCoinSplit(binding.etCoinNum.text.toString()) else binding.etCoinAmount.text.toString()

        var enable = true
        // An empty amount or a lone "." skips the range check, leaving enable true.
        if (!(amount.isEmpty() || amount == ".") ) {

            //提示最大金额或最小金额
            if (BigDecimal(amount) < minTrade) {
                binding.error.visibility = View.VISIBLE
                binding.error.text = getString(R.string.otc_less_min)
                enable = false
            } else if (BigDecimal(amount) <= maxTrade) {
            } else {
                binding.error.visibility = View.VISIBLE
                binding.error.text = getString(R.string.otc_more_max)
                enable = false
            }
        }

        if (enable) {
            binding.error.text = String.format(getString(R.string.otc_order_msg), buyItem.limitTime)
            binding.error.textColor = CtxUtil.getColor(R.color.base_text_secondary)
        } else {
            binding.error.textColor = CtxUtil.getColor(R.color.chain_text_red)
        }
        binding.error.clearError()

        val isCoinAmountEmpty = TextUtils.isEmpty(binding.etCoinAmount.text.toString())
        val isCoinNumEmpty = TextUtils.isEmpty(binding.etCoinNum.text.toString())
        // The range result matters only when the fiat field is empty. The button is disabled when
        // the coin field is empty, or when the fiat field is empty and in range; checkValue
        // repeats the range check on confirm.
        binding.btnConfirm.isEnabled = !((isCoinAmountEmpty && enable) || (isCoinNumEmpty))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}

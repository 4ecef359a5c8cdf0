/*
 * Shows one OTC sell advert and lets the user sell coin against it. newInstance packs the advert,
 * or an empty-view flag, into the arguments; onViewCreated then renders it through showBuyItem or
 * shows the empty layout. loadBuyItem reloads the first sell advert on pull-to-refresh, when the
 * price countdown ends and on error code 2015. The fiat amount field and the coin count field
 * drive each other through text watchers that are attached only while the field has focus, and
 * updateConfirmButton rechecks the trade limits and the chosen payment after each edit. The pay
 * method arrives as a PayTypeEvent on RxBus, which fills payAddresses and payJson; confirm then
 * runs the amount check, the KYC limit check, the capital-password check and finally the six-digit
 * password dialog that calls submitOrder.
 */
package com.dalsatix.wallet.android.features.otc

import com.dalsatix.wallet.android.BR
import android.app.Dialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.CountDownTimer
import android.support.design.widget.Snackbar
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import com.dalsatix.wallet.android.data.model.BuyItem
import com.dalsatix.wallet.android.data.model.PayAddress
import com.dalsatix.wallet.android.data.model.PayTypeEvent
import com.dalsatix.wallet.android.databinding.FragmentSellBinding
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.center.password.ResetPasswordActivity
import com.dalsatix.wallet.android.features.center.password.UserSetActivity
import com.dalsatix.wallet.android.features.dialog.SimpleDialog
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.features.otc.order.OtcOrderListActivity
import com.dalsatix.wallet.android.features.otc.paytype.SelectPayTypeActivity
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.visible
import com.dalsatix.wallet.android.widget.PwdInputView
import com.dalsatix.wallet.api.CmdException
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.utils.ViewUtil
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.math.BigDecimal

class OtcSellFragment : BaseFragment() {
    /**
     * True only between a pay-type click and the first PayTypeEvent handled after it, so any later
     * event on the bus is ignored until the next click.
     */
    var payTypeSelecting = false
    var symbol = ""
    private var refreshTimer: CountDownTimer? = null
    /**
     * Defaults used until showBuyItem replaces them with the advert's price, minTrade, available
     * and maxTrade, each cut to two decimals; checkOrderAmount compares the entered amount against
     * minTrade and maxTrade.
     */
    var maxPrice = BigDecimal("16.61")
    var minTrade = BigDecimal("20")
    var maxTrade = BigDecimal("200")
    var available = BigDecimal("10")
    var maxLimit = BigDecimal("1000")// 限额
    /**
     * Filled from the account's capitalPword; while blank, requireCapitalPassword shows the
     * set-password prompt instead of the password dialog.
     */
    var capitalPassword = ""//判断是否设置了资金密码,否需要初始化资金密码。
    var payType = ""// 支付方式
    var payTypeId = ""
    /**
     * Built by buildPayJson from payAddresses and passed as it is to placeAdvertOrder in
     * submitOrder.
     */
    var payJson = ""
    /**
     * Set by updatePayTypeViews; the confirm button stays disabled while this is false.
     */
    private var paymentSelected = false// 是否选择了收款方式

    /**
     * onActivityResult compares both resultCode and requestCode with this value, so only a result
     * where both equal -1 is handled.
     */
    private var requestCode = -1
    var payAddresses = ArrayList<PayAddress>()


    private var initialized = true


    companion object {
        /**
         * A null item stores isEmptyView=true and no item, so onViewCreated shows the empty layout
         * and never reads "item"; otherwise the item is stored as a Serializable and cast back to
         * BuyItem later.
         */
        fun newInstance(item: BuyItem?, symbol: String): OtcSellFragment {
            val bundle = Bundle()
            if (item == null) {
                bundle.putSerializable("isEmptyView", true)
                bundle.putSerializable("symbol", symbol)
            } else {
                bundle.putSerializable("isEmptyView", false)
                bundle.putSerializable("item", item)
                bundle.putSerializable("symbol", symbol)
            }
            val fragment = OtcSellFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created afresh on each pay-type click and holds that click's RxBus subscription; it is not
     * assigned before the first click.
     */
    lateinit var compositeDisposable: CompositeDisposable
    lateinit var binding: FragmentSellBinding
    /**
     * Assigned in onViewCreated or by a successful reload; the watchers, updateHints,
     * updateConfirmButton and submitOrder all read it, so on the empty view they must not run
     * before a reload assigns it.
     */
    lateinit var buyItem: BuyItem

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_sell, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments!! requires the fragment to be created through newInstance, or at least with
        // the same argument keys.
        val isEmptyView = arguments!!.getBoolean("isEmptyView")

        symbol = arguments!!.getString("symbol")
        if (isEmptyView) {
            binding.layoutLoading!!.visibility = View.GONE
            binding.layoutContent.visibility = View.GONE
            binding.layoutEmpty!!.visibility = View.VISIBLE

            val info = BaseDialogInfo(
                title = getString(R.string.dialog_default_title)
                , content = CtxUtil.instance.getString2(R.string.otc_empty_advert_v2)
                , cancelText = CtxUtil.instance.getString2(R.string.got_it)

            ).apply {
                setCancelListener(View.OnClickListener {
                    binder.bindToDialog()?.dismiss()

                })
            }
            showDialog(_mActivity, R.layout.dialog_1buttons, BR.info, info)
        } else {
            buyItem = arguments!!.getSerializable("item") as BuyItem
            showBuyItem(buyItem)
        }
            // Each focus gain attaches a new watcher and each focus loss calls
            // clearTextChangedListeners, so while the user types only the focused field's watcher
            // rewrites the other field; the coin count field below follows the same pattern.
            binding.etCoinAmount.onFocusChangeListener =
                View.OnFocusChangeListener { p0, p1 ->
                    Log.e("LogUtils", "etCoinAmount $p1")
                    if (p1) {
                        binding.etCoinAmount.addTextChangedListener(createCoinAmountWatcher())

                    } else {
                        binding.etCoinAmount.clearTextChangedListeners()

                    }
                }
            binding.etCoinNum.onFocusChangeListener =
                View.OnFocusChangeListener { p0, p1 ->
                    Log.e("LogUtils", "etCoinNum $p1")
                    if (p1) {
                        binding.etCoinNum.addTextChangedListener(createCoinNumWatcher())
                    } else {
                        binding.etCoinNum.clearTextChangedListeners()
                    }

                }

            //view操作
            binding.layoutPayType.setOnClickListener {
                // The selected pay type comes back through RxBus, not through onActivityResult;
                // the current type and id are passed in as the starting selection.
                SelectPayTypeActivity.start(context!!, payType, payTypeId, false,true,"")
                compositeDisposable = CompositeDisposable()
                payTypeSelecting = true
                // A subscription is made on every click; onNext applies an event only while
                // payTypeSelecting is true and then clears it, so one event is applied per click,
                // and t.list!! requires each event to carry a list.
                RxBus.instance.getInstance().observe(PayTypeEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                        Observer<PayTypeEvent> {
                        override fun onComplete() {

                        }

                        override fun onError(e: Throwable) {

                        }

                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onNext(t: PayTypeEvent) {
                            if (payTypeSelecting) {
                                payType = t.type
                                payTypeId = t.id
                                payAddresses = t.list!!
                                // payAddresses must be assigned before this call, because
                                // updatePayTypeViews reads payAddresses[0] and buildPayJson
                                // iterates the list.
                                updatePayTypeViews(t.type)
                                buildPayJson()
                                payTypeSelecting = false
                            }
                        }
                    })
            }

        binding.layoutRefresh.setColorSchemeColors(CtxUtil.instance.getColor(R.color.chain))
        // Pull-to-refresh reloads with type "2", the same argument the countdown and error code
        // 2015 use.
        binding.layoutRefresh.setOnRefreshListener {
            binding.layoutRefresh.isRefreshing = true
            loadBuyItem(symbol, "2")
        }


    }

    /**
     * Hides the content behind the loading layout, fetches the OTC detail and uses only the first
     * sellList entry. Example: a list of three adverts shows the first one; a null or empty list,
     * or a null first entry, shows the empty layout and the one-button dialog. On success the
     * refresh spinner is stopped after either branch.
     */
    fun loadBuyItem(symbol: String, type: String) {
        binding.layoutLoading!!.visibility = View.VISIBLE
        binding.layoutContent.visibility = View.GONE
        ChainApp.instance.applicationComponent.centerWalletManager.getOtcDetail(symbol, type)
            .compose(RxUtil.schedulersTransformer()).subscribe(
                {
                    if (!it?.sellList.isNullOrEmpty()) {
                        val buyHead = it?.sellList?.get(0)
                        if (buyHead != null) {
                            binding.layoutContent.visibility = View.VISIBLE
                            binding.layoutEmpty!!.visibility = View.GONE

                            // buyItem is replaced before showBuyItem runs, so updateHints and the
                            // field watchers read the new advert's limits.
                            buyItem = buyHead
                            showBuyItem(buyHead)
                            binding.layoutLoading!!.visibility = View.GONE
                        } else {
                            binding.layoutContent.visibility = View.GONE
                            binding.layoutLoading!!.visibility = View.GONE
                            binding.layoutEmpty!!.visibility = View.VISIBLE
                            val info = BaseDialogInfo(
                                title = getString(R.string.dialog_default_title)
                                , content = CtxUtil.instance.getString2(R.string.otc_empty_advert_v2)
                                , cancelText = CtxUtil.instance.getString2(R.string.got_it)

                            ).apply {
                                setCancelListener(View.OnClickListener {
                                    binder.bindToDialog()?.dismiss()
                                })
                            }
                            showDialog(_mActivity, R.layout.dialog_1buttons, BR.info, info)
                        }
                    } else {
                        binding.layoutContent.visibility = View.GONE
                        binding.layoutLoading!!.visibility = View.GONE
                        binding.layoutEmpty!!.visibility = View.VISIBLE
                        val info = BaseDialogInfo(
                            title = getString(R.string.dialog_default_title)
                            , content = CtxUtil.instance.getString2(R.string.otc_empty_advert_v2)
                            , cancelText = CtxUtil.instance.getString2(R.string.got_it)

                        ).apply {
                            setCancelListener(View.OnClickListener {
                                binder.bindToDialog()?.dismiss()
                            })
                        }
                        showDialog(_mActivity, R.layout.dialog_1buttons, BR.info, info)
                    }
                    binding.layoutRefresh.isRefreshing = false
                },
                {
                    // On failure the refresh spinner and loading layout are hidden, the content is
                    // shown again unless the empty layout is up, and the error message is shown.
                    binding.layoutRefresh.isRefreshing = false
                    binding.layoutLoading!!.visibility = View.GONE
                    if (binding.layoutEmpty!!.visibility != View.VISIBLE) binding.layoutContent.visibility = View.VISIBLE
                    ViewUtil.showErrorSnackbar(binding.root, it.message ?: it.toString(), Snackbar.LENGTH_SHORT)
                }
            )
    }

    /**
     * Renders the advert's texts, stores its limits as BigDecimals and wires the buy-all and
     * confirm buttons. It runs on first display and after every reload, so each call replaces
     * those click listeners and may restart the countdown.
     */
    fun showBuyItem(buyHead: BuyItem) {


        binding.type.text = getString(R.string.otc_sell) + " " + buyHead.symbol
        binding.price.text = "${buyHead.price} ${getString(R.string.otc_yuan)}"
        binding.num.text =
            getString(R.string.otc_order_num) + "${buyHead.available}" + buyHead.symbol
        binding.amount.text =
            getString(R.string.otc_limit) + "${buyHead.minTradeSplit()}-${buyHead.maxTradeSplit()} ${getString(
                R.string.otc_yuan
            )}"



        // ROUND_DOWN to two places: a price of "16.619" becomes 16.61 and a minTrade of "20"
        // becomes 20.00. BigDecimal(String) needs these advert fields to be numeric strings.
        maxPrice = BigDecimal(buyHead.price).setScale(2, BigDecimal.ROUND_DOWN)
        minTrade = BigDecimal(buyHead.minTrade).setScale(2, BigDecimal.ROUND_DOWN)
        available = BigDecimal(buyHead.available).setScale(2, BigDecimal.ROUND_DOWN)
        maxTrade = BigDecimal(buyHead.maxTrade).setScale(2, BigDecimal.ROUND_DOWN)
        binding.tvSymbol.text = buyHead.symbol
        // Buy-all puts maxTradeSplit in the amount field and maxAvailableSplit of that amount in
        // the coin count field, then rechecks the button from the amount field.
        binding.tvBuyAll.setOnClickListener {
            buyHead.let {
                val max = it.maxTradeSplit()
                binding.etCoinAmount.setText(max)
                binding.etCoinNum.setText(it.maxAvailableSplit(max))
                updateHints()
                updateConfirmButton(false)
            }
        }

        updateHints()
        // Only BTC, ETH and USDT set an icon; for any other symbol the image view keeps what it
        // already shows.
        when (buyHead.symbol) {
            "BTC" -> binding.imgTransactionStatus.setImageResource(
                R.mipmap.ic_btc
            )
            "ETH" -> binding.imgTransactionStatus.setImageResource(
                R.mipmap.ic_eth
            )
            "USDT" -> binding.imgTransactionStatus.setImageResource(
                R.mipmap.ic_usdt
            )
        }
        //显示备注
        if (buyHead.remark.isNullOrEmpty()) {
            binding.tvRemark.visibility = View.GONE
        } else {
            binding.tvRemark.text = buyHead.remark
        }
        // Initial hint under the fields uses the advert's limitTime; updateConfirmButton
        // overwrites this text on the first check below.
        binding.error.text = String.format(getString(R.string.otc_order_sell_msg), buyHead.limitTime)
        binding.etCoinAmount.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL


        binding.etCoinNum.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        binding.btnConfirm.setOnClickListener {
            checkOrderAmount()
        }

        //价格类型为 2 时按刷新间隔倒计时
        if (buyHead.priceType == "2" && buyHead.refTime != null) {
            // refTime is treated as seconds, since startRefreshCountdown multiplies refreshMillis
            // by 1000; for example refTime "30" gives a 30 000 ms countdown. A value of zero or
            // less starts no timer.
            refreshMillis = buyHead.refTime!!.toLong()
            if (refreshMillis > 0)
                startRefreshCountdown()
        }


        // Keeps capitalPassword in step with the account info while the fragment is active; a null
        // value leaves the current password unchanged.
        AccountInfoLiveData.observe(this){one->
            one?.run {
                capitalPassword = capitalPword ?: ""
            }
        }

        // Checks the amount field against the new advert's limits; until a payment is chosen the
        // button stays disabled.
        updateConfirmButton(false)


    }

    /**
     * Both hints use the center_sell_min format: the amount field gets maxTradeSplit and the coin
     * count field gets maxAvailableSplitAll.
     */
    fun updateHints() {
        binding.etCoinAmount.hint = String.format(
            getString(R.string.center_sell_min),
            buyItem.maxTradeSplit()
        )
        binding.etCoinNum.hint = String.format(
            getString(R.string.center_sell_min),
            buyItem.maxAvailableSplitAll()
        )
    }

    private var refreshMillis = (20 * 1000).toLong()
    /**
     * Cancels any earlier timer first, so repeated showBuyItem calls leave a single countdown.
     * onFinish reloads the advert, and for price type 2 the reload's showBuyItem starts the next
     * round.
     */
    fun startRefreshCountdown() {
        refreshTimer?.cancel()
        refreshTimer = object : CountDownTimer(refreshMillis * 1000, 1000) {
            override fun onFinish() {
                loadBuyItem(symbol, "2")
            }

            override fun onTick(p0: Long) {
                // The seconds message appears only in the last minute. For example, 45 300 ms left
                // shows 45; below 1000 ms sec is 0, so the previous text stays.
                if (p0 < 60 * 1000) {
                    binding.priceMsg.visibility = View.VISIBLE
                    val sec = (p0 / 1000).toInt()
                    if (sec > 0) binding.priceMsg.text =
                        String.format(getString(R.string.otc_fresh_time), sec)
                } else {
                    binding.priceMsg.visibility = View.GONE
                }
            }
        }
        refreshTimer?.start()
    }

    /**
     * Number of decimal places the amount watcher allows in the fiat amount field.
     */
    var decimalDigits = 2


    /**
     * Opens a full-width dialog at the bottom of the screen that sums up the order (coin count
     * with symbol, and "≈" with the fiat amount) and collects the password.
     */
    fun showPasswordDialog() {
        val dialog = Dialog(context, R.style.DialogTheme)
        val rootView = View.inflate(context, R.layout.popup_otc_password, null)
        dialog.setContentView(rootView)
        val dialogWindow = dialog.window!!
        dialogWindow.setGravity(Gravity.BOTTOM)
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle)
        dialogWindow.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        dialog.show()
        dialog.findViewById<View>(com.pandoras.wallet.android.R.id.btn_close)
            .setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.tv_amount).text =
            binding.etCoinNum.text.toString() + buyItem.symbol
        dialog.findViewById<TextView>(R.id.tv_num).text =
            "≈" + binding.etCoinAmount.text.toString()

        dialog.findViewById<PwdInputView>(R.id.et_password).setGridBackground(true)
        dialog.findViewById<PwdInputView>(R.id.et_password).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(et: Editable?) {
                    val pwd = et.toString()
                    // Submits as soon as six characters are entered and then closes; shorter input
                    // does nothing, and btn_close dismisses without submitting.
                    if (pwd.length == 6) {
                        submitOrder(pwd)
                        dialog.dismiss()
                    }


                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }


            })

        dialog.findViewById<View>(R.id.tv_set_pw).setOnClickListener(
            View.OnClickListener {
                UserSetActivity.start(_mActivity)
            })
    }

    fun requireCapitalPassword() {

        // The button labels are crossed: cancelText holds the go-set label and its listener opens
        // ResetPasswordActivity with false, while confirmText holds the cancel label and only
        // dismisses.
        if (capitalPassword.isNullOrBlank()) {
            val info = BaseDialogInfo(
                title = CtxUtil.instance.getString2(R.string.dialog_default_title)
                , content = CtxUtil.instance.getString2(R.string.otc_set_pw_msg)
                , cancelText = CtxUtil.instance.getString2(R.string.otc_go_set)
                , confirmText = CtxUtil.instance.getString2(R.string.dialog_cancel)
            ).apply {

                setCancelListener(View.OnClickListener {
                    binder.bindToDialog()?.dismiss()
                    ResetPasswordActivity.start(_mActivity, false)
                })
                setConfirmListener(View.OnClickListener {
                    binder.bindToDialog()?.dismiss()
                })
            }
            showDialog(_mActivity!!, R.layout.dialog_2buttons, BR.info, info)
        } else
            showPasswordDialog()
    }

    /**
     * Final check on confirm, against the two-decimal minTrade and maxTrade fields rather than the
     * split strings. Example: with minTrade 20.00, "19.99" shows otc_less_min and stops. The
     * amount text must parse as a BigDecimal.
     */
    fun checkOrderAmount() {
        val inputAmount = binding.etCoinAmount.text.toString()
        val minNum = BigDecimal(inputAmount).compareTo(minTrade)
        val maxNum = BigDecimal(inputAmount).compareTo(maxTrade)
        var canSubmit = true


        if (minNum < 0) {
            binding.error.visibility = View.VISIBLE
            binding.error.text = getString(R.string.otc_less_min)
            canSubmit = false
        } else if (maxNum > 0) {
            binding.error.visibility = View.VISIBLE
            binding.error.text = getString(R.string.otc_more_max)
            canSubmit = false

        }

        if (canSubmit) {
            binding.error.visibility = View.GONE
            // Level 0 asks for level-1 verification through the /kyc/main route. Level 1 caps the
            // amount at otcMaxPriceOne (default "1000") and level 2 at otcMaxPriceTwo (default
            // "3000"). Example: at level 1, 1500 shows the dialog that names both caps, while 800
            // moves on to the password step. Any other level, including null, does nothing more.
            val kycLevel = AccountInfoLiveData.value?.kycOTCLevel()
            val kycMax1 = AccountInfoLiveData.value?.otcMaxPriceOne?:"1000"
            val kycMax2 = AccountInfoLiveData.value?.otcMaxPriceTwo?:"3000"
            when (kycLevel) {
                0 -> {
                    val info = BaseDialogInfo(
                        title = CtxUtil.instance.getString2(R.string.dialog_default_title)
                        , content = String.format(CtxUtil.instance.getString2(R.string.center_kyc_msg), "1")
                        , cancelText = CtxUtil.instance.getString2(R.string.center_kyc_ok)
                        , confirmText = CtxUtil.instance.getString2(R.string.dialog_cancel)
                    ).apply {

                        setCancelListener(View.OnClickListener {
                            ARouter.getInstance().build("/kyc/main").navigation()
                            binder.bindToDialog()?.dismiss()
                        })
                        setConfirmListener(View.OnClickListener {
                            binder.bindToDialog()?.dismiss()
                        })
                    }
                    showDialog(context!!, R.layout.dialog_2buttons, BR.info, info)

                }
                1 -> {
                    if (BigDecimal(inputAmount).compareTo(BigDecimal(kycMax1)) > 0) {
                        val dialog = SimpleDialog(activity!!)
                        dialog.show()
                        dialog.setContent(
                            String.format(CtxUtil.instance.getString2(R.string.otc_kyc_msg1), kycMax1,kycMax2)
                        )
                        dialog.setConfirmText(CtxUtil.instance.getString2(R.string.got_it))
                        dialog.setConfirmListener(View.OnClickListener { dialog.dismiss() })
                    } else
                        requireCapitalPassword()

                }
                2 -> {
                    if (BigDecimal(inputAmount).compareTo(BigDecimal(kycMax2)) > 0) {
                        val dialog = SimpleDialog(activity!!)
                        dialog.show()
                        dialog.setContent(
                            String.format(CtxUtil.instance.getString2(R.string.otc_kyc_msg1), kycMax1,kycMax2)
                        )
                        dialog.setConfirmText(CtxUtil.instance.getString2(R.string.got_it))
                        dialog.setConfirmListener(View.OnClickListener { dialog.dismiss() })
                    } else
                        requireCapitalPassword()
                }

            }


        }
    }


    /**
     * Places a SELL order with the coin count, the advert id, payJson, the remark and the entered
     * password. On success it shows a toast and opens the order list.
     */
    fun submitOrder(pwd: String) {


        val account = binding.etCoinAmount.text.toString()
        BigDecimal(account).setScale(2, BigDecimal.ROUND_DOWN)

        ChainApp.instance.applicationComponent.centerWalletManager.placeAdvertOrder(
            "SELL",
            binding.etCoinNum.text.toString(), buyItem.id, payJson, binding.etRemark.text.toString(), pwd
        ).compose(com.dalsatix.wallet.base.utils.RxUtil.applySchedulers()).subscribe({
            Toast.makeText(
                context,
                    getString(R.string.otc_save_ok), Toast.LENGTH_SHORT
            ).show()
            OtcOrderListActivity.start(_mActivity)
        }, {
            // Error code 2015 reloads the advert instead of showing a message; any other error,
            // including one that is not a CmdException, shows its message.
            if ((it as? CmdException)?.code==2015){
                //刷新部件信息
                loadBuyItem(symbol,  "2")
            }else
            ViewUtil.showErrorSnackbar(
                binding.layoutContent,
                it.message ?: it.toString(),
                Snackbar.LENGTH_SHORT
            )
        })


    }


    /**
     * Rebuilds payJson from scratch and appends one object per address, each followed by a comma.
     * bank_transfer entries also carry bankName, and subBankName taken from bankOfDeposit. An
     * empty list gives {"payments":[]}.
     */
    fun buildPayJson() {
        payJson = "{\"payments\":["
        payAddresses.forEach {
            if ("bank_transfer" == it.payment) {
                payJson += "{\"payType\":\"${it.payment}\",\"account\":\"${it.account}\",\"bankName\":\"${it.bankName}\",\"subBankName\":\"${it.bankOfDeposit}\"},"
            } else {
                payJson += "{\"payType\":\"${it.payment}\",\"account\":\"${it.account}\",},"

            }
        }
        payJson += "]}"
    }


    /**
     * The type is tested for "win", "alipay" and "bank" separately, so "alipay,bank" shows both
     * icons, and each match sets tvSelect to the first address's account, which needs payAddresses
     * to be non-empty. Any non-empty type marks a payment as chosen even if nothing matches. The
     * final recheck uses the coin count.
     */
    fun updatePayTypeViews(type: String) {
        if (!type.isNullOrEmpty()) {

            if (type.contains("win")) {
                binding.ivWin.visibility = View.VISIBLE
                binding.tvSelect.text = payAddresses[0].account
            } else binding.ivWin.visibility = View.GONE

            if (type.contains("alipay")) {
                binding.ivAlipay.visibility = View.VISIBLE
                binding.tvSelect.text = payAddresses[0].account
            } else binding.ivAlipay.visibility = View.GONE

            if (type.contains("bank")) {
                binding.ivBank.visibility = View.VISIBLE
                binding.tvSelect.text = payAddresses[0].account// 只取里面的第一个
            } else binding.ivBank.visibility = View.GONE
            paymentSelected = true


        } else {
            binding.tvSelect.text = getString(R.string.otc_select)
            binding.ivWin.visibility = View.GONE
            binding.ivAlipay.visibility = View.GONE
            binding.ivBank.visibility = View.GONE
            paymentSelected = false
        }
        updateConfirmButton(true)
    }

    /**
     * Keeps the coin count to at most eight decimals and copies its fiat value into the amount
     * field.
     */
    private fun createCoinNumWatcher() = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            if (editable != null && editable.toString() != "") {
                val strVal = editable.toString()
                val index = strVal.indexOf(".")
                // Example "1.123456789": the dot is at index 1 and there are nine decimals, so
                // delete(10, 11) drops the ninth and leaves "1.12345678". Deleting inside
                // afterTextChanged notifies the watchers again, so longer input is cut one digit
                // per pass; a leading dot (index 0) is not trimmed.
                if (index > 0 && strVal.length - index - 1 > 8) {
                    editable.delete(index + 8 + 1, index + 9 + 1)

                }
            }
            // Runs on every change, including empty text; sellAllPrice turns the coin count into a
            // fiat amount. While this field has focus the amount field has no watcher, so this
            // setText does not loop back.
            binding.etCoinAmount.setText(buyItem.sellAllPrice(editable.toString()))
            updateConfirmButton(true)
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            Log.e("LogUtils", "etCoinNum onTextChanged ")
            updateConfirmButton(true)


        }

    }

    private fun createCoinAmountWatcher() = object : TextWatcher {
        override fun afterTextChanged(amount: Editable?) {
            // Converts the typed fiat amount into a coin count with sellInputNum; while the amount
            // field has focus the coin count field has no watcher.
            binding.etCoinNum.setText(buyItem.sellInputNum(amount.toString()))
            updateConfirmButton(false)

        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            Log.e("LogUtils", "etCoin onTextChanged ")
            // Cleans the amount as it is typed. "12.345": trim is 6 and the dot is at 2, so
            // 6-1-2=3 > 2 and the text becomes "12.34". "." becomes "0." with the cursor after the
            // dot. "05" becomes "0" and the method returns early. Each setText here runs this
            // watcher again on the corrected text.
            var text = p0.toString()
            val trim = text.trim().length
            if (text.contains(".")) {
                if (trim - 1 - text.indexOf(".") > decimalDigits) {
                    text = text.subSequence(0, text.indexOf(".") + decimalDigits + 1).toString()
                    binding.etCoinAmount.setText(text)
                    binding.etCoinAmount.setSelection(text.length)
                }

            }
            if (text.trim().substring(0) == ".") {
                text = ("0$text").toString()
                binding.etCoinAmount.setText(text)
                binding.etCoinAmount.setSelection(2)
            }

            if (text.startsWith("0") && trim > 1) {
                if (text.substring(1, 2) != ".") {

                    binding.etCoinAmount.setText(text.subSequence(0, 1))
                    binding.etCoinAmount.setSelection(1)

                    updateConfirmButton(false)
                    return
                }

            }
            updateConfirmButton(false)


        }

    }

    /**
     * With isCoinCal the fiat value is derived from the coin count through sellAllPrice; otherwise
     * the amount field is read. Either way it is compared with buyItem's minTradeSplit and
     * maxTradeSplit. Example with limits 20–200: 250 shows otc_error4_msg in red, 150 shows the
     * order message with limitTime in the secondary color, and an empty amount counts as in range.
     */
    private fun updateConfirmButton(isCoinCal: Boolean) {
        var orderIn = true
        var inputAmount = ""
        if (isCoinCal) {
            inputAmount = buyItem.sellAllPrice(binding.etCoinNum.text.toString())
        } else {
            inputAmount = binding.etCoinAmount.text.toString()
        }
        if (inputAmount.isNotEmpty()) {

            val minNum = BigDecimal(inputAmount).compareTo(BigDecimal(buyItem.minTradeSplit()))
            if (minNum < 0) {
                binding.error.visibility = View.VISIBLE
                binding.error.text = getString(R.string.otc_error4_msg)
                orderIn = false
            } else {
                val maxNum = BigDecimal(inputAmount).compareTo(BigDecimal(buyItem.maxTradeSplit()))

                if (maxNum <= 0) {
                } else {
                    binding.error.visibility = View.VISIBLE
                    binding.error.text = getString(R.string.otc_error4_msg)
                    orderIn = false
                }

            }
        }
        if (orderIn) {
            binding.error.text = String.format(getString(R.string.otc_order_msg), buyItem.limitTime)
            binding.error.setTextColor(CtxUtil.instance.getColor(R.color.base_text_secondary))
        } else {
            binding.error.setTextColor(CtxUtil.instance.getColor(R.color.chain_text_red))
        }
        binding.error.visible()
        // Enabled only when a payment is chosen, the coin count is not empty, and the amount is
        // not both empty and in range; so an empty amount with a coin count entered still disables
        // the button.
        binding.btnConfirm.isEnabled =
            (!(TextUtils.isEmpty(binding.etCoinAmount.text) && orderIn) && !(TextUtils.isEmpty(binding.etCoinNum.text)) && paymentSelected)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops the countdown so onFinish cannot call loadBuyItem after the view and its binding
        // are gone.
        refreshTimer?.cancel()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != this.requestCode) return
        when (requestCode) {
            this.requestCode -> {
                // Reads the "type" and "typeId" extras; data!! requires the result to carry an
                // intent.
                payType = data!!.getStringExtra("type")
                payTypeId = data.getStringExtra("typeId")
                updatePayTypeViews(payType)

            }
        }
    }
}

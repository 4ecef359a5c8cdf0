/*
 * Builds and submits the form for publishing an OTC advert; the trade type is "BUY" here, and
 * subclasses can override it and the coin label. onViewCreated calls initView, which sets up the
 * tabs, click handlers and the account observer, then initClick, which attaches the text watchers,
 * then initCoinConfig, which loads coins asynchronously. The watchers and dialogs share fragment
 * state: priceMode, price, coin and payMethods. They keep etMax equal to unit price × amount and
 * re-run updateConfirmButton on every edit. Confirm runs validateAmountRange, then the password
 * dialog. After six characters are entered, submitAdvert calls publishOtcAdvert and opens the
 * advert detail screen.
 */
package com.dalsatix.wallet.android.features.otc.advert

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.CountDownTimer
import android.support.design.widget.TabLayout
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import com.dalsatix.wallet.android.data.model.BuyItem
import com.dalsatix.wallet.android.data.model.CoinInfo
import com.dalsatix.wallet.android.data.model.OTCResultData
import com.dalsatix.wallet.android.databinding.FragmentAdvertBuyBinding
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.center.password.UserSetActivity
import com.dalsatix.wallet.android.features.dialog.SimpleDialog
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.StringUtil
import com.dalsatix.wallet.android.widget.PwdInputView
import com.dalsatix.wallet.android.util.ViewUtil
import com.weigan.loopview.LoopView

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Open so that a subclass can reuse the same form with a different tradeType and coinLabel. It
 * listens to its own tab layout to switch between fixed pricing (tab 0) and floating pricing (tab
 * 1).
 */
open class AdvertBuyFragment : BaseFragment() , TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    /**
     * Reads selectedTabPosition instead of the tab argument. priceMode is set before
     * updateConfirmButton because that check branches on priceMode.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        when(binding.tabLayout.selectedTabPosition){
            0->{
                binding.rlFix.visibility=View.VISIBLE
                binding.rlChange.visibility=View.GONE
                priceMode="0"
                updateConfirmButton()
                // In fixed mode etCoinNum holds the unit price, so etMax becomes etCoinNum ×
                // etCoinAmount.
                updateMaxAmount(binding.etCoinNum.text.toString(),binding.etCoinAmount.text.toString())
            }
            1->{
                binding.rlFix.visibility=View.GONE
                binding.rlChange.visibility=View.VISIBLE
                priceMode="1"
                updateConfirmButton()
               // Floating price is (rate% / 100 + 1) × coin.rate; e.g. rate 5 with coin.rate 7
               // gives 1.05 × 7 = 7.35. A blank or non-numeric etRate, or no coin loaded yet,
               // leaves the price as it is.
               try {
               val rate=(BigDecimal(binding.etRate.text.toString()).divide(BigDecimal("100"))+BigDecimal("1"))* BigDecimal(coin.rate)
                price=rate.toPlainString()
                updateMaxAmount(price,binding.etCoinAmount.text.toString())
               } catch (e: Exception) {
               }
            }
            else->{}
        }
    }

    companion object {
        fun newInstance(): AdvertBuyFragment {
            val fragment = AdvertBuyFragment()
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; every handler reaches the views through it.
     */
    lateinit var binding: FragmentAdvertBuyBinding
    /**
     * Both lateinit fields are set only in the initCoinConfig subscription. Reading coin before
     * that subscription delivers throws UninitializedPropertyAccessException. The try in
     * onTabSelected catches this, and showCoinTypeDialog checks coinList first.
     */
    lateinit var coinList: List<CoinInfo>
    lateinit var coin: CoinInfo
    /**
     * Holds the last computed floating price. validateAmountRange also overwrites it, with
     * etCoinNum in fixed mode. submitAdvert declares its own local price instead of reading this
     * one.
     */
    var price=""
    /**
     * Snapshots of etMin and etMax, taken only in validateAmountRange.
     */
    private var minAmount=""
    private var maxAmount=""
    private var limitValue=""
    private var defaultRate= BigDecimal("160.09")



    /**
     * 价格类型
     */
    var priceMode="0"
        /**
         * "0" means fixed and "1" means floating. Only onTabSelected changes it.
         */
        private set

    /**
     * Sent as the trade type to publishOtcAdvert.
     */
    protected open val tradeType="BUY"// 订单类型
    /**
     * String resource shown before the coin symbol in binding.type.
     */
    protected open val coinLabel=R.string.otc_buy_coin


    private var currency="CNY"
    /**
     * Comma-terminated list built by the complete button in showBottomDialog, e.g.
     * "alipay,bank_transfer,". Confirm stays disabled while it is empty.
     */
    var payMethods =""
    /**
     * Filled from AccountInfoLiveData. While it is empty, confirm opens UserSetActivity instead of
     * the password dialog.
     */
    var capitalPword =""

    private var firstLoad=true;
    /**
     * Cancelled in onDestroy. Nothing in this class assigns it.
     */
    private var countDownTimer: CountDownTimer? = null
    private var timeoutMillis =5*60*1000L

    /**
     * Inflated with attachToRoot false because the fragment returns the root view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_advert_buy,
            container,
            false
        )
        return binding.root
    }

    /**
     * Cancels the timer before super so that no tick fires on a destroyed fragment.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * initView runs before initClick, so the input types, filter and initial button state are in
     * place before any watcher is attached. initCoinConfig runs last and fills coin later, on its
     * own schedule.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(null)
        initClick()
        initCoinConfig()
    }

    /**
     * Each numeric watcher re-evaluates the confirm button in onTextChanged. Its afterTextChanged
     * then trims decimals, clamps, and recomputes etMax where price or amount changed.
     */
    fun initClick() {
        binding.etCoinNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                updateConfirmButton()
            }

            override fun afterTextChanged(editable: Editable?) {
                // Empty text returns before any recomputation, so etMax keeps its last value.
                if (editable == null || editable.toString() == "")
                    return

                // Text that BigDecimal cannot parse leaves the field and etMax as they are.
                val num=try { BigDecimal(editable.toString()) } catch (e: NumberFormatException) { return }
                // setText re-enters this watcher with "1000000.00", and that nested call does the
                // recomputation, which is why this call returns.
                if (num>BigDecimal("1000000.00")){
                    binding.etCoinNum.setText("1000000.00")
                    return
                }

                val temp = editable.toString()
                val posDot = temp.indexOf(".")
                // posDot is -1 when there is no dot and 0 for a leading dot as in ".5"; neither
                // has decimals to trim.
                if (posDot <= 0){
                    when(priceMode){
                        "0"->{
                            updateMaxAmount(editable.toString(),binding.etCoinAmount.text.toString())
                        }
                        "1"->{
                            // In floating mode the unit price comes from etRate and coin.rate, not
                            // from this field.
                            val rate=(BigDecimal(binding.etRate.text.toString()).divide(BigDecimal("100"))+ BigDecimal("1"))* BigDecimal(coin.rate)
                            price=rate.toPlainString()
                            updateMaxAmount(price,binding.etCoinAmount.text.toString())
                        }
                    }

                    return
                }
                // Counts the digits after the dot. For "12.345", posDot is 2 and len is 3, so
                // delete(5, 6) removes the third decimal and leaves "12.34". Each delete re-enters
                // the watcher, so pasted text loses one digit per pass until two decimals remain.
                val len = temp.length - posDot - 1
                if (len > 2) {
                    editable.delete(posDot + 3, posDot + 4)
                }
                // The outer call continues with the trimmed editable after the nested call
                // returns, so etMax is computed again from the same text.
                when(priceMode){
                    "0"->{
                        updateMaxAmount(editable.toString(),binding.etCoinAmount.text.toString())
                    }
                    "1"->{
                        val rate=(BigDecimal(binding.etRate.text.toString()).divide(BigDecimal("100")) + BigDecimal("1"))* BigDecimal(coin.rate)
                        price=rate.toPlainString()
                        updateMaxAmount(price,binding.etCoinAmount.text.toString())
                    }
                }
            }
        })

        // Trade amount watcher. It follows the same steps as the price watcher but allows up to
        // eight decimals.
        binding.etCoinAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                updateConfirmButton()
            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable == null || editable.toString() == "")
                    return

                val num=try { BigDecimal(editable.toString()) } catch (e: NumberFormatException) { return }
                if (num>BigDecimal("1000000.00")){
                    binding.etCoinAmount.setText("1000000.00")
                    return
                }

                val temp = editable.toString()
                val posDot = temp.indexOf(".")
                if (posDot <= 0){
                    when(priceMode){
                        "0"->{
                          // Fixed mode: the unit price comes from etCoinNum and the amount is this
                          // text.
                          updateMaxAmount(binding.etCoinNum.text.toString(),editable.toString())
                        }
                        "1"->{
                            val rate=(BigDecimal(binding.etRate.text.toString()).divide(BigDecimal("100")) + BigDecimal("1"))* BigDecimal(coin.rate)
                            price=rate.toPlainString()
                            updateMaxAmount(price,binding.etCoinAmount.text.toString())
                        }
                    }
                    return
                }
                val len = temp.length - posDot - 1
                // For "0.123456789", posDot is 1 and len is 9, so delete(10, 11) drops the ninth
                // decimal and leaves eight.
                if (len > 8) {
                    editable.delete(posDot + 9, posDot + 10)
                }
                when(priceMode){
                    "0"->{
                        updateMaxAmount(binding.etCoinNum.text.toString(),editable.toString())
                    }
                    "1"->{
                        val rate=(BigDecimal(binding.etRate.text.toString()).divide(BigDecimal("100")) + BigDecimal("1"))* BigDecimal(coin.rate)
                        price=rate.toPlainString()
                        updateMaxAmount(price,binding.etCoinAmount.text.toString())
                    }
                }
            }
        })

        // Floating-rate watcher. The value is a percentage premium on coin.rate, limited to two
        // decimals and the range −99.99 to 99.99.
        binding.etRate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                updateConfirmButton()
            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable == null) return
                val temp = editable.toString()
                val posDot = temp.indexOf(".")
                // Input with a decimal part is trimmed to 2 decimals; every parseable rate then
                // goes on to the clamp and the recalculation below.
                if (posDot > 0) {
                    val len = temp.length - posDot - 1
                    if (len > 2) {
                        editable.delete(posDot + 3, posDot + 4)
                    }
                }
                // For example, "120" parses to 120.0, and the next check replaces the text with
                // "99.99".
                val data=editable.toString().toDoubleOrNull() ?: return
                if (data>99.99) {
                    binding.etRate.setText("99.99")
                    return
                }
                if (data<-99.99) {
                    binding.etRate.setText("-99.99")
                    return
                }


                // Reached only when no clamp applied above; a clamped value is recomputed by the
                // re-entered watcher call.
                val rate=(BigDecimal(editable.toString()).divide(BigDecimal("100")) + BigDecimal("1"))* BigDecimal(coin.rate)
                price=rate.toPlainString()
                updateMaxAmount(price,binding.etCoinAmount.text.toString())

            }
        })


        // Minimum order amount: trimmed to two decimals and capped at 1000000.00. It does not
        // affect etMax or price.
        binding.etMin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                updateConfirmButton()
            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable == null || editable.toString() == "")
                    return
                val temp = editable.toString()
                val posDot = temp.indexOf(".")
                if (posDot > 0) {
                    val len = temp.length - posDot - 1
                    if (len > 2) {
                        editable.delete(posDot + 3, posDot + 4)
                    }
                }
                try {
                    val num=BigDecimal(editable.toString())
                    if (num>BigDecimal("1000000.00")){
                        binding.etMin.setText("1000000.00")
                        return
                    }
                }catch (e:Exception){
                    // Clearing the text re-enters the watcher, which then stops at the empty
                    // check.
                    binding.etMin.setText("")
                    return
                }


            }
        })

        // etMax is also written by updateMaxAmount, so computed values pass through this cap. For
        // example, price 2000 × amount 1000 = 2000000.00 becomes 1000000.00.
        binding.etMax.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                updateConfirmButton()
            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable == null || editable.toString() == "")
                    return
                val temp = editable.toString()
                val posDot = temp.indexOf(".")
                if (posDot > 0) {
                    val len = temp.length - posDot - 1
                    if (len > 2) {
                        editable.delete(posDot + 3, posDot + 4)
                    }
                }
                try {
                    val num=BigDecimal(editable.toString())
                    if (num>BigDecimal("1000000.00")){
                        binding.etMax.setText("1000000.00")
                        return
                    }
                }catch (e:Exception){
                    binding.etMax.setText("")
                    return
                }
            }
        })


        // The time limit only affects the confirm check. Its text normally comes from
        // showBottomLimitDialog.
        binding.etLimit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                updateConfirmButton()
            }

            override fun afterTextChanged(editable: Editable?) {
                if (binding.etLimit.text.toString().isNullOrEmpty()) return
            }
        })

        // The remark has no watcher logic; its input is limited by the StringUtil filter set in
        // initView.
        binding.etRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })


    }

    /**
     * Multiplies price by amount and truncates to two decimals. For example, "7.35" × "0.5" =
     * 3.675, which becomes 3.67. Any parse failure, such as an empty amount, clears etMax. Writing
     * etMax runs its watcher, which caps the value and refreshes the confirm button.
     */
    fun updateMaxAmount(price:String,num:String) {
        try {

            var max=BigDecimal(price)* BigDecimal(num)
            max= max.setScale(2,RoundingMode.DOWN)
            binding.etMax.setText(max.toString())
        }catch (e:Exception){
            binding.etMax.setText("")
        }

    }

    /**
     * 根据数量和价格计算总金额
     */
    fun calculateTotal(num:String,price:String):String {
        // Uses the same truncating product as updateMaxAmount but returns "" on failure instead of
        // touching any view. showPwdDialog uses it for the approximate total.
        return try {
            (BigDecimal(num) * BigDecimal(price)).setScale(2, RoundingMode.DOWN).toString()
        }catch (e:Exception){
            e.printStackTrace()
            ""
        }
    }

    /**
     * Loads coins through schedulersTransformer. The first entry becomes the default coin and sets
     * the label and icon. Errors are only printed, so coin and coinList stay unset.
     */
    fun initCoinConfig(){
        val coins = ChainApp.appContext.applicationComponent.centerWalletManager().coinInfoList
        coins
            .compose(RxUtil.schedulersTransformer())
            .subscribe({ data ->
                coinList=data.accountInfo
                coin=coinList[0]
                binding.type.text=getString(coinLabel)+" "+coin.coin

                // Only BTC, ETH and USDT have icons; any other coin keeps the current image.
                when(coin.coin){
                    "BTC"->{
                        binding.symbolImage.setImageResource(R.mipmap.ic_btc)
                    }
                    "ETH"->{
                        binding.symbolImage.setImageResource(R.mipmap.ic_eth)
                    }
                    "USDT"->{
                        binding.symbolImage.setImageResource(R.mipmap.ic_usdt)
                    }
                }

                binding.tvSymbol.text=coin.coin

            }, { it.printStackTrace() })
    }

    /**
     * Builds the static UI and registers the click handlers and observers.
     */
    fun initView(item: BuyItem?) {
        // 添加 Tab
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.otc_fix_price)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.otc_change_price)))
        // The listener is added after both tabs, so the automatic selection of tab 0 does not call
        // onTabSelected. The default priceMode "0" matches that tab.
        binding.tabLayout.addOnTabSelectedListener(this)

        // Steps the rate down by one. For example, "5" becomes "4.0". setText runs the etRate
        // watcher, which clamps the value and recomputes price and etMax. A rate that does not
        // parse is ignored.
        binding.reduceImage.setOnClickListener {
            try {
                var data=binding.etRate.text.toString().toDouble()
                data-=1
                binding.etRate.setText(data.toString())
                updateConfirmButton()
            }catch (e:Exception){

            }
        }
        // Steps the rate up by one, with the same clamping through the etRate watcher.
        binding.addImage.setOnClickListener {
            try {
                var data=binding.etRate.text.toString().toDouble()
                data+=1
                binding.etRate.setText(data.toString())
                updateConfirmButton()
            }catch (e:Exception){

            }
        }

        binding.etCoinAmount.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        binding.etCoinNum.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        binding.etMin.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        binding.etMax.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        // The time limit takes whole numbers only.
        binding.etLimit.setInputType(InputType.TYPE_CLASS_NUMBER)


        binding.selectTypeLayout.setOnClickListener {

            showBottomDialog()
        }

        binding.selectCoinLayout.setOnClickListener {
            showCoinTypeDialog()
        }


        // Tapping the field opens the minutes picker; the picker writes the value into the field.
        binding.etLimit.setOnClickListener {
            showBottomLimitDialog()
        }

        // Pull-to-refresh only stops the indicator and reloads nothing.
        binding.layoutRefresh.setOnRefreshListener {
            binding.layoutRefresh.setRefreshing(false)
        }


        // The range check comes first. The password dialog appears only when a capital password is
        // known; otherwise the user is sent to set one.
        binding.btnConfirm.setOnClickListener {
            if (!validateAmountRange()) return@setOnClickListener
            if (capitalPword.isNullOrEmpty().not())
                showPwdDialog()
            else
                UserSetActivity.start(activity!!)
        }

        // Bound to the fragment lifecycle. A null account leaves capitalPword unchanged.
        AccountInfoLiveData.observe(this,Observer {
            it?.let {
                capitalPword =it.capitalPword ?: ""
            }
        }
            )

        // Tapping the price label shows an explanatory message with a single dismiss button.
        binding.tvPrice.setOnClickListener {
            SimpleDialog(activity!!).run {
                show()
                setMessage(getString(R.string.otc_price_msg))
                setButtonText(CtxUtil.getString(R.string.got_it))
                setOnButtonClickListener { dismiss() }
            }

        }

        // The !! requires StringUtil.getInputFilter to return a value here.
        val filter=StringUtil.getInputFilter()
        binding.etRemark.filters= arrayOf(filter!!)

        // Sets the initial state, which is disabled because every field is empty.
        updateConfirmButton()

    }


    /**
     * Refreshes price for the current mode, then compares the limits with BigDecimal. For example,
     * min 500 and max 200 shows tvError3 and returns false, while min 1.0 and max 1.00 passes.
     * Confirm is enabled only when both fields are non-empty, and their watchers clear text that
     * cannot be parsed.
     */
    fun validateAmountRange(): Boolean {
        minAmount=binding.etMin.text.toString()
        maxAmount=binding.etMax.text.toString()
        val tradeNum=binding.etCoinAmount.text.toString()
        when(priceMode){
            "0"->{
                price=binding.etCoinNum.text.toString()
            }
            "1"->{
                val rate=(BigDecimal(binding.etRate.text.toString()).divide(BigDecimal("100")) + BigDecimal("1"))* BigDecimal(coin.rate)
                price=rate.toPlainString()
            }
        }

        if (BigDecimal(minAmount) > BigDecimal(maxAmount)) {
            binding.tvError3.visibility=View.VISIBLE
            return  false
        }
        binding.tvError3.visibility=View.GONE
        return  true
    }

    /**
     * Bottom sheet that summarises the order and collects the payment password.
     */
    fun showPwdDialog() {

        val bottomDialog = Dialog(context, R.style.DialogTheme)
        val contentView = View.inflate(context, R.layout.popup_otc_password, null)
        bottomDialog.setContentView(contentView)
        val bottomDialogWindow = bottomDialog.window
        bottomDialogWindow!!.setGravity(Gravity.BOTTOM)
        bottomDialogWindow.setWindowAnimations(R.style.main_menu_animStyle)
        bottomDialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        bottomDialog.show()

        bottomDialog.findViewById<View>(com.pandoras.wallet.android.R.id.btn_close).setOnClickListener { bottomDialog.dismiss() }
        bottomDialog.findViewById<View>(R.id.tv_set_pw).setOnClickListener {
            UserSetActivity.start(_mActivity)
        }
        val amount=binding.etCoinAmount.text.toString()

        // Amount and symbol are joined directly, e.g. "0.5" and "BTC" give "0.5BTC".
        bottomDialog.findViewById<TextView>(R.id.tv_amount).text=amount+coin.coin
        var num=""
        // Here num is the unit price: etCoinNum in fixed mode, or the recomputed floating price.
        when(priceMode){
            "0"->{
                num=binding.etCoinNum.text.toString()
            }
            "1"->{
                val rate=(BigDecimal(binding.etRate.text.toString()).divide(BigDecimal("100")) + BigDecimal("1"))* BigDecimal(coin.rate)
                num=rate.toPlainString()
            }
        }
        // For example, amount 0.5 × price 7.35 shows "≈3.67".
        bottomDialog.findViewById<TextView>(R.id.tv_num).text="≈"+calculateTotal(amount,num)

        val etPassword = bottomDialog.findViewById<PwdInputView>(R.id.et_password)
        etPassword.setGridBackground(true)
        etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val password = editable.toString()
                // Submits when exactly six characters have been entered, then dismisses the
                // dialog.
                if (password.length == 6) {
                   submitAdvert(password)
                    bottomDialog.dismiss()

                }
            }
        })
        bottomDialog.findViewById<View>(R.id.tv_set_pw).setOnClickListener {
            UserSetActivity.start(_mActivity)
        }
    }

    /**
     * Fixed mode sends etCoinNum as the price and an empty num. Floating mode sends coin.rate as
     * the price and the multiplier as num, e.g. rate 5 gives "1.05". On success it shows a toast,
     * opens the advert detail screen by advertId, and finishes the activity. On error it shows the
     * message in layoutContent.
     */
    fun submitAdvert(pwd:String){
        var num = ""
        var price = binding.etCoinNum.text.toString()
         when(priceMode){
            "0"->{
                num = ""
            }
            "1"->{
                price=coin.rate
                num = (BigDecimal(binding.etRate.text.toString()).divide(BigDecimal(
                    "100"
                )) + BigDecimal("1")).toString()
            }
        }

        val otcByAdverts=ChainApp.appContext.applicationComponent.centerWalletManager()
            .publishOtcAdvert(currency,
                tradeType,
                coin.coin,
                payMethods,
                price,
                binding.etCoinAmount.text.toString(),
                "",
                binding.etMin.text.toString(),
                binding.etMax.text.toString(),
                binding.etLimit.text.toString(),
                binding.etRemark.text.toString(),
                priceMode,
                num,
                pwd)
        otcByAdverts
            .compose(com.dalsatix.wallet.base.utils.RxUtil.applySchedulers())
            .subscribe({ it: OTCResultData ->
                Toast.makeText(context, getString(R.string.otc_save_ok), Toast.LENGTH_SHORT).show()
                OtcAdverDetailActivity.start(context!!,it.advertId!!)
               activity!!.finish()
            },{
                ViewUtil.showMessage(binding.layoutContent, it.message ?: it.toString(), -1)
            })
    }


    /**
     * Picker for 5 to 60 minutes. Index i − 5 holds value i, so a current limit of "30" preselects
     * index 25. If the current limit is empty or out of range, index 11 is used, which is "16".
     */
    fun showBottomLimitDialog() {
        val bottomDialog = Dialog(context, R.style.DialogTheme)
        val contentView = View.inflate(context, R.layout.popup_otc_limit_type_ok, null)
        bottomDialog.setContentView(contentView)
        val typeView = LoopView(context)
        val list: MutableList<String> = mutableListOf()
        val values:MutableList<String> = mutableListOf()
        val limit=binding.etLimit.text.toString()
        var checked=11
        for (i in 5..60){
            list.add(i.toString()+getString(R.string.otc_mins))
            values.add(i.toString())
            if (limit.equals(i.toString())) {
                checked=i-5
            }
        }
        typeView.setTextSize(14.0f)
        typeView.setNotLoop()
        typeView.setItems(list)


        //设置初始位置
        typeView.setInitPosition(checked)
        // Writes the preselected value immediately, so opening the picker fills etLimit even if
        // the user cancels.
        binding.etLimit.text = values[checked]
        // Every scroll writes the value straight into etLimit; the complete button only closes the
        // dialog.
        typeView.setListener { index -> binding.etLimit.text = values[index] }
        contentView.findViewById<LinearLayout>(R.id.ly_content_view).addView(typeView)

        val bottomDialogWindow = bottomDialog.window
        bottomDialogWindow!!.setGravity(Gravity.BOTTOM)
        bottomDialogWindow.setWindowAnimations(R.style.main_menu_animStyle)
        bottomDialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        bottomDialog.show()
        contentView.findViewById<TextView>(R.id.cancel).setOnClickListener { bottomDialog.dismiss() }
        contentView.findViewById<TextView>(R.id.tv_complete).setOnClickListener {
            bottomDialog.dismiss()
        }
    }

    /**
     * Returns until the coin list has loaded. It adds one row per coin. Tapping a row updates the
     * label, icon and coin; in floating mode it also recomputes price and etMax, because only that
     * mode depends on coin.rate.
     */
    fun showCoinTypeDialog() {
        if (!::coinList.isInitialized) return
        val bottomDialog = Dialog(context, R.style.DialogTheme)
        val contentView = View.inflate(context, R.layout.popup_otc_coin_type, null)

        for (item in coinList){
            val itemView= View.inflate(context, R.layout.popup_otc_coin_type_item, null)
            itemView.findViewById<TextView>(R.id.tv_alipay).text=item.coin

            itemView.setOnClickListener {
                binding.type.text=getString(coinLabel)+" "+item.coin
                when(item.coin){
                    "BTC"->{
                        binding.symbolImage.setImageResource(R.mipmap.ic_btc)
                    }
                    "ETH"->{
                        binding.symbolImage.setImageResource(R.mipmap.ic_eth)
                    }
                    "USDT"->{
                        binding.symbolImage.setImageResource(R.mipmap.ic_usdt)
                    }
                }
                binding.tvSymbol.text=item.coin

                coin=item

                if (priceMode.equals("1")){
                    val rate=(BigDecimal(binding.etRate.text.toString()).divide(BigDecimal("100")) + BigDecimal("1"))* BigDecimal(coin.rate)
                    price=rate.toPlainString()
                    updateMaxAmount(price,binding.etCoinAmount.text.toString())
                }


                bottomDialog.dismiss()
            }
            contentView.findViewById<LinearLayout>(R.id.ly_content).addView(itemView)
        }

        bottomDialog.setContentView(contentView)

        val bottomDialogWindow = bottomDialog.window
        bottomDialogWindow!!.setGravity(Gravity.BOTTOM)
        bottomDialogWindow.setWindowAnimations(R.style.main_menu_animStyle)
        bottomDialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        bottomDialog.show()
        bottomDialog.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { bottomDialog.dismiss() }




    }


    /**
     * Selection is held in local flags seeded from payMethods with contains; the check views only
     * toggle those flags and their icons. Cancel discards the changes. Complete rebuilds
     * payMethods in the fixed order alipay, weixin_pay, bank_transfer, e.g.
     * "alipay,bank_transfer,".
     */
    fun showBottomDialog() {
        val bottomDialog = Dialog(context, R.style.DialogTheme)
        val contentView = View.inflate(context, R.layout.popup_otc_pay_type_ok, null)

        bottomDialog.setContentView(contentView)

        var selectAlipay=payMethods.contains("alipay")
        if (selectAlipay) bottomDialog.findViewById<View>(R.id.check).setBackgroundResource(R.mipmap.ic_check_v2)

        var selectWeixin=payMethods.contains("weixin_pay")
        if (selectWeixin) bottomDialog.findViewById<View>(R.id.check2).setBackgroundResource(R.mipmap.ic_check_v2)

        var selectBank=payMethods.contains("bank_transfer")
        if (selectBank) bottomDialog.findViewById<View>(R.id.check3).setBackgroundResource(R.mipmap.ic_check_v2)

        val bottomDialogWindow = bottomDialog.window
        bottomDialogWindow!!.setGravity(Gravity.BOTTOM)
        bottomDialogWindow.setWindowAnimations(R.style.main_menu_animStyle)
        bottomDialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        bottomDialog.show()
        bottomDialog.findViewById<TextView>(R.id.cancel).setOnClickListener { bottomDialog.dismiss() }

        bottomDialog.findViewById<TextView>(R.id.tv_complete).setOnClickListener {
            payMethods=""

            if (selectAlipay) {
                payMethods=payMethods+"alipay,"
                binding.ivAlipay.visibility=View.VISIBLE
            } else {
                binding.ivAlipay.visibility=View.GONE
            }

            if (selectWeixin) {
                payMethods=payMethods+"weixin_pay,"
                binding.ivWin.visibility=View.VISIBLE
            } else {
                binding.ivWin.visibility=View.GONE
            }

            if (selectBank) {
                payMethods=payMethods+"bank_transfer,"
                binding.ivBank.visibility=View.VISIBLE
            } else {
                binding.ivBank.visibility=View.GONE
            }

            // The prompt reappears when no method is chosen.
            if (!selectAlipay&&!selectWeixin&&!selectBank)
                binding.tvSelect.visibility=View.VISIBLE
            else
                binding.tvSelect.visibility=View.GONE

            // Needed because payMethods is part of the submit condition and has no watcher.
            updateConfirmButton()
            bottomDialog.dismiss()
        }

        bottomDialog.findViewById<View>(R.id.check).setOnClickListener {
            selectAlipay = !selectAlipay
            if (selectAlipay) it.setBackgroundResource(R.mipmap.ic_check_v2)
            else it.setBackgroundResource(R.mipmap.ic_checked)
        }
        bottomDialog.findViewById<View>(R.id.check2).setOnClickListener {
            selectWeixin = !selectWeixin
            if (selectWeixin) it.setBackgroundResource(R.mipmap.ic_check_v2)
            else it.setBackgroundResource(R.mipmap.ic_checked)
        }
        bottomDialog.findViewById<View>(R.id.check3).setOnClickListener {
            selectBank = !selectBank
            if (selectBank) it.setBackgroundResource(R.mipmap.ic_check_v2)
            else it.setBackgroundResource(R.mipmap.ic_checked)
        }


    }

    /**
     * 更新确认按钮状态
     */
    private fun updateConfirmButton() {
        // Checks only that fields are non-empty. The price field depends on the mode, and amount,
        // min, max, limit and payMethods must all be filled. Numeric rules are kept by the
        // watchers and by validateAmountRange.
        val canSubmit = when (priceMode) {
                "0" -> !TextUtils.isEmpty(binding.etCoinNum.text)
                "1" -> !TextUtils.isEmpty(binding.etRate.text)
            else -> false
        } && !TextUtils.isEmpty(binding.etCoinAmount.text) && !TextUtils.isEmpty(binding.etMin.text)
                && !TextUtils.isEmpty(binding.etMax.text) && !TextUtils.isEmpty(binding.etLimit.text)

                        && payMethods.length>0
        binding.btnConfirm.isEnabled=canSubmit
    }



    override fun onDestroyView() {
        super.onDestroyView()

    }

}

/*
 * Edits a buy-side OTC advert and publishes it. The activity is started with an AdvertDetail,
 * fills the form from it, loads the coin list to find the matching CoinInfo, and on confirm checks
 * min against max, asks for a six-digit password and sends the advert. priceMode picks how the
 * unit price is built: "0" takes the price typed into etCoinNum, and "1" derives it as coin.rate ×
 * (1 + etRate/100). Text watchers trim decimals, cap values at 1000000.00, rewrite etMax as price
 * × amount and re-evaluate the confirm button. coin is assigned asynchronously, so every
 * floating-price calculation depends on loadCoinConfig having found a match first.
 */
package com.dalsatix.wallet.android.features.otc.advert

import com.dalsatix.wallet.android.BR
import android.annotation.SuppressLint
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import com.dalsatix.wallet.android.data.model.AdvertDetail
import com.dalsatix.wallet.android.data.model.CoinInfo
import com.dalsatix.wallet.android.data.model.DataCoinInfo
import com.dalsatix.wallet.android.data.model.OTCResultData
import com.dalsatix.wallet.android.databinding.FragmentAdvertEditBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.center.password.UserSetActivity
import com.dalsatix.wallet.android.features.dialog.SimpleDialog
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.StringUtil
import com.dalsatix.wallet.android.widget.PwdInputView
import com.dalsatix.wallet.base.CtxUtil
import com.dalsatix.wallet.base.utils.ViewUtil
import com.weigan.loopview.LoopView

import io.reactivex.functions.Consumer

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The class is open, and advertSide, sideTitle and coinLabel are protected open, so a subclass can
 * change the side, header title and coin label while reusing the whole form. It listens to its own
 * TabLayout to switch priceMode.
 */
open class AdvertBuyEditActivity:BaseActivity(), TabLayout.OnTabSelectedListener {

    /**
     * Assigned first in onCreate. Every listener and helper below reads and writes the form
     * through it.
     */
    lateinit var binding: FragmentAdvertEditBinding

    /**
     * Passed as the side argument of publishOtcAdvert in submitAdvert.
     */
    protected open val advertSide:String = "BUY"
    /**
     * Used once as the header title in onCreate.
     */
    protected open val sideTitle = R.string.otc_buy
    /**
     * Prefixes the coin name in binding.type in fillFromDetail, loadCoinConfig and the coin
     * picker.
     */
    protected open val coinLabel = R.string.otc_buy_coin
    /**
     * Sent unchanged as the first argument of publishOtcAdvert. Nothing in this class reassigns
     * it.
     */
    private var currency:String = "CNY"
    /**
     * Updated from AccountInfoLiveData and falls back to "" when the account's capitalPword is
     * null.
     */
    var capitalPword:String = ""
    /**
     * Holds the derived floating price and is written by the watchers, checkRange, the coin picker
     * and onTabSelected. submitAdvert uses its own local price instead of this field.
     */
    var price:String = ""
    /**
     * "0" means fixed price and "1" means floating. It starts at "0" to match the first tab, and
     * only onTabSelected changes it afterwards.
     */
    var priceMode = "0"
    /**
     * Comma-terminated list built by showPayTypeDialog, for example "alipay,bank_transfer,". While
     * it is empty the confirm button stays disabled.
     */
    var payType = ""
    /**
     * Taken from the advert detail. loadCoinConfig compares it against each CoinInfo.coin to
     * choose coin.
     */
    var coinName:String = ""
    /**
     * checkRange copies the min and max text into these two fields before comparing them.
     */
    private var minTrade = ""
    private var maxTrade = ""
    private var extra = ""

    /**
     * lateinit, and set only by loadCoinConfig or by a pick in the coin dialog. Reading coin.rate
     * or coin.coin before either has run throws UninitializedPropertyAccessException.
     */
    lateinit var coin: CoinInfo

    /**
     * Assigned when the coin list arrives. showCoinTypeDialog iterates it, so opening that dialog
     * before the list loads throws.
     */
    lateinit var coinList: List<CoinInfo>

    companion object {
        // Puts the detail under the "detail" key, which is the same key onCreate reads. It always
        // launches AdvertBuyEditActivity, even when called through a subclass.
        fun start(context: Context, detail: AdvertDetail) {
            val intent = Intent(context, AdvertBuyEditActivity::class.java)
            intent.putExtra("detail",detail)
            context.startActivity(intent)
        }
    }
    /**
     * The order of steps matters. The binding must exist before fillFromDetail writes into it, and
     * fillFromDetail sets coinName before loadCoinConfig matches against it. The watchers are
     * attached last, so the prefilled values are not trimmed or capped and do not trigger
     * recalculation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding= DataBindingUtil.setContentView(this,
                R.layout.fragment_advert_edit
        )

        activityComponent.inject(this)


        // A missing or null "detail" extra throws here and the activity fails to open.
        val detail = intent?.getSerializableExtra("detail")!! as AdvertDetail

        fillFromDetail(detail)

        // Swaps the header's back icon for a close icon. Pressing back is still handled by
        // onKeyDown.
        headerView.findViewById<ImageView>(R.id.btn_header_back).setImageDrawable(CtxUtil.getDrawable(R.mipmap.ic_close))
        headerView.setTitle(getString(sideTitle))

        loadCoinConfig()

        initTextListeners()
    }

    /**
     * Every watcher refreshes the confirm button in onTextChanged. afterTextChanged then
     * normalises the text, and any setText or delete inside it re-enters the same watcher with the
     * new text.
     */
    fun initTextListeners(){
        binding.etCoinNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmButton()
            }
            // Empty or unparseable text stops at once. A value above 1000000.00 is replaced with
            // the cap, and the re-entered watcher then handles the capped text.
            override fun afterTextChanged(s: Editable?) {
               if(s != null && s.toString() != ""){
                   if((s.toString().toBigDecimalOrNull() ?: return) > BigDecimal("1000000.00")){
                       binding.etCoinNum.setText("1000000.00")
                   }else{
                       val str = s.toString()
                       // When the dot is at index 0 or absent, the else branch refreshes the max
                       // and returns. Otherwise decimals are trimmed first and the same refresh
                       // follows below, so both paths reach updateMaxAmount.
                       val i: Int = str.indexOf(".")
                       if (i > 0) {
                           // Only one character, the third decimal, is deleted, which keeps two
                           // decimals for text typed one character at a time. For "12.345", i = 2,
                           // so delete(5, 6) leaves "12.34" and the watcher fires again on the
                           // shorter text.
                           if ((str.length - i - 1) > 2) {
                               s!!.delete(i + 3, i + 4)
                           }
                       }else{
                           when(priceMode){
                               "0"->{
                                   // In fixed mode, the typed price times the amount becomes the
                                   // new max. For example, 6.5 × 2 gives "13.00".
                                   updateMaxAmount(s.toString(),binding.etCoinAmount.text.toString())
                               }
                               "1"->{
                                   // Dividing by 100 without a rounding mode cannot fail here,
                                   // because any decimal divided by 100 terminates. This step
                                   // needs etRate to hold a number and coin to be loaded.
                                   val bigDecimal = BigDecimal(binding.etRate.text.toString()).divide(BigDecimal("100")).add(BigDecimal("1"))
                                   price = BigDecimal(coin.rate).multiply(bigDecimal).toPlainString()
                                   updateMaxAmount(price,binding.etCoinAmount.text.toString())
                               }
                           }
                           return
                       }
                       when(priceMode){
                           "0"->{
                               updateMaxAmount(s.toString(),binding.etCoinAmount.text.toString())
                           }
                           "1"->{
                               val bigDecimal = BigDecimal(binding.etRate.text.toString()).divide(BigDecimal("100")).add(BigDecimal("1"))
                               price = BigDecimal(coin.rate).multiply(bigDecimal).toPlainString()
                               updateMaxAmount(price,binding.etCoinAmount.text.toString())
                           }
                       }
                   }
               }
            }
        })

        // Works like the price watcher but keeps up to eight decimals. For "0.123456789", i = 1,
        // so delete(10, 11) removes the ninth decimal.
        binding.etCoinAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmButton()
            }
            override fun afterTextChanged(s: Editable?) {
                if(s != null && s.toString() != ""){
                    if((s.toString().toBigDecimalOrNull() ?: return) > BigDecimal("1000000.00")){
                        binding.etCoinAmount.setText("1000000.00")
                    }else{
                        val str = s.toString()
                        val i: Int = str.indexOf(".")
                        if (i > 0) {
                            if ((str.length - i - 1) > 8) {
                                s!!.delete(i + 9, i + 10)
                            }
                        }else{
                            when(priceMode){
                                "0"->{
                                    // In fixed mode the max uses the price from etCoinNum together
                                    // with this new amount.
                                    updateMaxAmount(binding.etCoinNum.text.toString(), s.toString())
                                }
                                "1"->{
                                    val bigDecimal = BigDecimal(binding.etRate.text.toString()).divide(BigDecimal("100")).add(BigDecimal("1"))
                                    price = BigDecimal(coin.rate).multiply(bigDecimal).toPlainString()
                                    updateMaxAmount(price,binding.etCoinAmount.text.toString())
                                }
                            }
                            return
                        }
                        when(priceMode){
                            "0"->{
                                updateMaxAmount(binding.etCoinNum.text.toString(), s.toString())
                            }
                            "1"->{
                                val bigDecimal = BigDecimal(binding.etRate.text.toString()).divide(BigDecimal("100")).add(BigDecimal("1"))
                                price = BigDecimal(coin.rate).multiply(bigDecimal).toPlainString()
                                updateMaxAmount(price,binding.etCoinAmount.text.toString())
                            }
                        }
                    }
                }
            }
        })


        binding.etRate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmButton()
            }
            override fun afterTextChanged(s: Editable?) {
                if(s != null){
                    val str = s.toString()
                    val i: Int = str.indexOf(".")
                    // Input with a decimal part is trimmed to 2 decimals; every parseable rate then
                    // goes on to the clamp and the recalculation below.
                    if (i > 0) {
                        if ((str.length - i - 1) > 2) {
                            s!!.delete(i + 3, i + 4)
                        }
                    }
                    // An empty field, a lone "-" or a lone "." fails to parse and stops here, so
                    // nothing is recomputed until a number is present.
                    val l = s.toString().toDoubleOrNull() ?: return
                    // The rate is kept within ±99.99 percent, so the multiplier stays between
                    // 0.0001 and 1.9999. setText re-enters this watcher with the clamped text.
                    if(l > 99.99){
                        binding.etRate.setText("99.99")
                        return
                    }
                    if(l < -99.99){
                        binding.etRate.setText("-99.99")
                        return
                    }

                    // Reached only when no clamp applied above: recomputes the floating price
                    // from the rate, then refreshes the max from price × amount.
                    val bigDecimal = BigDecimal(s.toString()).divide(BigDecimal("100")).add(BigDecimal("1"))
                    // Example: a rate of "-2.5" gives a multiplier of 0.975, and with coin.rate
                    // "100" the price becomes "97.500". toPlainString keeps the product's scale
                    // and never uses exponent notation.
                    price = BigDecimal(coin.rate).multiply(bigDecimal).toPlainString()
                    updateMaxAmount(price,binding.etCoinAmount.text.toString())
                }
            }
        })
        // Keeps min to two decimals and at most 1000000.00. Text that BigDecimal rejects, such as
        // a lone ".", is cleared, and the re-entered watcher then stops at the empty check.
        binding.etMin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmButton()
            }
            override fun afterTextChanged(s: Editable?) {
                if(s != null && s.toString() != ""){
                    val str = s.toString()
                    val i: Int = str.indexOf(".")
                    if (i > 0) {
                        if ((str.length - i - 1) > 2) {
                            s!!.delete(i + 3, i + 4)
                        }
                    }
                    try {
                        if(BigDecimal(s.toString()) > BigDecimal("1000000.00")){
                            binding.etMin.setText("1000000.00")
                        }
                    }catch (e:Exception){
                        binding.etMin.setText("")
                    }

                }
            }
        })
        // Same rules as for min. updateMaxAmount also writes into this field, so a derived max
        // passes through this cap as well.
        binding.etMax.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmButton()
            }
            override fun afterTextChanged(s: Editable?) {
                if(s != null && s.toString() != "") {
                val str = s.toString()
                val i: Int = str.indexOf(".")
                if (i > 0) {
                    if ((str.length - i - 1) > 2) {
                        s!!.delete(i + 3, i + 4)
                    }
                }
                try {
                    if(BigDecimal(s.toString()) > BigDecimal("1000000.00")){
                        binding.etMax.setText("1000000.00")
                    }
                }catch (e:Exception){
                    binding.etMax.setText("")
                }
            }
            }
        })
        // Only the button refresh has an effect. afterTextChanged does nothing with the text.
        binding.etLimit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmButton()
            }
            override fun afterTextChanged(s: Editable?) {
                val str = binding.etLimit.text.toString()
                if (str.length > 0) {

                }
            }
        })

        binding.etRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        // StringUtil.inputFilter() may not return null here, because the !! would throw while the
        // listeners are being set up.
        binding.etRemark.filters = arrayOf(StringUtil.inputFilter()!!)
    }



    /**
     * Multiplies price by amount and truncates the result to two decimals with ROUND_DOWN. For
     * example, 3.333 × 3 = 9.999 gives "9.99". If either string fails to parse, such as an empty
     * amount, etMax is cleared instead. Both results go through the etMax watcher.
     */
    fun updateMaxAmount(price:String,num:String){
        try {
            val big = BigDecimal(price).multiply(BigDecimal(num))
            val value = big.setScale(2, BigDecimal.ROUND_DOWN).toString()
            binding.etMax.setText(value)
        } catch (e: Exception) {
            binding.etMax.setText("")
        }
    }

    /**
     * Uses the same truncation as updateMaxAmount but returns the text instead of writing it. On a
     * parse failure it logs and returns "", so the password dialog then shows "≈" alone.
     */
    fun calcTotal(num:String,price:String): String {

        var value = ""

        try {
            val big = BigDecimal(num).multiply(BigDecimal(price))
            value = big.setScale(2, BigDecimal.ROUND_DOWN).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return value
    }

    /**
     * The coin is only assigned when a listed entry matches coinName. If none matches, coin stays
     * uninitialised, and every later use of coin.rate or coin.coin throws. If the list fails to
     * load, the editor closes.
     */
    fun loadCoinConfig (){
        // The loop does not break, so when several entries match coinName the last one wins. A
        // match overwrites the label, icon and symbol set by fillFromDetail and sets the amount
        // hint from coin.balance. Coins other than BTC, ETH and USDT keep the icon already shown.
        ChainApp.getInstance().applicationComponent.centerWalletManager.coinInfoList
                .compose(RxUtil.schedulersTransformer())
                .subscribe(Consumer<DataCoinInfo> {

                    coinList = it.accountInfo
                    for (coinInfo in coinList) {
                        if (coinInfo.coin == coinName) {

                            coin = coinInfo

                            binding.type.setText(getString(coinLabel)+ coin.coin)
                            when (coin.coin) {
                                "BTC"-> {
                                    binding.symbolImage.setImageResource(R.mipmap.ic_btc)
                                }
                                "ETH"-> {
                                    binding.symbolImage.setImageResource(R.mipmap.ic_eth)
                                }
                                "USDT"-> {
                                    binding.symbolImage.setImageResource(R.mipmap.ic_usdt)
                                }

                            }
                            binding.tvSymbol.setText( coin.coin)
                            binding.etCoinAmount.setHint( String.format(getString(R.string.otc_sell_hint),coin.balance))

                        }
                    }
                }, Consumer<Throwable> {
                    // If the error has a message it is shown as a toast. The editor closes either
                    // way.
                    it.message?.let { msg -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show() }
                    finish()
                })

    }

    /**
     * Although the parameter is nullable, a null detail or a null detail.coin throws at the
     * coinName assignment, after the label has already been set.
     */
    fun fillFromDetail(detail :AdvertDetail? ){

        binding.type.setText(getString(coinLabel) + " " + detail?.coin)
        when (detail?.coin) {
            "BTC"-> {
                binding.symbolImage.setImageResource(R.mipmap.ic_btc)
            }
            "ETH"-> {
                binding.symbolImage.setImageResource(R.mipmap.ic_eth)
            }
            "USDT"-> {
                binding.symbolImage.setImageResource(R.mipmap.ic_usdt)
            }
        }
        binding.tvSymbol.setText( detail?.coin)
        coinName = detail!!.coin!!


        binding.etLimit.inputType = 0X000000002
        // etCoinNum receives the advert price, and etCoinAmount receives the published amount. No
        // watcher is attached yet, so these values are not trimmed or capped.
        binding.etCoinNum.setText(detail.price)
        binding.etCoinAmount.setText(detail.pubAmount)
        binding.etMin.setText(detail.minTrade)
        binding.etMax.setText(detail.maxTrade)
        binding.etLimit.setText(detail.limitTime)
        // Tab order must match onTabSelected, where position 0 means fixed and position 1 means
        // floating. The first tab added to an empty TabLayout is selected before the listener is
        // registered, so priceMode keeps its initial "0".
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.otc_fix_price)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.otc_change_price)))
        binding.tabLayout.addOnTabSelectedListener(this)
        // Lowers the rate by one through a Double, so "5" becomes "4.0". The setText call goes
        // through the etRate watcher, so -99.5 would become -100.5 and then be clamped to -99.99.
        // A rate that is not a number makes both buttons do nothing.
        binding.reduceImage.setOnClickListener {
            try {
                var price = binding.etRate.text.toString().toDouble()
                price -= 1
                binding.etRate.setText(price.toString())
                updateConfirmButton()

            }catch (e:Exception){

            }
        }
        binding.addImage.setOnClickListener {
            try {
                var price = binding.etRate.text.toString().toDouble()
                price += 1
                binding.etRate.setText(price.toString())
                updateConfirmButton()
            }catch (e:Exception){
            }
        }

        binding.etCoinAmount.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        binding.etCoinNum.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        binding.etMin.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        binding.etMax.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        binding.etLimit.inputType = 0X000000002

        binding.selectTypeLayout.setOnClickListener {
            showPayTypeDialog()
        }

        binding.selectCoinLayout.setOnClickListener {
            showCoinTypeDialog()
        }

        // Pull-to-refresh reloads nothing and only hides the spinner again.
        binding.layoutRefresh.setOnRefreshListener {
            binding.layoutRefresh.isRefreshing=false
        }
        binding.etLimit.setOnClickListener {
            showLimitTypeDialog()
        }

        // The password dialog opens only when checkRange accepts min and max.
        binding.btnConfirm.setOnClickListener {
            if (checkRange()) showPasswordDialog()
        }

        // The observer is bound to this activity's lifecycle, and a null account value leaves
        // capitalPword as it was.
        AccountInfoLiveData.observe(this, Observer {
            if (it != null) {
                capitalPword = it.capitalPword ?: ""
            }
        })

        binding.tvPrice.setOnClickListener {
            val dialog = SimpleDialog(this)
            dialog.show()
            dialog.content = getString(R.string.otc_price_msg)
            dialog.confirmText = com.dalsatix.wallet.android.util.CtxUtil.getString2(R.string.got_it)
            dialog.confirmListener = View.OnClickListener { dialog.dismiss() }
        }

        // Sets the initial button state from the prefilled fields. payType is still empty at this
        // point, so the button starts disabled until a payment type is chosen.
        updateConfirmButton()
    }



    /**
     * Also refreshes price for the current mode. The only rule it enforces is min ≤ max: with min
     * 500 and max 100, tvError3 is shown and it returns false. The button is enabled only when
     * both fields are non-empty, which keeps the BigDecimal parses from seeing empty text.
     */
    fun checkRange(): Boolean {
        minTrade = binding.etMin.text.toString()
        maxTrade = binding.etMax.text.toString()
        val num = binding.etCoinAmount.text.toString()

        when(priceMode){
            "0"->{
                price = binding.etCoinNum.text.toString()
            }
            "1"->{
                val bigDecimal = BigDecimal(binding.etRate.text.toString()).divide(BigDecimal("100"), RoundingMode.HALF_EVEN).add(BigDecimal("1"))
                price = BigDecimal(coin.rate).multiply(bigDecimal).toPlainString()
            }
        }

        val min = BigDecimal(minTrade)
        if(min > BigDecimal(maxTrade)){
            binding.tvError3.visibility = View.VISIBLE
            return false
        }
        binding.tvError3.visibility = View.GONE

        return true
    }


    /**
     * Offers 5 to 60 minutes, which is 56 entries, where index = minutes - 5. If the current text
     * matches no entry, position stays 5, which is "10". The value at that position is written
     * back as soon as the dialog opens, so an out-of-range limit such as "3" becomes "10".
     */
    fun showLimitTypeDialog() {
        val dialog = Dialog(this, R.style.DialogTheme)
        val inflate = View.inflate(this, R.layout.popup_otc_limit_type_ok, null)
        dialog.setContentView(inflate)
        val loopView = LoopView(this)
        loopView.setTextSize(14F)
        loopView.setNotLoop()

        val provinceItems = ArrayList<String>()
        val provinceValue = ArrayList<String>()

        var curTime = binding.etLimit.text.toString()
        var position = 5
        for(i in 5..60){
            provinceItems.add(i.toString()+getString(R.string.otc_mins))
            provinceValue.add(i.toString())
            if(curTime == i.toString()){
                position = i - 5
            }

        }
        loopView.setItems(provinceItems)
        loopView.setInitPosition(position)
        binding.etLimit.setText(provinceValue.get(position))

        // Every scroll writes the choice immediately. For that reason cancel and complete both
        // just dismiss, and cancel does not restore the earlier value.
        loopView.setListener { index ->
            binding.etLimit.setText(provinceValue.get(index))
        }
        val contentView = inflate.findViewById<LinearLayout>(R.id.ly_content_view)
        contentView.addView(loopView)
        val dialogWindow = dialog.window
        //设置Dialog从底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM)
        //设置Dialog的出现动画
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle)
        //设置Dialog的宽高
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        inflate.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
        }

        inflate.findViewById<TextView>(R.id.tv_complete).setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * 显示密码弹窗
     */
    @SuppressLint("SetTextI18n")
    fun showPasswordDialog() {
        val dialog = Dialog(this, R.style.DialogTheme)
        val inflate = View.inflate(this, R.layout.popup_otc_password, null)

        dialog.setContentView(inflate)

        val dialogWindow = dialog.window
        //设置Dialog从底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM)
        //设置Dialog的出现动画
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle)
        //设置Dialog的宽高
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()

        dialog.findViewById<View>(com.pandoras.wallet.android.R.id.btn_close).setOnClickListener {
            dialog.dismiss()
        }
        // num is the unit price for the current mode. Floating mode needs a numeric rate and a
        // loaded coin here. The dialog shows the amount with the coin name, and the total is
        // amount × price truncated to two decimals by calcTotal.
        var num = ""
        when(priceMode){
            "0"->{
                num = binding.etCoinNum.text.toString()
            }
            "1"->{
                val bigDecimal = BigDecimal(binding.etRate.text.toString()).divide(BigDecimal("100")).add(BigDecimal("1"))
                num = BigDecimal(coin.rate).multiply(bigDecimal).toPlainString()
            }
        }
        val tempAmount = binding.etCoinAmount.text.toString()
        dialog.findViewById<TextView>(R.id.tv_amount).setText( tempAmount + coin.coin)
        dialog.findViewById<TextView>(R.id.tv_num).setText( "≈" +  calcTotal(tempAmount,num))

        dialog.findViewById<PwdInputView>(R.id.et_password).setGridBackground(true)

        dialog.findViewById<PwdInputView>(R.id.et_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val str = s.toString()
                // Submits as soon as exactly six characters are entered, then dismisses the
                // dialog. The request runs asynchronously after the dialog has closed.
                if (str.length == 6) {
                    submitAdvert(str)
                    dialog.dismiss()
                }

            }
        })

        dialog.findViewById<View>(R.id.tv_set_pw).setOnClickListener {
            UserSetActivity.start(this)
        }

    }

    /**
     * In fixed mode it sends the etCoinNum price with an empty rate. In floating mode it sends
     * coin.rate as the price and the multiplier as the rate, so a rate of "5" is sent as "1.05".
     * On success it opens the advert's detail screen using the returned advertId, which must not
     * be null, and closes. On failure a snackbar is shown and the user must confirm and enter the
     * password again.
     */
    fun submitAdvert(pwd:String){
        var price = binding.etCoinNum.text.toString()

        var rate = ""
        when(priceMode){
            "0"->{

            }
            "1"->{
                price = coin.rate
                val bigDecimal = BigDecimal(binding.etRate.text.toString()).divide(BigDecimal("100"))
                        .add(BigDecimal("1"))
                rate = bigDecimal.toString()
            }
        }
        // Arguments are positional: currency, side, coin, payType, price, amount, an empty string,
        // min, max, limit, remark, priceMode, rate and password.
        ChainApp.getInstance().applicationComponent
                .centerWalletManager.publishOtcAdvert(currency,advertSide,coin.coin,payType,price,binding.etCoinAmount.text.toString(),"",binding.etMin.text.toString(),binding.etMax.text.toString(),binding.etLimit.text.toString(),binding.etRemark.text.toString(),priceMode,rate,pwd)
                .compose(com.dalsatix.wallet.base.utils.RxUtil.applySchedulers())
                .subscribe(Consumer<OTCResultData> {
                    Toast.makeText(this, getString(R.string.otc_save_ok),Toast.LENGTH_SHORT).show()
                    OtcAdverDetailActivity.start(this, it.advertId!!)
                    finish()

                },Consumer<Throwable> {
                    ViewUtil.showErrorSnackbar(binding.layoutContent, it.message ?: it.toString(), -1)
                })
    }

    /**
     * 显示币种dialog
     */
    @SuppressLint("SetTextI18n")
    fun showCoinTypeDialog() {
        val dialog = Dialog(this, R.style.DialogTheme)
        val inflate = View.inflate(this, R.layout.popup_otc_coin_type, null)
        for (coinInfo in coinList) {
            val item = View.inflate(this, R.layout.popup_otc_coin_type_item, null)
            val name = item.findViewById<TextView>(R.id.tv_alipay)
            name.setText( coinInfo.coin)
            item.setOnClickListener {
                binding.type.setText( getString(coinLabel)  + coinInfo.coin)
                when (coinInfo.coin) {
                    "BTC"-> {
                        binding.symbolImage.setImageResource(R.mipmap.ic_btc)
                    }
                    "ETH"-> {
                        binding.symbolImage.setImageResource(R.mipmap.ic_eth)
                    }
                    "USDT"-> {
                        binding.symbolImage.setImageResource(R.mipmap.ic_usdt)
                    }
                }
                binding.tvSymbol.setText( coinInfo.coin)
                coin = coinInfo
                if(priceMode == "1"){
                    val bigDecimal = BigDecimal(binding.etRate.text.toString()).divide(BigDecimal("100")).add(BigDecimal("1"))
                    price = BigDecimal(coin.rate).multiply(bigDecimal).toPlainString()
                    updateMaxAmount(price,binding.etCoinAmount.text.toString())
                }

                dialog.dismiss()
            }
            val contentView = inflate.findViewById<LinearLayout>(R.id.ly_content)
            contentView.addView(item)
        }
        dialog.setContentView(inflate)
        val dialogWindow = dialog.window
        //设置Dialog从底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM)
        //设置Dialog的出现动画
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle)
        //设置Dialog的宽高
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        dialog.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<View>(R.id.tv_set_pw).setOnClickListener {
            UserSetActivity.start(this)
        }
    }

    /**
     * 显示支付方式dialog
     */
    @SuppressLint("SetTextI18n")
    fun showPayTypeDialog() {
        val dialog = Dialog(this, R.style.DialogTheme)
        val inflate = View.inflate(this, R.layout.popup_otc_pay_type_ok, null)

        dialog.setContentView(inflate)
        var alipay = payType.contains("alipay")
        if(alipay){
            dialog.findViewById<View>(R.id.check).setBackgroundResource(R.mipmap.ic_check)
        }
        var weixin_pay = payType.contains("weixin_pay")
        if(weixin_pay){
            dialog.findViewById<View>(R.id.check2).setBackgroundResource(R.mipmap.ic_check)
        }
        var bank_transfer = payType.contains("bank_transfer")
        if(bank_transfer){
            dialog.findViewById<View>(R.id.check3).setBackgroundResource(R.mipmap.ic_check)
        }

        val dialogWindow = dialog.window
        //设置Dialog从底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM)
        //设置Dialog的出现动画
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle)
        //设置Dialog的宽高
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()


        dialog.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
        }

        // Rebuilds payType in a fixed order whatever the click order was. Choosing alipay and
        // bank_transfer gives "alipay,bank_transfer,". The same flags set which icons are visible
        // on the form.
        dialog.findViewById<TextView>(R.id.tv_complete).setOnClickListener {
            payType = ""
            if(alipay == true){
                payType =  payType + "alipay,"
                binding.ivAlipay.visibility = View.VISIBLE
            }else{
                binding.ivAlipay.visibility = View.GONE
            }
            if(weixin_pay == true){
                payType  = payType +"weixin_pay,"
                binding.ivWin.visibility = View.VISIBLE
            }else{
                binding.ivWin.visibility = View.GONE
            }
            if(bank_transfer == true){
                payType =  payType + "bank_transfer,"
                binding.ivBank.visibility = View.VISIBLE
            }else{
                binding.ivBank.visibility = View.GONE
            }

            // The tvSelect placeholder is shown only when no method is chosen.
            if(alipay || weixin_pay || bank_transfer){
                binding.tvSelect.visibility = View.GONE
            }else{
                binding.tvSelect.visibility = View.VISIBLE
            }

            updateConfirmButton()
            dialog.dismiss()

        }
        dialog.findViewById<View>(R.id.check).setOnClickListener {
            alipay = !alipay
            if(alipay){
                it.setBackgroundResource(R.mipmap.ic_check)
            }else{
                it.setBackgroundResource(R.mipmap.ic_uncheck)
            }
        }
        dialog.findViewById<View>(R.id.check2).setOnClickListener {
            weixin_pay = !weixin_pay
            if(weixin_pay){
                it.setBackgroundResource(R.mipmap.ic_check)
            }else{
                it.setBackgroundResource(R.mipmap.ic_uncheck)
            }
        }
        dialog.findViewById<View>(R.id.check3).setOnClickListener {
            bank_transfer = !bank_transfer
            if(bank_transfer == true){
                it.setBackgroundResource(R.mipmap.ic_check)
            }else{
                it.setBackgroundResource(R.mipmap.ic_uncheck)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * An unknown priceMode counts as not ready. Otherwise the button needs the current mode's
     * price field, the amount, min, max and limit all non-empty, plus at least one payment type.
     */
    private fun updateConfirmButton() {
        val isPriceReady = when (priceMode) {
            "0" -> !TextUtils.isEmpty(binding.etCoinNum.text)
            "1" -> !TextUtils.isEmpty(binding.etRate.text)
            else -> false
        }
        binding.btnConfirm.isEnabled = isPriceReady &&
                !TextUtils.isEmpty(binding.etCoinAmount.text) &&
                !TextUtils.isEmpty(binding.etMin.text) &&
                !TextUtils.isEmpty(binding.etMax.text) &&
                !TextUtils.isEmpty(binding.etLimit.text) &&
                payType.isNotEmpty()
    }

    /**
     * Consumes back and asks for confirmation. The cancelListener closes the dialog and finishes
     * the activity, while the confirmListener only closes the dialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK  ){
            val dialog = BaseDialogInfo(
                    title = com.dalsatix.wallet.android.util.CtxUtil.getString2(R.string.dialog_default_title),
                    content = com.dalsatix.wallet.android.util.CtxUtil.getString2(R.string.otc_give_up),
                    confirmText = com.dalsatix.wallet.android.util.CtxUtil.getString2(R.string.dialog_confirm),
                    cancelText = com.dalsatix.wallet.android.util.CtxUtil.getString2(R.string.dialog_cancel))
            dialog.cancelListener = View.OnClickListener {
                dialog.dismissDialog()
                finish()
            }

            dialog.confirmListener = View.OnClickListener {
                dialog.dismissDialog()
            }

            showDialog(this, R.layout.dialog_2buttons, BR.info, dialog)

            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    /**
     * Reads selectedTabPosition rather than the tab argument. Fixed mode recomputes the max
     * straight from the typed price and the amount.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {

        val index  = binding.tabLayout.selectedTabPosition
        when(index){
            0->{
                binding.rlFix.visibility = View.VISIBLE
                binding.rlChange.visibility = View.GONE
                priceMode = "0"
                updateConfirmButton()
                updateMaxAmount(binding.etCoinNum.text.toString(), binding.etCoinAmount.text.toString())

            }
            1->{
                binding.rlFix.visibility = View.GONE
                binding.rlChange.visibility = View.VISIBLE
                priceMode = "1"
                updateConfirmButton()
                // Switching to floating mode needs a numeric rate and a loaded coin. Otherwise
                // the price is left as it is.
                try {
                    val bigDecimal = BigDecimal(binding.etRate.text.toString()).divide(BigDecimal("100")).add(BigDecimal("1"))
                    price = BigDecimal(coin.rate).multiply(bigDecimal).toPlainString()
                    updateMaxAmount(price,binding.etCoinAmount.text.toString())
                }catch (e:Exception){
                }
            }
        }
    }


}

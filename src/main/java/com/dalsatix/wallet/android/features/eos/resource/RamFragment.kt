/*
 * Shows an EOS account's RAM usage and lets the user buy RAM with EOS or sell RAM in KB, on two
 * pager pages inflated by hand. loadResource pulls a DataResource from eosManager, and
 * showResource fills the usage bar, stores the spendable balance and the sellable amount, and
 * resets both amount fields. Text watchers trim decimals and check amounts against those stored
 * values to drive the error text and the confirm buttons. A confirm button opens a summary dialog
 * and then a password dialog; a matching password leads to submitOrder, which builds an order,
 * signs it with the owner key and pushes it, after which an RxBus event makes the fragment reload.
 */
package com.dalsatix.wallet.android.features.eos.resource

import android.app.Dialog
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.db.EosAccountInfo
import com.dalsatix.wallet.android.data.model.DataResource
import com.dalsatix.wallet.android.databinding.FragmentEosRamBinding
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.base.ViewPagerAdapter
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.features.eos.getEosAccountName
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.StringUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.hideView
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.util.extensions.showView
import com.dalsatix.wallet.android.util.extensions.signTransactionWithOwnerKey
import com.dalsatix.wallet.android.widget.PasswordView
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventEOS
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.HashMap
import timber.log.Timber

class RamFragment : BaseFragment() {

    /**
     * Buy and sell pages, inflated in onViewCreated; almost every other method reaches into them,
     * so they must be set before setupInputs, loadResource or any watcher runs.
     */
    lateinit var buyView: View
    lateinit var sellView: View

    /**
     * The single progress dialog this fragment tracks; showProgress replaces it and hideProgress
     * dismisses and clears it.
     */
    private var progressDialog3: ChainProgressDialog? = null

    lateinit var binding: FragmentEosRamBinding

    /**
     * Id-to-view map created lazily by findCachedView and emptied by clearViews.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private var selectedTab = 2

    private var ramPrice: BigDecimal = BigDecimal("16.61")
    private var minAmount: BigDecimal = BigDecimal("20")
    private var maxAmount: BigDecimal = BigDecimal("200")
    /**
     * Spendable EOS from the last showResource, already divided by 10000 in parseEos; it stays
     * zero until the first load succeeds, so before then any positive buy amount shows the error
     * text.
     */
    private var liquidBalance: BigDecimal = BigDecimal("0")

    /**
     * Holds DataResource.canbleBuy from the last load; the sell watcher compares the typed KB
     * amount times 1024 against it.
     */
    private var availableCpu: BigDecimal = BigDecimal("0")

    private var pendingAmount: BigDecimal = BigDecimal("0")

    /**
     * Holds the RxBus subscription made in onViewCreated; onDestroyView disposes it so reloads
     * stop once the view is gone.
     */
    private val disposables3 = CompositeDisposable()

    private var pendingNum: String = ""
    private var pendingName: String = ""

    /**
     * Page list handed to ViewPagerAdapter: index 0 is buy and index 1 is sell, matching the order
     * of the tab titles.
     */
    private val pageViews: ArrayList<View> = ArrayList<View>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_eos_ram, container, false)
        return binding.root
    }

    fun getLiquidBalance():BigDecimal{

        return liquidBalance
    }

    fun getAvailableCpu():BigDecimal{

        return availableCpu;
    }



    /**
     * Dismisses any current dialog first, so a second call does not leave an earlier dialog
     * showing with no reference to it.
     */
    fun showProgress(resId: Int) {
        hideProgress()
        progressDialog3 = ChainProgressDialog(_mActivity)
        progressDialog3?.setMessage(resId)
        progressDialog3?.show()
    }

    fun hideProgress() {
        progressDialog3?.dismiss()
        progressDialog3 = null
    }

    companion object {
        fun newInstance(): RamFragment {
            val fragment = RamFragment()
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buyView = View.inflate(context, R.layout.eos_buy_ram, null)
        sellView = View.inflate(context, R.layout.eos_sell_ram, null)

        // Cleared first so a recreated view does not add the two pages a second time.
        pageViews.clear()
        pageViews.add(buyView)
        pageViews.add(sellView)

        var tabs= arrayListOf(CtxUtil.getString(R.string.otc_buy),CtxUtil.getString(R.string.otc_sell))
        // ViewPagerAdapter takes the titles and the pages in matching order, so buy is the first
        // tab.
        binding.viewPager.adapter = ViewPagerAdapter(tabs,pageViews,binding.viewPager)
        binding.tabLayout.setupWithViewPager(binding.viewPager)


        binding.layoutRefresh.setColorSchemeColors(CtxUtil.getColor(R.color.chain))
        // The spinner stays on until the success or error callback in loadResource turns it off.
        binding.layoutRefresh.setOnRefreshListener {
            binding.layoutRefresh.isRefreshing = true
            loadResource()
        }

        ViewUtil.configureTabs(binding.tabLayout)


        // Must run after the pages are inflated above, because it looks up fields inside buyView
        // and sellView.
        setupInputs()

        loadResource()

        // Reloads whenever EventEOS.FRESHRESOURCE arrives, including the one pushTransaction posts
        // after a successful order; other EventEOS values are filtered out.
        RxBus.instance.listen(EventEOS::class.java)
                .compose(RxUtil.bindComposite(disposables3))
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(Predicate<EventEOS> { it == EventEOS.FRESHRESOURCE })
                .subscribe({
                    loadResource()
                },
                        {
                            Timber.e(it)
                        }
                )
    }

    /**
     * Hides the content behind the loading layout, then on success lets showResource fill the
     * views before swapping them back. On error only the refresh spinner stops, so the loading
     * layout stays visible until a later load succeeds.
     */
    fun loadResource(){
        binding.layoutLoading!!.visibility = View.VISIBLE
        binding.layoutContent!!.visibility = View.GONE
        ChainApp.instance.applicationComponent.eosManager.dataResource.compose(RxUtil.schedulersTransformer()).subscribe(
                { result ->
                    showResource(result)

                    binding.layoutLoading?.visibility = View.GONE
                    binding.layoutContent.visibility = View.VISIBLE
                    binding.layoutRefresh.isRefreshing = false
                }

                ,{
                    binding.layoutRefresh.isRefreshing = false
                }
        )
    }

    /**
     * Wires both pages: each amount field gets decimal trimming and a limit check, the buy page
     * also watches the account name, and each confirm button opens showConfirmDialog with its type
     * code.
     */
    fun setupInputs() {
        buyView.findViewById<EditText>(R.id.cpu_num).setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        buyView.findViewById<EditText>(R.id.cpu_num).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs before afterTextChanged, so the over-balance check there has the last word on
            // the button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                refreshBuyButtonState()
            }

            override fun afterTextChanged(s: Editable?) {
                // Empty text skips trimming and checking; the error is hidden and
                // refreshBuyButtonState decides the button.
                if(s != null && s.toString() != ""){
                    // EOS amounts keep at most four decimals
                    var mMaxInteger = 4
                    var tmp = s.toString()
                    var index = tmp.indexOf(".")
                    // Deletes one character after the fourth decimal; editing the Editable calls
                    // this watcher again, so longer tails shrink one step at a time. Example:
                    // typing a fifth decimal into '1.2345' gives '1.23456', with the dot at 1 and
                    // five digits after it, so delete(6, 7) drops the '6'. A value starting with
                    // '.' has index 0 and is not trimmed.
                    if(index > 0 && tmp.length - index - 1 > mMaxInteger){
                        s.delete(index+mMaxInteger + 1, index+mMaxInteger + 2)
                    }

                    // Unparsable text such as a lone '.' leaves num at zero, which passes the
                    // balance check.
                    var num = BigDecimal("0")
                    try{
                        num = BigDecimal(s.toString())
                    }
                    catch (e:Exception){

                    }
                    if(num.compareTo(getLiquidBalance()) > 0){
                        buyView.findViewById<TextView>(R.id.tv_error1).visibility = View.VISIBLE
                        buyView.findViewById<View>(R.id.btn_confirm).isEnabled = false
                    }
                    else{
                        buyView.findViewById<TextView>(R.id.tv_error1).visibility = View.GONE
                        refreshBuyButtonState()
                    }
                }
                else{
                    buyView.findViewById<TextView>(R.id.tv_error1).visibility = View.GONE
                    refreshBuyButtonState()
                }
            }
        })


        buyView.findViewById<EditText>(R.id.name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                refreshBuyButtonState()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // The account name passes through StringUtil's filter and is capped at 12 characters.
        buyView.findViewById<EditText>(R.id.name).filters = arrayOf(StringUtil.createInputFilter()!!, InputFilter.LengthFilter(12))
        // Parses the amount again at click time; an amount above the balance opens no dialog.
        buyView.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            var num = BigDecimal("0")
            try{
                num = BigDecimal(buyView.findViewById<EditText>(R.id.cpu_num).text.toString())
            }
            catch (e:Exception){

            }
            if(num.compareTo(getLiquidBalance()) <= 0){
                // "1" selects the buy branch in showConfirmDialog, submitOrder and
                // pushTransaction; any other code is handled as sell.
                showConfirmDialog("1")
            }
        }



        sellView.findViewById<EditText>(R.id.cpu_num).setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        sellView.findViewById<EditText>(R.id.cpu_num).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                refreshSellButtonState()
            }

            override fun afterTextChanged(s: Editable?) {
                if(s != null && s.toString() != ""){
                    // KB amounts keep at most three decimals
                    var mMaxInteger = 3
                    var tmp = s.toString()
                    var index = tmp.indexOf(".")
                    // Same trimming with three decimals. Example: '2.5678' has four digits after
                    // the dot at 1, so delete(5, 6) drops the '8' and leaves '2.567'.
                    if(index > 0 && tmp.length - index - 1 > mMaxInteger){
                        s.delete(index+mMaxInteger + 1, index+mMaxInteger + 2)
                    }

                    // entered in KB, compared in bytes
                    var num = BigDecimal("0")
                    try{
                        // Example: 1.5 KB becomes 1536, which is then compared with availableCpu.
                        num = BigDecimal(s.toString()).multiply(BigDecimal("1024"))
                    }
                    catch (e:Exception){

                    }
                    if(num.compareTo(getAvailableCpu()) > 0){
                        sellView.findViewById<TextView>(R.id.tv_error1).visibility = View.VISIBLE
                        sellView.findViewById<View>(R.id.btn_confirm).isEnabled = false
                    }
                    else{
                        sellView.findViewById<TextView>(R.id.tv_error1).visibility = View.GONE
                        refreshSellButtonState()
                    }
                }
                else{
                    sellView.findViewById<TextView>(R.id.tv_error1).visibility = View.GONE
                    refreshSellButtonState()
                }
            }
        })


        // Opens the sell confirmation without parsing the amount here; the button state set by the
        // watchers is what gates it.
        sellView.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            showConfirmDialog("2")
        }
    }

    /**
     * Copies a freshly loaded DataResource into the views and into the two limits the watchers
     * read, then resets both amount fields.
     */
    fun showResource(item: DataResource){
        // memory.ramQuota must be non-null here; the bar's maximum is the quota and its progress
        // is canbleBuy, both converted to Int.
        binding.pbCpu.max = BigDecimal(item.memory?.ramQuota!!).toInt()
        binding.pbCpu.progress = item.canbleBuy.toInt()
        var canUseValue = StringUtil.formatCpu(item.canbleBuy.toInt())
        var maxValue = StringUtil.formatCpu(BigDecimal(item.memory?.ramQuota!!).toInt())
        // Label reads as the canbleBuy amount over the quota, each passed through
        // StringUtil.formatCpu.
        binding.cpuRate.setText(canUseValue + "/" + maxValue)

        // Stored in the scaled form from parseEos, so the buy watcher can compare the typed EOS
        // amount with it directly.
        liquidBalance = parseEos(item.coreLiquidBalance)
        availableCpu = item.canbleBuy
        buyView.findViewById<TextView>(R.id.left_num).setText(CtxUtil.getString(R.string.eos_left) + formatEos(item.coreLiquidBalance))

        // Prefills the recipient with eosAccount from the EosAccountInfo JSON stored under
        // 'eos_token_user_manager', when that preference is non-empty.
        var json = PrefsUtil.getString("eos_token_user_manager","");
        if(json.length > 0){
            var manager = Gson().fromJson(json,EosAccountInfo::class.java)
            buyView.findViewById<EditText>(R.id.name).setText(manager.eosAccount)
        }

        sellView.findViewById<TextView>(R.id.can_cpu).setText(String.format(CtxUtil.getString(R.string.eos_can_sell),maxValue))

        // Clearing both amount fields fires their watchers, which hide the error text, so after
        // every reload the user starts from empty amounts.
        buyView.findViewById<EditText>(R.id.cpu_num).setText("")
        sellView.findViewById<EditText>(R.id.cpu_num).setText("")

        refreshBuyButtonState()
        refreshSellButtonState()
    }

    /**
     * Truncates to four decimals, then divides by 10000 keeping scale 4 with half-even rounding.
     * Example: '123456' becomes 123456.0000 and then '12.3456 EOS'. Any parse failure returns '0
     * EOS'.
     */
    fun formatEos(num:String):String{
        var result = "0 EOS"
        try{
            result = BigDecimal(num).setScale(4,BigDecimal.ROUND_DOWN).divide(BigDecimal("10000"), RoundingMode.HALF_EVEN).toString() + " EOS"
        }
        catch (e:Exception){

        }
        return result
    }

    /**
     * Same arithmetic as formatEos without the suffix; unparsable text yields 0.0000. Example:
     * '50000' gives 5.0000.
     */
    fun parseEos(num:String):BigDecimal{
        var result = BigDecimal("0.0000")
        try{
            result = BigDecimal(num).setScale(4,BigDecimal.ROUND_DOWN).divide(BigDecimal("10000"), RoundingMode.HALF_EVEN)
        }
        catch (e:Exception){

        }
        return result
    }

    /**
     * Disposes the bus subscription before the base teardown, then empties the view cache so no
     * views from the old layout are returned.
     */
    override fun onDestroyView() {
        RxBus.instance.dispose(disposables3)
        super.onDestroyView()
        clearViews()
    }

    /**
     * Bottom-anchored dialog that summarises the order. For buy it shows the EOS amount and the
     * recipient; for sell it shows the KB amount and hides the recipient row, so name stays empty.
     * The amount is read again from the field, and text that fails to parse shows as 0.
     */
    fun showConfirmDialog(type:String) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = View.inflate(context, R.layout.dialog_confirm_resource, null)
        dialog.setContentView(view)
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()
        dialog.findViewById<View>(R.id.btn_close).setOnClickListener {
            dialog.dismiss()
        }

        var price = BigDecimal("0")
        var name = ""
        if("1" == type){
            dialog.findViewById<TextView>(R.id.dialog_title).setText(CtxUtil.getString(R.string.eos_confirm_buy))
            try{
                price = BigDecimal(buyView.findViewById<EditText>(R.id.cpu_num).text.toString())
            }
            catch (e: Exception){

            }
            var priceV = "-" + price + " EOS"
            dialog.findViewById<TextView>(R.id.price).setText(priceV)


            if(price == BigDecimal("0")){
                dialog.findViewById<View>(R.id.ly1).visibility = View.GONE
            }
            else{
                dialog.findViewById<View>(R.id.ly1).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.title1).setText(CtxUtil.getString(R.string.eos_buy_num))
                dialog.findViewById<TextView>(R.id.value1).setText(price.toString() + "EOS")
            }

            dialog.findViewById<View>(R.id.ly2).visibility = View.GONE

            name = buyView.findViewById<EditText>(R.id.name).text.toString()
            dialog.findViewById<TextView>(R.id.value3).setText(name)
        }
        else{
            dialog.findViewById<TextView>(R.id.dialog_title).setText(CtxUtil.getString(R.string.eos_confirm_sell))
            try{
                price = BigDecimal(sellView.findViewById<EditText>(R.id.cpu_num).text.toString())
            }
            catch (e: Exception){

            }
            var priceV = "-" + price + " KB"
            dialog.findViewById<TextView>(R.id.price).setText(priceV)


            if(price == BigDecimal("0")){
                dialog.findViewById<View>(R.id.ly1).visibility = View.GONE
            }
            else{
                dialog.findViewById<View>(R.id.ly1).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.title1).setText(CtxUtil.getString(R.string.eos_sell_num))
                dialog.findViewById<TextView>(R.id.value1).setText(price.toString() + "KB")
            }

            dialog.findViewById<View>(R.id.ly2).visibility = View.GONE

            dialog.findViewById<View>(R.id.ly3).visibility = View.GONE
        }
        // toPlainString keeps the amount free of exponent notation so submitOrder can parse it
        // back with BigDecimal; the summary closes once the password dialog is open.
        dialog.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            showPasswordDialog(type, name,price.toPlainString())
            dialog.dismiss()
        }
    }


    /**
     * Looks up the EOS account record by wallet uid, falling back to the record found by
     * getEosAccountName(true); if neither exists the !! throws. Only input that is non-empty and
     * reported isOk by PasswordView is compared with walletShapwd: a match submits the order and
     * closes the dialog, a mismatch shows a toast and the error tip.
     */
    fun showPasswordDialog(type: String,name:String,cpu:String) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = View.inflate(context, R.layout.popup_eos_password, null)
        dialog.setContentView(view)
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()
        dialog.findViewById<View>(R.id.btn_close).setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<PasswordView>(R.id.et_password).setPasswordListener(object : PasswordView.PasswordListener {
            override fun keyEnterPress(password: String?, isOk: Boolean) {
                if (password != null && password.isNotEmpty() && isOk) {
                    var manager = ChainApp.instance.applicationComponent.database.eosAccountDao().findByWalletUid(ApiUtils.getWalletUid())
                    if(manager == null){
                        manager = ChainApp.instance.applicationComponent.database.eosAccountDao().findByWalletName(getEosAccountName(true))!!
                    }

                    if(password == manager.walletShapwd){
                        dialog.findViewById<View>(R.id.tv_error_tip).hideView()
                        submitOrder(type, name,cpu)
                        dialog.dismiss()
                    }
                    else{
                        showToast(R.string.eos_manager_password_error)
                        dialog.findViewById<View>(R.id.tv_error_tip).showView()
                    }
                } else {
                    dialog.findViewById<View>(R.id.tv_error_tip).hideView()
                }
            }

            override fun onReset() {

            }

            override fun onTextChanged(text: String?) {

            }
        })
        // Keeps the soft keyboard up as soon as the dialog shows, so the password can be typed at
        // once.
        dialog.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    /**
     * Shows progress, asks eosManager for an unsigned order, signs its transactionBody with the
     * owner key and hands the result to pushTransaction; errors hide the progress and toast the
     * message.
     */
    fun submitOrder(type:String, name:String,cpu:String){
        showProgress(R.string.loading)
        if("1" == type){
            // The buy amount is EOS times 10000 with any fraction cut off by toBigInteger.
            // Example: '1.5' gives 15000, which is sent with the 'buyram' action and the account
            // name.
            var bytesNum = BigDecimal(cpu).multiply(BigDecimal("10000"))
            var bytesNumStr = bytesNum.toBigInteger().toString()
            ChainApp.instance.applicationComponent.eosManager.createResourceOrder(name,"buyram",bytesNumStr,"").compose(RxUtil.schedulersTransformer()).subscribe(
                    { result ->

                        var signed = result.transactionBody?.signTransactionWithOwnerKey()
                        pushTransaction(signed!!, type)
                        hideProgress()
                    }

                    ,{
                        hideProgress()
                        showToast(it.message ?: it.toString())
                    }
            )
        }
        else{
            // The sell amount is KB times 1024, truncated to whole bytes. Example: '2.5' gives
            // 2560, and '0.001' gives 1.024 and so 1.
            var bytesNum = BigDecimal(cpu).multiply(BigDecimal("1024"))
            var bytesNumStr = bytesNum.toBigInteger().toString()
            ChainApp.instance.applicationComponent.eosManager.getRefundOrder(bytesNumStr).compose(RxUtil.schedulersTransformer()).subscribe(
                    { result ->

                        var signed = result.transactionBody?.signTransactionWithOwnerKey()
                        pushTransaction(signed!!, type)
                    }

                    ,{
                        hideProgress()
                        showToast(it.message ?: it.toString())
                    }
            )
        }
    }



    /**
     * Submits the signed transaction. On success it posts FRESHRESOURCE, which this fragment's own
     * bus subscription turns into loadResource, and shows a buy or sell snackbar on the content
     * layout, chosen by type; on failure it toasts the error.
     */
    fun pushTransaction(pushTran:String,type:String){

        ChainApp.instance.applicationComponent.eosManager.pushTransaction(
                pushTran
        ).compose(RxUtil.schedulersTransformer()).subscribe(
                {

                    RxBus.post(EventEOS.FRESHRESOURCE)

                    var message = if("1" == type){
                        CtxUtil.getString(R.string.eos_buy_success)
                    }
                    else{
                        CtxUtil.getString(R.string.eos_sell_success)
                    }
                    ViewUtil.showMessage(binding.layoutContent,message,Snackbar.LENGTH_SHORT)


                }
                ,{
                    showToast(it.message ?: it.toString())
                }
        )
        hideProgress()
    }
    /**
     * Buy needs both an amount and an account name; the balance check is kept in the amount
     * watcher instead.
     */
    private fun refreshBuyButtonState() {
        buyView.findViewById<View>(R.id.btn_confirm).setEnabled(
                !TextUtils.isEmpty(buyView.findViewById<EditText>(R.id.cpu_num).text)
                        && !TextUtils.isEmpty(buyView.findViewById<EditText>(R.id.name).text)
        )
    }

    /**
     * Sell needs only a non-empty amount; the limit check is kept in the sell amount watcher.
     */
    private fun refreshSellButtonState() {
        sellView.findViewById<View>(R.id.btn_confirm).setEnabled(
                !TextUtils.isEmpty(sellView.findViewById<EditText>(R.id.cpu_num).text)
        )
    }


    /**
     * Returns null when the fragment has no view. An id that resolves to null is stored as null,
     * which counts as a miss, so it is looked up again on the next call.
     */
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }

        var view: View? = viewCache!![id]

        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Called from onDestroyView so that a new view hierarchy is looked up afresh.
     */
    override fun clearViews() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

}

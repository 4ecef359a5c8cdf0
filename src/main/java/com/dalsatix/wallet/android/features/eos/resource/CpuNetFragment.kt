/*
 * Shows the account's CPU and NET resources and lets the user stake liquid balance into them or
 * redeem staked amounts, on two pages of a tabbed pager. refreshData loads a DataResource from the
 * EOS manager. bindResource fills the progress bars, caches the liquid balance and both redeemable
 * amounts, and clears the amount inputs. Text watchers check each input against those cached
 * limits and toggle the page's confirm button. A confirm opens a summary dialog, then a password
 * dialog, then submitTransaction builds, signs and pushes the order; a successful push posts
 * FRESHRESOURCE, which the fragment's own bus subscription answers with another refreshData.
 */
package com.dalsatix.wallet.android.features.eos.resource

import android.app.Dialog
import android.databinding.DataBindingUtil
import android.os.Bundle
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
import com.dalsatix.wallet.android.data.model.DataResource
import com.dalsatix.wallet.android.databinding.FragmentEosCpuBinding
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.base.ViewPagerAdapter
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.features.eos.loadAccountInfo
import com.dalsatix.wallet.android.features.eos.getEosAccountName
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.StringUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.util.extensions.show
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.util.extensions.showToastText
import com.dalsatix.wallet.android.util.extensions.signTransactionWithOwnerKey
import com.dalsatix.wallet.android.widget.PasswordView
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventEOS
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import timber.log.Timber

/**
 * CPU NET
 */
class CpuNetFragment : BaseFragment() {

    /**
     * Set in onCreateView and read by nearly every other method, so none of them may run before
     * that call.
     */
    lateinit var binding: FragmentEosCpuBinding
    /**
     * Stake page inflated in onViewCreated; its cpu_num, net_num and name inputs, error labels and
     * confirm button are looked up by id on every use rather than cached.
     */
    lateinit var sView: View
    /**
     * Redemption page, which uses the same ids as the stake page, so each lookup must go through
     * the right parent view to reach the intended control.
     */
    lateinit var rView: View
    /*Loading*/
    private var progressDialog2: ChainProgressDialog? = null
    /**
     * Holds the bus subscription made in onViewCreated; onDestroyView hands it to RxBus for
     * disposal so refresh events stop reaching a destroyed view.
     */
    private var disposables2 = CompositeDisposable()

    private var selectedTab = 2
    private var eosPrice = BigDecimal("16.61")

    private var cpuRate = BigDecimal("20")
    private var netRate = BigDecimal("200")
    /*Core liquid balance*/
    private var coreLiquidBalance = BigDecimal("0")
    /*Cpu can redemption*/
    private var cpuRedeemable = BigDecimal("0")
    /*Net can redemption*/
    private var netRedeemable = BigDecimal("0")

    private var cpuAccount:String =""
    private var netAccount:String =""

    /**
     * Only inflates the binding; pager pages and listeners are set up in onViewCreated, once the
     * root view exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_eos_cpu, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // Disposes the bus subscription first, so a FRESHRESOURCE event arriving later no longer
        // runs refreshData against the torn-down binding.
        RxBus.getInstance().dispose(disposables2)
        super.onDestroyView()
    }

    /**
     * Page list given to the pager adapter: index 0 is the stake page and index 1 the redemption
     * page, matching the order of the tab titles built below.
     */
    private var views: ArrayList<View> = ArrayList<View>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sView = View.inflate(context, R.layout.eos_staked_cpu, null)
        rView = View.inflate(context, R.layout.eos_redemption_cpu, null)
        // The list is a field and outlives the view, so it is cleared before re-adding; otherwise
        // a recreated view would keep old pages in it.
        views.clear()
        views.add(sView)
        views.add(rView)

        // Tab titles, in the same order as the pages in views.
        val list = ArrayList<String>()
        list.add(CtxUtil.instance.getString2(R.string.eos_staked))
        list.add(CtxUtil.instance.getString2(R.string.eos_redemption))
        binding.viewPager.adapter = ViewPagerAdapter(list, views, binding.viewPager)
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        binding.layoutRefresh.setColorSchemeColors(CtxUtil.instance.getColor(R.color.chain))
        // Pull-to-refresh reloads the resource; refreshData's callbacks turn the spinner off
        // again.
        binding.layoutRefresh.setOnRefreshListener {
            binding.layoutRefresh.isRefreshing = true
            refreshData()
        }
        ViewUtil.setupTabLayout(binding.tabLayout)

        // Both pages must already be inflated here because bindResource writes into sView and
        // rView; the subscription below, filtered to FRESHRESOURCE, reloads the data whenever that
        // event is posted, including after a successful push.
        refreshData()
        /*Input watcher*/
        bindInputWatchers()
        /*Listen for resource refresh*/
        RxBus.getInstance().observe(EventEOS::class.java).compose(RxUtil.bindComposite(disposables2)).subscribeOn(AndroidSchedulers.mainThread())
                .filter(Predicate<EventEOS> { eventEOS -> eventEOS == EventEOS.FRESHRESOURCE })
                .subscribe({ refreshData() }, { throwable -> Timber.e(throwable) })

    }


    /**get Resource*/
    fun refreshData() {
                // Shows the loading layout and hides the content until the request returns; on
                // success bindResource runs before the swap back, while on error only the swipe
                // spinner is stopped and the loading layout stays visible.
                binding.layoutLoading!!.visibility = View.VISIBLE
                binding.layoutContent!!.visibility = View.GONE
        ChainApp.getInstance().applicationComponent.eosManager.dataResource
                .compose(RxUtil.schedulersTransformer())
                .subscribe({ result ->
                    bindResource(result)
                    binding.layoutLoading?.visibility = View.GONE
                    binding.layoutContent.visibility = View.VISIBLE
                    binding.layoutRefresh.isRefreshing = false

                }, { throwable ->
                    binding.layoutRefresh.isRefreshing = false
                })
    }

    /**Bind resource*/
    fun bindResource(item: DataResource) {
        /*Cpu*/
        binding.valueCpu.text = "${CtxUtil.instance.getString2(R.string.eos_staked)}:${formatEos(item.cpu?.weight!!)}"
        // Expects cpu and net with weight, amount, max, available and redeemable all non-null; the
        // !! operators throw otherwise. Weight and amount go through formatEos, so a weight of
        // "12345" shows as 1.2345 EOS.
        binding.value2Cpu.text = "${CtxUtil.instance.getString2(R.string.eos_redemption_ing)}:${formatEos(item.cpu?.amount!!)}"
        // The progress bars use the raw available and max values; BigDecimal.toInt drops any
        // fraction and keeps only the low 32 bits of larger values.
        binding.pbCpu.max = BigDecimal(item.cpu?.max!!).toInt()
        binding.pbCpu.progress = BigDecimal(item.cpu?.available!!).toInt()
        // CPU figures are parsed as Long and NET figures below as Int, so a non-integer string or
        // a NET value beyond Int range throws here.
        val availableCpu = StringUtil.formatCpuTime(java.lang.Long.parseLong(item.cpu?.available))
        val maxCpu = StringUtil.formatCpuTime(java.lang.Long.parseLong(item.cpu?.max))

        binding.cpuRate.text = "$availableCpu/$maxCpu"
        /*Net*/
        binding.valueNet.text = "${CtxUtil.instance.getString2(R.string.eos_staked)}:${formatEos(item.net?.weight!!)}"
        binding.value2Net.text = "${CtxUtil.instance.getString2(R.string.eos_redemption_ing)}:${formatEos(item.net?.amount!!)}"
        binding.pbNet.max = BigDecimal(item.net?.max!!).toInt()
        binding.pbNet.progress = BigDecimal(item.net?.available!!).toInt()
        val availableNet = StringUtil.formatNetSize(java.lang.Integer.parseInt(item.net?.available))
        val maxNet = StringUtil.formatNetSize(java.lang.Integer.parseInt(item.net?.max))

        binding.netRate.text = "$availableNet/$maxNet"

        /*Core liquid balance*/
        coreLiquidBalance = parseEos(item.coreLiquidBalance)
        /*Can redemption*/
        cpuRedeemable = parseEos(item.cpu.redeemable!!)
        // These cached limits, with coreLiquidBalance above, are what the watchers and confirm
        // handlers compare against; parseEos turns raw "50000" into 5.0000, so redeeming 5 passes
        // and 5.0001 shows the error.
        netRedeemable = parseEos(item.net.redeemable!!)

        /*staked Left*/
        val leftNum = sView.findViewById<TextView>(R.id.left_num)
        // The left_num label shows the liquid balance in EOS through formatEos.
        leftNum.text = CtxUtil.instance.getString2(R.string.eos_left) + formatEos(item.coreLiquidBalance)

        /*redemption can*/
        val canCpu = rView.findViewById<TextView>(R.id.can_cpu)
        // Each redemption label fills eos_can_redemption's format argument with the formatted
        // redeemable amount.
        canCpu.text = String.format(CtxUtil.instance.getString2(R.string.eos_can_redemption), formatEos(item.cpu.redeemable))
        val canNet = rView.findViewById<TextView>(R.id.can_net)
        canNet.text = String.format(CtxUtil.instance.getString2(R.string.eos_can_redemption), formatEos(item.net.redeemable))

        /*get accountName*/
        val account = loadAccountInfo(true).eosAccount

        // Both name inputs are reset to the account from loadAccountInfo(true) on every bind,
        // replacing any name the user typed.
        sView.findViewById<EditText>(R.id.name).setText(account)
        rView.findViewById<EditText>(R.id.name).setText(account)

        // Clearing the amount fields fires their watchers; with empty text each hides its own
        // error label and the confirm buttons end up disabled.
        sView.findViewById<EditText>(R.id.cpu_num).setText("")
        sView.findViewById<EditText>(R.id.net_num).setText("")
        rView.findViewById<EditText>(R.id.cpu_num).setText("")
        rView.findViewById<EditText>(R.id.net_num).setText("")

        // Recomputed once more after all inputs are set, so both buttons reflect the final state
        // of every field.
        updateStakeButton()
        updateRedeemButton()

    }


    /**Input watch*/
    fun bindInputWatchers() {
        /*stake inputChange*/
        //cpu
        sView.findViewById<EditText>(R.id.cpu_num).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Android calls onTextChanged before afterTextChanged, so the enable done here is
        // overridden when afterTextChanged finds the total above the balance.
        sView.findViewById<EditText>(R.id.cpu_num).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateStakeButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.toString() != "") {

                    /*Keep at most four decimals*/
                    val posDot = s.indexOf(".")
                    // afterTextChanged edits the Editable itself; posDot > 0 skips text that
                    // starts with a dot. With "1.23456", posDot is 1 and there are 5 decimals, so
                    // delete(6, 7) removes the character at the fifth decimal place, giving
                    // "1.2345". The deletion re-enters this watcher, which then finds four
                    // decimals and leaves the text alone.
                    if (posDot > 0) {
                        if (s.toString().length - posDot - 1 > 4) {
                            s.delete(posDot + 1 + 4, posDot + 1 + 5)
                        }
                    }
                    // Unparsable text such as a lone "." or an empty other field leaves that
                    // amount at zero, so the check sums only what parses.
                    var cpuStakeAmount = BigDecimal("0")
                    var netStakeAmount = BigDecimal("0")
                    try {
                        cpuStakeAmount = BigDecimal(s.toString())
                    } catch (e: Exception) {

                    }
                    try {
                        netStakeAmount = BigDecimal(sView.findViewById<EditText>(R.id.net_num).text.toString())
                    } catch (e: Exception) {

                    }
                    // The sum of both stake fields is checked against the cached liquid balance:
                    // with balance 10, cpu 6 and net 5 exceed it, show tv_error1 from this field
                    // (tv_error2 from the net field) and disable confirm.
                    val totalStake = cpuStakeAmount.add(netStakeAmount)
                    if (totalStake.compareTo(getCoreLiquidBalance()) > 0) {
                        /*stake amount error*/
                        sView.findViewById<TextView>(R.id.tv_error1).visibility = View.VISIBLE
                        sView.findViewById<View>(R.id.btn_confirm).isEnabled = false
                    } else {
                        // Both error labels are hidden when the total fits, because lowering this
                        // field can also clear an over-balance first flagged from the net field.
                        sView.findViewById<TextView>(R.id.tv_error1).visibility = View.GONE
                        sView.findViewById<TextView>(R.id.tv_error2).visibility = View.GONE
                        updateStakeButton()
                    }
                } else {
                    // Empty text hides only this field's error label; a label shown by the net
                    // field stays.
                    sView.findViewById<TextView>(R.id.tv_error1).visibility = View.GONE
                    updateStakeButton()
                }
            }
        })

        // net
        sView.findViewById<EditText>(R.id.net_num).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Same checks as the CPU stake watcher, except that an over-balance total shows tv_error2.
        sView.findViewById<EditText>(R.id.net_num).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateStakeButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.toString() != "") {
                    /*Keep at most four decimals*/
                    val posDot = s.indexOf(".")
                    if (posDot > 0) {
                        if (s.toString().length - posDot - 1 > 4) {
                            s.delete(posDot + 1 + 4, posDot + 1 + 5)
                        }
                    }
                    var cpuStakeAmount = BigDecimal("0")
                    var netStakeAmount = BigDecimal("0")
                    try {
                        netStakeAmount = BigDecimal(s.toString())

                    } catch (e: Exception) {

                    }
                    try {
                        cpuStakeAmount = BigDecimal(sView.findViewById<EditText>(R.id.cpu_num).text.toString())

                    } catch (e: Exception) {

                    }
                    val totalStake = cpuStakeAmount.add(netStakeAmount)
                    if (totalStake.compareTo(getCoreLiquidBalance()) > 0) {
                        /*stake amount error*/
                        sView.findViewById<TextView>(R.id.tv_error2).visibility = View.VISIBLE
                        sView.findViewById<View>(R.id.btn_confirm).isEnabled = false
                    } else {
                        sView.findViewById<TextView>(R.id.tv_error1).visibility = View.GONE
                        sView.findViewById<TextView>(R.id.tv_error2).visibility = View.GONE
                        updateStakeButton()
                    }
                } else {
                    sView.findViewById<TextView>(R.id.tv_error2).visibility = View.GONE
                    updateStakeButton()
                }
            }
        })

        // Name edits only recompute the button; the name plays no part in the amount checks.
        sView.findViewById<EditText>(R.id.name).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateStakeButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        /*Filter*/
        sView.findViewById<EditText>(R.id.name).filters = arrayOf(StringUtil.eosNameFilter()!!, InputFilter.LengthFilter(12))
        // The name input accepts only what eosNameFilter lets through, up to 12 characters, and
        // starts with the current account.
        sView.findViewById<EditText>(R.id.name).setText(loadAccountInfo(true).eosAccount)
        // Checks the total again at click time, because the watchers run only on edits and
        // bindResource may have changed the balance since then. A total within the balance opens
        // the confirm dialog with type "1" (stake).
        sView.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            var cpuStakeAmount = BigDecimal("0")
            var netStakeAmount = BigDecimal("0")
            try {
                cpuStakeAmount = BigDecimal(sView.findViewById<EditText>(R.id.cpu_num).text.toString())
            } catch (e: Exception) {

            }
            try {
                netStakeAmount = BigDecimal(sView.findViewById<EditText>(R.id.net_num).text.toString())
            } catch (e: Exception) {

            }
            val totalStake = cpuStakeAmount.add(netStakeAmount)
            if (totalStake.compareTo(getCoreLiquidBalance()) <= 0) {
                /*Confirm dialog*/
                showConfirmDialog("1")
            }
        }

        /*Redemption inputChange*/
        //cpu
        rView.findViewById<EditText>(R.id.cpu_num).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Unlike staking, each redemption field is checked alone against its own redeemable
        // amount, not as a sum.
        rView.findViewById<EditText>(R.id.cpu_num).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateRedeemButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.toString() != "") {

                    /*Keep at most four decimals*/
                    val posDot = s.indexOf(".")
                    if (posDot > 0) {
                        if (s.toString().length - posDot - 1 > 4) {
                            s.delete(posDot + 1 + 4, posDot + 1 + 5)
                        }
                    }

                    var cpuRedeemAmount = BigDecimal("0")
                    try {
                        cpuRedeemAmount = BigDecimal(s.toString())
                    } catch (e: Exception) {

                    }
                    // With cpuRedeemable at 2.5, "3" shows tv_error1 and disables confirm, while
                    // "2.5" hides it and leaves the button to updateRedeemButton.
                    if (cpuRedeemAmount.compareTo(getCpuRedeemable()) > 0) {
                        /*Redemption amount error*/
                        rView.findViewById<TextView>(R.id.tv_error1).visibility = View.VISIBLE
                        rView.findViewById<View>(R.id.btn_confirm).isEnabled = false
                    } else {
                        rView.findViewById<TextView>(R.id.tv_error1).visibility = View.GONE
                        updateRedeemButton()
                    }
                } else {
                    rView.findViewById<TextView>(R.id.tv_error1).visibility = View.GONE
                    updateRedeemButton()
                }
            }
        })
        /*net*/
        rView.findViewById<EditText>(R.id.net_num).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Same as the CPU redemption watcher, but against netRedeemable and tv_error2.
        rView.findViewById<EditText>(R.id.net_num).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateRedeemButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.toString() != "") {

                    /*Keep at most four decimals*/
                    val posDot = s.indexOf(".")
                    if (posDot > 0) {
                        if (s.toString().length - posDot - 1 > 4) {
                            s.delete(posDot + 1 + 4, posDot + 1 + 5)
                        }
                    }

                    var netRedeemAmount = BigDecimal("0")
                    try {
                        netRedeemAmount = BigDecimal(s.toString())
                    } catch (e: Exception) {

                    }

                    if (netRedeemAmount.compareTo(getNetRedeemable()) > 0) {
                        /*Redemption amount error*/
                        rView.findViewById<TextView>(R.id.tv_error2).visibility = View.VISIBLE
                        rView.findViewById<View>(R.id.btn_confirm).isEnabled = false
                    } else {
                        rView.findViewById<TextView>(R.id.tv_error2).visibility = View.GONE
                        updateRedeemButton()
                    }
                } else {
                    rView.findViewById<TextView>(R.id.tv_error2).visibility = View.GONE
                    updateRedeemButton()
                }
            }
        })
        // Name edits only recompute the redemption button.
        rView.findViewById<EditText>(R.id.name).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateRedeemButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        /*Filter*/
        rView.findViewById<EditText>(R.id.name).filters = arrayOf(StringUtil.eosNameFilter()!!, InputFilter.LengthFilter(12))
        rView.findViewById<EditText>(R.id.name).setText(loadAccountInfo(true).eosAccount)
        // Both amounts must be within their own limits at click time; type "2" is treated as
        // redemption by showConfirmDialog and submitTransaction, which only single out "1".
        rView.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            var cpuRedeemAmount = BigDecimal("0")
            var netRedeemAmount = BigDecimal("0")
            try {
                cpuRedeemAmount = BigDecimal(rView.findViewById<EditText>(R.id.cpu_num).text.toString())
            } catch (e: Exception) {

            }
            try {
                netRedeemAmount = BigDecimal(rView.findViewById<EditText>(R.id.net_num).text.toString())
            } catch (e: Exception) {

            }
            if (cpuRedeemAmount.compareTo(getCpuRedeemable()) <= 0 && netRedeemAmount.compareTo(getNetRedeemable()) <= 0) {
                showConfirmDialog("2")
            }
        }
    }

    /**
     * Enabled when at least one amount field has text and the name is non-empty. It does not
     * compare with the balance, so the watchers disable the button again afterwards when the total
     * is too high.
     */
    private fun updateStakeButton() {
        val btnConfirm = sView.findViewById<View>(R.id.btn_confirm)

        btnConfirm.isEnabled = (!TextUtils.isEmpty(sView.findViewById<EditText>(R.id.net_num).text)
                || !TextUtils.isEmpty(sView.findViewById<EditText>(R.id.cpu_num).text))
         && !TextUtils.isEmpty(sView.findViewById<EditText>(R.id.name).text)
    }

    /**
     * Same rule as updateStakeButton, applied to the redemption page's fields.
     */
    private fun updateRedeemButton() {
        val btnConfirm = rView.findViewById<View>(R.id.btn_confirm)

        btnConfirm.isEnabled =
                (!TextUtils.isEmpty(rView.findViewById<EditText>(R.id.net_num).text)
                            || !TextUtils.isEmpty(rView.findViewById<EditText>(R.id.cpu_num)
                        .text)) &&
                        !TextUtils.isEmpty(rView.findViewById<EditText>(R.id.name).text)
    }

    /*CPU and NET Confirm*/
    fun showConfirmDialog(type: String) {
        // Bottom-anchored dialog; setLayout(-1, -2) means MATCH_PARENT width and WRAP_CONTENT
        // height.
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = View.inflate(context, R.layout.dialog_confirm_resource, null)
        dialog.setContentView(view)
        val window = dialog.window
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.main_menu_animStyle)
        window.setLayout(-1, -2)
        dialog.show()

        dialog.findViewById<View>(R.id.btn_close).setOnClickListener { dialog.dismiss() }

        // Amounts are parsed again from the page chosen by type; empty or unparsable text stays
        // zero.
        var cpuNum = BigDecimal("0")
        var netNum = BigDecimal("0")
        var accountName = ""
        if (type == "1") {
            dialog.findViewById<TextView>(R.id.dialog_title).text = CtxUtil.instance.getString2(R.string.eos_confirm_staked)
            try {
                cpuNum = BigDecimal(sView.findViewById<EditText>(R.id.cpu_num).text.toString())
            } catch (e: Exception) {

            }
            try {
                netNum = BigDecimal(sView.findViewById<EditText>(R.id.net_num).text.toString())
            } catch (e: Exception) {

            }
            // Staking shows the total as outgoing, so cpu 1.5 and net 0.25 give "-1.75 EOS";
            // redemption below uses "+".
            dialog.findViewById<TextView>(R.id.price).text = "-" + cpuNum.add(netNum) + " EOS"
            // BigDecimal equals also compares scale, so only input parsed as "0" or left at the
            // default hides the row; "0.00" keeps the row showing 0.00EOS.
            if (cpuNum == BigDecimal("0")) {
                dialog.findViewById<View>(R.id.ly1).visibility = View.GONE
            } else {
                dialog.findViewById<View>(R.id.ly1).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.title1).text = CtxUtil.instance.getString2(R.string.eos_cpu_staked)
                dialog.findViewById<TextView>(R.id.value1).text = "$cpuNum" + "EOS"
            }
            if (netNum == BigDecimal("0")) {
                dialog.findViewById<View>(R.id.ly2).visibility = View.GONE
            } else {
                dialog.findViewById<View>(R.id.ly2).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.title2).text = CtxUtil.instance.getString2(R.string.eos_net_staked)
                dialog.findViewById<TextView>(R.id.value2).text = "$netNum" + "EOS"
            }
            // The account name is captured now and passed on unchanged, so later edits to the
            // input do not reach this order.
            accountName = sView.findViewById<EditText>(R.id.name).text.toString()
            dialog.findViewById<TextView>(R.id.value3).text = accountName
        } else {
            dialog.findViewById<TextView>(R.id.dialog_title).text = CtxUtil.instance.getString2(R.string.eos_confirm_redemption)
            try {
                cpuNum = BigDecimal(rView.findViewById<EditText>(R.id.cpu_num).text.toString())
            } catch (e: Exception) {

            }
            try {
                netNum = BigDecimal(rView.findViewById<EditText>(R.id.net_num).text.toString())
            } catch (e: Exception) {

            }
            // Redemption shows the total as incoming, with the same per-row hiding as staking.
            dialog.findViewById<TextView>(R.id.price).text = "+" + cpuNum.add(netNum).toString() + " EOS"
            if (cpuNum == BigDecimal("0")) {
                dialog.findViewById<View>(R.id.ly1).visibility = View.GONE
            } else {
                dialog.findViewById<View>(R.id.ly1).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.title1).text = CtxUtil.instance.getString2(R.string.eos_cpu_redemption)
                dialog.findViewById<TextView>(R.id.value1).text = "$cpuNum" + "EOS"

            }
            if (netNum == BigDecimal("0")) {
                dialog.findViewById<View>(R.id.ly2).visibility = View.GONE
            } else {
                dialog.findViewById<View>(R.id.ly2).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.title2).text = CtxUtil.instance.getString2(R.string.eos_net_redemption)
                dialog.findViewById<TextView>(R.id.value2).text = "$netNum" + "EOS"
            }
            accountName = rView.findViewById<EditText>(R.id.name).text.toString()
            dialog.findViewById<TextView>(R.id.value3).text = accountName
        }
        // Passes the values captured above to the password dialog; cpu goes through toPlainString
        // and net through toString, and submitTransaction parses both back with BigDecimal.
        dialog.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            showPasswordDialog(type, accountName, cpuNum.toPlainString(), netNum.toString())
            dialog.dismiss()
        }
    }

    /*Password confirm*/
    fun showPasswordDialog(type: String, name: String, cpu: String, net: String) {
        // Same bottom-anchored, full-width layout as the confirm dialog.
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = View.inflate(context, R.layout.popup_eos_password, null)
        dialog.setContentView(view)
        val window = dialog.window
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.main_menu_animStyle)
        window.setLayout(-1, -2)
        dialog.show()
        dialog.findViewById<View>(R.id.btn_close).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<PasswordView>(R.id.et_password).setPasswordListener(object : PasswordView.PasswordListener {
            override fun keyEnterPress(pas: String?, ischeck: Boolean) {
                // Only a non-empty entry with ischeck set is checked; anything else just hides the
                // error tip.
                if (pas != null && pas.isNotEmpty() && ischeck) {
                    // Looks the account up by the current wallet id, falling back to
                    // getEosAccountName(true); if both lookups return null, the !! throws.
                    val accountEntity = ChainApp.getInstance().applicationComponent.database.eosAccountDao().findByWalletUid(ApiUtils.getCurrentWalletId())
                            ?: ChainApp.getInstance().applicationComponent.database.eosAccountDao().findByWalletName(getEosAccountName(true))!!

                    // The entered text is compared as-is with the stored walletShapwd. On a match
                    // the order is submitted before this dialog closes.
                    if (pas == accountEntity.walletShapwd) {
                        dialog.findViewById<View>(R.id.tv_error_tip).hide()
                        submitTransaction(type, name, cpu, net)
                        dialog.dismiss()
                        dialog.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                    } else {
                        // On a mismatch the dialog stays open with a toast and the error tip, so
                        // the user can retry.
                        this@CpuNetFragment.showToast(R.string.eos_manager_password_error)
                        dialog.findViewById<View>(R.id.tv_error_tip).show()
                    }
                } else {
                    dialog.findViewById<View>(R.id.tv_error_tip).hide()
                }
            }

            override fun onReset() {
            }

            override fun onTextChanged(jumpStart: String?) {

            }
        })
        // The keyboard is requested when the dialog opens; the success path hides it again.
        dialog.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

    }

    /*Submit CPU NET*/
    fun submitTransaction(type: String, userName: String, cpu: String, net: String) {
        // The progress dialog shown here is dismissed by either error handler below or by
        // pushTransaction.
        showLoading(R.string.loading)
        // Amounts go into the order in integer units of 0.0001 EOS: "1.2345" becomes "12345" and
        // "0.5" becomes "5000"; toBigInteger drops any digits beyond four decimals.
        val cpuStr = BigDecimal(cpu).multiply(BigDecimal("10000")).toBigInteger().toString()
        val netStr = BigDecimal(net).multiply(BigDecimal("10000")).toBigInteger().toString()
        // Type "1" creates a stake order and any other value an unstake order. Each result's
        // transactionBody is signed with the owner key and pushed; the !! throws if that body or
        // its signature is null.
        if ("1" == type) {
            val manager = ChainApp.getInstance().applicationComponent.eosManager
            manager.createStakeOrder(userName, cpuStr, netStr)
                    .compose(RxUtil.schedulersTransformer())
                    .subscribe({ eosOrderTx -> pushTransaction(eosOrderTx.transactionBody?.signTransactionWithOwnerKey()!!, type) }
                    ) { throwable ->
                        dismissLoading()
                        // An error without a message falls back to the generic commit failure text.
                        showToastText(throwable.message ?: CtxUtil.instance.getString2(R.string.prompt_commit_failed))
                    }
        } else {
            val manager = ChainApp.getInstance().applicationComponent.eosManager
            manager.createUnstakeOrder(userName, cpuStr, netStr)
                    .compose(RxUtil.schedulersTransformer())
                    .subscribe({ eosOrderTx -> pushTransaction(eosOrderTx.transactionBody?.signTransactionWithOwnerKey()!!, type) }
                    ) { throwable ->
                        dismissLoading()
                        // The unstake error path shows a toast and also an error message over the
                        // content layout.
                        showToastText(throwable.message ?: CtxUtil.instance.getString2(R.string.prompt_commit_failed))
                        ViewUtil.showErrorMessage(binding.layoutContent, CtxUtil.instance.getString2(R.string.prompt_commit_failed), -1)
                    }
        }
    }

    /**commit*/
    fun pushTransaction(pushTran: String, type: String) {
        // On success, posts FRESHRESOURCE, which this fragment's subscription answers with
        // refreshData, then shows the stake or redemption success message. Errors show the
        // throwable's message, or the generic commit failure text if it has none.
        ChainApp.getInstance().applicationComponent.eosManager.pushTransaction(pushTran).compose(RxUtil.schedulersTransformer())
                .subscribe({
                    RxBus.post(EventEOS.FRESHRESOURCE)
                    val message: String
                    if ("1" == type) {
                        message = CtxUtil.instance.getString2(R.string.eos_staked_success)
                    } else {
                        message = CtxUtil.instance.getString2(R.string.eos_redemption_success)
                    }
                    ViewUtil.showSuccessMessage(binding.layoutContent, message, -1)
                }) { throwable -> ViewUtil.showErrorMessage(binding.layoutContent, throwable.message ?: CtxUtil.instance.getString2(R.string.prompt_commit_failed), -1) }
        dismissLoading()
    }

    /**
     * Dismisses any dialog still held first, so at most one progress dialog is referenced at a
     * time.
     */
    fun showLoading(msg: Int) {
        dismissLoading()
        progressDialog2 = ChainProgressDialog(_mActivity)
        progressDialog2?.let {
            it.setMessageRes(msg)
            it.showDialog()
        }
    }

    /**
     * Nulling the field makes repeated calls harmless no-ops.
     */
    override fun dismissLoading() {
        progressDialog2?.dismissDialog()
        progressDialog2 = null
    }

    /*Amounts come in units of 0.0001 EOS*/
    fun formatEos(num: String): String {
        // setScale(4) before dividing keeps the result at scale 4, with HALF_EVEN for digits
        // beyond it: "12345" gives "1.2345 EOS" and "1" gives "0.0001 EOS". Text BigDecimal cannot
        // parse gives "0 EOS".
        return try {
            BigDecimal(num)
                    .setScale(4, BigDecimal.ROUND_DOWN)
                    .divide(BigDecimal("10000"), RoundingMode.HALF_EVEN).toString() + " EOS"
        } catch (e: Exception) {
            "0 EOS"
        }

    }

    /**
     * Same conversion as formatEos without the suffix; unparsable text yields 0.0000, which makes
     * any positive input exceed that limit.
     */
    fun parseEos(num: String): BigDecimal {
        try {
            return BigDecimal(num).setScale(4, BigDecimal.ROUND_DOWN).divide(BigDecimal("10000"), RoundingMode.HALF_EVEN)
        } catch (e: Exception) {
            return BigDecimal("0.0000")
        }
    }

    /**
     * Cached limits read by the watchers and confirm handlers; they stay zero until the first
     * successful bindResource.
     */
    fun getCoreLiquidBalance(): BigDecimal {
        return coreLiquidBalance
    }

    fun getCpuRedeemable(): BigDecimal {
        return cpuRedeemable
    }

    fun getNetRedeemable(): BigDecimal {
        return netRedeemable
    }

    companion object {

        /**
         * Creates the fragment with no arguments; all of its data is loaded after its view is
         * created.
         */
        fun newInstance(): CpuNetFragment {
            return CpuNetFragment()
        }
    }


}

/*
 * Lists the user's payment addresses in three ListViews, split by the payment keys weixin_pay,
 * alipay and bank_transfer, and lets the user confirm a selection. Launch settings live in
 * companion fields set by start(), and the "type" and "typeId" extras carry dash-joined kinds and
 * ids to preselect. Every onResume refetches the addresses and rebuilds the adapters. The confirm
 * button turns the first selected item of each list back into the same dash format and posts it in
 * a PayTypeEvent on RxBus before finishing. When not on first load, a PayTypeChanged.FRESH event
 * pushes the shared selectedId into each shown adapter.
 */
package com.dalsatix.wallet.android.features.otc.paytype

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.PayAddress
import com.dalsatix.wallet.android.data.model.PayAddressData
import com.dalsatix.wallet.android.data.model.PayTypeEvent
import com.dalsatix.wallet.android.databinding.ActivityPaytypeSelectBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.PayTypeChanged
import com.dalsatix.wallet.base.utils.RxUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SelectPayTypeActivity : BaseActivity() {

    override fun getHeaderTitle(): String {
        return getString(R.string.otc_account_address)
    }

    lateinit var binding: ActivityPaytypeSelectBinding
    /**
     * adapter backs the weixin_pay list, adapter2 the alipay list and adapter3 the bank list; each
     * is assigned only when its list is non-empty, so code touching them first checks that list.
     */
    lateinit var adapter: PayTypeAdapter
    lateinit var adapter2: PayTypeAdapter
    lateinit var adapter3: PayTypeAdapter
    private var type = ""
    private var typeId = ""
    /**
     * Ids to preselect per kind, passed to each PayTypeAdapter; "-1" remains when the extras name
     * no item of that kind.
     */
    private var winId = "-1"
    private var alipayId = "-1"
    private var bankId = "-1"
    private var payTypeChangedDisposable: Disposable? = null

    /**
     * Replaced with fresh filtered lists on every load; the confirm button reads the isSelect
     * flags of whatever lists are current.
     */
    var winList = ArrayList<PayAddress>()
    var alipayList = ArrayList<PayAddress>()
    var bankList = ArrayList<PayAddress>()

    /**
     * These values must equal PayAddress.payment exactly for filterByPayment to match, and are
     * also searched for inside payTypes.
     */
    private val alipayKey = "alipay"
    private val weixinKey = "weixin_pay"
    private val bankKey = "bank_transfer"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_paytype_select)
        activityComponent.inject(this)
        type = intent.getStringExtra("type")
        typeId = intent.getStringExtra("typeId")
        if (type.isNotEmpty()) {
            // Example: type "-win-bank" with typeId "-3-7" splits into ["", "win", "bank"] and
            // ["", "3", "7"], setting winId to "3" and bankId to "7" while alipayId stays "-1".
            val types = type.split("-")
            val typeIds = typeId.split("-")

            // both strings start with "-", so index 0 is always empty
            for (i in 1 until types.size) {
                val t = types[i]
                // Kind names other than win, alipay and bank are skipped.
                when (t) {
                    "win" -> winId = typeIds[i]
                    "alipay" -> alipayId = typeIds[i]
                    "bank" -> bankId = typeIds[i]
                }
            }
        }
        if (selectable) {
            binding.btnConfirm.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Kinds are appended in the fixed order win, alipay, bank. Example: win item 3
                    // and bank item 7 selected gives result "-win-bank" and resultId "-3-7", the
                    // same format parsed in onCreate.
                    var result = ""
                    var resultId = ""
                    val sparr = ArrayList<PayAddress>()
                    if (hasSelected(winList)) {
                        result += "-win"
                        // Cannot be null, since hasSelected just found a selected item in the same
                        // list.
                        val sp = getSelected(winList)!!
                        sparr.add(sp)
                        resultId += "-${sp.id}"
                    }
                    if (hasSelected(alipayList)) {
                        result += "-alipay"
                        val sp = getSelected(alipayList)!!
                        sparr.add(sp)
                        resultId += "-${sp.id}"

                    }
                    if (hasSelected(bankList)) {
                        result += "-bank"
                        val sp = getSelected(bankList)!!
                        sparr.add(sp)
                        resultId += "-${sp.id}"

                    }
                    Intent().run {
                        putExtra("type", result)
                        putExtra("typeId", resultId)
                        // The selection reaches the caller through this RxBus event, carrying the
                        // ids, the kinds and the selected objects.
                        RxBus.getInstance().post(PayTypeEvent(resultId, result, sparr))
                        finish()
                    }
                }
            })
            // Only later launches listen for refresh events; a first-load launch never subscribes.
            if (!firstLoad) {
                // The subscription is disposed when the activity is destroyed.
                payTypeChangedDisposable = RxBus.getInstance().observe(PayTypeChanged::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object :Consumer<PayTypeChanged>{
                    override fun accept(t: PayTypeChanged?) {
                        // Other PayTypeChanged values are ignored. The emptiness checks keep the
                        // lateinit adapters from being read before populateAdapters assigned them.
                        if (t == PayTypeChanged.FRESH) {
                            if (winList.isNotEmpty()) {
                                // All three adapters get the same companion selectedId, not the
                                // per-kind ids parsed from the extras.
                                adapter.selectedId = selectedId
                                adapter.notifyDataSetChanged()
                            }
                            if (alipayList.isNotEmpty()) {
                                adapter2.selectedId = selectedId
                                adapter2.notifyDataSetChanged()
                            }
                            if (bankList.isNotEmpty()) {
                                adapter3.selectedId = selectedId
                                adapter3.notifyDataSetChanged()
                            }
                        }
                    }

                })
            }
        } else {
            binding.btnConfirm.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate also picks up addresses added through
        // AddPayAddressActivity once the user returns.
        loadPayAddresses()
    }

    override fun onDestroy() {
        payTypeChangedDisposable?.dispose()
        payTypeChangedDisposable = null
        super.onDestroy()
    }

    private fun loadPayAddresses() {
        // Failures go to InitDataErrorConsumer and are dropped, so neither branch below runs and
        // the views keep their current visibility.
        ChainApp.instance.applicationComponent.centerWalletManager.getPaymentAddresses()
            .compose(RxUtil.applySchedulers())
            .subscribe(object :Consumer<PayAddressData>{
                override fun accept(t: PayAddressData?) {
                    // An empty list shows the no-data view; either way the loading layout is
                    // hidden once data arrives.
                    if (t!!.list!!.isEmpty()) {
                        binding.rlNoData.visibility = View.VISIBLE
                        binding.layoutLoading!!.visibility = View.GONE
                        binding.svList.visibility = View.GONE
                    } else {
                        binding.rlNoData.visibility = View.GONE
                        binding.layoutLoading!!.visibility = View.GONE
                        binding.svList.visibility = View.VISIBLE
                        populateAdapters(t.list!!)
                    }
                }
            }, InitDataErrorConsumer.instance)
    }

    /**
     * Each kind is processed only if its key occurs in payTypes; a skipped kind keeps its previous
     * list and section visibility. Each processed kind gets a new adapter built with its
     * preselected id.
     */
    fun populateAdapters(plist: ArrayList<PayAddress>) {
        if (payTypes.contains(weixinKey)) {
            winList = filterByPayment(weixinKey, plist)
            if (winList.isNotEmpty()) {
                binding.rlWin.visibility = View.VISIBLE
                adapter = PayTypeAdapter(this, winList, winId, selectable)
                binding.lvList1.adapter = adapter
                binding.lvList1.choiceMode = ListView.CHOICE_MODE_SINGLE
                // Run after the adapter is attached, since adjustListHeight reads rows through
                // view.adapter.
                adjustListHeight(binding.lvList1)
            } else {
                binding.rlWin.visibility = View.GONE
            }
        }
        if (payTypes.contains(alipayKey)) {
            alipayList = filterByPayment(alipayKey, plist)
            if (alipayList.isNotEmpty()) {
                binding.rlAlipay.visibility = View.VISIBLE
                adapter2 = PayTypeAdapter(this, alipayList, alipayId, selectable)
                binding.lvList2.adapter = adapter2
                binding.lvList2.choiceMode = ListView.CHOICE_MODE_SINGLE
                adjustListHeight(binding.lvList2)
            } else {
                binding.rlAlipay.visibility = View.GONE
            }
        }
        if (payTypes.contains(bankKey)) {
            bankList = filterByPayment(bankKey, plist)
            if (bankList.isNotEmpty()) {
                binding.rlBank.visibility = View.VISIBLE
                adapter3 = PayTypeAdapter(this, bankList, bankId, selectable)
                binding.lvList3.adapter = adapter3
                binding.lvList3.choiceMode = ListView.CHOICE_MODE_SINGLE
                adjustListHeight(binding.lvList3)
            } else {
                binding.rlBank.visibility = View.GONE
            }
        }
    }

    /**
     * Sets the list's height to the sum of its rows plus padding and dividers. Example: three rows
     * of 120 px with 2 px dividers give 100 + 360 + 2 * 2 = 464 px; a single 120 px row gives 80 +
     * 120 = 200 px.
     */
    private fun adjustListHeight(view: ListView) {
        val adapter = view.adapter ?: return
        var totalHeight = 80
        val count = adapter.count
        if (count > 1) {
            totalHeight = 100
        }
        // The companion flag is true only for the duration of these throwaway getView calls.
        isMeasuring = true
        for (i in 0 until count) {
            val itemView: View = adapter.getView(i, null, view)
            // measure(0, 0) passes an UNSPECIFIED spec on both axes, so each row reports its
            // natural height.
            itemView.measure(0, 0)
            totalHeight += itemView.measuredHeight
        }
        isMeasuring = false
        val layoutParams: ViewGroup.LayoutParams = view.layoutParams
        layoutParams.height =
            totalHeight + view.dividerHeight * (adapter.count - 1)
        view.layoutParams = layoutParams
    }

    /**
     * Linear scan of the isSelect flags; false for an empty list.
     */
    fun hasSelected(list: ArrayList<PayAddress>): Boolean {
        for (p in list) {
            if (p.isSelect) return true
        }
        return false
    }

    /**
     * Returns the first selected item, so if several are flagged only the earliest is used; null
     * when none is.
     */
    fun getSelected(list: ArrayList<PayAddress>): PayAddress? {
        for (p in list) {
            if (p.isSelect) return p
        }
        return null
    }

    companion object {

        /**
         * Only adjustListHeight changes this, and it stays true only while rows are being
         * measured.
         */
        var isMeasuring = false
            private set

        /**
         * Companion fields are process-wide and outlive each activity instance. start() overwrites
         * firstLoad, selectable and payTypes; isFromLegal and selectedId are not touched there.
         */
        var firstLoad = true
        var isFromLegal = false
        var selectable = true
        var selectedId = "-1"
        /**
         * Dash-joined payment keys, tested with contains rather than split.
         */
        var payTypes="alipay-weixin_pay-bank_transfer"

        /**
         * Writes the companion settings before starting the activity, so the new instance reads
         * them in onCreate. type and typeId must use the "-kind-kind" and "-id-id" form parsed
         * there.
         */
        fun start(
            context: Context,
            type: String,
            typeId: String,
            firstLoad: Boolean,
            selectable: Boolean,
            payType: String?
        ) {
            SelectPayTypeActivity.firstLoad = firstLoad
            this.selectable = selectable
            payTypes = if (payType == null) "alipay-weixin_pay-bank_transfer" else "alipay-weixin_pay-bank_transfer"
            val intent = Intent(context, SelectPayTypeActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("typeId", typeId)
            context.startActivity(intent)
        }
    }

    /**
     * Public method taking a View, the signature a layout onClick attribute requires; opens the
     * add dialog.
     */
    fun onClick(view: View) {
        showAddTypeDialog()
    }

    /**
     * Shows a full-width dialog anchored to the bottom. Each option starts AddPayAddressActivity
     * with the matching payment key and then dismisses the dialog.
     */
    fun showAddTypeDialog() {
        val dialog = Dialog(this, R.style.DialogTheme)
        val view: View = View.inflate(this, R.layout.popup_otc_pay_type_add, null)
        dialog.setContentView(view)
        val dialogWindow = dialog.window
        dialogWindow.setGravity(Gravity.BOTTOM)
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle)
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        dialog.findViewById<View>(R.id.tv_alipay).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                AddPayAddressActivity.start(this@SelectPayTypeActivity, alipayKey)
                dialog.dismiss()
            }
        })
        dialog.findViewById<View>(R.id.tv_win).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                AddPayAddressActivity.start(this@SelectPayTypeActivity, weixinKey)
                dialog.dismiss()
            }
        })
        dialog.findViewById<View>(R.id.tv_bank).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                AddPayAddressActivity.start(this@SelectPayTypeActivity, bankKey)
                dialog.dismiss()
            }
        })
    }
    /**
     * Keeps only items whose payment equals type exactly, in input order; returns a new list,
     * empty when nothing matches.
     */
    fun filterByPayment(type:String, pList : ArrayList<PayAddress>):ArrayList<PayAddress>{
        val result = ArrayList<PayAddress>()
        for (p in pList){
            if (type == p.payment) result.add(p)
        }
        return result
    }
}

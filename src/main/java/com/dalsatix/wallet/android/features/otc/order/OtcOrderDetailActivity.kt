/*
 * Shows one over-the-counter order and lets the user act on it. loadOrderDetail fetches the order
 * for the id and type that start() put in the Intent, stores it in detail, and hands it to
 * renderDetail. renderDetail rebuilds the screen from a status header, one block per row section,
 * and action buttons chosen by order status, userType and order side. A CountDownTimer fed by the
 * server's leftTime rewrites the time message every second and reloads the order when it ends.
 * Pull-to-refresh, the timer's end and the cancel, mark-paid and receipt calls all lead back to
 * loadOrderDetail, so the next render follows the server's status.
 */
package com.dalsatix.wallet.android.features.otc.order

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import com.dalsatix.wallet.android.data.model.CellItem
import com.dalsatix.wallet.android.data.model.OptionItem
import com.dalsatix.wallet.android.data.model.OrderDetail
import com.dalsatix.wallet.android.databinding.ActivityOtcOrderDetailBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.dialog.SimpleDialog
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.DateUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.copyToClipboard
import com.dalsatix.wallet.android.util.extensions.loadImage
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.widget.PwdInputView
import com.dalsatix.wallet.common.DBViewHolder
import com.jaeger.library.StatusBarUtil
import com.wanglu.photoviewerlibrary.PhotoViewer

/**
 * Each instance shows one order, identified by the "id" and "type" extras; start() is the entry
 * point that supplies both.
 */
class OtcOrderDetailActivity : BaseActivity() {
    /**
     * String form of the account's usertype, compared with "1" and "2" by the countdown text and
     * the button logic. Any other value matches no branch, including the text "null" that the
     * templates produce when no account info exists.
     */
    var userType = ""
    /**
     * Written by highlightPayOption with the selected pay option's key. It is also written in the
     * userType "2", type "1" branch of status "1" with the order side.
     */
    var payType = ""
    /**
     * Trade type text from the "type" extra. In this screen it only appears inside confirmation
     * dialog texts, between the action label and the entrust number.
     */
    lateinit var tradeType: String
    /**
     * Order id from the "id" extra. It is sent with the wallet-manager calls and passed to the
     * appeal screen and, in plain row blocks, to the certificate screen.
     */
    lateinit var orderId: String
    lateinit var binding: ActivityOtcOrderDetailBinding
    /**
     * Last order fetched. loadOrderDetail sets it before calling renderDetail, and countdown ticks
     * and click handlers read it later, so they need at least one successful load first.
     */
    private lateinit var detail: OrderDetail
    /**
     * startCountDown treats this value as seconds: a value of 90 gives a timer of 90 000 ms.
     * Before each timer renderDetail starts, renderDetail overwrites it with the server's
     * leftTime, and onFinish sets it to 0.
     */
    var leftTimeMillis = 60000L * 5
    /**
     * Holds the single running timer. startCountDown and renderDetail cancel the old one before
     * going on, and onDestroy cancels it when the screen ends.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Inflates the data-bound layout, starts the first load, keeps userType following the account
     * live data, and turns pull-to-refresh into a reload.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_otc_order_detail)
        // The binding must be set before this call, because loadOrderDetail shows the loading view
        // and hides the content through it.
        loadOrderDetail()
        StatusBarUtil.b(this, ContextCompat.getColor(this, R.color.bg_white))
        // A change in account info updates userType straight away, but buttons already on screen
        // only change on the next render. A null value leaves userType as it was.
        AccountInfoLiveData.observe(this, Observer {
            it?.let { it1 ->
                userType = "${it1.usertype}"
            }
        })
        binding.layoutRefresh.setColorSchemeColors(CtxUtil.getColor(R.color.chain))
        // loadOrderDetail clears the refreshing flag in both its success and its error branch, so
        // the spinner stops whichever way the request ends.
        binding.layoutRefresh.setOnRefreshListener {
            binding.layoutRefresh.isRefreshing =true
            loadOrderDetail()
        }
    }

    /**
     * Fetches the order for the Intent's id and the current userType, hides the content while
     * waiting, and on success stores the order and renders it. It runs from onCreate,
     * pull-to-refresh, the timer's onFinish, reload() and after each order action.
     */
    private fun loadOrderDetail() {
        // The extras are read again on every load; start() is where both are put.
        orderId = intent.getStringExtra("id")
        tradeType = intent.getStringExtra("type")
        // The old content is hidden while the request runs, so a reload does not leave the
        // previous order's views showing.
        binding.loadingView?.visibility = View.VISIBLE
        binding.layoutContent.visibility = View.GONE
        // Read straight from the live data at load time, so the request uses the current account
        // even before the observer has fired. With no account info, the string template yields the
        // text "null".
        userType = "${AccountInfoLiveData.value?.usertype}"
        // 获取订单详情
        ChainApp.instance.applicationComponent.centerWalletManager.getOrderDetail(orderId, userType)
            .compose(RxUtil.schedulersTransformer())
            .subscribe({
                binding.layoutRefresh.isRefreshing =false
                binding.layoutContent.visibility = View.VISIBLE
                // The order is stored before rendering because startCountDown and the click
                // handlers read this field rather than renderDetail's parameter. A null reply
                // throws here.
                detail = it!!
                renderDetail(it)
                binding.loadingView?.visibility = View.GONE
            }, { e ->
                binding.layoutRefresh.isRefreshing =false
                // On failure the loading view stays visible and the content stays hidden until a
                // later load succeeds. A null error message falls back to the generic retry text.
                showError(e.message ?: getString(R.string.sys_error_retry))
            })
    }

    /**
     * Restarts the countdown from leftTimeMillis. Each second it rewrites tvTimeMsg with the
     * remaining time in a message picked by userType and order side. When it ends, it reloads the
     * order so the server's answer decides what is shown next.
     */
    fun startCountDown() {
        // Any running timer is cancelled first, so two timers never write the text or trigger
        // reloads at the same time.
        countDownTimer?.cancel()
        // The total length is leftTimeMillis × 1000 ms, with a tick every 1000 ms. For a leftTime
        // of "90", the first tick fires at once with about 90 000 ms left and the last tick comes
        // with about 1 000 ms left.
        countDownTimer = object : CountDownTimer(1000 * leftTimeMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Log.i("tokenTime", "millisUntilFinished------" + millisUntilFinished)
                // Remaining milliseconds become whole seconds before formatting; for example, 89
                // 500 ms becomes 89.
                val timeString = DateUtil.formatDuration(millisUntilFinished.toInt() / 1000)
                // Recomputed on every tick from the stored order. A null side throws here, and a
                // side other than "BUY" or "SELL" gives "", so no message is set.
                var type = sideToType(detail.side!!)
                // For userType "1", type "1" uses msg1 and type "2" uses msg3. For userType "2",
                // type "1" uses msg1 and type "2" uses msg2. Any other pair leaves the text from
                // renderDetail or from the previous tick.
                when(userType){
                    "1" ->{
                        when(type){
                            "1"->{binding.tvTimeMsg.text =  String.format(getString(R.string.otc_time_out_msg1),timeString)}

                            "2"->{ binding.tvTimeMsg.text = String.format(getString(R.string.otc_time_out_msg3),timeString)}
                        }
                    }
                    "2"->{
                        when(type){
                            "1"->{ binding.tvTimeMsg.text = String.format(getString(R.string.otc_time_out_msg1),timeString)}
                            "2"->{binding.tvTimeMsg.text = String.format(getString(R.string.otc_time_out_msg2),timeString)}
                        }
                    }
                }
            }

            // The reload returns the order's current status. renderDetail then starts a new timer
            // only if the new leftTime is still positive.
            override fun onFinish() {
                leftTimeMillis = 0
                loadOrderDetail()
            }
        }
        countDownTimer?.start()
    }

    /**
     * Cancelling stops the timer's ticks and keeps its onFinish from starting a load after the
     * activity is gone.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Rebuilds the whole order view in this order: title, chat icon, countdown text, status
     * header, one block per row section, then the action buttons. All blocks go into a new
     * rootView that replaces the old content near the end, so calling it after each reload does
     * not pile up views.
     */
    private fun renderDetail(detail:OrderDetail){
       // A null titleMsg throws here, before anything else is drawn.
       headerView.setTitle(detail.titleMsg!!)
        // A new container is made on every render; the previous one is dropped when layoutContent
        // is cleared further down.
        val rootView = View.inflate(this, R.layout.otc_show_order, null) as LinearLayout
        // The chat icon is hidden when chatUrl is null, empty or the literal text "null".
        // Otherwise tapping it opens chatUrl in CommonWebActivity.
        if (detail?.chatUrl.isNullOrEmpty()||detail?.chatUrl.equals("null")){
            binding.icMessage.visibility = View.GONE
        }else{
            binding.icMessage.visibility = View.VISIBLE
            binding.icMessage.setOnClickListener {
                CommonWebActivity.openWeb(this@OtcOrderDetailActivity, detail.chatUrl, "")
            }
        }
        // The countdown text is shown only for a positive leftTime. Empty, missing or zero values
        // hide it. Text that is not a number throws in toLong. The last render's countdown ends
        // here, so that an order that left its waiting state shows no stale countdown.
        countDownTimer?.cancel()
        if (!detail.leftTime.isNullOrEmpty()){
            leftTimeMillis  = detail.leftTime.toLong()
            if(leftTimeMillis>0){
                // The raw leftTime number is shown at once through the v2 message. The timer's
                // first tick, which fires on start, replaces it with the formatted duration.
                binding.tvTimeMsg.text = String.format(getString(R.string.otc_time_out_msg_v2),leftTimeMillis)
                binding.tvTimeMsg.visibility = View.VISIBLE
                startCountDown()
            }else{
                binding.tvTimeMsg.visibility = View.GONE
            }

        }else{
            binding.tvTimeMsg.visibility = View.GONE
        }
        // The status picks the header. "3", "4", "5", "8" and "9" add a header view built from
        // orderHeader; "6" puts orderHeader.tipMsg into the time message instead; other statuses
        // add no header. Each listed branch throws when orderHeader is null.
        when(detail.orderStatus){
                        "3" -> {
                                // Status "3" shows the amount as the title and the tip underneath,
                                // with the status line hidden.
                                val OrderHeader  = detail.orderHeader!!
                                val headerView = View.inflate(this@OtcOrderDetailActivity, R.layout.otc_order_header, null)
                                headerView.findViewById<TextView>(R.id.tv_status_title).setText(OrderHeader.amount)
                                headerView.findViewById<TextView>(R.id.tv_status).visibility =View.GONE
                                headerView.findViewById<TextView>(R.id.tv_status).setTextColor(CtxUtil.getColor(R.color.base_green))
                                headerView.findViewById<TextView>(R.id.tv_status_desc).setText(OrderHeader.tipMsg)

                                (headerView.findViewById<View>(R.id.img_status_icon) as ImageView).loadImage(OrderHeader.icon,this)
                                rootView.addView(headerView)

                        }
                        "4" -> {
                                val OrderHeader  = detail.orderHeader!!
                                val headerView = View.inflate(this@OtcOrderDetailActivity, R.layout.otc_order_header, null)
                                headerView.findViewById<TextView>(R.id.tv_status_title).setText(OrderHeader.amount)
                                // Unlike status "3", status "4" keeps the status line visible and
                                // shows statusMsg there in green.
                                headerView.findViewById<TextView>(R.id.tv_status).setText(OrderHeader.statusMsg)
                                headerView.findViewById<TextView>(R.id.tv_status).setTextColor(CtxUtil.getColor(R.color.base_green))
                                headerView.findViewById<TextView>(R.id.tv_status_desc).setText(OrderHeader.tipMsg)
                                (headerView.findViewById<View>(R.id.img_status_icon) as ImageView).loadImage(OrderHeader.icon,this)
                                rootView.addView(headerView)

                        }
                        "5" -> {
                                val OrderHeader  = detail.orderHeader!!
                                val headerView = View.inflate(this@OtcOrderDetailActivity, R.layout.otc_order_header, null)
                                // Status "5" uses statusMsg as the title instead of the amount,
                                // hides the status line and colours the tip orange.
                                headerView.findViewById<TextView>(R.id.tv_status_title).setText(OrderHeader.statusMsg)
                                headerView.findViewById<TextView>(R.id.tv_status).visibility =View.GONE
                                headerView.findViewById<TextView>(R.id.tv_status_desc).setText(OrderHeader.tipMsg)
                                headerView.findViewById<TextView>(R.id.tv_status_desc).setTextColor(CtxUtil.getColor(R.color.otc_orange))
                                (headerView.findViewById<View>(R.id.img_status_icon) as ImageView).loadImage(OrderHeader.icon,this)
                                rootView.addView(headerView)

                        }
                        "6" -> {
                                // Status "6" adds no header; the tip takes the place of the time
                                // message. If a timer was started above, its ticks write over this
                                // text whenever userType and side match a message branch.
                                val OrderHeader = detail.orderHeader!!
                                binding.tvTimeMsg.setText(OrderHeader.tipMsg)
                                binding.tvTimeMsg.visibility = View.VISIBLE

                        }
                        "8","9" -> {
                                // Statuses "8" and "9" share the status "3" layout, without
                                // setting the status line colour.
                                val OrderHeader  = detail.orderHeader!!
                                val headerView = View.inflate(this@OtcOrderDetailActivity, R.layout.otc_order_header, null)
                                headerView.findViewById<TextView>(R.id.tv_status_title).setText(OrderHeader.amount)
                                headerView.findViewById<TextView>(R.id.tv_status).visibility =View.GONE
                                headerView.findViewById<TextView>(R.id.tv_status_desc).setText(OrderHeader.tipMsg)
                                (headerView.findViewById<View>(R.id.img_status_icon) as ImageView).loadImage(OrderHeader.icon,this)
                                rootView.addView(headerView)

                        }
                    }
                    // Each row becomes one block in rootView, in the order the server sent them. A
                    // row with no sectionUIType is skipped, and a type not listed here adds
                    // nothing.
                    for (item in detail.rows){
                        //支持多个区域
                        when (item.sectionUIType ?: continue) {
                            "complainView"->{
                                // Appeal block. Only the first cell is read, for its content,
                                // title and images. An empty cells list or null images throws.
                                val complainView = View.inflate(this@OtcOrderDetailActivity, R.layout.otc_order_complain, null)
                                complainView.findViewById<TextView>(R.id.tv_appeal_content).setText(item.cells!![0].content)
                                complainView.findViewById<TextView>(R.id.tv_title).setText(item.cells!![0].title)
                                //评论图片
                                val images = item.cells!![0].images!!
                                // If there are images, a horizontal list shows them and tapping
                                // one opens the viewer at that position. If there are none, the
                                // list is hidden.
                                if(images.isNotEmpty()){
                                    // Each image string is bound to its row and loaded into
                                    // img_load with Glide.
                                    val adapter = object : BaseQuickAdapter<String, DBViewHolder>(R.layout.otc_item_img) {
                                        override fun convert(holder: DBViewHolder, item: String) {
                                            // Double-quote characters are removed before loading,
                                            // so a URL that arrives wrapped in quotes still loads.
                                            // The data binding still receives the unmodified
                                            // string.
                                            val url = item.replace("\"","")
                                            holder.bindVariable(12, item)
                                            Glide.with(this@OtcOrderDetailActivity).load(url).into(holder.itemView.findViewById<View>(R.id.img_load) as ImageView)
                                        }
                                    }
                                    adapter.replaceData(images)
                                    // A horizontal layout keeps the thumbnails in one row that
                                    // scrolls sideways.
                                    complainView.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = object : LinearLayoutManager(this, LinearLayout.HORIZONTAL, false) {
                                        override fun canScrollHorizontally(): Boolean {
                                            return true
                                        }
                                    }

                                    // The viewer gets the whole image list plus the tapped
                                    // position. The cast to ArrayList throws if the list is some
                                    // other List type.
                                    adapter.setOnItemClickListener { adapter, view, position ->
                                        PhotoViewer.a
                                            .a(images as ArrayList<String>)
                                            .a(complainView.findViewById<RecyclerView>(R.id.recyclerView))
                                            .a(ShowSuccess9LongClick())//此为非必须，不设置无长按效果
                                            .a(position)
                                            .a(ShowSuccess9ImageLoader())
                                            .a(this)
                                    }
                                    complainView.findViewById<RecyclerView>(R.id.recyclerView)?.setAdapter(adapter)
                                }else{
                                    complainView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE

                                }
                                rootView.addView(complainView)
                            }
                            "remark"->{
                                // Remark block. It reuses the appeal layout with only the first
                                // cell's content and hides the image list.
                                val view = View.inflate(this@OtcOrderDetailActivity, R.layout.otc_order_complain, null)
                                view.findViewById<TextView>(R.id.tv_appeal_content).setText(item.cells!![0].content)
                                view.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                                rootView.addView(view)
                            }
                            "payOption"->{
                                // Pay block. Three pay buttons choose which option's cells the
                                // list shows, and the first entry of detail.options is selected
                                // when the block is built.
                                val view = View.inflate(this@OtcOrderDetailActivity, R.layout.otc_order_pay_header, null)
                                // Row binding for pay cells. The "normal" block below binds its
                                // rows the same way, except for the id it passes to the
                                // certificate screen.
                                val orderItemAdapter = object : BaseQuickAdapter<CellItem, DBViewHolder>(R.layout.otc_order_item) {
                                    override fun convert(holder: DBViewHolder, item: CellItem) {
                                        holder.bindVariable(12, item)
                                        // The left icon is made visible only when the cell has
                                        // one; the "qrcode" action hides it again.
                                        if(!item.icon.isNullOrEmpty()){
                                            holder.itemView.findViewById<View>(R.id.img_left).visibility = View.VISIBLE

                                            Glide.with(this@OtcOrderDetailActivity).load(item.icon).into(holder.itemView.findViewById<View>(R.id.img_left) as ImageView)
                                        }
                                        // Tapping the price hint opens a dialog with the cell's
                                        // dialog text. A null dialog throws when tapped, not while
                                        // the row is bound.
                                        holder.itemView.findViewById<View>(R.id.im_price).setOnClickListener {
                                            val showDialog = SimpleDialog(this@OtcOrderDetailActivity)
                                            showDialog.show()
                                            showDialog.setContent(item.dialog!!)
                                            showDialog.setConfirmText(CtxUtil.getString2(R.string.got_it))
                                            showDialog.setConfirmListener(object : ListenerContinuous {
                                                override fun onClickContinuous(view: View?) {
                                                    showDialog.dismiss()
                                                }
                                            })
                                        }
                                        // The action field decides the extra control. "qrcode"
                                        // swaps the left icon for a QR button that opens the icon
                                        // image in the viewer. "copy" hides the QR button and
                                        // copies the content. "identification" makes the whole row
                                        // open the certificate screen. Other actions add nothing.
                                        when (item.action) {
                                            "qrcode" -> {
                                                holder.itemView.findViewById<View>(R.id.img_left).visibility = View.GONE

                                                holder.itemView.findViewById<View>(R.id.img_qrcode).visibility = View.VISIBLE
                                                holder.itemView.findViewById<View>(R.id.img_qrcode).setOnClickListener {
                                                    item.icon!!.run {
                                                        PhotoViewer.a
                                                            .a(this,it)
                                                            .a(ShowSuccess2ImageLoader())
                                                            .a(this@OtcOrderDetailActivity)
                                                    }


                                                }
                                            }
                                            "copy" -> {
                                                holder.itemView.findViewById<View>(R.id.img_qrcode).visibility = View.GONE
                                                holder.itemView.findViewById<View>(R.id.img_copy).setOnClickListener {
                                                    item.content!!.run {
                                                        // Copies the cell content and confirms with a toast;
                                                        // a null content throws when tapped.
                                                        this@OtcOrderDetailActivity.copyToClipboard(this)
                                                        this@OtcOrderDetailActivity.showToast(R.string.copy_success)
                                                    }
                                                }
                                            }
                                            "identification" -> {
                                                holder.itemView.findViewById<View>(R.id.img_qrcode).visibility = View.GONE
                                                holder.itemView.setOnClickListener {
                                                    // Opens the certificate screen with the order's id
                                                    // field; a null id throws when tapped.
                                                    CertificateInfoActivity.start(this@OtcOrderDetailActivity, detail.id!!)
                                                }

                                            }
                                        }
                                    }
                                }
                                orderItemAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
                                //切换支付方法
                                view.findViewById<View>(R.id.rl_alipay).setOnClickListener {
                                    // Each pay button looks up its option by key. If the order has
                                    // no option for that key, a toast says it cannot be used, and
                                    // the highlight and rows stay as they were.
                                    val option = findPayOption("alipay",detail!!.options!!)
                                    option?.let {

                                        //切换样式
                                        highlightPayOption("alipay",view)
                                        // The rows are replaced only after a match is found, so
                                        // the list and the highlighted button always name the same
                                        // option.
                                        orderItemAdapter.replaceData(option.cells)
                                    }?: run {
                                        this@OtcOrderDetailActivity.showToast(R.string.otc_canot_pay)
                                    }
                                }
                                view.findViewById<View>(R.id.rl_win).setOnClickListener {
                                    val option = findPayOption("weixin_pay",detail!!.options!!)
                                    option?.let {
                                        //切换样式
                                        highlightPayOption("weixin_pay",view)
                                        orderItemAdapter.replaceData(option.cells)
                                    }?: run {
                                        this@OtcOrderDetailActivity.showToast(R.string.otc_canot_pay)
                                    }
                                }
                                view.findViewById<View>(R.id.rl_bank).setOnClickListener {
                                    val option = findPayOption("bank_transfer",detail!!.options!!)
                                    option?.let {
                                        //切换样式
                                        highlightPayOption("bank_transfer",view)
                                        orderItemAdapter.replaceData(option.cells)
                                    }?: run {
                                        this@OtcOrderDetailActivity.showToast(R.string.otc_canot_pay)
                                    }

                                }

                                //默认选择第一个
                                orderItemAdapter.replaceData(detail!!.options!![0].cells)
                                // The list is filled with the first option's cells before the
                                // adapter is attached. An empty options list throws on the line
                                // above.
                                view.findViewById<RecyclerView>(R.id.appealRecordsRecyclerView)?.setAdapter(orderItemAdapter)
                                // Highlights the button for the first option's own payType. A key
                                // other than the three known ones only sets payType and leaves the
                                // buttons as inflated.
                                highlightPayOption(detail!!.options!![0].payType!!,view)
                                rootView.addView(view)
                            }
                            "normal"->{
                                // Plain block. It shows a list of cells with the same row
                                // behaviour as the pay block, inside its own list layout.
                                val orderItemAdapter = object : BaseQuickAdapter<CellItem, DBViewHolder>(R.layout.otc_order_item) {
                                    override fun convert(holder: DBViewHolder, item: CellItem) {
                                        holder.bindVariable(12, item)
                                        if(!item.icon.isNullOrEmpty()){
                                            holder.itemView.findViewById<View>(R.id.img_left).visibility = View.VISIBLE

                                            Glide.with(this@OtcOrderDetailActivity).load(item.icon).into(holder.itemView.findViewById<View>(R.id.img_left) as ImageView)
                                        }
                                        holder.itemView.findViewById<View>(R.id.im_price).setOnClickListener {
                                            val showDialog = SimpleDialog(this@OtcOrderDetailActivity)
                                            showDialog.show()
                                            showDialog.setContent(item.dialog!!)
                                            showDialog.setConfirmText(CtxUtil.getString2(R.string.got_it))
                                            showDialog.setConfirmListener(object : ListenerContinuous {
                                                override fun onClickContinuous(view: View?) {
                                                    showDialog.dismiss()
                                                }
                                            })
                                        }
                                        when (item.action) {
                                            "qrcode" -> {
                                                holder.itemView.findViewById<View>(R.id.img_left).visibility = View.GONE

                                                holder.itemView.findViewById<View>(R.id.img_qrcode).visibility = View.VISIBLE
                                                holder.itemView.findViewById<View>(R.id.img_qrcode).setOnClickListener {
                                                    item.icon!!.run {
                                                        PhotoViewer.a
                                                            .a(this,it)
                                                            .a(ShowSuccess3ImageLoader())
                                                            .a(this@OtcOrderDetailActivity)
                                                    }
                                                }
                                            }
                                            "copy" -> {
                                                holder.itemView.findViewById<View>(R.id.img_qrcode).visibility = View.GONE
                                                holder.itemView.findViewById<View>(R.id.img_copy).setOnClickListener {
                                                    item.content!!.run {
                                                        this@OtcOrderDetailActivity.copyToClipboard(this)
                                                        this@OtcOrderDetailActivity.showToast(R.string.copy_success)
                                                    }
                                                }
                                            }
                                            "identification" -> {
                                                holder.itemView.findViewById<View>(R.id.img_qrcode).visibility = View.GONE
                                                holder.itemView.setOnClickListener {
                                                    // In this block the certificate screen gets orderId
                                                    // from the Intent.
                                                    CertificateInfoActivity.start(this@OtcOrderDetailActivity, orderId)
                                                }

                                            }
                                        }
                                    }
                                }
                                orderItemAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
                                val itemView = View.inflate(this@OtcOrderDetailActivity, R.layout.otc_order_list_item, null)
                                itemView.findViewById<RecyclerView>(R.id.appealRecordsRecyclerView)?.setAdapter(orderItemAdapter)
                                // A row with null cells throws here.
                                orderItemAdapter.replaceData(item!!.cells!!)
                                rootView.addView(itemView)
                            }
                        }
                    }
        // The previous rootView is removed before the new one is added, so a reload replaces the
        // content instead of appending to it.
        if(binding.layoutContent.childCount !=0)
            binding.layoutContent.removeAllViews()
        binding.layoutContent.addView(rootView)
        // Maps the side to "1" or "2" for the button choice; a null side throws here.
        var type = sideToType(detail.side!!)

        // All three button groups are hidden first. setActionButtons only ever shows groups, so
        // without this reset a button from an earlier status would stay visible after a reload.
        binding.tvOne.visibility = View.GONE
        binding.lyDo.visibility = View.GONE
        binding.btnOne.visibility = View.GONE
        // Buttons depend on status, then userType, then side type. "4" shows none, "5" may show an
        // appeal button, "6" shows an appeal with or without a second action, and "1" shows a
        // cancel with or without mark-paid. Every other status keeps all buttons hidden.
        when(detail.orderStatus){
            "4" -> {
                // For status "4", every userType and side combination leaves the buttons hidden;
                // its branches hold only labels.
                when(userType){
                    "1"->{
                        when(type){
                            "1"->{
                                //买入
                            }
                            "2"->{
                                //卖出
                            }

                        }}
                    "2"->{
                        when(type){
                            "1"->{
                                //买入
                            }
                            "2"->{
                                //卖出
                            }
                        }}
                }

            }
            "5"->{
                // An appeal button appears only when canUpdateComplain is the exact text "true".
                // Tapping it opens the appeal screen and closes this one.
                when(detail.canUpdateComplain ){
                    "true"->{
                            setActionButtons("3",CtxUtil.getString2(R.string.otc_complain),"")
                            binding.btnOne.setOnClickListener {
                                AppealActivity.start(this@OtcOrderDetailActivity, orderId)
                                finish()
                            }


                    }

                }
            }
            "6"->{
                // Status "6" for userType "1". Type "1" gets a single appeal button. Type "2" gets
                // an appeal button plus an otc_got button that asks for the trade password.
                when(userType){
                    "1"->{
                        when(type){
                            "1"->{
                                //买入
                                setActionButtons("3",CtxUtil.getString2(R.string.otc_complain),"")
                            //    申诉
                                binding.btnOne.setOnClickListener {
                                    // This appeal button opens the appeal screen but leaves this
                                    // screen open.
                                    AppealActivity.start(this@OtcOrderDetailActivity, orderId)
                                }
                            }
                            // 卖出  显示完成及申诉
                            "2"->{
                                //申诉
                                setActionButtons("2",CtxUtil.getString2(R.string.otc_complain),CtxUtil.getString2(R.string.otc_got))
                                //申诉
                                binding.tvLeft.setOnClickListener {
                                    AppealActivity.start(this@OtcOrderDetailActivity, orderId)
                                    finish()
                                }
                                //收款
                                binding.btnRight.setOnClickListener(object : ListenerContinuous {
                                    // Opens the trade-password dialog. otcTradeCoins is sent with
                                    // the password and orderId only from the dialog's confirm
                                    // callback.
                                    override fun onClickContinuous(v: View?) {
                                        //收款输入交易密码
                                        TradePwdInputDialog.showTrade(this@OtcOrderDetailActivity,
                                            orderMethod = object : PwdInputView.OrderMethod {
                                                override fun confirm(pwd: String) {
                                                    (application as ChainApp).applicationComponent.centerWalletManager.otcTradeCoins(    pwd, orderId,  object : RequestCallback<BaseResponse>{
                                                        override fun onRequestSuccess(response: BaseResponse) {
                                                            val data = response
                                                            // Reply code 200 shows success and reloads the
                                                            // order. Any other code shows the server's msg and
                                                            // keeps the current view without reloading.
                                                            when(data.code){
                                                                200 ->{
                                                                    ToastUtils.showShort(getString(R.string.otc_order_success))
                                                                    loadOrderDetail()
                                                                }
                                                                else ->{
                                                                    ToastUtils.showShort(data.msg)
                                                                }
                                                            }

                                                        }
                                                        // On failure the order is reloaded so the screen
                                                        // matches the server, and then the error text is
                                                        // shown.
                                                        override fun onRequestFail(code: String, errorMsg: String) {
                                                            LogUtil.e("code:"+code+",errorMsg"+errorMsg)
                                                            loadOrderDetail()
                                                            ToastUtils.showShort(errorMsg)
                                                        }
                                                    }
                                                    )

                                                }

                                            })
                                    }

                                })

                            }
                        }

                    }
                    "2"->{
                        // Status "6" for userType "2". Type "1" gets a single appeal button that
                        // also closes this screen. Type "2" gets an appeal button and an otc_got
                        // button that calls payCoins after a confirm dialog.
                        when(type){
                            "1"->{
                                //买入 显示申诉
                                setActionButtons("3",CtxUtil.getString2(R.string.otc_complain),"")
                                //    申诉
                                binding.btnOne.setOnClickListener {
                                    AppealActivity.start(this@OtcOrderDetailActivity, orderId)
                                    finish()
                                }
                            }
                            "2"->{
                                //申诉
                                setActionButtons("2",CtxUtil.getString2(R.string.otc_complain),CtxUtil.getString2(R.string.otc_got))
                                //申诉
                                binding.tvLeft.setOnClickListener {
                                    AppealActivity.start(this@OtcOrderDetailActivity, orderId)
                                    finish()
                                }
                                //   完成
                                binding.btnRight.setOnClickListener(object : ListenerContinuous {
                                    override fun onClickContinuous(v: View?) {
                                        // The dialog names the action, tradeType and entrust
                                        // number. Only its confirm button sends payCoins, and the
                                        // dialog closes before the request starts.
                                        val showDialog = SimpleDialog(this@OtcOrderDetailActivity)
                                        showDialog.show()
                                        showDialog.setTipsGravity(Gravity.CENTER)
                                        // The ?. in the template means a null entrustNo shows up
                                        // as the text "null" inside the question.
                                        showDialog.setContent("${CtxUtil.getString2(R.string.otc_paid)} ${tradeType} ${detail?.entrustNo}？")
                                        showDialog.setConfirmText(CtxUtil.getString2(R.string.confirm))
                                        showDialog.setCancelText(com.dalsatix.wallet.android.util.CtxUtil.getString2(R.string.withdraw_cancel))
                                        showDialog.setConfirmListener(object : ListenerContinuous {
                                            override fun onClickContinuous(view: View?) {
                                                showDialog.dismiss()
                                                (application as ChainApp).applicationComponent.centerWalletManager.payCoins(   orderId,  object : RequestCallback<String>{
                                                    // The order is reloaded on both success and failure,
                                                    // so the buttons follow the server's status after
                                                    // the call.
                                                    override fun onRequestSuccess(response: String) {
                                                        ToastUtils.showShort( CtxUtil.getString2(R.string.otc_mark_success))
                                                        loadOrderDetail()

                                                    }

                                                    override fun onRequestFail(code: String, errorMsg: String) {
                                                        LogUtil.e("code:"+code+",errorMsg"+errorMsg)
                                                        loadOrderDetail()
                                                        ToastUtils.showShort(errorMsg)

                                                    }
                                                }
                                                )
                                            }
                                        })
                                        showDialog.setCancelListener(object : ListenerContinuous {
                                            override fun onClickContinuous(view: View?) {
                                                showDialog.dismiss()
                                            }
                                        })
                                    }

                                })
                            }
                        }

                    }
                }
            }
            "1"->{
                // Status "1". For userType "1", type "1" gets cancel and mark-paid, and type "2"
                // gets no buttons. For userType "2", type "1" gets cancel and mark-paid, and type
                // "2" gets a single cancel.
                when(userType){
                    "1"->{
                        when(type){
                            "1"->{
                                //买入
                                setActionButtons("2",CtxUtil.getString2(R.string.otc_cancel_v2),CtxUtil.getString2(R.string.otc_had_pay))
                                //取消
                                binding.tvLeft.setOnClickListener(object : ListenerContinuous {
                                    // Cancel asks for confirmation, showing the entrust number,
                                    // before cancelOrder is sent.
                                    override fun onClickContinuous(v: View?) {
                                        val showDialog = SimpleDialog(this@OtcOrderDetailActivity)
                                        showDialog.show()
                                        showDialog.setTipsGravity(Gravity.CENTER)
                                        showDialog.setContent("${CtxUtil.getString2(R.string.otc_cancel)} ${tradeType} ${detail!!.entrustNo}？")
                                        showDialog.setConfirmText(CtxUtil.getString2(R.string.confirm))
                                        showDialog.setCancelText(com.dalsatix.wallet.android.util.CtxUtil.getString2(R.string.withdraw_cancel))
                                        showDialog.setConfirmListener(object : ListenerContinuous {
                                            // In this branch the dialog stays open while
                                            // cancelOrder runs and is dismissed only on success.
                                            // On failure the order reloads and the toast shows,
                                            // but the dialog remains.
                                            override fun onClickContinuous(view: View?) {
                                                (application as ChainApp).applicationComponent.centerWalletManager.cancelOrder(orderId,    object : RequestCallback<String>{
                                                    override fun onRequestSuccess(response: String) {
                                                        ToastUtils.showShort(getString(R.string.otc_cancel_success))
                                                        loadOrderDetail()
                                                        showDialog.dismiss()

                                                    }

                                                    override fun onRequestFail(code: String, errorMsg: String) {
                                                        LogUtil.e("code:"+code+",errorMsg"+errorMsg)
                                                        loadOrderDetail()
                                                        ToastUtils.showShort(errorMsg)

                                                    }
                                                }
                                                )
                                            }
                                        })
                                        showDialog.setCancelListener(object : ListenerContinuous {
                                            override fun onClickContinuous(view: View?) {
                                                showDialog.dismiss()
                                            }
                                        })

                                    }
                                })
                                //已付款
                                binding.btnRight.setOnClickListener(object : ListenerContinuous {
                                    // Mark-paid confirm closes the dialog, calls payCoins, and
                                    // reloads the order whichever way the call ends.
                                    override fun onClickContinuous(v: View?) {
                                        val showDialog = SimpleDialog(this@OtcOrderDetailActivity)
                                        showDialog.show()
                                        showDialog.setTipsGravity(Gravity.CENTER)
                                        showDialog.setContent("${CtxUtil.getString2(R.string.otc_paid)} ${tradeType} ${detail!!.entrustNo}？")
                                        showDialog.setConfirmText(CtxUtil.getString2(R.string.confirm))
                                        showDialog.setCancelText(com.dalsatix.wallet.android.util.CtxUtil.getString2(R.string.withdraw_cancel))
                                        showDialog.setConfirmListener(object : ListenerContinuous {
                                            override fun onClickContinuous(view: View?) {
                                                showDialog.dismiss()
                                                (application as ChainApp).applicationComponent.centerWalletManager.payCoins(   orderId,  object : RequestCallback<String>{
                                                    override fun onRequestSuccess(response: String) {
                                                        ToastUtils.showShort( CtxUtil.getString2(R.string.otc_mark_success))
                                                        loadOrderDetail()

                                                    }

                                                    override fun onRequestFail(code: String, errorMsg: String) {
                                                        LogUtil.e("code:"+code+",errorMsg"+errorMsg)
                                                        loadOrderDetail()
                                                        ToastUtils.showShort(errorMsg)

                                                    }
                                                }
                                                )
                                            }
                                        })

                                    }

                                })
                            }
                            "2"->{}
                        }
                    }
                    "2"->{
                        when(type){
                            "1"->{
                                // Same pair of buttons as the userType "1", type "1" branch,
                                // except that here the cancel dialog closes before cancelOrder is
                                // sent.
                                setActionButtons("2",CtxUtil.getString2(R.string.otc_cancel_v2),CtxUtil.getString2(R.string.otc_had_pay))
                                binding.tvLeft.setOnClickListener(object : ListenerContinuous {
                                    override fun onClickContinuous(v: View?) {
                                        val showDialog = SimpleDialog(this@OtcOrderDetailActivity)
                                        showDialog.show()
                                        showDialog.setTipsGravity(Gravity.CENTER)
                                        showDialog.setContent("${CtxUtil.getString2(R.string.otc_cancel)} ${tradeType} ${detail.entrustNo}？")
                                        showDialog.setConfirmText(CtxUtil.getString2(R.string.confirm))
                                        showDialog.setCancelText(com.dalsatix.wallet.android.util.CtxUtil.getString2(R.string.withdraw_cancel))
                                        showDialog.setConfirmListener(object : ListenerContinuous {
                                            override fun onClickContinuous(view: View?) {
                                                showDialog.dismiss()
                                                (application as ChainApp).applicationComponent.centerWalletManager.cancelOrder(orderId,    object : RequestCallback<String>{
                                                    override fun onRequestSuccess(response: String) {
                                                        ToastUtils.showShort(getString(R.string.otc_cancel_success))
                                                        loadOrderDetail()

                                                    }

                                                    override fun onRequestFail(code: String, errorMsg: String) {
                                                        LogUtil.e("code:"+code+",errorMsg"+errorMsg)
                                                        loadOrderDetail()
                                                        ToastUtils.showShort(errorMsg)

                                                    }
                                                }
                                                )
                                            }
                                        })
                                        showDialog.setCancelListener(object : ListenerContinuous {
                                            override fun onClickContinuous(view: View?) {
                                                showDialog.dismiss()
                                            }
                                        })

                                    }

                                })
                                // Here payType gets the raw side text. Type "1" comes only from a
                                // side of "BUY", so this branch stores "BUY".
                                detail.side?.let { payType = it }
                                binding.btnRight.setOnClickListener(object : ListenerContinuous {
                                    override fun onClickContinuous(v: View?) {
                                        val showDialog = SimpleDialog(this@OtcOrderDetailActivity)
                                        showDialog.show()
                                        showDialog.setTipsGravity(Gravity.CENTER)
                                        showDialog.setContent("${CtxUtil.getString2(R.string.otc_paid)} ${tradeType} ${detail.entrustNo}？")
                                        showDialog.setConfirmText(CtxUtil.getString2(R.string.confirm))
                                        showDialog.setCancelText(com.dalsatix.wallet.android.util.CtxUtil.getString2(R.string.withdraw_cancel))
                                        showDialog.setConfirmListener(object : ListenerContinuous {
                                            override fun onClickContinuous(view: View?) {
                                                showDialog.dismiss()
                                                (application as ChainApp).applicationComponent.centerWalletManager.payCoins(   orderId,  object : RequestCallback<String>{
                                                    override fun onRequestSuccess(response: String) {
                                                        ToastUtils.showShort(getString(R.string.otc_mark_success))
                                                        loadOrderDetail()

                                                    }

                                                    override fun onRequestFail(code: String, errorMsg: String) {
                                                        LogUtil.e("code:"+code+",errorMsg"+errorMsg)
                                                        loadOrderDetail()
                                                        ToastUtils.showShort(errorMsg)

                                                    }
                                                }
                                                )
                                            }
                                        })

                                    }

                                })
                            }
                            "2"->{
                                // Single cancel button through tvOne. Confirming closes the
                                // dialog, sends cancelOrder, and reloads the order on either
                                // outcome.
                                setActionButtons("1",CtxUtil.getString2(R.string.otc_cancel_v2),"")
                                binding.tvOne.setOnClickListener(object : ListenerContinuous {
                                    override fun onClickContinuous(v: View?) {
                                        val showDialog = SimpleDialog(this@OtcOrderDetailActivity)
                                        showDialog.show()
                                        showDialog.setTipsGravity(Gravity.CENTER)
                                        showDialog.setContent("${CtxUtil.getString2(R.string.otc_cancel)} ${tradeType} ${detail!!.entrustNo}？")
                                        showDialog.setConfirmText(CtxUtil.getString2(R.string.confirm))
                                        showDialog.setConfirmListener(object : ListenerContinuous {
                                            override fun onClickContinuous(view: View?) {
                                                showDialog.dismiss()
                                                (application as ChainApp).applicationComponent.centerWalletManager.cancelOrder(orderId,    object : RequestCallback<String>{
                                                    override fun onRequestSuccess(response: String) {
                                                        ToastUtils.showShort(getString(R.string.otc_cancel_success))
                                                        loadOrderDetail()

                                                    }

                                                    override fun onRequestFail(code: String, errorMsg: String) {
                                                        LogUtil.e("code:"+code+",errorMsg"+errorMsg)
                                                        loadOrderDetail()
                                                        ToastUtils.showShort(errorMsg)

                                                    }
                                                }
                                                )
                                            }
                                        })
                                        showDialog.setCancelListener(object : ListenerContinuous {
                                            override fun onClickContinuous(view: View?) {
                                                showDialog.dismiss()
                                            }
                                        })

                                    }

                                })
                            }
                        }
                    }
                }
            }
        }


    }
    /**
     * Entry points used from outside this activity.
     */
    companion object {
        /**
         * Puts the "id" and "type" extras that loadOrderDetail reads again on every load.
         */
        fun start(context: Context, id: String,tradeType:String) {
            context.startActivity(Intent(context, OtcOrderDetailActivity::class.java).apply {
                putExtra("id", id)
                putExtra("type", tradeType)
            })
        }

        /**
         * Lets code with a reference to a live instance run the private loadOrderDetail.
         */
        fun reload(activity: OtcOrderDetailActivity) = activity.loadOrderDetail()
    }

    /**
     * Maps the order side to the type codes used in this screen: "BUY" gives "1", "SELL" gives
     * "2", and anything else, including lower-case "buy", gives "". An empty result matches no
     * message or button branch.
     */
    fun sideToType(side :String):String{
        return when(side){
            "BUY"->{"1"}
            "SELL"->{"2"}
            else -> ""
        }
    }
    /**
     * Shows one button group and sets its labels. "1" shows tvOne with the first label; "2" shows
     * the lyDo pair, with the first label on tvLeft and the second on btnRight; "3" shows btnOne
     * with the first label. It never hides a group; renderDetail resets all of them before calling
     * it.
     */
    fun setActionButtons(type: String,one:String,two:String){
        when(type){
            "1"->{
                binding.tvOne.visibility = View.VISIBLE
                binding.tvOne.setText(one)

            }
            "2"->{
                binding.lyDo.visibility = View.VISIBLE
                binding.tvLeft.setText(one)
                binding.btnRight.setText(two)
            }
            "3"->{
                binding.btnOne.visibility = View.VISIBLE
                binding.btnOne.setText(one)
            }
        }
    }

    /**
     * Returns the first option whose payType equals the key, or null when none does. An option
     * with a null payType never matches, and later options with the same key are ignored.
     */
    fun findPayOption(payType:String ,options:List<OptionItem>) :OptionItem?{
        options.forEach { option->
            if(option.payType.equals(payType)){

                return option
            }
        }
        return null
    }
    /**
     * Stores the key in payType and restyles the three pay buttons. The chosen button gets its own
     * background, white text and selected icon; the other two get the neutral background, title
     * colour and plain icon. An unknown key only stores the value.
     */
    fun highlightPayOption(payType: String, view: View) {
        this.payType = payType
        when(payType){
            "alipay" ->{ //Ali
                // "alipay" selected: its background and icon switch to the selected drawables, and
                // the other two buttons are set back to neutral.
                view.findViewById<View>(R.id.rl_alipay).setBackgroundResource(R.drawable.bg_btn_alipay)
                view.findViewById<View>(R.id.rl_win).setBackgroundResource(R.drawable.bg_btn_otc_show)
                view.findViewById<View>(R.id.rl_bank).setBackgroundResource(R.drawable.bg_btn_otc_show)
                view.findViewById<TextView>(R.id.tv_alipay).setTextColor(this.resources.getColor(R.color.white))
                view.findViewById<TextView>(R.id.tv_win).setTextColor(this.resources.getColor(R.color.base_text_title))
                view.findViewById<TextView>(R.id.tv_bank).setTextColor(this.resources.getColor(R.color.base_text_title))
                val drawalialipay = this.resources.getDrawable(R.drawable.left_alipay_sel)
                // setCompoundDrawables draws a drawable at whatever bounds it already has, so the
                // bounds are set to its minimum size first. A newly loaded drawable has empty
                // bounds, so without this step the icon would not show.
                drawalialipay.setBounds(0, 0, drawalialipay.getMinimumWidth(), drawalialipay.getMinimumHeight())
                val drawwinPay = this.resources.getDrawable(R.drawable.left_win)
                drawwinPay.setBounds(0, 0, drawwinPay.getMinimumWidth(), drawwinPay.getMinimumHeight())
                val drawbankPay = this.resources.getDrawable(R.drawable.left_bank)
                drawbankPay.setBounds(0, 0, drawbankPay.getMinimumWidth(), drawbankPay.getMinimumHeight())
                view.findViewById<TextView>(R.id.tv_alipay).setCompoundDrawables(drawalialipay, null, null, null)
                view.findViewById<TextView>(R.id.tv_win).setCompoundDrawables(drawwinPay, null, null, null)
                view.findViewById<TextView>(R.id.tv_bank).setCompoundDrawables(drawbankPay, null, null, null)

            }
            "bank_transfer"->{//bank_transfer(银行卡)
                // "bank_transfer" selected: neutral alipay and weixin buttons, plus the bank
                // background and the selected bank icon.
                view.findViewById<View>(R.id.rl_alipay).setBackgroundResource(R.drawable.bg_btn_otc_show)
                view.findViewById<View>(R.id.rl_win).setBackgroundResource(R.drawable.bg_btn_otc_show)
                view.findViewById<View>(R.id.rl_bank).setBackgroundResource(R.drawable.bg_btn_bank)
                view.findViewById<TextView>(R.id.tv_alipay).setTextColor(this.resources.getColor(R.color.base_text_title))
                view.findViewById<TextView>(R.id.tv_win).setTextColor(this.resources.getColor(R.color.base_text_title))
                view.findViewById<TextView>(R.id.tv_bank).setTextColor(this.resources.getColor(R.color.white))
                val drawalialipay = this.resources.getDrawable(R.drawable.left_alipay)
                drawalialipay.setBounds(0, 0, drawalialipay.getMinimumWidth(), drawalialipay.getMinimumHeight())
                val drawwinPay = this.resources.getDrawable(R.drawable.left_win)
                drawwinPay.setBounds(0, 0, drawwinPay.getMinimumWidth(), drawwinPay.getMinimumHeight())
                val drawbankPay = this.resources.getDrawable(R.drawable.left_bank_sel)
                drawbankPay.setBounds(0, 0, drawbankPay.getMinimumWidth(), drawbankPay.getMinimumHeight())
                view.findViewById<TextView>(R.id.tv_alipay).setCompoundDrawables(drawalialipay, null, null, null)
                view.findViewById<TextView>(R.id.tv_win).setCompoundDrawables(drawwinPay, null, null, null)
                view.findViewById<TextView>(R.id.tv_bank).setCompoundDrawables(drawbankPay, null, null, null)
            }
            "weixin_pay"->{//微信
                // "weixin_pay" selected: the middle button gets the selected background and icon,
                // and the alipay and bank buttons are set to neutral.
                view.findViewById<View>(R.id.rl_alipay).setBackgroundResource(R.drawable.bg_btn_otc_show)
                view.findViewById<View>(R.id.rl_win).setBackgroundResource(R.drawable.bg_btn_win)
                view.findViewById<View>(R.id.rl_bank).setBackgroundResource(R.drawable.bg_btn_otc_show)
                view.findViewById<TextView>(R.id.tv_alipay).setTextColor(this.resources.getColor(R.color.base_text_title))
                view.findViewById<TextView>(R.id.tv_win).setTextColor(this.resources.getColor(R.color.white))
                view.findViewById<TextView>(R.id.tv_bank).setTextColor(this.resources.getColor(R.color.base_text_title))
                val drawalialipay = this.resources.getDrawable(R.drawable.left_alipay)
                drawalialipay.setBounds(0, 0, drawalialipay.getMinimumWidth(), drawalialipay.getMinimumHeight())
                val drawwinPay = this.resources.getDrawable(R.drawable.left_win_sel)
                drawwinPay.setBounds(0, 0, drawwinPay.getMinimumWidth(), drawwinPay.getMinimumHeight())
                val drawbankPay = this.resources.getDrawable(R.drawable.left_bank)
                drawbankPay.setBounds(0, 0, drawbankPay.getMinimumWidth(), drawbankPay.getMinimumHeight())
                view.findViewById<TextView>(R.id.tv_alipay).setCompoundDrawables(drawalialipay, null, null, null)
                view.findViewById<TextView>(R.id.tv_win).setCompoundDrawables(drawwinPay, null, null, null)
                view.findViewById<TextView>(R.id.tv_bank).setCompoundDrawables(drawbankPay, null, null, null)
            }

        }

    }

    fun showError(errorMsg: String) {
    }

}

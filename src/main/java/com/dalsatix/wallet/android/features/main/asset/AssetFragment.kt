/*
 * Shows the balances of one wallet, local or cloud, as a list under a collapsing header that holds
 * the total value and a row of action buttons (send, receive, swap, scan, messages, manage).
 * onViewCreated injects the presenter and attaches this view to it. onLazyInitView wires the views
 * and adapter, then posts a task that reads the "wallet_type" argument and calls setWalletType.
 * setWalletType resets the header, shows the loading state, rebinds the buttons and asks the
 * presenter to refresh. The presenter reports back through refresh, showEmpty, showMessage and
 * onScanResult. walletType is the shared state that nearly every click handler and list lookup
 * reads at the moment it runs.
 */
package com.dalsatix.wallet.android.features.main.asset

import com.dalsatix.wallet.android.BR
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.EosManagerModel
import com.dalsatix.wallet.android.data.model.ItemModel
import com.dalsatix.wallet.android.data.model.RouteApp
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.center.coin.CenterCoinsManageActivity
import com.dalsatix.wallet.android.features.center.pay.PayDetailActivity
import com.dalsatix.wallet.android.features.center.transaction.CenterCoinTradeListActivity
import com.dalsatix.wallet.android.features.center.transaction.receive.CenterReceiveActivity
import com.dalsatix.wallet.android.features.center.transaction.send.CenterSendActivity
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.features.eos.pay.CloudAccountManagerActivity
import com.dalsatix.wallet.android.features.eos.pay.HdManagerActivity
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.main.dis.DiscoverV2Fragment
import com.dalsatix.wallet.android.features.main.wallet_b.WalletsToBFragment
import com.dalsatix.wallet.android.features.main.wallets.WalletsFragment
import com.dalsatix.wallet.android.features.message.MessageListActivity
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import com.dalsatix.wallet.android.features.otc.OtcMainActivity
import com.dalsatix.wallet.android.features.setting.QRCopyActivity
import com.dalsatix.wallet.android.features.setting.coin.CoinsManageActivity
import com.dalsatix.wallet.android.features.transaction.CoinTradeListActivity
import com.dalsatix.wallet.android.features.transaction.receive.ReceiveActivity
import com.dalsatix.wallet.android.features.transaction.send.SendActivity
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.features.zxing.CaptureActivity
import com.dalsatix.wallet.android.util.AppUtil
import com.dalsatix.wallet.android.util.ArithUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.GlideApp
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.ScanBean
import com.dalsatix.wallet.android.util.extensions.ScanType
import com.dalsatix.wallet.android.util.extensions.gone
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.util.extensions.show
import com.dalsatix.wallet.android.util.extensions.showToast
import com.just.agentweb.LogUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.eos_view_item_header.view.*
import kotlinx.android.synthetic.main.fragment_asset_1.*
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.dip
import timber.log.Timber
import javax.inject.Inject

/**
 * Implements AssetMvpView so the presenter can switch this screen between loading, list and error
 * states, update notices and deliver parsed scan results.
 */
class AssetFragment : BaseFragment(), AssetMvpView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.d("AssetFragment : oncreate")
    }

    @Inject
    lateinit var presenter: AssetPresenter

    @Inject
    lateinit var appUtil: AppUtil
    /**
     * Assigned in onLazyInitView; every method that touches it, including showEmpty and
     * setWalletType, depends on that setup having run.
     */
    private lateinit var adapter: AssetAdapter
    /**
     * Inflated once in onLazyInitView and added as the adapter's header; refresh re-adds it if it
     * has been detached (parent is null).
     */
    private lateinit var headerItem: View

    // 顶部展示的推广位
    var selectedBanner: ItemModel? = null
        private set

    // 当前钱包类型
    override var walletType: WALLET_TYPE = WALLET_TYPE.NONE
        private set

    // 标题背景资源（默认使用 eos 的）
    private var bgResId = R.drawable.bg_eos_item_top

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return  inflater.inflate(R.layout.fragment_asset_1, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection has to come before attachView, because attachView is a call on the injected
        // presenter.
        fragmentComponent.inject(this)
        presenter.attachView(this)
    }

    /**
     * All view wiring happens here, not in onViewCreated, so the adapter, header and listeners
     * exist only after this has run.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        layout_refresh.setColorSchemeColors(CtxUtil.getColor(R.color.chain))
        layout_refresh.setOnRefreshListener {
            presenter.loadBalance(false, true)
        }

        // The host MainActivity shows this fragment inside one of three containers; the click asks
        // whichever one is current to hide it. The cast throws if the fragment sits in any other
        // activity.
        btn_back_to_choose.setOnClickListener {
            if ((_mActivity as MainActivity).currentFragment is WalletsFragment) {
                (_mActivity as MainActivity).currentFragment.let {
                    (it as? WalletsFragment)?.hideCurrentFragment()
                }
            } else if ((_mActivity as MainActivity).currentFragment is DiscoverV2Fragment) {
                (_mActivity as MainActivity).currentFragment.let {
                    (it as? DiscoverV2Fragment)?.hideAssetFragment()
                }
            } else {
                (_mActivity as MainActivity).currentFragment.let {
                    (it as? WalletsToBFragment)?.hideWalletFragment()
                }

            }
        }
        adapter = AssetAdapter(presenter).apply {
            // The safe cast drops clicks on anything that is not a BalanceCoin. LOCAL opens the
            // local trade list and logs an event; every other type, including NONE, opens the
            // cloud list by id, and the `!!` throws if that id is null.
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as? BalanceCoin
                if (item != null) {
                    if (walletType == WALLET_TYPE.LOCAL) {
                        CoinTradeListActivity.open(_mActivity, item)
                        ChainApp.trackEvent("Asset", item.symbol, "enter_symbol")
                    } else {
                        CenterCoinTradeListActivity.start(_mActivity, item.id!!)
                    }
                }
            }

        }

        with(recyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(_mActivity)
            val decoration = DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL)
            // The `!!` throws if the divider drawable cannot be resolved.
            decoration.setDrawable(ContextCompat.getDrawable(_mActivity, R.drawable.divide_gray_ten)!!)
            addItemDecoration(decoration)

            adapter = this@AssetFragment.adapter
        }

        ly_error.setOnClickListener {
            showLoading()
            presenter.loadBalance(true, true)
        }

        // The header's add button picks the coin-management screen from walletType at click time:
        // CLOUD gets the cloud screen and any other type gets the local one.
        headerItem = View.inflate(context, R.layout.eos_view_item_header, null)
        headerItem.iv_add.setOnClickListener {
            val cls = if (walletType == WALLET_TYPE.CLOUD) CenterCoinsManageActivity::class.java else CoinsManageActivity::class.java
            startActivity(Intent(_mActivity, cls))
            ChainApp.trackEvent("Asset", "", "enter_symbol_management")
        }
        adapter.addHeaderView(headerItem)

        // AppBarLayout reports offsets from 0 down to minus totalScrollRange while collapsing, so
        // Math.abs turns them into a 0..totalScrollRange distance.
        abl_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, i ->
            onOffsetChange(Math.abs(i))
        })

        bgResId = R.drawable.bg_wallet_top

        // walletType is still NONE at this point, so the local title is shown until the posted
        // setWalletType call sets the real title.
        tv_title.setText(
            if (walletType == WALLET_TYPE.CLOUD) R.string.wallets_cloud_title_v2 else R.string.wallets_local_title
        )
        initPlaceholder()
        updateHeaderInfo()
        // Flips the hidden flag in the presenter and swaps the eye icon. updateHeaderInfo then
        // rewrites the title and its drawable from the same flag, and notifyDataSetChanged rebinds
        // every row.
        layout_asset_header.findViewById<TextView>(R.id.tv_asset_title)?.let { tvAssetTitle ->
            tvAssetTitle.setOnClickListener {
                presenter.toggleBalanceHidden()
                val drawable = ContextCompat.getDrawable(_mActivity, if (presenter.isBalanceHidden) R.mipmap.ic_close_eye_white else R.mipmap.ic_open_eye_white)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                tvAssetTitle.setCompoundDrawables(null, null, drawable, null)
                updateHeaderInfo()
                adapter.notifyDataSetChanged()
            }

        }
        // Posting defers the work until after the first layout pass, so layout_content and abl_bar
        // report real heights. For example, 1200px content minus a 500px bar gives 700px; at
        // density 2, dip(160) is 320px, so the loading and error views are stretched to 700px. If
        // the space is 160dp or less they keep their own heights. The non-null cast of the
        // argument throws if "wallet_type" is missing.
        Handler().post {
            // 动态计算高度
            val rootHeight = layout_content.height - abl_bar.height
            if (rootHeight > dip(160) + 0) {
                ly_error.layoutParams.height = rootHeight
                ly_loading.layoutParams.height = rootHeight
            }
            // 首次初始化时，读取传输的钱包类型
            val type = arguments?.getSerializable("wallet_type") as WALLET_TYPE
            setWalletType(type)
        }

    }

    private fun initPlaceholder() {
    }



    /**
     * layoutMode is shared by every instance; only "0" hides the swap button layout, and any other
     * value leaves its visibility untouched.
     */
    fun hideReplaceLayout() {
        when (layoutMode) {
            "0" -> layout_replace.visibility =
	                View.GONE
        }
    }

    /**
     * Recomputed on every read, so it always follows the current walletType: LOCAL reads local
     * balances and every other type, NONE included, reads cloud balances.
     */
    private val coinList: List<BalanceCoin>
        get() = if (walletType == WALLET_TYPE.LOCAL) presenter.getLocalBalances() else presenter.getCloudBalances()






    override fun getPresenter(): BasePresenter<*> = presenter

    /**
     * Shows the presenter's notices in the header's notification view, re-attaching the header
     * first if it was removed. An empty list only hides the view; the header stays.
     */
    override fun refresh() {
        val notices = presenter.notices
        if (notices.isNotEmpty()) {
            if (headerItem.parent == null) {
                adapter.addHeaderView(headerItem)
            }

            headerItem.nv_notification.show()
            headerItem.nv_notification.setData(notices)
        } else {
            headerItem.nv_notification.gone()
        }
    }

    /**
     * Whatever the presenter holds for the current type is swapped into the list, the spinner
     * stops and the header total is recomputed. An empty coinList still shows the list layout, not
     * the error state.
     */
    override fun showEmpty() {
        layout_refresh.show()
        layout_state.gone()

        adapter.replaceData(coinList)
        layout_refresh.isRefreshing = false

        updateHeaderInfo()
    }

    /**
     * A failed load only swaps to the error state when there is nothing to show. If coinList
     * already has items, the stale list stays and only the spinner stops.
     */
    override fun showMessage(errorMsg: String) {
        layout_refresh.isRefreshing = false
        if (coinList.isNotEmpty()) {
            return
        }
        showErrorState()
    }

    /**
     * Dispatches on the scan type. The `!!` calls throw if address, meno, context or activity is
     * null for the branches that use them. A symbol scan opens local or cloud send depending on
     * walletType at that moment.
     */
    override fun onScanResult(scanBean: ScanBean) {
        when (scanBean.scanType) {
            ScanType.HiCoinError -> {
                ViewUtil.show(tv_title, ResourceUtil.getString(R.string.scan_result_error), -1)
            }
            ScanType.HiCoinCopy -> {
                QRCopyActivity.start(context!!, scanBean.address!!)
            }
            ScanType.HiCoinHttp -> {
                CommonWebActivity.openWeb(context, scanBean.address, "")
            }
            ScanType.HiCoinOfflinePay -> {
                PayDetailActivity.start(context!!, scanBean.address!!)
            }
            ScanType.HiCoinSymbol -> {
                if (walletType == WALLET_TYPE.LOCAL) {
                    SendActivity.open(activity!!, scanBean.coinId, scanBean.address)
                } else {
                    CenterSendActivity.open(activity!!, scanBean.coinId, scanBean.address, scanBean.meno!!)
                }
            }
        }
    }





    /**
     * 设置钱包类型，并刷新界面
     */
    fun setWalletType(type: WALLET_TYPE) {
        // Choosing the same type again skips any reload and just redraws the header and list, for
        // example after the hidden-balance flag changed.
        if (type == this.walletType) {
            updateHeaderInfo()
            adapter.notifyDataSetChanged()
            return
        }

        // Runs before walletType changes, so the total shows the empty placeholder (or the stars
        // when hidden) while the new wallet loads.
        updateHeaderInfo(true)

        this.walletType = type

        showLoading()

        tv_title.setText(
            if (this.walletType == WALLET_TYPE.CLOUD) R.string.wallets_cloud_title_v2 else R.string.wallets_local_title
        )
        bgResId = R.drawable.bg_wallet_top
        header_1.backgroundResource = bgResId
        // The buttons have to be rebound because their icons and texts come from the WALLET_TYPE
        // value just set.
        bindFuncButtons()

        hideReplaceLayout()

        // Asks the presenter to reload for the new type, then redraws the notices at once from
        // whatever the presenter already holds.
        presenter.refreshIfNeeded()
        refresh()

        refreshTopBanner()
    }

    /**
     * If the presenter has no top bean, nothing changes, so the previous banner and its visibility
     * stay. Otherwise the banner for walletType is picked, and a missing entry hides the banner
     * area. The image loads through the application context, so the request is not bound to this
     * fragment's lifecycle.
     */
    fun refreshTopBanner() {
        val walletTopBean = presenter.getWalletTopBean()
        walletTopBean?.run {
            selectedBanner = walletTopBean.getByWalletType(walletType)
            selectedBanner?.run {
                LogUtils.b("LogUtils", "存在付框广告")
                ly_top_bg.show()
                GlideApp.with(ChainApp.instance.applicationContext)
                    .load(this.img)
                    .applyDefaultImage()
                    .placeholder(R.mipmap.ic_redpacket)
                    .error(R.mipmap.ic_redpacket)
                    .into(iv_route_icon)
            } ?: run {
                ly_top_bg.hide()
            }
        }

    }

    /**
     * 顶部 Tabbar 的逐渐显示和隐藏
     */
    private fun onOffsetChange(i: Int) {
        // Worked example with totalRange 400: from = 160, to = 320, and the fade band ends at 280.
        // At i = 220 the fraction is 60/160 = 0.375, so the asset header alpha is 0.625 and the
        // top bar is 0.375. At i = 279 the fraction is about 0.74. Between 280 and 319 no branch
        // runs and the alphas stay where they were. At 320 and above the bars snap to fully
        // collapsed.
        val totalRange = abl_bar.totalScrollRange

        val from = (totalRange * 0.4f).toInt()
        val to = (totalRange * 0.8f).toInt()

        // 底部区域的显示和隐藏动画，透明度 渐变显示
        if (i in from until (totalRange * 0.7f).toInt()) {
            val offsetFraction = (i - from).toFloat() / (to - from).toFloat()
            layout_asset_header.alpha    = 1 - offsetFraction
            layout_top_funcbar.alpha        = offsetFraction
            layout_bottom_bg.alpha = offsetFraction

            layout_top_funcbar.show()
            layout_asset_top_header.gone()
            layout_bottom_bg.show()
        } else if (i in 0 until from) {

            // The restore work runs once per return to the expanded range, guarded by the top bar
            // being visible, and makes the toolbar transparent again.
            if (layout_top_funcbar.visibility == View.VISIBLE) {
                layout_top_funcbar.gone()
                layout_bottom_bg.gone()

                layout_asset_header.alpha = 1f
                layout_top_funcbar.alpha = 0f

                layout_asset_top_header.show()

                toolbar.backgroundColor = CtxUtil.getColor(R.color.transparent)
            }

        } else if (i >= to) {
            // 直接替换掉背景颜色，完成变色
            if (layout_asset_header.alpha > 0) {
                layout_asset_header.alpha = 0f
                layout_top_funcbar.alpha = 1f
                layout_bottom_bg.alpha = 1f

                toolbar.backgroundResource = bgResId
            }

            if (i >= totalRange - 10) {
                layout_bottom_bg.setBgColor(R.color.bg_white)
            }
        }
    }

    /**
     * 显示加载中
     */
    override fun showLoading() {
        layout_refresh.gone()
        layout_state.show()
        ly_loading.show()
        ly_error.gone()
    }

    /**
     * 显示错误界面
     */
    private fun showErrorState() {
        layout_refresh.gone()
        layout_state.show()
        ly_loading.gone()
        ly_error.show()
    }

    /**
     * Top 功能按钮及更多按钮栏目
     */

    private fun bindFuncButtons() {
        // 发送
        val onSendClicked = createFuncClickListener(0)
        // Each action gets one lambda from createFuncClickListener, shared by its expanded button
        // and its collapsed toolbar copy so both do the same thing. Icons and texts come from the
        // current walletType, and every call replaces the previous listeners.
        img_send.setImageResource(walletType.funcImg1)
        btn_top_send.setImageResource(walletType.topImg1)
        tv_send.setText(walletType.text1)
        layout_send.setOnClickListener { onSendClicked() }
        btn_top_send.setOnClickListener { onSendClicked() }

        // 接收
        val onReceiveClicked = createFuncClickListener(1)
        img_receive.setImageResource(walletType.funcImg2)
        btn_top_receive.setImageResource(walletType.topImg2)
        tv_receive.setText(walletType.text2)
        layout_receive.setOnClickListener { onReceiveClicked() }
        btn_top_receive.setOnClickListener { onReceiveClicked() }

        // 交换
        val onReplaceClicked = createFuncClickListener(2)
        img_replace.setImageResource(walletType.funcImg3)
        btn_top_replace.setImageResource(walletType.topImg3)
        tv_replace.setText(walletType.text3)
        layout_replace.setOnClickListener { onReplaceClicked() }
        btn_top_replace.setOnClickListener { onReplaceClicked() }
        // 扫一扫
        val onScanClicked = createFuncClickListener(3)
        img_scan.setImageResource(walletType.funcImg4)
        btn_top_scan.setImageResource(walletType.topImg4)
        img_top_scan.setImageResource(walletType.topImg4)
        tv_scan.setText(walletType.text4)
        layout_scan.setOnClickListener { onScanClicked() }
        btn_top_scan.setOnClickListener { onScanClicked() }
        img_top_scan.setOnClickListener { onScanClicked() }
        // 消息
        val onMessageClicked = createFuncClickListener(4)
        btn_top_msg.setImageResource(walletType.topImg5)
        img_top_msg.setImageResource(walletType.topImg5)
        btn_top_msg.setOnClickListener { onMessageClicked() }
        img_top_msg.setOnClickListener { onMessageClicked() }
        // 更多
        val onMoreClicked = createFuncClickListener(5)
        img_top_more.setOnClickListener { onMoreClicked() }
        // Does nothing when no banner is selected; otherwise RouteApp resolves the banner into a
        // path and opens it.
        ly_top_bg.setOnClickListener {
            val instance = RouteApp.instance
            selectedBanner?.run {
                val openPath = instance.openPath(_mActivity, selectedBanner!!)
                instance.routeOpen(openPath, _mActivity, this@AssetFragment, tv_title, AppUtil(_mActivity))
            }
        }
    }

    /**
     * 创建不同的点击事件
     *
     * @param position 功能按钮的序号
     */
    private fun createFuncClickListener(position: Int): () -> Unit {
        // The lambdas read walletType and the account info when clicked, not when created, so a
        // later type change takes effect without rebinding. Position 5 and any other unknown value
        // fall to the manage action.
        return when (position) {
        //发送
            0 -> {
                {

                    if (walletType == WALLET_TYPE.LOCAL) {
                        SendActivity.open(_mActivity)
                    } else {
                        CenterReceiveActivity.open(_mActivity,"")
                    }


                }
            }
        //接收
            1 -> {
                {

                    // LOCAL opens the local receive screen. For other types the KYC level decides:
                    // 0 or 3 shows a dialog whose cancel button routes to "/kyc/main" and whose
                    // confirm only dismisses; 1 opens CenterSendActivity; 2 shows a toast. Any
                    // other value, or missing account info, does nothing.
                    if (walletType == WALLET_TYPE.LOCAL) {
                        ReceiveActivity.openReceive(activity!!,"")
                    } else {
                        if (AccountInfoLiveData.value?.kycLevel() == 0||AccountInfoLiveData.value?.kycLevel() == 3) {
                            showDialog(context!!, R.layout.dialog_2buttons, BR.info, BaseDialogInfo(title = CtxUtil.getString2(
                                R.string.dialog_default_title), content = String.format(CtxUtil.getString2(R.string.center_kyc_msg), AccountInfoLiveData.value?.withdrawLevel),confirmText =  CtxUtil.getString2(R.string.center_kyc_ok), cancelText = CtxUtil.getString2(R.string.dialog_cancel)).apply {
                                cancelListener = View.OnClickListener {
                                    ARouter.getInstance().build("/kyc/main").navigation()
                                    binder.dialog?.dismiss()
                                }
                                confirmListener = View.OnClickListener {
                                    binder.dialog?.dismiss()
                                }
                            })
                        } else if (AccountInfoLiveData.value?.kycLevel() == 1){
                            CenterSendActivity.open(context!!, null)
                        } else if (AccountInfoLiveData.value?.kycLevel() == 2){
                            Toasty.a(context!!, getString(R.string.center_kyc_doing), Toast.LENGTH_SHORT, true).show()
                        }

                    }

                }
            }

        //交换
            2 -> {
                {
                    // For CLOUD, an OTC KYC level of exactly 0 shows the same dialog pattern; any
                    // other value, including null account info, opens the OTC screen. Other wallet
                    // types only get a toast.
                    if (walletType == WALLET_TYPE.CLOUD) {

                        if(AccountInfoLiveData.value?.kycOTCLevel()==0){
                            showDialog(context!!, R.layout.dialog_2buttons, BR.info, BaseDialogInfo(title = CtxUtil.getString2(
                                R.string.dialog_default_title), content = CtxUtil.getString2(R.string.center_kyc_msg_V2),confirmText =  CtxUtil.getString2(R.string.center_kyc_ok), cancelText = CtxUtil.getString2(R.string.dialog_cancel)).apply {
                                cancelListener = View.OnClickListener {
                                    ARouter.getInstance().build("/kyc/main").navigation()
                                    binder.dialog?.dismiss()
                                }
                                confirmListener = View.OnClickListener {
                                    binder.dialog?.dismiss()
                                }
                            })
                        }else{
                            OtcMainActivity.start(_mActivity)
                        }
                    } else {
                        showToast(R.string.coming_soon)
                    }
                }
            }

        //扫一扫
            3 -> {
                {
                    requestCameraPermission()
                }
            }

        //消息
            4 -> {
                {
                    openMessageList()
                }
            }
        //管理
            else -> {
                {
                    // The total passed on follows the same hidden rule as the header: the currency
                    // unit followed by stars or by the formatted allValue. The first argument is
                    // always the masked string.
                    var totalValue:String?=null
                    if (presenter.isBalanceHidden){
                        totalValue=presenter.currencyUnit + "******"
                    }else{
                        totalValue=presenter.currencyUnit + ArithUtil.format(presenter.allValue)
                    }
                    if (walletType == WALLET_TYPE.CLOUD) {
                        CloudAccountManagerActivity.start(_mActivity,EosManagerModel("******",totalValue))
                    }else{
                        HdManagerActivity.start(_mActivity,EosManagerModel("******",totalValue))
                    }
                }
            }
        }
    }

    /**
     * Only LOCAL maps to the HD message model; CLOUD and NONE both open cloud messages.
     */
    private fun openMessageList() {
        MessageListActivity.start(
            _mActivity,
            if (walletType == WALLET_TYPE.LOCAL) MessageListActivity.MessageModel.MESSAGE_HD else MessageListActivity.MessageModel.MESSAGE_CLOUD
        )
    }

    /**
     * 扫描二维码
     */
    private fun requestCameraPermission() {
        // A denied permission shows a toast and stops. When the camera is reported unavailable
        // nothing happens. Otherwise the scanner starts with request code 4369, which must match
        // the check in onActivityResult.
        RxPermissions(_mActivity)
            .request(Manifest.permission.CAMERA)
            .subscribe { granted ->
                if (!granted) {
                    showToast(R.string.permission_camera_needed)
                    return@subscribe
                }
                if (appUtil.isCameraUnavailable()) {
                } else {
                    val intent = Intent(_mActivity, CaptureActivity::class.java)
                    startActivityForResult(intent, 4369)
                }
            }
    }

    /**
     * resultCode is not checked: any result for 4369 that carries a SCAN_RESULT string goes to the
     * presenter, which parses it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4369 && data != null) {
            // 扫码返回的内容
            data.getStringExtra("SCAN_RESULT")?.let {
                presenter.handleScanResult(it)
            }
        }
    }

    /**
     * 刷新钱包资产信息 Header 部分
     */
    private fun updateHeaderInfo(isClearValue: Boolean = false) {
        // The safe call skips the whole update if the header layout is not present. The title
        // reads as the all-asset text plus the currency unit in full-width brackets.
        layout_asset_header?.let {
            it.findViewById<TextView>(R.id.tv_asset_title)?.let {
                it.text = CtxUtil.getString2(R.string.all_asset) + " （" + presenter.currencyUnit + "）"
                val drawable = ContextCompat.getDrawable(_mActivity, if (presenter.isBalanceHidden) R.mipmap.icon_balances_eyes_close else R.mipmap.icon_balances_eyes_open)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                it.setCompoundDrawables(null, null, drawable, null)
            }

            val tvAsset =  it.findViewById<TextView>(R.id.tv_asset_value)
            // Priority: hidden always wins with stars, then isClearValue gives the empty-assets
            // text, otherwise the formatted total.
            tvAsset.text = if (presenter.isBalanceHidden) {
                "******"
            } else {
                if (isClearValue) {
                    CtxUtil.getString2(R.string.wallets_assets_empty)
                } else {
                    ArithUtil.format(presenter.allValue)
                }
            }

            val tvBackup = it.findViewById<TextView>(R.id.tv_backup)
            // Visibility follows the presenter setting, but the click listener is reattached on
            // every call and opens the mnemonic backup with extra_type 3.
            if (presenter.isLocalSettingEnabled()) tvBackup.show() else tvBackup.hide()
            tvBackup.onClick {
                startActivity(Intent(_mActivity, BackupMnemonicActivity::class.java).putExtra("extra_type", 3))
            }
            val sequence = presenter.getWalletSummary()
            val layoutUnit = it.findViewById<LinearLayout>(R.id.layout_unit)
            // The summary row appears only for a non-empty string; null and "" both hide it.
            if (!TextUtils.isEmpty(sequence)) {
                layoutUnit.show()
                it.findViewById<TextView>(R.id.tv_unit).text = (sequence)
            } else {
                layoutUnit.hide()
            }
        }
    }

    /**
     * layoutMode lives in the companion, so a change applies to every instance and is read the
     * next time setWalletType calls hideReplaceLayout.
     */
    companion object {

        fun newInstance(): AssetFragment {
            return AssetFragment()
        }
        var layoutMode = "1"

    }

}

/*
 * Shows an EOS account's coin balances in a paged, pull-to-refresh list under a collapsing header.
 * The header also carries send, receive, resource, scan, message and account-manager actions. The
 * injected AssetPresenter does the loading: loadData asks it for a page, showAssetList later reads
 * presenter.chosenCoins, and showError rolls the page back. The shared isRefreshing flag and
 * pageIndex decide whether a result replaces the list or extends it, so every load sets
 * isRefreshing first. Setup runs in order: injection and attachView in onViewCreated, then views,
 * adapter and the first load in onLazyInitView, then setWalletType once layout has finished.
 */
package com.dalsatix.wallet.android.features.main.eos

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.db.EosAccountEntity
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.EosManagerModel
import com.dalsatix.wallet.android.data.model.ItemModel
import com.dalsatix.wallet.android.data.model.RouteApp
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.center.pay.PayDetailActivity
import com.dalsatix.wallet.android.features.common.setLoadingEmptyView
import com.dalsatix.wallet.android.features.dialog.WalletAccountPop
import com.dalsatix.wallet.android.features.eos.coin.EosCoinsManageActivity
import com.dalsatix.wallet.android.features.eos.getEosAccountName
import com.dalsatix.wallet.android.features.eos.pay.EosAccountManagerActivity
import com.dalsatix.wallet.android.features.eos.recover.EosRecoverActivity
import com.dalsatix.wallet.android.features.eos.resource.ResourceMainActivity
import com.dalsatix.wallet.android.features.eos.transaction.send.SendActivity
import com.dalsatix.wallet.android.features.eos.transaction.txlist.EosTxSendListActivity
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.main.wallet_b.WalletsToBFragment
import com.dalsatix.wallet.android.features.main.wallets.WalletsFragment
import com.dalsatix.wallet.android.features.message.MessageListActivity
import com.dalsatix.wallet.android.features.setting.QRCopyActivity
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.features.zxing.CaptureActivity
import com.dalsatix.wallet.android.util.AppUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.GlideApp
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.ScanBean
import com.dalsatix.wallet.android.util.extensions.ScanType
import com.dalsatix.wallet.android.util.extensions.hideView
import com.dalsatix.wallet.android.util.extensions.invisibleView
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.util.extensions.showView
import com.dalsatix.wallet.api.ApiUtils
import com.just.agentweb.LogUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import javax.inject.Inject

import kotlinx.android.synthetic.main.eos_view_item_header.view.*
import kotlinx.android.synthetic.main.fragment_asset_eos.*

import org.jetbrains.anko.dip

import razerdp.basepopup.BasePopupWindow

import timber.log.Timber

/**
 * Implements AssetMvpView for the presenter's callbacks and WalletAccountPop.WalletChangeListener
 * so a pick from the wallet-name popup reaches onAccountSelected.
 */
class EOSAssetFragment : BaseFragment(), WalletAccountPop.WalletChangeListener, AssetMvpView {
    /**
     * Set by fragmentComponent.inject in onViewCreated; because it is lateinit, any use before
     * that throws.
     */
    @Inject
    internal lateinit var presenter: AssetPresenter

    @Inject lateinit var appUtil: AppUtil
    /**
     * Created in onLazyInitView; setWalletType, showAssetList, showError and the send action all
     * read it, so they rely on onLazyInitView having run first.
     */
    private lateinit var mAdapter: AssetAdapter

    private var hasData: Boolean = false
    private lateinit var headerItem: View
    /**
     * Route entry for the current wallet type, filled by updateWalletHeader from
     * presenter.walletTopBean; while it is null the banner click does nothing.
     */
    var walletItem: ItemModel? = null

    /**
     * True for a first-page load, false for load-more; showAssetList reads it to choose between
     * replacing and appending, and showError reads it to decide whether to roll pageIndex back.
     */
    var isRefreshing: Boolean = true

    /**
     * Starts at NONE, so the first setWalletType call with a different type takes the full reload
     * path.
     */
    private var walletType = WALLET_TYPE.NONE

    companion object {
        /**
         * Page loads start from this value, which loadData parses to 1.
         */
        private val defaultPage = "1"

        fun newInstance(): EOSAssetFragment {
            val eosAssetFragment = EOSAssetFragment()
            return eosAssetFragment
        }
    }

    /**
     * Reloads from page one; onAccountSelected calls this after switching account.
     */
    override fun refreshData() {
        isRefreshing = true
        loadData(isRefreshing)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("EOSAssetFragment : oncreate")
    }

    /**
     * Inflated with no parent, so the root view's layout parameters are not resolved against the
     * container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_asset_eos,null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before attachView, which reads the lateinit presenter.
        fragmentComponent.inject(this)

        presenter.attachView(this)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The title shows the current EOS account name; onAccountSelected rewrites it after a
        // switch.
        this.tv_title.text = getEosAccountName(true)

        // Closes the wallet view through the host fragment MainActivity currently shows.
        // WalletsFragment hides its current fragment, and a WalletsToBFragment hides its wallet
        // fragment; any other type is skipped by the as? casts.
        this.btn_back_to_choose.setOnClickListener {
            if((_mActivity as MainActivity).currentFragment is WalletsFragment){
                ((_mActivity as MainActivity).currentFragment as? WalletsFragment)?.hideCurrentFragment()
            }else{
                ((_mActivity as MainActivity).currentFragment as? WalletsToBFragment)?.hideWalletFragment()
            }
        }
        // Sets the initial title with a white eye icon that matches the hidden-amount setting.
        // Bounds are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, needs them to draw.
        layout_asset_header.findViewById<TextView>(R.id.tv_asset_title)?.apply {
            text = CtxUtil.getString2(R.string.all_asset) + "≈"
            val drawable = ContextCompat.getDrawable(_mActivity,
                    if (presenter.isAssetHidden()) R.mipmap.ic_close_eye_white else R.mipmap.ic_open_eye_white)
            drawable?.apply { drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight) }
            this.setCompoundDrawables(null, null, drawable, null)
        }
        layout_asset_header.findViewById<TextView>(R.id.tv_asset_title)?.apply {
            setOnClickListener {
                // Flips the hidden setting, then redraws the icon, the header amount and every
                // row. updateAssetHeader then overwrites this title and icon with its own
                // bracketed text and non-white icons.
                presenter.toggleAssetHidden()
                val drawable = ContextCompat.getDrawable(_mActivity,
                        if (presenter.isAssetHidden()) R.mipmap.ic_close_eye_white else R.mipmap.ic_open_eye_white)
                drawable?.apply { drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight) }
                this.setCompoundDrawables(null, null, drawable, null)
                updateAssetHeader()
                mAdapter.notifyDataSetChanged()
            }
        }


        mAdapter = AssetAdapter(presenter)
        // Only items that are BalanceCoin open the transaction list; any other item is ignored.
        mAdapter.setOnItemClickListener{ adapter, view, position ->
            val item = adapter.getItem(position)
            val coinInfo = item as? BalanceCoin
            if (coinInfo != null)
                EosTxSendListActivity.start(_mActivity,coinInfo)

         }
        // Load-more sets isRefreshing to false, so loadData advances pageIndex and showAssetList
        // appends.
        mAdapter.setOnLoadMoreListener( {
            isRefreshing = false
            loadData(isRefreshing)
        }, recyclerView)

        recyclerView.setLoadingEmptyView()
        layout_refresh.setColorSchemeColors(CtxUtil.getColor(R.color.chain))
        layout_refresh.setOnRefreshListener {
            // Restores the load-more footer and re-enables it, because showAssetList may have
            // switched load-more off after a short page.
            mAdapter.setLoadMoreView(SimpleLoadMoreView())
            mAdapter.setEnableLoadMore(true)
            isRefreshing = true
            loadData(isRefreshing)
        }
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(_mActivity)
            val divideItem = DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL)
            val divider = ContextCompat.getDrawable(_mActivity, R.drawable.divide_gray_ten)
            divideItem.setDrawable(divider!!)
            addItemDecoration(divideItem)

        }.adapter = mAdapter

        // Tapping the error panel retries from page one behind the loading panel.
        this.ly_error.setOnClickListener {
            showLoadingView()
            isRefreshing = true
            loadData(isRefreshing)
        }

        // Header row with the add-coin button. It is kept in headerItem so updateNotice can
        // re-attach it if it loses its parent.
        headerItem = View.inflate(getContext(), R.layout.eos_view_item_header, null)
        headerItem.iv_add.setOnClickListener {
            startActivity(Intent(_mActivity,EosCoinsManageActivity::class.java))
        }
        mAdapter.addHeaderView(headerItem)
        // AppBarLayout reports offsets from 0 down to minus totalScrollRange while collapsing, so
        // the absolute value is the distance scrolled.
        this.abl_bar.addOnOffsetChangedListener { appBar, offset ->
            onAppBarOffset(Math.abs(offset))
        }

        // The first load runs here, before walletType is set; setWalletType loads page one again
        // when the type changes.
        isRefreshing = true
        loadData(isRefreshing)

        // Posted so it runs after layout, when layout_content and abl_bar have measured heights.
        Handler().post {
            // Height left below the app bar. The loading and error panels stretch to fill it only
            // when it exceeds 160dp; otherwise they keep their layout height.
            val h = layout_content.height - abl_bar.height
            if (h > activity!!.dip(160)) {
                ly_error.layoutParams.height = h
                ly_loading.layoutParams.height = h
            }

            // The wallet type comes from the fragment arguments; this call sets up the buttons,
            // the header and the route banner.
            setWalletType(arguments?.getSerializable("wallet_type") as WALLET_TYPE)

        }

        layout_wallet_name.setOnClickListener {
//            开启一个动画expansion
            val animator = ObjectAnimator.ofFloat(img_indicator, "rotation", 0f, 90f).apply {
                duration = 300
                start()
            }
            // The arrow rotated to 90° turns back through reverse() when the popup is dismissed;
            // the fragment is passed in as the popup's WalletChangeListener.
            val popup = WalletAccountPop(context!!, this).apply {
                setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        animator.reverse()
                    }
                })
            }
            popup.k()

        }


    }

    /**
     * Cross-fades the large asset header into the compact top bar as the app bar collapses. With
     * totalScrollRange 200, fading runs over offsets 100 to 179 (scaleY 80). At offset 140 the
     * factor is 0.5, so the header and the top bar are both at half alpha.
     */
    private fun onAppBarOffset(offset: Int) {
        val scrollRange = abl_bar.totalScrollRange
        val alphaBeginY = (scrollRange * 0.5f).toInt()
        val alphaEndY = (scrollRange * 0.9f).toInt()
        // When totalScrollRange is 0, both bounds are 0 and the middle range is empty. Offset 0
        // then falls into the second branch, so the division never sees a zero scaleY.
        val scaleY = alphaEndY - alphaBeginY
        LogUtils.b("LogUtils", "offset $offset alphaBeginY $alphaBeginY  alphaEndY $alphaEndY scaleY $scaleY [] scrollRange $scrollRange [] itemTop${ViewUtil.calcItemTop(scrollRange - offset)}")
        when {
            offset in alphaBeginY until alphaEndY -> {
                val factor = (offset - alphaBeginY).toFloat() / scaleY
                layout_asset_header.alpha = 1 - factor
                layout_top_funcbar.alpha = factor
                layout_bottom_bg.alpha = factor
                layout_top_funcbar.showView()
                layout_asset_top_header.hideView()
                layout_bottom_bg.showView()
            }
            // Past 90%, the fully collapsed look is applied once; the alpha check skips repeats.
            // At full collapse the bottom strip also gets a white background.
            offset >= alphaEndY -> {
                if (layout_asset_header.alpha > 0) {
                    layout_asset_header.alpha = 0f
                    layout_top_funcbar.alpha = 1f
                    layout_bottom_bg.alpha = 1f
                    toolbar.setBackgroundResource(R.drawable.bg_wallet_top)
                }
                if (offset == scrollRange) {
                    layout_bottom_bg.setBgColor((R.color.bg_white))
                }
            }
            // Below 50%, the expanded look is restored once, only while the top bar is still
            // visible, and the toolbar turns transparent again.
            offset in 0 until alphaBeginY -> {
                if (layout_top_funcbar.visibility == View.VISIBLE) {
                    layout_top_funcbar.hideView()
                    layout_bottom_bg.hideView()
                    layout_asset_header.alpha = 1f
                    layout_top_funcbar.alpha = 0f
                    layout_asset_top_header.showView()
                    toolbar.setBackgroundColor(CtxUtil.getColor(R.color.transparent))
                }
            }
        }
    }

    /**
     * Send, receive and resource are each bound to a large button and its top-bar twin, and scan
     * also to img_top_scan, so the same action runs whether the header is expanded or collapsed.
     * Messages are bound to the two top-bar message images, and "more" only to img_top_more.
     */
    private fun setupFuncButtons() {
        // Icons and labels always come from WALLET_TYPE.EOS, whatever walletType holds.
        val wt = WALLET_TYPE.EOS
        img_send.setImageResource(wt.funcImg1)
        btn_top_send.setImageResource(wt.topImg1)
        tv_send.setText(wt.text1)
        val action1 = createFuncAction(0)
        layout_send.setOnClickListener { action1() }
        btn_top_send.setOnClickListener { action1() }

        img_receive.setImageResource(wt.funcImg2)
        btn_top_receive.setImageResource(wt.topImg2)
        tv_receive.setText(wt.text2)
        val action2 = createFuncAction(1)
        layout_receive.setOnClickListener { action2() }
        btn_top_receive.setOnClickListener { action2() }

        img_replace.setImageResource(wt.funcImg3)
        btn_top_replace.setImageResource(wt.topImg3)
        tv_replace.setText(wt.text3)
        val action3 = createFuncAction(2)
        layout_replace.setOnClickListener { action3() }
        btn_top_replace.setOnClickListener { action3() }

        img_scan.setImageResource(wt.funcImg4)
        btn_top_scan.setImageResource(wt.topImg4)
        img_top_scan.setImageResource(wt.topImg4)
        tv_scan.setText(wt.text4)
        val action4 = createFuncAction(3)
        layout_scan.setOnClickListener { action4() }
        btn_top_scan.setOnClickListener { action4() }
        img_top_scan.setOnClickListener { action4() }

        btn_top_msg.setImageResource(wt.topImg5)
        img_top_msg.setImageResource(wt.topImg5)
        val action5 = createFuncAction(4)
        btn_top_msg.setOnClickListener { action5() }
        img_top_msg.setOnClickListener { action5() }

        val action6 = createFuncAction(5)
        img_top_more.setOnClickListener {
            action6()
        }

        // The banner opens the route for walletItem and is ignored while walletItem is null.
        ly_top_bg.setOnClickListener {
            val routeApp = RouteApp.getInstance()
            if (this.walletItem != null) {
                routeApp.openPath(_mActivity, this.walletItem!!).let { identity ->
                    routeApp.routeOpen(identity, _mActivity, this, tv_title, AppUtil(_mActivity))
                }
            }
        }
    }

    override fun hideLoading() = dismissLoading()

    /**
     * Loading and error states hide the whole refresh list and show a single panel inside
     * layout_state; showAssetList reverses this.
     */
    private fun showLoadingView() {
        layout_refresh.hideView()
        layout_state.showView()
        ly_loading.showView()
        ly_error.hideView()
    }

    private fun showErrorState() {
        layout_refresh.hideView()
        layout_state.showView()
        ly_loading.hideView()
        ly_error.showView()
    }

    /**
     * Maps a function index to its click action: 0 send, 1 EosRecoverActivity, 2 resources, 3
     * scan, 4 messages, and any other index the account manager.
     */
    private fun createFuncAction(funcNo: Int): () -> Unit {
        return when (funcNo) {
            0 -> {
                {
                    // Send pre-fills the first listed coin's id and address, or blanks when the
                    // list is empty.
                    val (coinId, address) = if(mAdapter.data.isNotEmpty() && mAdapter.data.size != 0){
                        val coin = mAdapter.data[0] as BalanceCoin
                        coin.id to coin.address
                            }else{
                        "" to ""
                    }
                    SendActivity.start(_mActivity, coinId, address)
                }
            }
            1 -> {
                {
                    EosRecoverActivity.open(_mActivity, "")
                }
            }
            2 -> {
                {
                    ResourceMainActivity.start(_mActivity)
                }
            }
            3 -> {
                {
                    startScan()
                }
            }
            4 -> {
                {
                    openMessageCenter()
                }
            }
            else -> {
                { -> run{
                    // When amounts are hidden, the account manager receives a masked amount and
                    // value; only the currency symbol stays visible.
                    if (presenter.isAssetHidden()) {
                        val symbolAmount = presenter.getCurrencySymbol() + "******"
                        EosAccountManagerActivity.start(_mActivity, EosManagerModel("******", symbolAmount))
                    } else {
                        val symbolAmount = presenter.getCurrencySymbol() + presenter.formattedPrice()
                        EosAccountManagerActivity.start(_mActivity, EosManagerModel(presenter.formattedEosAmount(), symbolAmount))
                    }
                }
                }
            }
        }
    }

    /**
     * A refresh resets pageIndex to 1. Load-more increments it first, so 2 becomes 3, then asks
     * the presenter for that page.
     */
    private fun loadData(isRefreshing: Boolean) {
        if (isRefreshing) {
            pageIndex = defaultPage.toInt()
            presenter.getBalance(true,pageIndex)
        } else {
            pageIndex++
            presenter.getBalance(true,pageIndex)
        }
    }

    /**
     * Stops the refresh spinner. On a load-more failure pageIndex steps back: after page 3 fails
     * it returns to 2, so the next load-more asks for page 3 again.
     */
    override fun showError(errorMsg: String) {
        layout_refresh.isRefreshing = false
        if (!isRefreshing) {
            pageIndex--
            mAdapter.loadMoreFail()
        }
        // A failed load shows the full-screen error state only when nothing is listed yet. With
        // existing rows, the list stays and the refresh spinner or load-more footer stops.
        if (getCoinList().isEmpty()) {
            showErrorState()
        }
    }

    /**
     * The page last requested; loadData and showError keep it in step with the requests.
     */
    private var pageIndex: Int = 1

    override fun getWalletType() = walletType

    /**
     * For the same type, only the header and rows are repainted. For a new type, the header shows
     * the empty-assets text, the loading panel covers the list, the buttons are rebound, page one
     * loads, and the notices and route banner refresh.
     */
    fun setWalletType(type: WALLET_TYPE) {
        if (type == walletType) {
            updateAssetHeader()
            mAdapter.notifyDataSetChanged()
            return
        }
        updateAssetHeader(true)
        walletType = type
        showLoadingView()

        setupFuncButtons()

        isRefreshing = true
        loadData(isRefreshing)
        updateNotice()
        updateWalletHeader()
    }

    fun updateWalletHeader() {
        val item = presenter.walletTopBean
        if (item != null) {
            // Picks the route entry that matches the current walletType; invisibleView below keeps
            // the banner's space in the layout when there is none.
            walletItem = item.getByWalletType(walletType)
            if (walletItem != null) {
                LogUtils.b("LogUtils", "存在付框广告 ${walletItem?.walletType} [] ${walletItem?.name}")
                ly_top_bg.showView()
                GlideApp.with(ChainApp.getInstance().applicationContext).load(walletItem?.img).centerCrop().into(iv_route_icon)
            } else {
                ly_top_bg.invisibleView()
            }
        } else {
            ly_top_bg.invisibleView()
        }
    }

    /**
     * Asks for the camera permission. If it is granted and the camera is available,
     * CaptureActivity opens with request code 4369, which onActivityResult matches. A refusal
     * shows a toast; an unavailable camera does nothing.
     */
    private fun startScan() {
        RxPermissions(_mActivity as Activity)
                .request(Manifest.permission.CAMERA)
                .subscribe(Consumer { aBoolean ->
                    if (aBoolean) {
                        if (!appUtil.isCameraUnavailable()) {
                            val intent = Intent(_mActivity, CaptureActivity::class.java)
                            // 扫码请求码
                            startActivityForResult(intent, 4369)
                        }
                    } else {
                        showToast(R.string.permission_camera_needed)
                    }
                })
    }

    private fun openMessageCenter() {
        MessageListActivity.start(_mActivity, MessageListActivity.MessageModel.MESSAGE_EOS)
    }

    /**
     * Only a result with request code 4369 and non-null data goes on, and its SCAN_RESULT string
     * is passed to the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4369 && data != null) {
            data.getStringExtra("SCAN_RESULT")?.apply {
                presenter.handleScanResult(this)
            }
        }
    }

    /**
     * Rebuilds the title, eye icon, amount and unit. Hidden takes precedence over isScan, so a
     * hidden wallet stays masked during a switch. isScan shows the empty-assets text while a new
     * wallet type loads.
     */
    private fun updateAssetHeader(isScan: Boolean = false) {
        layout_asset_header.findViewById<TextView>(R.id.tv_asset_title)?.apply {
            text = "${CtxUtil.getString2(R.string.all_asset)} （" + presenter.getCurrencySymbol() + "）"
            val drawable = ContextCompat.getDrawable(_mActivity,
                    if (presenter.isAssetHidden()) R.mipmap.icon_balances_eyes_close else R.mipmap.icon_balances_eyes_open)
            drawable?.apply { drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight) }
            this.setCompoundDrawables(null, null, drawable, null)
        }
        layout_asset_header.findViewById<TextView>(R.id.tv_asset_value).text = when {
            presenter.isAssetHidden() -> "******"
            isScan -> CtxUtil.getString2(R.string.wallets_assets_empty)
            else -> presenter.formattedPrice()
        }
        layout_asset_header.findViewById<TextView>(R.id.tv_unit).text = presenter.getCurrencySymbol()
    }

    /**
     * Shows the list instead of the state panels and applies presenter.chosenCoins according to
     * isRefreshing.
     */
    override fun showAssetList() {
        layout_refresh.showView()
        layout_state.hideView()
        val list = getCoinList()
        if (isRefreshing) {
            hasData = isRefreshing
        }
        if (list != null && list.isNotEmpty()) {
            // A first page replaces every row.
            if (isRefreshing) {
                mAdapter.setNewData(list)
                //不足一页时禁止加载更多
                mAdapter.disableLoadMoreIfNotFullPage()
                mAdapter.setEnableLoadMore(true)
                hasData = false
            } else {
                run {
                    // For a load-more result the same size as the listed rows and under 15, for
                    // example 8 and 8, the rows are replaced and load-more is turned off.
                    // Otherwise the result is appended, so 15 rows plus 15 returned gives 30.
                    if (mAdapter.data.size == list.size){
                        if (mAdapter.data.size < 15){
                            mAdapter.setNewData(list)
                            mAdapter.setEnableLoadMore(false)
                            return@run
                        }
                    }
                    mAdapter.addData(list)
                }

                hasData = false
            }
            mAdapter.loadMoreComplete()
        } else {
            // 没有数据
            if (isRefreshing) {
                // An empty first page clears the rows; in either case load-more is ended with
                // isRefreshing as its argument.
                mAdapter.setNewData(null)
            }
            mAdapter.loadMoreEnd(isRefreshing)
        }
        // Stops the spinner, then redraws the header amount and the rows with the new data.
        layout_refresh.isRefreshing = false

        updateAssetHeader()
        mAdapter.notifyDataSetChanged()
    }

    override fun getPresenter() = presenter

    /**
     * Rows always come from presenter.chosenCoins, so showError checks the same list for
     * emptiness.
     */
    private fun getCoinList(): List<BalanceCoin> {
        return presenter.chosenCoins
    }

    /**
     * Each scan type opens its own screen: copy, web page, offline pay or send pre-filled with
     * coin, address and memo; an error shows a snackbar.
     */
    override fun onScanResult(scanBean: ScanBean) {
        when (scanBean.scanType) {
            ScanType.HiCoinError -> {
                ViewUtil.showSnackbar(tv_title, ResourceUtil.getString(R.string.scan_result_error), -1)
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
                SendActivity.start(activity!!, scanBean.coinId, scanBean.address, scanBean.meno!!)
            }
        }
    }

    /**
     * Uses the account's walletUid as the token; when that is empty, it looks up the stored EOS
     * account by walletName and uses its eosToken.
     */
    override fun onAccountSelected(accountEntity: EosAccountEntity) {
        var token = accountEntity.walletUid
        if (TextUtils.isEmpty(token)) {
            token = ChainApp.getInstance().getApplicationComponent().appDatabase().getEosAccountInfoDao().findByEosAccount(accountEntity.walletName)!!.eosToken.toString()
        }
        // The token is written to prefs synchronously and given to ApiUtils before refreshData
        // reloads page one.
        PrefsUtil.putStringSync("eos_token", token)
        ApiUtils.setEosToken(token)
        this.tv_title.text = getEosAccountName(true)

        refreshData()
    }

    /**
     * Shows the notice ticker in the header when the presenter has notices and hides it otherwise.
     */
    override fun updateNotice() {
        val noticeInfos = presenter.getNotices()
        if (noticeInfos.isNotEmpty()) {
            // Re-attaches headerItem only when it has no parent, so it is never added twice.
            if (headerItem.parent == null) {
                mAdapter.addHeaderView(headerItem)
            }
            headerItem.nv_notification.showView()
            headerItem.nv_notification.setData(noticeInfos)
        } else {
            headerItem.nv_notification.hideView()
        }
    }
}

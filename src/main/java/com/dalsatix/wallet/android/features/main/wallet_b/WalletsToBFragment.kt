/*
 * Shows a pull-to-refresh list of wallet cards and swaps a child asset screen in and out of
 * R.id.container when a card is picked. Bus events, pull-to-refresh and view setup all call
 * presenter.loadData. The presenter answers through showLoading or hideLoading, which copy
 * presenter.homeItems into the items list the adapter was given. A second path polls an order's
 * pay status: it shows or refreshes EosStatusDialog and repeats every 1200 ms through executeCheck
 * until the reply reports isActiveEosStatus or checkCount passes maxCheckCount. currentWalletType
 * links switchWallet to hideWalletFragment, so a hide acts on the child the last switch showed.
 */
package com.dalsatix.wallet.android.features.main.wallet_b

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AccountInfoBean
import com.dalsatix.wallet.android.data.model.HomeItem
import com.dalsatix.wallet.android.data.model.ItemModel
import com.dalsatix.wallet.android.data.model.RouteApp
import com.dalsatix.wallet.android.data.model.RouteModel
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.center.login.LoginActivity
import com.dalsatix.wallet.android.features.dialog.EosStatusDialog
import com.dalsatix.wallet.android.features.dialog.inter.EosPayStatusListener
import com.dalsatix.wallet.android.features.eos.getOrderId
import com.dalsatix.wallet.android.features.eos.handleOrderStatus
import com.dalsatix.wallet.android.features.eos.isOrderPaid
import com.dalsatix.wallet.android.features.eos.saveAccountInfo
import com.dalsatix.wallet.android.features.eos_v2.EosImportActivity
import com.dalsatix.wallet.android.features.main.asset.AssetFragment
import com.dalsatix.wallet.android.features.main.eos.EOSAssetFragment
import com.dalsatix.wallet.android.features.main.wallets.AssetTransition
import com.dalsatix.wallet.android.features.main.wallets.CreateLocalAllWalletActivity
import com.dalsatix.wallet.android.features.main.wallets.CreateLocalWalletActivity
import com.dalsatix.wallet.android.util.AppUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.bindGTtoServer
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.CurrencyUnit
import com.dalsatix.wallet.base.event.EventBalanceRefresh
import com.dalsatix.wallet.base.event.EventCloudBalanceRefresh
import com.dalsatix.wallet.base.event.EventEOS
import com.dalsatix.wallet.base.event.EventEOSBalanceRefresh
import com.dalsatix.wallet.base.event.EventTokenChanged
import com.google.gson.Gson
import com.just.agentweb.LogUtils
import com.oraclechain.pocketeos.utils.EncryptUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate

import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_wallets_tob.*

import timber.log.Timber

/**
 * Serves as the presenter's view; attachView in onViewCreated must run before any bus event or
 * load can reach these callbacks.
 */
class WalletsToBFragment : BaseFragment(), WalletsToBMvpView {
    @Inject
    lateinit var presenter: WalletToBPresenter

    @Inject
    lateinit var appUtil: AppUtil
    /**
     * Both child screens are resolved once in onViewCreated, and every later switch or hide acts
     * on these same instances.
     */
    private lateinit var assetFragment: AssetFragment
    private lateinit var eosAssetFragment: EOSAssetFragment
    private lateinit var mAdapter: WalletsCardAdapter

    /**
     * Created in onViewCreated and read with !! on isShowing during polling, so
     * checkOrderPayStatus needs onViewCreated to have run first.
     */
    var statusDialog: EosStatusDialog? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wallets_tob, container, false)
    }

    /**
     * Counts pay-status requests in the current polling run; it is incremented before each request
     * and reset to 0 only when a reply reports isActiveEosStatus.
     */
    private var checkCount = 0
    private var orderId: String? = ""
    private var items: ArrayList<HomeItem> = arrayListOf()
    private var currentWalletType: WALLET_TYPE = WALLET_TYPE.NONE
    /**
     * With 5, a run that never turns active sends requests with checkCount 1 through 6, because
     * another step is scheduled only while checkCount <= 5, so at most six requests about 1200 ms
     * apart.
     */
    private var maxCheckCount: Int = 5
    /**
     * A LOADINGPayORDER event sets this to false; it is passed to handleOrderStatus on each status
     * reply.
     */
    private var refreshEnabled: Boolean = true

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before attachView and before any use of presenter or appUtil below.
        fragmentComponent.inject(this)
        presenter.attachView(this)

        // activity!! throws if the fragment is not attached at this point.
        statusDialog = EosStatusDialog(activity!!)

        swiperefreshlayout.setColorSchemeColors(CtxUtil.instance.getColor(R.color.chain_refresh))

        recycler_view.layoutManager = LinearLayoutManager(_mActivity)
        // items is handed to the adapter here; later updates change this same list in place and
        // then call notifyDataSetChanged.
        mAdapter = WalletsCardAdapter(_mActivity, items)
        mAdapter.inster = walletItem
        mAdapter.presenter = presenter
        recycler_view.adapter = mAdapter

        // Reuses an AssetFragment returned by findFragment, or builds a new one; shared-element
        // transitions are set only when SDK_INT > 21, that is API 22 and above.
        assetFragment = findFragment(AssetFragment::class.java)
                ?: let {
            AssetFragment.newInstance().also {
                if (Build.VERSION.SDK_INT > 21) {
                    it.sharedElementEnterTransition = AssetTransition()
                    it.sharedElementReturnTransition = AssetTransition()
                }
            }
        }

        // Same lookup-or-create rule as assetFragment, for the EOS child screen.
        eosAssetFragment = findFragment(EOSAssetFragment::class.java)
                ?: let {
            EOSAssetFragment.newInstance().also {
                if (Build.VERSION.SDK_INT > 21) {
                    it.sharedElementEnterTransition = AssetTransition()
                    it.sharedElementReturnTransition = AssetTransition()
                }
            }
        }
        // A token change hides the open asset screen, reloads the cards and calls bindGTtoServer
        // again.
        RxBus.instance.getInstance()
                .observe(EventTokenChanged::class.java)
                .compose(RxUtil.bindPresenter(presenter))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideWalletFragment()
                    loadWallets()
                    bindGTtoServer()
                }, {
                    Timber.e(it)//处理异常
                })
        // Shows the spinner until the first presenter callback clears it in showLoading or
        // hideLoading.
        swiperefreshlayout.isRefreshing = true
        swiperefreshlayout.setOnRefreshListener {
            loadWallets()
        }

        RxBus.instance.getInstance()
                .observe(EventBalanceRefresh::class.java)
                .compose(RxUtil.bindPresenter(presenter))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadWallets()
                }, {
                    Timber.e(it)//处理异常
                })

        RxBus.instance.getInstance()
                .observe(EventEOS::class.java)
                .compose(RxUtil.bindPresenter(presenter))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // Each named case calls updateLoading, which reloads the cards; LOGINOUT also
                    // hides the asset screen, and LOADINGPayORDER also turns refreshEnabled off
                    // and starts a pay-status check.
                    when (it) {
                        EventEOS.LOGINOUT -> {
                            hideWalletFragment()
                            updateLoading(false, "")
                        }

                        EventEOS.LOADING -> {
                            updateLoading(true, "")
                        }

                        EventEOS.LOADINGPayORDER -> {
                            refreshEnabled = false
                            try {
                                updateLoading(true, "")

                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            checkOrderPayStatus()

                        }

                        EventEOS.STOPLOADING -> {
                            updateLoading(false, "")

                        }
                        EventEOS.LOADINGIMPORT -> {
                            updateLoading(false, "")
                        }
                        else -> {

                        }
                    }
                }, {
                    Timber.e(it)//处理异常
                })

        RxBus.instance.getInstance()
                .observe(EventEOSBalanceRefresh::class.java)
                .compose(RxUtil.bindPresenter(presenter))
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(Predicate<EventEOSBalanceRefresh> {
                    it == EventEOSBalanceRefresh.FROM_NET
                })
                .subscribe({
                    loadWallets()
                }, {
                    Timber.e(it)//处理异常
                })


        RxBus.instance.getInstance()
                .observe(EventCloudBalanceRefresh::class.java)
                .compose(RxUtil.bindPresenter(presenter))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadWallets()
                }, {
                    Timber.e(it)//处理异常
                })

        RxBus.instance.getInstance()
                .observe(CurrencyUnit::class.java)
                .compose(RxUtil.bindPresenter(presenter))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadWallets()

                }, {
                    Timber.e(it)//处理异常
                })

        // Starts a pay-status check for the current order id, then loads the cards; with an empty
        // id and checkCount at 0, the check returns at once.
        checkOrderPayStatus()
        loadWallets()


    }

    override fun onResume() {
        super.onResume()
        // Banner auto-play follows visibility: it is on after onResume and off after onPause.
        mAdapter.setBannerAutoPlay(true)
    }

    override fun onPause() {
        super.onPause()
        mAdapter.setBannerAutoPlay(false)

    }

    /**
     * Reloads the cards; neither argument changes what happens.
     */
    private fun updateLoading(boolean: Boolean, msg: String) {

        loadWallets()
    }

    private fun loadWallets() {
        presenter.loadData()
    }

    /**
     * The first time, adds the matching child to R.id.container with the type under wallet_type;
     * later calls show that child and pass the type through setWalletType. EOS uses
     * eosAssetFragment, and every other type shares assetFragment. Example: picking CLOUD and then
     * LOCAL adds assetFragment once, then shows it and calls setWalletType(LOCAL).
     */
    fun switchWallet(walletType: WALLET_TYPE) {

        // Recorded before the transaction so hideWalletFragment later hides the same child shown
        // here.
        currentWalletType = walletType
        if (walletType == WALLET_TYPE.EOS) {
            if (!eosAssetFragment.isAdded) {
                eosAssetFragment.arguments = Bundle().apply {
                    val scene = walletType

                    putSerializable("wallet_type", scene)
                }
                // fragmentManager!! throws when detached; commitAllowingStateLoss lets the commit
                // run after state is saved, and the change can then be lost on restore.
                fragmentManager!!
                        .beginTransaction()
                        .add(R.id.container, eosAssetFragment, eosAssetFragment.javaClass.name).commitAllowingStateLoss()
            } else {
                fragmentManager!!
                        .beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_ENTER_MASK)
                        .show(eosAssetFragment)
                        .commitAllowingStateLoss()
                eosAssetFragment.setWalletType(walletType)
            }

            // Stores the type's name under pre_scene; hideWalletFragment clears this key.
            PrefsUtil.instance.putString("pre_scene", walletType.name)
        } else {
            if (!assetFragment.isAdded) {
                assetFragment.arguments = Bundle().apply {
                    val scene = walletType

                    putSerializable("wallet_type", scene)
                }
                fragmentManager!!.beginTransaction()
                        .add(R.id.container, assetFragment, assetFragment.javaClass.name)
                        .commitAllowingStateLoss()
            } else {
                fragmentManager!!.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_ENTER_MASK)
                        .show(assetFragment)
                        .commitAllowingStateLoss()
                assetFragment.setWalletType(walletType)
            }
            PrefsUtil.instance.putString("pre_scene", walletType.name)

        }


    }

    /**
     * Clears pre_scene and hides eosAssetFragment when currentWalletType is EOS, otherwise
     * assetFragment, then calls ensureLoggedIn.
     */
    fun hideWalletFragment() {
        PrefsUtil.instance.putString("pre_scene", "")
        if (currentWalletType == WALLET_TYPE.EOS) {
            fragmentManager!!.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_EXIT_MASK)
                    .hide(eosAssetFragment)
                    .commitAllowingStateLoss()
        } else {
            fragmentManager!!.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_EXIT_MASK)
                    .hide(assetFragment)
                    .commitAllowingStateLoss()
        }
        ensureLoggedIn()



    }

    /**
     * A getter, so each read builds a new listener; here it is read once, when the adapter is set
     * up. Card taps are matched on ItemModel.name. cloud, eos and hd switch wallets when the
     * matching login or wallet exists; otherwise they open the login or creation screen. Any other
     * name does nothing.
     */
    private val walletItem: WalletsCardAdapter.WalletItemInster
        get() = object : WalletsCardAdapter.WalletItemInster {
            override fun onItemSelected(itemModel: ItemModel) {
                when (itemModel.name) {
                    "cloud" -> {
                        if (ApiUtils.instance.isCloudLogin()) {
                            switchWallet(WALLET_TYPE.CLOUD)
                        } else {
                            LoginActivity.start(_mActivity)
                        }
                    }
                    "eos" -> {
                        if (ApiUtils.instance.hasEosWallet()) {
                            switchWallet(WALLET_TYPE.EOS)
                        } else {
                            CreateLocalAllWalletActivity.start(_mActivity)
                        }
                    }
                    "hd" -> {
                        if (ApiUtils.instance.hasLocalWallet()) {
                            switchWallet(WALLET_TYPE.LOCAL)
                        } else {
                            startActivity(Intent(_mActivity, CreateLocalWalletActivity::class.java))
                        }
                    }
                }
            }

            // Route taps take the same path as scanned routes, through openRoute.
            override fun onRouteSelected(homeItem: HomeItem, routeModel: RouteModel) {
                openRoute(routeModel)

            }
        }

    /**
     * 交互行为
     */
    fun openRoute(routeModel: RouteModel) {
        RouteApp.getInstance().routeOpen(routeModel, _mActivity, this@WalletsToBFragment, swiperefreshlayout, appUtil)
    }


    /**
     * Does the same as hideLoading: either callback stops the spinner and replaces items with
     * presenter.homeItems. Exceptions are printed and not rethrown.
     */
    override fun showLoading() {
        try {
            swiperefreshlayout.isRefreshing = false
            items.clear()
            items.addAll(presenter.homeItems)
            mAdapter.notifyDataSetChanged()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hideLoading() {
        try {
            swiperefreshlayout.isRefreshing = false
            items.clear()
            items.addAll(presenter.homeItems)
            mAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun ensureLoggedIn() {
        if (!ApiUtils.instance.isCloudLogin() && !ApiUtils.instance.hasLocalWallet()) {
            ApiUtils.instance.hasEosWallet()
        }
    }

    /**
     * The presenter's scan callback; it logs the scan type and map size, then opens the route the
     * same way a card tap does.
     */
    override fun onScanRoute(routeModel: RouteModel) {
        LogUtils.b("LogUtils", "onActivityResult ${routeModel.scanBean?.scanType} [] ${routeModel.map.size}")
        openRoute(routeModel)
    }

    /**
     * Handles only REQUEST_SCAN results. A null intent or a missing SCAN_RESULT extra ends without
     * any call; otherwise the text goes to presenter.onScanResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.b("LogUtils", "onActivityResult")
        if (requestCode == REQUEST_SCAN) {
            if (data == null) {
                return
            }
            val result = data.getStringExtra("SCAN_RESULT")
            result?.let { presenter.onScanResult(it) }

        }
    }

    /**
     * One poll step: it reads the order id, may return early, then requests the status once. From
     * the reply it decides whether to close, show or refresh the dialog and whether to schedule
     * another step. The request is bound to disposables through RxUtil.bindComposite.
     */
    fun checkOrderPayStatus() {
        orderId = "from_order_ID".getOrderId()
        LogUtils.b("LogUtils", "orderPayStatus 检查是否激活 $orderId [] $checkCount")

        // Returns only when the id is empty and checkCount is still within maxCheckCount; a
        // non-empty id always goes on to the request.
        if (orderId!!.isEmpty() && checkCount <= maxCheckCount) {
            return
        }
        // Counted before the request, so the first request of a run goes out with checkCount 1.
        checkCount++

        ChainApp.instance.applicationComponent.eosManager.getAlipayOrderStatus(orderId!!)
                .compose(RxUtil.bindComposite(disposables))
                .compose(RxUtil.schedulersTransformer())
                .subscribe({
                    // Together with the test below, the first branch runs only when the dialog is
                    // hidden, isActiveEos is true and the isOrderPaid check is false; every other
                    // reply goes to the dialog branch.
                    val isUnActiveEosStatus = !statusDialog?.isShowing!! && (!it.isActiveEos || "".isOrderPaid())
                    LogUtils.b("LogUtils", "orderPayStatus $isUnActiveEosStatus [] isShow ${statusDialog?.isShowing!!}")

                    if (!isUnActiveEosStatus && !statusDialog?.isShowing!!) {
                        if (statusDialog?.isShowing!!) {
                            statusDialog?.dismiss()
                        }
                        if (it.isActiveEos) {
                            // Writes the first stored account back through update if any exists,
                            // then clears the token order through PrefsUtil.
                            val iterator = ChainApp.instance.applicationComponent.database.eosAccountDao.getAll()
                            if (iterator.isEmpty() || iterator.size == 0) {
                            } else {
                                ChainApp.instance.applicationComponent.database.eosAccountDao.update(iterator[0])
                            }
                            PrefsUtil.clearEosTokenOrder()
                        }

                    } else {

                        // The status and listener are set before show or refresh, so the dialog
                        // reports back to defaultInter.
                        statusDialog?.setStatus(it)
                        statusDialog?.setListener(defaultInter)
                        if (!statusDialog?.isShowing!!) {
                            statusDialog?.show()
                            LogUtils.b("LogUtils", "orderPayStatus  [] 显示对话框 ${statusDialog?.isShowing!!}")

                        } else {
                            statusDialog?.refresh()
                        }
                        // Passes refreshEnabled, which a LOADINGPayORDER event sets to false.
                        it.handleOrderStatus(refreshEnabled)
                        // On activation the counter starts again from 0, and account info is
                        // fetched and saved through showCheckEosManager.
                        if (it.isActiveEosStatus) {
                            LogUtils.b("LogUtils", "orderPayStatus 激活成功 ${it.isActiveEosStatus} [] $checkCount")

                            checkCount = 0
                            showCheckEosManager()
                        }

                        // Example: an inactive reply at checkCount 5 schedules one more step,
                        // which runs with 6; the reply to that step stops polling.
                        val isContinue = !it.isActiveEosStatus && checkCount <= maxCheckCount
                        LogUtils.b("LogUtils", "orderPayStatus 激活成功 ${!it.isActiveEosStatus} [] ${checkCount <= 3}")
                        if (isContinue) {
                            executeCheck()
                        } else {
                            LogUtils.b("LogUtils", "orderPayStatus 不检查是否激活了 ${it.isActiveEosStatus} [] $checkCount")
                        }


                    }


                }, {
                    // A failed request retries with the same 1200 ms step while checkCount is
                    // within maxCheckCount; past that, an error toast is shown and any open dialog
                    // is dismissed.
                    if (checkCount <= maxCheckCount) {
                        executeCheck()
                    } else {
                        showToast(R.string.error_message)
                        if (statusDialog?.isShowing!!) {
                            statusDialog?.dismiss()
                        }
                    }
                })
    }

    /**
     * Fetches the account info once and stores it with saveAccountInfo; a failure only shows the
     * error toast.
     */
    fun showCheckEosManager() {
        ChainApp.instance.applicationComponent.eosManager.eosAccountInfo
                .compose(RxUtil.schedulersTransformer())
                .subscribe({
                    it.saveAccountInfo()
                }, {
                    showToast(R.string.error_message)
                })
    }

    /**
     * A getter, so each setListener call gets a new listener. On true it loads the account named
     * by getEosAccountName (the !! throws if there is none) and parses its accountInfo JSON with
     * Gson. It then decrypts account_owner_private_key with walletShapwd and passes the result to
     * EosImportActivity.startImport with 1. False does nothing.
     */
    private val defaultInter: EosPayStatusListener
        get() = object : EosPayStatusListener {


            override fun onPayStatus(it: Boolean) {
                if (it) {
                    val eos = ChainApp.instance.applicationComponent.database.eosAccountDao.findByWalletName(ApiUtils.instance.getEosAccountName())!!

                    val eosBean = Gson().fromJson<AccountInfoBean>(eos.accountInfo, AccountInfoBean::class.java)
                    val privateKey = EncryptUtil.decrypt(eosBean.account_owner_private_key, eos.walletShapwd)

                    EosImportActivity.startImport(context!!, 1, privateKey)

                }
            }

        }

    /**
     * Schedules the next poll step: it emits once after a 1200 ms delay and then calls
     * checkOrderPayStatus. The timer is bound to disposables, and its errors are ignored.
     */
    fun executeCheck() {
        LogUtils.b("LogUtils", "orderPayStatus 是否重复 ")

        Observable.fromCallable(Callable { true }).delay(1200, TimeUnit.MILLISECONDS)
                .compose(RxUtil.bindComposite(disposables))
                .compose(RxUtil.schedulersTransformer())
                .subscribe({
                    LogUtils.b("LogUtils", "orderPayStatus 是否重复 showCheckEos $it")
                    checkOrderPayStatus()
                }, {

                })
    }

    companion object {

        /**
         * Request code that onActivityResult compares against to recognise scan results.
         */
        private const val REQUEST_SCAN = 4369

    }
}

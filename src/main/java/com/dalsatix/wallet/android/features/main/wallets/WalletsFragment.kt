/*
 * Shows the wallets screen: three wallet rows (cloud, local and EOS), a combined asset total with
 * a show/hide toggle, and a child container that holds either the shared asset fragment or the EOS
 * asset fragment for the picked wallet. onViewCreated wires the rows, subscribes to bus events
 * that re-sync them, and restores the last picked wallet from the pre_scene preference once setup
 * is done. refreshWalletItems sets each row from whether its uid exists and asks the presenter to
 * load balances; the view callbacks then stop spinners, and updateAssetTotals fills amounts from
 * presenter.wallets(). A separate loop polls a stored EOS order every 1.2 seconds, drives a status
 * dialog, and stops on activation or after a capped number of tries.
 */
package com.dalsatix.wallet.android.features.main.wallets

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.FragmentTransaction
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.db.EosAccountEntity
import com.dalsatix.wallet.android.data.model.AccountInfoBean
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.center.login.LoginActivity
import com.dalsatix.wallet.android.features.dialog.EosStatusDialog
import com.dalsatix.wallet.android.features.dialog.inter.EosPayStatusListener
import com.dalsatix.wallet.android.features.eos.isOrderPaid
import com.dalsatix.wallet.android.features.eos.getEosAccountName
import com.dalsatix.wallet.android.features.eos.getOrderId
import com.dalsatix.wallet.android.features.eos.saveAccountInfo
import com.dalsatix.wallet.android.features.eos.handleOrderStatus
import com.dalsatix.wallet.android.features.eos_v2.EosImportActivity
import com.dalsatix.wallet.android.features.main.asset.AssetFragment
import com.dalsatix.wallet.android.features.main.eos.EOSAssetFragment
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.bindGTtoServer
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.widget.WalletItemView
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
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_wallets.*
import timber.log.Timber

/**
 * Implements WalletsMvpView so the presenter can report load results back; the presenter is
 * attached in onViewCreated, right after injection.
 */
class WalletsFragment : BaseFragment(), WalletsMvpView {

    companion object {

        fun newInstance() = WalletsFragment()
    }

    /**
     * Set by fragmentComponent().inject in onViewCreated; reading it before then throws because it
     * is lateinit.
     */
    @Inject
    lateinit var presenter: WalletsPresenter


    /**
     * Either reused from the fragment manager or built new in onViewCreated; serves both the cloud
     * and local wallets, which it tells apart through setWalletType or its wallet_type argument.
     */
    private lateinit var assetFragment: AssetFragment
    /**
     * Replaced by a new instance each time the EOS wallet is picked, so the reference always
     * points at the most recently built EOS fragment.
     */
    private lateinit var eosAssetFragment: EOSAssetFragment
    /**
     * Created once per view and reused across polls; the polling code reads isShowing to decide
     * whether to show, refresh or dismiss it.
     */
    var statusDialog: EosStatusDialog?= null
    /**
     * Number of status requests in the current polling run; bumped before each request and reset
     * to 0 when the account reports active.
     */
    private var checkCount = 0
    /**
     * Read again from the stored order at the start of every check.
     */
    private var orderId: String? = ""
    /**
     * Last wallet picked through switchWalletType; hideCurrentFragment and removeCurrentFragment
     * use it to choose the child fragment, and NONE falls to the shared asset fragment.
     */
    private var walletType: WALLET_TYPE = WALLET_TYPE.NONE

    /**
     * Polling continues while checkCount is at most this after the increment: counts 1 to 5
     * reschedule, the sixth request does not, so one run makes at most six requests.
     */
    private var maxCheckCount = 5
    /**
     * Passed to handleOrderStatus; turned off once a pay-order loading event arrives, and this
     * class sets it nowhere else.
     */
    private var showBalance = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wallets, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come first because presenter is lateinit and every later step reads it.
        fragmentComponent().inject(this)
        presenter.attachView(this)
        // Needs the host activity, so the fragment must already be attached at this point.
        statusDialog = EosStatusDialog(this.activity!!)

        layout_cloud.setWalletType(WALLET_TYPE.CLOUD,presenter.displayStyle())
        // The first callback picks the cloud wallet; the second opens LoginActivity.
        layout_cloud.setOnItemClickListener({
            switchWalletType(WALLET_TYPE.CLOUD)
        },{
            LoginActivity.start(_mActivity)
        })
        // An empty cloud uid greys the row out with no spinner; otherwise the row spins until a
        // load result turns the spinner off.
        if(TextUtils.isEmpty(ApiUtils.cloudUid())){
            layout_cloud.setLoading(false)
            layout_cloud.setWalletDisable()
        }else{
            layout_cloud.setLoading(true)
            layout_cloud.setWalletEnable(unit = presenter.unitName())
        }
        layout_local.setWalletType(WALLET_TYPE.LOCAL,presenter.displayStyle())
        layout_local.setOnItemClickListener({
            switchWalletType(WALLET_TYPE.LOCAL)
        },{
            startActivity(
                Intent(
                    layout_local.context,
                    CreateLocalWalletActivity::class.java
                )
            )
        })

        if(TextUtils.isEmpty(ApiUtils.localUid())){
            layout_local.setLoading(false)
            layout_local.setWalletDisable()
        }else{
            layout_local.setLoading(true)
            layout_local.setWalletEnable(unit = presenter.unitName())
        }

        // The EOS row gets no spinner here and, when an EOS uid exists, is labelled with the
        // stored account name.
        layout_local_eos.setWalletType(WALLET_TYPE.EOS,presenter.displayStyle())
        layout_local_eos.setOnItemClickListener({
            switchWalletType(WALLET_TYPE.EOS)
        },{
            CreateLocalAllWalletActivity.start(layout_local_eos.context,false)
        })

        if(TextUtils.isEmpty(ApiUtils.eosUid())){
            layout_local_eos.setWalletDisable()
        }else{
            layout_local_eos.setWalletEnable(unit = presenter.unitName(),userName = getEosAccountName(true))
        }

        // Reuses a fragment the manager already holds before building a new one; transitions are
        // only set on new instances and only above Lollipop, which means API 22 and up.
        assetFragment = findFragment(AssetFragment::class.java)
            ?: let {
                val fragment = AssetFragment.newInstance()
                // 设置资产到算内的动画
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    fragment.sharedElementEnterTransition = AssetTransition()
                    fragment.sharedElementReturnTransition = AssetTransition()
                }
                fragment
            }

        eosAssetFragment = findFragment(EOSAssetFragment::class.java)
            ?: let {
                val fragment = EOSAssetFragment.newInstance()
                // 设置资产到算内的动画
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    fragment.sharedElementEnterTransition = AssetTransition()
                    fragment.sharedElementReturnTransition = AssetTransition()
                }
                fragment
            }



        // The icon follows the presenter's hidden flag; tapping toggles the flag, then redraws the
        // icon and the totals so amounts switch between real values and asterisks.
        iv_close_eye.setImageResource(if (presenter.isAssetHidden()) R.mipmap.ic_close_eye_white else R.mipmap.ic_open_eye_white)
        iv_close_eye.setOnClickListener {
           presenter.toggleAssetHidden()
            iv_close_eye.setImageResource(if (presenter.isAssetHidden()) R.mipmap.ic_close_eye_white else R.mipmap.ic_open_eye_white)
            updateAssetTotals()
        }
        updateAssetTotals()

        // The bottom background takes its enabled or disabled styling from whether the local
        // wallet is enabled.
        layout_bottom_enable_bg.setBgColor(layout_local.getBgColorRes(if(ApiUtils.isLocalEnabled()) WALLET_TYPE.LOCAL else WALLET_TYPE.NONE))
        layout_bottom_enable_bg.setBg_Color(if(ApiUtils.isLocalEnabled()) 1 else 0)
        layout_bottom_enable_bg.setPathType(if(ApiUtils.isLocalEnabled()) 0 else 1)

        // token 变化
        RxBus.getInstance().observe(EventTokenChanged::class.java)
                .compose(RxUtil.bindPresenter(presenter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // hideCurrentFragment also clears the saved scene, so after a token change no
                    // wallet is restored until the user picks one again; the rows then re-sync and
                    // bindGTtoServer runs.
                    hideCurrentFragment()
                    refreshWalletItems()
                    bindGTtoServer()
                }) { Timber.e(it) }

        // Each bus stream is composed with RxUtil.bindPresenter and moved to the main thread
        // before its handler, because every handler touches views.
        RxBus.getInstance().observe(EventBalanceRefresh::class.java)
            .compose(RxUtil.bindPresenter(presenter))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refreshWalletItems()
            }) { Timber.e(it) }

        RxBus.getInstance().observe(EventEOS::class.java)
            .compose(RxUtil.bindPresenter(presenter))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // LOADING and STOPLOADING toggle the EOS row spinner, LOADINGIMPORT also clears
                // it, and values not listed are ignored.
                when (it) {
                    EventEOS.LOGINOUT -> {
                        // Logout takes the current child fragment out of the container rather than
                        // hiding it, and clears the saved scene.
                        removeCurrentFragment()
                        setEosLoading(false)
                    }
                    EventEOS.LOADING -> {
                        setEosLoading(true)

                    }
                    EventEOS.LOADINGPayORDER -> {
                        //入账中 刷新
                        showBalance = false
                        // A failure while updating the row is printed and ignored, so the poll
                        // below still starts.
                        try {
                            setEosLoading(true)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        checkOrderPayStatus()
                    }
                    EventEOS.STOPLOADING -> {
                        setEosLoading(false)
                    }
                    EventEOS.LOADINGIMPORT -> {
                        setEosLoading(false)
                    }
                    else -> {
                    }
                }
            }) { Timber.e(it) }

        RxBus.getInstance().observe(EventEOSBalanceRefresh::class.java)
            .compose(RxUtil.bindPresenter(presenter))
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                // Only balances fetched from the network trigger a re-sync; other sources of this
                // event are dropped.
                it == EventEOSBalanceRefresh.FROM_NET
            }
            .subscribe({
                refreshWalletItems()
            }) { Timber.e(it) }

        RxBus.getInstance().observe(EventCloudBalanceRefresh::class.java)
            .compose(RxUtil.bindPresenter(presenter))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refreshWalletItems()
            }) { Timber.e(it) }

        RxBus.getInstance().observe(CurrencyUnit::class.java)
            .compose(RxUtil.bindPresenter(presenter))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refreshWalletItems()
            }) { Timber.e(it) }

        // Start-up order: resume any pending order check, sync the rows and load balances, then
        // restore the scene.
        checkOrderPayStatus()
        refreshWalletItems()
        // Posting defers the restore to a later main-thread turn, after the setup above has
        // finished. A saved LOCAL or CLOUD picks that wallet, any other non-empty value picks EOS,
        // and the empty value written by hide or remove restores nothing.
        Handler().post {
            var scene =  PrefsUtil.getString("pre_scene","")
            if(!TextUtils.isEmpty(scene)){
                if(scene==WALLET_TYPE.LOCAL.name){
                    switchWalletType(WALLET_TYPE.LOCAL)
                }else if(scene==WALLET_TYPE.CLOUD.name){
                    switchWalletType(WALLET_TYPE.CLOUD)
                }else{
                    switchWalletType(WALLET_TYPE.EOS)
                }
            }
        }
    }

    /**
     * The spinner is only drawn while no EOS uid exists; in every case the rows are re-synced
     * afterwards, which also reloads balances.
     */
    private fun setEosLoading(isLoading: Boolean) {
        layout_local_eos.run {
            if(TextUtils.isEmpty(ApiUtils.eosUid())){
                (this as WalletItemView).setEOSLoading(isLoading)
            }
        }
        refreshWalletItems()
    }

    /**
     * Brings each row in line with whether its uid exists, then asks the presenter for fresh
     * balances; enabled cloud and local rows spin until onWalletsLoaded or onWalletsLoadError
     * turns the spinner off.
     */
    private fun refreshWalletItems() {
        layout_cloud.run {
            if(TextUtils.isEmpty(ApiUtils.cloudUid())){
                (this as WalletItemView).setLoading(false)
                (this as WalletItemView).setWalletDisable()
                (this as WalletItemView).setDisplayStyle(presenter.displayStyle())
            }else{
                (this as WalletItemView).setLoading(true)
                (this as WalletItemView).setWalletEnable(unit = presenter.unitName())
            }
        }

        // Unlike the cloud row, the local row has its type and display style reset on every
        // refresh.
        layout_local.run {
            (this as WalletItemView).setWalletType(WALLET_TYPE.LOCAL,presenter.displayStyle())
            if(TextUtils.isEmpty(ApiUtils.localUid())){
                (this as WalletItemView).setLoading(false)
                (this as WalletItemView).setWalletDisable()
                (this as WalletItemView).setDisplayStyle(presenter.displayStyle())
            }else{
                (this as WalletItemView).setLoading(true)
                (this as WalletItemView).setWalletEnable(unit = presenter.unitName())
            }
        }

        // No spinner is set on the EOS row here; setEosLoading handles that.
        layout_local_eos.run {
            if (TextUtils.isEmpty(ApiUtils.eosUid())) {
                (this as WalletItemView).setWalletDisable()
                (this as WalletItemView).setDisplayStyle(presenter.displayStyle())
            } else {
                (this as WalletItemView).setWalletEnable(unit = presenter.unitName())
            }
        }
        // Balances arrive later, and the amounts are redrawn from onWalletsLoaded rather than
        // here.
        presenter.loadWallets()
    }

    /**
     * Shows the child fragment for the picked wallet in R.id.container and saves the choice under
     * pre_scene so the next onViewCreated restores it. Commits allow state loss, so a switch made
     * after state is saved is missing from that saved state.
     */
    fun switchWalletType(type: WALLET_TYPE) {
        walletType = type
        if(type==WALLET_TYPE.EOS){
            // Always builds a fresh EOS fragment, replacing the reference found or created in
            // onViewCreated; the one it replaces leaves the container first.
            if (eosAssetFragment.isAdded) fragmentManager!!.beginTransaction().remove(eosAssetFragment).commitAllowingStateLoss()
            eosAssetFragment = EOSAssetFragment.newInstance()
            // 设置资产到算内的动画
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                eosAssetFragment.sharedElementEnterTransition = AssetTransition()
                eosAssetFragment.sharedElementReturnTransition = AssetTransition()
            }
            if (!eosAssetFragment.isAdded) {
                val bundle = Bundle()
                bundle.putSerializable("wallet_type", type)
                eosAssetFragment.arguments = bundle
                fragmentManager!!.beginTransaction().add(R.id.container, eosAssetFragment, eosAssetFragment.javaClass.name).commitAllowingStateLoss()
            } else {
                fragmentManager!!.beginTransaction().setTransition(FragmentTransaction.TRANSIT_ENTER_MASK).show(eosAssetFragment).commitAllowingStateLoss()
                eosAssetFragment.setWalletType(type)
            }
            PrefsUtil.putString("pre_scene",type.name)
        }else{
            // The shared fragment gets its type through the wallet_type argument only when it is
            // added; later picks show it and call setWalletType instead.
            if (!assetFragment.isAdded) {
                val bundle = Bundle()
                bundle.putSerializable("wallet_type", type)
                assetFragment.arguments = bundle
                fragmentManager!!.beginTransaction().add(R.id.container, assetFragment, assetFragment.javaClass.name).commitAllowingStateLoss()
            } else {
                fragmentManager!!.beginTransaction().setTransition(FragmentTransaction.TRANSIT_ENTER_MASK).show(assetFragment).commitAllowingStateLoss()
                assetFragment.setWalletType(type)
            }
            PrefsUtil.putString("pre_scene",type.name)
        }
    }

    /**
     * Hides without destroying, so the same instance can be shown again later; clearing pre_scene
     * stops the next view from restoring it. walletType picks the fragment, so it must match what
     * switchWalletType last showed.
     */
    fun hideCurrentFragment() {
        PrefsUtil.putString("pre_scene","")
        if(walletType==WALLET_TYPE.EOS){
            fragmentManager!!.beginTransaction().setTransition(FragmentTransaction.TRANSIT_EXIT_MASK).hide(eosAssetFragment).commitAllowingStateLoss()
        }else{
            fragmentManager!!.beginTransaction().setTransition(FragmentTransaction.TRANSIT_EXIT_MASK).hide(assetFragment).commitAllowingStateLoss()
        }
        iv_close_eye.setImageResource(if (presenter.isAssetHidden()) R.mipmap.ic_close_eye_white else R.mipmap.ic_open_eye_white)
        updateAssetTotals()
    }

    /**
     * Like hideCurrentFragment, but takes the fragment out of the container, so the next switch
     * adds it again with a fresh wallet_type argument.
     */
    fun removeCurrentFragment() {
        PrefsUtil.putString("pre_scene","")
        if(walletType==WALLET_TYPE.EOS){
            fragmentManager!!.beginTransaction().setTransition(FragmentTransaction.TRANSIT_EXIT_MASK).remove(eosAssetFragment).commitAllowingStateLoss()
        }else{
            fragmentManager!!.beginTransaction().setTransition(FragmentTransaction.TRANSIT_EXIT_MASK).remove(assetFragment).commitAllowingStateLoss()
        }
        iv_close_eye.setImageResource(if (presenter.isAssetHidden()) R.mipmap.ic_close_eye_white else R.mipmap.ic_open_eye_white)
        updateAssetTotals()
    }

    /**
     * Results can arrive after the view is gone, so each row is reached through ?. and is skipped
     * when missing.
     */
    override fun onWalletsLoadError() {
        layout_local?.setLoading(false)
        layout_cloud?.setLoading(false)
        layout_local_eos?.setLoading(false)
    }

    /**
     * Totals are only redrawn when the cloud row still exists, since the call sits inside its
     * apply block.
     */
    override fun onWalletsLoaded() {
        layout_local?.setLoading(false)
        layout_cloud?.apply {
            setLoading(false)
            updateAssetTotals()
        }
        layout_local_eos?.setLoading(false)
    }

    /**
     * Fills the total and per-wallet amounts from presenter.wallets(). With no wallet enabled the
     * label has no unit; otherwise, for a unit name U, it reads as the all-asset text followed by
     * a space and U in full-width brackets.
     */
    private fun updateAssetTotals() {
        val empty = CtxUtil.getString(R.string.wallets_assets_empty)
        val emptyBTC = CtxUtil.getString(R.string.wallets_assets_empty_btc)

        if(!ApiUtils.isCloudEnabled()&&!ApiUtils.isLocalEnabled()&&!ApiUtils.isEosEnabled()){
            tv_tips.text = CtxUtil.getString(R.string.all_asset)

            if (presenter.isAssetHidden()) {
                tv_value_btc_all.text = "******"
            } else {
                tv_value_btc_all.text = empty
            }
        }else{
            tv_tips.text = CtxUtil.getString(R.string.all_asset)+" （"+presenter.unitName()+"）"

            // The total is always masked, but rows are masked only when their uid exists and
            // wallets have loaded.
            if (presenter.isAssetHidden()) {
                tv_value_btc_all.text = "******"
                presenter.wallets()?.let {
                    if(!TextUtils.isEmpty(ApiUtils.cloudUid())) layout_cloud.setWalletEnable("******","******",presenter.unitName())
                    if(!TextUtils.isEmpty(ApiUtils.localUid())) layout_local.setWalletEnable("******","******",presenter.unitName())
                    if(!TextUtils.isEmpty(ApiUtils.eosUid())) layout_local_eos.setWalletEnable("******","******",presenter.unitName())
                }
            } else {
                // Before the first load there is nothing to show: the total reads as empty and the
                // rows keep what they already showed.
                if(presenter.wallets()==null){
                    tv_value_btc_all.text = empty
                    return
                }
                // CNY legal tender selects the CNY fields and any other setting the USD ones; null
                // per-wallet values fall back to the empty text.
                val totalCNY = if (presenter.settingManager.getLegalTender() == CurrencyUnit.CNY.name) presenter.wallets()!!.totalCNY else presenter.wallets()!!.totalUSD
                tv_value_btc_all.text = totalCNY
                // The cloud row is checked by uid but the local row below by isLocalEnabled; a row
                // failing its check is reset to its plain type display. The second line is ≈, the
                // BTC value and " BTC", using the empty-BTC text when the value is null.
                if(!TextUtils.isEmpty(ApiUtils.cloudUid())){
                    layout_cloud.setWalletEnable(if (presenter.settingManager.getLegalTender() == CurrencyUnit.CNY.name) presenter.wallets()!!.cloudCNY?:empty else presenter.wallets()!!.cloudUSD?:empty,
                        "≈"+(if(presenter.wallets()!!.cloudBTC==null) emptyBTC else presenter.wallets()!!.cloudBTC) + " BTC",presenter.unitName())
                }else{
                    layout_cloud.setWalletType(WALLET_TYPE.CLOUD,presenter.displayStyle())
                }

                if(ApiUtils.isLocalEnabled()) {
                    layout_local.setWalletEnable(if (presenter.settingManager.getLegalTender() == CurrencyUnit.CNY.name) presenter.wallets()!!.localCNY?:empty else presenter.wallets()!!.localUSD?:empty,
                        "≈"+(if(presenter.wallets()!!.localBTC==null) emptyBTC else presenter.wallets()!!.localBTC) + " BTC",presenter.unitName())
                }else{
                    layout_local.setWalletType(WALLET_TYPE.LOCAL,presenter.displayStyle())
                }

                if (!TextUtils.isEmpty(ApiUtils.eosUid())) {
                    var eosAmount = ""
                    try {
                        var eos = if (presenter.settingManager.getLegalTender() == CurrencyUnit.CNY.name)
                            presenter.wallets()!!.eosCNYtoEOS?:empty else presenter.wallets()!!.eosUSDtoEOS?:empty
                        // The chosen value is scaled to four places and divided by 10000 keeping
                        // that scale, so "123456" gives 12.3456 and the line "12.3456 EOS". A
                        // non-numeric value, or one with more than four decimals, throws; the
                        // exception is swallowed and the amount line stays blank.
                        eosAmount = BigDecimal(eos).setScale(4).divide(BigDecimal("10000"), RoundingMode.HALF_EVEN).toPlainString() + " EOS"
                    } catch (e: Exception) {
                    }
                    layout_local_eos.setWalletEnable(
                        if (presenter.settingManager.getLegalTender() == CurrencyUnit.CNY.name) presenter.wallets()!!.eosCNY?:empty else presenter.wallets()!!.eosUSD?:empty,
                        eosAmount,presenter.unitName())
                }
            }
        }
    }

    /**
     * One poll of the stored order. It returns at once when there is no order id while tries
     * remain; otherwise it counts the try and requests the status, and each outcome either updates
     * the dialog, closes out the order, or schedules another poll through executeCheck.
     */
    fun checkOrderPayStatus() {
        orderId = "from_order_ID".getOrderId()
        LogUtils.b("LogUtils", "orderPayStatus 检查是否激活 $orderId [] $checkCount")
        if(orderId!!.isEmpty()&&checkCount<=maxCheckCount){
            return
        }
        checkCount++
        val eosManager = com.dalsatix.wallet.android.ChainApp.instance.applicationComponent.eosManager

        // The request is tied to the fragment's disposables through bindComposite and run through
        // the shared schedulers transformer.
        orderId!!.let {
            eosManager.getAlipayOrderStatus(it)
                .compose(RxUtil.bindComposite(disposables))
                .compose(RxUtil.schedulersTransformer())
                .subscribe({ dataResult ->
                    var isShow = !statusDialog?.isShowing!! && (!dataResult.isActiveEos || "".isOrderPaid())
                    dataResult.isActiveEosStatus
                    // isShow holds only while the dialog is closed and the account is either not
                    // active or has the paid flag set. The dialog path runs when isShow holds or
                    // the dialog is already open: it gets the new status and listener, then is
                    // shown or refreshed.
                    LogUtils.b("LogUtils","orderPayStatus ${isShow} [] isShow ${statusDialog?.isShowing!!}")
                    if(isShow || statusDialog?.isShowing!!){
                        statusDialog?.setStatus(dataResult)
                        statusDialog?.setListener(getDefaultInter())
                        if(!statusDialog?.isShowing!!){
                            statusDialog?.show()
                            LogUtils.b("LogUtils","orderPayStatus  [] 显示对话框 ${statusDialog?.isShowing!!}")
                        }
                        else
                            statusDialog?.refresh()
                    } else {
                        // No dialog needed: tidy up the stored account state and stop here
                        if (statusDialog?.isShowing!!) {
                            statusDialog?.dismiss()
                        }
                        // Reached only with the dialog closed, the account active and the paid
                        // flag unset. Stored account rows are re-keyed to the current EOS uid by
                        // account name, the saved order is cleared, and polling ends because
                        // nothing reschedules.
                        if (dataResult.isActiveEos) {
                            val list: List<EosAccountEntity> = ChainApp.instance.applicationComponent.database.eosAccountDao.getAll()
                            if (list.isNotEmpty() && list.size != 0) {
                                ChainApp.instance.applicationComponent.database.eosAccountDao.updateUidByName(ApiUtils.eosUid(), getEosAccountName(true))
                            }
                            PrefsUtil.clearEosTokenOrder()
                        }
                        return@subscribe
                    }
                    // Runs only on the dialog path; showBalance is false once a pay-order loading
                    // event has arrived.
                    dataResult.handleOrderStatus(showBalance)

                    // Activation ends the run: the count returns to 0 for any later run, account
                    // info is fetched and saved, and the check below does not reschedule.
                    if (dataResult.isActiveEosStatus) {
                        LogUtils.b("LogUtils", "orderPayStatus 激活成功 ${dataResult.isActiveEosStatus} [] $checkCount")
                        //查询一次 更改count次数
                        checkCount = 0
                        showCheckEosManager()
                    }
                    LogUtils.b("LogUtils","orderPayStatus 激活成功 ${!dataResult.isActiveEosStatus} [] ${if(checkCount<=3) true else false}")

                    // Not active yet, so poll again while tries remain. For example, the sixth
                    // request leaves checkCount at 6, and no further poll is scheduled.
                    if (!dataResult.isActiveEosStatus && checkCount <= maxCheckCount) {
                        executeCheck()
                    }else{
                        LogUtils.b("LogUtils","orderPayStatus 不检查是否激活了 ${dataResult.isActiveEosStatus} [] $checkCount")
                    }
                }, { t ->
                    if(checkCount <= maxCheckCount){
                        // Errors retry under the same limit; once past it, the user sees an error
                        // toast and an open dialog is closed.
                        executeCheck()
                    }else{
                        showToast(R.string.error_message)
                        if(statusDialog?.isShowing!!){
                            statusDialog?.dismiss()
                        }
                    }
                })
        }
    }

    /**
     * Fetches the EOS account details and stores them with saveAccountInfo, showing a toast on
     * failure. This call is not tied to the fragment's disposables.
     */
    fun showCheckEosManager() {
        val eosManager = ChainApp.instance.applicationComponent.eosManager
        eosManager.eosAccountInfo
            .compose(RxUtil.schedulersTransformer())
            .subscribe({
                it.saveAccountInfo()
            }, {
                showToast(R.string.error_message)

            })
    }

    /**
     * Listener handed to the status dialog. On success it finds the stored account row by EOS uid,
     * falling back to the account name (that row must then exist). It reads the owner private key
     * from the row's JSON account info, decrypts it with the row's walletShapwd and starts
     * EosImportActivity with it. A failed status does nothing.
     */
    private fun getDefaultInter() = object : EosPayStatusListener {
        override fun onPayStatus(isSuccess: Boolean) {
            if(isSuccess){
                var orderEntity = ChainApp.instance.applicationComponent.database.eosAccountDao.findByWalletUid(ApiUtils.eosUid())
                if(orderEntity==null){
                    orderEntity = ChainApp.instance.applicationComponent.database.eosAccountDao.findByWalletName(getEosAccountName(true))!!
                }
                val modelShow = Gson().fromJson(orderEntity.accountInfo, AccountInfoBean::class.java)
                val privateKey = EncryptUtil.decrypt(modelShow.account_owner_private_key, orderEntity.walletShapwd)
                EosImportActivity.startImport(this@WalletsFragment.context!!, 1, privateKey)
            }
        }
    }

    /**
     * Waits 1200 ms and then runs checkOrderPayStatus again; the delay is bound to the presenter,
     * and an error ends the loop without any message.
     */
    fun executeCheck() {
        LogUtils.b("LogUtils", "orderPayStatus 是否重复 ")
        // Poll the order status again after a short delay
        Observable.fromCallable { true }
            .delay(1200, TimeUnit.MILLISECONDS)
            .compose(RxUtil.bindPresenter(presenter))
            .compose(RxUtil.schedulersTransformer())
            .subscribe({ showCheckEos ->
                LogUtils.b("LogUtils", "orderPayStatus 是否重复 showCheckEos $showCheckEos")
                checkOrderPayStatus()
            }, { t ->
            })
    }
}

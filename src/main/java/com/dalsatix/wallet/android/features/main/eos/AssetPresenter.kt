/*
 * Drives the EOS asset screen: it joins a notice fetch with a balance request from the EOS
 * manager, and on a currency change or a cached-balance event it reloads the chosen coins and asks
 * the view to redraw the list. Prices and per-unit EOS amounts are formatted from rates held by
 * the EOS manager, with the legal tender read from the setting manager. Bus subscriptions are
 * created in attachView and bound to this presenter, so attachView must run before anything that
 * calls the view.
 */
package com.dalsatix.wallet.android.features.main.eos

import android.graphics.Color

import com.dalsatix.wallet.android.data.managers.EOSManager
import com.dalsatix.wallet.android.data.managers.SettingManager
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.DataNotices
import com.dalsatix.wallet.android.data.model.Notice
import com.dalsatix.wallet.android.data.model.PieEntryEx
import com.dalsatix.wallet.android.data.model.WalletTopBean
import com.dalsatix.wallet.android.data.remote.EosApi
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.ScanFromType
import com.dalsatix.wallet.android.util.extensions.parseScanResult
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.CurrencyUnit
import com.dalsatix.wallet.base.event.EventEOSBalanceRefresh

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

import java.math.BigDecimal
import java.math.RoundingMode

import timber.log.Timber

/**
 * EOS Asset 页面的 Presenter
 */
class AssetPresenter(
    private val walletManager: WalletManager,
    private val cloudManager: EOSManager,
    private val settingManager: SettingManager
) : BasePresenter<AssetMvpView>() {
    private var coins: MutableList<BalanceCoin> = mutableListOf()
    /**
     * Replaced wholesale in resetState with whatever the EOS manager returns; only this class can
     * assign it.
     */
    var chosenCoins: List<BalanceCoin> = mutableListOf()
        private set
    private var totalBalance: BigDecimal = BigDecimal.ZERO

    /**
     * Set by the notice stream; while it is null, getNotices returns an empty list.
     */
    var dataNotices: DataNotices? = null

    private val pieEntries = mutableListOf<PieEntryEx>()
    private val pieColors = listOf(
        Color.parseColor("#FF5308"),
        Color.parseColor("#FF9A23"),
        Color.parseColor("#FFF13B"),
        Color.parseColor("#1F49D2")
    )

    override fun attachView(mvpView: AssetMvpView) {
        super.attachView(mvpView)

        // Both subscriptions observe on the main thread because their handlers call into the view.
        RxBus.instance.observe(CurrencyUnit::class.java)
            .compose(RxUtil.bindPresenter(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                resetState()
            }, {
                Timber.e(it)
                mvpView.showError("")
            })

        RxBus.instance.observe(EventEOSBalanceRefresh::class.java)
            .compose(RxUtil.bindPresenter(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    when (it) {
                        // A cached balance only needs the coin list rebuilt locally, while a
                        // network event hands control to the view to start its own refresh; any
                        // other value is ignored.
                        EventEOSBalanceRefresh.FROM_CACHE -> {
                            resetState()
                        }
                        EventEOSBalanceRefresh.FROM_NET -> mvpView.refreshData()
                        else -> {
                        }
                    }
                },
                {
                    Timber.e(it)
                    mvpView.showError("")
                }
            )
    }

    /** Bind notice from the asset list, one per row; the presenter keeps no per-row state. */
    fun onBindItem() {
    }

    fun getNotices(): List<Notice> {
        return dataNotices?.notices ?: mutableListOf()
    }

    private fun getNoticeObservable(): Observable<DataNotices> {
        return EosApi.getNotices().compose(RxUtil.bindPresenter(this)).compose(RxUtil.schedulersTransformer())
            .onErrorReturn { DataNotices(mutableListOf()) }
            .map {
                dataNotices = it
                mvpView.updateNotice()
                dataNotices!!
            }
    }

    fun getBalance(forceRefresh: Boolean, type: Int): Disposable {
        // Emits only once both the notices and the balance request have produced a value; the
        // combined value is discarded, and only errors from the balance request reach the view.
        // The caller owns the returned Disposable.
        return Observable.combineLatest(getNoticeObservable(),
            cloudManager.requestEOSBalances(forceRefresh, type),
            BiFunction<DataNotices, Unit, Unit> { _, _ -> })
            .subscribe(
                {
                    // success
                },
                { error -> mvpView.showError(error.message ?: "") }
            )
    }

    private fun resetState() {
        // reset cached variables
        pieEntries.clear()
        // Cleared before reading the new coins so no totals from the previous currency or balance
        // survive.
        totalBalance = BigDecimal.ZERO

        // update data
        chosenCoins = cloudManager.getChosenCoins2()
        mvpView.showAssetList()
    }

    fun getCurrencyCode(): String {
        return settingManager.currencyCode
    }

    fun getCurrencySymbol(): String {
        return settingManager.currencySymbol
    }

    /**
     * 法币换算每 EOS 价格（格式化后）
     */
    fun formattedPrice(): String {
        // The rate is rounded half up to two decimals; an unparsable rate falls through to the
        // catch, which returns an empty string.
        return try {
            // Only an exact match with the CNY name picks the CNY rate; every other tender uses
            // the USD rate. A rate of "6.235" gives "6.24".
            if (settingManager.getLegalTender() == CurrencyUnit.CNY.name) {
                BigDecimal(cloudManager.eosCny).setScale(2, RoundingMode.HALF_UP).toPlainString()
            } else {
                BigDecimal(cloudManager.eosUsd).setScale(2, RoundingMode.HALF_UP).toPlainString()
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * EOS 币种换算单价(格式化)
     */
    fun formattedEosAmount(): String {
        return try {
            // setScale(4) without a rounding mode throws when the rate has more than four
            // decimals, and a null rate throws too; the catch turns both into an empty string.
            // Otherwise the quotient keeps scale 4, so "12" becomes "12.0000" and then "0.0012
            // EOS".
            if (settingManager.getLegalTender() == CurrencyUnit.CNY.name) {
                "${BigDecimal(cloudManager.eosCnyToEos!!).setScale(4).divide(BigDecimal("10000"), RoundingMode.HALF_EVEN).toPlainString()} EOS"
            } else {
                "${BigDecimal(cloudManager.eosUsdToEos!!).setScale(4).divide(BigDecimal("10000"), RoundingMode.HALF_EVEN).toPlainString()} EOS"
            }
        } catch (e: Exception) {
            ""
        }
    }

    fun handleScanResult(result: String) {
        val bean = result.parseScanResult(ScanFromType.HiCoinEos, cloudManager)
        mvpView.onScanResult(bean)
    }

    val walletType: WALLET_TYPE
        get() = mvpView.getWalletType()

    fun isAssetHidden(): Boolean =
        settingManager.isAssetHidden()

    fun toggleAssetHidden() {
        // Flips the stored flag without notifying the view, so the caller must redraw.
        settingManager.setAssetHidden(!settingManager.isAssetHidden())
    }

    val walletTopBean: WalletTopBean?
        get() {
            return if (walletManager.walletTopBean == null) {
                null
            } else {
                walletManager.walletTopBean
            }
        }
}

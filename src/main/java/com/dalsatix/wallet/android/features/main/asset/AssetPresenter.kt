/*
 * Drives the asset screen for either the local or the cloud wallet, choosing the manager, cached
 * balances and notices from the attached view's walletType. RxBus currency and cache-refresh
 * events call reloadBalances. refreshIfNeeded either reuses the cached coins or calls loadBalance,
 * which zips the notice fetch with the manager's balance request. reloadBalances rebuilds allValue
 * and the pie slices from the manager's chosen coins, then calls showEmpty on the view. Nearly
 * every member reads mvpView, so the view must be attached before any call.
 */
package com.dalsatix.wallet.android.features.main.asset

import android.graphics.Color
import android.text.TextUtils
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.BaseWalletManager
import com.dalsatix.wallet.android.data.managers.CenterWalletManager
import com.dalsatix.wallet.android.data.managers.SettingManager
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.DataNotices
import com.dalsatix.wallet.android.data.model.Notice
import com.dalsatix.wallet.android.data.model.PieEntryEx
import com.dalsatix.wallet.android.data.model.WalletTopBean
import com.dalsatix.wallet.android.data.remote.CenterApi
import com.dalsatix.wallet.android.data.remote.LocalApi
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.ArithUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.ScanFromType
import com.dalsatix.wallet.android.util.extensions.parseScanResult
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.CurrencyUnit
import com.dalsatix.wallet.base.event.EventBalanceRefresh
import com.dalsatix.wallet.base.event.EventCloudBalanceRefresh
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.util.ArrayList

class AssetPresenter(
    private val walletManager: WalletManager,
    private val cloudManager: CenterWalletManager,
    private val settingManager: SettingManager
) : BasePresenter<AssetMvpView>() {

    /**
     * Cached notice data for each wallet type. Once one of these is non-null, noticeObservable
     * returns it without fetching again.
     */
    var localNotices: DataNotices? = null
    var cloudNotices: DataNotices? = null

    /**
     * Set only by reloadBalances for the wallet type that is showing. refreshIfNeeded checks
     * whether the list is empty to choose between a recompute and a full load.
     */
    private var localBalances: List<BalanceCoin> = mutableListOf()
    private var cloudBalances: List<BalanceCoin> = mutableListOf()

    /**
     * Reset to zero and summed again on every reloadBalances as rate times amount for each chosen
     * coin. It is the divisor for every pie percentage.
     */
    var allValue = BigDecimal.ZERO
        private set

    private val pieEntries: ArrayList<PieEntryEx> = arrayListOf<PieEntryEx>()
    /**
     * Indexes 0 to 2 colour the leading slices. With more than four coins, index 3 always colours
     * "other". With four or fewer, "other" takes the index after the kept slices, which is at most
     * 3.
     */
    private val pieColors = listOf<Int>(
        Color.parseColor("#3A6EA5"),
        Color.parseColor("#E5A03B"),
        Color.parseColor("#4CAF50"),
        Color.parseColor("#9E9E9E")
    )

    /**
     * Read from the view on every access, so switching the view's type changes the manager,
     * balances and notices used from then on.
     */
    val walletType: WALLET_TYPE
        get() = mvpView.walletType

    private val currentWalletManager: BaseWalletManager
        get() {
            return if (walletType == WALLET_TYPE.LOCAL) walletManager else cloudManager
        }

    private val scanFromType: ScanFromType
        get() {
            return if (walletType == WALLET_TYPE.LOCAL) ScanFromType.HiCoinLocal else ScanFromType.HiCoinCloud
        }

    /**
     * Each subscription is bound to the presenter's lifecycle by RxUtil.bindPresenter and delivers
     * on the main thread, so reloadBalances always runs there.
     */
    override fun attachView(mvpView: AssetMvpView) {
        super.attachView(mvpView)

        // Get notified when currency changes
        RxBus.instance.instance
            .observe(CurrencyUnit::class.java)
            .compose(RxUtil.bindPresenter(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                reloadBalances()
            }, { error: Throwable ->
                Timber.e(error)
                mvpView.showMessage("")
            })


        // Get notified when local balance changes
        RxBus.instance.instance
            .observe(EventBalanceRefresh::class.java)
            .compose(RxUtil.bindPresenter(this))
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it == EventBalanceRefresh.FROM_CACHE && mvpView.walletType == WALLET_TYPE.LOCAL }
            .subscribe({
                // Only FROM_CACHE events arriving while the local wallet is shown get here; other
                // values or events during cloud view are filtered out.
                reloadBalances()
            }, { error: Throwable ->
                Timber.e(error)
                mvpView.showMessage("")
            })

        // 推送事件更新云账户数据
        RxBus.instance.instance
            .observe(EventCloudBalanceRefresh::class.java)
            .compose(RxUtil.bindPresenter(this))
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it == EventCloudBalanceRefresh.FROM_CACHE && mvpView.walletType == WALLET_TYPE.CLOUD }
            .subscribe({
                // Mirrors the local handler: only FROM_CACHE cloud events while the cloud wallet
                // is shown trigger a rebuild.
                reloadBalances()
            }, { error: Throwable ->
                Timber.e(error)
                mvpView.showMessage("")
            })
    }

    fun getWalletManager(): WalletManager {
        return walletManager
    }

    fun getLocalBalances(): List<BalanceCoin> {
        return localBalances
    }

    fun getCloudBalances(): List<BalanceCoin> {
        return cloudBalances
    }

    /**
     * For the local wallet, a registration notice is placed first whenever activeCoinSymbols is
     * non-empty, followed by any cached local notices. For the cloud wallet, it returns the cached
     * list or a new empty one.
     */
    val notices: List<Notice>
        get() {
            if (walletType == WALLET_TYPE.LOCAL) {
                val notices = mutableListOf<Notice>()
                val activeCoinSymbols = walletManager.activeCoinSymbols
                if (!TextUtils.isEmpty(activeCoinSymbols)) {
                    val regist = Notice(
                        CtxUtil.getString(R.string.auth_gen_address_notice),
                        "regist"
                    )
                    notices.add(regist)
                }
                localNotices?.notices?.let { notices.addAll(it) }
                return notices
            } else {
                cloudNotices?.notices?.let { return it }
                return mutableListOf()
            }
        }

    /**
     * Errors become an empty DataNotices, so a failed notice fetch cannot fail the zip in
     * loadBalance. The map stores the result in the cache and refreshes the view as a side effect,
     * so later calls emit the cached value.
     */
    private val noticeObservable: Observable<DataNotices?>
        get() {
            when (walletType) {
                WALLET_TYPE.LOCAL -> {
                    localNotices?.let {
                        return Observable.just(it)
                    }
                    return LocalApi.fetchNotices()
                        .compose(RxUtil.bindPresenter(this))
                        .compose(RxUtil.schedulersTransformer())
                        .onErrorReturn { DataNotices(mutableListOf()) }
                        .map {
                            localNotices = it
                            mvpView.refresh()
                            localNotices
                        }
                }
                else -> {
                    cloudNotices?.let {
                        return Observable.just(it)
                    }
                    return CenterApi.getNotices()
                        .compose(RxUtil.bindPresenter(this))
                        .compose(RxUtil.schedulersTransformer())
                        .onErrorReturn { DataNotices(mutableListOf()) }
                        .map {
                            cloudNotices = it
                            mvpView.refresh()
                            cloudNotices
                        }
                }
            }

        }

    /**
     * Coins are present, so the pie and total are rebuilt from the manager's chosenCoins with no
     * request. An empty list, which includes a wallet with no coins, triggers loadBalance(true,
     * true), and that asks the manager without forcing a refresh.
     */
    fun refreshIfNeeded() {
        // Reuse the cached balances when there are any
        val balances = if (walletType == WALLET_TYPE.LOCAL) {
            getLocalBalances()
        } else {
            getCloudBalances()
        }
        if (!balances.isEmpty()) {
            reloadBalances()
        } else {
            loadBalance(true, true)
        }
    }


    /**
     * The zip waits for both sources and discards their values. Failures from the balance request
     * reach showMessage, since notice errors are already absorbed. The caller holds the returned
     * Disposable.
     */
    fun loadBalance(fromCache: Boolean, updatePrice: Boolean): Disposable {
        return Observable.zip(
            noticeObservable,
            currentWalletManager.requestCoinsAndBalances(!fromCache, updatePrice)
        ) { _, _ -> return@zip }
            .subscribe({ }, { error: Throwable ->
                mvpView.showMessage(error.message ?: "")
            })
    }

    /**
     * Clearing the entries and total first keeps repeated calls from stacking slices. The coin
     * list is cached for the current wallet type before the values are computed.
     */
    private fun reloadBalances() {
        pieEntries.clear()
        allValue = BigDecimal.ZERO

        val coins = currentWalletManager.chosenCoins
        val coinsAsset = mutableListOf<Pair<String, BigDecimal>>()
        if (walletType == WALLET_TYPE.LOCAL) {
            localBalances = coins
        } else {
            cloudBalances = coins
        }

        coins.forEach { coin ->
            val balance = if (walletType == WALLET_TYPE.LOCAL) {
                // Local balances are parsed as integer strings, with a null balance counted as
                // zero. Cloud balances go through ArithUtil.getTotalBalance. Both are turned into
                // a display amount by getBalance for the coin's definition.
                BigInteger(coin.balance ?: "0")
            } else {
                ArithUtil.getTotalBalance(coin, coin.balance)
            }
            val bigDecimal = ArithUtil.getBalance(
                currentWalletManager.findCoinById(
                    coin.id
                ), balance
            )
            val exchange = currentWalletManager.getCoinRate(coin).multiply(BigDecimal(bigDecimal))
            exchange?.let {
                allValue = allValue.add(it)
                coinsAsset.add(Pair(coin.symbol, it))
            }
        }
        // Keeps only coins worth more than zero and orders them from highest to lowest value.
        // Every later step depends on this order.
        val allAvailableCoin = coinsAsset.filter { it.second > BigDecimal.ZERO }
            .sortedWith(Comparator { o1, o2 -> when {
                o1.second > o2.second -> -1
                o1.second < o2.second -> 1
                else -> 0
            }})
        // The first four coins by value, which are the only candidates for named slices.
        val tops = allAvailableCoin.filterIndexed { index, _ -> index < 4 }
        // With more than four coins, only the top three can be named, each needing at least 5% of
        // allValue. Example: values 50, 30, 10, 6 and 4 give slices of 50, 30 and 10, plus "other"
        // of 100 minus 90, which is 10%.
        if (allAvailableCoin.size > 4) {
            val frontCoins = tops.filterIndexed { index, coin ->
                if (index < 3) {
                    return@filterIndexed coin.second.multiply(BigDecimal("100"))
                        .divide(allValue, 2, RoundingMode.HALF_DOWN)
                        .toFloat() >= 5
                } else {
                    return@filterIndexed false
                }
            }
            // Sum of the named coins. Subtracting it from allValue gives the "other" share.
            val frontThreeValues = frontCoins.fold(BigDecimal.ZERO) { t, u -> t.add(u.second) }
            frontCoins.forEachIndexed { index, coin ->
                pieEntries.add(
                    PieEntryEx(
                        coin.second.multiply(BigDecimal("100"))
                            .divide(allValue, 2, RoundingMode.HALF_DOWN).toFloat(),
                        coin.first,
                        pieColors[index]
                    )
                )
            }
            // Everything outside the front entries is shown as one "other" slice
            pieEntries.add(
                PieEntryEx(
                    allValue.subtract(frontThreeValues).multiply(BigDecimal("100"))
                        .divide(allValue, 2, RoundingMode.HALF_DOWN)
                        .toFloat(),
                    ResourceUtil.getString(R.string.other),
                    pieColors[3]
                )
            )

        } else if (allAvailableCoin.isNotEmpty()) {
            // With one to four coins, each coin at 5% or more gets a slice coloured by its rank.
            // Since the list is sorted, kept coins form a leading run, so colour indexes stay
            // contiguous. Example: 80, 16 and 4 out of 100 give slices of 80 and 16.
            val frontCoins = tops.filterIndexed { index, coin ->
                return@filterIndexed if (coin.second.multiply(BigDecimal("100"))
                        .divide(allValue, 2, RoundingMode.HALF_DOWN)
                        .toFloat() < 5
                ) {
                    false
                } else {
                    pieEntries.add(
                        PieEntryEx(
                            coin.second.multiply(BigDecimal("100"))
                                .divide(allValue, 2, RoundingMode.HALF_DOWN)
                                .toFloat(), coin.first, pieColors[index]
                        )
                    )
                    true
                }
            }
            val frontValuesBiggerThan5f = frontCoins.fold(BigDecimal.ZERO) { t, u -> t.add(u.second) }
            // "Other" is added only when at least one slice was kept and some coin was dropped. In
            // the 80, 16, 4 example it is 4%, using pieColors[2].
            if (frontValuesBiggerThan5f.compareTo(BigDecimal.ZERO) > 0 && frontCoins.size < allAvailableCoin.size) {
                pieEntries.add(
                    PieEntryEx(
                        allValue.subtract(frontValuesBiggerThan5f).multiply(BigDecimal("100"))
                            .divide(allValue, 2, RoundingMode.HALF_DOWN)
                            .toFloat(),
                        ResourceUtil.getString(R.string.other),
                        pieColors[frontCoins.size]
                    )
                )
            }

        }

        // Called after every rebuild, including when no coin has a positive value and no entries
        // exist.
        mvpView.showEmpty()
    }

    /**
     * Same derivation as the loop in reloadBalances for a single coin. It returns the display
     * amount string and its value at the coin's rate.
     */
    fun coinValue(coin: BalanceCoin): Pair<String, BigDecimal> {
        val balance = if (walletType == WALLET_TYPE.LOCAL) BigInteger(coin.balance ?: "0") else ArithUtil.getTotalBalance(coin, coin.balance)
        val amount = ArithUtil.getBalance(currentWalletManager.findCoinById(coin.id), balance)
        return Pair(amount, currentWalletManager.getCoinRate(coin).multiply(BigDecimal(amount)))
    }

    val currencyUnit: String
        get() = settingManager.currencySymbol

    fun getWalletSummary(): CharSequence? {
        return currentWalletManager.getDisplayProfit()
    }

    /**
     * Always reads the local wallet manager, whichever wallet type is shown.
     */
    fun getWalletTopBean(): WalletTopBean? {
        walletManager.walletTopBean?.let {
            return it
        }
        return null
    }

    /**
     * The parse is given the source type and manager that match the current wallet type.
     */
    fun handleScanResult(result: String) {
        val scanResult = result.parseScanResult(scanFromType, currentWalletManager)
        mvpView.onScanResult(scanResult)
    }

    val isBalanceHidden: Boolean
        get() = settingManager.isAssetHidden()

    /**
     * True only when the setting says a backup is needed and the local wallet is shown.
     */
    fun isLocalSettingEnabled(): Boolean {
        return settingManager.isNeedBackup() && walletType == WALLET_TYPE.LOCAL
    }

    /**
     * Only flips the stored flag. The view must read isBalanceHidden again to reflect the change.
     */
    fun toggleBalanceHidden() {
        settingManager.setAssetHidden(!settingManager.isAssetHidden())
    }

}

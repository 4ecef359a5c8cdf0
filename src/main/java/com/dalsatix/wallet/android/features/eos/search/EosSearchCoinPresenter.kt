/*
 * Backs an EOS coin search screen by querying coins through the EOS manager, marking a chosen coin
 * as added and keeping a short local search history in the chain database. Every Rx chain goes
 * through the shared scheduler transformer and is bound to this presenter's lifecycle. Attaching a
 * view loads recent history first. A successful add records the coin and broadcasts a balance
 * refresh so other screens reload from the network.
 */
package com.dalsatix.wallet.android.features.eos.search

import android.annotation.SuppressLint
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.db.ChainDB
import com.dalsatix.wallet.android.data.db.SearchHistoryEntity
import com.dalsatix.wallet.android.data.managers.EOSManager
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.EOSCoin
import com.dalsatix.wallet.android.data.model.EOSDataBalance
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventEOSBalanceRefresh
import io.reactivex.Observable
import java.util.concurrent.Callable
import timber.log.Timber

class EosSearchCoinPresenter constructor(
    private val walletManager: EOSManager,
    val chainDB: ChainDB
) : BasePresenter<EosSearchCoinMvpView>() {

    private val balanceCoins: ArrayList<BalanceCoin>

    /**
     * Coins whose add succeeded while this presenter lived, appended only in the success branch of
     * addCoin.
     */
    val addedCoins: ArrayList<EOSCoin>

    init {
        balanceCoins = walletManager.copyBalanceCoins()
        addedCoins = ArrayList()
    }

    override fun attachView(mvpView: EosSearchCoinMvpView) {
        super.attachView(mvpView)
        // History is loaded on each attach, so loadSearchHistory runs only once a view is present
        // for requireMvpView.
        loadSearchHistory()
    }

    /**
     * Returns the chain unsubscribed for the caller to subscribe; with errors turned into values,
     * the caller's error callback is not reached for a search failure.
     */
    fun search(key: String): Observable<EOSDataBalance> {
        return walletManager.searchCoins(key)
                .onErrorReturn {
                    // a failed search yields an empty result carrying the error message
                    EOSDataBalance(emptyList()).apply {
                        errorMsg = it.message
                    }
                }
                .compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.bindPresenter(this))
    }

    fun addCoin(position: Int, balanceCoin: EOSCoin) {
        mvpView.showProgress(R.string.waiting)
        // The coin counts as added only after this account status update succeeds.
        walletManager.updateAccountStatus(balanceCoin.id, 1)
                .compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.bindPresenter(this))
                .subscribe({
                    addedCoins.add(balanceCoin)
                    mvpView.hideProgress()
                    mvpView.onCoinAdded(position, balanceCoin)
                    // Posted last, after the view is updated, so listeners refresh balances from
                    // the network including the new coin.
                    RxBus.post(EventEOSBalanceRefresh.FROM_NET)
                }, {
                    mvpView.hideProgress()
                    // Falls back to the localized failure text when the throwable has no message.
                    mvpView.showAddError(position, balanceCoin, it.message ?: CtxUtil.getString2(R.string.coins_add_failed))
                })
    }

    @SuppressLint("CheckResult")
    fun loadSearchHistory() {
        Observable.fromCallable(
                Callable {
                    // Limits the list shown to the five entries that getRecent returns.
                    chainDB.searchHistoryDao.getRecent(5)
                }
        )
                .compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.bindPresenter(this))
                .subscribe({
                    requireMvpView().showHistory(it)
                }, {

                })
    }

    @SuppressLint("CheckResult")
    fun saveSearchKey(key: String) {
        Observable.fromCallable(
                Callable {
                    chainDB.searchHistoryDao.saveSearch(key)
                    // Returning Unit gives the callable a non-null value, since RxJava 2 treats a
                    // null from fromCallable as an error.
                    Unit
                }
        )
                .compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.bindPresenter(this))
                .subscribe({
                    Timber.i("save history success: $it")
                }, {

                })
    }

    @SuppressLint("CheckResult")
    fun deleteSearchEntity(entity: SearchHistoryEntity) {
        Observable.fromCallable(
                Callable {
                    chainDB.searchHistoryDao.delete(entity)
                }
        )
                .compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.bindPresenter(this))
                .subscribe({
                    Timber.i("delete history success: $it")
                }, {

                })
    }
}

/*
 * Presenter for a coin search screen: it runs searches through LocalApi, adds a picked coin to the
 * wallet through WalletManager, and reads, saves and deletes search history in ChainDB. Each call
 * runs on RxUtil's schedulers, is bound to this presenter's lifecycle and reports back to the
 * attached SearchCoinMvpView. History loads as soon as a view attaches.
 */
package com.dalsatix.wallet.android.features.setting.search

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.db.ChainDB
import com.dalsatix.wallet.android.data.db.SearchHistoryEntity
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.DataBalance
import com.dalsatix.wallet.android.data.remote.LocalApi
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil

import io.reactivex.Observable

import timber.log.Timber

class SearchCoinPresenter(private val walletManager: WalletManager, var chainDB: ChainDB)
    : BasePresenter<SearchCoinMvpView>() {

    private var balanceCoins = walletManager.copyBalanceCoins()
    /**
     * Holds each coin whose add call succeeded, in the order the calls returned; failed adds are
     * not recorded here.
     */
    val addedCoins = arrayListOf<BalanceCoin>()

    override fun attachView(mvpView: SearchCoinMvpView) {
        super.attachView(mvpView)
        // Runs after super.attachView so that mvpView is already set when the history callback
        // uses it.
        loadSearchHistory()
    }

    //搜索
    fun searchCoins(key: String): Observable<DataBalance> {
        return LocalApi.searchCoins(key)
            .onErrorReturn {
                DataBalance(listOf()).apply {
                    errorMsg = it.message
                }
            }
            .compose(RxUtil.schedulersTransformer())
            .compose(RxUtil.bindPresenter(this))
    }

    fun addCoin(position: Int, balanceCoin: BalanceCoin) {
        // Progress is hidden again in both the success branch and the error branch below.
        mvpView.showProgress(R.string.waiting)
        walletManager.showCoin(balanceCoin.id, 1)
            .compose(RxUtil.schedulersTransformer())
            .compose(RxUtil.bindPresenter(this))
            .subscribe(
                {
                    addedCoins.add(balanceCoin)
                    mvpView.hideProgress()
                    mvpView.markCoinAdded(position, balanceCoin)
                }, {
                    mvpView.hideProgress()
                    // When the throwable has no message, the localized coins_add_failed text is
                    // shown instead.
                    mvpView.showError(position, balanceCoin, it.message?:CtxUtil.getString2(R.string.coins_add_failed))
                }
            )
    }

    fun loadSearchHistory(){
        // Reads at most 5 recent entries off the main thread; a failed read is dropped silently,
        // and the view is not told.
        Observable.fromCallable { chainDB.searchHistoryDao.getRecent(5) }
            .compose(RxUtil.schedulersTransformer())
            .compose(RxUtil.bindPresenter(this))
            .subscribe({ mvpView.showHistory(it)}, {})

    }

    fun saveSearchKey(key: String){
        Observable.fromCallable {
            chainDB.searchHistoryDao.saveSearch(key)
        }.compose(RxUtil.schedulersTransformer())
            .compose(RxUtil.bindPresenter(this))
            .subscribe({ Timber.i("save history success: $it") }, {})
    }

    fun deleteSearchEntity(entity: SearchHistoryEntity){
        Observable.fromCallable {
            chainDB.searchHistoryDao.delete(entity)
        }.compose(RxUtil.schedulersTransformer())
            .compose(RxUtil.bindPresenter(this))
            .subscribe({Timber.i("delete history success: $it")}, {})
    }

    fun isCoinAdded(symbol: String): Boolean {
        // Answers from the wallet manager's supported-coin check, not from addedCoins.
        return walletManager.isCoinSupported(symbol)
    }
}

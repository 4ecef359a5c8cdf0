/*
 * Backs the coin search screen: it searches balances through CenterWalletManager, adds a chosen
 * coin by calling disableAdvert, and keeps the search history in ChainDB's searchHistoryDao. Each
 * Rx chain is composed with RxUtil's scheduler transformer and bound to this presenter. Results
 * reach the screen through CenterSearchCoinMvpView callbacks. Attaching a view starts a history
 * load at once.
 */
package com.dalsatix.wallet.android.features.center.search

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.db.ChainDB
import com.dalsatix.wallet.android.data.db.SearchHistoryEntity
import com.dalsatix.wallet.android.data.managers.CenterWalletManager
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.DataBalance
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import io.reactivex.Observable
import timber.log.Timber
import javax.inject.Inject

class CenterSearchCoinPresenter @Inject constructor(
    private val walletManager: CenterWalletManager,
    val chainDB: ChainDB
) : BasePresenter<CenterSearchCoinMvpView>() {

    private val balanceCoins: ArrayList<BalanceCoin> = walletManager.copyBalanceCoins()

    /**
     * Grows by one entry for each successful addCoin, and nothing here removes entries, so adding
     * the same coin twice stores it twice.
     */
    val selectedCoins: ArrayList<BalanceCoin> = ArrayList()

    override fun attachView(mvpView: CenterSearchCoinMvpView) {
        super.attachView(mvpView)
        // Runs after the base attach so that mvpView is already set when the history result is
        // delivered.
        loadSearchHistory()
    }

    fun searchCoin(key: String): Observable<DataBalance> {
        return walletManager.fetchDataBalance(key)
            .onErrorReturn {
                val dataBalance = DataBalance(emptyList())
                dataBalance.errorMsg = it.message
                dataBalance
            }
            .compose(RxUtil.schedulersTransformer())
            .compose(RxUtil.bindPresenter(this))
    }

    fun addCoin(position: Int, balanceCoin: BalanceCoin) {
        requireMvpView().showProgress(R.string.waiting)

        // Passes the coin id with the flag value 1; the coin is recorded and its row updated only
        // once this succeeds.
        walletManager.disableAdvert(balanceCoin.id, 1)
            .compose(RxUtil.schedulersTransformer())
            .compose(RxUtil.bindPresenter(this))
            .subscribe({
                selectedCoins.add(balanceCoin)
                requireMvpView().hideProgress()
                requireMvpView().updateCoinAdded(position, balanceCoin)
            }, {
                requireMvpView().hideProgress()
                // Falls back to the coins_add_failed string when the error has no message.
                requireMvpView().showAddError(
                    position,
                    balanceCoin,
                    it.message ?: CtxUtil.getString(R.string.coins_add_failed)
                )
            })
    }

    fun loadSearchHistory() {
        // Requests getRecent with a limit of 5; any failure is dropped, so the view then gets no
        // history call.
        Observable.fromCallable { chainDB.searchHistoryDao.getRecent(5) }
            .compose(RxUtil.schedulersTransformer())
            .compose(RxUtil.bindPresenter(this))
            .subscribe({
                mvpView.showHistory(it)
            }, {
                // ignore for error
            })
    }

    fun saveSearchKey(key: String) {
        // Errors from saving and deleting are swallowed, and only success is logged.
        Observable.fromCallable {
            chainDB.searchHistoryDao.saveSearch(key)
        }
            .compose(RxUtil.schedulersTransformer())
            .compose(RxUtil.bindPresenter(this))
            .subscribe({
                Timber.i("save history success: $it")
            }, {

            })
    }

    fun deleteSearchEntity(entity: SearchHistoryEntity) {
        Observable.fromCallable { chainDB.searchHistoryDao.delete(entity) }
            .compose(RxUtil.schedulersTransformer())
            .compose(RxUtil.bindPresenter(this))
            .subscribe({
                Timber.i("delete history success: $it")
            }, {

            })
    }
}

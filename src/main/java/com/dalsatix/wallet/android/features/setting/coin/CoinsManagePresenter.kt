/*
 * Holds a working copy of the wallet's balance coins while the screen is attached and writes it
 * back on detach, so reordering and added coins take effect then. Delete and toggle requests go to
 * WalletManager as Rx streams bound to this presenter. A loading dialog wraps each call, and the
 * result goes to the view.
 */
package com.dalsatix.wallet.android.features.setting.coin

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import io.reactivex.functions.Consumer
import javax.inject.Inject

class CoinsManagePresenter @Inject constructor(private val walletManager: WalletManager) :
    BasePresenter<CoinsManageMvpView>() {


    /**
     * The activity reads this after attachView when it builds the adapter; reading it before
     * attachView throws.
     */
    lateinit var balances: MutableList<BalanceCoin>

    override fun attachView(mvpView: CoinsManageMvpView) {
        super.attachView(mvpView)
        balances = walletManager.copyBalanceCoins()
    }

    override fun detachView() {
        walletManager.replaceBalances(balances)
        super.detachView()
    }

    fun deleteCoin(position: Int, balanceCoin: BalanceCoin) {
        mvpView.showLoading(R.string.waiting)

        // Deleting sets the coin's show flag to 0; the row is removed from the list only on
        // success.
        walletManager.showCoin(balanceCoin.id, 0)
            .compose(RxUtil.schedulersTransformer())
            .compose(RxUtil.bindPresenter(this))
            .subscribe(Consumer {
                mvpView.hideLoading()
                mvpView.onCoinRemoved(position)
            }, Consumer {
                mvpView.hideLoading()
                mvpView.onDeleteFailed(position)
            })
    }

    fun updateChosen(position: Int, balanceCoin: BalanceCoin) {
        mvpView.showLoading(R.string.waiting)

        walletManager.hideCoin(balanceCoin.id, balanceCoin.chosen)
            .compose(RxUtil.schedulersTransformer())
            .compose(RxUtil.bindPresenter(this))
            .subscribe(Consumer {
                mvpView.hideLoading()
                mvpView.onCoinUpdated(position)
            }, Consumer {
                mvpView.hideLoading()
                val errorMsg: String
                // The adapter already flipped chosen before the call, so a failure restores it: a
                // failed switch-on (1) goes back to 0 and the reverse. The message is the error's
                // own text or a matching fallback.
                if (balanceCoin.chosen == 1) {
                    balanceCoin.chosen = 0
                    errorMsg = it.message?:CtxUtil.getString2(R.string.coins_select_open_failed)

                }else{
                    balanceCoin.chosen = 1
                    errorMsg = it.message?:CtxUtil.getString2(R.string.coins_select_close_failed)
                }
                mvpView.onCoinUpdateFailed(position, balanceCoin, errorMsg)
            })
    }
}

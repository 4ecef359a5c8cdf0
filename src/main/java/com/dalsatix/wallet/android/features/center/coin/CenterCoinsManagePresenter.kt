/*
 * Loads the wallet's balance coins when the view attaches, and writes the edited list back to the
 * manager when it detaches. deleteCoin and updateChosen each show a progress dialog, call the
 * manager on background schedulers and hide the dialog on both success and error before reporting
 * to the view. A failed toggle reverts the coin's chosen flag, so the list never keeps a state the
 * server refused.
 */
package com.dalsatix.wallet.android.features.center.coin

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.CenterWalletManager
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil

class CenterCoinsManagePresenter(private val walletManager: CenterWalletManager) :
    BasePresenter<CenterCoinsManageMvpView>() {
    var coins: List<BalanceCoin> = ArrayList()
        private set

    override fun attachView(mvpView: CenterCoinsManageMvpView) {
        super.attachView(mvpView)
        // The adapter displays and edits this very list, so toggles made on screen reach
        // updateBalances in detachView.
        coins = walletManager.copyBalanceCoins()
        mvpView.setupList()
    }

    override fun detachView() {
        // Runs before super clears subscriptions; every edit to coins, even with requests still in
        // flight, is saved.
        walletManager.updateBalances(coins)
        super.detachView()
    }

    fun deleteCoin(position: Int, balanceCoin: BalanceCoin) {
        mvpView.showProgress(R.string.waiting)
        // Only the server call is made here; the row is removed in onCoinRemoved, so a failed
        // request leaves the list unchanged.
        walletManager.disableAdvert(balanceCoin.id, 0)
                .compose<Void>(RxUtil.schedulersTransformer<Void>())
                .compose<Void>(RxUtil.bindPresenter<Void>(this))
                .subscribe({
                    mvpView.hideProgress()
                    mvpView.onCoinRemoved(position)
                },{
                    mvpView.hideProgress()
                    mvpView.onDeleteFailed(position)
                })
    }

    fun updateChosen(position: Int, balanceCoin: BalanceCoin) {
        mvpView.showProgress(R.string.waiting)
        // The adapter has already set balanceCoin.chosen to the new value before this call.
        walletManager.enableAdvert(balanceCoin.id,balanceCoin.chosen).compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.bindPresenter(this))
                .subscribe ({
                    mvpView.hideProgress()
                    mvpView.onChosenUpdated(position)
                }, {
                    mvpView.hideProgress()

                    var errorMsg = it.message

                    // Example: turning a coin on sets chosen to 1; if that fails, it goes back to
                    // 0, and with no error message the user sees the open-failed string.
                    if (balanceCoin.chosen == 1) {
                        balanceCoin.chosen = 0
                        errorMsg = if (null != errorMsg) {
                            errorMsg
                        } else {
                            CtxUtil.getString(R.string.coins_select_open_failed)
                        }

                    } else {
                        balanceCoin.chosen = 1
                        errorMsg = if (null != errorMsg) {
                            errorMsg
                        } else {
                            CtxUtil.getString(R.string.coins_select_close_failed)
                        }
                    }

                    mvpView.onCoinToggleFailed(position, balanceCoin, errorMsg)

                })

    }

}

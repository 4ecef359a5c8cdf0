/*
 * Drives a coin-management screen: it loads coins when a view attaches, deletes a coin, flips a
 * coin's chosen flag and moves funds between two ids through EOSManager. Every request follows the
 * same pattern: show progress, apply the scheduler transformer, bind to this presenter, and hide
 * progress on both success and error. Removing, toggling and moving all post
 * EventEOSBalanceRefresh.FROM_NET on RxBus when they succeed, so other listeners can refetch
 * balances. Coins whose type is "default" are refused for removal and toggling before any request
 * is made.
 */
package com.dalsatix.wallet.android.features.eos.coin

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.EOSManager
import com.dalsatix.wallet.android.data.model.EOSCoin
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventEOSBalanceRefresh

class EosCoinsManagePresenter(private val eosManager: EOSManager) : BasePresenter<EosCoinsManageMvpView>() {
    private var coinSymbol = "EOS"
    /**
     * Nothing shown here assigns this list, because loadBalances hands its result straight to the
     * view; balances returns this same list.
     */
    var coins: List<EOSCoin> = ArrayList()

    val balances: List<EOSCoin>
        get() = coins

    override fun attachView(mvpView: EosCoinsManageMvpView) {
        super.attachView(mvpView)
        // Loading starts only once super.attachView has set mvpView, which every callback below
        // depends on.
        loadBalances(1)
    }

    fun loadBalances(type: Int) {
        mvpView.showProgress(R.string.waiting)
        eosManager.fetchEosDataByType(type)
                .compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.bindPresenter(this))
                .subscribe({ eosDataBalance ->
                    mvpView.hideProgress()
                    mvpView.onCoinsLoaded(eosDataBalance.coins)
                }, { throwable -> mvpView.hideProgress() })
    }

    override fun detachView() {
        super.detachView()
    }

    fun removeCoin(position: Int, balanceCoin: EOSCoin) {
        // Putting the literal first means a null type simply fails the check instead of throwing.
        if ("default" == balanceCoin.type) {
            mvpView.showMessage(R.string.eos_not_del)
        } else {
            mvpView.showProgress(R.string.waiting)
            eosManager.updateAccountStatus(balanceCoin.id, 0).compose(RxUtil.schedulersTransformer())
                    .compose(RxUtil.bindPresenter(this))
                    .subscribe({
                        mvpView.hideProgress()
                        // The row is removed only after the server confirms, so on failure the
                        // list still matches the server and showDeleteError gets the untouched
                        // position.
                        mvpView.removeItem(position)
                        RxBus.send(EventEOSBalanceRefresh.FROM_NET)
                    }) { throwable ->
                        mvpView.hideProgress()
                        mvpView.showDeleteError(position)
                    }

        }
    }

    fun toggleChosen(position: Int, balanceCoin: EOSCoin) {
        if ("default" == balanceCoin.type) {
            mvpView.showMessage(R.string.eos_not_fcous)
        } else {
            mvpView.showProgress(R.string.waiting)
            // The coin's current chosen value is sent as it is; this method does not flip it
            // before the request.
            eosManager.updateOrderStatus(balanceCoin.id, balanceCoin.chosen).compose(RxUtil.schedulersTransformer()).compose(RxUtil.bindPresenter(this))
                    .subscribe({
                        mvpView.hideProgress()
                        RxBus.send(EventEOSBalanceRefresh.FROM_NET)
                    }) { throwable ->
                        mvpView.hideProgress()
                        var msg = throwable.message
                        // On failure the flag is reverted on the same EOSCoin object the caller
                        // passed in. For example, if chosen is 1 it becomes 0, and a null error
                        // message falls back to coins_select_open_failed. Both the reverted coin
                        // and the message go to onDeleteFailed.
                        if (balanceCoin.chosen == 1) {
                            balanceCoin.chosen = 0
                            if (msg == null)
                                msg = CtxUtil.getString2(R.string.coins_select_open_failed)
                        } else {
                            balanceCoin.chosen = 1
                            if (msg == null)
                                msg = CtxUtil.getString2(R.string.coins_select_close_failed)
                        }
                        mvpView.onDeleteFailed(position, balanceCoin, msg)
                    }
        }
    }

    fun showErrorMessage(i: Int) {
        mvpView.showMessage(i)
    }

    fun moveCoin(fromId: String, toId: String) {
        mvpView.showProgress(R.string.waiting)
        eosManager.transferBetween(fromId, toId)
                .compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.bindPresenter(this))
                .subscribe({ v ->
                    mvpView.hideProgress()
                    RxBus.send(EventEOSBalanceRefresh.FROM_NET)
                }) { throwable ->
                    mvpView.hideProgress()
                    // Any failure to move funds shows the generic error_message, whatever the
                    // cause.
                    mvpView.showMessage(R.string.error_message)
                }
    }
}

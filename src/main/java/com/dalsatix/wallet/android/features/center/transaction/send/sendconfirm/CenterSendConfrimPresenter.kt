/*
 * Keeps the withdrawal restored from the dialog arguments and sends it through
 * CenterWalletManager.sendCoins with the typed password. Progress and the outcome are reported
 * back to the dialog.
 */
package com.dalsatix.wallet.android.features.center.transaction.send.sendconfirm

import android.os.Bundle
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.CenterWalletManager
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.center.transaction.send.CenterWithdraw
import com.dalsatix.wallet.android.util.RxUtil

/**
 * Sends the confirmed cloud withdrawal with the capital password; the server checks the password.
 */
class CenterSendConfrimPresenter(private val centerWalletManager: CenterWalletManager) : BasePresenter<CenterSendConfirmMvpView>() {
    /**
     * Set only in restoreArguments, which must run before confirmSend.
     */
    lateinit var withdraw: CenterWithdraw

    fun restoreArguments(bundle: Bundle) {
        // A missing or wrongly typed argument throws here, because the cast is unchecked.
        withdraw = bundle.getSerializable(CenterSendConfirmDialog.ARGUMENT_WITHDRAW) as CenterWithdraw
        mvpView.showWithdraw(withdraw)
    }

    fun confirmSend(password: String) {
        // The progress dialog is not cancelable, so it blocks further input until one of the
        // callbacks hides it.
        mvpView.showProgress(R.string.waiting)
        centerWalletManager.sendCoins(withdraw.coinId, withdraw.address, withdraw.amount, withdraw.fee, password,
                withdraw.remark, withdraw.isPlatform, withdraw.feeCoinId)
                .compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.bindComposite(disposables))
                .subscribe({
                    mvpView.hideProgress()
                    mvpView.showSendSuccess()
                }, {
                    mvpView.hideProgress()
                    // A throwable without a message is shown as the text "null". The view then
                    // clears the password field.
                    mvpView.showMessage(it.message.toString())
                })
    }
}

/*
 * Declares the callbacks a send-confirmation screen gives its presenter: rendering the pending
 * transaction, the broadcast result, a message and a progress indicator.
 */
package com.dalsatix.wallet.android.features.transaction.send.sendconfirm

import com.dalsatix.wallet.android.features.base.MvpView
import com.dalsatix.wallet.android.features.transaction.send.PendingTransaction

interface SendConfirmMvpView : MvpView {
    fun showTransaction(tx: PendingTransaction)

    fun showBroadcastResult(result: Any)

    fun showMessage(message: String)

    fun hideProgress()

    fun showProgress(progress: Int)
}

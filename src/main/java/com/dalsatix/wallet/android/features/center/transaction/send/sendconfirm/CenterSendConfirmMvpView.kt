/*
 * Callbacks the confirm presenter uses to show the withdrawal, the progress of the request, errors
 * and success.
 */
package com.dalsatix.wallet.android.features.center.transaction.send.sendconfirm

import com.dalsatix.wallet.android.features.base.MvpView
import com.dalsatix.wallet.android.features.center.transaction.send.CenterWithdraw

interface CenterSendConfirmMvpView : MvpView {
    fun showWithdraw(withdraw: CenterWithdraw)
    fun showSendSuccess()
    fun showMessage(message: String)
    fun showProgress(resId: Int)
    fun hideProgress()
}

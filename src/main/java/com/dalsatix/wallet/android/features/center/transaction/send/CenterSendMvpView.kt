/*
 * Callbacks the send presenter uses to fill the form, report invalid input and open the
 * confirmation step.
 */
package com.dalsatix.wallet.android.features.center.transaction.send

import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.features.base.MvpView

interface CenterSendMvpView : MvpView {
    fun showBalanceCoin(balanceCoin: BalanceCoin, address: String, memo: String)
    fun showWarning(message: String)
    fun showConfirm(withdraw: CenterWithdraw)
}

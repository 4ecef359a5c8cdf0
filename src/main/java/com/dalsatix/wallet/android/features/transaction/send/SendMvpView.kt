/*
 * Declares the screen callbacks a send presenter drives: the prepared transaction, warnings,
 * errors, the chosen coin's balance and a loading indicator keyed by a string resource.
 */
package com.dalsatix.wallet.android.features.transaction.send

import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.DataPreTransaction
import com.dalsatix.wallet.android.features.base.MvpView

interface SendMvpView : MvpView {

    fun showPreTransaction(mutableData: DataPreTransaction)
    fun showWarning(message: String)
    fun showError(message: String)
    fun showBalanceCoin(balanceCoin: BalanceCoin)
    fun showLoading(resId: Int)
    fun hideLoading()

}

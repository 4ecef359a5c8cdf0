package com.dalsatix.wallet.android.features.transaction.send

import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.DataPreTransaction
import com.dalsatix.wallet.android.features.base.MvpView

/**
 * Interface representing a View in a model view presenter (MVP) pattern.
 */
interface PayMvpView : MvpView {
    /**
     * Errors reach the view as plain text through showMessage; a contract address with no known
     * coin through onCoinNotFound.
     */
    fun showBalanceCoin(balanceCoin: BalanceCoin)
    fun showPreTransaction(dataPreTransaction: DataPreTransaction)
    fun showMessage(message: String)
    fun showLoading(resId: Int)
    fun hideLoading()
    fun onCoinNotFound()
}

/*
 * Callbacks the coin-manage presenter uses to build the list, show or hide the blocking dialog,
 * and report delete and toggle results by list position.
 */
package com.dalsatix.wallet.android.features.center.coin

import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.features.base.MvpView

interface CenterCoinsManageMvpView : MvpView {
    fun setupList()
    fun showProgress(messageId: Int)
    fun hideProgress()
    fun onCoinRemoved(position: Int)
    fun onDeleteFailed(position: Int)
    fun onCoinToggleFailed(position: Int, coin: BalanceCoin, errorMsg: String)
    fun onChosenUpdated(position: Int)
}

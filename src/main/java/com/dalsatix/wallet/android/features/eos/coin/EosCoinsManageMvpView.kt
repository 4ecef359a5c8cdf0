/*
 * Defines the calls the coin-management presenter makes on its screen: delivering loaded pages or
 * load failures, toggling progress, and reporting delete outcomes or messages.
 */
package com.dalsatix.wallet.android.features.eos.coin

import com.dalsatix.wallet.android.data.model.EOSCoin
import com.dalsatix.wallet.android.features.base.MvpView

interface EosCoinsManageMvpView : MvpView {

    fun onCoinsLoaded(coins: List<EOSCoin>)
    fun onLoadFailed(code: Int)

    fun showProgress(messageId: Int)
    fun hideProgress()

    fun showDeleteError(position: Int)
    fun onDeleteFailed(position: Int, balanceCoin: EOSCoin, errorMsg: String)
    fun removeItem(position: Int)

    fun showMessage(messageId: Int)

}

/*
 * Callbacks the coin management presenter uses to drive its screen: a loading indicator and the
 * results of deleting or toggling a coin, keyed by list position.
 */
package com.dalsatix.wallet.android.features.setting.coin

import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.features.base.MvpView

interface CoinsManageMvpView : MvpView {

    fun showLoading(messageId: Int)

    fun hideLoading()

    fun onCoinRemoved(position: Int)

    fun onDeleteFailed(position: Int)

    fun onCoinUpdated(position: Int)

    fun onCoinUpdateFailed(position: Int, balanceCoin: BalanceCoin,ErrorMsg: String)

}

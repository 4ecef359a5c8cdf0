/*
 * Defines the callbacks the search presenter uses to drive the screen: progress dialog, history
 * list, and the success or failure of adding a coin.
 */
package com.dalsatix.wallet.android.features.eos.search

import com.dalsatix.wallet.android.data.db.SearchHistoryEntity
import com.dalsatix.wallet.android.data.model.EOSCoin
import com.dalsatix.wallet.android.features.base.MvpView

interface EosSearchCoinMvpView : MvpView {

    fun showProgress(messageId: Int)

    fun hideProgress()

    fun showHistory(historyEntities: MutableList<SearchHistoryEntity>)

    fun onCoinAdded(position: Int, balanceCoin: EOSCoin)

    fun showAddError(position: Int, balanceCoin: EOSCoin, errorMsg: String)

}

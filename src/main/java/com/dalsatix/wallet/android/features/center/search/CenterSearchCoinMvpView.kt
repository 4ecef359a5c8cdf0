/*
 * Defines the callbacks the search presenter uses to drive the coin search screen: showing saved
 * history, showing or hiding a blocking progress dialog, and reporting whether adding the coin at
 * a list position succeeded.
 */
package com.dalsatix.wallet.android.features.center.search

import com.dalsatix.wallet.android.data.db.SearchHistoryEntity
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.features.base.MvpView

interface CenterSearchCoinMvpView: MvpView {
    fun showHistory(historyEntities:MutableList<SearchHistoryEntity>)
    fun showProgress(dialogTitleId: Int)
    fun hideProgress()
    fun updateCoinAdded(adapterPosition:Int,balanceCoin:BalanceCoin)

    fun showAddError(adapterPosition: Int,balanceCoin:BalanceCoin,errorMsg:String)
}

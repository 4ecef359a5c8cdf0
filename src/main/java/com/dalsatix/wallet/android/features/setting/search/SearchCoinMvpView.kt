/*
 * Callbacks the search presenter uses to update the coin search screen: listing history, showing
 * or hiding a progress dialog, and reporting the outcome of adding a coin.
 */
package com.dalsatix.wallet.android.features.setting.search

import com.dalsatix.wallet.android.data.db.SearchHistoryEntity
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.features.base.MvpView

interface SearchCoinMvpView : MvpView {
    fun showHistory(historyEntities: MutableList<SearchHistoryEntity>)

    fun showProgress(progress: Int)

    fun hideProgress()
    fun markCoinAdded(tempIdx: Int, coin: BalanceCoin)
    fun showError(tempIdx: Int, coin: BalanceCoin, errorMsg: String)
}

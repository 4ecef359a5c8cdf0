/*
 * Declares the callbacks the EOS send presenter uses to show the selected coin, prefilled address
 * and memo, the sent transaction, messages and a loading indicator.
 */
package com.dalsatix.wallet.android.features.eos.transaction.send

import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.EosOrderTx
import com.dalsatix.wallet.android.features.base.MvpView

interface SendMvpView : MvpView {
    fun showCoin(coin: BalanceCoin)
    fun showTransaction(tx: EosOrderTx)
    fun showMessage(message: String)

    fun showAddressAndMemo(address: String, memo: String?)

    /**
     * Takes a string resource id; the presenter passes R.string.waiting.
     */
    fun showLoading(i: Int)
    fun hideLoading()
}

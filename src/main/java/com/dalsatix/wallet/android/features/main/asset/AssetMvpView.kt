/*
 * Declares what an asset view must offer beyond MvpView: messages, scan results, a wallet type,
 * refresh and an empty state.
 */
package com.dalsatix.wallet.android.features.main.asset

import com.dalsatix.wallet.android.features.base.MvpView
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.ScanBean

interface AssetMvpView : MvpView {

    fun showMessage(message: String)

    fun onScanResult(scanBean: ScanBean)
    /**
     * Read-only, so implementers only supply the value.
     */
    val walletType: WALLET_TYPE

    fun refresh()

    fun showEmpty()
}

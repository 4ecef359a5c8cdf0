/*
 * Callbacks the receive presenter drives; each QR render is wrapped in showLoading and
 * hideLoading, and a failed render passes null.
 */
package com.dalsatix.wallet.android.features.eos.recover

import android.graphics.Bitmap
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.features.base.MvpView

interface ReceiveMvpView : MvpView {

    fun showLoading()
    fun hideLoading()
    fun showCoin(coinType: BalanceCoin)
    fun showAddress(address: String)
    fun showQrCode(bitmap: Bitmap?)
}

/*
 * Callbacks the receive presenter drives: coin details, its address and a QR bitmap (null on
 * failure), bracketed by loading show and hide.
 */
package com.dalsatix.wallet.android.features.transaction.receive

import android.graphics.Bitmap
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.features.base.MvpView

interface ReceiveMvpView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun showCoin(coinType: BalanceCoin)
    fun showQrCode(qrCode: Bitmap?)
    fun showAddress(address: String)
}

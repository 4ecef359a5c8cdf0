/*
 * Declares the callbacks the receive presenter uses to push coin details, the address, the QR
 * bitmap, messages and loading state to its screen.
 */
package com.dalsatix.wallet.android.features.center.transaction.receive

import android.graphics.Bitmap
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.features.base.MvpView

interface CenterReceiveMvpView : MvpView {

    fun showLoading()

    fun hideLoading()

    fun showMessage(msg: String)


    fun showContent()


    fun showQrCode(qrCode: Bitmap?)

    fun showCoin(coinType: BalanceCoin)

    fun showAddress(address: String)
}

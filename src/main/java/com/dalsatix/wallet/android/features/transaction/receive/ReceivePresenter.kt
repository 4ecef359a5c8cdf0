/*
 * Works out which coin to show, fetches its address and optional prefix from WalletManager, and
 * pushes coin, address and QR code to the view. The coinId field remembers the current selection,
 * so asking for the same coin again does no work.
 */
package com.dalsatix.wallet.android.features.transaction.receive

import android.content.Intent
import android.text.TextUtils
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import javax.inject.Inject

class ReceivePresenter @Inject constructor(private val walletManager: WalletManager) : BasePresenter<ReceiveMvpView>() {
    /**
     * Starts empty, so selecting an empty id returns at once.
     */
    private var coinId: String = ""

    override fun attachView(mvpView: ReceiveMvpView) {
        super.attachView(mvpView)
    }

    fun loadCoinFromIntent(intent: Intent?) {
        val coinId = intent?.getStringExtra("coin_id")
        if (TextUtils.isEmpty(coinId)) {
            // A missing or empty "coin_id" extra falls back to the first chosen coin.
            selectCoin(walletManager.getChosenCoins()[0].id)
        } else {
            selectCoin(coinId!!)
        }
    }

    fun selectCoin(coinId: String) {
        if (coinId == this.coinId) return
        // The id is stored before the lookup. An unknown id, or a coin with no address, still
        // counts as selected, and the view keeps whatever it showed before.
        this.coinId = coinId
        val coin = walletManager.findCoinById(this.coinId)
        if (coin != null) {
            requireMvpView().showCoin(coin)
            val address = walletManager.getCoinAddress(coin)
            val prefix = walletManager.getPrefixById(coin.id)
            if (address != null) {
                requireMvpView().showAddress(address)
                // With prefix "p" and address "abc" the QR encodes "p:abc". With an empty prefix
                // it encodes just "abc".
                generateQrCode(if (!TextUtils.isEmpty(prefix)) prefix + ":" + address else address)
            }
        }
    }

    private fun generateQrCode(address: String) {
        requireMvpView().showLoading()
        // The QR code is 180dp converted to pixels. bindPresenter ties the subscription to this
        // presenter, loading is hidden on both success and error, and an error passes null to the
        // view.
        walletManager.getQrCodeBitmap(address, ViewUtil.dpToPx(180f))
                .compose(RxUtil.bindPresenter(this))
                .doOnTerminate { requireMvpView().hideLoading() }
                .subscribe(
                        { result -> requireMvpView().showQrCode(result) },
                        { requireMvpView().showQrCode(null) }
                )
    }

}

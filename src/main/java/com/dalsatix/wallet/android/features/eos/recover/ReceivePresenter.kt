/*
 * Turns a coin id into a coin and pushes the coin, the EOS account name and a QR code to the view.
 * The id comes from the intent's "coin_id" or, failing that, the first chosen coin. selectCoin
 * skips repeated ids. The QR code renders asynchronously, bound to the presenter's lifecycle.
 */
package com.dalsatix.wallet.android.features.eos.recover

import android.content.Intent
import android.text.TextUtils
import com.dalsatix.wallet.android.data.managers.EOSManager
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.eos.getEosAccountName
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import javax.inject.Inject

class ReceivePresenter @Inject constructor(private val eosManager: EOSManager) : BasePresenter<ReceiveMvpView>() {

    /**
     * Starts empty, so the first non-empty id always loads, while an empty id is treated as a
     * repeat and ignored.
     */
    private var selectedCoinId: String = ""

    override fun attachView(mvpView: ReceiveMvpView) {
        super.attachView(mvpView)
    }

    fun selectCoin(coinId: String) {
        if (coinId == selectedCoinId) return
        // Stored before the lookup, so an unknown id is remembered and choosing it again does
        // nothing.
        selectedCoinId = coinId
        val findCoinById = eosManager.findCoinById(selectedCoinId)
        if (findCoinById != null) {
            requireMvpView().showCoin(findCoinById)

            val address = getEosAccountName(true)
            val prefix = eosManager.getPrefixById(findCoinById.id)
            if (address != null) {
                requireMvpView().showAddress(address)
                // With prefix "eos" and address "abc" the QR encodes "eos:abc"; an empty prefix
                // encodes just "abc".
                renderQrCode(if (!TextUtils.isEmpty(prefix)) "$prefix:$address" else address)
            }
        }
    }

    fun loadCoinFromIntent(intent: Intent?) {
        val coinId = intent?.getStringExtra("coin_id")
        // A missing or empty id falls back to the first chosen coin; any exception, for example
        // from an empty list, is printed and leaves the view blank.
        if (TextUtils.isEmpty(coinId)) {
            try {
                selectCoin(eosManager.getChosenCoins().get(0).id)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            selectCoin(coinId!!)
        }
    }


    private fun renderQrCode(content: String) {
        requireMvpView().showLoading()
        // The QR size is 194 dp converted to pixels; on error the view gets null, and doFinally
        // hides loading on both success and error.
        eosManager.getQrCodeBitmap(content, ViewUtil.dpToPx(194f))
                .compose(RxUtil.bindPresenter(this))
                .doFinally { requireMvpView().hideLoading() }
                .subscribe({ bitmap -> requireMvpView().showQrCode(bitmap) }) { requireMvpView().showQrCode(null) }
    }
}

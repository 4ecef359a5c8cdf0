/*
 * Chooses which coin to show for receiving and pushes its details to the view. The coin comes from
 * the intent's coin_id, from a later selection, or from the first deposit-enabled coin. Once a
 * coin passes the deposit check, its address is shown and a prefixed QR code is generated
 * asynchronously.
 */
package com.dalsatix.wallet.android.features.center.transaction.receive

import android.content.Intent
import android.text.TextUtils
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.CenterWalletManager
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.base.CtxUtil
import io.reactivex.functions.Consumer
import javax.inject.Inject

class CenterReceivePresenter @Inject constructor(private val walletManager: CenterWalletManager) : BasePresenter<CenterReceiveMvpView>() {

    override fun attachView(mvpViewCenter: CenterReceiveMvpView) {
        super.attachView(mvpViewCenter)
    }

    fun handleIntent(intent: Intent?) {
        val coinID = intent?.getStringExtra("coin_id")
        // A missing or empty coin_id falls back to the first deposit-enabled coin; if there is
        // none, displayCoin gets null.
        if (TextUtils.isEmpty(coinID)) {
            displayCoin(walletManager.getDepositEnabledCoins().getOrNull(0))
        } else {
            loadCoin(coinID!!)
        }
    }

    fun loadCoin(coinID: String) {
        val coin = walletManager.findCoinById(coinID)
        // Only coins whose enableDeposit equals 1 are shown; an unknown id yields a message with
        // an empty symbol.
        if (coin != null && coin.enableDeposit == 1) {
            displayCoin(coin)
        } else {
            val symbol = coin?.symbol ?: ""
            mvpView.showMessage(symbol + CtxUtil.instance.getString3(R.string.prompt_xcoin_no_receive))
        }
    }

    fun displayCoin(coin: BalanceCoin?) {
        if (coin != null) {
            mvpView.showCoin(coin)
            val address = walletManager.getCoinAddress(coin)
            val prefix = walletManager.getPrefixById(coin.id)
            // For EOS and XRP only the part before the underscore is shown, but the QR encodes the
            // full stored string. For example, "acct_123" shows "acct" and encodes "acct_123".
            if(coin.isEos || coin.isXRP){
                // The address is stored as "<address>_<memo>"
                val addressInfo = address?.split("_")
                if (addressInfo != null && addressInfo.size == 2) {
                    val listStr = addressInfo!!
                    val addrStr = listStr[0]
                    val memo = listStr[1]
                    mvpView.showAddress(addrStr)
                }
                if (address != null) {
                    // A non-empty prefix is joined with a colon; for example, prefix "eth" and
                    // address "0xab" give "eth:0xab".
                    val sp = if (!TextUtils.isEmpty(prefix)) "$prefix:$address" else address
                    generateQrCode(sp)
                }
            }else{
                if (address != null) {
                    mvpView.showAddress(address)
                    val sp = if (!TextUtils.isEmpty(prefix)) "$prefix:$address" else address
                    generateQrCode(sp)
                }
            }
        } else {
            // With no coin, only showContent is called.
            mvpView.showContent()
        }
    }


    private fun generateQrCode(address: String) {
        mvpView.showLoading()
        // The bitmap is requested at 180dp converted to pixels. Loading is hidden on success or
        // error, and an error shows a null bitmap.
        walletManager.getQrCodeBitmap(address, ViewUtil.dpToPx(180f))
                .compose(RxUtil.bindPresenter(this))
                .doOnTerminate { mvpView.hideLoading() }
                .subscribe(Consumer { mvpView.showQrCode(it) }, Consumer { mvpView.showQrCode(null) })
    }

}

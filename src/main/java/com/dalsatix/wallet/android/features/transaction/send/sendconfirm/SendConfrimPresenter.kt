/*
 * Confirms a prepared send. restoreArguments reads the pending transaction and its pre-transaction
 * data from the bundle and shows them. confirmSend then unlocks the HD wallet with the user's
 * password, signs the transaction and broadcasts it. restoreArguments must run first, because both
 * lateinit fields throw if read unset. A WEB3 payment is rebuilt here as a RawTransaction, while
 * every other pay type is handed to the wallet manager with both objects.
 */
package com.dalsatix.wallet.android.features.transaction.send.sendconfirm

import android.os.Bundle
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.DataPreTransaction
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.dapp.DappPresenter
import com.dalsatix.wallet.android.features.dapp.ReLoadEvent
import com.dalsatix.wallet.android.features.transaction.send.PendingTransaction
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.base.RxBus
import io.reactivex.functions.Consumer
import org.web3j.crypto.RawTransaction
import timber.log.Timber
import java.net.URLDecoder
import javax.inject.Inject

class SendConfrimPresenter @Inject
constructor(val walletManager: WalletManager) : BasePresenter<SendConfirmMvpView>() {

    // Set only by restoreArguments. It holds the pay type, nonce, gas, amount and, for DApp
    // payments, the order used after the broadcast.
    lateinit var pendingTransaction: PendingTransaction
    lateinit var dataPreTransaction: DataPreTransaction

    override fun attachView(mvpView: SendConfirmMvpView) {
        super.attachView(mvpView)
    }

    fun restoreArguments(bundle: Bundle) {
        // The keys must match those the caller used when filling the bundle; a missing or
        // different object makes the cast throw.
        pendingTransaction = bundle.getSerializable("argument_pendingtransaction") as PendingTransaction
        dataPreTransaction = bundle.getSerializable("argument_pretransaction") as DataPreTransaction

        mvpView.showTransaction(pendingTransaction)
    }

    fun getEthBalanceCoin(): BalanceCoin {
        // The !! throws if the wallet manager finds no coin with symbol ETH.
        return walletManager.findCoinBySymbol("ETH")!!
    }

    fun confirmSend(password: String) {
        mvpView.showProgress(R.string.waiting)
        if (PendingTransaction.PayType.WEB3 == pendingTransaction.payType) {
            walletManager.decryptHDWallet(password, false)
                    .compose(RxUtil.bindPresenter(this))
                    .flatMap {
                        // A false result means the password did not decrypt the wallet. Throwing
                        // inside flatMap routes the exception to the second Consumer, which hides
                        // progress and shows this message.
                        if (!it) {
                            throw Exception(ResourceUtil.getString(R.string.send_password_error))
                        }
                        // For WEB3 calls, the pre-transaction's unsigned transaction data becomes
                        // the data field, sent to the contract address with the pending amount as
                        // value.
                        val rawTransaction = RawTransaction.createTransaction(
                                pendingTransaction.nonce,
                                pendingTransaction.bigIntGasPrice,
                                pendingTransaction.bigIntGas,
                                pendingTransaction.contractAddress,
                                pendingTransaction.bigIntAmount,
                                dataPreTransaction.unSignedTx
                        )

                        walletManager.signAndBroadcastTransaction(rawTransaction)
                    }
                    .subscribe(Consumer {

                        mvpView.hideProgress()

                        // A successful emission can still carry an error object, so that is
                        // checked before the broadcast result is shown.
                        if (it.error != null) {
                            mvpView.showMessage(it.error.message)
                        } else {
                            mvpView.showBroadcastResult(it)
                        }


                    }, Consumer {
                        Timber.e(it)
                        mvpView.hideProgress()
                        mvpView.showMessage(it.message.toString())

                    })
        } else {
            walletManager.decryptHDWallet(password, false)
                    .compose(RxUtil.bindPresenter(this))
                    .flatMap {
                        if (!it) {
                            throw Exception(ResourceUtil.getString(R.string.send_password_error))
                        }

                        walletManager.signAndBroadcastTransaction(pendingTransaction, dataPreTransaction)
                    }
                    .subscribe(Consumer {
                        Timber.d("broadcast success")
                        mvpView.hideProgress()
                        // Only DApp payments report the order and post a reload; other pay types
                        // just show the result.
                        if (PendingTransaction.PayType.PAYDAPP == pendingTransaction.payType) {
                            DappPresenter.sendOrder(pendingTransaction, it.txId)

                            // The parameters are added with "?", so a DApp's payment redirect URL
                            // has no query string of its own.
                            var url = URLDecoder.decode(pendingTransaction.order?.redirectURL, "utf-8")
                            // The transaction id and a fixed access token status are appended to
                            // the decoded redirect, and the result is posted in a ReLoadEvent on
                            // the bus.
                            var newUrl = url + "?tx_id=" + it.txId
                            newUrl += "&access_token_status=normal"
                            RxBus.getInstance().post(ReLoadEvent(true, newUrl))
                        }
                        mvpView.showBroadcastResult(it)
                    }, Consumer {
                        Timber.e(it)
                        mvpView.hideProgress()
                        mvpView.showMessage(it.message.toString())
                    }
                    )
        }
    }

}

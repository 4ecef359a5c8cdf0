/*
 * Drives the EOS send screen around one PendingTransaction that holds the selected coin, receiving
 * address and available balance. attachView must run first, because it loads the chosen coins that
 * handleIntent falls back on. handleIntent and parseScanResult both go through selectCoin, which
 * resets the pending transaction, refills it and shows the coin. A send runs in two asynchronous
 * steps: submitTransfer has EOSManager create a transfer order and signs the returned body with
 * the owner key, then pushTransaction submits the signed string. The loading indicator shown at
 * the start is hidden when the push finishes or when either step fails.
 */
package com.dalsatix.wallet.android.features.eos.transaction.send

import android.content.Intent
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.EOSManager
import com.dalsatix.wallet.android.data.managers.SettingManager
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.transaction.send.PendingTransaction
import com.dalsatix.wallet.android.util.ArithUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.signTransactionWithOwnerKey
import java.math.BigInteger

class SendPresenter(
    private val walletManager: WalletManager,
    private val eosManager: EOSManager,
    private val settingManager: SettingManager
) : BasePresenter<SendMvpView>() {

    /**
     * Shared state: selectCoin refills it, and every getter below reads from it.
     */
    private val pendingTransaction = PendingTransaction()
    /**
     * Set in attachView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var balances: List<BalanceCoin>

    override fun attachView(mvpView: SendMvpView) {
        super.attachView(mvpView)
        balances = walletManager.getChosenCoins()
    }

    fun handleIntent(intent: Intent?){
        try{
            // With no intent or no coin_id extra, the first chosen coin is used; an empty list
            // throws here and lands in the catch below.
            val coinId = intent?.getStringExtra("coin_id") ?: balances[0].id
            val address = intent?.getStringExtra("coin_address") ?: ""
            val memo = intent?.getStringExtra("coin_memo") ?: ""

            selectCoin(coinId, address)
            mvpView.showAddressAndMemo(address, memo)
        }catch (e:Exception){
            e.printStackTrace()
            val address = intent?.getStringExtra("coin_address") ?: ""
            val memo = intent?.getStringExtra("coin_memo") ?: ""
            mvpView.showAddressAndMemo(address, memo)
        }
    }

    /**
     * Example: "eos:abc" splits into prefix "eos" and address "abc". If the prefix maps to a coin
     * other than the selected one, that coin is selected with "abc" and null is returned. If it
     * maps to the same coin, "abc" is returned. Unknown prefixes, and inputs with no colon or more
     * than one, such as "a:b:c", return the whole input unchanged.
     */
    fun parseScanResult(result: String): String? {
        val preAddrAndCoinArray = result.split(":")
        if(preAddrAndCoinArray.size != 2){
            return result
        }

        val coinSymbolPrefix = preAddrAndCoinArray[0]
        var address: String? = preAddrAndCoinArray[1]
        val coinId = eosManager.findCoinIdByPrefix(coinSymbolPrefix)
        if(coinId != null){
            if(coinId != pendingTransaction.balanceCoin?.id){
                selectCoin(coinId, address!!)
                // Null signals that the address was already stored in the pending transaction by
                // selectCoin.
                address = null
            }
            return address
        }
        return result
    }

    fun selectCoin(coinID: String, address: String) {
        pendingTransaction.clear()
        pendingTransaction.balanceCoin = eosManager.findCoinById(coinID)
        pendingTransaction.receivingAddress = address
        // The !! throws NullPointerException when the id matched no coin.
        val coin = pendingTransaction.balanceCoin!!
        // The balance is parsed as an integer string in raw units, and null counts as zero; a
        // non-integer string throws NumberFormatException.
        pendingTransaction.maxAvailable = BigInteger(coin.balance ?: "0")
        pendingTransaction.contractAddress = coin.contractAddress
        mvpView.showCoin(pendingTransaction.balanceCoin!!)
    }

    fun getSelectedCoin(): BalanceCoin? {
        return pendingTransaction.balanceCoin
    }

    fun isCoinSendEnabled(): Boolean {
        return getSelectedCoin()?.isSendEnabled() ?: false
    }

    /**
     * The result is maxAvailable minus a fee that depends on the coin type. Example for an
     * ETH-system coin: maxAvailable 1000, gas 21, gas price 10 gives a fee of 210, so 790 is
     * returned formatted. The result is an empty string when there is no coin, no maxAvailable, or
     * the result is zero or less.
     */
    fun getMaxSendable(): String {
        val coin = getSelectedCoin()
        var max = ""

        if (coin != null && pendingTransaction.maxAvailable != null) {
            // USDT and ERC20 are tested first, so a coin flagged both as a token and as ETH-system
            // gets a zero fee.
            val fee = if (coin.isUsdt || coin.isErc20) {BigInteger.ZERO}
            else if (coin.isEos) {BigInteger.ZERO}
            else if (coin.isETHSystem) {
                pendingTransaction.bigIntGas!!.multiply(pendingTransaction.bigIntGasPrice!!)
            }
            else {pendingTransaction.bigIntFee!!}
            val amount = pendingTransaction.maxAvailable!!.subtract(fee)
            if (amount > BigInteger.ZERO) {
                max = ArithUtil.getFormatedAmount(coin, amount)
            }
        }
        return max
    }

    fun getCoinBySymbol(symbolId: String) : BalanceCoin?{
        return eosManager.findCoinBySymbol(symbolId)
    }

    fun getFormattedBalance(): String {
        val coin = getSelectedCoin()
        val decimal = coin?.balance?.let { BigInteger(it) }
        return ArithUtil.getFormatedAmount(coin, decimal)
    }

    /**
     * The amount arrives in display form; reverseFormatedAmount turns it back into raw units for
     * the selected coin.
     */
    fun submitTransfer(receiveAccount: String, amount: String, memo:String?, symbolId:String){
        mvpView.showLoading(R.string.waiting)

        // This local value, taken from the application component, is the one used below instead of
        // the constructor's eosManager.
        val eosManager = ChainApp.instance.getApplicationComponent().eosManager()
        val tranAmount = ArithUtil.reverseFormatedAmount(getSelectedCoin(), amount).toString()

        eosManager.createTransferOrder(receiveAccount, tranAmount, memo!!, symbolId)
            .compose(RxUtil.schedulersTransformer())
            .subscribe(
                {
                    // On success the loading indicator stays visible; pushTransaction hides it.
                    val pushInfo = it.transactionBody
                    val transactionString = pushInfo!!.signTransactionWithOwnerKey()
                    pushTransaction(transactionString)
                },
                {
                    mvpView.hideLoading()
                    mvpView.showMessage(it.message ?: it.toString())
                }
            )
    }

    /**
     * Both the success and the error branch hide the loading indicator started by submitTransfer.
     */
    fun pushTransaction(pushTran:String){
        ChainApp.instance.getApplicationComponent().eosManager()
            .createOrderFromSignedTransaction(pushTran)
            .compose(RxUtil.schedulersTransformer())
            .subscribe(
                {
                    mvpView.hideLoading()
                    mvpView.showTransaction(it)
                },
                {
                    mvpView.hideLoading()
                    mvpView.showMessage(it.message ?: it.toString())
                }
            )
    }
}

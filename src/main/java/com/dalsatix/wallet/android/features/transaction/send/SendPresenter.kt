/*
 * Works out send fees and the largest sendable amount for the chosen coin, and checks a transfer
 * before it is sent, reporting results to a SendMvpView. One PendingTransaction holds the coin,
 * address, amount and fee figures, and every method reads or writes it. The order is attachView,
 * then handleIntent or initTransaction, then calculateFee or calculateGasFee. After that come
 * getMaxSendable and submitTransaction, which read the fee fields those fee methods fill.
 * submitTransaction runs the address, fee-coin and amount checks as an Rx chain, then asks
 * walletManager to prepare the transfer.
 */
package com.dalsatix.wallet.android.features.transaction.send

import android.content.Intent
import android.text.TextUtils
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.SettingManager
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.ArithUtil
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.RxUtil
import java.math.BigDecimal
import java.math.BigInteger

class SendPresenter(private val walletManager: WalletManager,
                    private val settingManager: SettingManager) : BasePresenter<SendMvpView>() {
    /**
     * Shared state for the current send; initTransaction clears it, and the fee methods and
     * submitTransaction fill it in step by step.
     */
    val pendingTransaction = PendingTransaction()
    /**
     * Set only in attachView, so handleIntent needs the view attached first.
     */
    private lateinit var balances: List<BalanceCoin>
    override fun attachView(mvpView: SendMvpView) {
        super.attachView(mvpView)
        balances = walletManager.chosenCoins
    }

    fun handleIntent(intent: Intent?) {
        var address:String? = ""
        try {
            // With no coin_id extra the first chosen coin is used. An empty list, a missing view
            // or an unknown coin throws and ends in the catch below.
            val symbol = intent?.getStringExtra("coin_id") ?: balances[0].id
            address = intent?.getStringExtra("coin_address") ?: ""
            initTransaction(symbol, address)
        } catch (e: Exception) {
            e.printStackTrace()
            address = intent?.getStringExtra("coin_address") ?: ""
            // The error view gets the scanned or passed-in address so it can still be shown.
            requireMvpView().showError(address)
        }

    }

    /**
     * Returns the address to fill in, or null when the scan switched to another coin. For "p:addr"
     * with a known prefix, a different coin reinitialises and returns null, while the same coin
     * returns "addr". An unknown prefix returns the whole text, and text with no colon or more
     * than one is taken as a plain address.
     */
    fun parseScanResult(result: String): String? {
        val qrString = result.split(":")
        val address: String
        return if (qrString.size == 2) {
            address = qrString[1]
            val id: String? = walletManager.getIdByPrefix(qrString[0])
            if (id != null) {
                if (id != pendingTransaction.balanceCoin?.id) {
                    initTransaction(id, address)
                    return null
                }
                return address
            }
            return result
        } else {
            address = result
            return address
        }
    }

    fun initTransaction(coinID: String, address: String) {
        // Clearing first stops fee and amount values from the previous coin leaking into this one.
        pendingTransaction.clear()
        pendingTransaction.balanceCoin = walletManager.findCoinById(coinID)
        pendingTransaction.receivingAddress = address
        // A null balance counts as zero; the coin from findCoinById must be non-null or the !!
        // throws.
        pendingTransaction.maxAvailable = BigInteger(pendingTransaction.balanceCoin!!.balance?: "0")
        pendingTransaction.contractAddress = pendingTransaction.balanceCoin!!.contractAddress
        requireMvpView().showBalanceCoin(pendingTransaction.balanceCoin!!)
    }

    fun getSelectedCoin() = pendingTransaction.balanceCoin

    /**
     * 主币和ERC-20 token基于Gas计算
     * @param percent 在最小与最大矿工费之间的档位，每档为差值的十分之一
     * @return first:交易费用 second:最大可转 余额-交易费用
     */
    fun calculateFee(percent: Int): Pair<String, String> {
        // calculateFee runs only after initTransaction, since the selected coin must be non-null.
        val coin = getSelectedCoin()!!
        var fee: String
        var balance: String
        var tempMaxAvailable: BigInteger?
        val minerFee = coin.getMinerFee()
        //主币和ERC-20
        if (coin.isETHSystem) {
            val gas = minerFee.gasLimitMin!!
            val gasPriceMax = minerFee.gasPriceMax!!
            val gasPriceMin = minerFee.gasPriceMin!!
            val gasPriceSub = gasPriceMax.toFloat() - gasPriceMin.toFloat()
            // Picks one of eleven levels (0–10) between min and max gas price; min 2, max 12,
            // percent 3 gives 10/10*3+2 = 5.0.
            val gasPrice = gasPriceSub / 10 * percent + gasPriceMin.toFloat()
            return calculateGasFee(gas, gasPrice.toString())
        } else {
            val feeMax = BigInteger(minerFee.feeMax)
            val feeMin = BigInteger(minerFee.feeMin)
            // Integer steps of a tenth of the range: min 1000, max 3000, percent 5 gives
            // (2000/10)*5+1000 = 2000. Integer division drops any remainder of the range.
            val miners = feeMax.subtract(feeMin).divide(BigInteger("10")).multiply(BigInteger(percent.toString())).add(feeMin)
            pendingTransaction.bigIntFee = miners
            // USDT keeps its full balance because its fee is paid in BTC; other coins lose the fee
            // from what can be sent.
            tempMaxAvailable = if (coin.isUsdt) pendingTransaction.maxAvailable else pendingTransaction.maxAvailable?.subtract(miners)
            // Here `balance` briefly holds the formatted fee, which is the figure the rate is
            // applied to below.
            balance = ArithUtil.getFormatedAmount(coin, miners)
        }
        if (tempMaxAvailable == null) tempMaxAvailable = BigInteger.ZERO
        // Reached only on the non-ETH path, since the ETH branch returns early; a fee larger than
        // the balance shows as zero.
        if (tempMaxAvailable.compareTo(BigInteger.ZERO) < 0) tempMaxAvailable = BigInteger.ZERO

        var rexString: BigDecimal? =
                walletManager.getRateForCoin(coin)?.multiply(BigDecimal(balance))
        fee = balance + walletManager.resolveSymbol(coin) + " ≈ " + ArithUtil.formatDecimal(rexString) + settingManager.getLegalTender()

        balance = ArithUtil.getFormatedAmount(coin, tempMaxAvailable) + " " + coin.symbol
        return Pair(fee, balance)
    }

    /**
     * Also called directly with user-entered values. When either is empty, no fee is taken off and
     * the gas fields stay unchanged.
     */
    fun calculateGasFee(gasLimit: String, gasPrice: String): Pair<String, String> {
        val coin = getSelectedCoin()!!
        var fee: String
        val symbol = coin.symbol
        var balance: String
        var tempMaxAvailable: BigInteger? = pendingTransaction.maxAvailable ?: BigInteger.ZERO
        var selectedFee = BigInteger.ZERO
        if (!TextUtils.isEmpty(gasLimit) && !TextUtils.isEmpty(gasPrice)) {
            selectedFee =
                    BigInteger((gasLimit.toInt() * gasPrice.toFloat()).toInt().toString()).multiply(BigInteger("1000000000"))
            // For ERC-20 the fee is paid in ETH, so the token balance stays whole.
            tempMaxAvailable = if (coin.isErc20) pendingTransaction.maxAvailable else pendingTransaction.maxAvailable?.subtract(selectedFee)
            if (tempMaxAvailable!! < BigInteger.ZERO) tempMaxAvailable = BigInteger.ZERO
            pendingTransaction.bigIntGas = BigInteger(gasLimit)
            // Stored in the same 1e9-scaled unit as the fee, so getMaxSendable and
            // submitTransaction can multiply gas by price directly.
            pendingTransaction.bigIntGasPrice = BigDecimal(gasPrice).multiply(BigDecimal("1000000000")).toBigInteger()
        }
        balance = ArithUtil.getFormatedAmount(coin, tempMaxAvailable) + " " + symbol

        // 矿工费以ETH计
        val feeAmount = ArithUtil.getFormatedAmount(walletManager.findEthCoin(), selectedFee)
        var rexString: BigDecimal? =
                walletManager.getRateForCoin(coin)?.multiply(BigDecimal(feeAmount))
        fee = feeAmount + walletManager.resolveSymbol(coin) + " ≈ " + ArithUtil.formatDecimal(rexString) + settingManager.getLegalTender()


        return Pair(fee, balance)
    }

    /**
     * 主币：输入点Gas 显示Gas（××）*GasPrice （××）gwei
     */
    fun getGasDescription(): String {
        if (pendingTransaction.bigIntGas == null || pendingTransaction.bigIntGasPrice == null) return ""
        // Divides the stored price by 1e9 back to the gwei figure the user picked.
        return "≈Gas(" + pendingTransaction.bigIntGas!!.toString() + ")*GasPrice(" + BigDecimal(pendingTransaction.bigIntGasPrice).divide(BigDecimal("1000000000")).toString() + "gwei)"
    }

    /**
     * 可转最大值=可用余额-手续费
     */
    fun getMaxSendable(): String {
        val coin = getSelectedCoin()
        var result = ""
        if (coin == null || pendingTransaction.maxAvailable == null) return result
        val maxSendableFee: BigInteger
        // USDT and ERC-20 fees come from another coin's balance, so nothing is taken off. Other
        // coins need the matching fee method to have run first, or the !! fields are null.
        if (coin.isUsdt || coin.isErc20) maxSendableFee = BigInteger.ZERO
        else if (coin.isETHSystem)
            maxSendableFee = pendingTransaction.bigIntGas!!.multiply(pendingTransaction.bigIntGasPrice!!)
        else
            maxSendableFee = pendingTransaction.bigIntFee!!
        val maxSendableValue = pendingTransaction.maxAvailable!!.subtract(maxSendableFee)
        // Returns an empty string rather than zero or a negative amount.
        if (maxSendableValue.compareTo(BigInteger.ZERO) > 0) {
            result = ArithUtil.getFormatedAmount(coin, maxSendableValue)
        }
        return result
    }

    /**
     * 提交前校验地址及矿工费
     * ERC-20：若当前ETH余额不够支付ERC-20交易所需的矿工费，视为余额不足。
     * USDT：若当前BTC余额不够支付USDT交易所需的矿工费，视为余额不足。
     */
    fun submitTransaction(amount: String, receiveAddress: String) {
        requireMvpView().showLoading(R.string.waiting)
        // Parses the typed amount against the coin's decimals before any check runs.
        pendingTransaction.bigIntAmount = ArithUtil.parseAmount(pendingTransaction.balanceCoin, amount)
        pendingTransaction.receivingAddress = receiveAddress
        var coin = pendingTransaction.balanceCoin!!
        // Each failed check throws inside map. The error reaches the subscriber's error branch,
        // which shows the stored warning text.
        walletManager.isValidAddress(coin, pendingTransaction.receivingAddress!!).map {
            if (!it) {
                pendingTransaction.warningText = ResourceUtil.getString(R.string.send_error_address)
                throw Exception(pendingTransaction.warningText)
            }
            if (pendingTransaction.balanceCoin!!.isErc20) {
                var ethCoin = walletManager.findEthCoin()
                if (ethCoin != null) {
                    val ethCoinBalance = BigInteger(ethCoin.balance)
                    // Needs calculateGasFee to have set gas and price beforehand, or the !!
                    // throws.
                    val currentMainInsufficient = pendingTransaction.bigIntGasPrice!!.multiply(pendingTransaction.bigIntGas!!)
                    if (ethCoinBalance < currentMainInsufficient) {
                        pendingTransaction.warningText = ResourceUtil.getString(R.string.send_erc20_miner_insufficient)
                        throw Exception(pendingTransaction.warningText)
                    }
                }
            } else if (pendingTransaction.balanceCoin!!.isUsdt) {
                val bitCoinBalance = walletManager.findBitcoinCoin()
                if (bitCoinBalance != null) {
                    val ethCoinBalance = BigInteger(bitCoinBalance.balance)
                    // Compares the BTC balance with the fee from calculateFee, which must have run
                    // first.
                    if (ethCoinBalance.compareTo(pendingTransaction.bigIntFee) < 0) {
                        pendingTransaction.warningText =
                                ResourceUtil.getString(R.string.send_usdt_miner_insufficient)
                        throw Exception(pendingTransaction.warningText)
                    }
                }
            }
            // Amount and other rules are checked last, only after the address and fee-coin checks
            // pass.
            val (first, second) = pendingTransaction.validateTransaction()
            if (!first) {
                pendingTransaction.warningText = ResourceUtil.getString(second)
                throw Exception(pendingTransaction.warningText)
            }
        }.flatMap { walletManager.preTransaction(pendingTransaction) }.compose(RxUtil.bindPresenter(this)).subscribe({
            requireMvpView().showPreTransaction(it)
            requireMvpView().hideLoading()
        }, {
            // Loading is hidden on both paths, and an error with no message shows no warning.
            it.message?.let { it1 -> requireMvpView().showWarning(it1) }
            requireMvpView().hideLoading()
        })
    }
}

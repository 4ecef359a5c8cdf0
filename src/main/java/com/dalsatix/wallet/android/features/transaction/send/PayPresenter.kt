/*
 * Drives a pay screen that sends a chosen coin to an address supplied by an Intent. parseIntent
 * reads the extras and calls setupTransaction, which resets and refills the shared
 * pendingTransaction and shows the coin. The view then calls estimateFee or estimateGasFee with a
 * fee step. These store the fee or gas values that getSendableAmount, hasEnoughBalance and
 * getGasSummary later read, and calling those readers before an estimate can hit a null assertion.
 * submitTransaction checks the address, the network-fee balance and the amount on an Rx chain,
 * then asks the wallet manager to prepare the transaction and reports the result or the error
 * message to the view.
 */
package com.dalsatix.wallet.android.features.transaction.send

import android.content.Intent
import android.text.TextUtils
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.SettingManager
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.Order
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.ArithUtil
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.RxUtil
import java.math.BigDecimal
import java.math.BigInteger

class PayPresenter(private val walletManager: WalletManager, private val settingManager: SettingManager) : BasePresenter<PayMvpView>() {

    /**
     * Filled from the Intent extras in parseIntent, where a missing extra becomes an empty string;
     * coinAddress is passed on as the receiving address.
     */
    private var coinAddress: String = ""
    private var contractAddress: String = ""
    private var amount: String = ""
    private var remark: String = ""
    private var title: String = ""
    /**
     * Copied into pendingTransaction by setupTransaction, so it reaches the transaction only if
     * parseIntent set it before that call.
     */
    private var order: Order? = null
    /**
     * Public so the view can read the same state the presenter fills; every estimate and check
     * below reads and writes this one object.
     */
    public val pendingTransaction: PendingTransaction = PendingTransaction()
    private var balanceCoins: List<BalanceCoin>? = null

    override fun attachView(mvpView: PayMvpView) {
        super.attachView(mvpView)
        balanceCoins = walletManager.getChosenCoins()
    }

    fun parseIntent(intent: Intent?) {
        coinAddress = intent?.getStringExtra("coin_address") ?: ""
        contractAddress = intent?.getStringExtra("contract_address") ?: ""
        amount = intent?.getStringExtra("amount") ?: ""
        remark = intent?.getStringExtra("remark") ?: ""
        title = intent?.getStringExtra("title") ?: ""
        order = intent?.getSerializableExtra("order") as? Order
        setupTransaction(contractAddress,coinAddress, amount,remark)
    }


     fun setupTransaction(contractAddress: String,
                                  receiveAddress: String,
                                  amount: String,
                                  remark: String) {
        // Reset first so gas, fee and warning values from an earlier coin can't carry over; clear
        // leaves payType, remark and order, which are set again below.
        pendingTransaction.clear()

        pendingTransaction.balanceCoin = walletManager.findCoinByContractAddress(contractAddress)

        // When no coin matches the contract address, the view is told and the transaction stays
        // cleared, so later calls that assert a coin with !! would throw.
        if (pendingTransaction.balanceCoin == null) {
            requireMvpView().onCoinNotFound()
            return
        }

        pendingTransaction.receivingAddress = receiveAddress
        pendingTransaction.order = order
        pendingTransaction.bigIntAmount = ArithUtil.parseAmount(pendingTransaction.balanceCoin, amount)
        pendingTransaction.remark = remark
        pendingTransaction.payType = PendingTransaction.PayType.PAYDAPP

        val coin = pendingTransaction.balanceCoin!!
        val strBalance = coin.balance
        // The available maximum starts as the raw coin balance in base units, and a null balance
        // counts as zero; fees are deducted from it only when estimated.
        pendingTransaction.maxAvailable = BigInteger(strBalance ?: "0")
        pendingTransaction.contractAddress = coin.contractAddress
        requireMvpView().showBalanceCoin(coin)
    }


    fun hasEnoughBalance(): Boolean {
        // Round-trips through the formatted string: the sendable maximum is formatted, then parsed
        // back to base units for the comparison.
        val strAmount = getSendableAmount()

        // An empty sendable amount counts as not enough. Otherwise the check passes when the entered
        // amount is less than or equal to the sendable maximum.
        return (!TextUtils.isEmpty(strAmount)
                && BigDecimal(pendingTransaction.bigIntAmount).compareTo(BigDecimal(ArithUtil.parseAmount(pendingTransaction.balanceCoin, strAmount))) <= 0)
    }

    fun getBalanceCoin(): BalanceCoin? {
        return pendingTransaction.balanceCoin
    }

    /**
     * 预计费用
     */
    fun estimateFee(n: Int): Pair<String, String> {
        // The fee is picked by step n between the coin's min and max. unit is one tenth of the
        // range, so n = 0 gives the minimum and n = 10 about the maximum. Example: min 100 and max
        // 1100 give unit 100, and n = 3 gives 400. Integer division drops any remainder.
        val coin = getBalanceCoin()!!
        val strMinerFee = coin.getMinerFee()

        // ETH-type coins pick a gas price this way, use the minimum gas limit and leave the
        // amounts and the stored gas values to estimateGasFee.
        if (coin.isETHSystem) {
            val gasPriceMax = BigInteger(strMinerFee.gasPriceMax)
            val gasPriceMin = BigInteger(strMinerFee.gasPriceMin)
            val unit = gasPriceMax.subtract(gasPriceMin).divide(BigInteger("10"))

            val strGasLimit = strMinerFee.gasLimitMin
            val strGasPrice = gasPriceMin.add(unit.multiply(BigInteger(n.toString()))).toString()
            return estimateGasFee(strGasLimit!!, strGasPrice)
        } else {
            val feeMax = BigInteger(strMinerFee.feeMax)
            val feeMin = BigInteger(strMinerFee.feeMin)
            val unit = feeMax.subtract(feeMin).divide(BigInteger("10"))

            val bigIntFee = feeMin.add(unit.multiply(BigInteger(n.toString())))
            // Stored for getSendableAmount and for the USDT miner-fee check in submitTransaction.
            pendingTransaction.bigIntFee = bigIntFee

            // USDT keeps its whole balance available, since its fee is checked against the
            // separate Bitcoin balance in submitTransaction. Other coins subtract the fee, and a
            // negative result is clamped to zero.
            var maxAvailable: BigInteger = (if (coin.isUsdt) {
                pendingTransaction.maxAvailable
            } else pendingTransaction.maxAvailable?.subtract(bigIntFee)) ?: BigInteger.ZERO

            if (maxAvailable < BigInteger.ZERO) {
                maxAvailable = BigInteger.ZERO
            }
            val strFee = ArithUtil.getFormatedAmount(coin, bigIntFee)
            val rate = walletManager.getRateForCoin(coin)
            val amountD = rate?.multiply(BigDecimal(strFee))
            // The first element is the fee with its symbol and approximate fiat value; the second
            // is the formatted available maximum with its symbol.
            return Pair(strFee + walletManager.resolveSymbol(coin) + " ≈ " + ArithUtil.formatDecimal(amountD) + settingManager.getLegalTender(), "${ArithUtil.getFormatedAmount(coin, maxAvailable)}${coin.symbol}")
        }
    }

    /**
     * 预计手续费
     */
    fun estimateGasFee(gasLimit: String, gasPrice: String): Pair<String, String> {
        val coin = getBalanceCoin()!!
        val symbol = coin.symbol

        // The gas price is given in units of 10^9 of the base unit, so it is scaled by this factor
        // before use; getGasSummary divides it back out.
        val bigIntUnit = BigInteger("1000000000")

        var fee = BigInteger.ZERO
        var maxAvailable = pendingTransaction.maxAvailable ?: BigInteger.ZERO

        // With an empty limit or price, the fee stays zero, maxAvailable stays the full balance
        // and no gas values are stored. Example: limit 21000 and price 2 give 21000 × 2 × 10^9 =
        // 42000000000000.
        if (!TextUtils.isEmpty(gasLimit) && !TextUtils.isEmpty(gasPrice)) {
            fee = BigInteger(gasLimit).multiply(BigInteger(gasPrice))
            fee = fee.multiply(bigIntUnit)   // 手续费

            // 可用余额
            maxAvailable = if (coin.isErc20) pendingTransaction.maxAvailable!!
            else pendingTransaction.maxAvailable!!.subtract(fee)

            if (maxAvailable < BigInteger.ZERO) maxAvailable = BigInteger.ZERO

            pendingTransaction.bigIntGas = BigInteger(gasLimit)
            // Stored already scaled, so bigIntGas × bigIntGasPrice is the fee in base units, which
            // is how getSendableAmount and submitTransaction use it.
            pendingTransaction.bigIntGasPrice =  BigInteger(gasPrice).multiply(bigIntUnit)
        }

        // 矿工费
        val strFee = ArithUtil.getFormatedAmount(walletManager.findEthCoin(), fee)
        val rate = walletManager.getRateForCoin(coin)
        val amountD = rate?.multiply(BigDecimal(strFee))
        return Pair(strFee + walletManager.resolveSymbol(coin) + " ≈ " + ArithUtil.formatDecimal(amountD) + settingManager.getLegalTender(), "${ArithUtil.getFormatedAmount(coin, maxAvailable)}$symbol")
    }

    /**
     * 获取手续费摘要
     */
    fun getGasSummary(): String {
        val bigIntGas = pendingTransaction.bigIntGas
        val bigIntGasPrice = pendingTransaction.bigIntGasPrice
        // Both values stay empty until estimateGasFee has stored them.
        if (bigIntGas == null || bigIntGasPrice == null) return ""


        val bnFloat = BigDecimal("1000000000")
        // Shows the stored price back in gwei; for example, 2000000000 divides to 2.
        val gasPriceFloat = BigDecimal(bigIntGasPrice).divide(bnFloat)

        return "≈Gas($bigIntGas)*GasPrice($gasPriceFloat" + "gwei" + ")"
    }


    /**
     * 获取最大可发送数量
     */
    fun getSendableAmount(): String {
        // Returns an empty string when no coin or balance is set.
        val coin = getBalanceCoin() ?: return ""
        val maxAvailable = pendingTransaction.maxAvailable ?: return ""

        // The fee to deduct depends on the coin: none for USDT and ERC20, gas × scaled price for
        // ETH-type coins, and the stored fee otherwise. The last two need an estimate first, or
        // the assertion throws.
        val bigIntMiner = if (coin.isUsdt || coin.isErc20) BigInteger.ZERO  // 标准代币无需计算矿工费
        else if (coin.isETHSystem) pendingTransaction.bigIntGas!!.multiply(pendingTransaction.bigIntGasPrice!!)
        else pendingTransaction.bigIntFee!!

        var bigIntSendable = maxAvailable.subtract(bigIntMiner)
        // Only a positive remainder is returned; zero or a shortfall gives an empty string, which
        // hasEnoughBalance treats as not enough.
        if (bigIntSendable.compareTo(BigInteger.ZERO) > 0) {
            return ArithUtil.getFormatedAmount(coin, bigIntSendable)
        }

        return ""
    }

    /**
     * 提交交易信息
     */
    fun submitTransaction(amount: String,
                          receiveAddress: String) {
        // Loading is shown before the Rx chain starts and hidden in both the success and the error
        // callbacks.
        requireMvpView().showLoading(R.string.waiting)
        pendingTransaction.bigIntAmount = ArithUtil.parseAmount(pendingTransaction.balanceCoin, amount)
        pendingTransaction.receivingAddress = receiveAddress

        // Each check in map throws with pendingTransaction.warningText as its message, so the
        // error callback shows that text and preTransaction is skipped.
        walletManager.isValidAddress(pendingTransaction.balanceCoin!!, pendingTransaction.receivingAddress!!)
                .map { isValid ->
                    if (!isValid) {
                        pendingTransaction.warningText = ResourceUtil.getString(R.string.send_error_address)
                        throw Exception(pendingTransaction.warningText)
                    }


                    // 检查矿工费是否足够
                    var coin = pendingTransaction.balanceCoin!!
                    // ERC20 transfers need ETH for gas, so the ETH balance must be at least gas
                    // price × gas; if no ETH coin is found, this check is skipped.
                    if (coin.isErc20) {
                        val ethBalanceCoin = walletManager.findEthCoin()
                        if (ethBalanceCoin != null) {
                            val balance = BigInteger(ethBalanceCoin.balance)
                            val miners = pendingTransaction.bigIntGasPrice!!.multiply(pendingTransaction.bigIntGas!!)

                            if (balance < miners) {
                                pendingTransaction.warningText = ResourceUtil.getString(R.string.send_erc20_miner_insufficient)
                                throw Exception(pendingTransaction.warningText)
                            }
                        }
                    } else if (coin.isUsdt) {
                        // USDT needs Bitcoin for the fee, so the Bitcoin balance must be at least
                        // the fee stored by estimateFee; this check is also skipped when no
                        // Bitcoin coin is found.
                        val btcCoin = walletManager.findBitcoinCoin()
                        if (btcCoin != null) {
                            val bigIntBalance = BigInteger(btcCoin.balance)
                            if (bigIntBalance < pendingTransaction.bigIntFee) {
                                pendingTransaction.warningText = ResourceUtil.getString(R.string.send_usdt_miner_insufficient)
                                throw Exception(pendingTransaction.warningText)
                            }
                        }
                    }

                    // Last, the amount must be positive and no more than maxAvailable; the
                    // returned string resource becomes the warning.
                    val valid = pendingTransaction.validateTransaction()
                    if (!valid.first) {
                        pendingTransaction.warningText = ResourceUtil.getString(valid.second)
                        throw Exception(pendingTransaction.warningText)
                    }
                }
                .flatMap { walletManager.preTransaction(pendingTransaction) }
                .compose(RxUtil.bindPresenter(this))
                .subscribe({
                    // On success, the prepared transaction data from preTransaction is handed to
                    // the view.
                    requireMvpView().showPreTransaction(it)
                    requireMvpView().hideLoading()
                }, {
                    val message = it.message
                    // An error without a message only hides the loading indicator.
                    if (message != null) {
                        requireMvpView().showMessage(message)
                    }
                    requireMvpView().hideLoading()
                })
    }
}

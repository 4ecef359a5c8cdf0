/*
 * Holds the mutable state of one outgoing transfer. The presenter fills it from the Intent and the
 * fee estimates, then checks it with validateTransaction before preparing the transfer. Amounts,
 * fees and gas prices are BigIntegers in the coin's base units.
 */
package com.dalsatix.wallet.android.features.transaction.send

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.Order
import java.io.Serializable
import java.math.BigInteger

class PendingTransaction : Serializable {

    var payType: PayType = PayType.SEND


    /**
     * 余额
     */
    var balanceCoin: BalanceCoin? = null

    /**
     * 数量
     */
    var bigIntAmount: BigInteger? = null

    /**
     * 可用数量
     */
    var maxAvailable: BigInteger? = null

    /**
     * 手续费
     */
    var bigIntFee: BigInteger? = null

    /**
     * Gas数量上限
     */
    var bigIntGas: BigInteger? = null

    /**
     * Gas价格
     */
    var bigIntGasPrice: BigInteger? = null

    /**
     * 收款账号
     */
    var receivingAddress: String? = null

    /**
     * 找零账号
     */
    var changeAddress: String? = null

    /**
     * 币种地址
     */
    var contractAddress: String? = null

    /**
     * Nonce
     */
    var nonce: BigInteger? = null


    /**
     * 警告信息
     */
    var warningText: String? = null

    /**
     * 备注
     */
    var remark : String? = null

    var order: Order? = null

    /**
     * Resets the per-transfer values; payType, remark and order are kept, so the caller must set
     * them again.
     */
    fun clear() {
        balanceCoin = null
        maxAvailable = null
        receivingAddress = null
        changeAddress = null
        bigIntAmount = null
        bigIntFee = null
        bigIntGas = null
        bigIntGasPrice = null
        contractAddress = null
        warningText = null
        nonce = null
    }


    /**
     * 检查交易有效性
     */
    fun validateTransaction(): Pair<Boolean, Int> {
        // The amount must be set and above zero, then no more than maxAvailable. Example: a
        // maxAvailable of 100 accepts 100 and rejects 101 with insufficient_funds.
        if (bigIntAmount == null || !isValidAmount(bigIntAmount)) return Pair(false, R.string.invalid_amount)
        if (maxAvailable == null || maxAvailable!! < bigIntAmount) return Pair(false, R.string.insufficient_funds)

        // submitTransaction reads the resource only on failure, so the one in a passing result is
        // never used.
        return Pair(true, R.string.unexpected_error)
    }

    private fun isValidAmount(amount: BigInteger?): Boolean {
        return if (amount == null) false else amount > BigInteger.ZERO
    }

    enum class PayType {
        SEND, PAYDAPP, WEB3
    }
}

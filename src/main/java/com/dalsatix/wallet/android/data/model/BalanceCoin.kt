/*
 * Holds one coin or token entry of a wallet, with its balance, fee settings, exchange rates and
 * deposit and withdrawal flags, and is filled by Jackson from JSON through the @JsonProperty
 * names. Derived properties sort the coin into chain families by symbol and type, partly by
 * delegating to CtxUtil. Fee helpers turn the string fields into a BigDecimal withdrawal cost or a
 * MinerFee. The balance helpers build two-colour, two-line texts for display from string resources
 * and colours.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.formatAmount
import com.dalsatix.wallet.android.util.ArithUtil
import com.calritor.chainkit.coins.ETCCoin
import com.calritor.chainkit.coins.EthCoinMain
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.math.BigDecimal

/**
 * Most numeric values stay Strings as received. Serializable relies on every property type,
 * including FeeModel, being serializable as well.
 */
data class BalanceCoin(@JsonProperty(value = "id")
                       var id: String = "",
                       @JsonProperty(value = "symbol")
                       val symbol: String,
                       @JsonProperty(value = "balance")
                       var balance: String?,
                       @JsonProperty(value = "contract_address")
                       val contractAddress: String?,
                       @JsonProperty(value = "type")
                       var type: String?,
                       @JsonProperty(value = "decimals")
                       val decimal: Int,
                       @JsonProperty(value = "icon")
                       var icon: String?,
                       @JsonProperty(value = "feeList")
                       var feeList: List<FeeModel>? = ArrayList<FeeModel>(),
                       @JsonProperty(value = "name")
                       var name: String?,
                       @JsonProperty(value = "prefix")
                       var prefix: String?,
                       @JsonProperty(value = "is_focus")
                       var chosen: Int,
                       @JsonProperty(value = "is_add")
                       var added: Int = 1,
                       @JsonProperty(value = "description")
                       var introduce: String?,
                       @JsonProperty(value = "center_addr")
                       var address: String?,
                       @JsonProperty(value = "gas")
                       var gasLimitMin: String? = "",
                       @JsonProperty(value = "max_gasprice")
                       var gasPriceMax: String? = "",
                       @JsonProperty(value = "min_gasprice")
                       var gasPriceMin: String? = "",
                       @JsonProperty(value = "min_fee")
                       var feeMin: String? = "",
                       @JsonProperty(value = "max_fee")
                       var feeMax: String? = "",
                       @JsonProperty(value = "cny_rate")
                       var rateCNY: String? = "",
                       @JsonProperty(value = "usd_rate")
                       var rateUSD: String? = "",
                       @JsonProperty(value = "lock")
                       var lock: String? = "",
                       @JsonProperty(value = "normal")
                       var normal: String? = "",
                       @JsonProperty(value = "min_withdraw")
                       var min: String? = "",
                       @JsonProperty(value = "fee")
                       var fee: String? = "",
                       @JsonProperty(value = "enableDeposit")
                       var enableDeposit: Int = 0,
                       @JsonProperty(value = "enableWithdraw")
                       var enableWithdraw: Int = 0,
                       @JsonProperty(value = "withdrawFeeType")
                       var withdrawFeeType: Int = 1,
                       @JsonProperty(value = "sort")
                       var sort: String? = "",
                       @JsonProperty(value = "eosAccount")
                       var eosAccount: String? = "",
                       @JsonProperty(value = "eosCenterRemark")
                       var eosCenterRemark: String? = "",
                       @JsonProperty(value = "eosCenterAccount")
                       var eosCenterAccount: String? = "",
                       @JsonProperty(value = "label")
                       var walletLabel: String? ="") : Serializable {

    // Declared outside the constructor, so it is not read from JSON, takes no part in the
    // generated copy, and is reset to true on each copy.
    var isHide = true

    init {
        // Falls back to name when no prefix is supplied; a null name yields the text "null" here.
        if (prefix == null) prefix = name.toString()
    }

    override operator fun equals(other: Any?): Boolean {
        // 只比较 id、balance 和 chosen 字段
        if (other is BalanceCoin) {
            // Two coins with the same id, balance and chosen flag count as equal even if every
            // other field differs; two null balances also match.
            return id.equals(other.id) && balance.equals(other.balance) && chosen.equals(other.chosen)
        } else {
            return false
        }
    }


    /**
     * 判断手续费列表是否为空
     */
    fun getFeeListZero(): Boolean {
        return feeList.isNullOrEmpty() || feeList?.size == 0
    }

    /**
     * 根据提币手续费类型获取提币手续费
     * @return BigDecimal 手续费
     */
    fun getFeeCostByWithdrawFeeType(inputNums: BigDecimal = BigDecimal.ZERO): BigDecimal {
        // Type 2 treats fee as a percentage of the input amount, e.g. fee "0.5" and input 200 give
        // 200 × 0.005 = 1. Any other type returns fee as a flat amount and ignores the input.
        return if (withdrawFeeType == 2) {
            inputNums.multiply((ArithUtil.parseDouble(fee) / 100).toBigDecimal())
        } else {
            // Throws if fee is null or not a number, so callers need a valid fee for flat-fee
            // coins.
            fee!!.toBigDecimal()
        }
    }

    // A value of 1 in enableWithdraw means the coin can be sent.
    fun isSendEnabled(): Boolean = enableWithdraw == 1

    override fun toString(): String {
        return "BalanceCoin(symbol='$symbol', id='$id', type='$type', balances='$balance', contractAddress=$contractAddress, decimal=$decimal"
    }

    // Matches the ETH and ETC main-chain symbols as given by the chain library, plus every ERC-20
    // token by its type.
    val isETHSystem: Boolean
        get() = symbol == EthCoinMain.get().symbol || symbol == ETCCoin.get().symbol || type == "erc20"

    val isBTCSystem: Boolean
        get() = symbol == "BTC" || symbol == "BCH" || symbol == "LTC"

    val isUsdt: Boolean
        get() = CtxUtil.isUsdt(symbol, type)
    val isEos: Boolean
        get() = CtxUtil.isEos(symbol, type)

    val isXRP: Boolean
        get() = CtxUtil.isXrp(symbol, type)
    val isErc20: Boolean
        get() = CtxUtil.isErc20(type)

    fun isCoin(): Boolean {
        // True only for tokens, EOS-type or ERC-20, which coinByImg gives a badge image.
        return type == "eos" || isErc20
    }

    // Returns 0 when the type has no badge, so callers must treat 0 as no drawable.
    fun coinByImg() = when (type) {
        "erc20" -> R.mipmap.icon_dapp_local
        "eos" -> R.mipmap.icon_dapp_eos
        else -> 0
    }

    fun isCoinEos(): Boolean {
        return type == "eos"
    }

    fun getMinerFee(): MinerFee {
        // Passes the gas limit, max and min gas price, and min and max fee strings in that order,
        // unchanged and possibly empty.
        return MinerFee(this.gasLimitMin, this.gasPriceMax, this.gasPriceMin, this.feeMin, this.feeMax)
    }


    val balancePrice: String get() {
        // A null balance makes this read "null" followed by the symbol, because the safe call
        // yields null before concatenation.
        return balance?.formatAmount() + symbol
    }

    val tips: String get() {
        // Throws when walletLabel is null; check isTips first.
        return walletLabel!!
    }

    fun isTips() = !walletLabel.isNullOrEmpty()


    /**
     * @param isClose  true表示关闭 例如*****
     */
    fun getBalanceCloudNormal(isClose: Boolean = false): CharSequence {
        val title = CtxUtil.getString2(R.string.wallets_assets_available)
        // Puts the label on the first line and the available amount, or five asterisks when
        // hidden, on the second.
        var string = "$title\n${if (isClose) "*****" else normal}"
        // Passes the span from the end of the title to the end of the text with two colours, so
        // the value part can be coloured apart from the title.
        return ViewUtil.colorText(
                string,
                title.length, string.length,
                CtxUtil.getColor(R.color.chain_text_grey_4), CtxUtil.getColor(R.color.chain_text_grey_0)
        )
    }

    /**
     * @param isClose  true表示关闭 例如*****
     */
    fun getBalanceCloudLock(isClose: Boolean = false,): CharSequence {
        val title = CtxUtil.getString2(R.string.wallets_assets_lock)
        // Same layout as the available text, but shows the locked amount.
        var string = "$title\n${if (isClose) "*****" else lock}"
        return ViewUtil.colorText(
                string,
                title.length, string.length,
                CtxUtil.getColor(R.color.chain_text_grey_4), CtxUtil.getColor(R.color.chain_text_grey_0)
        )
    }



    /**
     * 返回固定的测试余额
     */
    fun getTestBalance(): String {
        // Returns the same fixed amount every time, whatever the coin's own balance is.
        return "10000000"
    }
}

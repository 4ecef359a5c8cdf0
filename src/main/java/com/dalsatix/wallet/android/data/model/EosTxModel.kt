/*
 * Holds an EOS transaction record read from JSON by Jackson and turns it into display values for a
 * transaction list. The numeric type code drives every derived property. For transfers (type 1),
 * the direction comes from comparing from_account with getEosAccountName(true). leftType feeds
 * leftTypeUnit, and getRightUINum builds on leftTypeUnit, so the sign and the amount always agree.
 * Labels come from string resources through CtxUtil.getString3, so they are looked up again on
 * every access.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.eos.getEosAccountName
import com.dalsatix.wallet.android.util.StringUtil
import com.dalsatix.wallet.android.util.extensions.formatAmount
import com.dalsatix.wallet.base.CtxUtil
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 *自定义的eos交易模型
 *
 */

data class EosTxModel(
        //交易时间
        @JsonProperty("tx_at")
        val tx_at: String? = "",
        //amount
        @JsonProperty("balance")
        val balance: String? = "",
        //状态字符串
        @JsonProperty("status_str")
        val status_str: String? = "",
        //id
        @JsonProperty("bus_id")
        val bus_id: String? = "",
        //from account字符串
        @JsonProperty("account")
        val from_account: String? = "",
        //to_account
        @JsonProperty("to_account")
        val to_account: String? = "",
        //txid
        @JsonProperty("tx_id")
        val tx_id: String? = "",
        //id
        @JsonProperty("id")
        val id: String? = "",
        //交易id
        @JsonProperty("trx_id")
        val trx_id: String? = "",
        //备注
        @JsonProperty("remark")
        val remark: String? = "",
        //USD折算
        @JsonProperty("USDrate")
        val USDrate: String? = "",
        //CNY折算
        @JsonProperty("CNYrate")
        val CNYrate: String? = "",
        //交易币种
        @JsonProperty("symbol")
        val symbol: String? = "",
        //1:转账 2:质押 3:解除质押 4、5:购买内存 6:出售内存
        @JsonProperty("type")
        val type: Int? = 0,
        //bytes的值 仅在买卖内存时使用
        @JsonProperty("bytes")
        val bytes: Int? = 0,
        //状态
        @JsonProperty("status")
        val status: Int? = 0
) : Serializable {

    /**
     * 获取展示用类型
     */
    val leftType: Int
        get() {
            // A transfer sent from the current account gives 2, and any other transfer gives 1.
            // For example, a from_account equal to the current name yields 2, which leftTypeUnit
            // renders as "-".
            if (type == 1) {
                return if (from_account.equals(getEosAccountName(true))) 2 else 1
            } else if (type == 2 || type == 6) {
                // Types 2 and 6 share code 2, the minus-sign case.
                return 2
            } else if (type == 3 || type == 4 || type == 5) {
                // Types 3, 4 and 5 give 1, which is the only value rendered as "+".
                return 1
            }
            // Any other code, including a null type, gives 3, which leftTypeUnit also shows as
            // "-".
            return 3
        }


    /**
     * 获得符号
     */
    val leftTypeUnit: String
        get() = if (leftType == 1)
            "+"
        else
            "-"

    /**
     * 获得账户通用类型
     */
    val leftUITile: String
        get() = when (type) {
            // Uses the same sender test as leftType, so a transfer titled as send also carries the
            // minus sign.
            1 -> {
                if (from_account.equals(getEosAccountName(true))) {
                    this.sendType
                } else this.reType
            }
            // Non-transfer types map one-to-one to fixed resource titles, and unknown types get an
            // empty title.
            2 -> CtxUtil.getString3(R.string.eos_staked)
            3 -> CtxUtil.getString3(R.string.eos_redemption)
            4, 5 -> CtxUtil.getString3(R.string.eos_manager_buy_memory)
            6 -> CtxUtil.getString3(R.string.eos_manager_sale_memory)
            else -> ""
        }

    /**
     * Turns a null or empty id into an empty string, so callers never receive null.
     */
    val idExt: String
        get() = if (id.isNullOrEmpty()) "" else id!!


    /**
     * 获取发送类型
     */
    val sendType: String
        get() = CtxUtil.getString3(R.string.send_title)

    /**
     * 获取接收类型
     */
    val reType: String
        get() = CtxUtil.getString3(R.string.receive_title)


    /**
     * 获得发送汉字
     */
    val sendAccount: String
        get() = CtxUtil.getString3(R.string.eos_account_coin_send_account_tip)

    /**
     * 获得左边号码
     */
    val leftUINum: String
        get() = when (type) {
            // A sent transfer shows from_account under the send label, and any other transfer
            // shows to_account under the receive label.
            1 -> if (from_account.equals(getEosAccountName(true))) {
                sendAccount + ": " + from_account
            } else {
                reAccount + ": " + to_account
            }
            // Types 2 and 6 label to_account as the receiving account, while types 3 to 5 label
            // from_account as the sender.
            2, 6 -> reAccount + ": " + to_account
            3, 4, 5 -> sendAccount + ": " + from_account
            else -> ""
        }

    /**
     * 获得接收汉字
     */
    val reAccount: String
        get() = CtxUtil.getString3(R.string.eos_account_coin_send_accept_tip)

    /**
     * 获得右边的数字
     */
    fun getRightUINum(coinSymbol: String): String {
        // Type 6 shows a formatted byte count instead of balance, and bytes!! throws if bytes is
        // null. Other types append coinSymbol directly after the formatted balance, with no space.
        return if (type == 6){
            "${leftTypeUnit}${StringUtil.formatBytes(bytes!!)}"
        }else{
            "${leftTypeUnit}${balance?.formatAmount()}$coinSymbol"
        }

    }

    /**
     * 获得记录备注
     */
    val remarkUI: String
        get() = if (remark.isNullOrEmpty()) "-" else remark!!

    /**
     * 获得当前币种值的说明
     *
     * @param resId         格式字符串资源id
     * @param currentMarker 当前coinName
     * @param isCny         是cy还是美元true cy
     * @return
     */
    fun getAccountPriceDetail(resId: Int, currentMarker: String, isCny: Boolean): String {
        // The format resource gets currentMarker as its first argument and the selected rate as
        // its second, for example CNYrate when isCny is true.
        val format = CtxUtil.getString3(resId)
        val price = if (isCny) CNYrate else USDrate
        val ui = String.format(format, currentMarker, price)
        return ui
    }


    /**
     * 获取账号
     */
    fun getAccountName(): String {
        // Transfers return the sender and all other types return the receiver. The !! throws if
        // that field is null.
        return if (type == 1) {
            from_account!!
        } else to_account!!
    }
}

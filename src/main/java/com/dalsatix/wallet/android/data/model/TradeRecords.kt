/*
 * Holds one page of transaction history read from JSON by Jackson: the index and limit of the page
 * plus a list of records. Each Record keeps the raw fields as mutable values and works out what to
 * show from the tx_type and status codes: icons, string resource ids, a formatted amount, the
 * counterpart address and the confirmation date. These getters run again on every access and load
 * resources through app-wide helpers (ChainApp, CtxUtil, ResourceUtil), so the application must be
 * set up before any of them is read.
 */
package com.dalsatix.wallet.android.data.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.ArithUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.DateUtil
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.StringUtil
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.math.BigInteger

/**
 * 交易结果信息
 */
data class TradeRecords(
        @JsonProperty("index")
        val index: Long?,
        @JsonProperty("limit")
        val limit: Long?,
        @JsonProperty("list")
        val list: List<Record>): Serializable {

    /**
     * Every field has a default, so a missing JSON key keeps that default. tx_type defaults to -1,
     * which sends a record with no type into the fallback branch of every tx_type switch below.
     */
    data class Record(
        @JsonProperty("gas_price")
        var gas_price: String? = "",

        @JsonProperty("gas_used")
        var gas_used: String? = "",

        @JsonProperty("address_to")
        var address_to: String? = "",

        @JsonProperty("gas")
        var gas: String? = "",

        /**
         * 交易源地址
         */
        @JsonProperty("address_from")
        var address_from: String? = "",

        /**
         * 交易确认时间
         */
        @JsonProperty("confirm_at")
        var confirm_at: String? = "",

        /**
         * 交易时间
         */
        @JsonProperty("tx_at")
        var tx_at: String? = "",

        @JsonProperty("tx_hash")
        var tx_hash: String? = "",

        /**
         * 交易确认数
         */
        @JsonProperty("confirmation")
        var confirmation: Int? = 0,

        /**
         * tx_type
         * - 0: 转出
         * - 1: 转入
         */
        @JsonProperty("tx_type")
        var tx_type: Int? = -1,

        @JsonProperty("value")
        var value: String? = "",

        /**
         * 交易高度
         */
        @JsonProperty("height")
        var height: String? = "",

        /**
         * 交易状态:
         * - 1: 待确认
         * - 2: 失败
         * - 0：已确认
         */
        @JsonProperty("status")
        var status: Int = 1,

        /**
         * fee
         */
        @JsonProperty("fee")
        var fee: String? = "",

        /**
         * 交易输出
         */
        @JsonProperty("outputs")
        var output: List<Output>?=null,

        /**
         * 交易输入
         */
        @JsonProperty("inputs")
        var inputs: List<Input>?=null

    ):Serializable {

        /**
         * A data class, so two outputs with the same address and value are equal.
         */
        data class Output(@JsonProperty("address")
                          var address: String? = "",
                          @JsonProperty("value")
                          var value: String? = ""):Serializable

        /**
         * A plain class, unlike Output, so equality here means the same object.
         */
        class Input(@JsonProperty("address")
                    var address: String? = "",
                    @JsonProperty("value")
                    var value: String? = ""):Serializable
        /**
         * 获取交易图标 根据交易类型
         */
        val tradeIcon: Drawable
            get() = ContextCompat.getDrawable(
                ChainApp.getInstance() as Context,
                when (tx_type) {
                    // Any tx_type other than 0 or 1, including the default -1 and null, gets the
                    // grey icon; the !! throws if the drawable cannot be loaded.
                    0 -> R.mipmap.ic_send_new
                    1 -> R.mipmap.ic_receive_new
                    else -> R.mipmap.ic_tab_news_grey
                }
            )!!

        /**
         * 获取交易的描述 根据交易类型
         */
        val tradeDesc: Int
            get() = when (tx_type) {
                0 -> R.string.trade_send_coin
                1 -> R.string.trade_receive_coin
                else -> R.string.trade_unknown

            }

        /**
         * 获取交易的状态
         */
        val statusDesc: Int
            get() = when (status) {
                // Only codes 0 to 2 have their own text; any other status, such as 3, falls to the
                // last string.
                0 -> R.string.trade_status_confirmed
                1 -> R.string.trade_status_unconfirmed
                2 -> R.string.trade_status_error_2
                else -> R.string.trade_status_error_3
            }

        /**
         * The value must be a decimal integer string, because the BigInteger constructor throws on
         * the empty default or on text that is not a number; the coin's symbol is appended after a
         * space.
         */
        fun getTradeAmt(coin: BalanceCoin?): String {
            val amt = ArithUtil.formatAmount(
                coin,
                BigInteger(value)
            ) + " " + coin?.symbol
            return amt
        }


        /**
         * 获取交易确认图标
         */
        val confirmIcon: Drawable
            get() {
                // Status 2 and any unknown status share the warning icon, although statusDesc
                // gives them different strings.
                return CtxUtil.getDrawable(
                    when (status) {
                        0 -> R.mipmap.ic_transaction_confirm_small
                        1 -> R.mipmap.ic_wait
                        else -> R.mipmap.ic_warn
                    }
                )!!
            }

        /**
         * For an outgoing record it shows the recipient and for an incoming one the sender; an
         * empty address falls back to the hash. For example, tx_type 1 with address_from ""
         * returns tx_hash.
         */
        fun tradeAddress(): String? { // 转出还是转入？目标地址还是源地址？
            return when (tx_type) {
                0 -> if(!TextUtils.isEmpty(address_to)) address_to else tx_hash
                1 -> if(!TextUtils.isEmpty(address_from)) address_from else tx_hash
                else -> tx_hash
            }
        }

        /**
         * The label depends only on whether address_to is empty, not on tx_type, so it can differ
         * from the value tradeAddress picks.
         */
        fun tradeAddressPrefix(): String {
            return if(!TextUtils.isEmpty(address_to)) ResourceUtil.getString(R.string.web3_send_address)  else
                    ResourceUtil.getString(R.string.transaction_hash)
        }

        val tradeDate: String
           get() {
               // confirm_at is parsed by DateUtil.parseDateSeconds; a null or empty confirm_at
               // gives an empty string, so such records show no date.
               return if(StringUtil.isNotEmpty(confirm_at))DateUtil.DateToString(DateUtil.parseDateSeconds(confirm_at),DateUtil.DateStyle.YYYY_MM_DD_HH_MM_SS_MY2) else ""
            }

    }
}

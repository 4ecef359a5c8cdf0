/*
 * A Jackson-annotated, Serializable model of one coin's wallet page, holding balances, rates and
 * fee fields plus an optional page of transactions. Each nested Trade turns its raw strings into
 * display values: a text color from the sign in its balance, a formatted date from its timestamp,
 * and a string resource id from its numeric status.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.DateUtil
import com.dalsatix.wallet.android.util.StringUtil
import com.dalsatix.wallet.base.CtxUtil
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * When built without them, index and limit take 0 and 20.
 */
data class TradeListData(
    @JsonProperty("index") val index: Long = 0,
    @JsonProperty("limit") val limit: Long = 20,
    @JsonProperty("symbol") val symbol: String,
    @JsonProperty("coin_name") val coinName: String,
    @JsonProperty("balance") var balance: String?,
    @JsonProperty("available") var available: String,
    @JsonProperty("frozen") var frozen: String,
    @JsonProperty("icon") var icon: String,
    @JsonProperty("address") var address: String?,
    @JsonProperty("USDrate") var USDrate: String? = "",
    @JsonProperty("CNYrate") var CNYrate: String? = "",
    @JsonProperty("min") var min: String,
    @JsonProperty("cost") var cost: String,
    @JsonProperty("list") val list: List<Trade>?
) : Serializable{
    data class Trade(
        @JsonProperty("bus_id") var txId: String? = "",
        @JsonProperty("tx_at") var at: String? = "",
        @JsonProperty("type") var type: String? = "",
        @JsonProperty("type_str") var typeStr: String? = "",
        @JsonProperty("balance") var balance: String?,
        @JsonProperty("jumpURL") var jumpURL: String? = "",
        @JsonProperty("status") var status: Int? = 0,//0转出，1转入
    ) : Serializable {
        /** balance带+号时显示红色，否则黑色 */
        fun getValueColor(): Int {
            // A "+" anywhere in balance selects red, so "+1.5" is red and "-1.5" is black. A null
            // balance throws a NullPointerException at the force-unwrap.
            return if (balance!!.contains("+")) {
                CtxUtil.instance.getColor(R.color.chain_text_red)
            } else {
                CtxUtil.instance.getColor(R.color.black)
            }
        }

        /** 2018-11-02 17：30 */
        val tradeDate: String
            get() {
                // A null or empty `at` leaves this empty string as the result.
                var time = ""
                if (StringUtil.isNotEmpty(at)) {
                    // The timestamp is parsed to milliseconds and reformatted in the
                    // YYYY_MM_DD_HH_MM style.
                    try {
                        time = DateUtil.DateToString(
                            DateUtil.parseDateMillis(at),
                            DateUtil.DateStyle.YYYY_MM_DD_HH_MM
                        )
                    } catch (e: Exception) {
                        // If parsing or formatting throws, the raw `at` text is returned
                        // unchanged.
                        time = at!!
                    }

                }
                return time
            }

        /** 交易状态 */
        val statusStr: Int
            get() = when (status) {
                // A null status, or any value other than 0 or 1, falls through to the unknown
                // string.
                0 -> R.string.trade_send_coin//转出
                1 -> R.string.trade_receive_coin//转入
                else -> R.string.trade_unknown//未知
            }
    }


}

/*
 * Holds one complaint's order details mapped from JSON, with the orderId key read into id, and
 * derives a localized label for the trade direction.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.base.CtxUtil
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class ComplainDetail(
    @JsonProperty("orderId") val id: String,
    @JsonProperty("tradeType") val tradeType: String,
    @JsonProperty("payCoin") val payCoin: String? = "",
    @JsonProperty("tradedNum") val tradedNum: String? = "",
    @JsonProperty("totalAmount") val totalAmount: String? = "",
    @JsonProperty("tradedAmount") val tradedAmount: String,
    @JsonProperty("complainName") val complainName: String?,
    @JsonProperty("remark") val remark: String?,
    @JsonProperty("orderStatus") val orderStatus: String?,
    @JsonProperty("coin") val coin: String? = "",
    @JsonProperty("ctime") val ctime: String? = ""
) : Serializable {

    /**
     * Recomputed on each read through CtxUtil.getString3. BUY and SELL match case-sensitively, so
     * "buy" or any other value gives an empty string.
     */
    val tradeTypeStr: String get() {
        return when (tradeType) {
            "BUY" -> CtxUtil.getString3(R.string.otc_buy)
            "SELL" -> CtxUtil.getString3(R.string.otc_sell)
            else -> ""
        }
    }
}

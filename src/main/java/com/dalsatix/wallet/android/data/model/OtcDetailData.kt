/*
 * Holds buy and sell offers, which share the BuyItem type, plus a rate and a balance. Every field
 * can be null.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class OtcDetailData(
    @JsonProperty("buyList") val buyList: List<BuyItem>?,//买列表
    @JsonProperty("sellList") val sellList: List<BuyItem>?,//卖列表
    @JsonProperty("rate") val rate: String?,//汇率
    @JsonProperty("balanceObj") val balanceObj: BalanceObj?,
) : Serializable {
}

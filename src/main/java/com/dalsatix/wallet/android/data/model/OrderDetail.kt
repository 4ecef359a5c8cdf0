/*
 * Holds one order's detail as read from JSON. Jackson maps each key named in @JsonProperty to the
 * matching constructor parameter. The nested orderHeader object becomes an OrderHeader, and rows
 * and options become lists of item objects.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * Only orderStatus, rows and topLimitMsg are non-null. The JSON key orderId fills id.
 * canUpdateComplain is a String whose default is "false", not a Boolean.
 */
data class OrderDetail(
    @JsonProperty("orderId") val id: String?,
    @JsonProperty("titleMsg") val titleMsg: String?,
    @JsonProperty("symbol") val symbol: String?,
    @JsonProperty("side") val side: String?,
    @JsonProperty("chatUrl") val chatUrl: String? = "",
    @JsonProperty("canUpdateComplain") val canUpdateComplain: String? = "false",
    @JsonProperty("orderStatus") val orderStatus: String,
    @JsonProperty("leftTime") val leftTime: String? = "",

    @JsonProperty("orderHeader") val orderHeader: OrderHeader?,
    @JsonProperty("rows") val rows: List<RowItem>,
    @JsonProperty("options") val options: List<OptionItem>?,
    @JsonProperty("tradeType") val tradeType: String? = "",
    @JsonProperty("talkUrl") val talkUrl: String? = "",
    @JsonProperty("topLimitMsg") val topLimitMsg: String,

    @JsonProperty("dialogInfo") val dialogInfo: String? = "",
    @JsonProperty("entrustNo") val entrustNo: String? = ""
) : Serializable

/*
 * Holds payment detail values mapped from JSON by Jackson, all mutable nullable strings that
 * default to empty.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class OffPayDetail(
    @JsonProperty("symbol")
    var symbol: String? = "",
    @JsonProperty("symbolPrice")
    var symbolPrice: String? = "",
    @JsonProperty("balance")
    var balance: String? = "",
    @JsonProperty("businessName")
    var businessName: String? = "",
    @JsonProperty("stats")
    var stats: String? = "",
    @JsonProperty("icon")
    var icon: String? = "",
    @JsonProperty("legalTenderType")
    var priceType: String? = "",
    @JsonProperty("extra")
    var extra: String? = ""
) : Serializable

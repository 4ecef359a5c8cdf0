/*
 * Pairs a payment type key with an optional display name, mapped from JSON by Jackson.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class CoinType(
    @JsonProperty("payType") val payType: String,
    @JsonProperty("payName") val payName: String? = ""
): Serializable

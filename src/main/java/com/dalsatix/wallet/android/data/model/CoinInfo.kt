/*
 * Holds a coin's balance and rate as strings, mapped from JSON by Jackson.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class CoinInfo(
    @JsonProperty("balance") val balance: String,
    @JsonProperty("rate") val rate: String,
    @JsonProperty("coin") val coin: String,
    @JsonProperty("icon") val icon: String? = ""
): Serializable

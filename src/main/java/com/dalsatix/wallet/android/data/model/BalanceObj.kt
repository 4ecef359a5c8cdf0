/*
 * Holds BTC, ETH and USDT balances as nullable strings read from the keys of the same names, each
 * defaulting to empty.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class BalanceObj(
    @JsonProperty("BTC") val BTC: String? = "",
    @JsonProperty("ETH") val ETH: String? = "",
    @JsonProperty("USDT") val USDT: String? = ""
) : Serializable

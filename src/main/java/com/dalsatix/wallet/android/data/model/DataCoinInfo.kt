/*
 * Wraps the list of CoinInfo entries read from the JSON key accountInfo.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class DataCoinInfo(
    @JsonProperty("accountInfo")
    val accountInfo: List<CoinInfo>
) : Serializable

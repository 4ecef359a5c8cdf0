/*
 * Holds one Jackson-read output: an amount kept as a string, plus address, index, script and
 * hash160, all non-nullable.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class PreTransactionFromOutput(
    @JsonProperty("amount") val amount: String,
    @JsonProperty("address")val address: String,
    @JsonProperty("index")val index: Int,
    @JsonProperty("script")val script: String,
    @JsonProperty("hash160")val hash160: String
) : Serializable

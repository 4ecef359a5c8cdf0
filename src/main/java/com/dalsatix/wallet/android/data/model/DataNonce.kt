/*
 * Holds the single nonce string read from the JSON "nonce" field.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DataNonce(
    @JsonProperty(value = "nonce")  val nonce : String
)

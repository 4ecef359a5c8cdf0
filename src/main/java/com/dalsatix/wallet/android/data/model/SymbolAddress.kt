/*
 * Mutable pairing of a symbol with an address.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * status defaults to "0" when omitted but may also hold null.
 */
data class SymbolAddress(
    @JsonProperty("symbol") var symbol: String,
    @JsonProperty("address") var address: String,
    @JsonProperty("status") var status: String? = "0"
):Serializable

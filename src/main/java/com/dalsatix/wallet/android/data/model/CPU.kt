/*
 * Maps the CPU resource JSON keys staked, available, max, used and refund_request onto nullable
 * string fields, each defaulting to an empty string.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class CPU(
    @JsonProperty("staked")
    val staked: String? = "",
    @JsonProperty("available")
    val available: String? = "",

    @JsonProperty("max")
    val max: String? = "",

    @JsonProperty("used")
    val used: String? = "",

    @JsonProperty("refund_request")
    val refundRequest: String? = "",

    ) : Serializable {

}

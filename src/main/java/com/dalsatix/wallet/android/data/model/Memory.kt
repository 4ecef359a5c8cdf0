/*
 * Holds the RAM quota and usage as strings from JSON, both defaulting to empty.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class Memory(
        @JsonProperty("ram_quota")
        val ramQuota: String? = "",
        @JsonProperty("ram_usage")
        val ramUsage: String? = "") : Serializable

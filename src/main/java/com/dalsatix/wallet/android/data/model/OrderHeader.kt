/*
 * Carries the header block of an order detail, filled by Jackson from the orderHeader JSON object.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * Every field is nullable and defaults to an empty string when it is left out in Kotlin.
 */
data class OrderHeader(
    @JsonProperty("icon") val icon: String? = "",
    @JsonProperty("amount") val amount: String? = "",
    @JsonProperty("tipMsg") val tipMsg: String? = "",
    @JsonProperty("statusMsg") val statusMsg: String? = ""
) : Serializable

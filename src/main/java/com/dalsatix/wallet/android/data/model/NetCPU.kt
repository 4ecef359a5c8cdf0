/*
 * Holds one resource usage record read from JSON by Jackson, with each value bound by
 * @JsonProperty and kept as a nullable string.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * Every field defaults to an empty string, so building it with no arguments gives all empty
 * values.
 */
data class NetCPU(
    @JsonProperty("used")
    val used: String?="",
    @JsonProperty("available")
    val available: String?="",
    @JsonProperty("max")
    val max: String?="",
    @JsonProperty("amount")
    val amount : String?="" ,
    @JsonProperty("weight")
    val weight : String?="",
    @JsonProperty("redeemable")
    val redeemable : String? ="",

    ):Serializable

/*
 * Describes one trading symbol mapped by Jackson, keeping its create and modify times as raw
 * strings.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Every field is non-null and has no default, so each one must be supplied when this is built.
 */
data class Symbol(
    @JsonProperty("syId") val syId: Int,
    @JsonProperty("symbol") val symbol: String,
    @JsonProperty("baseCurrency") val baseCurrency: String,
    @JsonProperty("quoteCurrency") val quoteCurrency: String,
    @JsonProperty("pricePrecision") val pricePrecision: Int,
    @JsonProperty("amountPrecision") val amountPrecision: Int,
    @JsonProperty("deleteFlag") val deleteFlag: Int,
    @JsonProperty("ctime") val ctime: String,
    @JsonProperty("mtime") val mtime: String
): Serializable

/*
 * Pairs two required Jackson-read string-to-string maps, read from the JSON keys usdRateList and
 * cnyRateList.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class RateMapList(
    @JsonProperty("usdRateList") val usdRateList: Map<String, String>,
    @JsonProperty("cnyRateList") val cnyRateList: Map<String, String>

) : Serializable

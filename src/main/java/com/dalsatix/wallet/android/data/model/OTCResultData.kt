/*
 * Wraps the nullable advertId carried in a JSON result.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class OTCResultData(
    @JsonProperty("advertId")
    val advertId: String?
) : Serializable

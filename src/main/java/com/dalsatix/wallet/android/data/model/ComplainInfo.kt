/*
 * Holds complaint text plus an optional list of image strings, mapped from JSON by Jackson.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class ComplainInfo(
    @JsonProperty("content")
    val content: String,
    @JsonProperty("images")
    val images: List<String>?
): Serializable

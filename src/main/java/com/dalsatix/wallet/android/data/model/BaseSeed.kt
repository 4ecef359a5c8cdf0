/*
 * Holds a serializable record read by Jackson; img, link and linkType map to the keys imageUrl,
 * linkUrl and linkssupporttype, and linkType is nullable with default 0.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class BaseSeed(
    @JsonProperty("id")
    val id: String,
    @JsonProperty("title")
    val title: String,
    @JsonProperty("content")
    val content: String,
    @JsonProperty("imageUrl")
    val img: String,
    @JsonProperty("linkUrl")
    val link: String,
    @JsonProperty("linkssupporttype")
    var linkType: Int? = 0
) :
    Serializable

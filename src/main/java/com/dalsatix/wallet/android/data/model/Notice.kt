/*
 * Holds a notice from JSON: content is required and non-null, while type, jump_url and title
 * default to empty strings.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class Notice(
    @JsonProperty("content")
    var content:String,
    @JsonProperty("type")
    var type: String? = "",
    @JsonProperty("jump_url")
    var jump_url: String? = "",
    @JsonProperty("title")
    var title: String? = ""
    ) : Serializable {
}

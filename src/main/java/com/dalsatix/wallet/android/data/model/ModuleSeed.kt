/*
 * Jackson model for one module entry. The JSON keys imageUrl and linkUrl bind to img and link, and
 * only linkssupporttype is optional, nullable and defaults to 0.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class ModuleSeed(
        @JsonProperty("id")val id: String,
        @JsonProperty("title")val title: String,
        @JsonProperty("content")val content: String,
        @JsonProperty("imageUrl")val img: String,
        @JsonProperty("linkUrl")val link: String,
        @JsonProperty("companyId")val companyId: String,
        @JsonProperty("loginInterceptor")val loginInterceptor: String,
        @JsonProperty("linkssupporttype") var linkType:Int? =0) :Serializable

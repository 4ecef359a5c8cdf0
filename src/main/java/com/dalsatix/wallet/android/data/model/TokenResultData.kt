/*
 * Token data holding a token and its expiry.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Both default to empty strings, and expire stays plain text.
 */
data class TokenResultData(
    @JsonProperty("token") val token: String = "",
    @JsonProperty("expire") val expire: String = ""
): Serializable

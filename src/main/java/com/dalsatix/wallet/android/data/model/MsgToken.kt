/*
 * Jackson model holding a code plus the redirect_uri value, which binds to the property named msg.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class MsgToken(
        @JsonProperty("code")
        val code: String,
        @JsonProperty("redirect_uri")
        val msg: String
): Serializable

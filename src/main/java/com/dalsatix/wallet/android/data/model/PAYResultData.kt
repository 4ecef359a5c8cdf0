/*
 * Holds the payment redirect URL read from jumpURL, which may be null.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class PAYResultData(
    @JsonProperty("jumpURL") val url: String?//支付地址
) : Serializable

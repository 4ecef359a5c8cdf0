/*
 * Holds a Jackson-read payment method; the JSON key title fills payName, which defaults to empty.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class PayType(
    @JsonProperty("payType") val payType: String,
    @JsonProperty("title") val payName : String?="",
) : Serializable

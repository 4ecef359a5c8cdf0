/*
 * Holds a certificate record mapped from JSON by Jackson, each property bound to its named key,
 * and Serializable for Java serialization.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class CertificateInfo(
    @JsonProperty("name")
    val name: String,
    @JsonProperty("certificateNumber")
    val certificateNumber: String,
    @JsonProperty("firstPhoto")
    val firstPhoto: String,
    @JsonProperty("secondPhoto")
    val secondPhoto: String
): Serializable

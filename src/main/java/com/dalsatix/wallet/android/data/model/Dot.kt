/*
 * Jackson-mapped entry with three optional string keys and a count.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Constructor defaults are empty strings for the keys and 0 for num.
 */
data class Dot(

    @JsonProperty("key_1")
    val key1: String? = "",

    @JsonProperty("key_2")
    val key2: String? = "",

    @JsonProperty("key_3")
    val key3: String? = "",

    @JsonProperty("num")
    var num: Int = 0
) : Serializable

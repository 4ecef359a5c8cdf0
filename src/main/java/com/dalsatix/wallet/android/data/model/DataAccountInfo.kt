/*
 * Wraps an optional AccountInfo read from the JSON key userInfo, null when absent.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class DataAccountInfo(
    @JsonProperty("userInfo")
    val userInfo: AccountInfo? = null
) : Serializable

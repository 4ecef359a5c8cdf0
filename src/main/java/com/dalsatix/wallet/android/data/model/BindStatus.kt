/*
 * Jackson-mapped bind result: is_bind defaults to false, while user_info is non-null and has no
 * default.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class BindStatus(
    @JsonProperty("is_bind")
    val isBind: Boolean = false,
    @JsonProperty("user_info")
    val user_info: UserInfo
) : Serializable

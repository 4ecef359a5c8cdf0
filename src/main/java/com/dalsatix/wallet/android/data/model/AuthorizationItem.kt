/*
 * Maps the JSON actor and permission pair; both are nullable strings that default to empty.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class AuthorizationItem(
    @JsonProperty("actor") val actor: String? = "",
    @JsonProperty("permission") val permission: String? = ""
) : Serializable

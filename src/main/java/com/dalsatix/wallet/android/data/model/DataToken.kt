/*
 * Holds an auth token and a user id read from JSON.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DataToken(@JsonProperty("token") val token: String, @JsonProperty("user_id") val userId: String)

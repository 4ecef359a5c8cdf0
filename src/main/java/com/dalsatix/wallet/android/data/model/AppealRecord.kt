/*
 * One appeal entry holding a name and a date string, both defaulting to empty strings.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class AppealRecord(
    @JsonProperty("name") val name: String ="",
    @JsonProperty("date") val date: String = ""
): Serializable

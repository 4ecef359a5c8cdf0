/*
 * Holds the cancel and confirm messages read from JSON, and is Serializable.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class DialogInfo(@JsonProperty("cancelMsg") val cancelMsg: String,
                      @JsonProperty("confirmMsg") val confirmMsg: String) : Serializable

/*
 * Holds the transaction id read from the JSON key txid, defaulting to an empty string.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class DataAfterTransaction (
        @JsonProperty("txid")
        val txId: String = ""
) : Serializable

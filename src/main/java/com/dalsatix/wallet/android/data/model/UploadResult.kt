/*
 * A Jackson model that holds the list of names from the JSON key "names".
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class UploadResult(
    @JsonProperty("names")
    val nameList: List<String>
) : Serializable

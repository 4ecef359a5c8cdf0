/*
 * Wraps the JSON "list" array of adverts; list is nullable, so callers must handle null.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class AdvertListData(
    @JsonProperty("list") val list: ArrayList<AdvertItem>?

) : Serializable

/*
 * Wraps a nullable Jackson-read list of PayAddress entries under the JSON key list.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class PayAddressData(
    @param:JsonProperty("list")
    val list: ArrayList<PayAddress>?
) : Serializable

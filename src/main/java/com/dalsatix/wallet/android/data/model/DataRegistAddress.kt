/*
 * Holds the list of SymbolAddress entries read from the JSON "addresses" field.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class DataRegistAddress(
    @JsonProperty(value = "addresses")  var addresses : MutableList<SymbolAddress>
) : Serializable

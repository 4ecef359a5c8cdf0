/*
 * Serializable wrapper that maps the JSON key eosAddr to a nullable list of EosAddressBeen
 * entries.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.util.ArrayList

data class EosAddressListData constructor(
    @JsonProperty("eosAddr")
    val list: ArrayList<EosAddressBeen>?
):Serializable

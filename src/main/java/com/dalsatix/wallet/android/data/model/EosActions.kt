/*
 * Describes one EOS action for JSON: its account, action name, data held as one string, and an
 * optional list of authorization items.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.util.ArrayList

data class EosActions(

    @JsonProperty("account")
    val account: String? = "",

    @JsonProperty("name")
    val name: String? = "",

    @JsonProperty("data")
    val data: String? = "",

    @JsonProperty("authorization")
    val authorization: ArrayList<AuthorizationItem>?
) : Serializable

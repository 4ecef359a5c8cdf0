/*
 * Serializable Jackson holder that pairs an optional EosAccountInfo with a token string.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.data.db.EosAccountInfo
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class EosInfoImport(
    @JsonProperty("eosUser")
    val eosUser: EosAccountInfo? = null,
    @JsonProperty("eosToken")
    val eosToken: String? = ""
):Serializable{
    /**
     * Only eosUser is checked; eosToken does not affect the result.
     */
    fun isActiveEosAccount(): Boolean {
        return eosUser!=null
    }
}

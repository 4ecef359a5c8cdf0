/*
 * Serializable Jackson data holder with five nullable string fields that default to empty, plus
 * two opposite checks on whether memo has text.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class EosAddressBeen(

    @JsonProperty("id")
    val id: String? = "",

    @JsonProperty("remarks")
    val remarks: String? = "",

    @JsonProperty("memo")
    val memo: String? = "",

    @JsonProperty("iconUrl")
    val iconUrl: String? = "",

    @JsonProperty("account")
    val account: String? = ""
) : Serializable {
    /**
     * True only when memo is neither null nor empty; isMemoNull below always returns the opposite.
     */
    fun isshowMemo(): Boolean {
        return !memo.isNullOrEmpty()
    }

    fun isMemoNull(): Boolean {
        return memo.isNullOrEmpty()
    }
}

/*
 * Serializable Jackson holder for an order reply. orderString has no default, so every constructor
 * call must pass it, and isPay is the only mutable field.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class EosAlipayBean(
        @JsonProperty("esToken")
        val esToken: String? ="",
        @JsonProperty("orderID")
        val orderID: String? = "",
        @JsonProperty("isPay")
        var isPay: Boolean? = false,
        @JsonProperty("orderString")
        val orderString: String?

):Serializable{
    /**
     * Only orderID is tested; null or "" gives false.
     */
    fun isResultApliayBean(): Boolean {
        return !orderID.isNullOrEmpty()
    }
}

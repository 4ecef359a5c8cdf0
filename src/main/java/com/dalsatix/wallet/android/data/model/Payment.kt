/*
 * Describes one payment account read by Jackson; only icon is required, and every other field is
 * nullable with an empty-string default.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class Payment(
    @JsonProperty("icon")
    val icon: String,

    @JsonProperty("title")
    val title: String? = "",

    @JsonProperty("payType")
    val payType: String? = "",

    @JsonProperty("name")
    val name: String? = "",

    @JsonProperty("account")
    val account: String? = "",

    @JsonProperty("bankName")
    val bankName: String? = "",

    @JsonProperty("subBankName")
    val subBankName: String? = "",

    @JsonProperty("ctime")
    val ctime: String? = "",
) : Serializable {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and copy; each
     * instance starts unselected.
     */
    var isSelect: Boolean = false
}

/*
 * Pairs a pay type code with its CellItem list and turns that code into a text key.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class OptionItem(@JsonProperty("payType") val payType: String? = "", @JsonProperty("cells") val cells: List<CellItem>): Serializable{
    /**
     * Codes 1, 2 and 3 map to fixed keys, and any other code, null included, gives an empty
     * string.
     */
    fun getPayStr(): String {
        var str: String = ""
        when (payType) {
            "1" -> str = "alipay"
            "2" -> str = "weixin_pay"
            "3" -> str = "bank_transfer"
            else -> {str = ""}
        }
        return str
    }
}

/*
 * Holds one saved payment method, with its account, its bank and an optional QR image.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class PayAddress(
    @JsonProperty("id") val id: String,
    @JsonProperty("title") val title: String? = "",
    @JsonProperty("payment") val payment: String,
    @JsonProperty("userName") val userName: String,
    @JsonProperty("account") val account: String,
    @JsonProperty("bankName") val bankName: String,
    @JsonProperty("bankOfDeposit") val bankOfDeposit: String,
    @JsonProperty("qrcodeImg") val qrcodeImg: String,
    @JsonProperty("ctime") val ctime: String? = ""
) : Serializable {

    /**
     * It is declared in the body, so equals, hashCode, toString and copy ignore it. It starts as
     * false.
     */
    var isSelect = false

    /**
     * Returns true for any non-empty qrcodeImg, even one made only of spaces.
     */
    fun isQRCodeImg(): Boolean{
        return qrcodeImg.isNotEmpty()
    }
}

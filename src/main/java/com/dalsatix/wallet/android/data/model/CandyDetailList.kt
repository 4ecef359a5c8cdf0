/*
 * Pairs the total candy balance with its transaction records, defaulting to zero and an empty
 * list.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class CandyDetailList(
    @JsonProperty("balance")
    val balance: Double = 0.0, //总余额
    @JsonProperty("list")
    val list: List<CandyDetail> = arrayListOf(),

) : Serializable {

}

/*
 * Wraps the JSON all_candys array as a list of Candy entries, empty by default.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class CandyList(

    @JsonProperty("all_candys")
    val all_candys: List<Candy> = arrayListOf()

) : Serializable {

}

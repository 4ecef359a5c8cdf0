/*
 * Groups the Jackson-read rate tables with optional settings, a mutable module list and two URLs;
 * isShowBanner checks that list.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class RateConfig(
    @JsonProperty("rateList")
    val rateList: RateMapList,
    @JsonProperty("otcConfig")
    val otcConfig : String? = "1",
    @JsonProperty("modules")
    var modules: ArrayList<ItemModel>?,
    @JsonProperty("userHelpUrl")
    val userHelpUrl: String?,
    @JsonProperty("userprotocolUrl")
    val userprotocolurl: String?
) : Serializable {


    /**
     * Returns true only when modules is non-null and has at least one item; reading the var into a
     * local lets the null check apply.
     */
    fun isShowBanner(): Boolean {
        val modules1 = modules
        if (modules1 != null) {
            return !modules1.isNullOrEmpty()
        }
        return false
    }
}

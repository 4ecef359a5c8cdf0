package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**余额*/
data class EOSDataBalance(
        /**所有币种列表*/
        @JsonProperty(value = "all_coins") val coins: List<EOSCoin>
) : Serializable {
    /**报错Msg*/
    var errorMsg: String? = null
}

package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**eos币种列表*/
data class EOSCoin(

        /**币种id*/
        @JsonProperty(value = "id") var id: String,

        /**币种简称*/
        @JsonProperty(value = "symbol") val symbol: String,

        /**币种图标*/
        @JsonProperty(value = "icon") var icon: String?,

        /**是否选中*/
        @JsonProperty(value = "is_focus") var chosen: Int,

        /**eos账户名*/
        @JsonProperty(value = "eosAccount", defaultValue = "") var name: String = "",

        /**币种类型*/
        @JsonProperty(value = "type", defaultValue = "") var type: String? = "",

        //是否添加了钱包
        @JsonProperty(value = "is_add", defaultValue = "1") var added: Int = 1
) : Serializable

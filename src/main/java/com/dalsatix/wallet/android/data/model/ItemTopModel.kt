package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * 自定义列表
 */
data class ItemTopModel(
        @JsonProperty("img")
        val img: String,
        @JsonProperty("name")
        val name: String,
        @JsonProperty("url_type")
        val url_type: Int,
        @JsonProperty("walletType")
        val walletType: Int?,
        @JsonProperty("url")
        val url: String?,
        @JsonProperty("list")
        val rule: HashMap<String, String>?
) : Serializable {

}

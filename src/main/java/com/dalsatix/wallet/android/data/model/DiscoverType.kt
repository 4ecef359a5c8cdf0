package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.util.ArrayList

/**
 * 发现列表
 */
data class DiscoverType(
    @JsonProperty("type")
    var type: String,

    @JsonProperty("list")
    var list: ArrayList<DiscoverNode>?
) : Serializable

/*
 * Models one discover region node with an id, a name, a "more" type and an item list.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

//发现页面，bean
data class DiscoverNode(
    @JsonProperty("region_id")
    val region_id: Int,
    @JsonProperty("region_name")
    val region_name: String,
    @JsonProperty("type")
    var type: String? = "recommend",
    @JsonProperty("list")
    var list: ArrayList<ItemModel>?
) : Serializable {

    /**  获取更多类型，为空时默认recommend ****/
    fun getMoreType(): String {
        // Maps both a null type and an empty type to "recommend".
        return type?.takeIf { it.isNotEmpty() } ?: "recommend"
    }
}

/*
 * Models the discover page payload: an optional banner node, an optional recommended-dapp node and
 * a list of type sections. Its getters return ready-to-use lists instead of null or empty ones.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

//发现页面，bean
data class DiscoverBean(
    @JsonProperty("banner")
    var banner: DiscoverNode?,
    @JsonProperty("recommend_dapp")
    var recommend_dapp: DiscoverNode?,
    /***不同的list类型**/
    @JsonProperty("type_list")
    var type_list: ArrayList<DiscoverType>?
) : Serializable {
    /***ListBanner***/
    fun getBanners(): ArrayList<ItemModel> {
        val items: ArrayList<ItemModel>?  = banner?.list
        // When the banner or its list is missing or empty, a new one-item list holding a blank
        // placeholder is returned. banner.list itself is left unchanged.
        if (items == null || items.size == 0) {
            var banners = ArrayList<ItemModel>()
            banners.add(ItemModel("", "item", 0, "", hashMapOf()))
            return banners
        }
        // Otherwise the list held by the banner is returned as is, so changes to it reach the
        // node.
        return items!!
    }

    /**  获取类型列表，为空时返回空列表 ****/
    fun getTypeList(): ArrayList<DiscoverType> {
        // A non-empty type_list is returned itself, and a null or empty one becomes a fresh empty
        // list.
        return type_list?.takeIf { it.isNotEmpty() } ?: ArrayList()
    }

}

/*
 * Models one discover region with its item list and asset display state. isHide, the totals and
 * currencies are set after construction and together decide the icon, the total text and the unit
 * symbol.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.event.CurrencyUnit
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/** 页面类型 **/
data class DiscoverItem(
    @JsonProperty("region_id")
    val region_id: String?,
    @JsonProperty("region_name")
    val name: String?,
    @JsonProperty("list")
    var childList: ArrayList<ItemModel>?
) : Serializable {
    /**
     * Fields declared in the body are not part of the data class equals, hashCode, copy or
     * toString.
     */
    var isHide = false

    var totalUSD: String = ""//:总个美元
    var totalCNY: String = ""//:总人民币
    var currencies: String = ""//:货币类型


    /**获取资产显示 */
    fun getAssetRes(): Int {
        return if (isHide) R.mipmap.icon_balabces_eyes_close else R.mipmap.icon_balabces_eyes_open
    }

    fun getAssetTotal(): String {
        var total = "******"
        if (!isHide) {
            // If this check fails, the total shows as "0.00" whatever the stored totals are.
            if (!ApiUtils.a.m()) {
                return "0.00"
            }
            val total1 = if (currencies == CurrencyUnit.CNY.name) totalCNY else totalUSD
            // Any currencies value other than CNY's name uses the USD total with "$". For example,
            // CNY with totalCNY "12.5" gives "￥12.5", while an empty total gives "0.00" with no
            // symbol.
            total = if (total1.isEmpty()) "0.00" else ((if (currencies == CurrencyUnit.CNY.name) "￥" else "$") + total1)
        }
        return total
    }

    /****
     * 获取货币单位
     * ****/
    fun getAssetTotalUnit(): String {
        return if (!isHide) (if (currencies == CurrencyUnit.CNY.name) "￥" else "$") else ""
    }

    /***ListBanner***/
    fun getBanner(): ArrayList<ItemModel> {
        if (childList != null && childList!!.isNotEmpty()) {
            return childList!!
        }

        if (childList == null) {
            childList = ArrayList<ItemModel>()
        }

        // Unlike DiscoverBean.getBanners, the placeholder is stored in childList. Later calls find
        // the list non-empty and return it without adding another one.
        childList?.add(ItemModel("", "item", 0, "", hashMapOf()))
        return childList!!
    }
}

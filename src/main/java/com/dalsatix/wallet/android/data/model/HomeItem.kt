/*
 * Holds one home-screen section read from JSON, plus display state set after parsing (isHide, the
 * totals and currencies) that the computed properties turn into text and icons. assetTotal and
 * assetTotalUnit both read isHide and currencies, so those fields must be set before the values
 * are read. banner changes childList when it is read, adding a placeholder item if the list is
 * null or empty.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.event.CurrencyUnit
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

data class HomeItem(
    @JsonProperty(value = "id") val id: String?,
    @JsonProperty(value = "name") val name: String?,
    @JsonProperty(value = "type") val type: Int,
    @JsonProperty(value = "list") var childList: ArrayList<ItemModel>?
) : Serializable {
    var isHide: Boolean = false
    var totalUSD: String = ""
    var totalCNY: String = ""
    var currencies: String = ""

    val isVisiTitle: Boolean
        get() = type == 3

    val assetRes: Int
        get() = if (isHide) R.mipmap.icon_balabces_eyes_close else R.mipmap.icon_balabces_eyes_open

    val assetTotal: String
       get() {
           return if (isHide) {
               "******"
           } else {
               // When ApiUtils.a.m() returns false, the total is "0.00" whatever the stored totals
               // hold, and it carries no currency sign.
               if (ApiUtils.a.m()) {
                    // Picks totalCNY only when currencies equals the CNY enum name exactly; any
                    // other value, including empty, uses totalUSD. For example, currencies "USD"
                    // with totalUSD "12.5" gives "$12.5".
                    val totalUsdCNY = if (currencies == CurrencyUnit.CNY.name) totalCNY else totalUSD
                   if (totalUsdCNY.isEmpty()) {
                       "0.00"
                   }else {
                       if (currencies == CurrencyUnit.CNY.name) {
                           "￥$totalUsdCNY"
                       }else{
                           "$$totalUsdCNY"
                       }
                   }

               } else {
                   "0.00"
               }
           }
       }

    val assetTotalUnit: String
        get() = if (isHide) {
               ""
            } else {
                if (currencies == CurrencyUnit.CNY.name) "￥" else "$"
            }

    /**
     * Reading banner has side effects: a null or empty childList gets one placeholder item. The
     * returned list is childList itself, so later reads see that item and do not add a second one.
     */
    val banner: ArrayList<ItemModel> get() {
        if (childList == null || childList!!.size == 0) {
            if (childList == null) {
                childList = ArrayList()
            }
            val model = ItemModel("", "item", 0, "", HashMap<String, String>())
            childList?.add(model)
        }
        return childList!!
    }

}

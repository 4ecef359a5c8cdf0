/*
 * Holds one page of a paged item list, plus the coin's rates, symbol, name and balance, and adds
 * helpers that work out whether more pages follow and build the balance text.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.util.extensions.formatAmount
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/** 页面类型 **/
data class DisItemPage(
    @JsonProperty("USDrate")
    val USDrate: String? = "",
    @JsonProperty("symbol")
    val symbol: String? = "",
    @JsonProperty("hasNext")
    val hasNext: Int,
    @JsonProperty("coin_name")
    val coin_name: String? = "",
    @JsonProperty("balance")
    val balance: String? = "",
    @JsonProperty("size")
    val size: Int = 0,
    @JsonProperty("total_count")
    val totalCount: Int = 0,
    @JsonProperty("center_addr")
    val center_addr: Int? = 0,
    @JsonProperty("list")
    val list: ArrayList<ItemModel>,
    @JsonProperty("CNYrate")
    val CNYrate: String? = "",
) : Serializable {
    /***** 判断是否还有下一页 **/
    fun isNextPage(page: Int = 1, pageSize: Int = 10): Boolean {
        // Counts the items covered so far as full earlier pages plus this page's list. For
        // example, page 2 with pageSize 10, 10 items and totalCount 25 gives 25 > 20, so true. The
        // hasNext field is not read.
        return totalCount > (((page - 1) * pageSize) + list.size)
    }

    /********* 处理返回类型是否异常情况**/
    fun isModelList(): Boolean {
        return list == null || !list.isEmpty() || list.size == 0
    }

    /***** 格式化后的余额拼接币种symbol **/
    fun toJsonBlance(): String {
        // The formatted balance and the symbol are joined with no separator.
        val aBlance = balance?.formatAmount()
        return aBlance + symbol
    }

}

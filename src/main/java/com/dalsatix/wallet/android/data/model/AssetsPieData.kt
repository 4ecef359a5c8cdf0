/*
 * Pairs a total-assets string with pie slices; toColorList copies each slice's pieColor in list
 * order, so colours line up with slices.
 */
package com.dalsatix.wallet.android.data.model

class AssetsPieData(
    val total_assets: String,
    val list: List<PieEntryEx>
) {
    fun toColorList(): List<Int> {
        val colorList = mutableListOf<Int>()
        list.forEach {
            colorList.add(it.pieColor)
        }
        return colorList
    }
}

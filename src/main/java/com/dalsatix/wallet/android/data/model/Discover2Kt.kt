/*
 * Builds JSON layout descriptions for the discover screen: a two-column container and a
 * five-column container from ModuleSeed lists, and a one-column divider. Each container function
 * turns every seed into a cell object with chain_-prefixed keys and one fixed cell type. It
 * collects the cells in an items array and wraps that with a container type and a style object.
 * The functions share no state and can be called in any order.
 */
@file:JvmName("Discover2Kt")

package com.dalsatix.wallet.android.data.model

import org.json.JSONArray
import org.json.JSONObject

//title、content、link、linkType、loginInterceptor

fun getTwoCardData(list: List<ModuleSeed>): JSONObject {
    var listJsonArray = JSONArray()


    // Cells keep the order of the input list, and an empty list gives a container with an empty
    // items array.
    for (moduleSeedItem in list) {
        var jsonObject = JSONObject()
        jsonObject.put("chain_title", moduleSeedItem.title)
        jsonObject.put("chain_content", moduleSeedItem.content)
        jsonObject.put("chain_img", moduleSeedItem.img)
        jsonObject.put("chain_link", moduleSeedItem.link)
        jsonObject.put("chain_link_type", moduleSeedItem.linkType)
        // With org.json, putting a null value removes the key, so a null seed field leaves that
        // key out of the cell.
        jsonObject.put("chain_loginInterceptor", moduleSeedItem.loginInterceptor)
        jsonObject.put("type", "chain_cell_discover_two")

        listJsonArray.put(jsonObject)
    }

    var items: JSONObject = JSONObject()
    items.put("items", listJsonArray)
    items.put("type", "container-twoColumn")

    var style: JSONObject = JSONObject()
    style.put("bgColor", "#FFFFFF")
    // The padding is stored as one string of four numbers, not as a JSON array.
    style.put("padding", "[0,16,22,16]")
    // Only the two-column container sets a horizontal gap.
    style.put("hGap", "10")

    items.put("style", style)

    return items


}


/**
 * Matches getTwoCardData except for the cell and container type names, the smaller padding and the
 * missing hGap.
 */
fun getFiveCardData(list: List<ModuleSeed>): JSONObject {
    var listJsonArray = JSONArray()

    for (moduleSeedItem in list) {
        var jsonObject = JSONObject()
        jsonObject.put("chain_title", moduleSeedItem.title)
        jsonObject.put("chain_content", moduleSeedItem.content)
        jsonObject.put("chain_img", moduleSeedItem.img)
        jsonObject.put("chain_link", moduleSeedItem.link)
        jsonObject.put("chain_link_type", moduleSeedItem.linkType)
        jsonObject.put("chain_loginInterceptor", moduleSeedItem.loginInterceptor)
        jsonObject.put("type", "chain_cell_discover_five")
        listJsonArray.put(jsonObject)
    }

    var items: JSONObject = JSONObject()
    items.put("items", listJsonArray)
    items.put("type", "container-fiveColumn")

    var style: JSONObject = JSONObject()
    style.put("bgColor", "#FFFFFF")
    style.put("padding", "[0,10,10,10]")
    items.put("style", style)

    return items
}


fun getDeviderCard(): JSONObject {
    var item = JSONObject()
    item.put("type", "1")

    var jsonArray = JSONArray()
    var itemObj = JSONObject()
    itemObj.put("type", "chain_cell_discover_divider")
    var styleObject = JSONObject()
    // Height is an integer here, while the container styles use strings.
    styleObject.put("height", 1)
    styleObject.put("margin", "[16,0,0,0]")

    itemObj.put("style", styleObject)
    jsonArray.put(itemObj)

    item.put("items", jsonArray)

    var styleDevider = JSONObject()
    styleDevider.put("column", 1)

    item.put("style", styleDevider)

    return item
}

/*
 * Holds four optional seed lists for the discover screen and turns them into a JSON array of
 * one-column layout cards. toTangramArray goes through the sections in a fixed order: hot DAPPs,
 * blockchain knowledge, then tools. For each non-null list it appends a title card, a content card
 * from getConstructedCardData and, except after tools, a divider card. Every card has type "1", a
 * style with column 1 and an items array, and content items carry each seed's fields under chain_
 * prefixed keys.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

data class DataDiscover(
    @JsonProperty("DAPPS")
    var grids: List<BaseSeed>?,

    @JsonProperty("BCHAININTRO")
    var knowledges: List<BaseSeed>?,

    @JsonProperty("CLOSE")
    var linear: List<BaseSeed>?,

    @JsonProperty("TOOL")
    var list: List<BaseSeed>?
) : Serializable {

    /**
     * A null list adds no cards for its section, but an empty list still adds its title, a content
     * card with an empty items array and, outside tools, a divider.
     */
    fun toTangramArray(): JSONArray {
        val tangramArray = JSONArray()
        //热门DAPP
        grids?.let {
            tangramArray.put(
                getTitleCardData(
                    CtxUtil.instance.getString2(
                        R.string.discover_title_hotDAPP
                    )
                )
            )
            // DAPP entries use the seed cell and the grids style branch, which gives each item a
            // screen-width-based height and a margin.
            tangramArray.put(getConstructedCardData(it, "chain_cell_discover_seed", "grids").apply {
                put("type", "1")
                put("style", JSONObject().apply {
                    put("column", 1)
                })
            })
            tangramArray.put(getDeviderCard())
        }
        //区块链知识
        knowledges?.let {
            tangramArray.put(
                getTitleCardData(
                    CtxUtil.instance.getString2(
                        R.string.discover_title_knowledge
                    )
                )
            )
            // Knowledge entries reuse the seed cell and grids styling, so they are laid out the
            // same way as the DAPP rows.
            tangramArray.put(getConstructedCardData(it, "chain_cell_discover_seed", "grids").apply {
                put("type", "1")
                put("style", JSONObject().apply {
                    put("column", 1)
                })
            })
            tangramArray.put(getDeviderCard())
        }
        //实用工具
        list?.let {
            tangramArray.put(
                getTitleCardData(
                    CtxUtil.instance.getString2(
                        R.string.discover_title_tools
                    )
                )
            )
            // Tools pass "list", which falls to the else branch and leaves each item's style
            // empty; no divider follows this last section.
            tangramArray.put(getConstructedCardData(it, "chain_cell_discover_tool", "list").apply {
                put("type", "1")
                put("style", JSONObject().apply {
                    put("column", 1)
                })
            })
        }
        return tangramArray
    }

    /**
     * Maps each seed to one item object and wraps them all in a card; liteType only picks the
     * per-item style, and unknown values leave that style empty.
     */
    private fun getConstructedCardData(
        list: List<BaseSeed>,
        itemType: String,
        liteType: String
    ): JSONObject {
        val jsonItems = JSONArray()
        list.forEachIndexed { i, it ->
            jsonItems.put(JSONObject().apply {
                put("chain_id", it.id)
                put("chain_title", it.title)
                put("chain_content", it.content)
                put("chain_img", it.img)
                put("chain_link", it.link)
                put(
                    "chain_link_type",
                    it.linkType
                )
                put("type", itemType)
                put("style", JSONObject().apply {
                    when (liteType) {
                        "grids" -> {
                            // Height grows with screen width, for example a width of 360 gives
                            // (360 - 32) * 0.375 + 60 = 183.
                            put(
                                "height",
                                (ViewUtil.instance.screenWidth(ViewUtil.instance.context) - 32f) * 0.375 + 60
                            )
                            put("margin", "[0,16,16,16]")
                        }

                        "linear" -> {
                            // The margin depends on the item's position; i == 0 is tested first,
                            // so in a one-item list that item gets the first-item margin, not the
                            // last-item one.
                            put(
                                "margin", if (i == 0) {
                                    "[0,0,0,16]"
                                } else if (i == list.size - 1) {
                                    "[0,16,0,8]"
                                } else {
                                    "[0,0,0,8]"
                                }
                            )
                        }

                        else -> {}
                    }
                })
            })
        }
        return JSONObject().apply {
            put("items", jsonItems)
        }
    }

    /**
     * Puts a single title item into a card with the same one-column shape as the content cards, so
     * headings sit in the same array.
     */
    private fun getTitleCardData(title: String): JSONObject {
        return JSONObject().apply {
            put("items", JSONArray().apply {
                put(JSONObject().apply {
                    put("chain_title", title)
                    put("type", "chain_cell_discover_title")
                })
            })
            put("type", "1")
            put("style", JSONObject().apply {
                put("column", 1)
            })
        }
    }

    /**
     * Builds a new object on each call, so the divider cards in the array never share a JSON
     * instance.
     */
    private fun getDeviderCard(): JSONObject {
        return JSONObject().apply {
            put("type", "1")
            put("items", JSONArray().apply {
                put(JSONObject().apply {
                    put("type", "chain_cell_discover_divider")
                    put("style", JSONObject().apply {
                        put("height", 6)
                        put("margin", "[16,0,0,0]")
                    })
                })
            })
            put("style", JSONObject().apply {
                put("column", 1)
            })
        }
    }
}

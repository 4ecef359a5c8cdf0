/*
 * Turns a list of discover modules into a flat JSON array of card descriptors, with one card group
 * per module, each keyed by a "type" string. toTangramArray walks the modules in order and
 * dispatches on moduleType. Type "1" yields a banner carousel card. Types "2" to "4" yield a title
 * card followed by a content card, and type "5" yields an optional title card followed by a
 * one-column grid card. Types "2", "3" and "5" also append a divider card. Each private builder
 * maps ModuleSeed fields onto "chain_"-prefixed keys and wraps them under "items" with a container
 * type and style.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.util.ViewUtil
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONObject

/**
 * modules is nullable, but toTangramArray dereferences it with !!, so it must be set before
 * conversion or a NullPointerException is thrown.
 */
data class DataDiscoverV2(
    @JsonProperty(value = "modules")
    var modules: MutableList<Modules>?,

    ) : Serializable {
    /**
     * The position of each card in the returned array is its display order, so modules and the
     * cards within each module keep their input sequence.
     */
    fun toTangramArray(): JSONArray {
        val jsonArray = JSONArray()
        // An empty module list returns an empty array without entering the loop.
        if (modules!!.isNotEmpty()) {
            for (module in modules!!) {
                // moduleType is matched as a string, and any value other than "1" to "5" adds no
                // cards. For example, a type "2" module appends three entries: a title, two-column
                // content and a divider.
                when (module.moduleType) {

                    "1"-> {
                        //  向logic推送banner数据
                        jsonArray.put(getBannerCardData(module.list!!))
                    }
                    "2"-> {
                        //  底部双列卡片数据类型
                        var jsonObject = getTitleCardData(module.moduleName)
                        jsonArray.put(jsonObject)
                        // The jsonObject variable is reused: the title card is already in the
                        // array, so reassigning it does not affect that entry.
                        jsonObject = getTwoCardData(module.list!!)
                        jsonArray.put(jsonObject)
                        jsonArray.put(getDeviderCard())
                    }
                    "3"-> {
                        //  底部五列卡片数据类型
                        var jsonObject = getTitleCardData(module.moduleName)
                        jsonArray.put(jsonObject)
                        jsonObject = getFiveCardData(module.list!!)
                        jsonArray.put(jsonObject)
                        jsonArray.put(getDeviderCard())
                    }
                    "4"-> {
                        //  工具模块
                        var jsonObject = getTitleCardData(module.moduleName)
                        jsonArray.put(jsonObject)
                        jsonObject = getToolCardData(module.list!!)
                        jsonArray.put(jsonObject)
                    }
                    "5"->{
                        // 活动模块
                        var jsonObject : JSONObject?
                        if(module.moduleName!=""){
                            // The title card is skipped only when moduleName equals the empty
                            // string, so a null name still produces a title card.
                            jsonObject = getTitleCardData(module.moduleName)
                            jsonArray.put(jsonObject)
                        }
                        // Grid items get a computed height per item. The container returned here
                        // has only "items", so its type and one-column style are added just below.
                        jsonObject = getConstructedCardData(module.list!!,"chain_cell_discover_seed","grids")
                        jsonObject.put("type","1")
                        jsonObject.put("style", JSONObject().apply {
                            put("column", 1)
                        })
                        jsonArray.put(jsonObject)
                        jsonArray.put(getDeviderCard())
                    }
                    else -> {
                    }
                }
            }
        }
        return jsonArray
    }

    /**
     * 用于灵活度高的卡片构造
     * @param type-->控制需要用到的子容器类型  styleType-->控制用哪一种样式（一列表？一行表？一行渐变？）
     */
    private fun getConstructedCardData(list:MutableList<ModuleSeed>,type:String,styleType: String):JSONObject{
        // Every item gets the same child type, and its style depends on styleType. "list" and any
        // unmatched styleType leave the style object empty.
        val jsonArray = JSONArray().apply {
            for ((index,bannerData) in list.withIndex() ) {
                val jsonObject = JSONObject().apply {
                    put("chain_id",bannerData.id)
                    put("chain_title",bannerData.title)
                    put("chain_content",bannerData.content)
                    put("chain_img",bannerData.img)
                    put("chain_link", bannerData.link)
                    put("chain_link_type", bannerData.linkType)
                    put("type", type)   //子容器类型
                    put("style", JSONObject().apply {
                        when(styleType){
                            "linear"->{
                                data class LocalPageMargin(
                                    val left : Int,
                                    val top : Int,
                                    val right : Int,
                                    val bottom : Int
                                )
                                var localPageMargin : LocalPageMargin
                                // Margins are [left, top, right, bottom]. For three items, index 0
                                // gets [0,0,0,16], index 1 gets [0,0,0,8] and index 2 gets
                                // [0,16,0,8]. A single item takes the index 0 branch, since that
                                // check comes first.
                                if(index==0){
                                    localPageMargin = LocalPageMargin(0,0,0,16)
                                }
                                else if(index==(list.size)-1){
                                    localPageMargin = LocalPageMargin(0,16,0,8)
                                }
                                else{
                                    localPageMargin = LocalPageMargin(0,0,0,8)
                                }
                                // The margin is written as a bracketed string, not as a JSON
                                // array.
                                put("margin","[${localPageMargin.left},${localPageMargin.top},${localPageMargin.right},${localPageMargin.bottom}]")  //设置间距
                            }
                            "list"->{

                            }
                            "grids"->{
                                // The height is 60 plus 0.375 times (screen width minus 32). For
                                // example, a width of 1080 gives 1048 × 0.375 = 393, so the height
                                // is 453.0, stored as a Double.
                                val widthpx32dp = (ViewUtil.getScreenWidth(ViewUtil.getContext()).toFloat() - 32f).toDouble() //宽度减去32dp
                                val widthAfter10Multiple = (widthpx32dp*0.375)
                                put("height",(60+widthAfter10Multiple))
                                put("margin","[0,16,16,16]")
                            }
                        }
                    })
                }
                put(jsonObject)
            }
        }
        // Only the item list is wrapped here, and the caller attaches container type and style.
        return JSONObject().apply {
            put("items",jsonArray)
        }
    }

    //  单列banner列表数据
    private fun getBannerListData(list:MutableList<ModuleSeed>):JSONObject{
        // This uses the same item mapping as getBannerCardData, including the login interceptor
        // flag, but places the items in a one-column container with padding instead of a carousel.
        val jsonArray = JSONArray().apply {
            for (bannerData in list ) {
                val jsonObject = JSONObject().apply {
                    put("chain_title",bannerData.title)
                    put("chain_content",bannerData.content)
                    put("chain_img",bannerData.img)
                    put("chain_link", bannerData.link)
                    put("chain_link_type", bannerData.linkType)
                    put("chain_loginInterceptor", bannerData.loginInterceptor)
                    put("type", "chain_cell_discover_banner")  //banner type
                }
                put(jsonObject)
            }
        }
        // Padding is a bracketed four-value string, as with the margins above.
        return JSONObject().apply {
            put("items",jsonArray)
            put("type","container-oneColumn")   //一列
            put("style", JSONObject().apply {
                put("bgColor","#FFFFFF")
                put("padding", "[0,16,22,16]")
                put("hGap","10")
            })
        }
    }

    //  向logic推送banner数据
    private fun getBannerCardData(list:MutableList<ModuleSeed>):JSONObject{
        // Each banner item carries link, link type and login interceptor so the cell can handle
        // taps. No id is included here, unlike the constructed cards.
        val jsonArray = JSONArray().apply {
            for (bannerData in list ) {
                val jsonObject = JSONObject().apply {
                    put("chain_title",bannerData.title)
                    put("chain_content",bannerData.content)
                    put("chain_img",bannerData.img)
                    put("chain_link", bannerData.link)
                    put("chain_link_type", bannerData.linkType)
                    put("chain_loginInterceptor", bannerData.loginInterceptor)
                    put("type", "chain_cell_discover_banner")  //banner type
                }
                put(jsonObject)
            }
        }
        return JSONObject().apply {
            put("items",jsonArray)
            put("type","container-banner")
            put("style", JSONObject().apply {
                // With zero or one banner the carousel does not loop, and looping is enabled only
                // from two items upward.
                put("infinite",if(list.size<=1) false else true)  //是否循环轮播
                put("indicatorColor","#0D1A3B")
                put("defaultIndicatorColor","#B6BAC4")
                put("indicatorRadius",3)
                put("indicatorMargin",10)
                put("indicatorGap",3)
                put("autoScroll",5000)  //设置自动滚动，其值为滚动的间隔
                put("itemRatio",2.08)  //设置元素宽/高比例
                put("indicatorGravity",10) //设置指示器位置（居右）
                put("scrollMarginRight" , "center")
                put("hGap",20)
                put("bgColor","#FFFFFF")
                put("padding", "[0,0,10,0]")
            })
        }
    }

    //  配置title数据
    private fun getTitleCardData(title: String?): JSONObject {
        // The title card holds exactly one item. A null title is passed straight to put.
        val jsonArray = JSONArray().apply {
            val jsonObject = JSONObject().apply {
                put("chain_title",title)
                put("type","chain_cell_discover_title")
            }
            put(jsonObject)
        }
        // The container type "1" with one column is the same shape that the type "5" grid card is
        // given.
        return JSONObject().apply {
            put("items",jsonArray)
            put("type","1")
            put("style",JSONObject().apply {
                put("column",1)
            })
        }
    }

    //  配置工具模块卡片
    private fun getToolCardData(list: MutableList<ModuleSeed>): JSONObject {
        // Tool items use the same fields as banner items but a tool cell type.
        val jsonArray = JSONArray().apply {
            for (toolData in list){ //遍历工具搜集的cell
                val jsonObject = JSONObject().apply {
                    put("chain_title",toolData.title)
                    put("chain_content",toolData.content)
                    put("chain_img",toolData.img)
                    put("chain_link",toolData.link)
                    put("chain_link_type", toolData.linkType)
                    put("chain_loginInterceptor", toolData.loginInterceptor)
                    put("type", "chain_cell_discover_tool")
                }
                put(jsonObject)
            }
        }
        // Unlike the other builders, this container sets no style object.
        return JSONObject().apply {
            put("items",jsonArray)
            put("type","container-oneColumn")   //一列
        }
    }



}

/*
 * Holds one advert read from JSON by Jackson and turns its raw string fields into display values:
 * a formatted creation time, a colour and label for the trade side, a status label, an id line and
 * a price unit. Every text or colour getter reads app resources through CtxUtil.instance, so that
 * context holder must be ready before these getters are called. The class is Serializable, so a
 * whole advert can be passed where a java.io.Serializable is expected.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.DateUtil
import com.dalsatix.wallet.android.util.StringUtil
import com.dalsatix.wallet.base.CtxUtil
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class AdvertItem(
    @JsonProperty("id") val id: String, //广告id
    @JsonProperty("tradeType") val tradeType: String,//BUY   SELL
    @JsonProperty("price") val price: String,//单价
    @JsonProperty("advertStatus") val advertStatus: String,//  广告状态 1 进行中 2 交易完成 4交易关闭
    @JsonProperty("dealVolume") val dealVolume: String,//交易数量
    @JsonProperty("volume") val volume: String,//广告数量
    @JsonProperty("payCoin") val payCoin: String? = "",
    @JsonProperty("coin") val coin: String, //币种
    @JsonProperty("ctime") val ctime: String? = ""
): Serializable {
    /**
     * ctime is turned into a Date by DateUtil.parseDateMillis and then formatted with the
     * YYYY_MM_DD_HH_MM_SS_MY3 style; an empty ctime returns an empty string without any parsing.
     */
    fun getTradeDate(): String {
        return if (StringUtil.isNotEmpty(ctime)) {
            DateUtil.DateToString(
                DateUtil.parseDateMillis(ctime),
                DateUtil.DateStyle.YYYY_MM_DD_HH_MM_SS_MY3
            )
        } else {
            ""
        }

    }

    /**
     * Only the exact string "BUY" gets green; "SELL" and any other value, such as "buy" in lower
     * case, fall to red.
     */
    fun getValueColor(): Int {
        return when (tradeType) {
            "BUY" -> CtxUtil.instance.getColor(R.color.base_green)
            else -> {
                CtxUtil.instance.getColor(R.color.base_red)
            }
        }
    }

    /**
     * Status codes are matched as strings; any code other than "1" to "4" shows the same
     * in-progress label as "1".
     */
    fun getAdvertStatusStr(): String {
        return when(advertStatus){
            "1" -> CtxUtil.instance.getString3(R.string.otc_order_status_ing)
            "2" -> CtxUtil.instance.getString3(R.string.otc_order_status_done)
            "3" -> CtxUtil.instance.getString3(R.string.otc_order_status_out)
            "4" -> CtxUtil.instance.getString3(R.string.otc_order_status_close)
            else -> CtxUtil.instance.getString3(R.string.otc_order_status_ing)
        }
    }

    fun getTradeTypeStr(): String {
        return when(tradeType){
            "SELL" -> CtxUtil.instance.getString3(R.string.otc_sell)
            "BUY" -> CtxUtil.instance.getString3(R.string.otc_buy)
            else -> {
                CtxUtil.instance.getString3(R.color.base_red)
            }
        }
    }

    /**
     * The localized label is joined directly to the raw id, so id "123" gives the label text
     * followed by 123 with no separator added here.
     */
    fun getAdvertIdStr(): String {
        return CtxUtil.instance.getString3(R.string.otc_advert_id)+id
    }

    fun getPriceStr(): String {
       return  price
    }

    fun getUnit():String{
        return when(payCoin){
            "CNY" -> CtxUtil.instance.getString3(R.string.otc_yuan)
            else ->  CtxUtil.instance.getString3(R.string.otc_yuan)

        }
    }
}

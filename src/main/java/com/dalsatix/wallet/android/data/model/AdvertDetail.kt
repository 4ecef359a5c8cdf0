/*
 * A Serializable advert model filled from JSON by Jackson. Several JSON keys differ from the
 * Kotlin names: advertId becomes id, dealVolume becomes dealAmount, pubVolume becomes pubAmount,
 * tradingVolume becomes tradingAmount, and payments becomes list. Prices and amounts stay strings.
 * A display date is derived from ctime.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.util.DateUtil
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Java serialization writes every field, so Payment must also be serializable for a non-null list
 * to be written.
 */
data class AdvertDetail(@JsonProperty ("advertId") val id: String,
                        @JsonProperty ("tradeType") val tradeType: String,
                        @JsonProperty ("price") val price: String, // 单价
                        @JsonProperty ("coin") val coin: String,   //币种
                        @JsonProperty ("status") val status: String,
                        @JsonProperty ("dealVolume") val dealAmount: String? = "",    // 已成交数量
                        @JsonProperty ("pubVolume") val pubAmount: String,   // 发布数量
                        @JsonProperty ("tradingVolume") val tradingAmount: String,    // 交易中数量
                        @JsonProperty ("minTrade") val minTrade: String,
                        @JsonProperty ("maxTrade") val maxTrade: String,
                        @JsonProperty ("limitTime") val limitTime: String,
                        @JsonProperty ("remark") val remark: String? = "",
                        @JsonProperty ("payType") val payType: String? = "",
                        @JsonProperty ("payCoin") val payCoin: String,
                        @JsonProperty ("status_text") val statusText: String = "",
                        @JsonProperty ("ctime") val ctime: String? = "",
                        @JsonProperty ("payments") val list: ArrayList<Payment>?// 支付方式
) : Serializable {
    /**
     * Computed again on each read. DateUtil.parseDateMillis parses ctime, and the result is
     * formatted in the YYYY_MM_DD_HH_MM_SS style. What a null or empty ctime yields is left to
     * DateUtil.
     */
    val createdate: String
        get() = DateUtil.DateToString(DateUtil.parseDateMillis(ctime), DateUtil.DateStyle.YYYY_MM_DD_HH_MM_SS)

}

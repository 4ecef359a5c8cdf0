/*
 * A payment order record read from JSON by Jackson, with methods that turn its raw fields into
 * text and colors for display. Each helper looks up colors and strings through CtxUtil.instance,
 * so an app context must be ready before they are called. The getters compute their output on each
 * call from the stored fields and keep nothing between calls.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.DateUtil
import com.dalsatix.wallet.android.util.StringUtil
import com.dalsatix.wallet.base.CtxUtil
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class OrderItem(
    @JsonProperty("orderId") val id: String,//订单ID
    @JsonProperty("tradeType") val tradeType: String,//交易类型 BUY买， SELL 卖
    @JsonProperty("payCoin") val payCoin: String,
    @JsonProperty("tradedNum") val tradedNum: String? = "",//加密货币数量
    @JsonProperty("tradedAmount") val tradedAmount: String,//CNY总量
    @JsonProperty("tradeTypeString") val tradeTypeString: String,//标题
    @JsonProperty("orderStatus") val orderStatus: String,//订单状态
    @JsonProperty("advertId") val advertId: String,//广告ID
    @JsonProperty("coin") val coin: String,
    @JsonProperty("statusStr") val statusStr: String? = "",//订单状态
    @JsonProperty("ctime") val ctime: String? = "",//交易时间，时间戳
) : Serializable {

    //交易时间
    fun getTradeDate(): String {
        // When ctime is missing or empty this returns ""; otherwise ctime is read as a millisecond
        // timestamp and formatted in the chosen date style.
        if (StringUtil.isNotEmpty(ctime)) {
            return DateUtil.formatDate(
                DateUtil.parseDateMillis(ctime),
                DateUtil.DateStyle.YYYY_MM_DD_HH_MM_SS_MY3
            )
        }
        return ""
    }

    //主题色
    fun getValueColor(): Int {
        // Only the exact value "BUY" gets green. "SELL" and any other value, such as "buy", fall
        // through to red.
        return when (tradeType) {
            //买
            "BUY" -> CtxUtil.instance.getColor(R.color.base_green)
            else -> CtxUtil.instance.getColor(R.color.base_red)
        }
    }

    //类型（Buy or Sell）
    fun getTradeTypeStr(): String {
        // Unlike the color, an unknown type gives "" here. So an unknown type shows in red with no
        // label.
        return when (tradeType) {
            //买
            "BUY" -> CtxUtil.instance.getString(R.string.otc_buy)
            "SELL" -> CtxUtil.instance.getString(R.string.otc_sell)
            else -> ""
        }
    }

    //交易数量
    fun getNumStr(): String {
        // The label comes first with no separator, then the amount, a space and the coin, for
        // example label + "0.5" + " USDT".
        return CtxUtil.instance.getString(R.string.otc_traded_num) + "$tradedNum" + " $coin"
    }

    //交易额
    fun getTradedAmountStr(): String {
        // The result is built the same way: label, amount, a space, then the currency unit string.
        return CtxUtil.instance.getString(R.string.otc_traded_amount) + "$tradedAmount" + " ${CtxUtil.instance.getString(R.string.otc_yuan)}"
    }
}

/*
 * Derives fiat totals (price times quantity, two decimals) and coin quantities (amount divided by
 * price, eight decimals) from a listing's numeric strings using BigDecimal. maxTradeSplit caps the
 * tradable total and feeds the minimum, the full-quantity helpers and the coin-to-amount
 * conversion. Unparseable strings throw, except in the two methods that catch.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

data class BuyItem(
    @JsonProperty("id")
    val id: String,

    @JsonProperty("symbol")
    val symbol: String,

    @JsonProperty("price")
    val price: String,

    @JsonProperty("available")
    val available: String,

    @JsonProperty("minTrade")
    val minTrade: String,

    @JsonProperty("maxTrade")
    val maxTrade: String,

    @JsonProperty("icon")
    val icon: String,

    @JsonProperty("remark")
    val remark: String,

    @JsonProperty("limitTime")
    val limitTime: String? = "",

    @JsonProperty("priceType")
    val priceType: String? = "",

    @JsonProperty("refTime")
    val refTime: String? = "",

    @JsonProperty("payTypeList")
    val list: List<PayType>?
) : Serializable {
    /**
     * Truncates and never rounds up: price 6.5 and available 1.234 give 8.021, returned as 8.02.
     */
    fun sellAllPrice() : String{
        return price.toBigDecimal()
            .multiply(this.available.toBigDecimal()).setScale(2, BigDecimal.ROUND_DOWN)
            .toPlainString()
    }

    fun sellAllPrice(num: String) : String{
        // Empty input short-circuits to an empty string; other non-numeric input throws.
        if (num.isEmpty()) return ""
        return price.toBigDecimal()
            .multiply(num.toBigDecimal()).setScale(2, BigDecimal.ROUND_DOWN)
            .toPlainString()
    }

    fun sellAllNum(): String {
        return available.toBigDecimal().setScale(8, BigDecimal.ROUND_DOWN)
            .toPlainString()
    }

    fun sellInputNum(num: String): String {
        if (num.isEmpty()) return ""
        // Division keeps the dividend's scale of 9 and then rounds up to 8: num 10 and price 3
        // give 3.333333333, then 3.33333334.
        return num.toBigDecimal().setScale(9, BigDecimal.ROUND_UP).divide(price.toBigDecimal(),
            RoundingMode.HALF_EVEN
        ).setScale(8, BigDecimal.ROUND_UP)
            .toPlainString()
    }

    fun minTradeSplit(): String{
        val minBuy = minTrade.toBigDecimal()
        val maxBuy = maxTradeSplit().toBigDecimal()

        // When the minimum exceeds the largest allowed total, that maximum replaces it; otherwise
        // minTrade is returned as its original string.
        return if (minBuy > maxBuy) {
            maxBuy.setScale(2, BigDecimal.ROUND_DOWN).toPlainString()
        } else {
            minTrade
        }
    }

    /**
     * 最大价格
     */
    fun maxTradeSplit(): String {
        val total = price.toBigDecimal().multiply(available.toBigDecimal())
        // This local shadows the property and holds the total truncated to two decimals.
        val available = total.setScale(2, BigDecimal.ROUND_DOWN)
        val maxTrade = this.maxTrade.toBigDecimal()
        val priceLimit = if (available > maxTrade) {
            this.maxTrade
        } else {
            // Below maxTrade, the limit is the total less 0.01: price 2 and available 10 give
            // 19.99 when maxTrade is 50.
            total.subtract("0.01".toBigDecimal()).setScale(2, BigDecimal.ROUND_DOWN)
                .toPlainString()
        }
        return priceLimit
    }

    fun isMaxTradeSplit(): Boolean {
        // The initializer reads the property available; unlike maxTradeSplit, this compares the
        // untruncated total.
        val available = price.toBigDecimal().multiply(available.toBigDecimal())
        val maxTrade = this.maxTrade.toBigDecimal()
        return available <= maxTrade
    }

    /**
     * Divides the two-decimal limit by price at scale 8: 19.99 at price 2 gives 9.99500000;
     * maxSplitAll computes the same value.
     */
    fun maxAvailableSplitAll(): String {
        val maxTradeSplit = maxTradeSplit()
        return maxTradeSplit.toBigDecimal().setScale(8, BigDecimal.ROUND_DOWN)
            .divide(price.toBigDecimal(), RoundingMode.HALF_EVEN).toPlainString()
    }

    fun maxSplitAll(): String {
        val maxTradeSplit = maxTradeSplit()
        return maxTradeSplit.toBigDecimal().setScale(8, BigDecimal.ROUND_DOWN)
            .divide(price.toBigDecimal(), RoundingMode.HALF_EVEN).toPlainString()
    }

    fun maxAvailableSplit(num: String): String {
        return try {
            if (num.isEmpty()) {
                ""
            } else {
                num.toBigDecimal().setScale(9, BigDecimal.ROUND_UP).divide(price.toBigDecimal(), RoundingMode.HALF_EVEN).setScale(
                    8, BigDecimal.ROUND_UP)
                .toPlainString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun maxAvailableCoinSplit(num: String): String {
        return try {
            if (num.isEmpty()) {
                ""
            } else {
                // BigDecimal == is equals, which also compares scale, so 9.995 does not match
                // 9.99500000; a match returns the limit directly instead of recomputing it from
                // price.
                if (maxSplitAll().toBigDecimal() == num.toBigDecimal()) {
                    maxTradeSplit()
                } else {
                    // Otherwise the coin amount times price rounds half up to two decimals.
                    num.toBigDecimal().multiply(price.toBigDecimal()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }


}

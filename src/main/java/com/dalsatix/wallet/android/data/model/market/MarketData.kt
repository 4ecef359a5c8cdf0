/*
 * Holds a market snapshot whose ticks get display fields filled in by preproccess. That call must
 * run before any price is shown or sorted. It stamps each tick with the coin tag, a currency and
 * its counterpart, and stores converted USD and CNY prices. The Tick methods then pick among
 * last_usd, last_rmb and the raw last price by those currency names.
 */
package com.dalsatix.wallet.android.data.model.market

import android.graphics.drawable.Drawable
import com.dalsatix.wallet.android.util.ArithUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.base.event.CurrencyUnit
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * 行情数据模型
 * 
 * @property ts 时间戳
 * @property ticks 行情列表
 */
data class MarketData(
    @JsonProperty("ts")
    val ts: String,
    @JsonProperty("ticks")
    val ticks: List<Tick>
) : Serializable {

    /**
     * Set only by preproccess, and null until it runs.
     */
    var coinTag: String? = null

    /**
     * 为每个行情项填充币种标签、计价单位及换算后的价格
     */
    fun preproccess(coinTag: String, currency: String) {
        this.coinTag = coinTag
        // If the name is unknown, unit is null and both currency fields below become empty
        // strings, so the ticks fall back to the raw last price.
        val unit = CurrencyUnit.fromName(currency)
        val currentCurrency = unit?.name
        val currentCurrencySecond = unit?.let { CurrencyUnit.counterpart(it).name }
        if (ticks.isNotEmpty()) {
            ticks.forEach {
                it.cointag = coinTag
                it.currency = currentCurrency ?: ""
                it.currency2 = currentCurrencySecond ?: ""
                // Both conversions use the pair built from coinTag and the tick's symbol. Both are
                // stored whatever currency was chosen, so either can be shown as the first or the
                // second price.
                it.last_usd = CtxUtil.convertValue(it.last, CtxUtil.formatCoinPair(coinTag, it.symbol), CurrencyUnit.USD.name)
                it.last_rmb = CtxUtil.convertValue(it.last, CtxUtil.formatCoinPair(coinTag, it.symbol), CurrencyUnit.CNY.name)
            }
        }
    }
    /**
     * Tick数据类
     * 
     * @property plat 平台
     * @property symbol 交易对符号
     * @property vol 交易量
     * @property last 最新价
     * @property rate 涨跌幅
     */
    data class Tick(
        @JsonProperty("plat")
        val plat: String,
        @JsonProperty("symbol")
        val symbol: String,
        @JsonProperty("vol")
        val vol: Double,
        @JsonProperty("last")
        val last: Double,
        @JsonProperty("rose")
        val rate: Double
    ) : Serializable {
        var cointag: String? = null
        /**
         * These stay 0.0 until preproccess runs, while currency defaults to USD, so an unprocessed
         * tick shows and sorts by a zero price.
         */
        var last_rmb: Double = 0.0
        var last_usd: Double = 0.0
        var currency:String = CurrencyUnit.USD.name
        var currency2:String = CurrencyUnit.CNY.name

        /**
         * 获取涨跌幅颜色
         */
        fun lastColor(): Int = CtxUtil.getChangeColor(rate)

        /**
         * 获取行情背景
         */
        fun marketBg(): Drawable = CtxUtil.getChangeBackground(rate)

        /**
         * 显示涨跌幅
         */
        fun showRate(): String = CtxUtil.formatPercent(rate)

        /**
         * 获取排序用的最新价
         */
        val lastSortKey: Double
            get() = when (currency) {
                // Sorts in the same unit that lastFirst shows: for example, currency CNY sorts by
                // last_rmb, and an empty currency sorts by last.
                CurrencyUnit.USD.name -> last_usd
                CurrencyUnit.CNY.name -> last_rmb
                else -> last
            }

        fun showLast(currency:String): String {
            return when (currency) {
                CurrencyUnit.USD.name -> CtxUtil.formatCurrency(last_usd, currency)
                CurrencyUnit.CNY.name -> CtxUtil.formatCurrency(last_rmb, currency)
                else -> ArithUtil.formatNumber(last)
            }
        }

        fun lastFirst(): String = showLast(currency)

        /**
         * Shows the price in the counterpart currency, formatted by the same rules as lastFirst.
         */
        fun lastSecond(): String = showLast(currency2)
        /**
         * 显示交易量
         */
        fun showVol(): Any = CtxUtil.formatVolume(vol)

        /**
         * 详细信息显示
         */
        fun detailInfo(): String = CtxUtil.formatSymbolVolume(symbol, vol)
    }
}

/*
 * An entry for a custom list, read from JSON with Jackson, which also formats its own display
 * text. The routing predicates and the icon choice all read url_type, while rule picks the wallet
 * title in dappMessage. The wallet balance fields and dappID are mutable and default to empty, so
 * callers set them after construction and before calling getEosCoin or getAssetTotal.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.event.CurrencyUnit
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 自定义列表
 */
data class ItemModel(
        @JsonProperty("img")
        val img: String,
        @JsonProperty("name")
        val name: String,
        @JsonProperty("url_type")
        val url_type: Int,
        @JsonProperty("url")
        val url: String?,
        @JsonProperty("list")
        val rule: HashMap<String, String>?
) : Serializable {

     /**
      * The url_type codes used here are 1 for http, 3 for dapp and 4 for app; isDappApp and
      * isDappRes both accept 2 or 3.
      */
     fun isRouteApp(): Boolean {
          return url_type == 4
     }
     fun isRouteHttp(): Boolean {
          return url_type == 1
    }
    fun isRouteDapp(): Boolean {
        return url_type == 3
    }

        fun isDappApp(): Boolean {
            return url_type == 2 || url_type == 3
        }

    val item_type_route = 1

    var walletType: Int? = 0
    var desc: String? = ""
    @JsonProperty("id")
    var dappID: String? = ""
    var walletUSD: String = ""
    var walletCNY: String = ""
    var walletCoin: String = ""

    fun getEosCoin(): String {
        try {
            // setScale(4) has no rounding mode, so a value with more than four decimals throws, as
            // does an empty or non-numeric string; the catch then returns "". For example, "12345"
            // becomes 12345.0000, which divided by 10000 is "1.2345 EOS".
            val toPlainString = walletCoin.toBigDecimal().setScale(4).divide(BigDecimal("10000"), RoundingMode.HALF_EVEN).toPlainString()
            return "$toPlainString EOS"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Returns the key of the first entry whose value is "1", or "" if the map is null, empty or
     * has no such entry. Because HashMap order is not fixed, the winner is not fixed when several
     * keys hold "1".
     */
    fun isRuleApp(): String {
        var name = ""

        if (rule == null || rule.size == 0) {
            return name
        }
        for (s in rule.entries) {
            val key = s.key
            if (s.value == "1") {
                name = key

                break
            }
        }
        return name
    }

    var addRoute = true

    val dappMessage: String get() {
        // An empty or unknown key falls to else and gets the same local title as "hd".
        val message = CtxUtil.getString2(R.string.discover_create_gener) + when (isRuleApp()) {
            "cloud" -> {
                CtxUtil.getString2(R.string.cloud_wallet_title)
            }
            "hd" -> {
                CtxUtil.getString2(R.string.local_wallet_title)
            }
            "eos" -> {
                CtxUtil.getString2(R.string.eos_wallet_title)
            }
            else -> {
                CtxUtil.getString2(R.string.local_wallet_title)

            }
        }

        return message
    }

    fun isHttpLink(): Boolean {
        return !url.isNullOrEmpty()
    }

    fun toJsonString():String{
        // This uses the app's Gson, not Jackson, so the @JsonProperty names are not applied; for
        // example, rule is written under its field name rather than "list".
        return ChainApp.app.mGson.toJson(this)
    }

    fun getDappRes():Int{
        return when (url_type) {
            2 -> R.mipmap.icon_dapp_local
            3 -> R.mipmap.icon_dapp_eos
            else -> R.mipmap.icon_dapp_type
        }
    }
  // 2 3 2是本地 3是eos
    fun isDappRes():Boolean{
        return when (url_type) {
            2 -> true
            3 -> true
            else -> false
        }
    }

    fun getAssetTotal(hide: Boolean, currencies: String): String {

        // The hide check comes first, so masking wins even when prices are not ready.
        if (hide) {
            return "******"
        }
        if (!ApiUtils.isPriceReady()) {
            return "0.00"
        }
        // Only an exact CNY name selects walletCNY; any other currency string uses walletUSD.
        val assetTotal: String = if (currencies == CurrencyUnit.CNY.name) {
            walletCNY
        } else {
            walletUSD
        }
        if (assetTotal.isNullOrEmpty()) {
            return "0.00"
        }
        return "${if (currencies == CurrencyUnit.CNY.name) "\uffe5 " else "$ "}${assetTotal}"
    }

}

/*
 * Gives app-wide helpers that read resources through the application context, pick market colors
 * and backgrounds by the sign of a number, format percent, currency and volume text, convert
 * amounts with rate tables held by the wallet manager, and build wallet lists for selection
 * screens. The wallet manager, the currency symbol and the volume unit are all resolved once, when
 * the object is first touched, so ChainApp.eosAccount and its application component must already
 * be set up by then. Rate lookups read the manager's current rateConfig on every call.
 */
package com.dalsatix.wallet.android.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.data.model.RouteModel
import com.dalsatix.wallet.android.data.model.Wallets
import com.dalsatix.wallet.android.net.ConvertByJackson
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.event.CurrencyUnit
import java.util.Currency
import java.util.Locale

object CtxUtil {
    @JvmField val instance = this


    /**
     * Taken from the application component during object initialization and kept for the life of
     * the process.
     */
    private var walletManager: WalletManager = ChainApp.eosAccount.getApplicationComponent().walletManager()

    fun context(): Context {
        return ChainApp.eosAccount
    }

    /**
     * Symbol of the currency for Locale.CHINA, in the form the default locale displays it, and
     * used by formatCurrency for CNY.
     */
    val currencySymbol: String = Currency.getInstance(Locale.CHINA).symbol
    /**
     * Read once at initialization, so a later locale change does not update the unit used by
     * formatSymbolVolume.
     */
    private val volumeUnit = getString2(R.string.market_coin_volume_unit)

    fun getString2(id: Int): String {
        return context().getString(id)
    }

    fun getString(id: Int): String = getString2(id)

    fun getString3(id: Int): String = getString2(id)

    fun getFormattedString(id: Int, vararg args: String): String {
        return context().getString(id, *args)
    }

    fun getDrawable(id: Int): Drawable? {
        return ContextCompat.getDrawable(context(), id)
    }


    fun getColor(id: Int): Int {
        return ContextCompat.getColor(context(), id)
    }


    /**
     * Sign decides the color, for example 0.25 gives market_up, -0.25 gives market_down and 0
     * gives market_normal.
     */
    fun <T : Number> getChangeColor(value: T): Int {
        return if (value.toDouble() > 0)
            getColor(R.color.market_up)
        else if (value.toDouble() < 0)
            getColor(R.color.market_down)
        else
            getColor(R.color.market_normal)
    }

    /**
     * Uses the same sign rule as getChangeColor, and the !! throws if a drawable cannot be loaded.
     */
    fun <T : Number> getChangeBackground(value: T): Drawable {
        return if (value.toDouble() > 0)
            getDrawable(R.drawable.bg_market_up_2)!!
        else if (value.toDouble() < 0)
            getDrawable(R.drawable.bg_market_down_2)!!
        else
            getDrawable(R.drawable.bg_market_normal_2)!!
    }

    /**
     * Only positive values get an added "+", for example 1.5 gives "+" followed by
     * keepDecimal(1.5, 2) and "%", while zero and negatives get no prefix.
     */
    fun formatPercent(d: Double, scale: Int = 2): String {
        val prefix = if (d > 0) "+" else ""
        return prefix + ArithUtil.keepDecimal(d, scale) + "%"
    }


    /**
     * Returns the text after the first "/", so "BTC/USDT" gives "USDT", and a pair without "/"
     * comes back whole.
     */
    fun formatCoinPair(coinTag: String, coinPair: String): String {
        return coinPair.substringAfter("/")
    }

    /**
     * Only "USD" and "CNY" are matched; any other currency, a missing rateConfig or a missing list
     * all give null.
     */
    fun getRateMap(currency: String): Map<String, String>? {
        val rateConfig = walletManager.rateConfig
        val rateList = rateConfig?.rateList
        when (currency) {
            CurrencyUnit.USD.name -> rateList?.usdRateList?.let {
                return it
            }
            CurrencyUnit.CNY.name -> rateList?.cnyRateList?.let {
                return it
            }
        }
        return null
    }

    /**
     * Falls back to a rate of 1.0 when the map or the symbol's entry is missing.
     */
    fun getRate(symbol: String, currency: String): Double {
        return ArithUtil.toDouble(getRateMap(currency)?.get(symbol) ?: 1.0)
    }

    /**
     * With that fallback an unknown symbol leaves the value unchanged, while a rate of "3000"
     * turns 2.0 into 6000.0.
     */
    fun convertValue(value: Double, symbol: String, currency: String): Double {
        return value * getRate(symbol, currency)
    }

    /**
     * USD gets "$", CNY gets currencySymbol, and any other currency gets the bare two-decimal
     * number.
     */
    fun formatCurrency(value: Double, currency: String): String {
        var result = ""
        when (currency) {
            CurrencyUnit.USD.name -> result = "$" + ArithUtil.keep2Decimal(value)
            CurrencyUnit.CNY.name -> result = currencySymbol + ArithUtil.keep2Decimal(value)
            else -> result = ArithUtil.keep2Decimal(value)
        }
        return result
    }

    fun getSupportCurrencies(): Array<String> {
        // The stored value is a JSON array of codes, and the default string applies when the key
        // has never been written.
        val currencies = ConvertByJackson.fromJson(
            PrefsUtil.getString(
                "support_currencies",
                "[ \"BTC\", \"ETH\"]"
            ),
            Array<String>::class.java
        )
        // An empty stored array also falls back to BTC and ETH.
        return if (currencies.isEmpty()) {
            arrayOf("BTC", "ETH")
        } else currencies
    }

    /**
     * Exact, case-sensitive matches, with the tag compared in upper case and the pair in lower
     * case.
     */
    fun isUsdt(coinTag: String?, coinPair: String?): Boolean {
        return coinTag == "USDT" || coinPair == "usdt"
    }

    fun isErc20(coinTag: String?): Boolean {
        return coinTag == "erc20"
    }

    fun isEos(coinTag: String?, coinPair: String?): Boolean {
        return coinTag == "EOS" || coinPair == "eos"
    }

    fun isXrp(coinTag: String?, coinPair: String?): Boolean {
        return coinTag == "XRP" || coinPair == "xrp"
    }

    /**
     * Inclusive, so 50.0 with the default threshold returns true.
     */
    fun isAtLeast(value: Double, atLeast: Int = 50): Boolean {
        return value >= atLeast
    }

    fun formatVolume(value: Double): Any {
        // Rounds to the nearest whole number first, so 1234.5 is formatted as 1235.
        return ArithUtil.formatEnNum(Math.round(value))
    }

    fun formatSymbolVolume(symbol: String, value: Double): String {
        return symbol + " " + volumeUnit + " " + formatVolume(value)
    }

    fun getCompanyId(): String {
        val appInfo = ApiUtils.getAppInfo()
        var companyID: String? = null
        if (appInfo != null && appInfo.metaData != null)
            // Bundle.getInt returns 0 for a missing key, so an absent entry gives "0" rather than
            // an empty string.
            companyID = appInfo.metaData.getInt("CHAIN_COMPANY_ID").toString()
        return if (companyID == null || companyID.isEmpty()) {
            ""
        } else {
            companyID
        }
    }

    //是否是定制化版本
    fun isSpecialCompany(): Boolean {
        // True only for the two listed company IDs.
        return "1002" == getCompanyId() || "1074" == getCompanyId()
    }

    fun getWallets(): java.util.ArrayList<Wallets> {
        return walletManager.getWalletList()
    }

    /**
     * The hd entry always comes first and eos last, and cloud is added between them only for
     * ADD_OR_EXP or ADD.
     */
    fun getWalletsByType(walletSelectType: WALLET_SELECT_TYPE): java.util.ArrayList<Wallets> {
        val wallets = java.util.ArrayList<Wallets>()
        wallets.add(Wallets(R.mipmap.icon_balabces_hd_press, R.string.local_wallet_title, "hd", "0.000", true))
        if (walletSelectType == WALLET_SELECT_TYPE.ADD_OR_EXP || walletSelectType == WALLET_SELECT_TYPE.ADD) {
            wallets.add(Wallets(R.mipmap.icon_balabces_cloud_press, R.string.cloud_wallet_title, "cloud", "0.000", true))
        }

        wallets.add(Wallets(R.mipmap.icon_balabces_eos_press, R.string.eos_wallet_title, "eos", "0.000", true))
        return wallets
    }

    fun getWalletsByRoute(routeModel: RouteModel): java.util.ArrayList<Wallets> {
        val wallets = java.util.ArrayList<Wallets>()
        // The order follows the map's iteration order, and entries that are false or have unknown
        // keys are skipped.
        for ((at, value) in routeModel.map) {
            if (value) {
                when (at) {
                    "hd" -> wallets.add(Wallets(R.mipmap.icon_balabces_hd_press, R.string.local_wallet_title, "hd", "0.000", true))
                    "eos" -> wallets.add(Wallets(R.mipmap.icon_balabces_eos_press, R.string.eos_wallet_title, "eos", "0.000", true))
                    "cloud" -> wallets.add(Wallets(R.mipmap.icon_balabces_cloud_press, R.string.cloud_wallet_title, "cloud", "0.000", true))
                }
            }
        }
        return wallets
    }
}

/* Part of the backend stand-in (see Backend.kt): the calls of the app's start and its common settings (api/common, api/system, notices, red dots). */
package backend

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.math.BigDecimal
import java.math.RoundingMode

object StartArea : Area {
    /** The feedback the app sent (api/system/question), oldest first. */
    val feedback = ArrayList<Map<String, String>>()

    override fun register(routes: Routes) {
        routes.post("api/system/question") { call ->
            feedback += mapOf("type" to call.need("question_type"), "content" to call.need("content"), "contact" to call.need("cantact"))
            null
        }
        // the quote currencies of the market tabs, and the pairs traded against each
        routes.get("api/common/currencys") { _ ->
            val quotes = Seed.root["market_quotes"].map { it.asText() }
            mapOf("currencys" to quotes, "symbols" to quotes.flatMap { q ->
                ContentArea.pairs(q).map { (base, _) ->
                    mapOf("syId" to Seed.coin(base)!!["id"].asInt() * 100 + Seed.coin(q)!!["id"].asInt(), "symbol" to "$base/$q",
                        "baseCurrency" to base, "quoteCurrency" to q, "pricePrecision" to Seed.coin(q)!!["decimals"].asInt().coerceAtMost(8),
                        "amountPrecision" to 4, "deleteFlag" to 0, "ctime" to Seed.root["market_since"].asText(), "mtime" to Seed.root["market_since"].asText())
                }
            })
        }
        // each coin's price in USD and CNY, the OTC switch and the help pages
        routes.get("api/common/config_new") { _ ->
            mapOf("rateList" to mapOf("usdRateList" to rates("USD"), "cnyRateList" to rates("CNY")),
                "otcConfig" to Seed.root["otc_config"].asText(), "modules" to emptyList<Any>(),
                "userHelpUrl" to Backend.host + "h5/help.html", "userprotocolUrl" to Backend.host + "h5/agreement.html")
        }
        // the banner strip that each wallet kind's asset page shows
        routes.get("api/news/walletTip") { _ -> mapOf("modules" to Seed.root["wallet_tips"].map { item(it) + ("walletType" to it["walletType"].asInt()) }) }
        // the latest release; it is forced only on a client older than it (the request's version header)
        routes.get("api/system/check_version") { call ->
            val v = latest
            val older = compareVersions(call.header("version") ?: "0", v["version"].asText()) < 0
            mapOf("build" to v["build"].asInt(), "version" to v["version"].asText(), "force" to (older && v["force"].asInt() == 1),
                "title" to v["title"].asText(), "content" to v["content"].asText(), "downloadUrl" to Backend.host + v["file"].asText())
        }
        // the release's APK, as the download site serves it
        routes.get("files/{name}") { call ->
            if ("files/" + call.path["name"] != latest["file"].asText()) throw Fail(-999, "no such file")
            Raw("application/vnd.android.package-archive", "release ${latest["version"].asText()} build ${latest["build"].asInt()}".toByteArray())
        }
        // the total of the wallets whose sessions the request carries (HD token, cloud_token, eos_token); none gives zeros
        routes.post("api/cuser/assetInfo") { call ->
            val hd = call.header("token")?.let { Accounts.hdUser(call) }
            val cloud = call.header("cloud_token")?.let { Accounts.cloudUser(call) }
            val eos = call.header("eos_token")?.let { Accounts.eosAccount(call) }
            val local = hd?.let { u -> HdAssetsArea.focus(u).filterValues { it == 1 }.keys.mapNotNull { Seed.coinById(it) }
                .sumOf { usd(it["symbol"].asText(), Ledger.amount(it["symbol"].asText(), HdAssetsArea.balanceUnits(u, it))) } } ?: BigDecimal.ZERO
            val center = cloud?.balances?.entries?.sumOf { (id, amount) -> Seed.coinById(id)?.let { usd(it["symbol"].asText(), amount) } ?: BigDecimal.ZERO } ?: BigDecimal.ZERO
            val eosUsd = eos?.let { usd("EOS", Ledger.balance("EOS", it.name)) } ?: BigDecimal.ZERO
            val eosUnits = Ledger.units("EOS", eosUsd.divide(BigDecimal(Seed.coin("EOS")!!["usd"].asText()), 4, RoundingMode.DOWN)).toString()
            val total = local + center + eosUsd
            mapOf("totalCNY" to fiat(total, "CNY"), "totalUSD" to fiat(total, "USD"), "totalCNYtoBTC" to btc(total),
                "localCNY" to fiat(local, "CNY"), "localUSD" to fiat(local, "USD"), "localCNYtoBTC" to btc(local),
                "cloudCNY" to fiat(center, "CNY"), "cloudUSD" to fiat(center, "USD"), "cloudCNYtoBTC" to btc(center),
                "eosCNY" to fiat(eosUsd, "CNY"), "eosUSD" to fiat(eosUsd, "USD"), "eosCNYtoEOS" to eosUnits, "eosUSDtoEOS" to eosUnits)
        }
        // the seed's h5 pages (help, agreement and the banners' pages), outside the envelope
        routes.get("h5/{page}") { call ->
            val page = Seed.root["pages"]["h5/" + call.path["page"]] ?: throw Fail(-999, "no such page")
            Raw("text/html", page.asText().toByteArray())
        }
    }

    private fun rates(currency: String) = Seed.coins.associate { it["symbol"].asText() to Seed.price(it, currency).stripTrailingZeros().toPlainString() }

    private fun usd(symbol: String, amount: BigDecimal): BigDecimal =
        Seed.coin(symbol)?.let { amount.multiply(BigDecimal(it["usd"].asText())) } ?: BigDecimal.ZERO

    private fun fiat(usd: BigDecimal, currency: String) = usd.multiply(Seed.rate(currency)).setScale(2, RoundingMode.HALF_UP).toPlainString()

    private fun btc(usd: BigDecimal) = usd.divide(BigDecimal(Seed.coin("BTC")!!["usd"].asText()), 8, RoundingMode.HALF_UP).toPlainString()

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) (x.getOrElse(i) { 0 }).compareTo(y.getOrElse(i) { 0 }).let { if (it != 0) return it }
        return 0
    }

    /** A banner, tip or DApp of the seed as the app's ItemModel: relative urls and images are made absolute on the stand-in. */
    fun item(it: JsonNode): Map<String, Any?> = linkedMapOf("img" to abs(it["img"].asText()), "name" to it["name"].asText(),
        "url_type" to (it["url_type"]?.asInt() ?: 0), "url" to abs(it["url"].asText()), "list" to emptyMap<String, String>())

    fun abs(url: String) = if (url.isEmpty() || url.contains("://")) url else Backend.host + url

    /** The latest release: the seed's, until the stand-in's own call publishes one. */
    private lateinit var latest: JsonNode

    /** The stand-in's own call, as the operators publishing a build would: the next check_version offers it. */
    fun release(build: Int, version: String, force: Boolean) {
        latest = Seed.root["version"].deepCopy<ObjectNode>().put("build", build).put("version", version).put("force", if (force) 1 else 0)
            .put("file", "files/wallet-$version.apk")
    }

    override fun reset() {
        feedback.clear()
        latest = Seed.root["version"]
    }
}

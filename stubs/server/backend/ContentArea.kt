/* Part of the backend stand-in (see Backend.kt): content: market tickers, the discover index and DApp pages, invite codes, messages. */
package backend

import com.fasterxml.jackson.databind.JsonNode
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import javax.imageio.ImageIO

object ContentArea : Area {
    override fun register(routes: Routes) {
        // the seed's pairs against one quote currency, priced from the coins' USD prices
        routes.get("api/market/tickers") { call ->
            val quote = call.need("currency").uppercase()
            if (Seed.root["market_quotes"].none { it.asText() == quote }) throw Fail(-999, "no market in $quote")
            mapOf("ts" to System.currentTimeMillis().toString(), "ticks" to pairs(quote).map { (base, m) ->
                val last = BigDecimal(Seed.coin(base)!!["usd"].asText()).divide(BigDecimal(Seed.coin(quote)!!["usd"].asText()), 8, RoundingMode.HALF_UP)
                mapOf("plat" to m["plat"].asText(), "symbol" to "$base/$quote", "vol" to m["vol"].asDouble(), "last" to last.toDouble(), "rose" to m["rose"].asDouble())
            })
        }
        // the discover page: banners, the recommended DApps and, per category, the regions that hold its DApps
        routes.get("api/found/index") { _ ->
            mapOf("banner" to node(0, "Banner", "banner", Seed.root["banners"].map { StartArea.item(it) }),
                "recommend_dapp" to node(0, Seed.root["recommend_title"].asText(), "recommend", dapps().filter { it["recommend"].asBoolean() }.map { dapp(it) }),
                "type_list" to Seed.root["categories"].map { c ->
                    mapOf("type" to c["name"].asText(), "list" to Seed.root["regions"].filter { r -> dapps(c["name"].asText(), r["id"].asInt()).isNotEmpty() }
                        .map { r -> node(r["id"].asInt(), r["name"].asText(), c["name"].asText(), null) })
                })
        }
        // one category's DApps in a region (0: all), a page at a time; pageIndex counts from 1
        routes.get("api/found/dapp") { call ->
            val all = dapps(call.need("cate"), call.param("regionId", "0").toInt())
            val size = call.param("pageSize", "20").toInt().coerceAtLeast(1)
            val from = (call.param("pageIndex", "1").toInt().coerceAtLeast(1) - 1) * size
            val page = all.drop(from).take(size)
            mapOf("hasNext" to (if (from + page.size < all.size) 1 else 0), "size" to page.size, "total_count" to all.size, "list" to page.map { dapp(it) })
        }
        // the art of the banners, tips and DApps, which can't be had: one solid placeholder each, its colour drawn from its name
        routes.get("img/{name}") { call ->
            val image = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply { color = Color(call.path["name"].hashCode() or 0x404040); fillRect(0, 0, 96, 96); dispose() }
            Raw("image/png", ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
        }
    }

    /** The stand-in's own call, as the operators publishing a banner would: the next discover index shows it after the others. */
    fun publishBanner(name: String, url: String) {
        (Seed.root["banners"] as com.fasterxml.jackson.databind.node.ArrayNode).addObject()
            .put("name", name).put("img", "img/banner${Seed.root["banners"].size()}.png").put("url_type", if (url.contains("://")) 4 else 1).put("url", url)
    }

    /** The seed's market entries traded against the quote currency (a coin is not paired with itself). */
    fun pairs(quote: String): List<Pair<String, JsonNode>> =
        Seed.root["market"].filter { it["symbol"].asText() != quote }.map { it["symbol"].asText() to it }

    private fun dapps() = Seed.root["dapps"].toList()

    /** The DApps of a category (its name or id, or "recommend") in a region (0: every region). */
    private fun dapps(cate: String, region: Int): List<JsonNode> {
        val category = Seed.root["categories"].firstOrNull { it["name"].asText() == cate || it["id"].asText() == cate }
        val chain = Seed.root["regions"].firstOrNull { it["id"].asInt() == region }?.get("chain")?.asText()
        return dapps().filter { if (cate == "recommend") it["recommend"].asBoolean() else it["category"].asText() == category?.get("id")?.asText() }
            .filter { region == 0 || it["chain"].asText() == chain }
    }

    private fun node(id: Int, name: String, type: String, list: List<Any>?) = mapOf("region_id" to id, "region_name" to name, "type" to type, "list" to list)

    /** A DApp as the app's ItemModel: url_type 2 an Ethereum DApp, 3 an EOS DApp, 1 a web page; list names the wallet it needs. */
    private fun dapp(it: JsonNode): Map<String, Any?> {
        val chain = it["chain"].asText()
        return StartArea.item(it) + mapOf("url_type" to when (chain) { "ETH" -> 2; "EOS" -> 3; else -> 1 }, "id" to it["id"].asText(),
            "desc" to it["desc"].asText(), "list" to when (chain) { "ETH" -> mapOf("hd" to "1"); "EOS" -> mapOf("eos" to "1"); else -> emptyMap() })
    }
}

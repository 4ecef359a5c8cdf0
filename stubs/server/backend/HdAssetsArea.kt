/* Part of the backend stand-in (see Backend.kt): the HD wallet's coins and balances (focus_coins, get_coins_balance, coin management and search). */
package backend

import com.fasterxml.jackson.databind.JsonNode
import java.math.BigDecimal
import java.math.RoundingMode

object HdAssetsArea : Area {
    /** Each HD user's coin list, in the user's order, with whether the asset page shows the coin (is_focus). */
    private val lists = HashMap<String, LinkedHashMap<String, Int>>()

    override fun reset() = lists.clear()

    override fun register(routes: Routes) {
        routes.get("api/user/focus_coins") { call ->
            val user = Accounts.hdUser(call)
            val coins = coinsOf(user).map { coinJson(user, it, false) }
            val profit = listOf("CNY", "USD").associateWith { cur -> coinsOf(user).fold(BigDecimal.ZERO) { s, c -> s + change(user, c, cur) } }
            linkedMapOf("all_coins" to coins,
                "cny_status" to (profit["CNY"]!!.signum() >= 0), "usd_status" to (profit["USD"]!!.signum() >= 0),
                "surplus_cny" to profit["CNY"]!!.abs().setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "surplus_usd" to profit["USD"]!!.abs().setScale(2, RoundingMode.HALF_UP).toPlainString())
        }
        routes.get("api/balance/get_coins_balance") { call ->
            val user = Accounts.hdUser(call)
            val ids = call.need("ids").split(',')
            mapOf("all_coins" to ids.mapNotNull { Seed.coinById(it) }.map { coinJson(user, it, true) })
        }
        routes.post("api/user/sort_coins") { call ->
            val list = lists(Accounts.hdUser(call))
            val ids = call.need("ids").split(',').filter { it in list }
            val sorted = LinkedHashMap<String, Int>()
            (ids + list.keys).forEach { sorted.putIfAbsent(it, list[it]!!) }
            list.clear(); list.putAll(sorted)
            null
        }
        routes.post("api/user/add_focus") { call ->
            val list = lists(Accounts.hdUser(call))
            val id = call.need("id")
            if (id !in list) throw Fail(-999, "coin not added")
            list[id] = if (call.need("flag") == "1") 1 else 0
            null
        }
        routes.post("api/user/add_coin") { call ->
            val list = lists(Accounts.hdUser(call))
            val coin = Seed.coinById(call.need("id"))?.takeIf { hdChain(it) } ?: throw Fail(-999, "no such coin")
            if (call.need("flag") == "1") list.putIfAbsent(coin["id"].asText(), 1) else list.remove(coin["id"].asText())
            null
        }
        routes.get("api/user/search_coins") { call ->
            val user = Accounts.hdUser(call)
            val key = call.need("key_word").trim()
            mapOf("all_coins" to Seed.coins.filter { hdChain(it) && (it["symbol"].asText().contains(key, true) || it["name"].asText().contains(key, true)) }
                .map { coinJson(user, it, false) })
        }
        routes.get("api/message/notice") { call ->
            val user = Accounts.hdUser(call)
            val notices = ArrayList<Map<String, String>>()
            if (!user.backedUp) notices += mapOf("content" to "Back up your mnemonic words to keep your assets safe", "type" to "backup", "title" to "Backup")
            Seed.root["hd_notices"]?.forEach { n -> notices += mapOf("content" to n["content"].asText(), "type" to "", "title" to n["title"].asText()) }
            mapOf("noticeInfo" to notices)
        }
    }

    /** The coins an HD wallet holds: BTC, BCH, LTC (USDT on BTC) and ETH, ETC (ERC-20 tokens on ETH). */
    fun hdChain(coin: JsonNode) = coin["chain"].asText() in setOf("BTC", "BCH", "LTC", "ETH", "ETC")

    /** The chain whose key and address hold a coin: USDT's is BTC, a token's ETH. */
    fun chainOf(coin: JsonNode): String = coin["chain"].asText()

    private fun lists(user: HdUser) = lists.getOrPut(user.id) {
        Seed.coins.filter { hdChain(it) && it["hd"]?.asBoolean() == true }.associateTo(LinkedHashMap()) { it["id"].asText() to 1 }
    }

    /** The user's coin ids in order, with whether the asset page shows each (1) or not (0). */
    fun focus(user: HdUser): Map<String, Int> = lists(user)

    private fun coinsOf(user: HdUser) = lists(user).keys.mapNotNull { Seed.coinById(it) }

    /** The coin's balance in its smallest unit over the user's registered addresses of its chain. */
    fun balanceUnits(user: HdUser, coin: JsonNode) = (user.addresses[chainOf(coin)] ?: emptyList<String>())
        .fold(java.math.BigInteger.ZERO) { s, a -> s + Ledger.balanceUnits(coin["symbol"].asText(), a) }

    /** The fiat value the coin's holding gained over the day, from the market's daily change of its price. */
    private fun change(user: HdUser, coin: JsonNode, currency: String): BigDecimal {
        val rose = Seed.root["market"].firstOrNull { it["symbol"].asText() == coin["symbol"].asText() }?.get("rose")?.decimalValue() ?: return BigDecimal.ZERO
        val value = Ledger.amount(coin["symbol"].asText(), balanceUnits(user, coin)).multiply(Seed.price(coin, currency))
        return value.multiply(rose).divide(BigDecimal(100).add(rose), 8, RoundingMode.HALF_UP)
    }

    /** A coin as the app's BalanceCoin reads it; fees of the bitcoin family in the smallest unit, gas prices in gwei. */
    private fun coinJson(user: HdUser, coin: JsonNode, withBalance: Boolean): Map<String, Any?> {
        val id = coin["id"].asText()
        val symbol = coin["symbol"].asText()
        val list = lists(user)
        val units = { v: String -> Ledger.units(chainOf(coin), BigDecimal(v)).toString() }
        return linkedMapOf(
            "id" to id, "symbol" to symbol, "name" to coin["name"].asText(), "decimals" to coin["decimals"].asInt(),
            "type" to when { coin.has("contract_address") -> "erc20"; symbol == "USDT" -> "usdt"; else -> "coin" },
            "contract_address" to coin["contract_address"]?.asText(), "prefix" to coin["prefix"].asText(), "icon" to null,
            "balance" to if (withBalance) balanceUnits(user, coin).toString() else null,
            "is_focus" to (list[id] ?: 0), "is_add" to if (id in list) 1 else 0, "sort" to list.keys.indexOf(id).toString(),
            "description" to coin["name"].asText(),
            "gas" to coin["gas"]?.asText(), "min_gasprice" to coin["min_gasprice"]?.asText(), "max_gasprice" to coin["max_gasprice"]?.asText(),
            "min_fee" to coin["min_fee"]?.asText()?.let(units), "max_fee" to coin["max_fee"]?.asText()?.let(units),
            "cny_rate" to Seed.price(coin, "CNY").toPlainString(), "usd_rate" to Seed.price(coin, "USD").toPlainString(),
        )
    }
}

/* Part of the backend stand-in (see Backend.kt): the seed data file, read anew at each start. */
package backend

import com.fasterxml.jackson.databind.JsonNode
import java.math.BigDecimal

object Seed {
    lateinit var root: JsonNode
        private set

    fun reload() {
        root = Backend.json.readTree(Seed::class.java.getResourceAsStream("/backend/seed.json"))
    }

    val coins: List<JsonNode> get() = root["coins"].toList()
    fun coin(symbol: String): JsonNode? = coins.firstOrNull { it["symbol"].asText().equals(symbol, true) }
    fun coinById(id: String): JsonNode? = coins.firstOrNull { it["id"].asText() == id }

    /** One unit of the currency in USD ("USD" or "CNY"). */
    fun rate(currency: String): BigDecimal = BigDecimal(root["rates"][currency.uppercase()]?.asText() ?: "1")

    /** A coin's price in the currency. */
    fun price(coin: JsonNode, currency: String): BigDecimal = BigDecimal(coin["usd"].asText()).multiply(rate(currency))
}

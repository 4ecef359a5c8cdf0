/* Part of the backend stand-in (see Backend.kt): the DApp open platform (R.string.api_dapp): oauth2/authorize, user/check_user, order/payinfo. */
package backend

import java.math.BigDecimal
import java.net.URLDecoder

/**
 * The platform on which DApps (seed dapp_apps) let the wallet's users sign in and pay. The wallet asks for a code
 * for its signed-in HD user; the DApp's own server changes the code for an access token and makes its orders (the
 * stand-in's own calls exchange and order, which the app never makes); the wallet checks an order before paying and
 * reports the payment's transaction after. A DApp's redirects have the forms the wallet adds to: the login's
 * ("redirect", which authorize checks) a query, to which the wallet adds "&code=..."; the payment's ("pay_redirect",
 * which the DApp's payment links carry) none, to which it adds "?tx_id=...". The DApps' pages (seed dapp_pages,
 * {host} standing for the stand-in's address) are served at dapp/pages/<name>.
 */
object DappArea : Area {
    /** A token's life, as the platform gives it; expire() ends one early as the passing of that time would. */
    private const val TOKEN_LIFE = 2 * 3600 * 1000L

    class Grant(val app: String, val user: String, var token: String = "", var expires: Long = 0)
    class Order(val id: String, val app: String, val symbol: String, val amount: BigDecimal, val address: String) {
        var txid = ""
        var fee = ""
    }

    /** code or token -> grant */
    val grants = HashMap<String, Grant>()
    val orders = LinkedHashMap<String, Order>()

    override fun reset() {
        grants.clear(); orders.clear()
    }

    private fun app(id: String) = Seed.root["dapp_apps"].firstOrNull { it["appid"].asText() == id }

    override fun register(routes: Routes) {
        routes.get("dapp/oauth2/authorize") { call ->
            val user = Accounts.hdUser(call)
            val app = app(call.need("appid")) ?: throw Fail(-999, "unknown appid")
            val redirect = decode(call.need("redirect_uri"))
            if (!redirect.startsWith(Backend.host + app["redirect"].asText())) throw Fail(-999, "redirect_uri mismatch")
            if (call.param("response_type", "code") != "code") throw Fail(-999, "unsupported response_type")
            val code = Accounts.hex(8)
            grants[code] = Grant(app["appid"].asText(), user.id)
            mapOf("code" to code, "redirect_uri" to redirect)
        }
        routes.post("dapp/user/check_user") { call ->
            val order = order(call)
            if (order.txid.isNotEmpty()) throw Fail(-999, "order already paid")
            null
        }
        routes.post("dapp/order/payinfo") { call ->
            val order = order(call)
            val txid = call.need("txid")
            val tx = Ledger.transfers.firstOrNull { it.txid == txid } ?: throw Fail(-999, "no such transaction")
            if (!tx.to.equals(order.address, true) || tx.coin != order.symbol || tx.amount != Ledger.units(order.symbol, order.amount))
                throw Fail(-999, "the transaction does not pay the order")
            order.txid = txid
            order.fee = call.param("fee", "")
            mapOf("order_id" to order.id, "tx_id" to txid)
        }
        routes.get("dapp/pages/{page}") { call ->
            val page = Seed.root["dapp_pages"][call.path["page"]] ?: throw Fail(-999, "no such page")
            Raw("text/html", page.asText().replace("{host}", Backend.host).toByteArray())
        }
    }

    /** The order a call names, for the user and the DApp of its live access token. */
    private fun order(call: Call): Order {
        val grant = grants[call.need("access_token")]?.takeIf { it.token.isNotEmpty() } ?: throw Fail(-999, "invalid access_token")
        if (System.currentTimeMillis() > grant.expires) throw Fail(100007, "access_token expired")
        if (call.need("uid") != grant.user) throw Fail(-999, "uid mismatch")
        val order = orders[call.need("order_id")]?.takeIf { it.app == grant.app } ?: throw Fail(-999, "no such order")
        if (!call.need("symbol").equals(order.symbol, true) || call.need("amount").toBigDecimal().compareTo(order.amount) != 0
            || !call.need("address").equals(order.address, true)) throw Fail(-999, "order mismatch")
        return order
    }

    private fun decode(s: String) = if (s.contains("%")) URLDecoder.decode(s, "UTF-8") else s

    /** The DApp server's own call: changes a code once for an access token; gives (access_token, uid). */
    fun exchange(code: String): Pair<String, String> {
        val grant = grants.remove(code) ?: throw Fail(-999, "invalid code")
        grant.token = Accounts.newToken()
        grant.expires = System.currentTimeMillis() + TOKEN_LIFE
        grants[grant.token] = grant
        return grant.token to grant.user
    }

    /** The DApp server's own call: an order to be paid to the DApp's address in the symbol; gives its id. */
    fun order(appid: String, symbol: String, amount: BigDecimal): String {
        val id = "o" + (orders.size + 1)
        orders[id] = Order(id, appid, symbol.uppercase(), amount, app(appid)!!["address"].asText())
        return id
    }

    /** Ends a token's life, as the passing of TOKEN_LIFE does. */
    fun expire(token: String) { grants[token]?.expires = 0 }
}

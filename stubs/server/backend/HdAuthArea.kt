/* Part of the backend stand-in (see Backend.kt): the HD wallet's sign-in (nonce, token), address registration and backup flag. */
package backend

import org.bitcoinj.core.ECKey
import org.bitcoinj.crypto.DeterministicKey
import org.bitcoinj.params.MainNetParams

object HdAuthArea : Area {
    /** The nonce each xpub was last given, to be signed by the wallet's master key. */
    private val nonces = HashMap<String, String>()
    /** Push client ids bound per HD user id (api/user/alias, flag 1 binds). */
    val aliases = HashMap<String, String>()

    /** Set by refuseRegistrations: the address service is down and answers each address as not registered (status 0). */
    private var refusing = false

    override fun reset() {
        nonces.clear(); aliases.clear(); refusing = false
    }

    /** The stand-in's own call, as an outage of the backend's address service: registrations are refused. */
    fun refuseRegistrations() { refusing = true }

    override fun register(routes: Routes) {
        routes.get("api/auth/login/nonce") { call ->
            val xpub = call.need("xpub")
            if (call.need("type") !in setOf("create", "restore")) throw Fail(-999, "bad type")
            master(xpub)
            val nonce = "login:" + Accounts.hex(16)
            nonces[xpub] = nonce
            mapOf("nonce" to nonce)
        }
        routes.post("api/auth/login/token") { call ->
            val xpub = call.need("xpub")
            val nonce = nonces[xpub] ?: throw Fail(-999, "no nonce for this xpub")
            try {
                ECKey.fromPublicOnly(master(xpub).pubKeyPoint).verifyMessage(nonce, call.need("signature"))
            } catch (e: java.security.SignatureException) {
                throw Fail(-999, "signature does not match")
            }
            nonces.remove(xpub)
            val user = Accounts.hd.firstOrNull { it.xpub == xpub }
                ?: HdUser((Accounts.hd.size + 1001).toString(), xpub).also { Accounts.hd += it }
            user.token = Accounts.newToken()
            mapOf("token" to user.token, "user_id" to user.id)
        }
        routes.post("api/address/register") { call ->
            val user = Accounts.hdUser(call)
            val sent = Backend.json.readTree(call.need("address"))["addresses"] ?: throw Fail(-999, "missing addresses")
            val answer = sent.map { a ->
                val symbol = a["symbol"].asText().uppercase()
                val address = a["address"].asText()
                if (symbol.isEmpty() || address.isEmpty()) throw Fail(-999, "bad address")
                if (!refusing) user.addresses.getOrPut(symbol) { ArrayList() }.let { if (address !in it) it += address }
                mapOf("symbol" to a["symbol"].asText(), "address" to address, "status" to if (refusing) "0" else "1")
            }
            mapOf("addresses" to answer)
        }
        routes.post("api/user/set_backup") { call ->
            Accounts.hdUser(call).backedUp = true
            null
        }
        routes.post("api/user/alias") { call ->
            val user = Accounts.hdUser(call)
            if (call.param("flag") == "1") aliases[user.id] = call.need("cid") else aliases.remove(user.id)
            null
        }
    }

    /** The master public key of an xpub; one that doesn't parse is refused. */
    private fun master(xpub: String): DeterministicKey = try {
        DeterministicKey.deserializeB58(xpub, MainNetParams.get())
    } catch (e: Exception) {
        throw Fail(-999, "bad xpub")
    }
}

/* Part of the backend stand-in (see Backend.kt): the users and sessions of the three wallet kinds. */
package backend

import java.math.BigDecimal
import java.security.SecureRandom

/** An HD wallet's user, known by its xpub; its addresses per coin symbol as the app registered them. */
class HdUser(val id: String, val xpub: String) {
    var token = ""
    val addresses = LinkedHashMap<String, MutableList<String>>()
    var backedUp = false
}

/** A cloud (custodial) account, known by its phone; balances per coin id. */
class CloudUser(val id: String, val country: String, val mobile: String) {
    var token = ""
    var capitalPassword = ""
    /** 0 none, 2 in review, 1 passed, 3 refused, as the app's gates read it */
    var kycLevel = 0
    val balances = HashMap<String, BigDecimal>()
    /** "1" a user, "2" an OTC merchant (set only by OtcArea.makeMerchant) */
    var userType = "1"
}

/** An EOS account on the stand-in's chain, with the public key that signs for it. */
class EosAccount(val name: String, val publicKey: String) {
    var token = ""
}

object Accounts {
    private val random = SecureRandom()
    val hd = ArrayList<HdUser>()
    val cloud = ArrayList<CloudUser>()
    val eos = ArrayList<EosAccount>()
    /** Accounts that the risk control holds (HD user id, cloud user id or EOS account name): see markRisk. */
    val atRisk = HashSet<String>()

    fun reset() {
        hd.clear(); cloud.clear(); eos.clear(); atRisk.clear()
    }

    fun newToken(): String = hex(16)
    fun hex(bytes: Int): String = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** The HD user whose session the request's token header names; an unknown token is refused. */
    fun hdUser(call: Call): HdUser = (call.header("token")?.let { t -> hd.firstOrNull { it.token == t } }
        ?: throw Fail(-998, "invalid token")).also { risk(it.id, 100006) }

    fun cloudUser(call: Call): CloudUser = (call.header("cloud_token")?.let { t -> cloud.firstOrNull { it.token == t } }
        ?: throw Fail(-998, "invalid token")).also { risk(it.id, 100014) }

    fun eosAccount(call: Call): EosAccount = (call.header("eos_token")?.let { t -> eos.firstOrNull { it.token == t } }
        ?: throw Fail(-998, "invalid token")).also { risk(it.name, 100017) }

    /** The stand-in's own call, as the backend's risk control would: that account's requests get the risk code. */
    fun markRisk(id: String) { atRisk += id }

    /** Refuses an account at risk with the code that the app's api object for that wallet kind checks. */
    private fun risk(id: String, code: Int) { if (id in atRisk) throw Fail(code, "account at risk").also { Backend.log("refused $id: at risk") } }
}

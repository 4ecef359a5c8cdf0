/* Part of the backend stand-in (see Backend.kt): the message centre (api/cuser/message_center), made from what happened to the user's wallets and the stand-in's notices. */
package backend

object MessagesArea : Area {
    /** Notices to every user, sent by the stand-in's own call (notice), as the operators would. */
    private val notices = ArrayList<Pair<Long, String>>()
    /** Message ids each session owner has been shown (their status turns to read). */
    private val read = HashMap<String, MutableSet<String>>()

    override fun reset() {
        notices.clear(); read.clear()
    }

    fun notice(text: String) { notices += System.currentTimeMillis() to text }

    override fun register(routes: Routes) {
        routes.any("api/cuser/message_center") { call ->
            val type = call.param("type", "0").toInt()
            val page = call.param("page", "1").toInt().coerceAtLeast(1)
            val size = call.param("pageSize", "20").toInt()
            val owners = ArrayList<Triple<Int, String, Set<String>>>()
            if (call.header("token") != null) Accounts.hdUser(call).let { owners += Triple(1, "hd:" + it.id, it.addresses.values.flatten().toSet()) }
            if (call.header("cloud_token") != null) Accounts.cloudUser(call).let { owners += Triple(2, "cloud:" + it.id, setOf(it.id)) }
            if (call.header("eos_token") != null) Accounts.eosAccount(call).let { owners += Triple(3, "eos:" + it.name, setOf(it.name)) }
            if (owners.isEmpty()) throw Fail(-998, "invalid token")
            val messages = ArrayList<Map<String, Any>>()
            for ((kind, owner, addresses) in owners.filter { type == 0 || it.first == type }) {
                Ledger.transfers.filter { it.to in addresses }.forEach { t ->
                    messages += message("$kind-${t.txid}", owner, kind, "Received ${Ledger.amount(t.coin, t.amount).toPlainString()} ${t.coin}", t.time)
                }
            }
            val who = owners.first().second
            notices.forEachIndexed { i, (time, text) -> messages += message("n$i", who, 0, text, time) }
            messages.sortByDescending { it["ctime"] as String }
            val shown = messages.drop((page - 1) * size).take(size)
            read.getOrPut(who) { HashSet() } += shown.map { it["id"] as String }
            mapOf("min_id" to 0, "count" to messages.size, "list" to shown)
        }
    }

    private fun message(id: String, owner: String, kind: Int, text: String, time: Long) = mapOf(
        "id" to id, "receiveUid" to owner, "messageType" to kind, "messageContent" to text,
        "status" to if (read[owner]?.contains(id) == true) 1 else 0, "ctime" to "%013d".format(time))
}

/* Part of the backend stand-in (see Backend.kt): the address books of the three wallet kinds (api/address, api/caddress, api/eos/addressBook). */
package backend

import org.bitcoinj.core.Base58

/** One entry of a book; for EOS the address is the account name and the label its remarks. */
class BookEntry(val id: String, val symbol: String, val address: String, val label: String, val memo: String = "")

object AddressBookArea : Area {
    /** The entries per owner: "hd:<user id>", "cloud:<user id>", "eos:<account>". */
    val books = HashMap<String, MutableList<BookEntry>>()
    private var lastId = 0

    override fun reset() {
        books.clear(); lastId = 0
    }

    override fun register(routes: Routes) {
        for ((kind, owner) in listOf<Pair<String, (Call) -> String>>(
            "address" to { c -> "hd:" + Accounts.hdUser(c).id }, "caddress" to { c -> "cloud:" + Accounts.cloudUser(c).id })) {
            routes.any("api/$kind/get_user_address") { call ->
                mapOf("address" to book(owner(call)).map {
                    mapOf("address_id" to it.id, "address" to it.address, "label" to it.label, "symbol" to it.symbol)
                })
            }
            routes.any("api/$kind/add_address") { call ->
                val book = book(owner(call))
                val symbol = call.need("symbol")
                val address = call.need("address")
                val coin = Seed.coin(symbol) ?: throw Fail(-999, "unknown coin $symbol")
                if (!valid(coin["chain"].asText(), address)) throw Fail(-999, "invalid $symbol address")
                book += BookEntry((++lastId).toString(), coin["symbol"].asText(), address, call.need("label"))
                null
            }
            routes.any("api/$kind/del_address") { call -> delete(owner(call), call.need("address_id")) }
        }
        routes.any("api/eos/addressBook/query") { call ->
            mapOf("eosAddr" to book("eos:" + Accounts.eosAccount(call).name).map {
                mapOf("id" to it.id, "remarks" to it.label, "memo" to it.memo, "account" to it.address,
                    "iconUrl" to (Seed.coin(it.symbol)?.get("icon")?.asText() ?: ""))
            })
        }
        routes.any("api/eos/addressBook/add") { call ->
            val book = book("eos:" + Accounts.eosAccount(call).name)
            val coin = Seed.coinById(call.need("symbolId")) ?: Seed.coin(call.need("symbolId")) ?: throw Fail(-999, "unknown coin")
            val account = call.need("account")
            if (!valid("EOS", account)) throw Fail(-999, "invalid EOS account")
            book += BookEntry((++lastId).toString(), coin["symbol"].asText(), account, call.need("remarks"), call.param("memo", ""))
            null
        }
        routes.any("api/eos/addressBook/delete") { call ->
            delete("eos:" + Accounts.eosAccount(call).name, call.need("addressBookId"))
        }
    }

    private fun book(owner: String) = books.getOrPut(owner) { ArrayList() }

    private fun delete(owner: String, id: String): Map<String, String> {
        if (!book(owner).removeIf { it.id == id }) throw Fail(-999, "no such address")
        return mapOf("address_id" to id)
    }

    /** An address of the chain: base58check with a one-byte version for BTC/BCH/LTC, 0x and 40 hex digits for
     *  the ETH family, an EOS account name otherwise. */
    fun valid(chain: String, address: String): Boolean = when (chain.uppercase()) {
        "BTC", "BCH", "LTC" -> try { Base58.decodeChecked(address).size == 21 } catch (e: Exception) { false }
        "ETH", "ETC" -> Regex("0x[0-9a-fA-F]{40}").matches(address)
        else -> Regex("[a-z1-5.]{1,12}").matches(address)
    }
}

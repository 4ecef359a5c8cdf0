/* Part of the backend stand-in (see Backend.kt): the cloud account: sign-in by phone, capital password, account centre, assets, history, withdraw, offline payment. */
package backend

import com.fasterxml.jackson.databind.JsonNode
import org.bitcoinj.core.Base58
import org.bitcoinj.core.Sha256Hash
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.SecureRandom

/**
 * Keeps the cloud account's state in memory: SMS codes per phone, a Wallet per user id with its
 * coin list, deposit addresses and history, and the merchants' payment codes, all cleared by
 * reset. Deposits are credited only when sync runs, from the asset, history, withdraw and payment
 * routes, by scanning Ledger.transfers for unseen transfers to the user's addresses. A withdrawal
 * and a merchant payment take effect within the call itself, with no pending or confirming state.
 */
object CloudArea : Area {
    /** How long a drawn SMS code stays good, as a gateway's codes do. */
    const val CODE_LIFE = 5 * 60_000L
    /** The platform's EOS account: deposits to it are told apart by their memo, the user's remark. */
    const val EOS_ACCOUNT = "cloudwallet1"

    private class Code(val code: String, val sent: Long)
    /** One entry of a user's history: kind 1 deposit, 2 withdrawal, 3 payment to a merchant. */
    class Record(val id: String, val coinId: String, val kind: Int, val amount: BigDecimal, val fee: BigDecimal, val address: String,
                 val txHash: String, val time: Long, val remark: String)
    class Merchant(val id: String, val name: String, val symbol: String, val currency: String) {
        /** The payments made to this code: user id, the amount in the currency, the amount in the coin. */
        val payments = ArrayList<Triple<String, BigDecimal, BigDecimal>>()
    }
    private class Wallet {
        /** coin ids in the user's order; focus: the ones the asset page shows */
        val added = ArrayList<String>()
        val focus = HashSet<String>()
        val addresses = HashMap<String, String>()
        val seen = HashSet<String>()
        val records = ArrayList<Record>()
        var inviteCode = ""
        var client = ""
    }

    private val random = SecureRandom()
    private val codes = HashMap<String, Code>()
    private val wallets = HashMap<String, Wallet>()
    val merchants = ArrayList<Merchant>()
    /** Time the stand-in's clock has been moved on by its own call (see elapse). */
    private var shift = 0L

    override fun reset() {
        codes.clear(); wallets.clear(); merchants.clear(); shift = 0
    }

    private fun now() = System.currentTimeMillis() + shift
    private val coins get() = Seed.coins.filter { it["cloud"]?.asBoolean() == true }
    private fun coin(id: String) = Seed.coinById(id)?.takeIf { it["cloud"]?.asBoolean() == true } ?: throw Fail(-999, "no such coin")
    private fun wallet(u: CloudUser) = wallets.getOrPut(u.id) { Wallet() }
    fun balance(u: CloudUser, coinId: String): BigDecimal = u.balances[coinId] ?: BigDecimal.ZERO
    fun records(u: CloudUser): List<Record> = wallet(u).records
    fun user(mobile: String): CloudUser? = Accounts.cloud.firstOrNull { it.mobile == mobile }
    fun address(u: CloudUser, coinId: String): String = wallet(u).addresses[coinId]!!
    fun inviteCode(u: CloudUser): String = wallet(u).inviteCode
    /** The user's coin list in its order, and the coins of it that the asset page shows. */
    fun coinIds(u: CloudUser): List<String> = wallet(u).added
    fun focus(u: CloudUser): Set<String> = wallet(u).focus
    private fun plain(d: BigDecimal) = d.stripTrailingZeros().toPlainString()

    /** The stand-in's own call: the last code that the SMS gateway sent to the phone, read from its log. */
    fun lastCode(mobile: String): String? = synchronized(Backend.log) { Backend.log.toList() }
        .mapNotNull { Regex("SMS to \\S* ?${Regex.escape(mobile)}: verification code (\\d+)").find(it)?.groupValues?.get(1) }.lastOrNull()

    /** The stand-in's own call: its clock moves on, as the time between a code's sending and its use. */
    fun elapse(millis: Long) { shift += millis }

    /**
     * The stand-in's own call, as a merchant's terminal registers a payment code: returns the text of its QR code,
     * which names the wallet company (the app's CHAIN_COMPANY_ID).
     */
    fun merchantCode(name: String, symbol: String, currency: String, companyId: String): String {
        val m = Merchant(Accounts.hex(8), name, symbol.uppercase(), currency.uppercase())
        merchants += m
        return "hicoin-offline-Pay?qrcodeId=${m.id}&companyId=$companyId"
    }

    private fun checkCode(call: Call, consume: Boolean) {
        val mobile = call.need("mobile")
        val code = codes[mobile]
        if (code == null || code.code != call.need("verifycode")) throw Fail(-999, "wrong verification code")
        if (now() - code.sent > CODE_LIFE) throw Fail(-999, "verification code expired")
        if (consume) codes.remove(mobile)
    }

    private fun checkPassword(u: CloudUser, password: String?) {
        if (u.capitalPassword.isEmpty()) throw Fail(-999, "capital password not set")
        if (u.capitalPassword != password) throw Fail(-999, "wrong capital password")
    }

    /** A deposit address per user and coin, of the coin's chain's form; EOS deposits go to the platform's account with a memo. */
    private fun newAddress(c: JsonNode): String = when (c["chain"].asText()) {
        "BTC", "BCH" -> base58Address(0)
        "LTC" -> base58Address(0x30)
        "EOS" -> Accounts.hex(6)
        else -> "0x" + Accounts.hex(20)
    }

    private fun base58Address(version: Int): String {
        // The address is a random version byte and hash with a valid checksum and no key behind
        // it, so nothing sent to it can be spent on a real chain.
        val b = ByteArray(21).also { random.nextBytes(it); it[0] = version.toByte() }
        return Base58.encode(b + Sha256Hash.hashTwice(b).copyOf(4))
    }

    /** Credits the deposits that the ledger shows to the user's addresses since the last look. */
    private fun sync(u: CloudUser) {
        val w = wallet(u)
        for ((coinId, address) in w.addresses) {
            val c = coin(coinId)
            val symbol = c["symbol"].asText()
            val eos = c["chain"].asText() == "EOS"
            for (t in Ledger.transfers) {
                if (t.coin != symbol || t.txid in w.seen || (if (eos) t.to != EOS_ACCOUNT || t.memo != address else t.to != address)) continue
                w.seen += t.txid
                val amount = Ledger.amount(symbol, t.amount)
                u.balances[coinId] = balance(u, coinId) + amount
                w.records += Record(Accounts.hex(8), coinId, 1, amount, BigDecimal.ZERO, t.from, t.txid, t.time, t.memo)
            }
        }
    }

    private fun signIn(call: Call): CloudUser {
        val mobile = call.need("mobile")
        val u = user(mobile) ?: CloudUser(Accounts.hex(8), call.param("country", ""), mobile).also { u ->
            // a new account's invite code is recorded against its inviter (a code that no one was given records nothing)
            call.param("invitecode", "").takeIf { InviteArea.codes.containsValue(it) }?.let { InviteArea.accept(it, u.id) }
            Accounts.cloud += u
            val w = wallet(u)
            coins.forEach { w.addresses[it["id"].asText()] = newAddress(it) }
            // the chains' own coins are on the list from the start; tokens are added through the search
            w.added += coins.filter { it["contract_address"] == null }.map { it["id"].asText() }
            w.focus += w.added
            w.inviteCode = call.param("invitecode", "")
        }
        u.token = Accounts.newToken()
        return u
    }

    private fun coinInfo(u: CloudUser?, c: JsonNode): Map<String, Any?> {
        val id = c["id"].asText()
        val w = u?.let { wallet(it) }
        val eos = c["chain"].asText() == "EOS"
        val symbol = c["symbol"].asText()
        val fee = c["min_fee"]?.asText() ?: if (c["contract_address"] != null) "1" else "0.001"
        return linkedMapOf(
            "id" to id, "symbol" to symbol, "name" to c["name"].asText(), "decimals" to c["decimals"].asInt(),
            "contract_address" to c["contract_address"]?.asText(), "type" to c["chain"].asText(), "icon" to "", "prefix" to c["prefix"].asText(),
            "balance" to plain(u?.let { balance(it, id) } ?: BigDecimal.ZERO),
            "is_focus" to if (w != null && id in w.focus) 1 else 0, "is_add" to if (w != null && id in w.added) 1 else 0,
            "center_addr" to (if (eos) "${EOS_ACCOUNT}_${w?.addresses?.get(id)}" else w?.addresses?.get(id)),
            "eosCenterAccount" to (if (eos) EOS_ACCOUNT else ""), "eosCenterRemark" to (if (eos) w?.addresses?.get(id) else ""),
            "cny_rate" to plain(Seed.price(c, "CNY")), "usd_rate" to plain(Seed.price(c, "USD")),
            "fee" to fee, "min_withdraw" to fee, "withdrawFeeType" to 1, "enableDeposit" to 1, "enableWithdraw" to 1,
            "description" to c["name"].asText(),
        )
    }

    /** The user's total in the currency: the sum of each coin's balance at its price. */
    private fun total(u: CloudUser, currency: String): BigDecimal =
        coins.fold(BigDecimal.ZERO) { s, c -> s + balance(u, c["id"].asText()) * Seed.price(c, currency) }

    private fun trade(r: Record): Map<String, Any?> = linkedMapOf(
        "bus_id" to r.id, "tx_at" to r.time.toString(), "type" to r.kind.toString(),
        "type_str" to when (r.kind) { 1 -> "Deposit"; 2 -> "Withdrawal"; else -> "Payment" },
        "balance" to (if (r.kind == 1) "+" else "-") + plain(r.amount), "status" to if (r.kind == 1) 1 else 0,
    )

    override fun register(routes: Routes) {
        routes.post("api/common/verifycode_code") { call ->
            val mobile = call.need("mobile")
            val code = (100000 + random.nextInt(900000)).toString()
            codes[mobile] = Code(code, now())
            Backend.log("SMS to ${call.param("country", "")} $mobile: verification code $code")
            null
        }
        routes.post("api/cuser/regorlogin_mobile") { call ->
            checkCode(call, true)
            val u = signIn(call)
            // The expiry is a fixed 30 days ahead of now(), which includes any shift made by
            // elapse.
            mapOf("token" to u.token, "expire" to (now() + 30L * 24 * 3600_000).toString())
        }
        // binds the signed-in cloud account to this client (the push id)
        routes.post("api/cuser/alias") { call ->
            val u = Accounts.cloud.firstOrNull { it.token == call.need("cloudToken") } ?: throw Fail(-998, "invalid token")
            wallet(u).client = call.param("cid", "")
            null
        }
        routes.post("api/cuser/checkSMSCode") { call -> checkCode(call, false); null }
        routes.post("api/cuser/reset_pass") { call ->
            val u = Accounts.cloudUser(call)
            if (u.mobile != call.need("mobile")) throw Fail(-999, "not this account's phone")
            val pass = call.need("capitalpass")
            checkCode(call, true)
            u.capitalPassword = pass
            null
        }
        routes.get("api/cuser/getUserCenterlInfo") { call ->
            val u = Accounts.cloudUser(call)
            mapOf("userInfo" to linkedMapOf(
                "id" to u.id, "countryCode" to u.country, "mobileNumber" to u.mobile,
                "capitalPword" to if (u.capitalPassword.isEmpty()) "" else "1",
                "email" to "", "nickname" to (KycArea.records[u.id]?.name ?: ""), "googleAuthenticatorKey" to "", "certificateType" to "",
                "usertype" to u.userType, "inviteCode" to wallet(u).inviteCode,
                "withdrawLevel" to "1", "kycOne" to u.kycLevel, "kycTwo" to 0,
            ))
        }
        routes.any("api/cuser/focus_coins") { call ->
            val u = Accounts.cloudUser(call)
            sync(u)
            val w = wallet(u)
            mapOf("all_coins" to w.added.map { coinInfo(u, coin(it)) },
                "cny_status" to true, "usd_status" to true, "surplus_cny" to plain(total(u, "CNY")), "surplus_usd" to plain(total(u, "USD")))
        }
        routes.any("api/cuser/search_coins") { call ->
            val u = Accounts.cloudUser(call)
            val key = call.param("key_word", "")
            mapOf("all_coins" to coins.filter { it["symbol"].asText().contains(key, true) || it["name"].asText().contains(key, true) }
                .map { coinInfo(u, it) })
        }
        routes.post("api/cuser/sort_coins") { call ->
            val w = wallet(Accounts.cloudUser(call))
            val ids = call.param("ids", "").split(',').filter { it in w.added }
            w.added.removeAll(ids.toSet()); w.added.addAll(0, ids)
            null
        }
        // flag 1: on, 0: off; add_focus shows or hides an added coin on the asset page, add_coin adds it to the list or takes it off
        routes.post("api/cuser/add_focus") { call ->
            val w = wallet(Accounts.cloudUser(call))
            val id = coin(call.need("id"))["id"].asText()
            if (call.param("flag") == "1") { if (id !in w.added) w.added += id; w.focus += id } else w.focus -= id
            null
        }
        routes.post("api/cuser/add_coin") { call ->
            val w = wallet(Accounts.cloudUser(call))
            val id = coin(call.need("id"))["id"].asText()
            // a coin added from the search is shown at once, as the app marks it
            if (call.param("flag") == "1") { if (id !in w.added) { w.added += id; w.focus += id } } else { w.added -= id; w.focus -= id }
            null
        }
        routes.get("api/cmessage/notice") { call ->
            Accounts.cloudUser(call)
            mapOf("noticeInfo" to (Seed.root["cloud_notices"]?.toList() ?: emptyList()))
        }
        routes.post("api/cuser/assetInfo") { call ->
            val out = LinkedHashMap<String, String>()
            val cloud = call.header("cloud_token")?.let { t -> Accounts.cloud.firstOrNull { it.token == t } }?.also { sync(it) }
            val hd = call.header("token")?.let { t -> Accounts.hd.firstOrNull { it.token == t } }
            val eos = call.header("eos_token")?.let { t -> Accounts.eos.firstOrNull { it.token == t } }
            val btc = Seed.coin("BTC")!!
            val eosCoin = Seed.coin("EOS")!!
            for (cur in listOf("CNY", "USD")) {
                val c = cloud?.let { total(it, cur) } ?: BigDecimal.ZERO
                val l = hd?.addresses?.entries?.fold(BigDecimal.ZERO) { s, (sym, list) ->
                    s + list.fold(BigDecimal.ZERO) { a, addr -> a + Ledger.balance(sym, addr) } * (Seed.coin(sym)?.let { Seed.price(it, cur) } ?: BigDecimal.ZERO)
                } ?: BigDecimal.ZERO
                val e = eos?.let { Ledger.balance("EOS", it.name) * Seed.price(eosCoin, cur) } ?: BigDecimal.ZERO
                val scale = { d: BigDecimal -> d.setScale(2, RoundingMode.HALF_UP).toPlainString() }
                out["total$cur"] = scale(c + l + e); out["local$cur"] = scale(l); out["cloud$cur"] = scale(c); out["eos$cur"] = scale(e)
                out["eos${cur}toEOS"] = plain(e.divide(Seed.price(eosCoin, cur), 4, RoundingMode.DOWN))
                if (cur == "CNY") for (k in listOf("total", "local", "cloud"))
                    out["${k}CNYtoBTC"] = plain(BigDecimal(out["${k}CNY"]!!).divide(Seed.price(btc, "CNY"), 8, RoundingMode.DOWN))
            }
            out
        }
        routes.get("api/cuser/tx") { call ->
            val u = Accounts.cloudUser(call)
            sync(u)
            val id = call.need("coinId")
            val c = coin(id)
            // pages count from 1
            val page = maxOf(1, call.param("pageIndex", "1").toInt())
            val size = call.param("pageSize", "20").toInt()
            val list = wallet(u).records.filter { it.coinId == id }.reversed()
            val info = coinInfo(u, c)
            linkedMapOf("index" to page, "limit" to size, "symbol" to c["symbol"].asText(), "coin_name" to c["name"].asText(),
                "balance" to info["balance"], "available" to info["balance"], "frozen" to "0", "icon" to "", "address" to info["center_addr"],
                "USDrate" to info["usd_rate"], "CNYrate" to info["cny_rate"], "min" to info["min_withdraw"], "cost" to info["fee"],
                "list" to list.drop((page - 1) * size).take(size).map { trade(it) })
        }
        routes.get("api/cuser/tx/detail") { call ->
            val u = Accounts.cloudUser(call)
            val r = wallet(u).records.firstOrNull { it.id == call.need("txId") } ?: throw Fail(-999, "no such record")
            val c = coin(r.coinId)
            linkedMapOf("symbol" to c["symbol"].asText(), "coin_name" to c["name"].asText(), "balance" to trade(r)["balance"], "icon" to "",
                "status" to 1, "type" to r.kind, "typeStr" to trade(r)["type_str"], "statusStr" to "Done", "feeSymbol" to c["symbol"].asText(),
                "view_type" to r.kind, "fee" to plain(r.fee), "remark" to r.remark, "tx_hash" to r.txHash, "tx_at" to r.time.toString(),
                "address_list" to listOf(mapOf("label" to (if (r.kind == 1) "From" else "To"), "address" to r.address,
                    "is_add" to (AddressBookArea.books["cloud:${u.id}"]?.any { it.address == r.address } == true).toString())))
        }
        routes.post("api/user/withdraw_coin") { call ->
            val u = Accounts.cloudUser(call)
            sync(u)
            if (u.kycLevel != 1) throw Fail(-999, "identity not verified")
            checkPassword(u, call.param("capital_pword"))
            val coinId = call.need("coin_type")
            val c = coin(coinId)
            val symbol = c["symbol"].asText()
            val amount = BigDecimal(call.need("coin_amount"))
            val fee = BigDecimal(coinInfo(u, c)["fee"] as String)
            if (amount.signum() <= 0) throw Fail(-999, "invalid amount")
            if (BigDecimal(call.param("withdraw_fee", "0")).compareTo(fee) != 0) throw Fail(-999, "wrong fee")
            if (balance(u, coinId) < amount + fee) throw Fail(-999, "insufficient balance")
            val address = call.need("coin_address")
            // The balance is debited and the receiver credited through Ledger.credit in the same
            // call, with no pending or confirming step between them.
            u.balances[coinId] = balance(u, coinId) - amount - fee
            // sent from the user's own cloud address (on EOS, the cloud's account), as the receiver's detail shows it
            val txid = Ledger.credit(symbol, address, amount, if (c["chain"].asText() == "EOS") EOS_ACCOUNT else address(u, coinId))
            // Marking the withdrawal's txid as seen keeps sync from crediting it back as a deposit
            // when the receiving address is one of the user's own.
            wallet(u).seen += txid
            wallet(u).records += Record(Accounts.hex(8), coinId, 2, amount, fee, address, txid, now(), call.param("remark", ""))
            null
        }
        routes.post("api/offlinePayment/getBaseInformation") { call ->
            val u = Accounts.cloudUser(call)
            sync(u)
            val m = merchants.firstOrNull { it.id == call.need("qrcodeId") }
            val c = m?.let { Seed.coin(it.symbol) }
            if (m == null || c == null) mapOf("stats" to "1")
            else linkedMapOf("symbol" to m.symbol, "symbolPrice" to plain(Seed.price(c, m.currency)), "balance" to plain(balance(u, c["id"].asText())),
                "businessName" to m.name, "stats" to "0", "icon" to "", "legalTenderType" to m.currency, "extra" to "")
        }
        routes.post("api/offlinePayment/submitPayment") { call ->
            val u = Accounts.cloudUser(call)
            sync(u)
            val m = merchants.firstOrNull { it.id == call.need("qrcodeId") } ?: throw Fail(-999, "no such payment code")
            checkPassword(u, call.param("payPass"))
            val c = Seed.coin(m.symbol)!!
            val id = c["id"].asText()
            val goods = BigDecimal(call.need("goodamount"))
            val amount = BigDecimal(call.need("amount"))
            if (amount.signum() <= 0 || amount.compareTo(goods.divide(Seed.price(c, m.currency), 8, RoundingMode.HALF_EVEN)) != 0) throw Fail(-999, "amount does not match the price")
            if (balance(u, id) < amount) throw Fail(-999, "insufficient balance")
            u.balances[id] = balance(u, id) - amount
            m.payments += Triple(u.id, goods, amount)
            val r = Record(Accounts.hex(8), id, 3, amount, BigDecimal.ZERO, m.name, "", now(), call.param("extra", ""))
            wallet(u).records += r
            mapOf("jumpURL" to Backend.host + "h5/pay_ok.html?id=${r.id}")
        }
    }
}

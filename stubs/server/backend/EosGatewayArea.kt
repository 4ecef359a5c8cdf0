/* Part of the backend stand-in (see Backend.kt): the EOS gateway (api/eos): activation orders, accounts, transfers, resources, tokens, histories. */
package backend

import com.fasterxml.jackson.databind.JsonNode
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale

/** An activation order: the name and key of the account to open, paid by Alipay or by an activation code. */
class EosOrder(val id: String, val name: String, val publicKey: String) {
    var paid = false
}

/** What the gateway keeps of an account beyond the chain: its backup mark and its token list (added, in order; focused). */
class EosUserState {
    var backedUp = false
    var pushClient = ""
    val added = ArrayList<String>()
    val focused = HashSet<String>()
}

object EosGatewayArea : Area {
    val orders = ArrayList<EosOrder>()
    /** Activation codes that the stand-in issued (see issueCode) and that no order has used yet. */
    val codes = HashSet<String>()
    val users = HashMap<String, EosUserState>()

    private val eos get() = Seed.root["eos"]
    val tokens: List<JsonNode> get() = Seed.root["eos_tokens"].toList()
    fun token(symbol: String): JsonNode? = tokens.firstOrNull { it["symbol"].asText() == symbol }
    private fun tokenById(id: String): JsonNode = tokens.firstOrNull { it["id"].asText() == id } ?: throw Fail(-999, "unknown token $id")
    fun decimals(symbol: String): Int = token(symbol)?.get("decimals")?.asInt() ?: 4

    override fun reset() {
        orders.clear(); codes.clear(); users.clear()
    }

    /** The stand-in's own call, made by a test as the code seller would: a fresh activation code that one order may use. */
    fun issueCode(): String = Accounts.hex(4).uppercase().also { codes += it }

    private fun user(name: String) = users.getOrPut(name) {
        EosUserState().apply { tokens.filter { it["default"]?.asBoolean() == true }.forEach { added += it["id"].asText(); focused += it["id"].asText() } }
    }

    private fun checkName(name: String) {
        if (!name.matches(Regex("^[a-z1-5]{12}$"))) throw Fail(10001, "An account name is 12 characters of a-z and 1-5")
        if (EosNodeArea.account(name) != null) throw Fail(10002, "This account name is already taken")
    }

    override fun register(routes: Routes) {
        routes.post("api/eos/active/accountCheck") { call -> checkName(call.need("eosAccount")); null }

        routes.post("api/eos/active/price") {
            val p = eos["price"]
            linkedMapOf(
                "costPrice" to p["cost"].asText(), "currentPrice" to p["current"].asText(),
                "memory" to "${eos["new_account"]["ram"].asLong() / 1024} KB",
                "cpuMortgage" to "${eos["new_account"]["cpu"].asText()} EOS", "netMortgage" to "${eos["new_account"]["net"].asText()} EOS",
                "inviteInfoUrl" to "", "supportInviteCode" to 0, "supportAlipay" to 1, "isInviteCode" to 1,
            )
        }

        routes.post("api/eos/active/submitOrder") { call ->
            val name = call.need("eosAccount")
            val key = call.need("publicKey")
            checkName(name)
            if (!EosNodeArea.isPublicKey(key)) throw Fail(10003, "Not an EOS public key")
            val order = EosOrder(Accounts.hex(8), name, key)
            call.param("inviteCode")?.takeIf { it.isNotEmpty() }?.let { code ->
                if (!codes.remove(code.uppercase())) throw Fail(10004, "This activation code is not valid")
                order.paid = true
            }
            orders += order
            val notify = URLEncoder.encode(Backend.host + "api/eos/active/alipayNotify", "UTF-8")
            val biz = URLEncoder.encode(Backend.json.writeValueAsString(mapOf("out_trade_no" to order.id,
                "total_amount" to eos["price"]["current"].asText(), "subject" to "EOS account $name")), "UTF-8")
            // The order string built here carries no sign, sign_type, timestamp or version, and
            // names a fixed app_id; a real Alipay app-payment order string must carry a merchant
            // signature and those fields, or the Alipay SDK refuses it.
            linkedMapOf("esToken" to "", "orderID" to order.id, "isPay" to order.paid,
                "orderString" to "app_id=wallet&method=alipay.trade.app.pay&charset=utf-8&notify_url=$notify&biz_content=$biz")
        }

        // Alipay's asynchronous notice to the merchant, which the Alipay stand-in sends when a test has paid.
        routes.post("api/eos/active/alipayNotify") { call ->
            val order = orders.firstOrNull { it.id == call.need("out_trade_no") } ?: throw Fail(-999, "no such order")
            // Alipay's notice reports a paid trade as TRADE_SUCCESS or, for trades that cannot be
            // refunded, TRADE_FINISHED; this stub counts only TRADE_SUCCESS as paid.
            if (call.param("trade_status") == "TRADE_SUCCESS") order.paid = true
            Raw("text/plain", "success".toByteArray())
        }

        routes.post("api/eos/active/query") { call ->
            val order = orders.firstOrNull { it.id == call.need("orderID") } ?: throw Fail(-999, "no such order")
            val account = EosNodeArea.account(order.name)
            val state = when {
                !order.paid -> 0
                account == null -> { EosNodeArea.createAccount(order.name, order.publicKey).token = Accounts.newToken(); 2 }
                account.publicKey == order.publicKey -> 2
                else -> 3
            }
            linkedMapOf("accountState" to state, "eosAccount" to order.name, "eosToken" to if (state == 2) EosNodeArea.account(order.name)!!.token else "")
        }

        routes.post("api/eos/user/import") { call ->
            val key = call.need("publicKey")
            val account = Accounts.eos.firstOrNull { it.publicKey == key } ?: throw Fail(10005, "No EOS account has this key")
            if (account.token.isEmpty()) account.token = Accounts.newToken()
            linkedMapOf("eosToken" to account.token, "eosUser" to info(account))
        }

        routes.post("api/eos/user/query") { call -> info(Accounts.eosAccount(call)) }
        // The push service's client id, bound to the account so that its notices reach the device.
        routes.post("api/eos/user/alias") { call -> user(Accounts.eosAccount(call).name).pushClient = call.param("cid", ""); null }
        routes.post("api/eos/user/renew") { call ->
            val account = Accounts.eosAccount(call)
            if (call.param("backUp") == "1") user(account.name).backedUp = true
            null
        }

        routes.post("api/eos/user/focusCoins") { call ->
            val account = Accounts.eosAccount(call)
            val state = user(account.name)
            val focused = state.added.filter { it in state.focused }.map { tokenById(it) }
            val shown = if (call.param("pageIndex", "1").toInt() > 1) emptyList() else focused
            // the totals are the account's, whatever the page
            val usd = focused.fold(BigDecimal.ZERO) { s, t -> s + value(t, account.name, "USD") }
            val cny = focused.fold(BigDecimal.ZERO) { s, t -> s + value(t, account.name, "CNY") }
            linkedMapOf(
                "eosCNY" to cny.setScale(2, RoundingMode.HALF_UP).toPlainString(), "eosUSD" to usd.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "eosCNYtoEOS" to inEosUnits(cny, "CNY"), "eosUSDtoEOS" to inEosUnits(usd, "USD"),
                "all_coins" to shown.map { balanceCoin(it, account.name, state) },
            )
        }

        routes.get("api/eosmessage/notice") { linkedMapOf("noticeInfo" to eos["notices"]) }

        routes.post("api/eos/transaction/transfer") { call ->
            val from = Accounts.eosAccount(call)
            val to = call.need("toAccount")
            EosNodeArea.account(to) ?: throw Fail(10006, "The account $to does not exist")
            val t = tokenById(call.need("symbolId"))
            val units = call.need("amount").toBigIntegerOrNull()?.takeIf { it.signum() > 0 } ?: throw Fail(10007, "Enter an amount")
            if (units > Ledger.balanceUnits(t["symbol"].asText(), from.name)) throw Fail(10008, "The amount is more than the balance")
            order(t["contract"].asText(), "transfer", from.name, mapOf("from" to from.name, "to" to to,
                "quantity" to EosNodeArea.assetText(units, t["symbol"].asText()), "memo" to call.param("memo", "")))
        }

        routes.post("api/eos/transaction/push") { call ->
            Accounts.eosAccount(call)
            val trxId = EosNodeArea.push(Backend.json.readTree(call.need("singedTransaction")))
            linkedMapOf("transactionBody" to null, "trxId" to trxId)
        }

        routes.post("api/eos/tx/txList") { call ->
            val account = Accounts.eosAccount(call)
            val t = tokenById(call.need("symbolID"))
            val symbol = t["symbol"].asText()
            val size = call.param("pageSize", "20").toInt()
            val page = call.param("pageIndex", "1").toInt().coerceAtLeast(1) - 1  // the app counts pages from 1
            val mine = EosNodeArea.actions.filter { it.symbol == symbol && (it.from == account.name || it.to == account.name) }
                .filter { a ->
                    val incoming = if (a.type == 1) a.to == account.name else a.type in setOf(3, 6)
                    when (call.param("tradeType", "0")) { "1" -> incoming; "2" -> !incoming; else -> true }
                }.reversed()
            val start = page * size
            linkedMapOf(
                "USDrate" to price(t, "USD").toPlainString(), "CNYrate" to price(t, "CNY").toPlainString(),
                "symbol" to symbol, "coin_name" to t["name"].asText(),
                "balance" to Ledger.balanceUnits(symbol, account.name).toString(),
                "hasNext" to if (mine.size > start + size) 1 else 0, "size" to mine.size, "center_addr" to 0,
                "list" to mine.drop(start).take(size).map { txModel(it) },
            )
        }

        routes.post("api/eos/tx/details_new") { call ->
            Accounts.eosAccount(call)
            val id = call.param("id", "0")
            val a = EosNodeArea.actions.firstOrNull { id != "0" && it.id.toString() == id || it.trxId == call.param("txId") } ?: throw Fail(-999, "no such transaction")
            txModel(a)
        }

        routes.post("api/eos/resource/query") { call ->
            val account = Accounts.eosAccount(call)
            val r = EosNodeArea.resources[account.name]!!
            linkedMapOf(
                "coreLiquidBalance" to Ledger.balanceUnits("EOS", account.name).toString(),
                "memory" to linkedMapOf("ram_quota" to r.ramQuota.toString(), "ram_usage" to r.ramUsage.toString()),
                "cpu" to bandwidth(r.cpu), "net" to bandwidth(r.net),
            )
        }

        routes.post("api/eos/ram/buyRam") { call ->
            val account = Accounts.eosAccount(call)
            val receiver = call.param("receiver")?.takeIf { it.isNotEmpty() } ?: account.name
            if (call.param("tx_type") == "buyram")
                order("eosio", "buyram", account.name, mapOf("payer" to account.name, "receiver" to receiver, "quant" to EosNodeArea.assetText(positive(call.need("amount")), "EOS")))
            else order("eosio", "buyrambytes", account.name, mapOf("payer" to account.name, "receiver" to receiver, "bytes" to positive(call.need("bytes"))))
        }

        routes.post("api/eos/ram/sellRam") { call ->
            val account = Accounts.eosAccount(call)
            order("eosio", "sellram", account.name, mapOf("account" to account.name, "bytes" to positive(call.need("bytes"))))
        }

        for (action in listOf("delegatebw", "undelegatebw")) routes.post("api/eos/resource/$action") { call ->
            val account = Accounts.eosAccount(call)
            val prefix = if (action == "delegatebw") "stake" else "unstake"
            val cpu = call.param("stake_cpu_quantity", "0").toBigInteger()
            val net = call.param("stake_net_quantity", "0").toBigInteger()
            if (cpu.signum() < 0 || net.signum() < 0 || (cpu + net).signum() == 0) throw Fail(10007, "Enter an amount")
            val args = linkedMapOf<String, Any>("from" to account.name, "receiver" to call.param("receiver", account.name),
                "${prefix}_net_quantity" to EosNodeArea.assetText(net, "EOS"), "${prefix}_cpu_quantity" to EosNodeArea.assetText(cpu, "EOS"))
            if (action == "delegatebw") args["transfer"] = call.param("transfer") == "true"
            order("eosio", action, account.name, args)
        }

        routes.post("api/eos/symbol/management") { call ->
            val state = user(Accounts.eosAccount(call).name)
            val page = call.param("page", "1").toInt()
            linkedMapOf("all_coins" to if (page > 1) emptyList() else state.added.map { eosCoin(tokenById(it), state) })
        }
        routes.get("api/eos/symbol/query") { call ->
            val state = user(Accounts.eosAccount(call).name)
            val key = call.param("key_word", "").trim().lowercase()
            linkedMapOf("all_coins" to tokens.filter { key.isNotEmpty() && (key in it["symbol"].asText().lowercase() || key in it["contract"].asText()) }.map { eosCoin(it, state) })
        }
        routes.post("api/eos/symbol/focus") { call ->
            val state = user(Accounts.eosAccount(call).name)
            val id = tokenById(call.need("id"))["id"].asText()
            if (id !in state.added) throw Fail(-999, "token not added")
            if (call.param("flag") == "1") state.focused += id else state.focused -= id
            null
        }
        routes.post("api/eos/symbol/addCoin") { call ->
            val state = user(Accounts.eosAccount(call).name)
            val id = tokenById(call.need("id"))["id"].asText()
            if (call.param("flag") == "1") { if (id !in state.added) { state.added += id; state.focused += id } }
            else { state.added -= id; state.focused -= id }
            null
        }
        routes.post("api/eos/symbol/sortCoins") { call ->
            val state = user(Accounts.eosAccount(call).name)
            val from = call.need("fromCid"); val to = call.need("toCid")
            val target = state.added.indexOf(to)
            if (from !in state.added || target < 0) throw Fail(-999, "token not added")
            state.added.remove(from)
            state.added.add(target, from)
            null
        }
    }

    /** The unsigned transaction of one action, for the app to sign and push. */
    private fun order(contract: String, action: String, actor: String, args: Map<String, Any>) =
        linkedMapOf("transactionBody" to EosNodeArea.transaction(contract, action, actor, args), "trxId" to null)

    private fun positive(text: String): BigInteger = text.toBigIntegerOrNull()?.takeIf { it.signum() > 0 } ?: throw Fail(10007, "Enter an amount")

    private fun bandwidth(staked: BigInteger) = linkedMapOf("used" to "0", "available" to staked.toString(), "max" to staked.toString(),
        "amount" to "0", "weight" to staked.toString(), "redeemable" to staked.toString())

    private fun info(account: EosAccount) = linkedMapOf(
        "id" to (Accounts.eos.indexOf(account) + 1), "orderState" to "2", "isBackUp" to user(account.name).backedUp, "status" to "1",
        "eosAccount" to account.name, "publicOwnerKey" to account.publicKey, "companyId" to "", "remarks" to "",
        "publicAdminKey" to account.publicKey, "eosToken" to account.token,
    )

    private fun price(t: JsonNode, currency: String): BigDecimal = BigDecimal(t["usd"].asText()).multiply(Seed.rate(currency))

    private fun value(t: JsonNode, name: String, currency: String): BigDecimal =
        BigDecimal(Ledger.balanceUnits(t["symbol"].asText(), name), t["decimals"].asInt()).multiply(price(t, currency))

    /** A fiat value as EOS in its smallest units, as the app's asset header divides it. */
    private fun inEosUnits(fiat: BigDecimal, currency: String): String =
        fiat.divide(price(token("EOS")!!, currency), 4, RoundingMode.DOWN).movePointRight(4).toBigInteger().toString()

    private fun balanceCoin(t: JsonNode, name: String, state: EosUserState) = linkedMapOf(
        "id" to t["id"].asText(), "symbol" to t["symbol"].asText(), "name" to t["name"].asText(), "type" to "eos",
        "balance" to Ledger.balanceUnits(t["symbol"].asText(), name).toString(), "decimals" to t["decimals"].asInt(),
        "contract_address" to t["contract"].asText(), "icon" to "", "prefix" to "eos", "is_focus" to 1, "is_add" to 1,
        "description" to t["name"].asText(), "center_addr" to name, "eosAccount" to name,
        "cny_rate" to price(t, "CNY").toPlainString(), "usd_rate" to price(t, "USD").toPlainString(),
        "enableDeposit" to 1, "enableWithdraw" to 1, "sort" to state.added.indexOf(t["id"].asText()).toString(),
        "eosCenterAccount" to "", "eosCenterRemark" to "",
    )

    private fun eosCoin(t: JsonNode, state: EosUserState) = linkedMapOf(
        "id" to t["id"].asText(), "symbol" to t["symbol"].asText(), "icon" to "", "eosAccount" to t["contract"].asText(),
        "type" to if (t["default"]?.asBoolean() == true) "default" else "eos",
        "is_focus" to if (t["id"].asText() in state.focused) 1 else 0, "is_add" to if (t["id"].asText() in state.added) 1 else 0,
    )

    private fun txModel(a: EosAction): Map<String, Any?> {
        val t = token(a.symbol)!!
        return linkedMapOf(
            "id" to a.id.toString(), "tx_id" to a.trxId, "trx_id" to a.trxId, "bus_id" to a.trxId, "type" to a.type,
            "tx_at" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(a.time),
            "balance" to a.units.toString(), "symbol" to a.symbol,
            "account" to a.from, "to_account" to a.to, "remark" to a.memo, "bytes" to a.bytes, "status" to 1, "status_str" to "success",
            "USDrate" to price(t, "USD").multiply(BigDecimal(a.units, t["decimals"].asInt())).setScale(2, RoundingMode.HALF_UP).toPlainString(),
            "CNYrate" to price(t, "CNY").multiply(BigDecimal(a.units, t["decimals"].asInt())).setScale(2, RoundingMode.HALF_UP).toPlainString(),
        )
    }
}

/* Part of the backend stand-in (see Backend.kt): an EOS chain node (R.string.eos_node_url): get_info, abi_json_to_bin/abi_bin_to_json, push_transaction. */
package backend

import com.fasterxml.jackson.databind.JsonNode
import org.bitcoinj.core.Base58
import org.bitcoinj.core.ECKey
import org.bitcoinj.core.Sha256Hash
import org.spongycastle.crypto.digests.RIPEMD160Digest
import org.spongycastle.util.encoders.Hex
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** An EOS account's resources: RAM in bytes, CPU and NET stakes in units of the core token. */
class EosResources(var ramQuota: Long, var ramUsage: Long, var cpu: BigInteger, var net: BigInteger)

/** One applied action as the histories show it (type: 1 transfer, 2 stake, 3 unstake, 4 buy RAM, 5 buy RAM bytes, 6 sell RAM). */
class EosAction(val id: Int, val trxId: String, val type: Int, val from: String, val to: String, val symbol: String,
                val units: BigInteger, val bytes: Long, val memo: String, val time: Long)

object EosNodeArea : Area {
    val resources = HashMap<String, EosResources>()
    val actions = ArrayList<EosAction>()
    private var headBlock = 1000L

    /** The core token's system accounts; their funds are the chain's genesis allocation. */
    const val RAM = "eosio.ram"
    const val STAKE = "eosio.stake"

    private val eos get() = Seed.root["eos"]
    val chainId: String get() = eos["chain_id"].asText()
    /** Price of one KB of RAM in the core token. */
    val ramKbPrice: BigDecimal get() = BigDecimal(eos["ram_kb_price"].asText())

    override fun reset() {
        resources.clear(); actions.clear(); headBlock = 1000L
        Ledger.credit("EOS", RAM, BigDecimal(eos["genesis"].asText()))
        Ledger.credit("EOS", STAKE, BigDecimal(eos["genesis"].asText()))
    }

    override fun register(routes: Routes) {
        routes.any("eos/v1/chain/get_info") { Raw("application/json", Backend.json.writeValueAsBytes(info())) }
        // The request's code field is not read here, and the action name alone picks one of the
        // fixed field lists in abi. A real node looks the action up in the ABI of the contract
        // that code names.
        routes.any("eos/v1/chain/abi_json_to_bin") { call ->
            val req = call.json()
            val bin = toBin(req["action"].asText(), req["args"])
            Raw("application/json", Backend.json.writeValueAsBytes(mapOf("binargs" to Hex.toHexString(bin))))
        }
        routes.any("eos/v1/chain/abi_bin_to_json") { call ->
            val req = call.json()
            Raw("application/json", Backend.json.writeValueAsBytes(mapOf("args" to toJsonText(req["action"].asText(), Hex.decode(req["binargs"].asText())))))
        }
        routes.any("eos/v1/chain/push_transaction") { call ->
            val req = call.json()
            val tx = req["transaction"] ?: req
            val signed = (tx as com.fasterxml.jackson.databind.node.ObjectNode).deepCopy()
            if (req.has("signatures")) signed.replace("signatures", req["signatures"])
            Raw("application/json", Backend.json.writeValueAsBytes(mapOf("transaction_id" to push(signed))))
        }
    }

    fun info(): Map<String, Any> = linkedMapOf(
        "chain_id" to chainId,
        "head_block_num" to headBlock,
        "head_block_id" to "%016x".format(headBlock) + "0".repeat(48),
        "head_block_time" to time(System.currentTimeMillis()),
        "last_irreversible_block_id" to "%016x".format(headBlock - 1) + "0".repeat(48),
    )

    /** Opens an account on the chain with the key that signs for it, and the RAM and stakes a new account gets. */
    fun createAccount(name: String, publicKey: String): EosAccount {
        val account = EosAccount(name, publicKey)
        Accounts.eos += account
        val start = eos["new_account"]
        resources[name] = EosResources(start["ram"].asLong(), start["ram_usage"].asLong(),
            Ledger.units("EOS", BigDecimal(start["cpu"].asText())), Ledger.units("EOS", BigDecimal(start["net"].asText())))
        return account
    }

    fun account(name: String): EosAccount? = Accounts.eos.firstOrNull { it.name == name }

    /** A transaction with one action for the app to sign: the chain's header fields and the action's packed arguments. */
    fun transaction(contract: String, action: String, actor: String, args: Map<String, Any>): Map<String, Any> = linkedMapOf(
        "expiration" to time(System.currentTimeMillis() + 10 * 60_000),
        "ref_block_num" to (headBlock and 0xffff),
        "ref_block_prefix" to (headBlock * 2654435761L and 0xffffffffL),
        "max_net_usage_words" to 0, "max_cpu_usage_ms" to 0, "delay_sec" to 0,
        "context_free_actions" to emptyList<Any>(),
        "actions" to listOf(linkedMapOf(
            "account" to contract, "name" to action,
            "authorization" to listOf(linkedMapOf("actor" to actor, "permission" to "active")),
            "data" to Hex.toHexString(toBin(action, Backend.json.valueToTree(args))),
        )),
        "transaction_extensions" to emptyList<Any>(),
        "signatures" to emptyList<Any>(),
        "context_free_data" to emptyList<Any>(),
    )

    /**
     * Checks that every action's actor signed the transaction over the chain id (its key recovered from a signature),
     * then applies the actions. Returns the transaction id; an unsigned or wrongly signed transaction is refused.
     */
    fun push(tx: JsonNode): String {
        val packed = pack(tx)
        // The expiration, ref_block_num and ref_block_prefix are packed into the digest but never
        // checked against the clock or the head block. A real node refuses a transaction that has
        // expired or that refers to a block it does not know.
        val digest = Sha256Hash.hash(Hex.decode(chainId) + packed + ByteArray(32))
        val signers = (tx["signatures"] ?: Backend.json.createArrayNode()).map { recover(it.asText(), digest) }.toSet()
        val acts = tx["actions"].toList()
        if (acts.isEmpty()) throw Fail(-999, "transaction has no actions")
        for (a in acts) for (auth in a["authorization"]) {
            val actor = account(auth["actor"].asText()) ?: throw Fail(-999, "unknown account ${auth["actor"].asText()}")
            // Each actor's single key is compared here, and the permission named in the
            // authorization is not read. A real chain checks the signatures against that
            // permission's weighted authority.
            if (actor.publicKey !in signers) throw Fail(-999, "transaction declares authority of ${actor.name} but is not signed by its key")
        }
        val trxId = Hex.toHexString(Sha256Hash.hash(packed))
        if (actions.any { it.trxId == trxId }) throw Fail(-999, "duplicate transaction")
        // No CPU, NET or RAM is billed to the actors here. A real chain bills those resources for
        // every transaction it applies.
        for (a in acts) apply(trxId, a["account"].asText(), a["name"].asText(), toJson(a["name"].asText(), Hex.decode(a["data"].asText())))
        headBlock++
        return trxId
    }

    private fun apply(trxId: String, contract: String, name: String, args: Map<String, Any>) {
        fun acc(key: String) = (args[key] as String).also { account(it) ?: throw Fail(-999, "account $it does not exist") }
        fun units(key: String) = (args[key] as Pair<*, *>).first as BigInteger
        fun record(type: Int, from: String, to: String, symbol: String, units: BigInteger, bytes: Long = 0, memo: String = "") =
            actions.add(EosAction(actions.size + 1, trxId, type, from, to, symbol, units, bytes, memo, System.currentTimeMillis()))
        val now = System.currentTimeMillis()
        when (name) {
            "transfer" -> {
                val (amount, symbol) = args["quantity"] as Pair<*, *>
                val token = EosGatewayArea.token(symbol as String) ?: throw Fail(-999, "unknown token $symbol")
                if (token["contract"].asText() != contract) throw Fail(-999, "$symbol is not a token of $contract")
                // eosio.token refuses a transfer from an account to itself and a quantity whose
                // precision differs from the token's. This stub does neither, because toJson drops
                // the asset's precision byte.
                val from = acc("from"); val to = acc("to")
                amount as BigInteger
                if (amount.signum() <= 0) throw Fail(-999, "must transfer positive quantity")
                Ledger.move(symbol, from, to, amount)
                Ledger.record(Transfer(symbol, trxId, from, to, amount, BigInteger.ZERO, now, args["memo"] as String))
                record(1, from, to, symbol, amount, memo = args["memo"] as String)
            }
            "buyram", "buyrambytes" -> {
                val payer = acc("payer"); val receiver = acc("receiver")
                // RAM has a fixed price per KB here and no fee is taken. The system contract
                // prices RAM through its Bancor market and takes a 0.5% fee, both when buying and
                // when selling.
                val bytes = if (name == "buyram") Ledger.amount("EOS", units("quant")).divide(ramKbPrice, 10, java.math.RoundingMode.DOWN).multiply(BigDecimal(1024)).toLong()
                            else (args["bytes"] as Number).toLong()
                val cost = if (name == "buyram") units("quant") else ramCost(bytes)
                if (cost.signum() <= 0 || bytes <= 0) throw Fail(-999, "must buy a positive amount")
                Ledger.move("EOS", payer, RAM, cost)
                resources[receiver]!!.ramQuota += bytes
                record(if (name == "buyram") 4 else 5, payer, receiver, "EOS", cost, bytes)
            }
            "sellram" -> {
                val owner = acc("account"); val bytes = (args["bytes"] as Number).toLong()
                val res = resources[owner]!!
                if (bytes <= 0 || bytes > res.ramQuota - res.ramUsage) throw Fail(-999, "cannot sell more RAM than is free")
                val gain = ramCost(bytes)
                Ledger.move("EOS", RAM, owner, gain)
                res.ramQuota -= bytes
                record(6, owner, owner, "EOS", gain, bytes)
            }
            "delegatebw" -> {
                val from = acc("from"); val receiver = acc("receiver")
                val cpu = units("stake_cpu_quantity"); val net = units("stake_net_quantity")
                if (cpu.signum() < 0 || net.signum() < 0 || cpu.add(net).signum() == 0) throw Fail(-999, "must stake a positive amount")
                Ledger.move("EOS", from, STAKE, cpu + net)
                // The transfer flag is ignored, and stakes are kept per receiver only. The system
                // contract records each stake per pair of staker and receiver, while undelegatebw
                // below checks only the receiver's totals.
                resources[receiver]!!.apply { this.cpu += cpu; this.net += net }
                record(2, from, receiver, "EOS", cpu + net)
            }
            "undelegatebw" -> {
                val from = acc("from"); val receiver = acc("receiver")
                val cpu = units("unstake_cpu_quantity"); val net = units("unstake_net_quantity")
                val res = resources[receiver]!!
                if (cpu.signum() < 0 || net.signum() < 0 || cpu.add(net).signum() == 0) throw Fail(-999, "must unstake a positive amount")
                if (cpu > res.cpu || net > res.net) throw Fail(-999, "insufficient staked bandwidth")
                res.cpu -= cpu; res.net -= net
                // Unstaked tokens go back to the staker at once here. The system contract instead
                // holds them as a refund for three days before paying them out.
                Ledger.move("EOS", STAKE, from, cpu + net)
                record(3, receiver, from, "EOS", cpu + net)
            }
            else -> throw Fail(-999, "unknown action $contract::$name")
        }
    }

    /** The core token that a number of RAM bytes costs, at the chain's price per KB. */
    fun ramCost(bytes: Long): BigInteger =
        Ledger.units("EOS", ramKbPrice.multiply(BigDecimal(bytes)).divide(BigDecimal(1024), 4, java.math.RoundingMode.UP))

    // --- the chain's binary form ---

    /** The arguments of the system and token actions that the wallet sends. */
    private val abi = mapOf(
        "transfer" to listOf("from" to "name", "to" to "name", "quantity" to "asset", "memo" to "string"),
        "buyram" to listOf("payer" to "name", "receiver" to "name", "quant" to "asset"),
        "buyrambytes" to listOf("payer" to "name", "receiver" to "name", "bytes" to "uint32"),
        "sellram" to listOf("account" to "name", "bytes" to "int64"),
        "delegatebw" to listOf("from" to "name", "receiver" to "name", "stake_net_quantity" to "asset", "stake_cpu_quantity" to "asset", "transfer" to "bool"),
        "undelegatebw" to listOf("from" to "name", "receiver" to "name", "unstake_net_quantity" to "asset", "unstake_cpu_quantity" to "asset"),
    )

    private fun fields(action: String) = abi[action] ?: throw Fail(-999, "no abi for action $action")

    fun toBin(action: String, args: JsonNode): ByteArray {
        val out = ByteArrayOutputStream()
        for ((field, type) in fields(action)) {
            val v = args[field] ?: throw Fail(-999, "missing $field")
            when (type) {
                "name" -> le(out, name(v.asText()), 8)
                "asset" -> asset(out, v.asText())
                "string" -> v.asText().toByteArray().let { varUint(out, it.size.toLong()); out.write(it) }
                "uint32" -> le(out, v.asLong(), 4)
                "int64" -> le(out, v.asLong(), 8)
                "bool" -> out.write(if (v.asBoolean() || v.asText() == "true" || v.asText() == "1") 1 else 0)
            }
        }
        return out.toByteArray()
    }

    /** The action's arguments; an asset is (units, symbol) here, written as text by abi_bin_to_json's answer. */
    fun toJson(action: String, bin: ByteArray): Map<String, Any> {
        val buf = ByteBuffer.wrap(bin).order(ByteOrder.LITTLE_ENDIAN)
        val out = LinkedHashMap<String, Any>()
        for ((field, type) in fields(action)) out[field] = when (type) {
            "name" -> nameText(buf.long)
            "asset" -> { val amount = buf.long; val sym = buf.long; BigInteger.valueOf(amount) to symbolText(sym) }
            "string" -> ByteArray(readVarUint(buf).toInt()).also { buf.get(it) }.toString(Charsets.UTF_8)
            "uint32" -> buf.int.toLong() and 0xffffffffL
            "int64" -> buf.long
            else -> buf.get().toInt() != 0
        }
        return out
    }

    /** An asset's text form, "1.0000 EOS". */
    fun assetText(units: BigInteger, symbol: String): String = BigDecimal(units, EosGatewayArea.decimals(symbol)).toPlainString() + " " + symbol

    private fun Map<String, Any>.asJson() = mapValues { (_, v) -> if (v is Pair<*, *>) assetText(v.first as BigInteger, v.second as String) else v }
    fun toJsonText(action: String, bin: ByteArray) = toJson(action, bin).asJson()

    private fun asset(out: ByteArrayOutputStream, text: String) {
        val parts = text.trim().split(" ")
        if (parts.size != 2) throw Fail(-999, "bad asset $text")
        val amount = BigDecimal(parts[0])
        le(out, amount.unscaledValue().toLong(), 8)
        var sym = amount.scale().toLong()
        parts[1].forEachIndexed { i, c -> sym = sym or (c.code.toLong() shl (8 * (i + 1))) }
        le(out, sym, 8)
    }

    private fun symbolText(sym: Long): String =
        (1..7).map { ((sym ushr (8 * it)) and 0xff).toInt() }.takeWhile { it != 0 }.joinToString("") { it.toChar().toString() }

    fun name(text: String): Long {
        var value = 0L
        for (i in 0..12) {
            var c = 0L
            if (i < text.length) {
                val ch = text[i]
                // A character outside a-z and 1-5 becomes 0 here, and any text past the 13th
                // character is dropped. eosio's name conversion throws in both of these cases.
                c = when (ch) { in 'a'..'z' -> (ch - 'a' + 6).toLong(); in '1'..'5' -> (ch - '1' + 1).toLong(); else -> 0L }
            }
            value = value or if (i < 12) (c and 0x1f) shl (64 - 5 * (i + 1)) else c and 0x0f
        }
        return value
    }

    fun nameText(value: Long): String {
        val chars = ".12345abcdefghijklmnopqrstuvwxyz"
        val out = CharArray(13)
        var v = value
        for (i in 0..12) {
            val c = if (i == 0) v and 0x0f else v and 0x1f
            out[12 - i] = chars[c.toInt()]
            v = v ushr (if (i == 0) 4 else 5)
        }
        return String(out).trimEnd('.')
    }

    /** The transaction as the chain packs it for signing. */
    fun pack(tx: JsonNode): ByteArray {
        val out = ByteArrayOutputStream()
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        le(out, format.parse(tx["expiration"].asText()).time / 1000, 4)
        le(out, tx["ref_block_num"].asLong(), 2)
        le(out, tx["ref_block_prefix"].asLong(), 4)
        varUint(out, tx["max_net_usage_words"]?.asLong() ?: 0)
        le(out, tx["max_cpu_usage_ms"]?.asLong() ?: 0, 1)
        varUint(out, tx["delay_sec"]?.asLong() ?: 0)
        for (list in listOf(tx["context_free_actions"], tx["actions"])) {
            val acts = list?.toList() ?: emptyList()
            varUint(out, acts.size.toLong())
            for (a in acts) {
                le(out, name(a["account"].asText()), 8)
                le(out, name(a["name"].asText()), 8)
                varUint(out, a["authorization"].size().toLong())
                for (auth in a["authorization"]) { le(out, name(auth["actor"].asText()), 8); le(out, name(auth["permission"].asText()), 8) }
                val data = Hex.decode(a["data"]?.asText() ?: "")
                varUint(out, data.size.toLong()); out.write(data)
            }
        }
        varUint(out, 0)
        return out.toByteArray()
    }

    /** The public key (EOS form) that made a SIG_K1_ signature of the digest; a malformed signature is refused. */
    fun recover(signature: String, digest: ByteArray): String {
        val raw = try { Base58.decode(signature.removePrefix("SIG_K1_")) } catch (e: Exception) { throw Fail(-999, "malformed signature") }
        if (!signature.startsWith("SIG_K1_") || raw.size != 69 || !ripemd(raw.copyOf(65) + "K1".toByteArray()).copyOf(4).contentEquals(raw.copyOfRange(65, 69)))
            throw Fail(-999, "malformed signature")
        val sig = ECKey.ECDSASignature(BigInteger(1, raw.copyOfRange(1, 33)), BigInteger(1, raw.copyOfRange(33, 65)))
        val key = ECKey.recoverFromSignature(raw[0] - 31, sig, Sha256Hash.wrap(digest), true) ?: throw Fail(-999, "malformed signature")
        return publicKeyText(key.pubKey)
    }

    fun publicKeyText(compressed: ByteArray): String = "EOS" + Base58.encode(compressed + ripemd(compressed).copyOf(4))

    /** Whether the text is a public key in the EOS form (its checksum holds). */
    fun isPublicKey(text: String): Boolean = try {
        val raw = Base58.decode(text.removePrefix("EOS"))
        text.startsWith("EOS") && raw.size == 37 && ripemd(raw.copyOf(33)).copyOf(4).contentEquals(raw.copyOfRange(33, 37))
    } catch (e: Exception) { false }

    private fun ripemd(data: ByteArray): ByteArray = ByteArray(20).also { RIPEMD160Digest().apply { update(data, 0, data.size); doFinal(it, 0) } }

    private fun le(out: ByteArrayOutputStream, value: Long, size: Int) { for (i in 0 until size) out.write((value ushr (8 * i)).toInt() and 0xff) }

    private fun varUint(out: ByteArrayOutputStream, value: Long) {
        var v = value
        do { val b = (v and 0x7f).toInt(); v = v ushr 7; out.write(if (v != 0L) b or 0x80 else b) } while (v != 0L)
    }

    private fun readVarUint(buf: ByteBuffer): Long {
        var v = 0L; var shift = 0
        while (true) { val b = buf.get().toInt(); v = v or ((b and 0x7f).toLong() shl shift); if (b and 0x80 == 0) return v; shift += 7 }
    }

    fun time(millis: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(millis)
}

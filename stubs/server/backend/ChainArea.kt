/* Part of the backend stand-in (see Backend.kt): the per-chain transaction builder and broadcaster (api/{SYM}/create_build, publish, tx, tx/detail). */
package backend

import com.fasterxml.jackson.databind.JsonNode
import org.bitcoinj.core.AddressFormatException
import org.bitcoinj.core.Base58
import org.bitcoinj.core.Coin
import org.bitcoinj.core.ECKey
import org.bitcoinj.core.Sha256Hash
import org.bitcoinj.core.Transaction
import org.bitcoinj.core.TransactionInput
import org.bitcoinj.core.TransactionOutPoint
import org.bitcoinj.core.Utils
import org.bitcoinj.core.VarInt
import org.bitcoinj.params.MainNetParams
import org.bitcoinj.script.Script
import org.bitcoinj.script.ScriptBuilder
import org.web3j.crypto.Hash
import org.web3j.crypto.Keys
import org.web3j.crypto.RawTransaction
import org.web3j.crypto.Sign
import org.web3j.crypto.TransactionEncoder
import org.web3j.rlp.RlpDecoder
import org.web3j.rlp.RlpList
import org.web3j.rlp.RlpString
import org.web3j.utils.Numeric
import java.io.ByteArrayOutputStream
import java.math.BigInteger

/**
 * Builds unsigned transactions for the app to sign and keeps each one in builds under a random id
 * until publish. Publish checks the signed copy against the build, verifies the signatures itself
 * and applies the result to Ledger. No code here sends a transaction to any network, and publish
 * returns the txid at once. A build is found again only by its id and only for the same user
 * object, and it is dropped after a successful publish. reset clears builds and details.
 */
object ChainArea : Area {
    /** The chains the app builds on; tokens go through ETH with their contract_address, USDT is its own path on BTC. */
    private val SYMBOLS = listOf("BTC", "BCH", "LTC", "USDT", "ETH", "ETC")
    /** The value of the output that carries an Omni (USDT) send to its receiver. */
    private val DUST = BigInteger.valueOf(546)
    private val params = MainNetParams.get()

    /** A built transaction waiting for the app's signature. */
    private class Build(val user: HdUser, val coin: JsonNode, val unsigned: String, val from: String, val to: String,
                        val amount: BigInteger, val fee: BigInteger, val spends: List<Output>, val outputs: List<Pair<String?, BigInteger>>)

    private val builds = HashMap<String, Build>()
    /** What a transaction's detail lists beside its transfer: a bitcoin-family one's inputs and outputs, an Ethereum one's gas. */
    private val details = HashMap<String, Map<String, Any?>>()

    override fun reset() { builds.clear(); details.clear() }

    override fun register(routes: Routes) {
        for (sym in SYMBOLS) {
            routes.post("api/$sym/create_build") { call ->
                val user = Accounts.hdUser(call)
                val coin = coinOf(call, sym)
                if (Ledger.isUtxo(chainOf(coin))) buildUtxo(call, user, coin) else buildEth(call, user, coin)
            }
            routes.post("api/$sym/publish") { call ->
                val user = Accounts.hdUser(call)
                val build = builds[call.need("unsigned_tx_id")]?.takeIf { it.user === user } ?: throw Fail(-999, "no such transaction to publish")
                val txid = if (Ledger.isUtxo(chainOf(build.coin))) publishUtxo(build, call.need("sigs")) else publishEth(build, call.need("sigs"))
                builds.values.remove(build)
                mapOf("txid" to txid)
            }
            routes.get("api/$sym/tx") { call ->
                val user = Accounts.hdUser(call)
                val coin = coinOf(call, sym)
                val addresses = user.addresses[chainOf(coin)] ?: emptyList<String>()
                val all = Ledger.transfers.filter { it.coin == coin["symbol"].asText() && (it.from in addresses || it.to in addresses) }.reversed()
                val index = call.param("index", "0").toInt()
                val limit = call.param("limit", "50").toInt()
                mapOf("index" to index, "limit" to limit, "list" to all.drop(index).take(limit).map { record(it, addresses) })
            }
            routes.get("api/$sym/tx/detail") { call ->
                val user = Accounts.hdUser(call)
                val coin = coinOf(call, sym)
                val addresses = user.addresses[chainOf(coin)] ?: emptyList<String>()
                val txid = call.need("txid")
                record(Ledger.transfers.firstOrNull { it.coin == coin["symbol"].asText() && it.txid == txid && (it.from in addresses || it.to in addresses) }
                    ?: throw Fail(-999, "no such transaction"), addresses)
            }
        }
    }

    /** The coin a call is about: the path's symbol, or the ETH token that contract_address names. */
    private fun coinOf(call: Call, sym: String): JsonNode {
        val contract = call.param("contract_address")?.takeIf { it.isNotEmpty() }
        return (if (contract != null) Seed.coins.firstOrNull { it["chain"].asText() == sym && it["contract_address"]?.asText().equals(contract, true) }
        else Seed.coins.firstOrNull { it["symbol"].asText() == sym && !it.has("contract_address") }) ?: throw Fail(-999, "no such coin")
    }

    private fun chainOf(coin: JsonNode) = HdAssetsArea.chainOf(coin)

    private fun units(call: Call, name: String): BigInteger =
        call.need(name).toBigIntegerOrNull()?.takeIf { it.signum() >= 0 } ?: throw Fail(-999, "invalid $name")

    private fun sender(user: HdUser, chain: String) = user.addresses[chain]?.firstOrNull() ?: throw Fail(-999, "no $chain address registered")

    /** The version byte and hash160 of a base58 address of the chain; a malformed or foreign address is refused. */
    private fun decode(chain: String, address: String): Pair<Int, ByteArray> {
        val bytes = try { Base58.decodeChecked(address) } catch (e: AddressFormatException) { throw Fail(-999, "invalid address") }
        val version = bytes[0].toInt() and 0xff
        if (bytes.size != 21 || version !in (if (chain == "LTC") setOf(48, 5, 50) else setOf(0, 5))) throw Fail(-999, "invalid address")
        return version to bytes.copyOfRange(1, 21)
    }

    private fun p2pkh(hash160: ByteArray) = Utils.HEX.decode("76a914" + Utils.HEX.encode(hash160) + "88ac")

    private fun outputScript(chain: String, address: String): Script {
        val (version, hash) = decode(chain, address)
        return if (version == 5 || version == 50) ScriptBuilder.createP2SHOutputScript(hash) else Script(p2pkh(hash))
    }

    /** Spends the sender's unspent outputs, oldest first, to the receiver, with the change back to the sender. */
    private fun buildUtxo(call: Call, user: HdUser, coin: JsonNode): Map<String, Any?> {
        val chain = chainOf(coin)
        val from = sender(user, chain)
        val to = call.need("address_to").trim()
        val toScript = outputScript(chain, to)
        val amount = units(call, "amount").takeIf { it.signum() > 0 } ?: throw Fail(-999, "invalid amount")
        val fee = units(call, "fee")
        val tx = Transaction(params)
        val outputs = ArrayList<Pair<String?, BigInteger>>()
        val need = if (coin["symbol"].asText() != chain) {
            // Omni simple send of property 31: the payload rides in an OP_RETURN, a dust output marks the receiver
            if (Ledger.balanceUnits(coin["symbol"].asText(), from) < amount) throw Fail(-999, "insufficient balance")
            val payload = Utils.HEX.decode("6f6d6e69" + "0000" + "0000" + "0000001f" + "%016x".format(amount))
            tx.addOutput(Coin.ZERO, ScriptBuilder.createOpReturnScript(payload)); outputs += null to BigInteger.ZERO
            tx.addOutput(Coin.valueOf(DUST.toLong()), toScript); outputs += to to DUST
            DUST + fee
        } else {
            tx.addOutput(Coin.valueOf(amount.toLong()), toScript); outputs += to to amount
            amount + fee
        }
        val spends = ArrayList<Output>()
        var sum = BigInteger.ZERO
        for (o in user.addresses[chain]!!.flatMap { Ledger.unspent(chain, it) }) {
            if (sum >= need) break
            spends += o; sum += o.value
        }
        if (sum < need) throw Fail(-999, "insufficient balance")
        if (sum > need) { tx.addOutput(Coin.valueOf((sum - need).toLong()), outputScript(chain, from)); outputs += from to sum - need }
        spends.forEach { tx.addInput(TransactionInput(params, tx, ByteArray(0), TransactionOutPoint(params, it.index.toLong(), Sha256Hash.wrap(it.txid)))) }
        val id = Accounts.hex(16)
        val hex = Utils.HEX.encode(tx.bitcoinSerialize())
        builds[id] = Build(user, coin, hex, from, to, amount, fee, spends, outputs)
        return linkedMapOf("unsigned_tx_id" to id, "unsigned_tx" to hex, "key" to spends.map {
            val hash = decode(chain, it.address).second
            linkedMapOf("amount" to it.value.toString(), "address" to it.address, "index" to it.index,
                "script" to Utils.HEX.encode(p2pkh(hash)), "hash160" to Utils.HEX.encode(hash))
        })
    }

    /** Checks that the signed transaction is the build, each input signed by the key of the address it spends; then applies it. */
    private fun publishUtxo(build: Build, signedHex: String): String {
        val chain = chainOf(build.coin)
        val signed = try { Transaction(params, Utils.HEX.decode(signedHex)) } catch (e: Exception) { throw Fail(-999, "invalid transaction") }
        val unsigned = Transaction(params, Utils.HEX.decode(build.unsigned))
        if (signed.inputs.map { it.outpoint.toString() } != unsigned.inputs.map { it.outpoint.toString() } ||
            signed.outputs.map { it.value to Utils.HEX.encode(it.scriptBytes) } != unsigned.outputs.map { it.value to Utils.HEX.encode(it.scriptBytes) })
            throw Fail(-999, "the transaction is not the one built")
        if (build.spends.any { it.spent }) throw Fail(-999, "inputs already spent")
        signed.inputs.forEachIndexed { i, input ->
            val spent = build.spends[i]
            val chunks = try { input.scriptSig.chunks } catch (e: Exception) { emptyList() }
            val sig = chunks.getOrNull(0)?.data
            val pub = chunks.getOrNull(1)?.data
            // Each input must carry exactly a signature and a public key whose hash160 is the
            // spent address's, so only pay-to-public-key-hash spending passes here, where a node
            // would run whatever script the output sets.
            if (chunks.size != 2 || sig == null || sig.isEmpty() || pub == null || !Utils.sha256hash160(pub).contentEquals(decode(chain, spent.address).second))
                throw Fail(-999, "input $i is not signed by its address")
            val script = p2pkh(decode(chain, spent.address).second)
            val hashType = sig.last().toInt() and 0xff
            // Only SIGHASH_ALL (1) is accepted, or SIGHASH_ALL|FORKID (0x41) on BCH, where a node
            // also takes the other sighash types; a signature of any other type fails here as bad.
            val hash = if (chain == "BCH") forkIdHash(signed, i, script, spent.value).takeIf { hashType == 0x41 }
            else signed.hashForSignature(i, script, 1.toByte()).takeIf { hashType == 1 }
            val valid = hash != null && try { ECKey.verify(hash.bytes, ECKey.ECDSASignature.decodeFromDER(sig.copyOf(sig.size - 1)), pub) } catch (e: Exception) { false }
            if (!valid) throw Fail(-999, "bad signature on input $i")
        }
        val txid = signed.hashAsString
        val symbol = build.coin["symbol"].asText()
        if (symbol != chain) Ledger.move(symbol, build.from, build.to, build.amount)
        build.spends.forEach { it.spent = true }
        build.outputs.forEachIndexed { i, (address, value) -> if (address != null) Ledger.outputs += Output(chain, txid, i, address, value) }
        val now = System.currentTimeMillis()
        if (symbol != chain) Ledger.record(Transfer(symbol, txid, build.from, build.to, build.amount, build.fee, now))
        Ledger.record(Transfer(chain, txid, build.from, build.to, build.outputs.first { it.first == build.to }.second, build.fee, now))
        details[txid] = mapOf("inputs" to build.spends.map { mapOf("address" to it.address, "value" to it.value.toString()) },
            "outputs" to build.outputs.filter { it.first != null }.map { mapOf("address" to it.first, "value" to it.second.toString()) })
        return txid
    }

    /** The BIP143 digest with SIGHASH_ALL|FORKID over which Bitcoin Cash inputs are signed. */
    private fun forkIdHash(tx: Transaction, index: Int, script: ByteArray, value: BigInteger): Sha256Hash {
        val prevouts = ByteArrayOutputStream(); val sequences = ByteArrayOutputStream(); val outs = ByteArrayOutputStream()
        tx.inputs.forEach { prevouts.write(it.outpoint.bitcoinSerialize()); Utils.uint32ToByteStreamLE(it.sequenceNumber, sequences) }
        tx.outputs.forEach { outs.write(it.bitcoinSerialize()) }
        val s = ByteArrayOutputStream()
        Utils.uint32ToByteStreamLE(tx.version, s)
        s.write(Sha256Hash.hashTwice(prevouts.toByteArray()))
        s.write(Sha256Hash.hashTwice(sequences.toByteArray()))
        s.write(tx.getInput(index.toLong()).outpoint.bitcoinSerialize())
        s.write(VarInt(script.size.toLong()).encode()); s.write(script)
        Utils.int64ToByteStreamLE(value.toLong(), s)
        Utils.uint32ToByteStreamLE(tx.getInput(index.toLong()).sequenceNumber, s)
        s.write(Sha256Hash.hashTwice(outs.toByteArray()))
        Utils.uint32ToByteStreamLE(tx.lockTime, s)
        Utils.uint32ToByteStreamLE(0x41, s)
        return Sha256Hash.twiceOf(s.toByteArray())
    }

    /** An Ethereum-family transfer (or an ERC-20 transfer call on the token's contract) with the sender's nonce. */
    private fun buildEth(call: Call, user: HdUser, coin: JsonNode): Map<String, Any?> {
        val chain = chainOf(coin)
        val from = sender(user, chain)
        val to = call.need("address_to").trim()
        if (!to.matches(Regex("^0[xX][0-9a-fA-F]{40}$"))) throw Fail(-999, "invalid address")
        val amount = units(call, "amount").takeIf { it.signum() > 0 } ?: throw Fail(-999, "invalid amount")
        val gasPrice = units(call, "gas_price")
        val gas = units(call, "gas")
        val fee = gas * gasPrice
        val contract = coin["contract_address"]?.asText()
        if (contract != null && Ledger.balanceUnits(coin["symbol"].asText(), from) < amount || Ledger.balanceUnits(chain, from) < fee + (if (contract == null) amount else BigInteger.ZERO))
            throw Fail(-999, "insufficient balance")
        val nonce = BigInteger.valueOf(Ledger.nonce(chain, from))
        val raw = if (contract == null) RawTransaction.createEtherTransaction(nonce, gasPrice, gas, to, amount)
        else RawTransaction.createTransaction(nonce, gasPrice, gas, contract, BigInteger.ZERO,
            "a9059cbb" + Numeric.toHexStringNoPrefixZeroPadded(Numeric.toBigInt(to), 64) + Numeric.toHexStringNoPrefixZeroPadded(amount, 64))
        val id = Accounts.hex(16)
        val hex = Numeric.toHexStringNoPrefix(TransactionEncoder.encode(raw))
        builds[id] = Build(user, coin, hex, from, to, amount, fee, emptyList(), emptyList())
        return linkedMapOf("unsigned_tx_id" to id, "unsigned_tx" to hex, "key" to null)
    }

    /** Checks that the signed transaction is the build, signed (EIP-155, the chain's id) by the sending address; then applies it. */
    private fun publishEth(build: Build, signedHex: String): String {
        val chain = chainOf(build.coin)
        val bytes = Numeric.hexStringToByteArray(signedHex)
        val fields = try { (RlpDecoder.decode(bytes).values[0] as RlpList).values.map { (it as RlpString).bytes } } catch (e: Exception) { throw Fail(-999, "invalid transaction") }
        val built = (RlpDecoder.decode(Numeric.hexStringToByteArray(build.unsigned)).values[0] as RlpList).values.map { (it as RlpString).bytes }
        val number = { b: ByteArray -> BigInteger(1, b) }
        if (fields.size != 9 || listOf(0, 1, 2, 4).any { number(fields[it]) != number(built[it]) } || !fields[3].contentEquals(built[3]) || !fields[5].contentEquals(built[5]))
            throw Fail(-999, "the transaction is not the one built")
        val v = number(fields[6]).toInt()
        val chainId = (v - 35) / 2
        if (chainId != (if (chain == "ETC") 61 else 1) || v - 35 - chainId * 2 !in 0..1) throw Fail(-999, "signed for another chain")
        val raw = RawTransaction.createTransaction(number(fields[0]), number(fields[1]), number(fields[2]), Numeric.toHexString(fields[3]), number(fields[4]), Numeric.toHexString(fields[5]))
        val signer = try {
            "0x" + Keys.getAddress(Sign.signedMessageToKey(TransactionEncoder.encode(raw, chainId.toByte()), Sign.SignatureData((27 + v - 35 - chainId * 2).toByte(), fields[7], fields[8])))
        } catch (e: Exception) { "" }
        if (!signer.equals(build.from, true)) throw Fail(-999, "not signed by the sending address")
        if (number(fields[0]).toLong() != Ledger.nonce(chain, build.from)) throw Fail(-999, "nonce too low")
        Ledger.move(build.coin["symbol"].asText(), build.from, build.to, build.amount, build.fee, chain)
        val txid = Numeric.toHexString(Hash.sha3(bytes))
        Ledger.record(Transfer(build.coin["symbol"].asText(), txid, build.from, build.to, build.amount, build.fee, System.currentTimeMillis()))
        // gas_used is reported as the gas limit the sender gave, not the gas the transfer consumed
        // as a chain would report it.
        details[txid] = mapOf("gas_price" to number(fields[1]).toString(), "gas_used" to number(fields[2]).toString(), "gas" to number(fields[2]).toString())
        return txid
    }

    /** A transfer as the app's TradeRecords.Record reads it, sent (0) or received (1) as seen from the user's addresses. */
    private fun record(t: Transfer, addresses: List<String>): Map<String, Any?> {
        val seconds = (t.time / 1000).toString()
        val funding = mapOf("inputs" to emptyList<Any>(), "outputs" to listOf(mapOf("address" to t.to, "value" to t.amount.toString())), "gas_price" to "0", "gas_used" to "0")
        // status 0 and confirmation 1 are fixed values, and height is the transfer's place in
        // Ledger.transfers plus one rather than a block height; a transfer with no entry in
        // details is shown with no inputs, one output to its receiver and zero gas.
        return linkedMapOf<String, Any?>("tx_hash" to t.txid, "tx_type" to if (t.from in addresses) 0 else 1, "value" to t.amount.toString(),
            "fee" to t.fee.toString(), "address_from" to t.from, "address_to" to t.to, "status" to 0, "confirmation" to 1,
            "height" to (Ledger.transfers.indexOf(t) + 1).toString(), "tx_at" to seconds, "confirm_at" to seconds) + (details[t.txid] ?: funding)
    }
}

/* Part of the backend stand-in (see Backend.kt): an Ethereum JSON-RPC node (R.string.eth_rpc_url) over the ledger's ETH balances and nonces. */
package backend

import com.fasterxml.jackson.databind.JsonNode
import org.web3j.crypto.Hash
import org.web3j.crypto.Keys
import org.web3j.crypto.RawTransaction
import org.web3j.crypto.Sign
import org.web3j.crypto.TransactionEncoder
import org.web3j.rlp.RlpDecoder
import org.web3j.rlp.RlpList
import org.web3j.rlp.RlpString
import org.web3j.utils.Numeric
import java.math.BigInteger

/**
 * The node of chain id 1: reads answer from the Ledger; eth_sendRawTransaction decodes the signed transaction (EIP-155
 * or not), recovers its sender from the signature and applies it as a node would: the nonce must be the sender's next,
 * the gas limit must cover the intrinsic gas, the balance must cover value + gas limit * gas price; the sender pays the
 * gas used. A call of a token contract's transfer(address,uint256) moves that token.
 */
object EthRpcArea : Area {
    private const val CHAIN_ID = 1
    private const val TRANSFER = "a9059cbb"

    /** An error as a node answers it: {"code", "message"} in the reply's error. */
    private class RpcError(val code: Int, message: String) : Exception(message)

    override fun register(routes: Routes) {
        routes.post("eth") { call ->
            val req = call.json()
            val reply = linkedMapOf<String, Any?>("jsonrpc" to "2.0", "id" to Backend.json.treeToValue(req["id"], Any::class.java))
            try {
                reply["result"] = answer(req["method"].asText(), req["params"] ?: Backend.json.createArrayNode())
            } catch (e: RpcError) {
                reply["error"] = mapOf("code" to e.code, "message" to e.message)
            }
            Raw("application/json", Backend.json.writeValueAsBytes(reply))
        }
    }

    private fun answer(method: String, params: JsonNode): Any? = when (method) {
        "eth_chainId" -> hex(CHAIN_ID.toBigInteger())
        "net_version" -> CHAIN_ID.toString()
        "eth_blockNumber" -> hex(Ledger.transfers.size.toBigInteger())
        "eth_gasPrice" -> hex(gwei(Seed.coin("ETH")!!["min_gasprice"].asText()))
        "eth_getBalance" -> hex(Ledger.balanceUnits("ETH", address(params[0].asText())))
        "eth_getTransactionCount" -> hex(Ledger.nonce("ETH", address(params[0].asText())).toBigInteger())
        "eth_estimateGas" -> hex(intrinsicGas(params[0]["data"]?.asText() ?: ""))
        "eth_sendRawTransaction" -> send(Numeric.hexStringToByteArray(params[0].asText()))
        else -> throw RpcError(-32601, "the method $method does not exist/is not available")
    }

    private fun send(raw: ByteArray): String {
        val f = (RlpDecoder.decode(raw).values[0] as RlpList).values.map { (it as RlpString).bytes }
        if (f.size != 9) throw RpcError(-32000, "invalid transaction")
        val nonce = BigInteger(1, f[0])
        val gasPrice = BigInteger(1, f[1])
        val gasLimit = BigInteger(1, f[2])
        val to = if (f[3].isEmpty()) "" else address(Numeric.toHexString(f[3]))
        val value = BigInteger(1, f[4])
        val data = Numeric.toHexStringNoPrefix(f[5])
        val v = BigInteger(1, f[6]).toInt()
        val tx = RawTransaction.createTransaction(nonce, gasPrice, gasLimit, to, value, data)
        // v is 27/28 before EIP-155 and chainId * 2 + 35/36 with it, where the signed payload carries the chain id
        val signed = if (v >= 35) TransactionEncoder.encode(tx, ((v - 35) / 2).toByte()) else TransactionEncoder.encode(tx)
        val recId = if (v >= 35) (v - 35) % 2 else v - 27
        if (v >= 35 && (v - 35) / 2 != CHAIN_ID) throw RpcError(-32000, "invalid chain id")
        val from = try {
            address(Keys.getAddress(Sign.signedMessageToKey(signed, Sign.SignatureData((27 + recId).toByte(), pad(f[7]), pad(f[8])))))
        } catch (e: Exception) {
            throw RpcError(-32000, "invalid sender")
        }
        val expected = Ledger.nonce("ETH", from)
        if (nonce.toLong() < expected) throw RpcError(-32000, "nonce too low")
        if (nonce.toLong() > expected) throw RpcError(-32000, "nonce too high")
        val gas = intrinsicGas(data)
        if (gasLimit < gas) throw RpcError(-32000, "intrinsic gas too low")
        if (Ledger.balanceUnits("ETH", from) < value + gasLimit * gasPrice)
            throw RpcError(-32000, "insufficient funds for gas * price + value")
        val token = Seed.coins.firstOrNull { it["contract_address"]?.asText().equals(to, true) && it["chain"].asText() == "ETH" }
        val hash = Numeric.toHexString(Hash.sha3(raw))
        val time = System.currentTimeMillis()
        if (token != null && data.startsWith(TRANSFER) && data.length >= 136) {
            val symbol = token["symbol"].asText()
            val receiver = address(data.substring(32, 72))
            val amount = BigInteger(data.substring(72, 136), 16)
            if (Ledger.balanceUnits(symbol, from) < amount) throw RpcError(-32000, "execution reverted")
            Ledger.move("ETH", from, to, value, gas * gasPrice)
            Ledger.move(symbol, from, receiver, amount)
            Ledger.record(Transfer(symbol, hash, from, receiver, amount, gas * gasPrice, time))
        } else {
            Ledger.move("ETH", from, to, value, gas * gasPrice)
            Ledger.record(Transfer("ETH", hash, from, to, value, gas * gasPrice, time))
        }
        return hash
    }

    /** 21000, and 16 a non-zero byte and 4 a zero byte of the call data. */
    fun intrinsicGas(data: String): BigInteger = Numeric.hexStringToByteArray(data.ifEmpty { "0x" })
        .fold(BigInteger.valueOf(21000)) { gas, b -> gas + BigInteger.valueOf(if (b.toInt() == 0) 4 else 16) }

    /** Addresses are kept in their EIP-55 form, as the app registers them. */
    private fun address(hex: String) = Keys.toChecksumAddress(Numeric.prependHexPrefix(hex.takeLast(40)))

    private fun gwei(amount: String) = amount.toBigDecimal().movePointRight(9).toBigIntegerExact()
    private fun hex(n: BigInteger) = Numeric.encodeQuantity(n)
    private fun pad(b: ByteArray) = ByteArray(32 - b.size) + b
}

/*
 * Part of the backend stand-in (see Backend.kt): the chains. BTC, BCH and LTC keep unspent outputs per address;
 * every other coin (ETH, ETC, ERC-20 tokens by symbol, USDT on BTC addresses, EOS tokens on account names) keeps a
 * balance and a nonce per address. Amounts are in the coin's smallest unit.
 */
package backend

import java.math.BigDecimal
import java.math.BigInteger

class Output(val coin: String, val txid: String, val index: Int, val address: String, val value: BigInteger) {
    var spent = false
}

/** A transaction as the histories show it: from is empty for the credit call's funds. */
class Transfer(val coin: String, val txid: String, val from: String, val to: String, val amount: BigInteger,
               val fee: BigInteger, val time: Long, val memo: String = "")

object Ledger {
    val outputs = ArrayList<Output>()
    private val balances = HashMap<String, BigInteger>()
    private val nonces = HashMap<String, Long>()
    val transfers = ArrayList<Transfer>()

    fun reset() {
        outputs.clear(); balances.clear(); nonces.clear(); transfers.clear()
    }

    fun isUtxo(coin: String) = coin.uppercase() in setOf("BTC", "BCH", "LTC")
    fun decimals(coin: String): Int = Seed.coin(coin)?.get("decimals")?.asInt() ?: EosGatewayArea.token(coin)?.get("decimals")?.asInt() ?: 8
    fun units(coin: String, amount: BigDecimal): BigInteger = amount.movePointRight(decimals(coin)).toBigIntegerExact()
    fun amount(coin: String, units: BigInteger): BigDecimal = BigDecimal(units, decimals(coin)).stripTrailingZeros()

    fun unspent(coin: String, address: String) = outputs.filter { it.coin == coin.uppercase() && it.address == address && !it.spent }

    fun balanceUnits(coin: String, address: String): BigInteger =
        if (isUtxo(coin)) unspent(coin, address).fold(BigInteger.ZERO) { s, o -> s + o.value }
        else balances["${coin.uppercase()}|$address"] ?: BigInteger.ZERO

    fun balance(coin: String, address: String): BigDecimal = amount(coin, balanceUnits(coin, address))

    fun nonce(coin: String, address: String): Long = nonces["${coin.uppercase()}|$address"] ?: 0L

    /** Moves an account-style balance; the sender's nonce on the fee's chain counts up. Refused when the sender lacks the amount. */
    fun move(coin: String, from: String, to: String, units: BigInteger, fee: BigInteger = BigInteger.ZERO, feeCoin: String = coin) {
        val c = coin.uppercase()
        if (balanceUnits(c, from) < units || balanceUnits(feeCoin, from) < fee + (if (feeCoin.equals(c, true)) units else BigInteger.ZERO))
            throw Fail(-999, "insufficient balance")
        balances["$c|$from"] = balanceUnits(c, from) - units
        balances["$c|$to"] = balanceUnits(c, to) + units
        if (fee.signum() > 0) balances["${feeCoin.uppercase()}|$from"] = balanceUnits(feeCoin, from) - fee
        nonces["${feeCoin.uppercase()}|$from"] = nonce(feeCoin, from) + 1
    }

    fun record(t: Transfer) { transfers += t }

    /**
     * The stand-in's own call, which the app never makes: funds an address as a development chain's genesis
     * allocation does, or the cloud's payout of a withdrawal (from: the sender's cloud address). Returns the funding
     * transaction's id.
     */
    fun credit(coin: String, address: String, amount: BigDecimal, from: String = ""): String {
        val c = coin.uppercase()
        val units = units(c, amount)
        val txid = Accounts.hex(32)
        if (isUtxo(c)) outputs += Output(c, txid, 0, address, units)
        else balances["$c|$address"] = balanceUnits(c, address) + units
        record(Transfer(c, txid, from, address, units, BigInteger.ZERO, System.currentTimeMillis()))
        return txid
    }
}

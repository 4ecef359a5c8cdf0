package com.dalsatix.wallet.android.util

import com.dalsatix.wallet.android.data.model.BalanceCoin
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Amount arithmetic. Coin amounts travel as integers in the coin's smallest unit (satoshi, wei,
 * ...); BalanceCoin.decimal says where the point goes when they are shown.
 */
object ArithUtil {

    private fun decimalOf(coin: BalanceCoin?) = coin?.decimal ?: 0

    /** A shown amount ("1.5") as an integer in the coin's smallest unit. */
    @JvmStatic fun parseAmount(coin: BalanceCoin?, amount: String?): BigInteger =
        BigDecimal(if (amount.isNullOrEmpty()) "0" else amount).movePointRight(decimalOf(coin)).toBigInteger()
    @JvmStatic fun reverseFormatedAmount(coin: BalanceCoin?, amount: String?) = parseAmount(coin, amount)
    @JvmStatic fun getTotalBalance(coin: BalanceCoin?, balance: String?) = parseAmount(coin, balance)

    /** An integer amount in the smallest unit as the shown amount, without trailing zeros. */
    @JvmStatic fun getFormatedAmount(coin: BalanceCoin?, amount: BigInteger?): String =
        plain(BigDecimal(amount ?: BigInteger.ZERO).movePointLeft(decimalOf(coin)))
    @JvmStatic fun formatAmount(coin: BalanceCoin?, amount: BigInteger?) = getFormatedAmount(coin, amount)
    @JvmStatic fun getBalance(coin: BalanceCoin?, amount: BigInteger?) = getFormatedAmount(coin, amount)

    /** As getFormatedAmount, cut (not rounded) to at most scale decimals. */
    @JvmStatic @JvmOverloads fun a(coin: BalanceCoin?, amount: BigInteger?, scale: Int = decimalOf(coin)): String =
        plain(BigDecimal(amount ?: BigInteger.ZERO).movePointLeft(decimalOf(coin)).setScale(scale, RoundingMode.DOWN))

    /** A fiat value with two decimals. */
    @JvmStatic fun a(value: BigDecimal?): String = formatDecimal(value)
    @JvmStatic fun formatDecimal(value: BigDecimal?): String = (value ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString()
    @JvmStatic fun formatValue(value: BigDecimal?) = formatDecimal(value)
    @JvmStatic fun format(value: BigDecimal?): String = DecimalFormat("#,##0.00").format(value ?: BigDecimal.ZERO)
    @JvmStatic fun keep2Decimal(value: Double) = keepDecimal(value, 2)
    @JvmStatic fun keepDecimal(value: Double, scale: Int): String = BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString()
    @JvmStatic fun b(value: Double): String = plain(BigDecimal(value.toString()))

    /** A price: two decimals from 1 up, otherwise up to eight significant decimals. */
    @JvmStatic fun formatNumber(value: Double): String =
        if (Math.abs(value) >= 1) keep2Decimal(value) else plain(BigDecimal(value).setScale(8, RoundingMode.HALF_UP))

    /** A count in English short form: 1.2K, 3.4M, 5.6B. */
    @JvmStatic fun formatEnNum(value: Long): String = when {
        value >= 1_000_000_000 -> keep2Decimal(value / 1e9) + "B"
        value >= 1_000_000 -> keep2Decimal(value / 1e6) + "M"
        value >= 1_000 -> keep2Decimal(value / 1e3) + "K"
        else -> value.toString()
    }

    @JvmStatic fun toLong(value: String?): Long = value?.trim()?.toLongOrNull() ?: 0L
    @JvmStatic fun toDouble(value: Any?): Double = value?.toString()?.toDoubleOrNull() ?: 0.0
    @JvmStatic fun parseDouble(value: String?): Double = toDouble(value)
    @JvmStatic fun compare(lhs: Double, rhs: Double): Int = lhs.compareTo(rhs)

    private fun plain(value: BigDecimal): String =
        if (value.signum() == 0) "0" else value.stripTrailingZeros().toPlainString()
}

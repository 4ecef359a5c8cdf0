/*
 * Holds the CNY and USD profit flags and amounts for setProfit.
 */
package com.dalsatix.wallet.android.data.managers

data class Profit(
    val cnyStatus: Boolean?,
    val usdStatus: Boolean?,
    val cnyProfit: String?,
    val usdProfit: String?,
)

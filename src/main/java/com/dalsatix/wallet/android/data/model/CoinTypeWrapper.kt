/*
 * Wraps a BalanceCoin with selected and last-position flags that callers can change in place.
 */
package com.dalsatix.wallet.android.data.model

class CoinTypeWrapper(
    val balanceCoin: BalanceCoin,
    var isSelected: Boolean,
    var isLast: Boolean,
)

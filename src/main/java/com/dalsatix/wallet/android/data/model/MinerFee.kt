/*
 * Serializable holder of mutable, nullable string gas and fee bounds, each defaulting to an empty
 * string.
 */
package com.dalsatix.wallet.android.data.model

import java.io.Serializable

data class MinerFee(
        var gasLimitMin: String? = "",
        var gasPriceMax: String? = "",
        var gasPriceMin: String? = "",
        var feeMin: String? = "",
        var feeMax: String? = ""
): Serializable {
}

/*
 * Describes one candy balance entry read from JSON. Its balance, lock and symbol are turned into
 * display text and a sufficiency check through CtxUtil.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.CtxUtil
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class Candy(
    @JsonProperty("coin_id")
    val coin_id: String = "",
    @JsonProperty("symbol")
    val symbol: String?=null,
    @JsonProperty("name")
    val name: String?=null,
    @JsonProperty("balance")
    var balance: Double = 0.0,
    @JsonProperty("icon")
    val icon: String = "",
    @JsonProperty("type")
    val type: String?=null,
    @JsonProperty("lock")
    val lock: String = "",

    ) : Serializable {

    /**
     * 显示余额
     */
    val balancedesc: String
        get() {
            // Plain Double formatting, so a whole amount keeps its decimal, e.g. 2.0 shows as
            // "2.0".
            return "$balance"
        }

    /**
     * 到是否是足够的
     */
    val isSuffice: Boolean
        get() {
            // The threshold is decided inside CtxUtil.isAtLeast; this property only passes the
            // current balance.
            return CtxUtil.isAtLeast(balance)
        }

    /**
     * 冻结余额显示
     */
    val freezeDesc: String
        get() {
            // Joins the localized freeze label, the lock amount and the symbol with no separators
            // between them.
            return CtxUtil.getString2(R.string.sweets_freeze_tag) + lock + symbol
        }
}

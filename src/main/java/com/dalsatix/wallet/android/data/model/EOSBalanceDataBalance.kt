/*
 * Carries an EOS balance result: CNY and USD exchange values in both directions, plus the list of
 * all coins.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class EOSBalanceDataBalance(

    /**人民币兑币*/
    @JsonProperty(value = "eosCNY", defaultValue = "")
    val eosCNY: String? = "",

    /**美金兑币*/
    @JsonProperty(value = "eosUSD", defaultValue = "")
    val eosUSD: String? = "",

    /**人民币兑EOS币*/
    @JsonProperty(value = "eosCNYtoEOS", defaultValue = "")
    val eosCNYtoEOS: String? = "",

    /**美金兑EOS币*/
    @JsonProperty(value = "eosUSDtoEOS", defaultValue = "")
    val eosUSDtoEOS: String? = "",

    /**所有币种列表*/
    @JsonProperty(value = "all_coins")
    val coins: List<BalanceCoin>
) : Serializable {
    /**报错Msg*/
    var errorMsg: String? = null

    /**
     * Declared in the class body, so these fields are left out of the data class equals, hashCode,
     * toString and copy, and stay null until assigned.
     */
    var cny_status: Boolean? = null
    var usd_status: Boolean? = null

    /**
     * Surplus amounts are kept as strings, like the rate fields.
     */
    var surplus_cny: String? = null
    var surplus_usd: String? = null
}

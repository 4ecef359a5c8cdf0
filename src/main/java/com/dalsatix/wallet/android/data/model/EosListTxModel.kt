/*
 * Serializable Jackson holder for one page of transactions, with the paging flag, balance, symbol,
 * rates and the EosTxModel rows. hasNext and list have no defaults, so every constructor call must
 * supply them.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.util.extensions.formatAmount
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.util.ArrayList

data class EosListTxModel(
        @JsonProperty("USDrate")
        val USDrate: String? = "",
        @JsonProperty("symbol")
        val symbol: String? = "",
        @JsonProperty("hasNext")
        val hasNext: Int,
        @JsonProperty("coin_name")
        val coin_name: String? = "",
        @JsonProperty("balance")
        val balance: String? = "",
        @JsonProperty("size")
        val size: Int = 0,

        @JsonProperty("center_addr")
        val center_addr: Int? = 0,
        @JsonProperty("list")
        val list: ArrayList<EosTxModel>,
        @JsonProperty("CNYrate")
        val CNYrate: String? = ""
):Serializable{
    /**
     * Only the value 1 means another page; 0, 2 or any other value gives false.
     */
    fun isNextPage(): Boolean {
        return this.hasNext==1
    }

    fun isModelList(): Boolean {
        return !list.isNullOrEmpty() || list.size==0
    }

    /**
     * Appends symbol straight after the formatted balance with no separator, so a balance of 1.5
     * with symbol EOS gives formatAmount's text for 1.5 followed by EOS.
     */
    fun toJsonBlance(): String {
        return balance?.formatAmount() + symbol
    }
}

/*
 * Holds one trade record read from JSON through Jackson, mapping each property to its snake_case
 * or camelCase key, and formats the fee for display; it and its nested address type are
 * Serializable.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.math.BigDecimal

data class TradeDetail(
    @JsonProperty("symbol") val symbol: String = "",
    @JsonProperty("coin_name") val coinName: String = "",
    @JsonProperty("balance") val balance: String = "",
    @JsonProperty("icon") val icon: String = "",
    @JsonProperty("share") val share: String? = "",
    @JsonProperty("status") val status: Int?,
    @JsonProperty("type") val type: Int?,
    @JsonProperty("typeStr") val typeStr: String?,
    @JsonProperty("statusStr") val statusStr: String?,
    @JsonProperty("feeSymbol") val feeSymbol: String? = "",
    @JsonProperty("view_type") var viewType: Int?,
    @JsonProperty("fee") val fee: String?,
    @JsonProperty("remark") val remark: String?,
    @JsonProperty("tx_hash") val txHash: String?,
    @JsonProperty("tx_at") val txAt: String?,
    @JsonProperty("address_list") val list: List<Address>? = null,
) : Serializable {

    /**
     * Builds "amount symbol" from fee: BigDecimal turns "1E-8" into "0.00000001", and a null or
     * empty feeSymbol still leaves the trailing space, giving "0.5 ". A null fee throws
     * NullPointerException; non-numeric text throws NumberFormatException.
     */
    fun getFeeModel(): String {
        return BigDecimal(fee!!).run {
            toPlainString() + " " + (if (feeSymbol.isNullOrEmpty()) "" else feeSymbol)
        }
    }

    /**
     * One entry of address_list; every field is nullable, mutable and defaults to "".
     */
    data class Address(
        @JsonProperty("label") var label: String? = "",
        @JsonProperty("address") var address: String? = "",
        @JsonProperty("is_add") var isAdd: String? = "",
    ) : Serializable
}

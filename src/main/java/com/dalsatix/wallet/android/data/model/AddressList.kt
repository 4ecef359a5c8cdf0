/*
 * Address-book entries as Jackson parses them, with each JSON key named by its annotation; address
 * stays null when the reply has no "address" key.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/** The user's address book as the server returns it. */
class AddressList : Serializable {
    @JsonProperty("address")
    var address: List<AddressBean>? = null

    class AddressBean : Serializable {
        @JsonProperty("address_id")
        var id: String = ""
        @JsonProperty("address")
        var address: String = ""
        @JsonProperty("label")
        var label: String = ""
        @JsonProperty("symbol")
        var symbol: String = ""
    }
}

package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/** Answer to an address-book delete: the id of the address removed. */
class DelAddressBean : Serializable {
    @JsonProperty("address_id")
    var id: String = ""
}

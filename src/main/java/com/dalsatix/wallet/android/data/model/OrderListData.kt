/*
 * A wrapper for the order list reply; list may be null.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class OrderListData(
    @JsonProperty("orderList") val list: List<OrderItem>?
) : Serializable

/*
 * Holds one push message, mapped from JSON keys by Jackson annotations. Only action is required;
 * every other field defaults to an empty string and may be null.
 */
package com.dalsatix.wallet.android.features.push

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * handlePushPayload picks a screen by action. id comes from the coin_id key and, together with
 * txid, is needed for transaction details.
 */
data class PushPayloadData(
    @JsonProperty("action")
  var action: String,
    @JsonProperty("title")
  var title: String? = "",
    @JsonProperty("content")
  var content: String? = "",
  @JsonProperty("symbol")
  var symbol: String? = "",
  @JsonProperty("coin_id")
  var id: String? = "",
  @JsonProperty("coin_type")
  var coin_type: String? = "",
  @JsonProperty("txid")
  var txid: String? = "",
  @JsonProperty("contract_address")
  var contract_address: String? = ""
    ) : Serializable

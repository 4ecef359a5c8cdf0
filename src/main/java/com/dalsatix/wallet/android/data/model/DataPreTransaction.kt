/*
 * Carries an unsigned transaction and its id. The JSON "key" field maps to fromOutputs, which may
 * be null.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class DataPreTransaction(
    @JsonProperty(value = "unsigned_tx_id")  val unSignedTxId: String,
    @JsonProperty(value = "unsigned_tx")  val unSignedTx: String,
    @JsonProperty(value = "key")  val fromOutputs: MutableList<PreTransactionFromOutput>?
) : Serializable

package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * eos模板交易
 * */
data class EosOrderTx(
        @param:JsonProperty("transactionBody") val transactionBody: Any? = null,//交易体
        @param:JsonProperty("trxId") val trxId: String? = null//交易id
) : Serializable

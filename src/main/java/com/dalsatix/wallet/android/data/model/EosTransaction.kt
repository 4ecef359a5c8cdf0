package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * EOS 交易信息
 */
data class EosTransaction(
        @JsonProperty("expiration")
        val expiration: String?="",
        @JsonProperty("ref_block_num")
        val ref_block_num: Int?=0,
        @JsonProperty("ref_block_prefix")
        val ref_block_prefix: Long?=0,
        @JsonProperty("max_net_usage_words")
        val max_net_usage_words: Long?=0,
        @JsonProperty("max_cpu_usage_ms")
        val max_cpu_usage_ms: Long?=0,
        @JsonProperty("delay_sec")
        val delay_sec: Long?=0,
        @JsonProperty("actions")
        val actions: ArrayList<EosActions>?,
        @JsonProperty("signatures")
        val signatures: MutableList<String>?,
        @JsonProperty("context_free_data")
        val context_free_data: ArrayList<String>?,
        @JsonProperty("context_free_actions")
        val context_free_actions: ArrayList<String>?,
        @JsonProperty("transaction_extensions")
        val transaction_extensions: ArrayList<String>?
): Serializable

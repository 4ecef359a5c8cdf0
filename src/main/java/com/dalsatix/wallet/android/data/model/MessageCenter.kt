/*
 * Jackson-mapped models for a message listing: the outer object carries min_id, count and a
 * required list of messages. Each message maps its fields by matching JSON keys and falls back to
 * defaults for any that are missing.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.util.DateUtil
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class MessageCenter(
        @JsonProperty("min_id")
        val min_id: Long =0,
        @JsonProperty("count")
        val count: Int =0,
        @JsonProperty("list")
        val list: List<Message>
): Serializable {

    data class Message(
            @JsonProperty("id")
            val id: String = "",
            @JsonProperty("receiveUid")
            val receiveUid: String = "",
            @JsonProperty("messageType")
            val messageType: Int = 0,
            @JsonProperty("messageContent")
            val messageContent: String = "",
            @JsonProperty("status")
            val status: Int = -1,
            @JsonProperty("ctime")
            val ctime: String = ""
    ): Serializable {
        /**
         * Recomputed on every read and never stored: DateUtil parses ctime to milliseconds, then
         * formats it in the YYYY_MM_DD_HH_MM_SS_MY2 style.
         */
        val createdate: String
            get() = DateUtil.formatDate(DateUtil.parseDateMillis(ctime), DateUtil.DateStyle.YYYY_MM_DD_HH_MM_SS_MY2)

    }

}

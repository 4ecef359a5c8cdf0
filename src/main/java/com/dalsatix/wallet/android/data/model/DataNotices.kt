/*
 * Wraps the notice list that arrives under the JSON key "noticeInfo".
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class DataNotices(
    @JsonProperty(value = "noticeInfo")  var notices : MutableList<Notice>
) : Serializable

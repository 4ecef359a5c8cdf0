package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/** A page of news topics. */
class TopicList : Serializable {
    @JsonProperty("topics")
    var topics: List<Topic> = emptyList()

    class Topic : Serializable {
        @JsonProperty("id")
        var id: Long = 0
        @JsonProperty("title")
        @JvmField var title: String = ""
        @JsonProperty("thumbnail")
        @JvmField var thumbnail: String = ""
        @JsonProperty("ctime")
        @JvmField var ctime: String = ""
        @JsonProperty("weburl")
        var weburl: String = ""
    }
}

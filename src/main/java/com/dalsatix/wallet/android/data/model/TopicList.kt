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
        var title: String = ""
        @JsonProperty("thumbnail")
        var thumbnail: String = ""
        @JsonProperty("ctime")
        var ctime: String = ""
        @JsonProperty("weburl")
        var weburl: String = ""
    }
}

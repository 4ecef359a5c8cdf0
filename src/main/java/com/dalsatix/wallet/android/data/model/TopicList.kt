package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/** A page of news topics. */
class TopicList : Serializable {
    @JsonProperty("topics")
    var topics: List<Topic> = emptyList()

    /** Sets each topic's numeric page cursor from its id; an id that is not a number leaves it null. */
    fun preproccess() {
        topics.forEach { it.topicId = it.id.toLongOrNull() }
    }

    class Topic : Serializable {
        @JsonProperty("id")
        var id: String = ""
        var topicId: Long? = null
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

/*
 * One page of news items parsed by Jackson; lives keeps its empty default when the key is absent.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/** A page of the 24h news feed. */
class LiveList : Serializable {
    @JsonProperty("lives")
    var lives: List<Live> = emptyList()

    class Live : Serializable {
        @JsonProperty("liveId")
        var liveId: Long = 0
        // JvmField exposes content, createAt and grade as plain public fields rather than getter
        // and setter pairs.
        @JsonProperty("content")
        @JvmField var content: String = ""
        @JsonProperty("createAt")
        @JvmField var createAt: String = ""
        @JsonProperty("grade")
        @JvmField var grade: Float = 0f
        @JsonProperty("link")
        var link: String = ""
        @JsonProperty("linkName")
        var linkName: String = ""
    }
}

/*
 * Banner adverts as Jackson parses them, each with a caption, an image address handed to the image
 * loader through getImageUrl, and a link.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.util.GlideImageLoader
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class BannerList : Serializable {
    @JsonProperty("cmsAdvertList")
    val cmsAdvertList: List<Advert>? = null

    /** The banner captions, one per advert. */
    val bannerTitles: List<String>
        /**
         * JsonIgnore keeps this out of JSON handling; titles follow the advert order, and the list
         * is empty when no adverts arrived.
         */
        @JsonIgnore get() = cmsAdvertList?.map { it.title } ?: emptyList()

    class Advert : Serializable, GlideImageLoader.GetImageUrl {
        @JsonProperty("title")
        var title: String = ""
        @JsonProperty("imgUrl")
        var imgUrl: String = ""
        @JsonProperty("httpUrl")
        var httpUrl: String = ""

        override fun getImageUrl(): String = imgUrl
    }
}

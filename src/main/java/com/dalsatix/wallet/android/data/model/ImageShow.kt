/*
 * Holds an image URL and a status code string from JSON. can and load turn the codes "1" and "2"
 * into flags, and resultURL is set after parsing.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class ImageShow(
    @JsonProperty(value = "image_url") var image_url: String = "",
    @JsonProperty(value = "result") var result: String = ""
) : Serializable {
    var resultURL: String = ""
    /**
     * The hash uses only image_url, while the generated equals compares both constructor fields.
     * resultURL affects neither.
     */
    override fun hashCode(): Int {
        return image_url.hashCode()
    }

    /**
     * Any result other than "1" or "2", including empty, makes both can and load false; the two
     * are never true together.
     */
    val can: Boolean
        get() = when (result) {
            "1" -> {
                true
            }
            else -> {
                false
            }
        }
    val load: Boolean
        get() = when (result) {
            "2" -> {
                true
            }
            else -> {
                false
            }
        }
}

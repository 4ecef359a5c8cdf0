/*
 * Describes one display cell read from JSON and exposes flags that decide which optional parts
 * show, based on title, icon and action. getLeftShow returns a lambda that checks the icon each
 * time it is invoked, not a Boolean.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class CellItem(
    @JsonProperty("title")
    val title: String? = "",
    @JsonProperty("content")
    val content: String? = "",
    @JsonProperty("icon")
    val icon: String? = "",
    @JsonProperty("dialog")
    val dialog: String? = "", //  提示
    @JsonProperty("images")
    val images: List<String>?,
    @JsonProperty("action")
    val action: String = ""

) : Serializable {
    /**
     * 控制备注显示
     */
    fun getOneShow(): Boolean {
        // Only an exact match on this title returns true; any other title, or null, returns false.
        if (title == "备注码") return true
        return false
    }

    /**
     * 是否显示左侧图标
     */
    fun getLeftShow(): () -> Boolean = { !icon.isNullOrEmpty() }


    /**
     * 是否显示复制
     */
    fun getCopyShow(): Boolean = action == "copy"

    /**
     * 是否显示去认证
     */
    fun getRightShow(): Boolean = action == "identification"
}

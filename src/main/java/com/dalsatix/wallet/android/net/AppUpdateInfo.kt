/*
 * Holds the update descriptor the server sends, mapped by Jackson, and converts it into the bean
 * the update library works with.
 */
package com.dalsatix.wallet.android.net

import com.dalsatix.wallet.android.util.SystemUtil
import com.fasterxml.jackson.annotation.JsonProperty
import com.vector.update_app.UpdateAppBean
import java.io.Serializable

/**
 * @Description   App检查更新
 */


data class AppUpdateInfo(
        @JsonProperty("build")
        var build: Int? = null,
        @JsonProperty("version")
        var version: String? = null,
        @JsonProperty("force")
        var force: Boolean? = null,
        @JsonProperty("title")
        var title: String? = null,
        @JsonProperty("content")
        var content: String? = null,
        @JsonProperty("downloadUrl")
        var downloadUrl: String? = null
) : Serializable {

    /**
     * 是否可以更新
     */
     fun needUpdate(): Boolean {
        // Missing values count as 0. Build 12 against an installed versionCode of 10 gives true, a
        // null build never does, and unreadable package info lets any positive build through.
        return (build ?: 0) > (SystemUtil.getPackageInfo()?.versionCode ?: 0)
    }

    fun toUpdateAppBean(): UpdateAppBean {
        // needUpdate sets the "Yes"/"No" update flag, and a null force becomes an optional update.
        return UpdateAppBean()
                .setUpdate(if (needUpdate()) "Yes" else "No")
                .setNewVersion(version)
                .setConstraint(force ?: false)
                .setUpdateDefDialogTitle(title)
                .setUpdateLog(content)
                .setApkFileUrl(downloadUrl)
    }

}

package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Description: 個人資訊
 *
 * @param registryPlatform 註冊平台
 */
data class UserInfo(
    @JsonProperty("id") val id: String = "",
    @JsonProperty("countryCode") var countryCode: String = "",
    @JsonProperty("nickName") var nickName: String = "",
    @JsonProperty("mobile") var mobile: String = "",
    @JsonProperty("isBackup") val isBackup: Int = 0,//是否完成了备份
    @JsonProperty("backUpTime") var backUpTime: String? = null,
    @JsonProperty("lastLoginTime") var lastLoginTime: String? = null,
    @JsonProperty("registryPlatform") var registryPlatform: String = "",//注册平台
    @JsonProperty("registryChannel") var registryChannel: String = ""//注册渠道
) : Serializable

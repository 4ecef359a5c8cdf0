package com.dalsatix.wallet.kyc

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * 上传身份证明文件图片Url
 */
data class UploadResult(
    @JsonProperty("image_url")
    val image_url: String = ""
) : Serializable

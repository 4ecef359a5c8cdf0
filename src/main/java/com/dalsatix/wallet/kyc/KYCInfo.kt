package com.dalsatix.wallet.kyc

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * 认证是否通过封装类
 */
data class KYCInfo(
    @JsonProperty("kyc1Remarks")
    val kyc1Remarks: String? = "",
    @JsonProperty("kyc2Remarks")
    val kyc2Remarks: String? = "",
    @JsonProperty("kycInfoList")
    var kycInfoList: List<KYCAuthStatus>? = arrayListOf()

) : Serializable

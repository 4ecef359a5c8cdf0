/*
 * One status record with its reason; status defaults to -1 when absent.
 */
package com.dalsatix.wallet.kyc

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * 认证状态类
 */
data class KYCAuthStatus(
    @JsonProperty("status")
    val status: Int = -1,
    @JsonProperty("reason")
    val reason: String? = ""
) : Serializable {
    /**
     * Computed on each read through AuthStatus.fromValue.
     */
    val authStatus: AuthStatus
        get() = AuthStatus.fromValue(status)
}

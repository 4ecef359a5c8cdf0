/*
 * Serializable Jackson holder whose accountState code drives the status checks below, where each
 * of the codes 0, 1, 2 and 3 has a check, and two checks both test 1.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class EosAlipayOrderStatus(
        @JsonProperty("accountState")
        val accountState: Int? =0,
        @JsonProperty("eosAccount")
        val eosAccount: String? = "",
        @JsonProperty("eosToken")
        val eosToken: String? = ""
):Serializable{

    /**
     * 激活账户未支付
     */
    val isActiveEos: Boolean get() {
        // A null accountState never equals any code, so this check and every other check return
        // false for it.
        return accountState==0
    }

    val isActiveEosStatus: Boolean get() {
        return accountState==2
    }

    fun isActiveEosIng(): Boolean {
        return accountState==1
    }

    /**
     * 激活阿里卡接口支付中
     */
    fun isActivePayEosIng(): Boolean {
        // Gives the same result as isActiveEosIng: true only for state 1.
        return if (accountState==1){
            true
        }else{
            return false
        }
    }

    /**
     * 激活阿里卡接口异常
     */
    fun isActiveEosError(): Boolean {
        return accountState==3
    }
}

/*
 * Carries an invite code and its share texts from JSON, and works out whether sharing is possible
 * and what the invite link is. Both derived values need h5_bind_url to be present. The link puts
 * invitecode into HttpParams and passes its URL parameter map with h5_bind_url to ApiUtils.a.a.
 */
package com.dalsatix.wallet.android.data.model

import android.text.TextUtils

import com.dalsatix.wallet.api.ApiUtils
import com.fasterxml.jackson.annotation.JsonProperty
import com.lzy.okgo.model.HttpParams

import java.io.Serializable

data class InviteCode(
    @JsonProperty(value = "invitecode") val invitecode: String = "",
    @JsonProperty(value = "description") val description: String? = "",
    @JsonProperty(value = "reward_rule") val reward_rule: String? = "",
    @JsonProperty(value = "share_copy") val share_copy: String? = "",
    @JsonProperty(value = "h5_bind_url") val h5_bind_url: String? = ""
) : Serializable {
    /**
     * TextUtils.isEmpty treats null and "" alike, so a null h5_bind_url or an empty invitecode
     * turns sharing off.
     */
    val canInviteShare: Boolean
        get() = !TextUtils.isEmpty(h5_bind_url) && !TextUtils.isEmpty(invitecode)

    val invite_link : String
        get(){
            // Unlike canInviteShare, this checks only h5_bind_url, so an empty invitecode still
            // reaches ApiUtils.a.a as an empty parameter value.
            if (h5_bind_url!=null&&h5_bind_url.length>0) {
                val params = HttpParams("invitecode",invitecode)
                return ApiUtils.a.a(h5_bind_url,params.urlParamsMap)
            }
            return ""
        }
}

package com.dalsatix.wallet.api

import com.lzy.okgo.model.HttpHeaders
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Common request headers. The request key handed to init() signs them (HMAC-SHA256 over the
 * timestamp, platform and version), so the server can tell this client's requests.
 */
object RequestParamUtil {
    private var requestValue: String? = null

    @JvmStatic
    fun setRequestValue(value: String?) {
        requestValue = value
    }

    @JvmStatic
    fun buildHeaders(token: String?): HttpHeaders {
        val headers = HttpHeaders()
        val timestamp = System.currentTimeMillis().toString()
        val version = appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName ?: ""
        headers.put("platform", "android")
        headers.put("version", version)
        headers.put("lang", Locale.getDefault().language)
        headers.put("timestamp", timestamp)
        val key = requestValue
        if (!key.isNullOrEmpty()) {
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
            headers.put("sign", mac.doFinal((timestamp + "android" + version).toByteArray()).joinToString("") { "%02x".format(it) })
        }
        if (!token.isNullOrEmpty()) headers.put("token", token)
        // a request (token not null) carries the cloud account's and the EOS account's sessions too
        if (token != null && ApiUtils.cloudToken.isNotEmpty()) headers.put("cloud_token", ApiUtils.cloudToken)
        if (token != null && ApiUtils.getEosToken().isNotEmpty()) headers.put("eos_token", ApiUtils.getEosToken())
        return headers
    }
}

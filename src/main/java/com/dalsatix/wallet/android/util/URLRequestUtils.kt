package com.dalsatix.wallet.android.util

/** Query parameters of a url ("a://b?x=1&y=2" gives x→1, y→2), values left encoded. */
object URLRequestUtils {
    @JvmStatic
    fun parseParams(url: String): MutableMap<String, String> {
        val params = LinkedHashMap<String, String>()
        val query = url.substringAfter('?', "")
        for (pair in query.split('&')) {
            if (pair.isEmpty()) continue
            params[pair.substringBefore('=')] = pair.substringAfter('=', "")
        }
        return params
    }
}

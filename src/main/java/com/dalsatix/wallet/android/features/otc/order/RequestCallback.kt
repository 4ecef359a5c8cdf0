package com.dalsatix.wallet.android.features.otc.order

/**
 * Result of an OTC order request: the response, or the error code and message.
 */
interface RequestCallback<T> {
    fun onRequestSuccess(response: T)

    fun onRequestFail(code: String, errorMsg: String)
}

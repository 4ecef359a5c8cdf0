/*
 * Receives the outcome and a message from a fingerprint authentication attempt.
 */
package com.dalsatix.wallet.android.features.sys.authorization

interface FingerprintAuthCallBack {
    fun onAuthResult(result: Boolean, msg: String)
}

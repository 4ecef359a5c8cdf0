/*
 * Callbacks a host activity implements to supply tip text and hear of successful decryption.
 */
package com.dalsatix.wallet.android.features.mnemonic.decript

interface DecryptListener {
    fun getTipText(): String ?
    fun onDecryptSuccess()
}

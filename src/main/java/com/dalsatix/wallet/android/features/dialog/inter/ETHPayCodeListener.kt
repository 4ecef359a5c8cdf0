/*
 * Callback that receives the entered payment password and a noChecked flag.
 */
package com.dalsatix.wallet.android.features.dialog.inter

interface ETHPayCodeListener {
    fun onPayCode(password: String, noChecked: Boolean)
}

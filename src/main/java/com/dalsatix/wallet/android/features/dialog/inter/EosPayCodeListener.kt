/*
 * Callback that receives the payment password entered for an EOS payment.
 */
package com.dalsatix.wallet.android.features.dialog.inter

interface EosPayCodeListener {
    fun onPayCode(password: String)
}

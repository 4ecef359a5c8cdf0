/*
 * Callback that reports whether an EOS payment succeeded or failed.
 */
package com.dalsatix.wallet.android.features.dialog.inter

interface EosPayStatusListener {
    fun onPayStatus(isSuccess: Boolean)
}

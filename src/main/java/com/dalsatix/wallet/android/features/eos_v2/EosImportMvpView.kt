/*
 * Callbacks by which the attached presenter drives EosImportActivity: navigation, error and
 * message display, dismissing loading, and importing an account by public key.
 */
package com.dalsatix.wallet.android.features.eos_v2

import com.dalsatix.wallet.android.features.base.MvpView

interface EosImportMvpView : MvpView {
    fun navigateToMain(from_restore: Boolean)

    fun showAddressRegistError()

    fun navigateToSplash()

    fun showErrorCode(errorCode: Int)

    fun importAccount(publicKey: String)

    fun hideLoading()

    fun showMessage(message: String)
}

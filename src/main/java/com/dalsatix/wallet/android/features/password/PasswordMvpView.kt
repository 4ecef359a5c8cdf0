/*
 * Callbacks a password screen implements so its presenter can drive it: loading indicators,
 * password and retry-limit errors, navigation with an optional backup hint, and showing account
 * keys.
 */
package com.dalsatix.wallet.android.features.password

import com.dalsatix.wallet.android.features.base.MvpView

interface PasswordMvpView : MvpView {
    fun showLoading(messageRes: Int)
    fun hideLoading()
    fun onPasswordChanged()
    fun showInvalidPassword()
    fun showRetryLimitReached()
    fun navigateNext(showBackupHint: Boolean)
    fun showError(message: String)
    fun showLoadingComplete()
    fun showAccountInfo(accountName: String, privateKey: String)
    fun showAccountCreated(ownerPublicKey: String, activePublicKey: String, ownerPrivateKey: String, managerPrivateKey: String)
}

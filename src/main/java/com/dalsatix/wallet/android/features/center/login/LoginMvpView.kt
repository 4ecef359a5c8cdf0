/*
 * Callbacks LoginPresenter uses to show messages, loading state, login success and SMS button
 * reset.
 */
package com.dalsatix.wallet.android.features.center.login

import com.dalsatix.wallet.android.features.base.MvpView

interface LoginMvpView: MvpView {

    fun showSnackbar(message :String)
    fun showToast(message: String)
    fun showLoading()
    fun hideLoading()
    fun onLoginSuccess()
    fun resetSmsButton()
}

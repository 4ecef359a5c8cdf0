/*
 * Callbacks BindMobilephonePresenter invokes on its attached view to report progress, messages, a
 * completed bind and a failed code request.
 */
package com.dalsatix.wallet.android.features.user

import android.support.annotation.StringRes

import com.dalsatix.wallet.android.features.base.MvpView

interface BindMobilephoneMvpView : MvpView {
    fun onBindSuccess()
    fun showProgress(@StringRes messageId: Int)
    fun showToast(message: String)
    fun showSnackbar(message: String)
    fun enableResendCode()
}

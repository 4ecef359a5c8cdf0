/*
 * Declares the view callbacks both password activities implement: messages, closing the screen and
 * re-enabling SMS resend.
 */
package com.dalsatix.wallet.android.features.center.password

import com.dalsatix.wallet.android.features.base.MvpView

interface SetPasswordMvpView : MvpView {
    fun showSnackbar(message: String)
    fun showToast(message: String)
    fun closeScreen()
    fun enableResend()


}

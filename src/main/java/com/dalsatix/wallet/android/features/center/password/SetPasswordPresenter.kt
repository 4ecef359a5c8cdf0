/*
 * Runs the phone verification and capital password reset calls for the set-password view and
 * reports each outcome to it. Each method starts an Rx call, either through ChainApi or the center
 * wallet manager from the application component, and applies RxUtil's scheduler transformer before
 * subscribing. On success it shows a toast or closes the screen. On any error it shows the
 * throwable's message in a snackbar, or its toString when the message is null, and re-enables
 * resend. The callbacks go through requireMvpView, so they expect a view to be attached when the
 * call finishes. The returned subscriptions are not stored.
 */
package com.dalsatix.wallet.android.features.center.password

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil

class SetPasswordPresenter : BasePresenter<SetPasswordMvpView>() {

    override fun attachView(mvpView: SetPasswordMvpView) {
        super.attachView(mvpView)
    }

    override fun detachView() {
        super.detachView()
    }

    /**
     * A successful send only shows a toast. A failure re-enables resend so the user can ask for a
     * new code.
     */
    fun sendVerificationCode(country: String, phoneNumber: String) {
        ChainApi.sendVerifyCode(country, phoneNumber)
                .compose(RxUtil.schedulersTransformer())
                .subscribe({
                    requireMvpView().showToast(CtxUtil.instance.getString2(R.string.user_bind_send_succes))
                }, {
                    requireMvpView().showSnackbar(it.message ?: it.toString())
                    requireMvpView().enableResend()
                })

    }

    /**
     * On success the view shows a confirmation toast before closing. A failure takes the same
     * snackbar and resend path as the other calls.
     */
    fun resetPassword(coutry: String, phoneNumber: String, passWord: String, vCode: String) {
        ChainApp.getEosAccount().getApplicationComponent().centerWalletManager()
                .resetCapitalPassword(coutry, phoneNumber, passWord, vCode)
                .compose(RxUtil.schedulersTransformer())
                .subscribe({
                    requireMvpView().showToast(CtxUtil.instance.getString2(R.string.center_set_password_succes))
                    requireMvpView().closeScreen()
                }, {
                    requireMvpView().showSnackbar(it.message ?: it.toString())
                    requireMvpView().enableResend()
                })
    }

    /**
     * A correct code closes the screen with no toast.
     */
    fun verifyCode(country: String, phoneNumber: String, code: String) {
        ChainApp.getEosAccount().getApplicationComponent().centerWalletManager()
                .verifyPhoneCode(country, phoneNumber, code)
                .compose(RxUtil.schedulersTransformer())
                .subscribe({
                    requireMvpView().closeScreen()
                }, {
                    requireMvpView().showSnackbar(it.message ?: it.toString())
                    requireMvpView().enableResend()
                })
    }
}

/*
 * Runs the two network steps of the login screen and reports each result to the attached
 * LoginMvpView. sendSmsCode asks ChainApi for a verification code. login registers the account
 * through centerWalletManager and keeps the returned token. Both compose
 * RxUtil.schedulersTransformer and call requireMvpView inside their callbacks, so they expect a
 * view to be attached when results arrive.
 */
package com.dalsatix.wallet.android.features.center.login

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.TokenResultData
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.api.ApiUtils

class LoginPresenter : BasePresenter<LoginMvpView>() {

    override fun attachView(mvpView: LoginMvpView) {
        super.attachView(mvpView)
    }

    override fun detachView() {
        super.detachView()
    }

    fun sendSmsCode(country: String, phoneNumber: String) {
        ChainApi.sendVerifyCode(country, phoneNumber)
                .compose(RxUtil.schedulersTransformer())
                .subscribe({ _: Void? ->
                    requireMvpView().showToast(CtxUtil.instance.getString2(R.string.user_bind_send_succes))
                }, { e: Throwable ->
                    requireMvpView().showSnackbar(e.message ?: e.toString())
                    // Resetting cancels the view's countdown so the user can request a code again
                    // at once.
                    requireMvpView().resetSmsButton()
                })
    }

    fun login(country: String, phoneNumber : String, verifycode: String, inviteCode: String) {
        // Loading is shown before subscribing; both the success and error paths hide it.
        requireMvpView().showLoading()

        ChainApp.getInstance().applicationComponent.centerWalletManager.registerAccount(country, phoneNumber, verifycode, inviteCode)
                .compose(RxUtil.schedulersTransformer())
                .subscribe({ data: TokenResultData ->
                    requireMvpView().showToast(CtxUtil.instance.getString2(R.string.login_suc))

                    // The token goes into ApiUtils.cloudToken and the "cloud_token" preference
                    // before onLoginSuccess navigates away.
                    ApiUtils.cloudToken = data.token
                    PrefsUtil.instance.putString("cloud_token", data.token)
                    requireMvpView().hideLoading()
                    requireMvpView().onLoginSuccess()
                }, { e: Throwable ->
                    requireMvpView().hideLoading()
                    requireMvpView().showSnackbar(e.message ?: e.toString())
                })
    }



}

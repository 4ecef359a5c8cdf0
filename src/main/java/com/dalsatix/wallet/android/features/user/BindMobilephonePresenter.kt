/*
 * Sends verification-code and bind requests through ChainApi and turns each outcome into calls on
 * the attached BindMobilephoneMvpView. Both requests are composed with the same two RxUtil
 * transformers and subscribed with separate success and error handlers. A failed code request
 * shows the error and re-enables resending; a successful bind shows a toast, posts a BindStatus on
 * RxBus with the bound number, then tells the view to finish. Each handler calls requireMvpView,
 * so it expects a view to still be attached when results arrive.
 */
package com.dalsatix.wallet.android.features.user

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BindStatus
import com.dalsatix.wallet.android.data.model.UserInfo
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.base.RxBus

class BindMobilephonePresenter : BasePresenter<BindMobilephoneMvpView>() {

    override fun attachView(mvpView: BindMobilephoneMvpView) {
        super.attachView(mvpView)
    }

    override fun detachView() {
        super.detachView()
    }

    /**
     * No progress dialog here; the view has already started its countdown before calling this.
     */
    fun requestVerifyCode(country: String, phoneNumber: String) {
        ChainApi.sendVerifyCode(country, phoneNumber)
                .compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.bindPresenter(this))
                .subscribe({ this.onVerifyCodeSent(it) },
                        { this.onRequestError(it) })
    }

    /**
     * Shows progress before the request; on success onBindSuccess clears it, on failure the view's
     * showSnackbar does.
     */
    fun bindMobile(country: String, phoneNumber: String, code: String,
                   inviteCode: String = "") {
        requireMvpView().showProgress(R.string.waiting)
        ChainApi.bindMobile(country, phoneNumber, code, inviteCode)
                .compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.bindPresenter(this))
                .subscribe({ this.onBindComplete(phoneNumber, it) },
                        { this.onBindError(it) })
    }

    private fun onVerifyCodeSent(@Suppress("UNUSED_PARAMETER")result: Void?) {
        requireMvpView().showToast(CtxUtil.getString2(R.string.user_bind_send_succes))
    }

    private fun onRequestError(t: Throwable) {
        // Falls back to the Throwable's description when it carries no message.
        requireMvpView().showSnackbar(t.message ?: t.toString())
        // Cancels the view's countdown and restores the code button so the user can ask again.
        requireMvpView().enableResendCode()
    }

    private fun onBindComplete(phoneNumber: String, @Suppress("UNUSED_PARAMETER")result: Void?) {
        requireMvpView().showToast(CtxUtil.getString2(R.string.user_bind_success))
        // Tell the rest of the app that the phone number is now bound
        RxBus.getInstance().post(BindStatus(true, UserInfo(mobile = phoneNumber)))
        // Called after the RxBus post, because the view dismisses itself in onBindSuccess.
        requireMvpView().onBindSuccess()
    }

    /**
     * Leaves the code button and submit state unchanged, so the user can correct the code and
     * submit again.
     */
    private fun onBindError(t: Throwable) {
        requireMvpView().showSnackbar(t.message ?: t.toString())
    }
}

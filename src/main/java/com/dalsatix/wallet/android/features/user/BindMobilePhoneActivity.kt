/*
 * Screen for binding a mobile phone. The user enters a number and requests an SMS code through the
 * presenter, which calls back to report progress, errors and success. Dialing codes arrive as
 * AreaInfo events on the bus and replace the prefix label. After a valid request the resend label
 * is disabled and a 60 second countdown runs on it. When the countdown ends, or the presenter
 * calls enableResendCode, setResendState cancels the timer and re-enables resending. Success shows
 * a toast and closes the screen.
 */
package com.dalsatix.wallet.android.features.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Toast
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AreaInfo
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.StringUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.base.RxBus
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.textColor
import javax.inject.Inject

class BindMobilePhoneActivity : BaseActivity(),BindMobilephoneMvpView {


    @Inject
    lateinit var presenter: BindMobilephonePresenter

    private lateinit var AK: BindMobilePhoneUI
    private var progressDialog: ChainProgressDialog? = null
    private lateinit var countTimer: CountDownTimer

    override fun getHeaderTitle(): String {
        return getString(R.string.user_bind_mobilephone)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AK = BindMobilePhoneUI()
        AK.setContentView(this)
        // Injection must come before attachView, since presenter is lateinit and reading it
        // earlier throws.
        activityComponent.inject(this)
        presenter.attachView(this)

        RxBus.getInstance().observe(AreaInfo::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtil.bindPresenter(presenter))
                .subscribe(Consumer {
                    // Only the dialing code is taken from the event; onSendCodeClicked later sends
                    // it along with the number.
                    AK.telView.left_2.text = it.dialingCode
                })
        countTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                AK.smsView.left_2.textColor = CtxUtil.getColor(R.color.chain_text_grey_5)
                // Shows whole seconds left, truncated: 45300 ms remaining shows as 45 (s).
                AK.smsView.left_2.text = (millisUntilFinished / 1000).toString() + " (s)"
            }

            override fun onFinish() {
                setResendState(true, getString(R.string.user_bind_resend_verify_code))
            }
        }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so they do not update the views of a destroyed screen.
        countTimer.cancel()
    }

    override fun showProgress(message: Int) {
        // Any open dialog is dismissed first, so at most one progress dialog is held at a time.
        hideProgress()
        progressDialog = ChainProgressDialog(this)
        progressDialog?.run {
            setCanceledOnTouchOutside(false)
            setMessage(message)
            show()
        }
    }

    fun hideProgress() {
        progressDialog?.let {
            it.dismissDialog()
        }
        progressDialog = null
    }

    override fun onBindSuccess() {
        hideProgress()
        Toasty.a(this, getString(R.string.user_bind_success), Toast.LENGTH_SHORT, true).show();
        finish()
    }

    override fun showSnackbar(message: String) {
        hideProgress()
        ViewUtil.show(AK.telView, message, -1)
    }

    override fun enableResendCode() {
        setResendState(true, getString(R.string.user_bind_resend_verify_code))
    }

    fun setResendState(enable: Boolean, content: String) {
        // Cancelling here stops the countdown when the presenter re-enables resending early, so a
        // later tick cannot overwrite the label.
        countTimer.cancel()

        AK.smsView.left_2.isEnabled = enable
        AK.smsView.left_2.textColor = CtxUtil.getColor(if (enable) R.color.chain_text_grey_0 else R.color.chain_text_grey_5)
        AK.smsView.left_2.text = content
    }

    /**
     * Request verify code and start countdown if valid phone number provided.
     */
    fun onSendCodeClicked() {
        val phone: String = AK.telView.right_2.text.toString()
        // Empty or malformed numbers stop here, without starting the timer or calling the
        // presenter.
        if (StringUtil.isEmpty(phone) || !StringUtil.isPhoneNumber(phone)) {
            showSnackbar(CtxUtil.getString2(
                    R.string.user_bind_invalid_mobile))
            return
        }
        AK.smsView.left_2.isEnabled = false
        // The confirm button becomes usable only once a code has been requested.
        AK.btnConfirm.isEnabled = true
        countTimer.start()
        presenter.requestVerifyCode(AK.telView.left_2.text.toString(), phone)
    }
    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
    companion object {
        private val TAG = "BindMobilePhoneActivity"

        fun start(context: Context) {
            val starter = Intent(context, BindMobilePhoneActivity::class.java)
            context.startActivity(starter)
        }
    }
}

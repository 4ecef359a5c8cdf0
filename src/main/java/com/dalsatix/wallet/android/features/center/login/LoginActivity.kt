/*
 * Phone-number and SMS-code login screen, serving as the view of an MVP pair with LoginPresenter.
 * onCreate binds the layout, injects and attaches the presenter, and wires the listeners. The SMS
 * button validates the number, starts a 60-second countdown and asks the presenter to send a code,
 * and the login button passes the four field texts to presenter.login. The presenter calls back
 * into this activity to show loading, messages and a countdown reset; on success the activity
 * records the cloud scene, posts a token-changed event and opens MainActivity.
 */
package com.dalsatix.wallet.android.features.center.login

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.CountDownTimer
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.widget.Toast

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AreaInfo
import com.dalsatix.wallet.android.databinding.ActivityLoginBinding
import com.dalsatix.wallet.android.features.area.SelectAreaActivity
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.StringUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventTokenChanged
import com.jaeger.library.StatusBarUtil

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

class LoginActivity : BaseActivity(), LoginMvpView {

    @Inject
    lateinit var presenter: LoginPresenter

    /**
     * Assigned first in onCreate; every listener and callback reads views through it.
     */
    lateinit var binding : ActivityLoginBinding
    /**
     * Created in onCreate; onDestroy and setSmsButtonState both cancel it, so it must exist before
     * either runs.
     */
    private lateinit var countTimer: CountDownTimer

    override fun getPresenter(): BasePresenter<*> = presenter

    override fun getHeaderTitle(): String {
        return "";
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        // Injection must come before attachView because presenter is a lateinit field filled in
        // here.
        activityComponent.inject(this)

        presenter.attachView(this)

        // Login stays disabled until requestSmsCode accepts a number.
        binding.btnLogin.isEnabled = false

        StatusBarUtil.b(this, ContextCompat.getColor(this, R.color.bg_white))

        // Every AreaInfo observed on the bus replaces the nation code text with its dialingCode on
        // the main thread; the stream is composed with RxUtil.bindPresenter.
        RxBus.instance.observe(AreaInfo::class.java).observeOn(AndroidSchedulers.mainThread()).compose(RxUtil.bindPresenter<AreaInfo>(presenter)).subscribe { binding.tvNationCode.text = it.dialingCode }

        // The countdown lasts 60000 ms and ticks each 1000 ms. With 42500 ms left, integer
        // division shows "42 (s)".
        countTimer = object : CountDownTimer(60*1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.btnGetSmscode.setTextColor(CtxUtil.instance.getColor(R.color.chain_text_grey_5))
                binding.btnGetSmscode.text = "${millisUntilFinished / 1000} (s)"
            }

            override fun onFinish() {
                // When the countdown ends, the button is re-enabled and offers to resend.
                setSmsButtonState(true, getString(R.string.user_bind_resend_verify_code))
            }
        }

        binding.tvNationCode.setOnClickListener {
            startActivity(Intent(this@LoginActivity, SelectAreaActivity::class.java))
        }

        binding.btnGetSmscode.setOnClickListener {
            requestSmsCode()
            binding.etSmscode.requestFocus()
        }


        binding.tipText2.setOnClickListener {
            CommonWebActivity.openWeb(this, PrefsUtil.instance.getTermsOfServiceUrl(), "")
        }

        // Fields are read as raw text at click time; nothing is validated here before the
        // presenter call.
        binding.btnLogin.setOnClickListener { _ ->
            var nationCode = binding.tvNationCode.text.toString()
            var phoneNumber = binding.etMobilephone.text.toString()
            var smsCode = binding.etSmscode.text.toString()
            var inviteCode = binding.etInviteCode.text.toString()
            presenter.login(nationCode, phoneNumber, smsCode, inviteCode)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick from writing to the binding after the activity is destroyed.
        countTimer.cancel()
    }

    override fun showLoading() {
        hideLoading()
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    override fun showSnackbar(message: String) {
        ViewUtil.showSnackbar(binding.layoutContent, message, Snackbar.LENGTH_SHORT)
    }

    override fun onLoginSuccess() {
        // The scene is stored before the token event is posted and before navigating away.
        PrefsUtil.instance.putString("pre_scene", WALLET_TYPE.CLOUD.name)
        RxBus.instance.post(EventTokenChanged.TOKEN_CHANGED_CLOUD)
        ChainApp.getInstance().initToasty()
        navigateTo(MainActivity::class.java, null)
    }

    override fun resetSmsButton() {
        setSmsButtonState(true, getString(R.string.user_bind_resend_verify_code))
    }

    /**
     * Cancels the countdown and always enables the button; enable chooses only the text colour,
     * grey_0 or grey_5.
     */
    fun setSmsButtonState(enable : Boolean, content : String) {
        countTimer.cancel()
        binding.btnGetSmscode.isEnabled = true

        binding.btnGetSmscode.setTextColor(CtxUtil.instance.getColor(if(enable) R.color.chain_text_grey_0 else R.color.chain_text_grey_5))
        binding.btnGetSmscode.text = content
    }

    fun requestSmsCode() {
        val mobile = binding.etMobilephone.text.toString()

        // Empty or non-mobile input only shows a snackbar, leaving the buttons and countdown
        // untouched.
        if (StringUtil.isEmpty(mobile) || !StringUtil.isMobile(mobile)) {
            showSnackbar(CtxUtil.instance.getString2(R.string.user_bind_invalid_mobile))
            return
        }

        // The button is locked and the countdown started before the request; if the request fails,
        // the presenter calls resetSmsButton to undo this.
        binding.btnGetSmscode.isEnabled = false
        binding.btnLogin.isEnabled = true
        countTimer.start()
        presenter.sendSmsCode(binding.tvNationCode.text.toString(), mobile)
    }

    companion object {

        private val TAG = "LoginActivity"

        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun showToast(message: String) {
        val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast.show()
    }
}

/*
 * Runs a phone-number login screen in which an SMS code is requested and then submitted with the
 * number, dialing code and invite code to LoginPresenter, which reports back through the
 * LoginMvpView callbacks. The dialing code shown is replaced whenever an AreaInfo event arrives on
 * RxBus. One CountDownTimer, shared by the SMS button handlers, greys out the button for 60
 * seconds after each valid request. onCreate must run first, since it injects the presenter,
 * attaches this view and creates the timer that the other methods use.
 */
package com.dalsatix.wallet.android.features.center.login

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Toast

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AreaInfo
import com.dalsatix.wallet.android.databinding.ActivityLoginBinding
import com.dalsatix.wallet.android.features.area.SelectAreaActivity
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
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
import io.reactivex.functions.Consumer

import javax.inject.Inject

class LoginV2Activity : BaseActivity(), LoginMvpView {

    companion object {
        private const val TAG = "LoginV2Activity"
        /**
         * Starts the screen from any Context with no extra flags or data.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginV2Activity::class.java))
        }
    }


    @Inject
    lateinit var presenter: LoginPresenter

    lateinit var binding: ActivityLoginBinding

    override fun getPresenter(): BasePresenter<*> = presenter

    override fun getHeaderTitle(): String = ""

    /**
     * Assigned only in onCreate, so onDestroy and resetSmsButton throw if they run before the
     * timer is created.
     */
    private lateinit var countTimer: CountDownTimer


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The generic call is typed as ViewDataBinding, so the cast is needed to reach the
        // layout's named views.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_login) as ActivityLoginBinding
        // Injection must come before attachView because presenter is lateinit until this line.
        activityComponent.inject(this)
        presenter.attachView(this)

        // Login stays disabled until requestSmsCode accepts a valid number.
        binding.btnLogin.isEnabled = false

        StatusBarUtil.b(this, ContextCompat.getColor(this, R.color.bg_white))

        val safeArea = RxBus.instance.observe(AreaInfo::class.java) .observeOn(AndroidSchedulers.mainThread())

        // Each AreaInfo on the bus replaces the dialing code text, which both sendSmsCode and
        // login later read as the nation code.
        safeArea.compose(RxUtil.bindPresenter(presenter)).subscribe(object : Consumer<Any> {
            override fun accept(o: Any) {
                binding.tvNationCode.setText((o as AreaInfo).dialingCode)
            }
        })

        // 60 second countdown before the SMS code may be requested again
        countTimer = object : CountDownTimer(60000, 1000) {
            // The remaining time is shown in whole seconds by integer division, so 45300 ms
            // displays as "45 (s)".
            override fun onTick(millisUntilFinished: Long) {
                binding.btnGetSmscode.setTextColor(CtxUtil.instance.getColor(R.color.chain_text_grey_5))
                binding.btnGetSmscode.text = (millisUntilFinished / 1000).toString() + " (s)"
            }

            // When 60 seconds pass, the button returns to its normal colour with the resend label.
            override fun onFinish() {
                resetSmsButton(true, getString(R.string.user_bind_resend_verify_code))
            }
        }

        binding.tvNationCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@LoginV2Activity, SelectAreaActivity::class.java))
            }
        })
        binding.btnGetSmscode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requestSmsCode()
                binding.etSmscode.requestFocus()
            }
        })

        binding.tipText2.setOnClickListener { CommonWebActivity.openWeb(this, PrefsUtil.instance.termsOfServiceUrl, "") }

        binding.btnLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val nationCode = binding.tvNationCode.text.toString()
                val userMobile = binding.etMobilephone.text.toString()
                val smsCode = binding.etSmscode.text.toString()
                val inviteCode = binding.etInviteCode.text.toString()
                presenter.login(nationCode, userMobile, smsCode, inviteCode)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        countTimer.cancel()
    }

    /**
     * Dismisses any current dialog first, so repeated calls show only one progress dialog.
     */
    override fun showLoading() {
        hideLoading()
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    override fun showSnackbar(message: String) {
        ViewUtil.showSnackbar(binding.layoutContent, message, -1)
    }

    /**
     * Stores the cloud wallet type as "pre_scene", posts TOKEN_CHANGED_CLOUD, tells the center
     * wallet manager about the login, posts LOGINED and then closes the screen, in that order.
     */
    override fun onLoginSuccess() {
        PrefsUtil.instance.putString("pre_scene", WALLET_TYPE.CLOUD.name)
        RxBus.instance.post(EventTokenChanged.TOKEN_CHANGED_CLOUD)
        ChainApp.instance.applicationComponent.centerWalletManager.onLogin()
        RxBus.instance.post(EventTokenChanged.LOGINED)
        finish()
    }

    override fun resetSmsButton() {
        resetSmsButton(true, getString(R.string.user_bind_resend_verify_code))
    }

    /**
     * Cancelling first stops a pending onTick from overwriting the new text. The button is
     * re-enabled whatever isEnabled is, because isEnabled only picks the text colour.
     */
    fun resetSmsButton(isEnabled: Boolean, text: String) {
        countTimer.cancel()
        binding.btnGetSmscode.setEnabled(true)

        binding.btnGetSmscode.setTextColor(CtxUtil.instance.getColor(if (isEnabled) R.color.chain_text_grey_0 else R.color.chain_text_grey_5))

        binding.btnGetSmscode.setText(text)
    }

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * An empty or invalid number only shows a snackbar. A valid one disables the SMS button,
     * enables login, starts the countdown and asks the presenter to send the code.
     */
    fun requestSmsCode() {
        val phone = binding.etMobilephone.text.toString()
        if (StringUtil.isEmpty(phone) || !StringUtil.isPhoneNumber(phone)) {
            showSnackbar(CtxUtil.instance.getString2(R.string.user_bind_invalid_mobile))
        } else {
            binding.btnGetSmscode.setEnabled(false)
            // Once enabled here, login stays enabled, even if the SMS button is later reset.
            binding.btnLogin.setEnabled(true)
            countTimer.start()
            presenter.sendSmsCode(binding.tvNationCode.text.toString(), phone)
        }
    }
}

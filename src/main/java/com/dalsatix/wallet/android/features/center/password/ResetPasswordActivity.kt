/*
 * Runs the first step of setting or changing the account password: the user requests an SMS code
 * for the stored phone number, types it, and the presenter checks it. Sending a code starts a
 * 60-second countdown on the send button. When the countdown ends or the presenter calls
 * enableResend, the button becomes an active resend button again. When the presenter calls
 * closeScreen, the typed code and the update flag go on to SetPasswordActivity, which collects the
 * new password. The update flag lives in the companion object, so start must run before onCreate
 * reads it.
 */
package com.dalsatix.wallet.android.features.center.password

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.widget.Toast
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import com.dalsatix.wallet.android.data.model.AreaInfo
import com.dalsatix.wallet.android.databinding.ActivityResetPasswordBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.base.RxBus
import com.jaeger.library.StatusBarUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class ResetPasswordActivity : BaseActivity(), SetPasswordMvpView {

    private var mobileNumber = ""
    /**
     * Created in onCreate; onDestroy and setResendState cancel it, so both rely on onCreate having
     * run first.
     */
    private lateinit var countTimer: CountDownTimer
    @Inject
    lateinit var presenter: SetPasswordPresenter
    lateinit var binding: ActivityResetPasswordBinding

    private var dialingCode = "+86"

    private var password = ""
    override fun getHeaderTitle(): String {
        return ""
    }

    override fun getPresenter(): BasePresenter<*> {
        return presenter
    }

    /**
     * Filled from the code field on each confirm click, then handed to SetPasswordActivity in
     * closeScreen.
     */
    var verificationCode = ""

    companion object {
        private const val TAG = "SetPasswordActivity"
        /**
         * Shared by every instance: start sets it before launching, onCreate and closeScreen read
         * it, and it keeps its value until the next start or setUpdatePassword call.
         */
        private var isUpdatePassword = false
        fun start(context: Context, updatePassword: Boolean) {
            setUpdatePassword(updatePassword)
            context.startActivity(Intent(context, ResetPasswordActivity::class.java))
        }

        fun setUpdatePassword(updatePassword: Boolean) {
            isUpdatePassword = updatePassword
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_password)
        activityComponent.inject(this)
        presenter.attachView(this)
        binding.btnLogin.isEnabled = false
        if (isUpdatePassword) binding.title.text = getString(R.string.center_update_password) else binding.title.text = getString(R.string.set_password)

        // Each AreaInfo posted on RxBus replaces the shown dialing code, and requestSmsCode sends
        // that shown text as the country code, so picking an area changes where the SMS goes.
        RxBus.getInstance().toObservable(AreaInfo::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxUtil.bindPresenter(presenter))
            .subscribe {
                binding.tvNationCode.text = it.dialingCode
            }

        // Runs for 60000 ms and ticks every 1000 ms. With 42500 ms left, integer division shows
        // "42 (s)".
        countTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.btnGetSmscode.setTextColor(CtxUtil.getColor(R.color.chain_text_grey_5))

                binding.btnGetSmscode.text = "${millisUntilFinished / 1000} (s)"
            }

            // Turns the button back into an active resend button once the 60 s run out.
            override fun onFinish() {
                setResendState(true, getString(R.string.user_bind_resend_verify_code))

            }

        }
        binding.tvNationCode.text = AccountInfoLiveData.value?.countryCode
        val mobilePhone = AccountInfoLiveData.value?.mobileNumber
        // Keeps characters 0 to 2 and everything from index 7 on, with four stars between them, so
        // 12345678901 shows as 123****8901.
        binding.etMobilephone.text = "${mobilePhone?.substring(
            0,
            3
        )}****${mobilePhone?.substring(7, mobilePhone.length)}"

        binding.btnGetSmscode.setOnClickListener {
            requestSmsCode()
        }


        // Verification takes the country code and number from AccountInfoLiveData, not from the
        // displayed dialing code. The typed code is stored so that closeScreen can pass it on.
        binding.btnLogin.setOnClickListener {
            val nationCode = AccountInfoLiveData.value?.countryCode
            val phone = AccountInfoLiveData.value?.mobileNumber
            val code = binding.etSmscode.text.toString()
            verificationCode = code
            presenter.verifyCode(nationCode!!, phone!!, code)
        }

        StatusBarUtil.b(this, ContextCompat.getColor(this, R.color.bg_white))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so that no further ticks update the button once the screen is
        // destroyed.
        countTimer.cancel()
    }
    /**
     * Passes the code checked on this screen to the next one and removes this screen, so going
     * back skips the SMS step.
     */
    override fun closeScreen() {
        SetPasswordActivity.start(this, isUpdatePassword, verificationCode)
        finish()
    }


    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    }

    override fun showSnackbar(message: String) {
        ViewUtil.showSnackBar(binding.layoutContent, message, -1)
    }

    override fun enableResend() {
        setResendState(true, getString(R.string.user_bind_resend_verify_code))
    }

    /**
     * Stops any countdown and always re-enables the button. isActive only picks the text colour:
     * grey_0 when active, otherwise grey_5, the colour used while counting down.
     */
    fun setResendState(isActive: Boolean, content: String) {
        countTimer.cancel()
        binding.btnGetSmscode.isEnabled = true
        binding.btnGetSmscode.setTextColor(
            CtxUtil.getColor(
                if (isActive) R.color.chain_text_grey_0
                else R.color.chain_text_grey_5
            )
        )
        binding.btnGetSmscode.text = content



    }

    /**
     * Locks the send button until the countdown ends or enableResend runs. It also unlocks the
     * confirm button, which onCreate disabled, so the user can only confirm after a first request.
     */
    fun requestSmsCode() {
        val mobile = AccountInfoLiveData.value?.mobileNumber
        binding.btnGetSmscode.isEnabled = false
        binding.btnLogin.isEnabled = true
        countTimer.start()
        val countryCode = binding.tvNationCode.text.toString()
        presenter.sendVerificationCode(countryCode, mobile!!)
    }

}

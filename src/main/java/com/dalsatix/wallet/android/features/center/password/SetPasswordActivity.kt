/*
 * Collects the new password twice through a PIN field. When both entries match, it asks the
 * presenter to reset the password for the stored phone number, using the SMS code from the
 * previous screen. The first complete PIN is kept in firstPassword and puts the screen into
 * confirming mode, and each later PIN is compared with it. The update flag and the code arrive
 * through companion fields set by start, so start must run before onCreate. closeScreen only
 * finishes this activity.
 */
package com.dalsatix.wallet.android.features.center.password

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.widget.Toast
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import com.dalsatix.wallet.android.databinding.ActivitySetPasswordBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.widget.PinEntryEditText
import com.jaeger.library.StatusBarUtil
import javax.inject.Inject

class SetPasswordActivity : BaseActivity(), SetPasswordMvpView {

    companion object {
        private const val TAG = "SetPasswordActivity"
        private var isUpdatePassword = false
        /**
         * Set by start from the code verified on ResetPasswordActivity and sent with
         * resetPassword. It keeps its value until the next start call.
         */
        var pendingCode: String = ""
        fun start(context: Context, updatePassword: Boolean, code: String) {
            setUpdatePassword(updatePassword)
            pendingCode = code
            context.startActivity(Intent(context, SetPasswordActivity::class.java))
        }

        fun setUpdatePassword(updatePassword: Boolean) {
            isUpdatePassword = updatePassword
        }
    }

    @Inject
    lateinit var presenter: SetPasswordPresenter
    lateinit var binding: ActivitySetPasswordBinding
    /**
     * False while the first PIN is entered. Once true it never goes back, so after a mismatch the
     * user only re-enters the confirmation and firstPassword stays.
     */
    var isConfirming = false
    var firstPassword = ""
    override fun getPresenter(): BasePresenter<*> {
        return presenter
    }

    override fun getHeaderTitle(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.b(this, ContextCompat.getColor(this, R.color.bg_white))
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_password)
        activityComponent.inject(this)
        presenter.attachView(this)
        // Only the update case sets a title here; otherwise the title from the layout stays.
        if (isUpdatePassword) {
            binding.title.text = getString(R.string.update_password)
        }

        binding.etPassword.setOnPinEnteredListener(object : PinEntryEditText.OnPinEnteredListener {
            override fun onPinEntered(str: CharSequence) {
                // The first full PIN is stored, and the label switches to the confirmation prompt.
                // The field is cleared at once and again one second later.
                if (!isConfirming) {
                    isConfirming = true
                    firstPassword = str.toString()
                    binding.etPassword.text = null
                    binding.tvPasswordTitle.text = getString(R.string.reset_password)
                    binding.etPassword.postDelayed({
                        binding.etPassword.text = null
                    }, 1000)
                } else {
                    // Compares the exact strings, so 123456 followed by 123465 goes to the error
                    // branch.
                    if (str.toString() == firstPassword) {
                        presenter.resetPassword(
                            AccountInfoLiveData.value?.countryCode!!,
                            AccountInfoLiveData.value?.mobileNumber!!,
                            firstPassword,
                            pendingCode
                        )
                    } else {
                        // Marks the field as wrong, shows the mismatch message and clears the
                        // field after one second so the confirmation can be typed again.
                        binding.etPassword.setError(true)
                        showSnackbar(getString(R.string.not_same))
                        binding.etPassword.postDelayed({
                            binding.etPassword.text = null
                        }, 1000)
                    }
                }
            }
        })


    }

    override fun onDestroy() {
        super.onDestroy()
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

    fun setResendState(isActive: Boolean, content: String) {
    }
    /**
     * Finishes only this screen; ResetPasswordActivity already finished itself in its own
     * closeScreen.
     */
    override fun closeScreen() {
        finish()
    }
}

/*
 * Shows a PIN pad that either gates the app (LAUNCH, UNLOCK) or verifies identity
 * (IDENTITY_VERIFY), with the mode taken from the launching intent. handleIntent picks the mode.
 * Lock modes try fingerprint first and fall back to the PIN. Every outcome goes through
 * responseVerifyResult, which sets the activity result, finishes, and for lock modes posts a
 * sticky AuthEvent on RxBus. Wrong PINs decrement a counter; when it runs out, a timestamp ten
 * minutes ahead is stored and checkAndLockUtilTimerFinished disables input and counts down, then
 * re-runs handleIntent.
 */
package com.dalsatix.wallet.android.features.sys.authorization

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import com.dalsatix.wallet.android.AppManager
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.SettingManager
import com.dalsatix.wallet.android.databinding.ActivityAuthorizationBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.Zlog
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.util.hideKeyboard
import com.dalsatix.wallet.android.util.showKeyboard
import com.dalsatix.wallet.android.widget.PasswordView
import android.view.View
import com.dalsatix.wallet.base.RxBus
import io.reactivex.Observable
import timber.log.Timber
import java.util.concurrent.TimeUnit

@notLockApp
class AuthorizationActivity : BaseActivity() {

    /**
     * Public so the Activity extensions in AuthorizationKt can read this instance's mode;
     * handleIntent sets it before any other use.
     */
    lateinit var authType: AuthType
    private lateinit var binding: ActivityAuthorizationBinding
    private var fingerprintHelper: FingerprintAuthHelper? = null

    /**
     * Seeded from preferences with 5 as the default and decremented only in memory; the stored
     * lock end time, not this count, is what carries over to a new instance.
     */
    private var retryTimes = PrefsUtil.instance.getInt("auth_password_unlock_limit_retry_times", 5)

    private var settingManager: SettingManager =
        ChainApp.eosAccount.getApplicationComponent().settingManager

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityAuthorizationBinding>(this,
            R.layout.activity_authorization
        )
        // The header's back control only reports failure, while the hardware back key in onKeyDown
        // also exits the app in lock modes.
        headerView.setOnBackPressListener { responseVerifyResult(false) }
        handleIntent()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            responseVerifyResult(false)
            // LAUNCH and UNLOCK cannot be backed out of into the app: after the cancelled result
            // is sent, the whole app is closed.
            if (authType.exitWhenFailed) {
                AppManager.getInstance().exit(this)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun handleIntent() {
        // The extra holds an enum name as written by createIntent, for example "UNLOCK".
        val authType = AuthType.valueOf(intent.getStringExtra(AUTH_TYPE))
        this.authType = authType ?: AuthType.default
        if (this.authType.isLockApp) {
            // Marks the app as locked before any verification, so sticky subscribers see a failed
            // state until responseVerifyResult posts the real outcome.
            RxBus.instance.postSticky(AuthEvent(false, this.authType))
        }
        when (this.authType) {
            AuthType.LAUNCH -> startLockAuth()
            AuthType.UNLOCK -> startLockAuth()
            AuthType.IDENTITY_VERIFY -> startIdentityVerify()
            else -> {

            }
        }
        // Runs after the mode setup, and again each time handleIntent re-runs when a lockout
        // countdown ends.
        initPasswdView()
    }

    // Returns true while password input is locked after too many failed attempts
    @SuppressLint("SetTextI18n")
    private fun checkAndLockUtilTimerFinished(): Boolean {
        val now = System.currentTimeMillis()
        val unlockTime = PrefsUtil.instance.getLong("key_unclock_time", 0L)
        // Whole seconds left, truncated: 1,500 ms remaining gives 1, while 500 ms gives 0 and
        // counts as unlocked; a stored 0 gives a negative value.
        val lockTimeOut = (unlockTime - now) / 1000

        if (lockTimeOut > 0) {
            binding.passwordView.clear()
            binding.passwordView.setCursorEnable(false)
            binding.passwordView.isEnabled = false
            hideKeyboard()
            // Emits 1 through lockTimeOut once per second, starting at once; with 600 seconds left
            // the prompt shows 599, 598 and so on down to 0, and the value 600 ends the lock.
            Observable.intervalRange(1, lockTimeOut, 0, 1, TimeUnit.SECONDS)
                .compose(RxUtil.schedulersTransformer())
                .subscribe({
                    binding.tvErrPrompt.text = String.format(
                        CtxUtil.instance.getString2(R.string.auth_password_lock_until_timer_finished),
                        lockTimeOut - it)
                    // On the last tick the stored timestamp is cleared and the retry count
                    // reloaded, then handleIntent restarts the current mode with input enabled.
                    if (it >= lockTimeOut) {
                        binding.tvErrPrompt.text = ""
                        retryTimes = PrefsUtil.instance.getInt(
                            "auth_password_unlock_limit_retry_times", 5)
                        PrefsUtil.instance.putLong("key_unclock_time", 0)
                        handleIntent()
                    }
                }) {
                    Timber.d("MainActivity", it)
                }
            return true
        } else {
            // Not locked: re-enables the pad and raises the keyboard, undoing the disabled state
            // left by an earlier lockout.
            binding.passwordView.setCursorEnable(true)
            binding.passwordView.isEnabled = true
            binding.passwordView.requestFocus()
            showKeyboard(binding.passwordView)
        }
        return false
    }

    private fun initPasswdView() {
        binding.passwordView.setPasswordListener(object : PasswordView.PasswordListener {
            override fun onReset() {}

            override fun onTextChanged(text: String?) {
                binding.tvErrPrompt.text = ""
            }

            override fun keyEnterPress(text: String?, isComplete: Boolean) {
                if (isComplete && !TextUtils.isEmpty(text)) {
                    // Compares the hmacSha256 digest of the entry with settingManager.pin rather
                    // than comparing the entered text itself.
                    val right = settingManager.hmacSha256(text!!) == settingManager.pin
                    // A wrong entry is counted after checking, so with 5 retries the fifth wrong
                    // entry locks input.
                    if (!right && --retryTimes <= 0) {
                        binding.passwordView.clear()
                        binding.passwordView.setCursorEnable(false)
                        binding.passwordView.isEnabled = false
                        hideKeyboard()
                        // Writing the end time before calling checkAndLockUtilTimerFinished makes
                        // that call see about 600 seconds left and start the countdown.
                        val unlockTime = System.currentTimeMillis() + 600000//10分钟
                        PrefsUtil.instance.putLong("key_unclock_time", unlockTime)
                        checkAndLockUtilTimerFinished()
                        showDialog(this@AuthorizationActivity,
                            R.layout.dialog_unlock_retry_after_10min,
                            11,
                            BaseDialogInfo().apply {
                                cancelListener = View.OnClickListener {
                                    binder.dialog?.dismiss()
                                }
                            })
                        // Returning here skips the remaining-tries prompt below, since the
                        // countdown now writes tvErrPrompt.
                        return
                    }

                    if (right) {
                        responseVerifyResult(true)
                    } else {
                        binding.passwordView.clear()
                        // Shows the tries left, for example 3 after two misses from the default 5.
                        binding.tvErrPrompt.text = String.format(
                            CtxUtil.instance.getString2(R.string.auth_password_unlock_times_limit),
                            retryTimes)
                    }
                }
            }
        })
    }

    private fun startLockAuth() {
        hide(binding.logoView)
        // A running lockout also suppresses fingerprint, so neither method can unlock before the
        // timer ends.
        if (checkAndLockUtilTimerFinished())
            return

        // Created once and reused on later handleIntent calls; startIdentityVerify cancels it.
        if (fingerprintHelper == null) {
            fingerprintHelper = FingerprintAuthHelper()
        }
        fingerprintHelper?.let {
            if (it.isAvailable()) {
                binding.passwordView.setCursorEnable(false)
                it.authenticate(this, object : FingerprintAuthCallBack {
                    override fun onAuthResult(result: Boolean, msg: String) {
                        // A failed scan only restores the cursor, and the PIN pad stays available
                        // as a fallback.
                        binding.passwordView.setCursorEnable(true)
                        if (result) {
                            responseVerifyResult(true)
                        }
                    }
                })
            } else {
                binding.passwordView.requestFocus()
            }

        }
    }

    private fun startIdentityVerify() {
        // Stops any fingerprint scan left from an earlier lock mode, since this path verifies by
        // PIN alone.
        fingerprintHelper?.cancel()
        headerView?.let { hide(it) }
        headerView?.setTitle(R.string.auth_identity_verify)
        hide(binding.promptView)
        binding.passwordView.requestFocus()
        // Checked after focusing, so an active lockout disables the pad again and shows the
        // countdown.
        if (checkAndLockUtilTimerFinished()) return
    }

    private fun responseVerifyResult(result: Boolean) {
        Zlog.log(TAG, "responseVerifyResult: authType=$authType, result=$result")
        hideKeyboard()
        // The result carries the auth type name and a boolean under RESPONSE_RESULT; callers read
        // them through getAuthTypeKey and getResponseResultKey.
        val intent = Intent()
        intent.putExtra(AUTH_TYPE, authType.name)
        if (result) {
            intent.putExtra(RESPONSE_RESULT, true)
            // Only success returns RESULT_OK, which is the only case authOnResult passes on.
            setResult(Activity.RESULT_OK, intent)
        } else {
            binding.passwordView.clear()
            intent.putExtra(RESPONSE_RESULT, false)
            setResult(Activity.RESULT_CANCELED, intent)
        }
        finish()
        // IDENTITY_VERIFY callers get the outcome only through the activity result; lock modes
        // also broadcast it to sticky subscribers.
        if (authType.isLockApp) {
            RxBus.instance.postSticky(AuthEvent(result, authType))
        }
    }

    companion object {
        private const val TAG = "AuthorizationActivity"
        private const val AUTH_TYPE = "auth_type"
        private const val RESPONSE_RESULT = "response_result"
        private const val REQUEST_CODE = 1

        fun getAuthTypeKey(): String {
            return AUTH_TYPE
        }

        fun getResponseResultKey(): String {
            return RESPONSE_RESULT
        }

        /**
         * The type travels as its name so handleIntent can rebuild it with valueOf.
         */
        fun createIntent(context: Activity, authType: AuthType): Intent {
            val intent = Intent(context, AuthorizationActivity::class.java)
            intent.putExtra(AUTH_TYPE, authType.name)
            return intent
        }
    }
}

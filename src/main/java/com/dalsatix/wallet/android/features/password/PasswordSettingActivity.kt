/*
 * Collects a six-digit password or PIN and hands it to the injected presenter. What the password
 * means depends on the numeric mode that the presenter reads from the launching intent. onCreate
 * adjusts titles and tips to that mode and wires two debounced text streams. The first field
 * either submits at once or slides the view switcher to a second field. The second field compares
 * both entries before submitting. The presenter then calls back through the view methods to
 * navigate, show loading or report errors, and the companion functions build the intent extras it
 * reads.
 */
package com.dalsatix.wallet.android.features.password

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.androidadvance.topsnackbar.TSnackbar
import com.dalsatix.wallet.android.AppManager
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.db.EosAccountInfo
import com.dalsatix.wallet.android.databinding.ActivityPasswordSettingBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.features.dialog.SimpleDialog
import com.dalsatix.wallet.android.features.eos.pay.EosOrderPayActivity
import com.dalsatix.wallet.android.features.eos.pay.EosPrivateKeyActivity
import com.dalsatix.wallet.android.features.eos.saveAccountInfo
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.splash.SplashActivity
import com.dalsatix.wallet.android.features.sys.authorization.notLockApp
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventEOS
import com.dalsatix.wallet.base.event.EventTokenChanged
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.Serializable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

import timber.log.Timber

/**
 * Implements the view side of the password flow. Every decision about what a submitted password
 * does is left to the presenter, which answers through the overridden callbacks below.
 */
@notLockApp
class PasswordSettingActivity : BaseActivity(), PasswordMvpView {

    @Inject
    internal lateinit var presenter: PasswordPresenter

    private var snackbar: TSnackbar? = null
    private var progressDialog: ChainProgressDialog? = null

    lateinit var binding: ActivityPasswordSettingBinding

    /**
     * Set from presenter.userName in onCreate, not from presenter.eosToken. It is passed as the
     * token argument to the EOS pay and private-key screens.
     */
    private var eosToken = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityPasswordSettingBinding>(
                this, R.layout.activity_password_setting)
        // Injection has to precede attachView, because presenter is lateinit and touching it
        // earlier throws UninitializedPropertyAccessException.
        activityComponent().inject(this)
        presenter.attachView(this)
        // Must run before restoreMode and userName are read below, since the title, tips,
        // visibility and both listeners branch on them.
        presenter.readIntentExtras(intent)
        eosToken = presenter.userName

        headerView?.let {
            // For example, mode 3 with a stored PIN shows pin_reset and without one shows pin_set.
            // Any mode not listed, such as 0, falls through to the create-wallet title.
            val headerTitleRes = when (presenter.restoreMode) {
                1 -> R.string.password_title_restore_wallet
                2 -> R.string.password_title_decrypt_wallet
                3 -> if (presenter.settingManager.hasPin()) R.string.pin_reset else R.string.pin_set
                4, 5 -> R.string.set_password
                6 -> R.string.password_title_check_decrypt_wallet
                else -> R.string.password_title_create_wallet

            }

            it.setTitle(CtxUtil.getString(headerTitleRes))
        }

        // The EOS tip is only visible in modes 4 and 5. Every other mode hides it without keeping
        // layout space.
        findViewById<TextView>(R.id.eos_password_tip).visibility = if (presenter.restoreMode == 4
                ||presenter.restoreMode == 5)View.VISIBLE else View.GONE

        // Only modes 3 and 4 get their own description. Mode 5 shares the generic password tip
        // even though it also shows the EOS tip.
        findViewById<TextView>(R.id.tv_password_disc).setText(
                when (presenter.restoreMode) {
                    3 -> R.string.pin_input_tip
                    4 -> R.string.set_eos_password_tips
                    else -> R.string.password_input_tip
                }
        )
        if (presenter.restoreMode== 4)binding.tvPasswordTitle.visibility = View.GONE

        if (presenter.restoreMode== 2)binding.tvPasswordTitle.text=getString(R.string.see_mnemonic_decrypt_password_input)
        binding.editPasswordInputCreate.apply {
            isEnabled = true
        }
        binding.editPasswordInputConfirm.apply {
            isEnabled = true
        }

        // Child 0 of the switcher holds the create field and child 1 the confirm field. showNext
        // and showPrevious move between them using these slide animations.
        binding.switcherPassword.setInAnimation(this@PasswordSettingActivity, R.anim.slide_in_right)
        binding.switcherPassword.setOutAnimation(this@PasswordSettingActivity, R.anim.slide_out_left)

        // modes 2 and 6 check an existing password, the others ask for it twice
        RxTextView.textChanges(binding.editPasswordInputCreate)
            .debounce(400, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Timber.d("pwd create")
                // Because of the 400 ms debounce, this runs once typing pauses. Only exactly six
                // characters trigger anything, so a shorter entry is silently ignored until the
                // user types more.
                if (it.length == 6) {
                    when(presenter.restoreMode){
                        6,2->{
                            // No confirmation step happens here. The outcome returns through
                            // showError, showInvalidPassword or the navigation callbacks.
                            presenter.submitPassword(it.toString())
                        }
                        else->{
                            showConfirmInput()
                        }
                    }
                }
            }

        RxTextView.textChanges(binding.editPasswordInputConfirm)
            .debounce(400, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Timber.d("pwd confirm")
                if (it.length == 6) {
                    //六位之后检测密码正确性
                    var pwd1 = binding.editPasswordInputCreate?.text.toString()
                    var pwd2 = it.toString()
                    // Example: "123456" in both fields shows the success snackbar, hides the
                    // keyboard and submits. "123456" against "123457" clears the confirm field and
                    // shows the error, leaving the user on the confirm page.
                    if (pwd1 == pwd2) {
                        Timber.d("bingo to next page")
                        val v = findViewById<View>(android.R.id.content)
                        snackbar =
                                ViewUtil.showPasswordSuccess(v,
                                        getString(R.string.password_confirm_success), -1)
                        ViewUtil.hideKeyboard(this)
                        presenter.submitPassword(pwd1)
                    } else {
                        //用户输入不一致 ResetView
                        binding.editPasswordInputConfirm.setText(null)
                        val v = findViewById<View>(android.R.id.content)
                        if (presenter.restoreMode == 5
                            ||presenter.restoreMode == 4){
                            snackbar = ViewUtil.showPasswordError(v, getString(R.string.password_confirm_error_v2), -1)
                        }else{
                            snackbar = ViewUtil.showPasswordError(v, getString(R.string.password_confirm_error), -1)
                        }

                        ViewUtil.hideKeyboard(this)
                    }
                } else if (it.isNotEmpty()) {
                    // As soon as the user starts retyping with one to five characters, any visible
                    // snackbar is dismissed.
                    snackbar?.dismiss()
                }
            }
    }

    /**
     * Records the local wallet as the previous scene and broadcasts a local token change. It then
     * forwards needBackup to MainActivity as need_show_backup.
     */
    override fun navigateNext(needBackup: Boolean) {
        PrefsUtil.putString("pre_scene", WALLET_TYPE.LOCAL.name)
        RxBus.getInstance().post(EventTokenChanged.TOKEN_CHANGED_LOCAL)
        val bundle = Bundle().apply {
            putBoolean("need_show_backup", needBackup)
        }
        navigateTo(MainActivity::class.java, bundle)
    }

    /*创建好账号*/
    override fun showAccountCreated(
            owner_public_key: String,
            active_public_key: String,
            owner_private_key: String,
            active_private_key: String) {
         // The activity finishes after launching the next screen, so pressing back does not return
         // to password entry.
         EosOrderPayActivity.start(
             this,
             eosToken,
                 owner_public_key, active_public_key,
                 owner_private_key, active_private_key)
        finish()
    }

    override fun showAccountInfo(eosAccountName: String,
                                 active_private_key: String) {
        EosPrivateKeyActivity.start(
                this,
                eosToken, active_private_key)
        finish()

    }

    /**
     * Mode 2 submits from the first field, so that field is cleared too. In the other modes the
     * first entry is kept and only the confirmation must be retyped.
     */
    override fun showError(message: String) {
        binding.editPasswordInputConfirm.setText(null)
        if (presenter.restoreMode == 2) {
            binding.editPasswordInputCreate.setText(null)
        }
        snackbar = ViewUtil.showPasswordError(binding.tvPasswordDisc, message, -1)
    }

    /**
     * Any earlier dialog is hidden and dropped first, so the field references at most one dialog.
     * show() is skipped while the activity is finishing.
     */
    override fun showLoading(stringResId: Int) {
        hideLoading()
        progressDialog = ChainProgressDialog(this).apply {
            setCancelable(false)
            setMessage(stringResId)
            if (!isFinishing) {
                show()
            }
        }
    }

    override fun hideLoading() {
        progressDialog?.hide()
        progressDialog = null
    }

    /**
     * Retrying resubmits the first field's text. In confirm modes this equals the confirmed value,
     * because submission only happens after both fields match.
     */
    override fun showInvalidPassword() {
        val simpleDialog = SimpleDialog(this)
        simpleDialog.show()
        simpleDialog.setTitle(getString(R.string.create_addresses_regist_error))
        simpleDialog.setButtonText(getString(R.string.dialog_click_and_retry))
        simpleDialog.setBtnClickListener(View.OnClickListener {
            simpleDialog.dismiss()
            presenter.submitPassword(binding.editPasswordInputCreate.text.toString())
        })
    }

    /**
     * When the presenter reports that the retry limit is reached, the flow is abandoned and the
     * splash screen is opened.
     */
    override fun showRetryLimitReached() {
        navigateTo(SplashActivity::class.java,null)
    }

    override fun getPresenter(): BasePresenter<*> = presenter

    override fun onPasswordChanged() {
        showToast(R.string.pin_store_success)
        finish()
    }

    /**
     * Publishes presenter.eosToken to ApiUtils and to preferences, and saves the account info when
     * the presenter has one. It then posts both EOS events and closes every activity tracked by
     * AppManager as well as this one.
     */
    override fun showLoadingComplete() {
        ApiUtils.setEosToken(presenter.eosToken)
        PrefsUtil.putString("eos_token", presenter.eosToken)
        presenter.accountInfo?.let {
            it.saveAccountInfo()
        }
        RxBus.getInstance().post(EventEOS.LOADINGIMPORT)
        RxBus.getInstance().post(EventTokenChanged.TOKEN_CHANGED_EOS_LOCAL)
        AppManager.finishAllActivity()
        finish()
    }

    override fun onBackPressedSupport() {
        // on the confirm page, going back returns to the first input
        if (binding.switcherPassword.displayedChild == 1) {
            resetToFirstStep()
            return
        }
        // Backing out of mode 1 wipes all preferences and the API token, then broadcasts a local
        // token change so listeners drop the abandoned restore.
        if (presenter.restoreMode == 1) {
            PrefsUtil.clearAll()
            ApiUtils.setToken("")
            RxBus.getInstance().post(EventTokenChanged.TOKEN_CHANGED_LOCAL)
        }
        super.onBackPressedSupport()
    }

    /**
     * Returns to child 0 without clearing the confirm field's text or resetting the description
     * set by showConfirmInput.
     */
    private fun resetToFirstStep() {
        binding.tvPasswordTitle.setText(getString(R.string.password_please_input))
        binding.switcherPassword.showPrevious()
        snackbar?.dismiss()
    }

    /**
     * Called only from the first field's listener in modes other than 2 and 6. Mode 4 switches its
     * description to the EOS confirmation tip here.
     */
    private fun showConfirmInput() {
        findViewById<TextView>(R.id.tv_password_disc).setText(
                when (presenter.restoreMode) {
                    3 -> R.string.pin_input_tip
                    4 -> R.string.confirm_eos_password_tips
                    else -> R.string.password_input_tip
                }
        )
        binding.tvPasswordTitle.setText(getString(R.string.password_confirm_input))
        binding.switcherPassword.showNext()
    }

    companion object {

        /**
         * The extra keys must match what the presenter's readIntentExtras reads. from_restore
         * carries the mode number that drives every branch in this activity.
         */
        fun start(context: Context, fromWhere: Int, name: String) {
            val starter = Intent(context, PasswordSettingActivity::class.java)
            starter.putExtra("user_name", name)
            starter.putExtra("from_restore", fromWhere)
            context.startActivity(starter)
        }

        /**
         * Adds the EOS token, key strings and account record to the basic extras. The cast to
         * Serializable throws ClassCastException at runtime if EosAccountInfo does not implement
         * it.
         */
        fun startWithEos(context: Context, fromWhere: Int, eosToken: String, name: String,
                         mAccount_owner_private_key: String,
                              mAccount_active_private_key: String,
                              mAccount_owner_public_key: String,
                              mAccount_active_public_key: String,
                             accound:EosAccountInfo) {
            val starter = Intent(context, PasswordSettingActivity::class.java)
            starter.putExtra("user_name", name)
            starter.putExtra("from_restore", fromWhere)
            starter.putExtra("user_eosToken", eosToken)
            starter.putExtra("from_owner_private",mAccount_active_private_key )
            starter.putExtra("from_manager_private", mAccount_owner_private_key )
            starter.putExtra("from_owner_public",  mAccount_active_public_key)
            starter.putExtra("from_manager_public", mAccount_owner_public_key )
            starter.putExtra("user_eosUser", accound as Serializable)
            context.startActivity(starter)
        }

    }


}

/*
 * Full-screen dialog that collects a dialing code, a phone number and an SMS code, and hands them
 * to BindMobilephonePresenter, which answers through the BindMobilephoneMvpView callbacks
 * implemented here. The nation comes from SelectAreaActivity as an AreaInfo event on RxBus, which
 * fills the two nation labels. Sending a code disables the code button and starts a 60-second
 * CountDownTimer that relabels it each second. setCodeButtonState cancels that timer, so a failed
 * request or the timer's finish both return the button to a resend state. The presenter is
 * attached in onViewCreated and detached in onDestroyView.
 */
package com.dalsatix.wallet.android.features.user

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.CountDownTimer
import android.support.annotation.StringRes
import android.support.design.widget.Snackbar
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AreaInfo
import com.dalsatix.wallet.android.databinding.DialogBindMobilephoneBinding
import com.dalsatix.wallet.android.features.area.SelectAreaActivity
import com.dalsatix.wallet.android.features.base.BaseDialogFragment
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.util.StringUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.base.RxBus

import es.dmoral.toasty.Toasty

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

class BindMobilephoneDialog : BaseDialogFragment(), BindMobilephoneMvpView {

    companion object

    @Inject
    lateinit var presenter: BindMobilephonePresenter
    /**
     * At most one progress dialog is held; showProgress dismisses the previous one before creating
     * another, so repeated calls never stack dialogs.
     */
    private var progressDialog: ChainProgressDialog? = null

    /**
     * Assigned in onCreateView; every view access below goes through it, so nothing may touch it
     * before the view is created.
     */
    lateinit var binding: DialogBindMobilephoneBinding

    /**
     * Created in onViewCreated, yet cancelled in onDestroy, so onDestroy expects the view to have
     * been created at least once.
     */
    private lateinit var countTimer: CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullscreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.attributes.gravity = Gravity.BOTTOM
        dialog.window!!.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        // Writing the attributes object back is what applies the gravity and size changes made
        // above to the window.
        dialog.window!!.attributes = dialog.window!!.attributes
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_bind_mobilephone, container, false)
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        binding.dialog = this
        // Submit stays disabled until onSendCodeClick accepts a phone number and requests a code.
        binding.btnSubmit.isEnabled = false

        // Show the nation picked in SelectAreaActivity
        RxBus.getInstance().observe(AreaInfo::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showSelectedArea(it as AreaInfo) }

        // 60000 ms in 1000 ms steps; integer division turns e.g. 59400 ms left into the label "59"
        // plus the suffix string.
        countTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.btnGetCode.text = (millisUntilFinished / 1000).toString() +
                        getString(R.string.user_bind_verify_code_time)
            }

            override fun onFinish() {
                setCodeButtonState(true, getString(R.string.user_bind_resend_verify_code))
            }
        }
    }


    override fun getContext(): Context? {
        return super.getContext()
    }

    override fun showProgress(@StringRes messageId: Int) {
        // Clears any earlier dialog first so the reference below is the only one shown.
        dismissProgress()
        progressDialog = ChainProgressDialog(requireActivity())
        progressDialog?.apply {
            setCancelable(false)
            setMessage(messageId)
            show()
        }
    }

    /**
     * Nulling the reference keeps a later call from dismissing a dialog that is already gone.
     */
    fun dismissProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onBindSuccess() {
        dismissProgress()
        Toasty.a(context!!, getString(R.string.user_bind_success),
                Toast.LENGTH_SHORT, true).show()
        dismiss()
    }

    /**
     * Also ends the progress dialog, so a failed bind stops the spinner through this path.
     */
    override fun showSnackbar(message: String) {
        dismissProgress()
        ViewUtil.showSnackbar(binding.layoutContent, message, Snackbar.LENGTH_SHORT)
    }

    override fun showToast(message: String) {
        Toasty.a(context!!, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Called after a failed code request so the user can retry at once instead of waiting out the
     * countdown.
     */
    override fun enableResendCode() {
        setCodeButtonState(true, getString(R.string.user_bind_resend_verify_code))
    }

    /**
     * Cancelling first keeps a pending onTick from overwriting the text set here; the colour is
     * white when enabled and grey otherwise.
     */
    fun setCodeButtonState(enabled: Boolean, content: String) {
        countTimer.cancel()
        binding.btnGetCode.isEnabled = enabled
        binding.btnGetCode.setTextColor(ContextCompat.getColor(context!!,
                if (enabled) R.color.white else R.color.chain_text_grey_5))
        binding.btnGetCode.text = content
    }

    private fun showSelectedArea(info: AreaInfo) {
        binding.tvSelectNation.text = info.cnName
        // The dialing code shown here is the country value sent with both requests.
        binding.tvNationCode.text = info.dialingCode
    }

    fun onSelectAreaClick(@Suppress("UNUSED_PARAMETER")view: View) {
        context?.startActivity(Intent(context, SelectAreaActivity::class.java))
    }

    fun onSendCodeClick(@Suppress("UNUSED_PARAMETER")view: View) {
        val phoneNumber = binding.etMobilephone.text.toString()
        // Only a non-empty number that passes StringUtil.isPhone leads to a request; anything else
        // shows the invalid-mobile snackbar and changes nothing.
        if (StringUtil.isEmpty(phoneNumber) || !StringUtil.isPhone(phoneNumber)) {
            showSnackbar(getString(R.string.user_bind_invalid_mobile))
        } else {
            binding.btnSubmit.isEnabled = true

            // Sets the "60" label at once, since the timer's first tick would otherwise leave the
            // old text briefly; this also cancels any running countdown before the restart below.
            setCodeButtonState(false, "60" + getString(R.string.user_bind_verify_code_time))
            countTimer.start()
            presenter.requestVerifyCode(binding.tvNationCode.text.toString(), phoneNumber)
        }
    }

    fun onSubmitClick(@Suppress("UNUSED_PARAMETER")view: View) {

        // Only emptiness is checked here; the number's format is checked only when a code is
        // requested.
        if (StringUtil.isEmpty(binding.etMobilephone.text.toString())) {
            showSnackbar(getString(R.string.user_bind_invalid_mobile))
            return
        }

        if (StringUtil.isEmpty(binding.etSmscode.text.toString())) {
            showSnackbar(getString(R.string.user_bind_invalid_code))
            return
        }

        // No invite code is passed, so the presenter's empty-string default is used.
        presenter.bindMobile(binding.tvNationCode.text.toString(),
                binding.etMobilephone.text.toString(),
                binding.etSmscode.text.toString())
    }

    fun onCloseClick(@Suppress("UNUSED_PARAMETER")view: View) {
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        countTimer.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached with the view, since the presenter's handlers call requireMvpView.
        presenter.detachView()
    }
}

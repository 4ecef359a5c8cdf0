/*
 * Lets the user type an EOS account name and checks it before moving on. The create button's
 * enabled state and background follow the raw text length on every edit. A debounced stream
 * restores the default hint when the field is emptied. onCreateAccount trims the name, validates
 * it with RegexUtil.a, and only then calls EOSManager.checkEosAccount. On success,
 * PasswordSettingActivity opens with 5 and the name, and this screen finishes. On failure, the
 * error is shown in red in the hint text.
 */
package com.dalsatix.wallet.android.features.eos.pay

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.databinding.ActivityEosCreateBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.password.PasswordSettingActivity
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.jakewharton.rxbinding2.widget.RxTextView
import com.oraclechain.pocketeos.utils.RegexUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

class EosAccountActivity : BaseActivity() {

    private var createEnabled = true

    private var accountName = "demoaccount1"

    override fun getHeaderTitle(): String = getString(R.string.eos_create_title)

    lateinit var binding: ActivityEosCreateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eos_create)
        binding.editPasswordInputCreate.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Account names are exactly 12 characters long
                if (s != null && s.length == 12) {
                    binding.createButton.isEnabled = true
                    // The background swaps with the enabled state: btn_bg_3 when enabled, btn_bg_2
                    // when disabled.
                    binding.createButton.background = binding.createButton.resources.getDrawable(R.drawable.btn_bg_3)
                } else {
                    binding.createButton.isEnabled = false
                    binding.createButton.background = binding.createButton.resources.getDrawable(R.drawable.btn_bg_2)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // debounce emits on a background scheduler, so observeOn is needed to switch back to the
        // main thread before views are touched. The hint resets only after 100 ms without edits.
        RxTextView.textChanges(binding.editPasswordInputCreate).debounce(java.lang.Long.valueOf(100), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe { charSequence ->
                    Timber.i("pwd create: " + charSequence)
                    // Only an empty field restores the default tip and colour. A red error from a
                    // failed check stays visible until the user clears the text completely.
                    if (charSequence.isEmpty()) {
                        binding.privateKeyDiscText.setText(R.string.eos_import_eos_name_tips)
                        binding.privateKeyDiscText.setTextColor(CtxUtil.getColor(R.color.base_text_secondary))
                    }
                }
    }

    fun onCreateAccount(view: View) {
        // The length check above counts untrimmed text. For example, " abcdefghijk" is 12
        // characters and enables the button, but it trims to an 11-character name here.
        accountName = binding.editPasswordInputCreate.text.toString().trim()
        if (RegexUtil.a(accountName)) {
            createAccount(accountName)
        } else {
            ViewUtil.showTips(binding.layoutAnim, CtxUtil.getString2(R.string.eos_import_eos_name_tips), -1)
        }
    }

    private fun createAccount(name: String) {
        showProgressDialog()
        ChainApp.eosAccount.applicationComponent.eosManager
                .checkEosAccount(name)
                .compose(RxUtil.schedulersTransformer())
                .subscribe({ aVoid ->
                    dismissLoadingDialog()
                    // This activity finishes after the next screen opens, so pressing back does
                    // not return to the name form.
                    PasswordSettingActivity.start(this@EosAccountActivity, 5, name)
                    finish()
                }) { throwable ->
                    dismissLoadingDialog()
                    // The error's own description is shown if the error has no message.
                    binding.privateKeyDiscText.text = throwable.message ?: throwable.toString()
                    binding.privateKeyDiscText.setTextColor(CtxUtil.getColor(R.color.chain_text_red))
                }
    }

    companion object {
        fun start(context: Context, isLocal: Boolean) {
            val intent = Intent(context, EosAccountActivity::class.java)
            // The isLocal flag is passed on in the "is_local" extra.
            intent.putExtra("is_local", isLocal)
            context.startActivity(intent)
        }
    }
}

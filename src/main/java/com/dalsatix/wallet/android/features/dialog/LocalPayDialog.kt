/*
 * Reuses the pay-password layout with the amount and set-password views hidden. The field is
 * watched as text changes. Reaching six characters sends the code out, with false as the second
 * argument. The caller answers through paySuccess or payFailed, which only show a toast; payFailed
 * also empties the field.
 */
package com.dalsatix.wallet.android.features.dialog

import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.dialog.inter.ETHPayCodeListener
import com.dalsatix.wallet.android.widget.PwdInputView

/**
 * Bottom sheet asking the HD wallet password before the DApp browser signs a message. The full
 * six digits go to the listener, which checks them; payFailed clears the entry for another try.
 */
class LocalPayDialog(private val activity: Activity) : Dialog(activity, R.style.DialogTheme) {
    private var listener: ETHPayCodeListener? = null
    /**
     * Assigned in init after setContentView, because findViewById finds views only once the
     * content is set.
     */
    private val passwordView: PwdInputView

    init {
        setContentView(View.inflate(activity, R.layout.popup_pay_password, null))
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        findViewById<View>(R.id.tv_amount).visibility = View.GONE
        findViewById<View>(R.id.tv_set_pw).visibility = View.GONE
        findViewById<View>(R.id.btn_close).setOnClickListener { dismiss() }
        passwordView = findViewById(R.id.et_password)
        passwordView.setGridBackground(true)
        passwordView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Fires only at exactly six characters; shorter or longer text sends nothing.
                if (s.length == 6) listener?.onPayCode(s.toString(), false)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    fun setOnCodePayListener(listener: ETHPayCodeListener) {
        this.listener = listener
    }

    fun paySuccess() {
        Toast.makeText(activity, R.string.auth_success, Toast.LENGTH_SHORT).show()
    }

    fun payFailed() {
        Toast.makeText(activity, R.string.send_password_error, Toast.LENGTH_SHORT).show()
        // Empty text re-runs afterTextChanged with length 0, which sends nothing, so the next six
        // digits start a fresh try.
        passwordView.setText("")
    }
}

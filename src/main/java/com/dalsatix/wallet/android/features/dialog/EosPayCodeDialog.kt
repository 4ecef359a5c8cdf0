/*
 * Code-entry sheet that slides up from the bottom with the keyboard forced open. Its only output
 * is the confirm click, which dismisses the sheet and passes the trimmed text to the listener, if
 * one is set.
 */
package com.dalsatix.wallet.android.features.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.dialog.inter.EosPayCodeListener

/**
 * Asks the activation (invite) code that pays for a new EOS account instead of Alipay; "confirm"
 * hands the trimmed code to the listener.
 */
class EosPayCodeDialog(context: Context) : Dialog(context, R.style.DialogTheme) {
    private var listener: EosPayCodeListener? = null

    init {
        setContentView(View.inflate(context, R.layout.dialog_eos_pay_code, null))
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        val codeView = findViewById<EditText>(R.id.et_pay_code)
        findViewById<View>(R.id.btn_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            // The code is trimmed but not checked, so a blank field reaches the listener as an
            // empty string.
            listener?.onPayCode(codeView.text.toString().trim())
        }
    }

    fun setEosPayCodeListener(listener: EosPayCodeListener) {
        this.listener = listener
    }
}

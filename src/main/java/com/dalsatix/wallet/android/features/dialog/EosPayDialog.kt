/*
 * All behaviour sits in the PasswordView listener installed at construction. A completed entry is
 * checked on the spot against the EOS account DAO of the app-wide component. The outcome leaves
 * only through the EosPayStatusListener set later, and is dropped if none is set by then.
 */
package com.dalsatix.wallet.android.features.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.dialog.inter.EosPayStatusListener
import com.dalsatix.wallet.android.features.eos.getEosAccountName
import com.dalsatix.wallet.android.widget.PasswordView
import com.dalsatix.wallet.api.ApiUtils

/**
 * Bottom sheet asking the EOS wallet password. The entry is checked against the password stored
 * with the current EOS account (looked up by wallet uid, then by account name); a match reports
 * true, closing reports false, a mismatch shows the error tip and keeps the sheet open.
 */
class EosPayDialog(context: Context) : Dialog(context, R.style.DialogTheme) {
    private var listener: EosPayStatusListener? = null

    init {
        setContentView(View.inflate(context, R.layout.popup_eos_password, null))
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        findViewById<View>(R.id.btn_close).setOnClickListener {
            dismiss()
            listener?.onPayStatus(false)
        }
        val passwordView = findViewById<PasswordView>(R.id.et_password)
        passwordView.setPasswordListener(object : PasswordView.PasswordListener {
            override fun keyEnterPress(text: String?, isComplete: Boolean) {
                // Partial or empty entries are ignored; only a complete entry is checked.
                if (text.isNullOrEmpty() || !isComplete) return
                val dao = ChainApp.getInstance().applicationComponent.database.eosAccountDao
                // Looks up by account name only when no account is stored for the current wallet
                // uid. If both lookups miss, the entry counts as wrong.
                val account = dao.findByWalletUid(ApiUtils.getWalletUid()) ?: dao.findByWalletName(getEosAccountName(true))
                // Plain string equality with the stored walletShapwd; a null account or any
                // difference takes the error branch.
                if (account != null && text == account.walletShapwd) {
                    findViewById<View>(R.id.tv_error_tip).visibility = View.GONE
                    dismiss()
                    listener?.onPayStatus(true)
                } else {
                    findViewById<View>(R.id.tv_error_tip).visibility = View.VISIBLE
                    // Empties the entry for the next try; the tip stays visible until
                    // onTextChanged sees new input.
                    passwordView.clear()
                }
            }

            override fun onTextChanged(text: String?) {
                if (!text.isNullOrEmpty()) findViewById<View>(R.id.tv_error_tip).visibility = View.GONE
            }

            override fun onReset() {
            }
        })
    }

    /**
     * Sets back-press and outside-touch cancel together. A cancellable sheet closed that way skips
     * the close button, so it reports nothing, not false.
     */
    fun setCancelableState(cancelable: Boolean) {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
    }

    fun setPayStatusListener(listener: EosPayStatusListener) {
        this.listener = listener
    }
}

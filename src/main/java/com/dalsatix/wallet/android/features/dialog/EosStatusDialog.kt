/*
 * Not cancellable, so the confirm button is the only way out. It dismisses the dialog and reports
 * whether the last status set was the activated one. setStatus stores the status and redraws the
 * account name, message and button label from it.
 */
package com.dalsatix.wallet.android.features.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.EosAlipayOrderStatus
import com.dalsatix.wallet.android.features.dialog.inter.EosPayStatusListener

/**
 * Shows how the paid EOS account activation stands while it is polled: unpaid, being created,
 * activated (the button then reports true, to back up the new key) or failed.
 */
class EosStatusDialog(context: Context) : Dialog(context, R.style.DialogTheme) {
    private var listener: EosPayStatusListener? = null
    private var status: EosAlipayOrderStatus? = null

    init {
        setContentView(View.inflate(context, R.layout.dialog_eos_status, null))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            // Reports false until a status has been set, because a null status is not equal to
            // true.
            listener?.onPayStatus(status?.isActiveEosStatus == true)
        }
    }

    fun setStatus(status: EosAlipayOrderStatus) {
        this.status = status
        refresh()
    }

    fun setListener(listener: EosPayStatusListener) {
        this.listener = listener
    }

    fun refresh() {
        val s = status ?: return
        // The checks run in this order, so a status matching several flags shows the first:
        // activated beats creating, creating beats failed, and anything else reads as unpaid.
        val content = when {
            s.isActiveEosStatus -> R.string.eos_status_success
            s.isActiveEosIng() -> R.string.eos_status_creating
            s.isActiveEosError() -> R.string.eos_status_failed
            else -> R.string.eos_status_unpaid
        }
        findViewById<TextView>(R.id.tv_content).setText(content)
        findViewById<TextView>(R.id.tv_name).text = s.eosAccount
        findViewById<TextView>(R.id.btn_confirm).setText(if (s.isActiveEosStatus) R.string.eos_status_backup else R.string.confirm)
    }
}

/*
 * Bottom sheet whose text is filled in by setters after construction. The amount line depends on
 * two setters, so each one stores its value and redraws the combined line. The confirm button
 * dismisses the sheet before it calls whichever listener is set.
 */
package com.dalsatix.wallet.android.features.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.features.dialog.inter.EosPayStatusListener

/**
 * First step of an EOS transfer: shows receiving account, amount and memo; "confirm" reports true
 * (the sender then asks the password), closing reports nothing.
 */
class EosConfirmPayDialog(context: Context) : Dialog(context, R.style.DialogTheme) {
    private var listener: EosPayStatusListener? = null
    private var coin: BalanceCoin? = null
    /**
     * Stored so that setAmount and setCoin can be called in either order and still give one
     * combined line.
     */
    private var amount: String = ""

    init {
        setContentView(View.inflate(context, R.layout.dialog_eos_confirm_pay, null))
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        findViewById<View>(R.id.btn_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            listener?.onPayStatus(true)
        }
    }

    fun setAddress(address: String) {
        findViewById<TextView>(R.id.tv_address).text = address
    }

    fun setAmount(amount: String) {
        this.amount = amount
        showAmount()
    }

    fun setRemark(remark: String) {
        findViewById<TextView>(R.id.tv_remark).text = remark
    }

    fun setCoin(coin: BalanceCoin?) {
        this.coin = coin
        showAmount()
    }

    private fun showAmount() {
        // With amount 1.5 and symbol EOS this shows "1.5 EOS". Before setCoin, or with a null
        // symbol, the line ends in a bare space: "1.5 ".
        findViewById<TextView>(R.id.tv_amount).text = amount + " " + (coin?.symbol ?: "")
    }

    fun setPayStatusListener(listener: EosPayStatusListener) {
        this.listener = listener
    }
}

/*
 * Builds its whole layout in code inside the constructor: a white, padded vertical LinearLayout
 * holding one PwdInputView, placed in a transparent full-width window pinned to the bottom with
 * the keyboard shown. A text watcher reacts once the entry reaches six characters. showTrade
 * builds and shows the dialog in a single call.
 */
package com.dalsatix.wallet.android.features.otc.order

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import com.dalsatix.wallet.android.widget.PwdInputView

/**
 * Bottom sheet asking for the six-digit trade password; a full entry closes it and is handed to
 * the order method.
 */
class TradePwdInputDialog(activity: Activity, private val orderMethod: PwdInputView.OrderMethod) : Dialog(activity) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Turns dp into pixels. On a screen with density 3.0, the 20dp padding becomes 60px and
        // the 48dp field becomes 144px.
        val density = activity.resources.displayMetrics.density
        val padding = (20 * density).toInt()
        val pwdInput = PwdInputView(activity).apply { setGridBackground(true) }
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
            addView(pwdInput, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * density).toInt()))
        }
        setContentView(content)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Together with requestFocus below, this asks for the soft keyboard to appear with the
            // dialog, so typing can start at once.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        pwdInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Acts only at exactly six characters, so shorter entries wait. dismiss runs
                // first, so the sheet is already closed when confirm gets the password.
                if (s.length == 6) {
                    dismiss()
                    orderMethod.confirm(s.toString())
                }
            }
        })
        pwdInput.requestFocus()
    }

    companion object {
        fun showTrade(activity: Activity, orderMethod: PwdInputView.OrderMethod) {
            TradePwdInputDialog(activity, orderMethod).show()
        }
    }
}

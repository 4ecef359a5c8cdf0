/*
 * Shows a top-anchored error snackbar with a translucent red background and centered white 16sp
 * text. It is displayed immediately and returned so callers can dismiss it.
 */
package com.dalsatix.wallet.base.utils

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.androidadvance.topsnackbar.R
import com.androidadvance.topsnackbar.TSnackbar

object ViewUtil {
    fun showErrorSnackbar(view: View, text: String, duration: Int): TSnackbar {
        val snackbar = TSnackbar.make(view, text, duration)
        val snackbarView = snackbar.view
        snackbarView.setBackgroundColor(Color.argb(220, 245, 98, 98))
        // R here is the TSnackbar library's own, so this finds the library's message view.
        val textView = snackbarView.findViewById(R.id.snackbar_text) as TextView
        textView.gravity = Gravity.CENTER
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        textView.setTextColor(Color.WHITE)
        snackbar.show()
        return snackbar
    }
}

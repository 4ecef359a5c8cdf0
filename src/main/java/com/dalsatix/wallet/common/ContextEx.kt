/*
 * Activity helpers for user feedback: a red, centred top snackbar anchored on the first child of
 * the content view, and a toast that always ends by throwing.
 */
package com.dalsatix.wallet.common

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.androidadvance.topsnackbar.TSnackbar

fun Activity.showSnackbar(message : String? = null,
                          duration : Int = -1){
    // Returns quietly on null or blank text, or when the content frame has no first child to
    // anchor the snackbar to.
    if(message.isNullOrBlank() || (findViewById(android.R.id.content) as? ViewGroup)?.getChildAt(0) == null)return
    TSnackbar.make((findViewById(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!,
            message, duration).apply {
        (view.apply{
            setBackgroundColor(Color.argb(220,245,98,98))
        }.findViewById(com.androidadvance.topsnackbar.R.id.snackbar_text) as TextView).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(Color.WHITE)
        }
    }.show()
}

inline fun Activity.showToastOrThrow(message: String?): Nothing {
    if (!TextUtils.isEmpty(message)) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
    // Declared to return Nothing, so callers can use it where a value is expected; an empty
    // message shows no toast yet throws with empty text, and only null falls back to the fixed
    // text.
    throw RuntimeException(message?:" interrupt run !!!")
}

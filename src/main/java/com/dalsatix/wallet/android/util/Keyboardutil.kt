/*
 * Extension functions that hide the soft keyboard for an activity or dialog window, show it for a
 * given view, and focus an EditText while asking for the keyboard until it appears.
 */
package com.dalsatix.wallet.android.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun Activity.hideKeyboard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        window.decorView.windowToken,
        0
    )
}

fun Dialog.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        window.decorView.windowToken,
        0
    )
}

fun Activity.showKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
        view,
        InputMethodManager.SHOW_IMPLICIT
    )
}

fun Activity.focusAndTrackKeyboard(etView: EditText) {
    etView.isFocusable = true
    etView.isFocusableInTouchMode = true
    etView.requestFocus()
    // The listener asks for the keyboard on each layout pass while it is hidden, and removes
    // itself once it is visible, so it stays attached for as long as the keyboard never shows.
    etView.viewTreeObserver.addOnGlobalLayoutListener(object :
        KeyBoardChangeOnGlobalLayoutListener(this) {
        override fun onKeyboardVisibilityChanged(
            isKeyboardVisible: Boolean,
            keyboardHeight: Int
        ) {
            if (!isKeyboardVisible) {
                showKeyboard(etView)
            } else {
                etView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    })
}

package com.dalsatix.wallet.android.util

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Reports the soft keyboard showing or hiding: after each layout pass the visible part of the
 * window is compared with the screen; more than a quarter hidden counts as the keyboard being up.
 */
abstract class KeyBoardChangeOnGlobalLayoutListener(private val activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {
    private var lastVisible: Boolean? = null

    abstract fun onKeyboardVisibilityChanged(isKeyboardVisible: Boolean, keyboardHeight: Int)

    override fun onGlobalLayout() {
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = activity.window.decorView.rootView.height
        val keyboardHeight = screenHeight - rect.bottom
        val visible = keyboardHeight > screenHeight / 4
        if (visible != lastVisible) {
            lastVisible = visible
            onKeyboardVisibilityChanged(visible, if (visible) keyboardHeight else 0)
        }
    }
}

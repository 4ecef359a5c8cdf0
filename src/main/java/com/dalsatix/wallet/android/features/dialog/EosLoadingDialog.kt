/*
 * A ProgressBar is the entire content, on an untitled, transparent window that ignores outside
 * touches; LoadingDialog extends it unchanged.
 */
package com.dalsatix.wallet.android.features.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

/**
 * Bare modal spinner over a transparent window, without text.
 */
open class EosLoadingDialog(context: Context) : Dialog(context) {
    init {
        // Must run before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
    }
}

package com.dalsatix.wallet.android.features.otc.order

import android.util.Log

/**
 * Error log for the OTC order screens.
 */
object LogUtil {
    private const val TAG = "OTC"

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}

package com.dalsatix.wallet.android.features.otc.order

import android.os.SystemClock
import android.view.View

/**
 * Click listener that drops a click coming within a second of the last one it let through, so a
 * double tap sends an order request only once.
 */
interface ListenerContinuous : View.OnClickListener {

    fun onClickContinuous(v: View?)

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_INTERVAL) return
        lastClickTime = now
        onClickContinuous(v)
    }
}

private const val MIN_INTERVAL = 1000L
private var lastClickTime = 0L

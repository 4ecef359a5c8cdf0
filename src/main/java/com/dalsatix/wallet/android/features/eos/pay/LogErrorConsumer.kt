/*
 * Logs an Rx stream error's message at debug level through Timber, for use as an error handler.
 */
package com.dalsatix.wallet.android.features.eos.pay

import io.reactivex.functions.Consumer
import timber.log.Timber

object LogErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        logError(t)
    }

    private fun logError(e: Throwable) {
        Timber.d(e.message)
    }
}

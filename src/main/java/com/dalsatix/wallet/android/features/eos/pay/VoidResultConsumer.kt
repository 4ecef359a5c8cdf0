/*
 * Accepts and discards Void results, serving as the success callback for streams whose values
 * carry no data.
 */
package com.dalsatix.wallet.android.features.eos.pay

import io.reactivex.functions.Consumer

object VoidResultConsumer : Consumer<Void> {
    override fun accept(aVoid: Void?) {
        aVoid?.let { handleResult(it) }
    }

    // Nothing to do on success
    fun handleResult(aVoid: Void) {

    }

}

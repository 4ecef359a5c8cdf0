/*
 * Singleton RxJava error consumer: accept passes each Throwable to an empty handler, so
 * subscribers using it silently drop load errors.
 */
package com.dalsatix.wallet.android.features.otc.paytype

import io.reactivex.functions.Consumer

internal class InitDataErrorConsumer private constructor() : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        onError(t!!)
    }

    // load errors are ignored
    private fun onError(e:Throwable){

    }

    companion object {
        val instance = InitDataErrorConsumer()
    }
}

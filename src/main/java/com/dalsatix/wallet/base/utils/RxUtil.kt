/*
 * Provides a reusable transformer. It subscribes upstream on the IO scheduler, delivers on the
 * Android main thread, and logs each error through Timber while still passing it downstream.
 */
package com.dalsatix.wallet.base.utils

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

object RxUtil {


    /**
     * 线程调度器
     */
    fun <T> applySchedulers(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError( Consumer<Throwable>{ throwable ->
                Timber.e(throwable)
            })
    }
}

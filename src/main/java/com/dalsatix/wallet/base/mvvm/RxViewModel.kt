/*
 * Abstract ViewModel base holding a private CompositeDisposable for Rx subscriptions.
 */
package com.dalsatix.wallet.base.mvvm

import android.arch.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

abstract class RxViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

}

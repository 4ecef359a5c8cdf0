package com.dalsatix.wallet.android.features.base

import io.reactivex.disposables.CompositeDisposable

/**
 * Base presenter; the view must be attached before mvpView is read, or lateinit throws.
 */
open class BasePresenter<VIEW : MvpView> {
    lateinit var mvpView: VIEW
    val requireMvpView: VIEW
        get() = mvpView
    fun requireMvpView(): VIEW = mvpView
    val disposables = CompositeDisposable()

    open fun attachView(mvpView: VIEW) {
        this.mvpView = mvpView
    }

    open fun detachView() {
        // clear keeps the container reusable, so attaching again still works.
        if (!disposables.isDisposed) disposables.clear()
    }

    open fun onViewDetached() {

    }

    private class MvpViewNotAttachedException internal constructor() :
        RuntimeException("Please call Presenter.attachView(MvpView) before" + " requesting data to the Presenter")

}

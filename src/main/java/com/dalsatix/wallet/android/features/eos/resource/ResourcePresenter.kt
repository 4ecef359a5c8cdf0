package com.dalsatix.wallet.android.features.eos.resource

import com.dalsatix.wallet.android.features.base.BasePresenter

/**
 * Presenter for the resource screen. Attaching and detaching only delegate to BasePresenter.
 */
class ResourcePresenter : BasePresenter<ResourceMvpView>() {

    override fun attachView(mvpView: ResourceMvpView) {
        super.attachView(mvpView)
    }

    override fun detachView() {
        super.detachView()
    }
}

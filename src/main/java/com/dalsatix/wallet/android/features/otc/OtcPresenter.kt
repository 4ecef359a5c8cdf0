/*
 * Presenter for OtcMvpView whose attach and detach only delegate to BasePresenter, adding nothing
 * further.
 */
package com.dalsatix.wallet.android.features.otc

import com.dalsatix.wallet.android.features.base.BasePresenter

class OtcPresenter : BasePresenter<OtcMvpView>() {
    override fun attachView(mvpView: OtcMvpView) {
        super.attachView(mvpView)
    }

    override fun detachView() {
        super.detachView()
    }

}

/*
 * Each fetchDiscover call requests the discover index and adds the subscription to the base
 * presenter's disposables. On success the result replaces discoverBean and the view is told to
 * show it. On failure the view gets the error message, or an empty string when there is none.
 */
package com.dalsatix.wallet.android.features.main.dis

import com.dalsatix.wallet.android.data.model.DiscoverBean
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.main.discover.DiscoverMvpView
import com.dalsatix.wallet.android.util.RxUtil

class DiscoverV2Presenter : BasePresenter<DiscoverMvpView>() {

    var discoverBean: DiscoverBean? = null

    fun fetchDiscover() {
        disposables.add(ChainApi.getDiscoverIndex()
                .compose(RxUtil.schedulersTransformer<DiscoverBean>())
                .subscribe({
                    discoverBean = it
                    mvpView.showDiscover()
                }, {
                    mvpView.showError(it.message ?: "")
                }))
    }
}

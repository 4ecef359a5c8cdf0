package com.dalsatix.wallet.android.features.main.discover

import com.dalsatix.wallet.android.features.base.MvpView

/**
 * Discover tab: data loaded, load failed, or the cloud login it asked for succeeded.
 */
interface DiscoverMvpView : MvpView {
    fun showDiscover()

    fun showError(errorMsg: String)

    fun onLoginSuccess()
}

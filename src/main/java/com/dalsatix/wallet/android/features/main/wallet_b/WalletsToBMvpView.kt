/*
 * Callbacks a view implements to receive a RouteModel and to show or hide loading.
 */
package com.dalsatix.wallet.android.features.main.wallet_b

import com.dalsatix.wallet.android.data.model.RouteModel
import com.dalsatix.wallet.android.features.base.MvpView

interface WalletsToBMvpView : MvpView {
    fun onScanRoute(route: RouteModel)
    fun showLoading()
    fun hideLoading()
}

/*
 * Declares what an asset screen's view offers its presenter: refreshing data, listing assets,
 * notices, the wallet type, scan results, loading state and errors.
 */
package com.dalsatix.wallet.android.features.main.eos

import com.dalsatix.wallet.android.features.base.MvpView
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.ScanBean

/**
 * MVP View 接口
 */
interface AssetMvpView : MvpView {

  fun refreshData()

  fun showAssetList()

  fun updateNotice()

  fun getWalletType(): WALLET_TYPE

  fun onScanResult(scan: ScanBean)

  fun showLoading()

  fun hideLoading()

  fun showError(msg: String)
}

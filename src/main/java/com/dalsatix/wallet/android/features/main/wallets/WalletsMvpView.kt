/*
 * Callbacks a view implements to learn whether loading wallets succeeded or failed.
 */
package com.dalsatix.wallet.android.features.main.wallets

import com.dalsatix.wallet.android.features.base.MvpView

interface WalletsMvpView : MvpView {
    fun onWalletsLoaded()
    fun onWalletsLoadError()
}

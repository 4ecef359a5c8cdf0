/*
 * Loads wallets through ChainApi, stores them, and notifies the attached view. It also reads and
 * flips the asset-hidden flag and supplies the currency symbol, both through settingManager.
 */
package com.dalsatix.wallet.android.features.main.wallets

import com.dalsatix.wallet.android.data.managers.SettingManager
import com.dalsatix.wallet.android.data.model.DataWallets
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.RxUtil

class WalletsPresenter constructor(
    val settingManager: SettingManager
) : BasePresenter<WalletsMvpView>() {
    // Data
    var wallets: DataWallets? = null

    fun wallets(): DataWallets? = wallets

    override fun attachView(view: WalletsMvpView) {
        super.attachView(view)
    }


    fun toggleAssetHidden() {
        // Reads the stored flag and writes its negation, so each call flips it.
        settingManager.setAssetHidden(!isAssetHidden())
    }

    fun isAssetHidden(): Boolean {
        return settingManager.isAssetHidden()
    }


    fun loadWallets() {
        ChainApi
            .getWallets()
            .compose(RxUtil.schedulersTransformer())
            .compose(RxUtil.bindPresenter(this))
            .subscribe({
                this.wallets = it
                mvpView.onWalletsLoaded()
            }, {
                mvpView.onWalletsLoadError()
            })
    }

    /**
     * Returns the same currency symbol as unitName.
     */
    fun displayStyle(): String = unitName()

    fun unitName(): String {
        return settingManager.currencySymbol
    }

    fun getDisplayBalance(): String {
        // Always a zero amount after the symbol; for example, a symbol of "€" gives "€0.00".
        return settingManager.currencySymbol + "0.00"
    }

}

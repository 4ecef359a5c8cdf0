package com.dalsatix.wallet.android.features.mnemonic.restore

import com.dalsatix.wallet.android.features.base.MvpView

/**
 * View callbacks for restoring a wallet from mnemonic words. showError always receives a message
 * that can be displayed.
 */
interface RestoreMnemonicMvpView: MvpView {

    /**
     * word list is loaded
     */
    fun onWordListLoaded()

    /**
     * ShowLoading
     */
    fun showLoading(msgId: Int)

    /**
     * HideLoading
     */
    fun hideLoading()

    fun showError(message: String)

    /**
     * Restore Succeed
     */
    fun onRestoreSuccess()

    /**
     *  The wallet already exists
     */
    fun onWalletAlreadyExists()
}

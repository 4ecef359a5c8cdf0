/*
 * Reads the launch type and coin id from the intent and calls the matching view method, so the
 * view must be attached before handleIntent. The activity reads type and coinId back later, when
 * finishing a backup.
 */
package com.dalsatix.wallet.android.features.mnemonic

import android.content.Intent
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.features.base.BasePresenter
import javax.inject.Inject

class BackupMnemonicPresenter @Inject constructor(
    private val walletManager: WalletManager
) : BasePresenter<BackupMnemonicMvpView>() {

    /**
     * Stays -1 until handleIntent runs, and only handleIntent can change it.
     */
    var type: Int = -1
        private set
    var coinId: String? = null
        private set

    override fun attachView(mvpView: BackupMnemonicMvpView) {
        super.attachView(mvpView)
    }

    fun handleIntent(intent: Intent) {
        // A missing extra gives TYPE_SHOW_MNEMONIC, while an unknown value such as 7 matches no
        // branch, so no fragment is loaded.
        type = intent.getIntExtra(BackupMnemonicActivity.EXTRA_TYPE, BackupMnemonicActivity.TYPE_SHOW_MNEMONIC)
        // Null when the intent has no coin_id extra.
        coinId = intent.getStringExtra("coin_id")
        when (type) {
            BackupMnemonicActivity.TYPE_SHOW_MNEMONIC -> mvpView.showMnemonic()
            BackupMnemonicActivity.TYPE_RESTORE -> mvpView.showRestoreWallet()
            BackupMnemonicActivity.TYPE_SEE_MNEMONIC -> mvpView.showDecryptMnemonic()
            BackupMnemonicActivity.TYPE_BACKUP -> mvpView.showDecryptForBackup()
        }

    }

}

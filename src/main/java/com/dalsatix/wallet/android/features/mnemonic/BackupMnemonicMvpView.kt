/*
 * Declares the four screens the presenter can ask the backup activity to load, one per launch
 * type.
 */
package com.dalsatix.wallet.android.features.mnemonic

import com.dalsatix.wallet.android.features.base.MvpView

interface BackupMnemonicMvpView : MvpView {
    fun showMnemonic()
    fun showRestoreWallet()
    fun showDecryptMnemonic()
    fun showDecryptForBackup()
}

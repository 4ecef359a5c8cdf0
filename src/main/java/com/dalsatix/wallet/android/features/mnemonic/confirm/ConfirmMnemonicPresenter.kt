/*
 * Loads the wallet's backup words for the chosen language. It keeps them as the answer list and as
 * a shuffled copy, and hands the copy to the view. finishBackup then refreshes the account info
 * and clears the backup-needed setting.
 */
package com.dalsatix.wallet.android.features.mnemonic.confirm

import com.dalsatix.wallet.android.data.managers.SettingManager
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.features.base.BasePresenter

import java.util.ArrayList
import java.util.Locale

class ConfirmMnemonicPresenter(private val walletManager: WalletManager,
                               private val settingManager: SettingManager): BasePresenter<ConfirmMnemonicMvpView>() {
    /**
     * Answer list that the fragment compares the picks with; only loadWords replaces it.
     */
    var mnemonicWords: List<String> = ArrayList(12)
        private set
    val shuffleWords: ArrayList<String> = ArrayList(12)
    private var language: String = Locale.getDefault().language

    override fun attachView(mvpView: ConfirmMnemonicMvpView) {
        super.attachView(mvpView)
    }

    fun loadWords(language: String) {
        this.language = language
        // "zh" picks mnemonicWords and any other language picks seedWords; a missing list becomes
        // empty.
        mnemonicWords = if (language == "zh") {
            walletManager.mnemonicWords ?: ArrayList(12)
        } else {
            walletManager.seedWords ?: ArrayList(12)
        }
        // With no words the view is never called, so no tiles appear and the twelve picks that
        // Complete needs can never be made.
        if (mnemonicWords.isNotEmpty()) {
            shuffleWords.addAll(mnemonicWords)
            shuffleWords.shuffle()
            requireMvpView().showShuffledWords(shuffleWords)
        }
    }

    fun finishBackup(){
        walletManager.fetchAccountInfo()
        settingManager.setNeedBackup(false)
    }
    
}

/*
 * Holds the current mnemonic display language, starting from the saved setting, and supplies the
 * matching words to the view. Chinese selects walletManager.mnemonicWords and any other language
 * selects seedWords. toggleLanguage switches between Chinese and English, saves the choice and
 * pushes the new words.
 */
package com.dalsatix.wallet.android.features.mnemonic.show

import com.dalsatix.wallet.android.data.managers.SettingManager
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.features.base.BasePresenter
import java.util.Locale

class ShowMnemonicPresenter(
    private val settingManager: SettingManager,
    private val walletManager: WalletManager
) : BasePresenter<ShowMnemonicMvpView>() {

    /**
     * Read once at construction, so later changes come only through toggleLanguage.
     */
    private var language: String = settingManager.getMnemonicLanguage()

    fun getLanguage(): String {
        return language
    }

    override fun attachView(mvpView: ShowMnemonicMvpView) {
        super.attachView(mvpView)
        mvpView.showWords(getMnemonicWords(language))
    }

    fun getMnemonicWords(language: String): List<String>? {
        return if (Locale.CHINESE.language == language) {
            walletManager.mnemonicWords
        } else {
            walletManager.seedWords
        }
    }

    fun toggleLanguage() {
        language = if (Locale.CHINESE.language == language) {
            Locale.ENGLISH.language
        } else {
            Locale.CHINESE.language
        }
        // requireMvpView on the next line requires a view to be attached when toggleLanguage is
        // called.
        settingManager.setMnemonicLanguage(language)
        (requireMvpView()).showWords(getMnemonicWords(language))
    }

    fun isNeedBackup(): Boolean {
        return settingManager.isNeedBackup()
    }
}

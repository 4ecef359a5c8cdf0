/*
 * Backs the mnemonic-restore screen. On attach it loads the English and Chinese word lists, and
 * those lists are then used to validate each typed word. restoreWallet restores a wallet from the
 * entered words and reports loading, success, an already-existing wallet or errors to
 * RestoreMnemonicMvpView. After a successful restore, the language of the first word is saved as
 * the mnemonic language.
 */
package com.dalsatix.wallet.android.features.mnemonic.restore

import android.text.TextUtils
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.SettingManager
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.api.CmdException
import com.calritor.chainkit.utils.MnemonicCode
import java.util.Locale

class RestoreMnemonicPresenter(
    private val walletManager: WalletManager,
    private val settingManager: SettingManager
): BasePresenter<RestoreMnemonicMvpView>() {

    private var englishCode: MnemonicCode? = null
    private var chineseCode: MnemonicCode? = null

    override fun attachView(mvpView: RestoreMnemonicMvpView) {
        super.attachView(mvpView)
        // The lists load only while one is missing, so later attaches reuse them.
        if (englishCode == null || chineseCode == null) {
            walletManager.getMnemonicCodes()
                    .compose(RxUtil.schedulersTransformer())
                    .compose(RxUtil.bindPresenter(this))
                    .subscribe({ list ->
                        englishCode = list[0]
                        chineseCode = list[1]
                        mvpView.onWordListLoaded()
                    }, { e ->
                        mvpView.showError(e.message ?: ResourceUtil.getString(R.string.restore_mnemonic_error))
                    })
        }
    }

    fun isMnemonicWord(input: String, language: String): Boolean {
        if (TextUtils.isEmpty(input)) return false
        // Any language other than Chinese uses the English list.
        val code = if (language == Locale.CHINESE.language) chineseCode else englishCode
        // Until the lists are loaded code is null and !! throws, so checks should follow
        // onWordListLoaded.
        return code?.wordList?.contains(input)!!
    }

    fun restoreWallet(mnemonic: List<String>) {
        requireMvpView().showLoading(R.string.wallet_restoring)
        walletManager.restoreWallet("xman", mnemonic)
                .compose(RxUtil.bindPresenter(this))
                .subscribe({ _ ->
                    requireMvpView().hideLoading()
                    requireMvpView().onRestoreSuccess()
                    // The first word decides the saved language, so the list must be non-empty.
                    val language = if (ResourceUtil.isEN(mnemonic[0])) Locale.ENGLISH else Locale.CHINESE
                    settingManager.setMnemonicLanguage(language.language)
                }, { e ->
                    requireMvpView().hideLoading()
                    // Error code -10 is shown as an existing wallet, and every other error shows
                    // its message or a fallback string.
                    if (e is CmdException && e.code == -10) {
                        requireMvpView().onWalletAlreadyExists()
                    } else {
                        val msg = e.message ?: ResourceUtil.getString(R.string.restore_mnemonic_error)
                        requireMvpView().showError(msg)
                    }
                })
    }

}

/*
 * Imports or unlocks a wallet from a password screen. Which of three paths runs depends on
 * importType. readIntentExtras sets importType from the launching Intent, so it must be called
 * before importWallet; otherwise path 0 runs. Each path reports back through the attached view.
 * Path 0 derives keys locally, path 1 changes the wallet password, and path 2 decrypts the HD
 * wallet and keeps a persisted count of failed attempts. Key strings from path 0 stay in public
 * read-only properties for the view to read.
 */
package com.dalsatix.wallet.android.features.eos_v2

import android.content.Intent
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.db.ChainDB
import com.dalsatix.wallet.android.data.managers.SettingManager
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.api.CmdException
import com.oraclechain.pocketeos.blockchain.cypto.ec.EosPrivateKey

class EosImportPresenter(private val walletManager: WalletManager,
                         val settingManager: SettingManager,
                         private var chainDB: ChainDB) : BasePresenter<EosImportMvpView>() {

    /**
     * Set only by path 0 of importWallet; stays null until a key string parses.
     */
    private var eosPrivateKey: EosPrivateKey? = null
    /**
     * Holds the parsed key's toString(), the same value as privateKeyDump; empty until path 0
     * succeeds.
     */
    var privateKeyText: String
        private set
    var privateKeyDump: String
        private set
    /**
     * publicKeyText and eosPublicKeyText both end up holding the same public key string after path
     * 0.
     */
    var publicKeyText: String
        private set
    var eosPublicKeyText: String
        private set
    /**
     * Selects the importWallet branch: 0 derives an EOS key, 1 changes the password, 2 decrypts
     * the HD wallet. Any other value does nothing.
     */
    var importType = 0

    /**
     * A copy taken from walletManager each time a view attaches.
     */
    private var balanceCoins: List<BalanceCoin>? = null
    var ownerPrivateKey: String
        private set

    init {
        ownerPrivateKey = ""
        privateKeyText = ""
        privateKeyDump = ""
        publicKeyText = ""
        eosPublicKeyText = ""
    }

    /**
     * Balances are reloaded on every attach, so the copy reflects the wallet state at the moment
     * the screen binds.
     */
    override fun attachView(mvpView: EosImportMvpView) {
        super.attachView(mvpView)
        loadBalances()

    }

    fun loadBalances() {
        balanceCoins = walletManager.copyBalanceCoins()
    }

    /**
     * The password argument is used differently per branch: in path 0 it is parsed as the private
     * key text itself, not as a password.
     */
    fun importWallet(password: String) {
        when (importType) {
            0 -> {
                mvpView.showErrorCode(R.string.wallet_restoring)
                try {
                    // A malformed key string throws here, and so does the !! below if no public
                    // key comes back. Both land in the catch, which hides loading and shows the
                    // key error tip.
                    eosPrivateKey = EosPrivateKey(password)
                    publicKeyText = eosPrivateKey?.getPublicKey()?.toString()!!
                    eosPublicKeyText = eosPrivateKey?.getPublicKey().toString()
                    privateKeyDump = eosPrivateKey.toString()
                    privateKeyText = eosPrivateKey.toString()
                    // The view receives the public key to look up or import the account.
                    mvpView.importAccount(eosPublicKeyText)
                } catch (e: Exception) {
                    e.printStackTrace()
                    mvpView.hideLoading()
                    mvpView.showMessage(CtxUtil.instance.getString2(R.string.eos_private_key_error_tips))
                }

            }
            1 -> {
                mvpView.showErrorCode(R.string.wallet_restoring)
                // On true the backup prompt is turned off and the user goes to main. On false or
                // an error the create error text is shown, with the throwable's own message used
                // when it has one.
                walletManager.changePassword(password)
                        .compose(RxUtil.bindPresenter(this))
                        .subscribe({ ret ->
                            mvpView.hideLoading()
                            if (ret) {
                                settingManager.setNeedBackup(false)
                                mvpView.navigateToMain(false)
                            } else {
                                mvpView.showMessage(ResourceUtil.instance.getString(R.string.create_error))
                            }
                        }) { throwable ->
                            mvpView.hideLoading()
                            mvpView.showMessage(throwable.message
                                    ?: ResourceUtil.instance.getString(R.string.create_error))
                        }
            }
            2 -> {
                mvpView.showErrorCode(R.string.wallet_decrypting)
                // A false decrypt result is turned into CmdException(-12) inside flatMap, so a
                // wrong password reaches the error handler the same way as other failures.
                walletManager.decryptHDWallet(password, false)
                        .flatMap { ret ->
                            if (ret) {
                                return@flatMap walletManager.authenticateWallet("decrypt")
                            } else {
                                throw CmdException(-12,
                                        ResourceUtil.instance.getString(R.string.send_password_error))
                            }
                        }
                        .compose(RxUtil.bindPresenter(this))
                        .subscribe({
                            mvpView.hideLoading()
                            // A successful unlock resets the persisted failure counter, so only
                            // consecutive failures count.
                            PrefsUtil.instance.putInt("decypt_retry_time", 0)
                            mvpView.navigateToMain(false)
                        }) { throwable ->
                            mvpView.hideLoading()
                            if (throwable is CmdException) {
                                when (throwable.code) {
                                    -10 -> mvpView.showAddressRegistError()
                                    -11 -> mvpView.showMessage(throwable.message.toString())
                                    -12 -> {
                                        // The counter is kept in prefs, so it survives restarts.
                                        // Example: the first wrong password reads 0, stores 1 and
                                        // shows 4 attempts left. After four failures the stored
                                        // value is 4, so the fifth failure wipes the local wallet
                                        // settings and sends the user to the splash screen.
                                        val retryTime = PrefsUtil.instance.getInt("decypt_retry_time", 0)
                                        // too many wrong passwords: wipe the local wallet settings
                                        if (retryTime >= 4) {
                                            PrefsUtil.instance.clearLocalWalletSetting()
                                            mvpView.navigateToSplash()
                                        } else {
                                            val time = retryTime + 1
                                            mvpView.showMessage(ResourceUtil.instance.getFormattedString(
                                                    R.string.password_decrypt_retry_times_error, 5 - time))
                                            PrefsUtil.instance.putInt("decypt_retry_time", time)
                                        }

                                    }
                                    else -> mvpView.showMessage(throwable.message.toString())
                                }
                            } else {
                                mvpView.showMessage(throwable.message
                                        ?: ResourceUtil.instance.getString(R.string.password_decrypt_wallet_failed))
                            }
                        }
            }
        }
    }

    /**
     * Splits on ':' and imports the first part as the EOS private key only when there are exactly
     * two parts. For example, "k:p" imports "k", while "k" or "a:b:c" imports nothing. The input
     * is returned unchanged either way.
     */
    fun parseAccountResult(result: String): String {
        val textList = result.split(":")
        if (textList.size == 2) {
            val eosPrivateKey = textList[0]
            val eosPublickKey = textList[1]
            walletManager.importEosPrivateKey(eosPrivateKey)
        }
        return result
    }

    fun readIntentExtras(intent: Intent) {
        // A missing extra gives 0, so a caller that doesn't set "from_restore" gets the
        // private-key import path.
        importType = intent.getIntExtra("from_restore", 0)
        // This can be null if the extra is absent, in which case an empty string is kept.
        ownerPrivateKey = intent.getStringExtra("ACCOUNT_OWNER_PRIVATE_KEY") ?: ""
    }
}

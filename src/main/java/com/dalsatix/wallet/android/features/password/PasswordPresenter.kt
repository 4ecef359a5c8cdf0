/*
 * Interprets one password entry in one of seven ways, chosen by a mode number from the launching
 * intent: creating, re-passwording or decrypting an HD wallet, saving a gesture PIN, importing or
 * creating an EOS account, and revealing a stored EOS private key. readIntentExtras must run
 * before submitPassword, because it sets the mode and the account name, token and key strings that
 * the EOS branches use. The wallet branches run through WalletManager's Rx streams and report
 * through the view's loading, error and navigation callbacks. The EOS branches work directly with
 * the account DAO and keep private keys, encrypted with the password, inside a JSON-serialized
 * AccountInfoBean. A decrypt-failure counter kept in PrefsUtil persists across attempts.
 */
package com.dalsatix.wallet.android.features.password

import android.content.Intent
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.db.ChainDB
import com.dalsatix.wallet.android.data.db.EosAccountEntity
import com.dalsatix.wallet.android.data.db.EosAccountInfo
import com.dalsatix.wallet.android.data.managers.EOSManager
import com.dalsatix.wallet.android.data.managers.SettingManager
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.data.model.AccountInfoBean
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.eos.getEosAccountName
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.api.CmdException
import com.calritor.chainkit.wallet.Wallet
import com.google.gson.Gson
import com.oraclechain.pocketeos.blockchain.cypto.ec.EosPrivateKey
import com.oraclechain.pocketeos.utils.EncryptUtil
import com.oraclechain.pocketeos.utils.PublicAndPrivateKeyUtils
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException

/**
 * Takes the wallet, setting and EOS managers and the database from its caller; the view-key branch
 * instead reads the database through ChainApp's application component.
 */
class PasswordPresenter(
    private val walletManager: WalletManager,
    val settingManager: SettingManager,
    private val eosManager: EOSManager,
    private var chainDB: ChainDB
) : BasePresenter<PasswordMvpView>() {
    /**
     * Chooses the submitPassword branch: 0 create wallet, 1 set password on a restored wallet, 2
     * decrypt, 3 gesture PIN, 4 import EOS account, 5 create EOS account, 6 show EOS private key.
     * Any other value makes submitPassword do nothing.
     */
    var restoreMode: Int = 0
        private set
    var userName: String = ""
        private set
    var eosToken: String = ""
        private set
    var accountInfo: EosAccountInfo? = null
        private set
    /**
     * Key objects exist only after mode 5 generates them. The strings below hold their text forms,
     * or in mode 4 the values copied from the intent.
     */
    private var ownerKey: EosPrivateKey? = null
    private var activeKey: EosPrivateKey? = null
    private var managerPrivateKey = ""
    private var ownerPrivateKey = ""
    private var ownerPublicKey = ""
    private var activePublicKey = ""
    override fun attachView(mvpView: PasswordMvpView) {
        super.attachView(mvpView)
    }

    fun submitPassword(password: String) {
        when (restoreMode) {
            0 -> {
                // 创建钱包
                mvpView.showLoading(R.string.wallet_creating)
                // Creates the wallet with a fixed name and this password. On success the wallet is
                // flagged as needing a backup, and the next screen is told to show the backup
                // hint.
                walletManager
                    .createWallet("xman", password)
                    .compose(RxUtil.bindPresenter<Wallet>(this))
                    .subscribe({
                        mvpView.hideLoading()
                        settingManager.setNeedBackup(true)
                        mvpView.navigateNext(true)
                    }) { throwable ->
                        mvpView.hideLoading()
                        // CmdException code -10 is shown as an invalid password. Any other failure
                        // shows its own message, or the create-error text when the message is
                        // null.
                        if (throwable is CmdException && throwable.code == -10) {
                            mvpView.showInvalidPassword()
                        } else {
                            mvpView.showError(throwable.message ?: ResourceUtil.getString(R.string.create_error))
                        }
                    }
            }
            1 -> {
                // restore
                mvpView.showLoading(R.string.wallet_restoring)
                walletManager
                    .changePassword(password)
                    .compose(RxUtil.bindPresenter<Boolean>(this))
                    .subscribe({
                        mvpView.hideLoading()
                        // Only a true result moves on, clearing the backup flag and hiding the
                        // backup hint; false shows the generic create-error text.
                        if (it) {
                            settingManager.setNeedBackup(false)

                            mvpView.navigateNext(false)
                        } else {
                            mvpView.showError(ResourceUtil.getString(R.string.create_error))
                        }
                    }
                    ) { t ->
                        mvpView.hideLoading()
                        mvpView.showError(t.message ?: ResourceUtil.getString(R.string.create_error))
                    }
            }
            2 -> {
                // 解密
                mvpView.showLoading(R.string.wallet_decrypting)
                walletManager
                    .decryptHDWallet(password, false)
                    .flatMap {
                        // decryptHDWallet emits false for a rejected password. Throwing
                        // CmdException -12 turns that into an error the retry counter below
                        // counts, while true continues to authenticateWallet.
                        if (it) {
                            walletManager.authenticateWallet("decrypt")
                        } else {
                            throw CmdException(
                                -12,
                                ResourceUtil.getString(R.string.send_password_error)
                            )
                        }
                    }
                    .compose(RxUtil.bindPresenter<Wallet>(this))
                    .subscribe({
                        mvpView.hideLoading()
                        // A successful decrypt resets the persisted failure counter, so a later
                        // session starts again with five tries.
                        PrefsUtil.putInt("decypt_retry_time", 0)
                        mvpView.navigateNext(false)
                    }) { e ->
                        mvpView.hideLoading()
                        if (e is CmdException) {
                            when (e.code) {
                                -12 ->                                 //错误次数
                                {
                                    // The counter holds earlier failures. With 0 stored, the
                                    // message reports 5-(0+1)=4 tries left and 1 is saved. With 4
                                    // stored this is the fifth failure, so the local wallet
                                    // settings are cleared and the retry-limit screen is shown
                                    // instead of incrementing.
                                    val decryptTime = PrefsUtil.getInt("decypt_retry_time", 0)
                                    // 超过 5次  删除本地钱包  重新创建
                                    if (decryptTime >= 4) {
                                        PrefsUtil.clearLocalWalletSetting()
                                        mvpView.showRetryLimitReached()
                                    } else {
                                        // 显示错误次数
                                        mvpView.showError(
                                            ResourceUtil.getString(
                                                R.string.password_decrypt_retry_times_error,
                                                5 - (decryptTime + 1)
                                            )
                                        )
                                        PrefsUtil.putInt("decypt_retry_time", decryptTime + 1)
                                    }
                                }
                                -11 ->
                                    mvpView.showError(e.message.toString())
                                -10 -> mvpView.showInvalidPassword()
                                else -> mvpView.showError(e.message.toString())
                            }
                        } else {
                            // Errors that are not CmdException show their message, or a
                            // decrypt-failed fallback when the message is null.
                            mvpView.showError(
                                e.message ?: ResourceUtil.getString(R.string.password_decrypt_wallet_failed)
                            )
                        }
                    }
            }
            3 -> {
                // 修改手势密码
                settingManager.savePin(settingManager.hmacSha256(password))
                mvpView.onPasswordChanged()
            }
            4 -> {
                //导入
                mvpView.showLoading(R.string.wallet_restoring)
                // The key strings come from readIntentExtras. They are encrypted with the password
                // and stored, together with the public keys and the name, as JSON on a new
                // EosAccountEntity.
                val bean = AccountInfoBean()
                try {
                    // ownerPrivateKey fills the active slot and managerPrivateKey the owner slot.
                    // Mode 6 later decrypts account_owner_private_key, which is therefore the
                    // managerPrivateKey value.
                    bean.account_active_private_key = EncryptUtil.encrypt(ownerPrivateKey, password)
                    bean.account_owner_private_key = EncryptUtil.encrypt(managerPrivateKey, password)

                } catch (e: NoSuchAlgorithmException) {
                    // If encryption throws either caught exception, both private-key fields keep
                    // the bean's defaults and the insert below still runs.
                    e.printStackTrace()
                } catch (e: InvalidKeySpecException) {
                    e.printStackTrace()
                }

                bean.account_name = userName
                bean.account_active_public_key = activePublicKey
                bean.account_owner_public_key = ownerPublicKey

                val entity = EosAccountEntity()
                entity.walletUid = eosToken
                entity.walletName = userName
                entity.walletShapwd = password
                entity.accountInfo = Gson().toJson(bean)

                val insert = chainDB.eosAccountDao.insert(entity)
                mvpView.hideLoading()
                // Only a result equal to Long.MIN_VALUE is treated as failure; any other returned
                // value shows completion.
                if (insert != Long.MIN_VALUE) {
                    mvpView.showLoadingComplete()
                } else {
                    mvpView.showError(ResourceUtil.getString(R.string.create_error))
                }


            }
            5 -> {
                //创建
                mvpView.showLoading(R.string.wallet_creating)
                val bean = AccountInfoBean()
                // Only the first key from generateKeys(2) is used. activeKey is the same object,
                // so both public-key strings and both private-key strings come from that one key.
                ownerKey = PublicAndPrivateKeyUtils.generateKeys(2)[0]
                activeKey = ownerKey
                ownerPublicKey = ownerKey?.publicKey.toString()
                activePublicKey = activeKey?.publicKey.toString()
                ownerPrivateKey = activeKey.toString()
                managerPrivateKey = ownerKey.toString()
                bean.account_active_public_key = activePublicKey
                bean.account_owner_public_key = ownerPublicKey
                bean.account_active_private_key = EncryptUtil.encrypt(ownerPrivateKey, password)
                bean.account_owner_private_key = EncryptUtil.encrypt(managerPrivateKey, password)
                bean.account_name = userName

                val entity = EosAccountEntity()
                entity.walletUid = eosToken
                entity.walletName = userName
                entity.walletShapwd = password
                entity.accountInfo = Gson().toJson(bean)

                // The new entity becomes ChainApp's current EOS account and is then inserted. The
                // view receives the unencrypted private-key strings to display.
                ChainApp.getInstance().eosAccount = entity
                chainDB.eosAccountDao.insert(entity)

                mvpView.hideLoading()
                mvpView.showAccountCreated(
                    ownerPublicKey,
                    activePublicKey,
                    ownerPrivateKey,
                    managerPrivateKey
                )
            }
            6 -> {
                //查看私钥
                mvpView.showLoading(R.string.wallet_decrypting)
                // Looks up the account first by the wallet uid from ApiUtils, falling back to the
                // name from getEosAccountName(true) when no row matches.
                var entity = ChainApp
                    .getInstance().applicationComponent
                    .chainDB.eosAccountDao.findByWalletUid(ApiUtils.getWalletUid())

                if (entity == null) {
                    //通过名称查询
                    entity = ChainApp
                        .getInstance().applicationComponent
                        .chainDB.eosAccountDao.findByWalletName(getEosAccountName(true))
                }
                // Parses the JSON back into the AccountInfoBean layout written by modes 4 and 5.
                val jsonObject = Gson().fromJson(entity!!.accountInfo, AccountInfoBean::class.java)

                try {
                    // Decrypting the owner private key serves as the password check. An exception
                    // is reported as a wrong EOS manager password, and an empty result as a
                    // generic error.
                    val eosWalletShapwd = EncryptUtil.decrypt(
                        jsonObject.account_owner_private_key, password
                    )
                    if (eosWalletShapwd.isNotEmpty()) {
                        mvpView.showAccountInfo(jsonObject.account_name, eosWalletShapwd)
                    } else {
                        mvpView.showError(ResourceUtil.getString(R.string.create_error))
                    }
                } catch (e: Exception) {
                    mvpView.showError(ResourceUtil.getString(R.string.eos_manager_password_error))
                }
                // Reached after both the success and the error paths, since both are handled
                // inside the try/catch.
                mvpView.hideLoading()
            }
        }
    }

    /** Seeds fields from intent extras. */
    fun readIntentExtras(intent: Intent) {
        // A missing from_restore extra gives mode 0, wallet creation.
        restoreMode = intent.getIntExtra("from_restore", 0)
        // All string and serializable reads share one try block. If one of them throws, the
        // assignments after it are skipped and those fields keep their previous values, while the
        // earlier ones stay set.
        try {
            userName = intent.getStringExtra("user_name")
            eosToken = intent.getStringExtra("user_eosToken")
            ownerPrivateKey = intent.getStringExtra("from_owner_private")
            managerPrivateKey = intent.getStringExtra("from_manager_private")
            activePublicKey = intent.getStringExtra("from_owner_public")
            ownerPublicKey = intent.getStringExtra("from_owner_public")
            // The cast throws when the extra is absent or is not an EosAccountInfo, and the catch
            // absorbs that. Because it comes last, no other field is affected.
            accountInfo =
                intent.getSerializableExtra("user_eosUser") as EosAccountInfo
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

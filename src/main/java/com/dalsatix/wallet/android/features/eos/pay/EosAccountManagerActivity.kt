/*
 * Shows the management screen for the active EOS account: resource price, a link to its public
 * keys, private-key export and sign-out. start() opens it only when ApiUtils reports a token, and
 * passes the EosManagerModel under "eosAccessCNY". The screen state accountInfo is first taken
 * from the stored copy and then refreshed from eosManager; the authority link and the private-key
 * path both read it. Private-key export and sign-out go through the same EosPayDialog password
 * check. Its result goes to the listener from getDefaultInter, which either decrypts and shows the
 * owner key or runs logout().
 */
package com.dalsatix.wallet.android.features.eos.pay

import com.dalsatix.wallet.android.BR
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.View
import android.widget.Toast
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.db.EosAccountInfo
import com.dalsatix.wallet.android.data.model.AccountInfoBean
import com.dalsatix.wallet.android.data.model.EosManagerModel
import com.dalsatix.wallet.android.databinding.ActivityEosManagerBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.dialog.EosPayDialog
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.features.dialog.inter.EosPayStatusListener
import com.dalsatix.wallet.android.features.eos.getEosAccountName
import com.dalsatix.wallet.android.features.eos.loadAccountInfo
import com.dalsatix.wallet.android.features.eos.saveAccountInfo
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.handleScanAction
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventEOS
import com.dalsatix.wallet.base.event.EventTokenChanged
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jaeger.library.StatusBarUtil
import com.oraclechain.pocketeos.blockchain.util.GsonEosTypeAdapterFactory
import com.oraclechain.pocketeos.utils.EncryptUtil

class EosAccountManagerActivity : BaseActivity() {

    lateinit var binding: ActivityEosManagerBinding
    /**
     * Read with !! by the authority item and the private-key path, so it must be non-null before
     * either is tapped; onCreate sets it from the stored copy before the refresh starts.
     */
    private var accountInfo: EosAccountInfo? = null
    private var managerModel: EosManagerModel? = null
    private val gson: Gson = GsonBuilder().registerTypeAdapterFactory(GsonEosTypeAdapterFactory())
            .excludeFieldsWithoutExposeAnnotation().create()

    override fun getHeaderTitle(): String {
        return getEosAccountName(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eos_manager)
        handleScanAction(this, "", "click_eos_resource")
        // The cast needs the "eosAccessCNY" extra, which start() always puts; an intent that
        // reaches this activity without it fails at this line.
        managerModel = intent.getSerializableExtra("eosAccessCNY") as EosManagerModel

        // Sets accountInfo from the imported loader so the click handlers have a value while the
        // member loadAccountInfo() refresh is pending; that refresh overwrites it on success.
        accountInfo = loadAccountInfo(true)
        loadAccountInfo()
        StatusBarUtil.b(this, CtxUtil.getColor(R.color.white))

        binding.txCeratePriceDiscount.text = managerModel?.assetPrice

        binding.txWalletTitle.text = CtxUtil.getString(R.string.eos_wallet_title)

        binding.itemAuthority.setOnLSettingItemClick {
            handleScanAction(this, "", "enter_eos_authority")
            // The authority screen's start() returns without opening anything when the admin
            // public key is empty.
            EosManagerAuthorityActivity.start(this, accountInfo?.eosAccount!!, accountInfo!!)
        }
        binding.itemPrivateKey.setOnLSettingItemClick {
            handleScanAction(this, "", "click_eos_private_key")
            val dialog = EosPayDialog(this)
            // true makes a successful password check open the private-key screen instead of
            // signing out.
            dialog.setPayStatusListener(getDefaultInter(true))
            if (!dialog.isShowing) {
                dialog.show()
            }
        }

        binding.btnExit.setOnClickListener {
            showDialog(this, R.layout.dialog_2buttons, BR.info, BaseDialogInfo(
                    title = CtxUtil.getString(R.string.dialog_default_title),
                    content = CtxUtil.getString(R.string.eos_account_exit_tips),
                    confirmText = CtxUtil.getString(R.string.dialog_confirm),
                    cancelText = CtxUtil.getString(R.string.dialog_cancel)).apply {
                // dialog_2buttons' binding runs the confirm listener from the button showing the cancel text
                cancelListener = View.OnClickListener {
                    binder.dialog?.dismiss()
                    // Sign-out also needs the password: getDefaultInter(false) runs logout() only
                    // after EosPayDialog reports success.
                    val dialog = EosPayDialog(this@EosAccountManagerActivity)
                    dialog.setPayStatusListener(getDefaultInter(false))
                    if (!dialog.isShowing) {
                        dialog.show()
                    }
                }
                confirmListener = View.OnClickListener {
                    binder.dialog?.dismiss()
                }
            })
        }
    }

    /**
     * Builds the listener that both EosPayDialog flows use: on failure it shows the password-error
     * snackbar; on success shouKey chooses between showing the owner private key (true) and
     * logout() (false).
     */
    private fun getDefaultInter(shouKey: Boolean) = object : EosPayStatusListener {
        override fun onPayStatus(isSuccess: Boolean) {
            if (isSuccess) {
                if (shouKey) {
                    val eosAccountDao = ChainApp.getInstance().applicationComponent.database.eosAccountDao()
                    // Looks up the row for the current EOS token, and falls back to a new entity
                    // for the active account name when none is stored.
                    val account = eosAccountDao.findByWalletUid(ApiUtils.getEosToken()) ?: eosAccountDao.createEntity(getEosAccountName(true))
                    val modelShow = Gson().fromJson(account.accountInfo, AccountInfoBean::class.java)
                    // The owner private key is kept encrypted inside the row's accountInfo JSON,
                    // and the row's walletShapwd serves as the decryption key.
                    val privateKey = EncryptUtil.decrypt(modelShow.account_owner_private_key, account.walletShapwd)
                    EosPrivateKeyActivity.start(this@EosAccountManagerActivity, accountInfo?.eosAccount!!, privateKey)
                } else {
                    logout()
                }
            } else {
                ViewUtil.showSnackbar(binding.layoutContent, CtxUtil.getString(R.string.eos_manager_password_error), Snackbar.LENGTH_SHORT)
            }
        }
    }

    /**
     * Removes the current account and switches to another one if any remain, then notifies
     * subscribers and closes the screen.
     */
    fun logout() {
        handleScanAction(this, "", "click_eos_quit")
        val eosAccountDao = ChainApp.getInstance().applicationComponent.database.eosAccountDao()
        var entity = eosAccountDao.findByWalletUid(ApiUtils.getEosToken())
        if (entity == null)
            entity = eosAccountDao.createEntity(getEosAccountName(true))
        // The account leaves the device with its token, so the next account is one of the others.
        eosAccountDao.delete(entity)
        // Must run before setEosToken below, because it deletes by the token that is still
        // current.
        ChainApp.getInstance().applicationComponent.database.getEosAccountInfoDao().deleteByEosToken(ApiUtils.getEosToken());
        val list = eosAccountDao.getAll()
        // Example: with accounts A (current) and B stored, A's row is deleted and getAll() returns
        // [B], so B's walletUid becomes the token saved under "eos_token". If A was the only
        // account, the token is cleared.
        if (list.isEmpty()) {
            ApiUtils.setEosToken("")
            PrefsUtil.clearEosTokens()
        } else {
            ApiUtils.setEosToken(list[0].walletUid)
            PrefsUtil.putString("eos_token", ApiUtils.getEosToken())
        }
        // Both events are posted after the token is switched, so subscribers see the new current
        // account.
        RxBus.post(EventEOS.LOGINOUT)
        RxBus.getDefault().post(EventTokenChanged.TOKEN_CHANGED_EOS_LOCAL)
        finish()
    }

    /**
     * Refreshes accountInfo from eosManager on the schedulers set by RxUtil and persists the
     * result; on error the previous value stays and a toast is shown.
     */
    fun loadAccountInfo() {
        ChainApp.getInstance().applicationComponent.eosManager.getEosAccountInfo().compose(RxUtil.schedulersTransformer()).subscribe({
            accountInfo = it
            it.saveAccountInfo()
        }) {
            Toast.makeText(this, R.string.error_message, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        fun start(context: Context, eosManagermodel: EosManagerModel) {
            // Without a token nothing is opened and only an error toast appears.
            if (ApiUtils.hasToken()) {
                val intent = Intent(context, EosAccountManagerActivity::class.java)
                intent.putExtra("eosAccessCNY", eosManagermodel)
                context.startActivity(intent)
            } else {
                Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show()
            }
        }
    }

}

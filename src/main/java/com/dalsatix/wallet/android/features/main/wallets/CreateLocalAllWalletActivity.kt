/*
 * Shows a splash-style screen that runs a root check before it offers account creation. onCreate
 * shows SafetyScanningDialog and evaluates RootUtil behind a 2400 ms delay. It then dismisses the
 * dialog and builds either the safe layout or the warning layout, and an error in the check falls
 * back to the safe layout. The warning layout's ignore link leads into the same safe setup. There,
 * the create button resumes a stored EOS account that has no walletUid, or otherwise opens
 * EosAccountActivity.
 */
package com.dalsatix.wallet.android.features.main.wallets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalsatix.wallet.android.AppManager
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AccountInfoBean
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.common.CommonBtn
import com.dalsatix.wallet.android.features.eos.pay.EosAccountActivity
import com.dalsatix.wallet.android.features.eos.pay.EosOrderPayActivity
import com.dalsatix.wallet.android.features.eos_v2.EosImportActivity
import com.dalsatix.wallet.android.features.splash.SafetyScanningDialog
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.RootUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.hideView
import com.dalsatix.wallet.android.util.extensions.showView
import com.google.gson.Gson
import com.oraclechain.pocketeos.utils.EncryptUtil
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class CreateLocalAllWalletActivity:BaseActivity() {
    private var local:Boolean = true
    companion object {
        fun start(context: Context, local: Boolean = true) {
            val intent = Intent(context, CreateLocalAllWalletActivity::class.java)
            intent.putExtra("is_local", local)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_eos)
        AppManager.addActivity(this)
        val safetyScanningDialog = SafetyScanningDialog(this)
        safetyScanningDialog.show()
        // The callable yields true when the device is not rooted. Delaying the emission by 2400 ms
        // keeps the scanning dialog up at least that long before a layout is chosen, and
        // bindComposite adds the subscription to disposables.
        Observable.fromCallable {
            return@fromCallable !RootUtil().isRooted
        }.delay(2400, TimeUnit.MILLISECONDS)
            .compose(RxUtil.bindComposite<Boolean>(disposables))
            .compose(RxUtil.schedulersTransformer())
            .subscribe({
                safetyScanningDialog.dismiss()
                if (it) {
                    setupSafeCreateView()
                } else {
                    setupDangerousCreateView()
                }
            }, {
                // If the root check throws, it is treated as passed and the safe layout is shown.
                safetyScanningDialog.dismiss()
                setupSafeCreateView()
            })
        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            onNavigateBack()
        }

        findViewById<ImageView>(R.id.img_splash).setOnClickListener {
        }
    }
    /**
     * Shows the safe layout and wires its buttons. It can run a second time via tv_ignore, and
     * then it simply replaces the earlier listeners.
     */
    private fun setupSafeCreateView() {
        findViewById<LinearLayout>(R.id.layout_safely_create).showView()
        findViewById<CommonBtn>(R.id.btn_create).setOnClickListener {
            //查询本地表account中walletUid为空的account
            val dao = ChainApp.instance.applicationComponent.database.eosAccountDao()
            val list = dao.getAll()
            if(list.isNotEmpty() && list.size != 0)
            {
                // Only the first account without a walletUid is used. Its accountInfo JSON is
                // parsed and its encrypted owner key is decrypted with that row's walletShapwd.
                for (bean in list)
                {
                    if(bean.walletUid.isNullOrEmpty()){
                        val accountInfoBean = Gson().fromJson(bean.accountInfo, AccountInfoBean::class.java)
                        val ownerPrivateKey = EncryptUtil.decrypt(accountInfoBean.account_owner_private_key,bean.walletShapwd)
                        val activePrivateKey = ownerPrivateKey
                        // The owner public key fills both public-key arguments and the decrypted
                        // owner key fills both private-key arguments, so one key pair is handed
                        // over.
                        EosOrderPayActivity.start(this, accountInfoBean.account_name, accountInfoBean.account_owner_public_key, accountInfoBean.account_owner_public_key, ownerPrivateKey, activePrivateKey)
                        // Leaves the click handler at once, so the EosAccountActivity call below
                        // runs only when no account lacked a walletUid.
                        return@setOnClickListener
                    }
                }
                // Reached when every stored account already has a walletUid. An empty table takes
                // the else branch, which starts the same screen.
                EosAccountActivity.start(this,true)
            }else
            {
                EosAccountActivity.start(this,true)
            }
        }

        findViewById<Button>(R.id.btn_recover).setOnClickListener {
            EosImportActivity.startImport(this, 0)
        }
        findViewById<TextView>(R.id.tv_tip2).setOnClickListener {
            CommonWebActivity.openWeb(this,PrefsUtil.termsOfServiceUrl,"")
        }
    }

    /**
     * Replaces the safe layout with the warning layout. btn_change_phone closes the activity,
     * while tv_ignore swaps the layouts back and still lets the user create.
     */
    private fun setupDangerousCreateView() {
        findViewById<LinearLayout>(R.id.layout_dangerous_create).showView()
        findViewById<LinearLayout>(R.id.layout_safely_create).hideView()

        findViewById<CommonBtn>(R.id.btn_change_phone).setOnClickListener {
            finish()
        }

        // Nothing resets this image, so ic_devil stays visible after tv_ignore returns to the safe
        // layout.
        findViewById<ImageView>(R.id.img_splash).setImageResource(R.mipmap.ic_devil)

        findViewById<TextView>(R.id.tv_ignore).setOnClickListener {
            findViewById<LinearLayout>(R.id.layout_dangerous_create).hideView()
            findViewById<LinearLayout>(R.id.layout_safely_create).showView()
            setupSafeCreateView()
        }
    }
}

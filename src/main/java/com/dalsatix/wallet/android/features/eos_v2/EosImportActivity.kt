/*
 * Lets the user either import an EOS wallet by typing or scanning a private key, or view an owner
 * private key and confirm a backup of it by retyping it, with the mode held in
 * presenter.importType. onCreate reads the intent extras through the presenter first, then sets
 * the title, texts, scan button and ViewSwitcher for that mode. The one click handler on btnCreate
 * branches on importType: mode 1 moves to mode 2, mode 2 checks the retyped key, and mode 0 checks
 * for duplicates before calling presenter.importWallet. The presenter reports back through the
 * EosImportMvpView methods below, which navigate, show errors or fetch EOS account info.
 */
package com.dalsatix.wallet.android.features.eos_v2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.androidadvance.topsnackbar.TSnackbar
import com.dalsatix.wallet.android.AppManager
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AccountInfoBean
import com.dalsatix.wallet.android.data.model.EosInfoImport
import com.dalsatix.wallet.android.databinding.ActivityEosImportBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.common.CommonBtn
import com.dalsatix.wallet.android.features.dialog.SimpleDialog
import com.dalsatix.wallet.android.features.eos.clearOrderCache
import com.dalsatix.wallet.android.features.eos.getOrderId
import com.dalsatix.wallet.android.features.eos.pay.EosPrivateKeyBackupStatusActivity
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.password.PasswordSettingActivity
import com.dalsatix.wallet.android.features.splash.SplashActivity
import com.dalsatix.wallet.android.features.sys.authorization.notLockApp
import com.dalsatix.wallet.android.features.zxing.CaptureActivity
import com.dalsatix.wallet.android.util.AppUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.copyToClipboard
import com.dalsatix.wallet.android.util.extensions.formatGroupedEditable
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventEOS
import com.dalsatix.wallet.base.event.EventTokenChanged
import com.dalsatix.wallet.common.visibleIf
import com.google.gson.Gson
import com.jakewharton.rxbinding2.widget.RxTextView
import com.oraclechain.pocketeos.blockchain.cypto.ec.EosPrivateKey
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

@notLockApp
class EosImportActivity : BaseActivity(), EosImportMvpView {

    companion object {
        /**
         * Starts the screen with the mode and owner key as extras, clears the cached
         * "from_order_ID" order and posts STOPLOADING on RxBus before the activity is launched.
         */
        fun startImport(context: Context, from_restore: Int = 0,owner_private_key:String="") {
            val intent = Intent(context, EosImportActivity::class.java)
            intent.putExtra("from_restore", from_restore)
            intent.putExtra("ACCOUNT_OWNER_PRIVATE_KEY", owner_private_key)
            "from_order_ID".getOrderId().clearOrderCache()
            RxBus.send(EventEOS.STOPLOADING)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var appUtil: AppUtil

    @Inject
    lateinit var presenter: EosImportPresenter
    /**
     * Assigned in onCreate; every view callback below reads it, so none may run before onCreate.
     */
    lateinit var binding: ActivityEosImportBinding
    /**
     * Holds the last error snackbar that showMessage created.
     */
    private var snackbar: TSnackbar? = null

    override fun getPresenter(): BasePresenter<*>? {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eos_import)

        // Injection must come before attachView and readIntentExtras, and the extras must be read
        // before the lines below, because importType decides the title, texts and button state.
        activityComponent.inject(this)
        presenter.attachView(this)
        presenter.readIntentExtras(intent)

        // Any nonzero mode (1 or 2) gets the backup title; only mode 0 gets the import title.
        headerView?.setTitle(if(presenter.importType != 0)CtxUtil.getString(R.string.eos_backup_title) else CtxUtil.getString(R.string.eos_import_wallet_title))

        findViewById<TextView>(R.id.tv_private_key_disc).setText(if(presenter.importType==0)R.string.eos_import_privice_key_tips_v2 else if(presenter.importType==1) R.string.eos_import_symbol_show_confirm_tips else R.string.eos_import_privice_key_tips)


        findViewById<CommonBtn>(R.id.btn_create).setText(if(presenter.importType==0)R.string.eos_import_start_tips else if(presenter.importType==1) R.string.eos_import_copy_tips else R.string.eos_import_confirm_copy_tips)
        // Only mode 1 starts with the button enabled, because it just copies. The other modes
        // enable it once more than 50 characters have been typed.
        findViewById<CommonBtn>(R.id.btn_create).isEnabled = presenter.importType==1
        binding.copyImage.setOnClickListener {
            presenter.ownerPrivateKey.copyToClipboard()
            ViewUtil.showSuccess(binding.layoutAnim, CtxUtil.getString(R.string.copy_success), -1)

        }

        binding.switcherPassword.setInAnimation(this, R.anim.slide_in_right)
        binding.switcherPassword.setOutAnimation(this, R.anim.slide_out_left)
        val scanbtn = findViewById<ImageView>(R.id.btn_scan)
        scanbtn.setOnClickListener {
            // Camera permission is requested on every tap, and the scanner opens only if it is
            // granted.
            RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe { granted ->
                    if (granted) {
                        startScan()
                    } else {
                        Toast.makeText(this, R.string.permission_camera_needed, Toast.LENGTH_SHORT).show()
                    }
                }

        }
        // Scanning a key is offered only when importing (mode 0).
        findViewById<ImageView>(R.id.btn_scan).visibleIf(presenter.importType == 0)

        if(presenter.importType == 1){

            // Mode 1 shows the owner key grouped for reading. Removing focus and the key listener
            // makes the field read-only, so the user can copy the key but not edit it.
            binding.editPasswordInputCreate.setText(presenter.ownerPrivateKey.formatGroupedEditable())

            binding.editPasswordInputCreate.isFocusable = false

            binding.editPasswordInputCreate.keyListener = null
            binding.editPasswordInputCreateConfirm.isEnabled = true

        }else{
            // The switcher starts on the key display. Modes other than 1 go straight to the input
            // view, because there is no key to show.
            binding.switcherPassword.showNext()
            binding.editPasswordInputCreateConfirm.setHint(R.string.eos_import_eos_key_tips)

            // Waits 100 ms after the last change, then enables the button once the text is longer
            // than 50 characters. This subscription never disables it again.
            RxTextView.textChanges(binding.editPasswordInputCreateConfirm)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Timber.i("pwd create: ${it.length}")
                    if(it.length>50)binding.btnCreate.isEnabled = true
                }

        }
        binding.btnCreate.setOnClickListener {
           // Mode 1 becomes mode 2. The switcher moves to the input view, and the button is
           // disabled again until the retyped key is over 50 characters, checked 400 ms after
           // typing stops.
           if(presenter.importType==1) {
               binding.switcherPassword.showNext()
               binding.tvPrivateKeyDisc.setText(R.string.eos_import_privice_key_tips_v2)

               binding.btnCreate.isEnabled = false
               binding.btnCreate.setText(R.string.eos_import_confirm_copy_tips)
               presenter.importType=2

               val child = binding.switcherPassword.nextView

               RxTextView.textChanges(binding.editPasswordInputCreateConfirm)
                   .debounce(400, TimeUnit.MILLISECONDS)
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe {
                       Timber.i("pwd create: ${it.length}")
                       if(it.length>50)binding.btnCreate.isEnabled = true
                   }
           }else if(presenter.importType==2) {

               //校验私钥确认
               val text = binding.editPasswordInputCreateConfirm.text.toString()
               // The typed text is trimmed but ownerPrivateKey is compared as stored, so stray
               // spaces around the typed key are ignored.
               if (text.trim() == presenter.ownerPrivateKey) {
                   ViewUtil.showSuccess(
                       binding.layoutAnim,
                       CtxUtil.getString(R.string.eos_create_account_backup_success_tip),
                       -1
                   )

                   // The 500 ms delay leaves the success message on screen before moving on. The
                   // delay is bound to the activity's disposables.
                   val observable = Observable.fromCallable { true }
                   observable.delay(500, TimeUnit.MILLISECONDS)

                       .compose(RxUtil.bindComposite(disposables))
                       .compose(RxUtil.schedulersTransformer())
                       .subscribe(Consumer {
                           EosPrivateKeyBackupStatusActivity.start(this,true)
                           finish()
                       }, Consumer {

                       })


               } else ViewUtil.showError(
                   binding.tvPrivateKeyDisc,
                   ResourceUtil.getString(R.string.eos_manager_private_status_error),
                   -1
               )


           }else if(presenter.importType==0) {//导入
               // Loads every stored EOS account to find one whose active public key matches the
               // entered key.
               val result = ChainApp.getEosAccount().applicationComponent.database()
               val mAccountManagerBeans = result.eosAccountDao().getAll()
               // Import is refused when a stored account has the active public key of the entered
               // private key; text that is no key matches none and is refused by importWallet below.
               val publicKey = try { EosPrivateKey(binding.editPasswordInputCreateConfirm.text.toString().trim()).publicKey.toString() } catch (e: Exception) { null }
               if (mAccountManagerBeans.isNotEmpty()) {
                   val accountInfoListSize = mAccountManagerBeans.size
                   for (i in 0 until accountInfoListSize) {
                       val gson = Gson()
                       val account: AccountInfoBean
                       // Each row's accountInfo is JSON and is decoded into an AccountInfoBean
                       // before its key is compared.
                       account = gson.fromJson(
                           mAccountManagerBeans[i]?.accountInfo,
                           AccountInfoBean::class.java
                       )
                       if (account.account_active_public_key == publicKey) {
                           Toast.makeText(this, R.string.wallet_exist, Toast.LENGTH_SHORT).show()
                           return@setOnClickListener
                       }
                   }
               }

               // Only reached when no stored account matched. The trimmed text is passed on.
               presenter.importWallet(binding.editPasswordInputCreateConfirm.text.toString().trim())

           }
        }

    }

    /**
     * Records the local wallet as "pre_scene" and announces the token change before opening
     * MainActivity. Main receives from_restore as "need_show_backup".
     */
    override fun navigateToMain(from_restore: Boolean) {
        PrefsUtil.putString("pre_scene", WALLET_TYPE.LOCAL.name)
        RxBus.getInstance().post(EventTokenChanged.TOKEN_CHANGED_LOCAL)
        val bundle = Bundle()
        bundle.putBoolean("need_show_backup", from_restore)
        navigateTo(MainActivity::class.java, bundle)
    }

    override fun showMessage(message: String) {
        // In confirm mode a failed attempt clears the field, so the whole key must be retyped.
        if (presenter.importType==2){
            binding.editPasswordInputCreateConfirm.setText(null)
        }
        snackbar = ViewUtil.showError(binding.tvPrivateKeyDisc, message, -1)

    }

    override fun showErrorCode(errorCode: Int) {
        // Dismisses the loading dialog before showing the dialog for the error code.
        hideLoading()
        showProgressDialog(errorCode)
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    override fun showAddressRegistError() {
        val simpleDialog = SimpleDialog(this)
        simpleDialog.show()
        simpleDialog.setContent(getString(R.string.create_addresses_regist_error))
        simpleDialog.setButtonText(getString(R.string.dialog_click_and_retry))
        simpleDialog.setOnButtonClickListener {
            simpleDialog.dismiss()
            presenter.importWallet(binding.editPasswordInputCreateConfirm.text.toString())
        }
    }

    override fun navigateToSplash() {
        navigateTo(SplashActivity::class.java, null)
    }

    /**
     * Fetches the EOS token and account for the public key and opens PasswordSettingActivity in
     * mode 4 with the presenter's key texts. If the token or account is null, the `!!` throws
     * inside onNext; RxJava routes that throw to the error consumer, which shows its message.
     */
    override fun importAccount(publicKey: String) {
        AppManager.addActivity(this)
        ChainApp.getEosAccount().applicationComponent.eosManager.importEosInfo(publicKey)
            .compose(RxUtil.schedulersTransformer())
            .subscribe(Consumer<EosInfoImport> {

                this.presenter.mvpView.hideLoading()
                PasswordSettingActivity.startWithEos(
                    this,
                    4,
                    it.eosToken!!,
                    it.eosUser?.eosAccount!!,
                    this.presenter.privateKeyText,
                    this.presenter.privateKeyDump,
                    this.presenter.publicKeyText,
                    this.presenter.eosPublicKeyText,
                    it.eosUser
                )
            }, Consumer<Throwable> {
                this.presenter.mvpView.hideLoading()
                // An error without a message is shown by its description instead.
                ViewUtil.showError(binding.layoutAnim, it.message ?: it.toString(), -1)
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results, including a scan that was backed out of, change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // 12338 is the request code that startScan uses.
            12338 -> {
                data?.let {
                    val scan = it.getStringExtra("SCAN_RESULT")
                    scan?.let {
                        // The scanned text is parsed by the presenter. A null or empty result
                        // leaves the field as it was, and a non-empty one replaces it with the
                        // cursor placed at the end.
                        val parse = presenter.parseAccountResult(it)
                        parse?.let {
                            if (it.isNotEmpty()) {
                                binding.editPasswordInputCreateConfirm.setText(it)
                                binding.editPasswordInputCreateConfirm.setSelection(it.length)
                            }
                        }
                    }
                }
            }
        }
    }
    override fun onBackPressedSupport() {
        val type = presenter.importType

        super.onBackPressedSupport()

    }
    fun startScan() {

        // When the camera is reported unavailable, a toast is shown instead of launching the
        // scanner.
        if (!appUtil.isCameraUnavailable()) {
            val intent = Intent(this, CaptureActivity::class.java)
            startActivityForResult(intent, 12338)
        } else {
            Toast.makeText(this, "camera is opening~", Toast.LENGTH_SHORT).show()
        }
    }
}

/*
 * Shows the security settings screen: setting or resetting the PIN, checking for updates, choosing
 * the legal-tender currency unit and switching fingerprint login. initView runs in onCreate and
 * again in onResume, so each return to the screen reads the PIN state and preferences again and
 * rebinds every item listener. A fingerprint change passes through setFingerAuthWay, which checks
 * the preconditions and asks for identity verification through authOnResult. Only after that does
 * applyFingerprintResult write the preference and the switch. The currency choice is read from the
 * "legal_tender" preference, falling back to userSettings, and the selection dialog writes a new
 * unit to both stores and posts it on RxBus.
 */
package com.dalsatix.wallet.android.features.setting

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.databinding.ActivitySysSettingsBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.dialog.custom.AdapterBinder
import com.dalsatix.wallet.android.features.dialog.custom.CustomFragmentDialog
import com.dalsatix.wallet.android.features.dialog.custom.FragmentDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.FragmentDialogOnItemClickListener
import com.dalsatix.wallet.android.features.dialog.custom.ListSFragmentDialog
import com.dalsatix.wallet.android.features.password.PasswordSettingActivity
import com.dalsatix.wallet.android.features.sys.authorization.AuthType
import com.dalsatix.wallet.android.features.sys.authorization.FingerprintAuthHelper
import com.dalsatix.wallet.android.features.sys.authorization.authOnResult
import com.dalsatix.wallet.android.net.checkUpdateApp
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.Zlog
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.widget.LSettingItem
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.CurrencyUnit
import com.dalsatix.wallet.base.utils.I18NUtil
import io.reactivex.functions.Consumer

class SysSettingActivity : BaseActivity() {
    private lateinit var binding: ActivitySysSettingsBinding

    companion object {
        /**
         * Used as the tag when setFingerAuthWay logs a verification error.
         */
        val TAG = "SysSettingActivity"

        fun start(context: Context) {
            context.startActivity(Intent(context, SysSettingActivity::class.java))
        }
    }

    override fun getHeaderTitle(): String = getString(R.string.mine_security_settings)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned here, before initView, because every step of initView goes through
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sys_settings)
        binding.setActivity(this)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Running initView again picks up a PIN or preference that changed while another screen
        // was on top, such as PasswordSettingActivity.
        initView()
    }

    //刷新设置
    private fun initView() {
        // With a PIN already set, the item reads as a reset and opens PasswordSettingActivity only
        // after identity verification. Without a PIN it opens that screen directly. Both paths
        // pass from_restore = 3.
        if (ChainApp.getApp().applicationComponent.userSettings.hasPin()) {
            binding.pinItem.setLeftText(CtxUtil.getString2(R.string.pin_reset))
            binding.pinItem.setOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
                override fun onItemClick(isOpen: Boolean) {
                    // Only a result equal to true starts the PIN screen; a false or other result
                    // does nothing, and an error is only logged.
                    authOnResult(AuthType.IDENTITY_VERIFY).subscribe(Consumer<Any>{
                        if (it == true) {
                            startActivity(Intent(this@SysSettingActivity, PasswordSettingActivity::class.java).apply { putExtra("from_restore", 3) })
                        }
                    }, Consumer<Throwable>{ Zlog.e("SplashActivity", it.message) })

                }
            })
        } else {
            binding.pinItem.setOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
                override fun onItemClick(isOpen: Boolean) {
                    startActivity(Intent(this@SysSettingActivity, PasswordSettingActivity::class.java).apply { putExtra("from_restore", 3) })

                }
            })
        }

        //检查更新
        binding.checkUpdateItem.setOnLSettingItemClick { _ ->
            checkUpdateApp(true)
        }

        //切换货币单位
        I18NUtil.getSavedLanguage()
        // A stored "legal_tender" preference takes priority over the userSettings value. If
        // fromName finds no match, the right text is left empty.
        val settingCurrencyUnit = CurrencyUnit.fromName(PrefsUtil.getString("legal_tender", ChainApp.getApp().applicationComponent.userSettings.getLegalTender()))
        binding.currencyUnitItem.setRightText(settingCurrencyUnit?.desc ?: "")
        binding.currencyUnitItem.setOnLSettingItemClick { _ ->
            showSwitchCurrencyUnit()
        }

        //指纹登录
        val useFingerPrint = PrefsUtil.getBoolean("setting_fingerprint", false)
        // The switch shows the stored preference, which is off when it has never been set.
        binding.fingerLoginItem.switchStatus = useFingerPrint
        // it is the switch state handed over by the item. The tracking event records ON or OFF on
        // every click, whether or not the change is later applied.
        binding.fingerLoginItem.setOnLSettingItemClick {
            setFingerAuthWay(it)
            ChainApp.trackEvent("My", if (it) "ON" else "OFF", "click_setting_recognition")
        }
    }

    private var fingerprintHelper: FingerprintAuthHelper? = null
    /**
     * Without a PIN this only shows a toast and returns. The hardware and enrolment checks run
     * only when turning the switch on; turning it off goes straight to identity verification.
     */
    private fun setFingerAuthWay(checked: Boolean) {
        if (!ChainApp.getApp().applicationComponent.userSettings.hasPin()) {
            showToast(CtxUtil.getString2(R.string.pin_set_first)) //请先设置pin密码
            return
        }

        // A new helper is made on each call and kept in the field for applyFingerprintResult to
        // reuse.
        fingerprintHelper = FingerprintAuthHelper()
        if (checked) {
            if (!fingerprintHelper!!.isHardwareDetected()) { //无指纹设备
                showToast(R.string.auth_fingerprint_no_device)
                return
            }

            if (!fingerprintHelper!!.hasEnrolledFingerprints()) { //无指纹
                showToast(R.string.auth_fingerprint_to_setting)
                return
            }
        }
        // A true result applies the requested state. A false result shows a failure toast and
        // leaves the preference unchanged.
        authOnResult(AuthType.IDENTITY_VERIFY).subscribe(Consumer<Any>{
            val succ = it as Boolean
            if (succ) {
                applyFingerprintResult(checked)
            }else{
                showToast(R.string.auth_fingerprint_password_failed)
            }
        }, Consumer<Throwable>{ Zlog.e(TAG, it.message) })

    }


    /**
     * Runs only after verification has succeeded. Turning on checks enrolment again, then sets
     * "setting_fingerprint" to true and "setting_remind_fingerprint" to false. Turning off clears
     * only "setting_fingerprint".
     */
    private fun applyFingerprintResult(checked: Boolean) {
        //指纹开关
        if (checked) {
            // Makes a helper if the field has not been set yet, so the enrolment check below has
            // one to use.
            if (fingerprintHelper == null) {
                fingerprintHelper = FingerprintAuthHelper()
            }

            fingerprintHelper?.let { helper ->
                if (helper.hasEnrolledFingerprints()) {

                    binding.fingerLoginItem.switchStatus = true
                    PrefsUtil.putBoolean("setting_fingerprint", true)
                    PrefsUtil.putBoolean("setting_remind_fingerprint", false)
                } else {
                    showToast(R.string.auth_fingerprint_no_support)
                }
            }
        } else {
            binding.fingerLoginItem.switchStatus = false
            PrefsUtil.putBoolean("setting_fingerprint", false)
            showToast(R.string.auth_fingerprint_closed)
        }
    }

    /**
     * 切换法币交易币种单位
     */
    fun showSwitchCurrencyUnit() {

        // Uses the same preference-then-userSettings lookup as initView, so the dialog opens on
        // the unit shown in the item.
        val saveUnitName = PrefsUtil.getString("legal_tender", ChainApp.getApp().applicationComponent.userSettings.getLegalTender())
        val saveUnit = CurrencyUnit.fromName(saveUnitName)

        val dialog = ListSFragmentDialog.newInstance<CurrencyUnit>(
                R.layout.dialog_list_select_layout,    // layout
                R.layout.dialog_list_item_currency_unit//item layout
        )
        val dialogInfo = FragmentDialogInfo()
        dialogInfo.title = CtxUtil.getString2(R.string.mine_setting_select_currency_unit)
        dialogInfo.closeListener = View.OnClickListener {
            dialogInfo.binder.fragment?.dismiss()
        }

        // data-binding variable ids
        dialog.addDialogInfo(11, dialogInfo)
        // Preselecting the saved unit lets each row be bound against it when the list first
        // appears.
        dialog.selectedItem = saveUnit
        // Each row is bound with both the dialog's current selectedItem and its own item.
        dialog.adapterBinder = AdapterBinder { holder, item, selectedItem ->
            holder.bindVariable(16, dialog.selectedItem)
            holder.bindVariable(12, item)
        }
        dialog.itemClickListener = object : FragmentDialogOnItemClickListener<CurrencyUnit> {
            override fun onItemClick(clickedDialog: CustomFragmentDialog, view: View, item: CurrencyUnit): Boolean {
                // The reference comparison means clicking the unit that is already selected
                // changes nothing and posts no event.
                if (dialog.selectedItem !== item) {
                    dialog.selectedItem = item
                    PrefsUtil.putString("legal_tender", item.name)
                    binding.currencyUnitItem.setRightText(item.desc)
                    ChainApp.getApp().applicationComponent.userSettings.setLegalTender(item.name)
                    // A sticky post means a subscriber that registers later still receives the
                    // most recently chosen unit.
                    RxBus.getInstance().postSticky(item)
                }
                return false
            }
        }
        // The list holds every CurrencyUnit constant in declaration order.
        dialog.setItems(CurrencyUnit.values().toList())
        dialog.show(supportFragmentManager, "SwitchCurrencyListSFragmentDialog")


    }
}

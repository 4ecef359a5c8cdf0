/*
 * Builds the wallet's "mine" settings screen. onCreateView inflates a data-bound layout and hands
 * it a UserStatus, and onViewCreated wires each setting row to an activity, a dialog or a tracked
 * event. The cold-wallet row is gated by permissions: hasPermission is checked, and if it fails
 * requestPermission asks with code 101. onRequestPermissionsResult then calls back into
 * openColdHome, which loads a plugin off the main thread before launching it. Two bus
 * subscriptions, held in disposables until onDestroyView clears them, refresh the wallet-dependent
 * row and rerun the red-dot check.
 */
package com.dalsatix.wallet.android.features.main.mine

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsatix.component.loadColdlarPlugin
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.ItemModel
import com.dalsatix.wallet.android.databinding.FragmentMine130Binding
import com.dalsatix.wallet.android.features.addressbook.AddressBookActivity
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.features.dialog.custom.AdapterBinder
import com.dalsatix.wallet.android.features.dialog.custom.CustomFragmentDialog
import com.dalsatix.wallet.android.features.dialog.custom.FragmentDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.ListSFragmentDialog
import com.dalsatix.wallet.android.features.setting.AboutUsActivity
import com.dalsatix.wallet.android.features.setting.DebugActivity
import com.dalsatix.wallet.android.features.setting.FeedbackProblemActivity
import com.dalsatix.wallet.android.features.setting.SysSettingActivity
import com.dalsatix.wallet.android.features.setting.showCurrencyUnitDialog
import com.dalsatix.wallet.android.features.sweets.InviteRegisterActivity
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.CurrencyUnit
import com.dalsatix.wallet.base.event.EventRedDot
import com.dalsatix.wallet.base.event.EventTokenChanged
import com.dalsatix.wallet.base.utils.I18NUtil
import com.dalsatix.wallet.base.utils.SupportLanguage
import kotlinx.android.synthetic.main.fragment_mine_130.*
import org.jetbrains.anko.doAsync
import timber.log.Timber

class MineFragment130: BaseFragment() {
    companion object {
        /**
         * Requested together with code 101, and the same two permissions that hasPermission
         * checks, so a grant here is what lets openColdHome proceed.
         */
        private val permissions =
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        fun newInstance(): MineFragment130 {
            return MineFragment130()
        }
    }

    lateinit var binding: FragmentMine130Binding
    /**
     * Holds no state of its own: its getters query ApiUtils on every read, so one instance stays
     * current for the binding's whole life.
     */
    val userStatus = UserStatus()
    private var items = ArrayList<ItemModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated here rather than in onViewCreated because every listener below dereferences the
        // lateinit binding, which would throw if read first.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine_130, container, false)
        binding.userStatus = userStatus
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.helpCenterItem.setOnLSettingItemClick {
            // The URL goes through the temp-string preference and is read straight back, so the
            // web screen opens with whatever value that store returns.
            PrefsUtil.setTempString("http://helpdesk.example/")
            CommonWebActivity.openWeb(_mActivity, PrefsUtil.getTempString(), getString(R.string.title_product_name))
            ChainApp.trackEvent("My", "", "click_my_helpcenter")
        }

        binding.verifiedOnlyItemTwo.setOnLSettingItemClick {
            FeedbackProblemActivity.start(_mActivity)
			ChainApp.trackEvent("My", "", "click_my_feedback")
        }

        binding.aboutItem.setOnLSettingItemClick {
            AboutUsActivity.start(_mActivity)
			ChainApp.trackEvent("My", "", "click_my_about")
        }

        binding.coldWalletItem.setOnLSettingItemClick {
            // If the permissions are missing, the request's result decides whether openColdHome
            // runs later, through onRequestPermissionsResult.
            if (hasPermission()) {
                openColdHome()
            } else {
                requestPermission()
            }
        }

        binding.securitySettingsItem.setOnLSettingItemClick {
            SysSettingActivity.start(_mActivity)
			ChainApp.trackEvent("My", "", "click_my_sys_setting")
        }

        binding.itemContactsAddresses.setOnLSettingItemClick {
            if (ApiUtils.hasWallet()) {
                AddressBookActivity.start(_mActivity, true)
				ChainApp.trackEvent("My", "", "click_my_contact")
            } else {
                showToast(R.string.mine_pls_create_wallet)
            }
        }

        // The saved "legal_tender" preference wins, and the setting manager's value is only the
        // fallback. If fromKey finds no matching unit, the row shows empty text instead of
        // failing.
        var legalTenderUnit = CurrencyUnit.fromKey(PrefsUtil.getString(
            "legal_tender",
            ChainApp.getInstance().applicationComponent.settingManager.getLegalTender()
        ))
        var string = legalTenderUnit?.desc ?: ""

        binding.switchCurrencyItem.setRightText(string)

        binding.switchCurrencyItem.setOnLSettingItemClick {
            // The force-unwrap throws if the fragment is detached when the row is tapped. The
            // manager is fetched at click time, unlike the language row below.
            val fragmentManager: FragmentManager = fragmentManager!!
            showCurrencyUnitDialog(fragmentManager, item_switch_currency.getRightTextView())
        }

        val supportLanguageEnum = I18NUtil.getSavedLanguage()
        // Captured once while the view is created and reused by every later language-row click.
        val fragmentManager = fragmentManager
        string = supportLanguageEnum?.desc?:""

        binding.switchLanguageItem.setRightText(string)

        binding.switchLanguageItem.setOnLSettingItemClick{
            showSwitchLanguage(fragmentManager)
        }

        binding.unverifiedOnlyItem.setOnLSettingItemClick {
            InviteRegisterActivity.start(_mActivity)
        }

        // Hidden unconditionally here, so this listener only fires if something else makes the row
        // visible.
        binding.itemDebug.visibility = View.GONE
        binding.itemDebug.setOnLSettingItemClick {
            startActivity(Intent(activity, DebugActivity::class.java))
        }

        disposables.add(RxBus.getInstance().observe(EventTokenChanged::class.java)
            .compose(RxUtil.schedulersTransformer())
            .subscribe({
                // Reassigning the same object makes the data binding re-read the live getters
                // after a token change. The contacts row is then shown or hidden to match
                // hasWallet.
                binding.userStatus = userStatus
                if (userStatus.hasWallet) binding.itemContactsAddresses.visibility = View.VISIBLE else binding.itemContactsAddresses.visibility = View.GONE
            }) { e -> Timber.d("MineFragment130", e) })

        disposables.add(RxBus.getInstance().observe(EventRedDot::class.java)
            .compose(RxUtil.schedulersTransformer())
            .subscribe({
                showRedDot()
            }) { e -> Timber.d("MineFragment130", e) })

        // Run once at startup, because the bus subscription above only reacts to later EventRedDot
        // posts.
        showRedDot()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun showRedDot(){
        // Posting delays the dot check until the current main-thread message has finished; it only
        // reads the dots, since writing one posts EventRedDot, which comes back here.
        Handler().post {
            ChainApp.getInstance().applicationComponent.settingManager.hasDot(
                "key_1_mine", "key_2_message"
            )
        }
    }

    private fun openColdHome() {
        // Checked again because this is also reached from the permission result, where only the
        // first grant entry was inspected.
        if (hasPermission()) {
            showLoadingDialog()
            // The plugin load runs on a background thread so the main thread is not blocked while
            // the loading dialog shows. The UI work is then posted back through runOnUiThread.
            doAsync {
                Timber.i("开始加载插件")
                loadColdlarPlugin(_mActivity)
                Timber.i("加载插件成功")
                _mActivity.runOnUiThread {
                    dismissProgressDialog()
                    val intent = Intent()
                    // The target is named by string rather than by class reference, so it is
                    // resolved only when the activity starts.
                    intent.setClassName("com.coldlar.sdk", "com.coldlar.sdk.ColdHomeActivity")
                    startActivity(intent)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (101 == requestCode) {
            // Zero is PERMISSION_GRANTED. An empty result array, as happens when the request is
            // interrupted, is treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                openColdHome()
            } else {
                showToast(R.string.mine_prompt_permission_denied)
            }
        } else {
            // Any other request code falls through to the base class untouched.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun hasPermission(): Boolean {
        Log.d("MineFragment130", "hasPermission")
        // `&&` binds tighter than `||`. Below Android M the result is true without checking,
        // because permissions are granted at install. From M on, both permissions must be granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(
            _mActivity,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            _mActivity,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {
        Log.d("MineFragment130", "requestPermission")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On pre-M devices this does nothing, but hasPermission already returns true there, so
            // this path is not taken.
            requestPermissions(permissions, 101)
        }
    }

    fun showSwitchLanguage(supportFragmentManager: FragmentManager?) {
        val currentLanguage = I18NUtil.getSavedLanguage()
        val dialog = ListSFragmentDialog.newInstance<SupportLanguage>(
            R.layout.dialog_list_select_layout,
            R.layout.dialog_list_item_language
        )

        val dialogInfo = FragmentDialogInfo()
        dialogInfo.title = CtxUtil.getString2(R.string.mine_setting_select_language)
        dialogInfo.closeListener = View.OnClickListener {
            dialogInfo.binder.fragment?.dismiss()
        }
        dialog.addDialogInfo(11, dialogInfo)
        // Seeds the highlight with the saved language. The binder reads selectedItem for every
        // row, so changing it moves the mark.
        dialog.selectedItem = currentLanguage
        dialog.setAdapterBinder(object :
            AdapterBinder<SupportLanguage> {
            override fun bind(holder: DBViewHolder, data: SupportLanguage, language: SupportLanguage?) {
                holder.bindVariable(16, dialog.selectedItem)
                holder.bindVariable(12, data)
            }
        })
        dialog.setItemClickListener(object :
            com.dalsatix.wallet.android.features.dialog.custom.FragmentDialogOnItemClickListener<SupportLanguage> {
            override fun onItemClick(customDialog: CustomFragmentDialog, view: View, item: SupportLanguage): Boolean {
                // Tapping the language already selected changes nothing. A different one updates
                // the row text and applies the language through the dialog's activity.
                if (dialog.selectedItem != item) {
                    dialog.selectedItem = item
                    binding.switchLanguageItem.setRightText(item.desc)
                    val mActivity = dialog.activity!!
                    I18NUtil.applyLanguage(mActivity, item, true)
                }
                return true
            }
        })
        // Every SupportLanguage value is offered, in enum order.
        dialog.setItems(SupportLanguage.values().toList())
        dialog.show(supportFragmentManager, "SwitchLanguageListFragmentDialog")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Cleared before super so the bus callbacks, which touch binding, stop before the view is
        // torn down. onViewCreated adds fresh subscriptions if the view is recreated.
        disposables.clear()
        super.onDestroyView()
    }
}

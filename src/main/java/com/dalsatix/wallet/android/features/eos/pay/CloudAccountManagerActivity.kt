/*
 * Shows the cloud account's settings page. It reads an EosManagerModel from the "eosAccessCNY"
 * extra to fill the price text, then wires the authority item, the KYC item and the logout button.
 * AccountInfoLiveData fills the KYC level, the account id and the password label. The observer
 * caches the password, and that cached value decides whether the authority item opens
 * ResetPasswordActivity in set mode (false) or update mode (true). Logout clears the cloud token,
 * announces the change on RxBus and closes the screen. The companion start opens the screen only
 * while ApiUtils.isCloudLogin is true.
 */
package com.dalsatix.wallet.android.features.eos.pay

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AccountInfo
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import com.dalsatix.wallet.android.data.model.EosManagerModel
import com.dalsatix.wallet.android.databinding.ActivityCloudManagerBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.center.password.ResetPasswordActivity
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.extensions.handleScanAction
import com.dalsatix.wallet.android.widget.LSettingItem
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventTokenChanged
import com.jaeger.library.StatusBarUtil
import android.arch.lifecycle.Observer

class CloudAccountManagerActivity : BaseActivity() {
    private var eosModel: EosManagerModel? = null
    /**
     * Holds an empty string until the AccountInfoLiveData observer delivers a value, so a tap
     * before then is treated as having no password.
     */
    var password = ""
    lateinit var binding: ActivityCloudManagerBinding

    private fun logout() {
        // The token is cleared both in memory and in preferences, so a later launch cannot restore
        // the logged-out session from storage.
        ApiUtils.cloudToken = ""
        PrefsUtil.putString("cloud_token", "")
        // The event is posted before finish() so subscribers learn of the logout while this screen
        // is still closing.
        RxBus.getInstance().post(EventTokenChanged.TOKEN_CHANGED_CLOUD)
        finish()
    }

    override fun getHeaderTitle(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_manager)
        handleScanAction(this, "", "click_eos_resource")
        // The non-null cast makes the "eosAccessCNY" extra a precondition, because a missing extra
        // makes the cast throw; start always supplies it.
        eosModel = intent.getSerializableExtra("eosAccessCNY") as EosManagerModel
        StatusBarUtil.b(this, CtxUtil.getColor(R.color.chain_wallet_home_item_route_nor))
        binding.txCeratePriceDiscount.text = eosModel?.assetPrice
        binding.txWalletTitle.text = CtxUtil.getString2(R.string.cloud_wallet_title)
        binding.authorityItem.setOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun onItemClick(checked: Boolean) {
                if (password.isEmpty()) {
                    binding.cloudAccountItem.setLeftText(getString(R.string.set_password))
                    ResetPasswordActivity.start(this@CloudAccountManagerActivity, false)
                } else {
                    ResetPasswordActivity.start(this@CloudAccountManagerActivity, true)
                }
            }
        })
        binding.itemKycLevel.setOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun onItemClick(checked: Boolean) {
                handleScanAction(this@CloudAccountManagerActivity, "", "click_eos_private_key")
                ARouter.getInstance().build("/kyc/main").navigation()
            }
        })
        binding.exitButton.setOnClickListener { logout() }

        // Observing with this activity as lifecycle owner ties updates to the screen's lifecycle,
        // so the labels refresh whenever the account info changes while the screen is active.
        AccountInfoLiveData.observe(this, Observer<AccountInfo> { accountInfo ->
            if (accountInfo == null) return@Observer
            // A null capitalPword becomes an empty string, which counts as no password set.
            password = AccountInfoLiveData.value?.capitalPword?.toString() ?: ""
            binding.itemKycLevel.setRightText(accountInfo.kycLevelDesc())
            binding.cloudAccountItem.setRightText(accountInfo.accountIdInfo())
            // The KYC item accepts taps only while accountInfo.kycIsUnFinished() is true, so its
            // click listener above can fire only in that state.
            binding.itemKycLevel.setClickable(accountInfo.kycIsUnFinished())

            // The label uses the password cached just above, so it agrees with the branch the
            // authority item's click handler will take.
            if (password.isEmpty()) {
                binding.authorityItem.setLeftText(getString(R.string.set_password))
            } else {
                binding.authorityItem.setLeftText(getString(R.string.center_update_password))
            }
        })
    }

    companion object {
        /**
         * When not logged in to the cloud, this shows a toast and no activity starts.
         */
        fun start(context: Context, eosModel: EosManagerModel) {
            if (ApiUtils.isCloudLogin) {
                val intent = Intent(context, CloudAccountManagerActivity::class.java)
                intent.putExtra("eosAccessCNY", eosModel)
                context.startActivity(intent)
            } else {
                Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}

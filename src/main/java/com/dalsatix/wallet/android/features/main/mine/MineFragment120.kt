/*
 * Shows the "mine" screen: it inflates a data-binding layout, wires each settings item to open
 * another activity and log an analytics event, and keeps the phone-binding panel and the message
 * red dot in sync with RxBus events. The binding must be set in onCreateView before onViewCreated
 * uses it. Subscriptions made in onViewCreated go into the inherited disposables and are cleared
 * in onDestroyView, so each view lifetime has its own set.
 */
package com.dalsatix.wallet.android.features.main.mine

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.SettingManager
import com.dalsatix.wallet.android.data.model.BindStatus
import com.dalsatix.wallet.android.databinding.FragmentMineBinding
import com.dalsatix.wallet.android.features.addressbook.AddressBookActivity
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.eos.getEosAccountName
import com.dalsatix.wallet.android.features.message.MessageListActivity
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import com.dalsatix.wallet.android.features.setting.AboutUsActivity
import com.dalsatix.wallet.android.features.setting.DebugActivity
import com.dalsatix.wallet.android.features.setting.FeedbackProblemActivity
import com.dalsatix.wallet.android.features.setting.SysSettingActivity
import com.dalsatix.wallet.android.features.sweets.SweetsCenterActivity
import com.dalsatix.wallet.android.features.user.BindMobilePhoneActivity
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.widget.LSettingItem
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventRedDot

import io.reactivex.android.schedulers.AndroidSchedulers

import timber.log.Timber

/**
 * 我的Fragment
 */
class MineFragment120 : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMineBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each click handler starts its screen first and then logs an event under the "My"
        // category with an empty second argument.
        binding.tvBindMobilephone.setOnClickListener {
            BindMobilePhoneActivity.start(_mActivity)
            ChainApp.onEvent("My", "", "click_my_bind_phone")
        }
        binding.itemMessageCenter.setOnLSettingItemClick {
            MessageListActivity.start(_mActivity)
            ChainApp.onEvent("My", "", "click_my_messagecenter")
        }

        // Clicking the invite center does nothing
        binding.itemInviteCenter.setOnLSettingItemClick {

        }
        binding.itemSweetsCenter.setOnLSettingItemClick {
            SweetsCenterActivity.start(_mActivity)
        }
        binding.itemContactsAddresses.setOnLSettingItemClick {
            AddressBookActivity.start(_mActivity, true)
            ChainApp.onEvent("My", "", "click_my_contact")
        }

        binding.itemCheckMnemonic.setOnLSettingItemClick {
            startActivity(Intent(activity, BackupMnemonicActivity::class.java).putExtra("extra_type",2))
            ChainApp.onEvent("My", "", "click_my_view_helpword")
        }

        //系统
        binding.itemSysSettings.setOnLSettingItemClick {
            SysSettingActivity.start(_mActivity)
            ChainApp.onEvent("My", "", "click_my_sys_setting")
        }

        //帮助中心
        binding.itemHelpCenter.setOnLSettingItemClick {
            // The help page URL is whatever PrefsUtil.getTempString() returns at click time, and
            // the page title is the product name string.
            CommonWebActivity.openWeb(_mActivity, PrefsUtil.getTempString(), getString(R.string.title_product_name))
            ChainApp.onEvent("My", "", "click_my_helpcenter")
        }
        //意见反馈
        binding.itemFeedbackProblem.setOnLSettingItemClick {
            FeedbackProblemActivity.start(_mActivity)
            ChainApp.onEvent("My", "", "click_my_feedback")
        }

        //关于
        binding.itemAboutUs.setOnLSettingItemClick {
            AboutUsActivity.start(_mActivity)
            ChainApp.onEvent("My", "", "click_my_about")
        }
        //Debug
        binding.itemDebug?.run {
            visibility = View.GONE
            setOnLSettingItemClick {
                startActivity(Intent(activity, DebugActivity::class.java))
            }
        }

        // Delivered on the main thread because the handler changes view visibility and text;
        // updateBindStatus runs before onBindUpdated for every event.
        disposables.add(RxBus.getInstance().observe(BindStatus::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateBindStatus(it)
                    onBindUpdated()
                })

        // The error callback logs through Timber, so a failed event stream ends without an
        // unhandled error.
        disposables.add(RxBus.getInstance().observe(EventRedDot::class.java)
                .compose(RxUtil.schedulersTransformer())
                .subscribe({
                    updateRedDot()
                }) { throwable -> Timber.d("MineFragment130", throwable) })


        // Sets the dot once at startup, because the bus only reports later changes.
        updateRedDot()
    }

    /**
     * Posts to a new Handler, so the check runs on a later pass of the looper. It asks the setting
     * manager whether a dot is stored for the EOS account name and the key pair
     * "key_1_mine"/"key_2_message", then shows or hides the dot on the message item.
     */
    fun updateRedDot() {
        Handler().post {
            if (ChainApp.getInstance().applicationComponent.settingManager.hasDot(getEosAccountName(true), "key_1_mine", "key_2_message")) {
                binding.itemMessageCenter.showDot()
            } else {
                binding.itemMessageCenter.hideDot()
            }
        }
    }

    /**
     * Bound status hides the bind prompt and shows the bound layout with user_info.mobile. Unbound
     * status does the reverse and leaves the old number text in the now hidden view.
     */
    fun updateBindStatus(status: BindStatus) {
        if (status.isBind) {
            binding.tvBindMobilephone.visibility = View.GONE
            binding.layoutBindinfo.visibility = View.VISIBLE
            binding.tvBindedMobilephone.text = status.user_info.mobile
        } else {
            binding.tvBindMobilephone.visibility = View.VISIBLE
            binding.layoutBindinfo.visibility = View.GONE
        }
    }


    /**
     * Has no body, so a bind update has no effect beyond updateBindStatus.
     */
    fun onBindUpdated() {
    }

    override fun onDestroyView() {
        // Clears before the view goes away so later bus events cannot touch a destroyed binding;
        // clear(), unlike dispose(), leaves the container usable for the next onViewCreated.
        disposables.clear()
        super.onDestroyView()
    }

    companion object
}

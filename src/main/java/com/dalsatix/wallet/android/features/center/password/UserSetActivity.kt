/*
 * Shows an account settings screen with the country code and masked phone number, a button that
 * sets or updates the capital password, and a logout button. An observer on AccountInfoLiveData
 * keeps capitalPassword in step with the account's capitalPword. That field decides both the
 * button label and the flag passed to ResetPasswordActivity. Logout clears the cloud token in
 * memory and in prefs, posts a token-changed event on RxBus, and finishes the screen.
 */
package com.dalsatix.wallet.android.features.center.password

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import com.dalsatix.wallet.android.databinding.ActivityUserSetBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventTokenChanged
import com.jaeger.library.StatusBarUtil

class UserSetActivity :BaseActivity(){
    companion object {
        private val TAG = "SetPasswordActivity"

        fun start(context: Context) {
            val intent = Intent(context, UserSetActivity::class.java)
            context.startActivity(intent)
        }
    }
    lateinit var binding: ActivityUserSetBinding
    /**
     * Empty until the observer sees non-null account info. Empty means no password is set, so the
     * button opens ResetPasswordActivity in set mode.
     */
    var capitalPassword=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.b(this, ContextCompat.getColor(this, R.color.bg_white))

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_set)

        activityComponent.inject(this)

        var phoneTemp=""
        // The !! throws when the account info or its number is null. The empty catch turns that
        // into an empty phoneTemp.
        try {
            phoneTemp=AccountInfoLiveData.getValue()?.mobileNumber!!
        }catch (e:Exception){}

        if(phoneTemp.isNotEmpty()) {
            // Mask the middle digits of an 11-digit number
            if (phoneTemp.length == 11) {
                // Keeps the first three and last four digits, so "12345678901" becomes
                // "123****8901". Numbers of any other length are shown unmasked.
                phoneTemp = phoneTemp.substring(0, 3) + "****" + phoneTemp.substring(7, phoneTemp.length)
            }
        }else{
            phoneTemp=""
        }
        // Like the number, a missing account or country code leaves the area code empty.
        val areaCode= AccountInfoLiveData.getValue()?.countryCode ?: ""
        binding.apply {
            // A space always separates the two parts, even when one or both of them are empty.
            etMobilephone.setText(areaCode+" "+phoneTemp)
            btnUpdate.setOnClickListener {
                // An empty password starts ResetPasswordActivity with false, which is set mode.
                // Otherwise it passes true, which is update mode.
                if (capitalPassword.isEmpty()){
                    btnUpdate.text = getString(R.string.set_password)
                    ResetPasswordActivity.start(this@UserSetActivity,false)
                }else{
                    ResetPasswordActivity.start(this@UserSetActivity,true)
                }
            }
            btnLoginOut.setOnClickListener {
                // The token is cleared in memory and in prefs before the event is posted.
                // Listeners that react to the event therefore read the cleared value.
                ApiUtils.instance.cloudToken = ""
                PrefsUtil.instance.putString("cloud_token", "")
                RxBus.instance.post(EventTokenChanged.TOKEN_CHANGED_CLOUD)
                finish()
            }
            // The observer is tied to this activity's lifecycle. It reads the current value of
            // AccountInfoLiveData rather than the delivered one, so both the label and
            // capitalPassword follow the latest account info.
            AccountInfoLiveData.observe(this@UserSetActivity, Observer {
                if (it != null) {
                    // A null capitalPword becomes the empty text, which shows the set label.
                    this@UserSetActivity.capitalPassword = AccountInfoLiveData.getValue()?.capitalPword?.toString() ?: ""
                    if (this@UserSetActivity.capitalPassword.isEmpty()){
                        btnUpdate.text = getString(R.string.set_password)
                    }else{
                        btnUpdate.text = getString(R.string.center_update_password)
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getHeaderTitle(): String {
        return ""
    }

}

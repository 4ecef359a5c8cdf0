package com.dalsatix.wallet.android

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import backend.Backend
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import backend.CloudArea
import backend.CloudUser
import com.dalsatix.wallet.android.features.area.SelectAreaActivity
import com.dalsatix.wallet.android.features.center.coin.CenterCoinsManageActivity
import com.dalsatix.wallet.android.features.center.login.LoginActivity
import com.dalsatix.wallet.android.features.center.password.ResetPasswordActivity
import com.dalsatix.wallet.android.features.center.password.SetPasswordActivity
import com.dalsatix.wallet.android.features.center.search.CenterSearchCoinActivity
import com.dalsatix.wallet.android.features.center.transaction.CenterCoinSelectActivity
import com.dalsatix.wallet.android.features.center.transaction.CenterCoinTradeListActivity
import com.dalsatix.wallet.android.features.center.transaction.CenterTransactionDetailActivity
import com.dalsatix.wallet.android.features.center.transaction.receive.CenterReceiveActivity
import com.dalsatix.wallet.android.features.center.transaction.send.CenterSendActivity
import com.dalsatix.wallet.android.features.eos.pay.CloudAccountManagerActivity
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.main.asset.AssetFragment
import com.dalsatix.wallet.android.features.main.wallets.WalletsFragment
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.api.ApiUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 17-25: the cloud wallet, from the Assets tab's cloud row, against the backend stand-in. */
class CloudJobsTest : AppRun() {

    private val phone = "13812345678"
    private val user: CloudUser get() = CloudArea.user(phone)!!

    /** Job 17 up to the code: Assets tab, the cloud row signed out, the login screen, the country, the phone, "get code". */
    private fun loginScreen(mobile: String): LoginActivity {
        val main = start()
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_cloud).findViewById(R.id.layout_disable))
        val login = next(LoginActivity::class.java)
        click(login.findViewById(R.id.tv_nation_code))
        val area = next(SelectAreaActivity::class.java)
        val list = area.findViewById<ListView>(R.id.list_area)
        list.performItemClick(list, 0, 0)
        idle()
        type(login.findViewById(R.id.et_mobilephone), mobile)
        click(login.findViewById(R.id.btn_get_smscode))
        return login
    }

    /** Job 17 to the end: the code that the SMS brought, the invite code, "log in"; MainActivity opens; the signed-in cloud row opens the cloud assets. */
    private fun signIn(): AssetFragment {
        val login = loginScreen(phone)
        waitFor("the SMS") { CloudArea.lastCode(phone) != null }
        type(login.findViewById(R.id.et_smscode), CloudArea.lastCode(phone)!!)
        type(login.findViewById(R.id.et_invite_code), "INV42")
        click(login.findViewById(R.id.btn_login))
        val main = next(MainActivity::class.java)
        var asset: AssetFragment? = null
        // the old screen's wallet list closed the cloud scene on the token change: the user taps the cloud row, now signed in
        val enabled = main.findViewById<View>(R.id.layout_cloud).findViewById<View>(R.id.layout_enable)
        waitFor("the cloud row signed in") { enabled.isShown }
        click(enabled)
        waitFor("the cloud asset page") {
            asset = main.supportFragmentManager.fragments.filterIsInstance<AssetFragment>().firstOrNull { it.isVisible }
            asset?.walletType == WALLET_TYPE.CLOUD && (find(asset!!.view!!, RecyclerView::class.java)?.adapter?.itemCount ?: 0) > 1
        }
        return asset!!
    }

    private fun shows(activity: Activity, text: String) = waitFor("\"$text\"") {
        texts(activity.window.decorView).any { it.text.toString().contains(text) }
    }

    /** A pull on the list, as the user's swipe starts the refresh. */
    @Test
    fun signInByPhoneOpensTheCloudAssets() {
        val asset = signIn()
        assertEquals(user.token, ApiUtils.cloudToken)
        assertEquals("", ApiUtils.token)
        assertEquals("INV42", CloudArea.inviteCode(user))
        assertTrue(asset.isVisible)
    }

    @Test
    fun wrongOrExpiredCodeAndEmptyPhoneAreRefused() {
        val login = loginScreen("")
        shows(login, app.getString(R.string.user_bind_invalid_mobile))
        assertTrue(Backend.log.none { it.startsWith("SMS") })
        type(login.findViewById(R.id.et_mobilephone), phone)
        click(login.findViewById(R.id.btn_get_smscode))
        waitFor("the SMS") { CloudArea.lastCode(phone) != null }
        val code = CloudArea.lastCode(phone)!!
        type(login.findViewById(R.id.et_smscode), if (code == "111111") "222222" else "111111")
        click(login.findViewById(R.id.btn_login))
        shows(login, "wrong verification code")
        CloudArea.elapse(CloudArea.CODE_LIFE + 1000)
        type(login.findViewById(R.id.et_smscode), code)
        click(login.findViewById(R.id.btn_login))
        shows(login, "verification code expired")
        assertEquals("", ApiUtils.cloudToken)
        assertNull(CloudArea.user(phone))
    }

    @Test
    fun accountCentreShowsTheMaskedPhoneThenLogsOut() {
        val asset = signIn()
        user.kycLevel = 1
        click(asset.view!!.findViewById(R.id.img_top_more))
        val centre = next(CloudAccountManagerActivity::class.java)
        shows(centre, "138****5678")
        click(centre.findViewById(R.id.btnExit))
        assertEquals("", ApiUtils.cloudToken)
        val wallets = (asset.activity as MainActivity).getSelectedFragment() as WalletsFragment
        assertEquals(View.VISIBLE, wallets.view!!.findViewById<View>(R.id.layout_cloud).findViewById<View>(R.id.layout_disable).visibility)
    }
}

package com.dalsatix.wallet.android

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import backend.Accounts
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.main.wallets.CreateLocalWalletActivity
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import com.dalsatix.wallet.android.features.password.PasswordSettingActivity
import com.dalsatix.wallet.android.util.PrefsUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Issue 12: the HD wallet's jobs 3-10 from the launcher, against the backend stand-in. */
class HdWalletJobsTest : AppRun() {

    @Test
    fun createWalletRegistersItsAddressesAndOpensTheBackupPrompt() {
        val main = start()
        val password = openCreate(main)
        type(password.findViewById(R.id.edit_password_input_create), "123456")
        waitFor("the confirm input") { password.binding.switcherPassword.displayedChild == 1 }
        type(password.findViewById(R.id.edit_password_input_confirm), "123456")
        next(MainActivity::class.java)
        val backup = next(BackupMnemonicActivity::class.java)

        val user = Accounts.hd.single()
        assertEquals(user.id, PrefsUtil.getString("user_id", ""))
        val wallet = ChainApp.getInstance().applicationComponent.walletManager.wallet!!
        assertEquals(user.token, PrefsUtil.getString("token", ""))
        assertEquals(wallet.uuid, PrefsUtil.getString("uuid", ""))
        assertEquals(wallet.xpub, user.xpub)
        assertEquals(listOf("BTC", "BCH", "ETH", "LTC", "ETC"), user.addresses.keys.toList())
        assertEquals(wallet.coinWallets.map { it.receiveAddressList.map { a -> a.address } }, user.addresses.values.toList())
        assertEquals(12, shownWords(backup).size)
    }

    /** Assets tab, the empty HD row, the safety scan and the privacy dialog, then Create. */
    private fun openCreate(main: MainActivity): PasswordSettingActivity {
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_local).findViewById(R.id.layout_disable))
        val create = next(CreateLocalWalletActivity::class.java)
        agreePrivacy()
        val scan = dialog(R.id.img_scaning)
        waitFor("the safety scan") { !scan.isShowing }
        assertTrue(create.findViewById<View>(R.id.layout_safely_create).isShown)
        click(create.findViewById(R.id.btn_create))
        return next(PasswordSettingActivity::class.java)
    }

    private fun agreePrivacy() {
        val dialog = dialog(R.id.cb_agree)
        dialog.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        dialog.findViewById<View>(R.id.button).performClick()
        idle()
        assertTrue(!dialog.isShowing)
    }

    /** The dialog shown last that holds the view. */
    private fun dialog(viewId: Int): Dialog = ShadowDialog.getShownDialogs().last { it.findViewById<View?>(viewId) != null }

    private fun shownWords(activity: Activity): List<String> =
        texts(activity.findViewById<View>(R.id.grid_words)).map { it.text.toString() }.filter { it.isNotEmpty() }
}

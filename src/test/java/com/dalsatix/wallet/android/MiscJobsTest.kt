package com.dalsatix.wallet.android

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import backend.Accounts
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.main.wallets.CreateLocalWalletActivity
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import com.dalsatix.wallet.android.features.password.PasswordSettingActivity
import backend.InviteArea
import com.dalsatix.wallet.android.features.message.MessageListActivity
import com.dalsatix.wallet.android.features.push.HandlePushIntentService
import com.dalsatix.wallet.android.features.sweets.InviteRegisterActivity
import com.dalsatix.wallet.android.features.sys.authorization.AuthEvent
import com.dalsatix.wallet.android.features.sys.authorization.AuthType
import com.dalsatix.wallet.base.RxBus
import com.igexin.sdk.message.GTTransmitMessage
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Issue 19: invite (51) and push (74), from the launcher against the stand-in. */
class MiscJobsTest : AppRun() {
    @Test
    fun theInviteScreenShowsTheUsersOwnCode() {
        val main = createWallet()
        tab(main, 3)
        click(text(main, app.getString(R.string.setting_label_invite_center)).parent as View)
        val invite = next(InviteRegisterActivity::class.java)
        waitFor("the code shown") { invite.findViewById<TextView>(R.id.tv_invite_code).text.toString() == InviteArea.codes[Accounts.hd.single().id] }
        click(invite.findViewById(R.id.btn_invite))
    }

    @Test
    fun aPushedMessageCentreActionOpensTheMessageCentre() {
        start()
        push("""{"action":"message_center"}""")
        next(MessageListActivity::class.java)
    }

    @Test
    fun aPushWaitsWhileTheAppLockIsUp() {
        start()
        RxBus.getInstance().postSticky(AuthEvent(false, AuthType.UNLOCK))
        push("""{"action":"message_center"}""")
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        RxBus.getInstance().postSticky(AuthEvent(true, AuthType.UNLOCK))
        next(MessageListActivity::class.java)
    }

    /** Hands a payload to the push services as the push SDK does. */
    private fun push(payload: String) {
        Robolectric.setupService(HandlePushIntentService::class.java).onReceiveMessageData(app, GTTransmitMessage(payload.toByteArray()))
        idle()
    }

    /** Assets tab, the empty HD row, the privacy dialog, the safety scan, a PIN twice; back on Main past the backup prompt. */
    private fun createWallet(): MainActivity {
        val main = start()
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_local).findViewById(R.id.layout_disable))
        val create = next(CreateLocalWalletActivity::class.java)
        val privacy = dialog(R.id.cb_agree)
        privacy.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        privacy.findViewById<View>(R.id.button).performClick()
        val scan = dialog(R.id.img_scaning)
        waitFor("the safety scan") { !scan.isShowing }
        click(create.findViewById(R.id.btn_create))
        val password = next(PasswordSettingActivity::class.java)
        type(password.findViewById(R.id.edit_password_input_create), "123456")
        waitFor("the confirm input") { password.binding.switcherPassword.displayedChild == 1 }
        type(password.findViewById(R.id.edit_password_input_confirm), "123456")
        val home = next(MainActivity::class.java)
        next(BackupMnemonicActivity::class.java)
        return home
    }

    private fun dialog(viewId: Int): Dialog = ShadowDialog.getShownDialogs().last { it.findViewById<View?>(viewId) != null }
}

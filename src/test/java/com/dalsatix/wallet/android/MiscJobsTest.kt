/*
 * Drives the wallet app's screens under Robolectric, one user journey per test, and checks the
 * outcome both on screen and in the backend package's area objects (address books, invite codes,
 * messages, releases, accounts). Each test first reaches Main through start(), createWallet() or
 * signInCloud(). It then clicks views and passes results between activities by hand with
 * receiveResult, because Robolectric does not deliver a started activity's result by itself.
 * Backend state that should change the app (a notice, a release, a risk mark) is set before the
 * action it affects, and is read after a waitFor, which covers work that ends after the click
 * returns.
 */
package com.dalsatix.wallet.android

import android.app.AlertDialog
import android.content.Intent
import backend.MessagesArea
import backend.Seed
import com.dalsatix.wallet.android.features.main.asset.AssetFragment
import com.dalsatix.wallet.android.util.WALLET_TYPE
import backend.StartArea
import com.dalsatix.wallet.android.features.setting.SysSettingActivity
import com.dalsatix.wallet.android.features.sys.DangerWarnActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import backend.Accounts
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import backend.InviteArea
import com.dalsatix.wallet.android.features.message.MessageListActivity
import com.dalsatix.wallet.android.features.push.HandlePushIntentService
import com.dalsatix.wallet.android.features.sweets.InviteRegisterActivity
import com.dalsatix.wallet.android.features.sys.authorization.AuthEvent
import com.dalsatix.wallet.android.features.sys.authorization.AuthType
import com.dalsatix.wallet.base.RxBus
import com.igexin.sdk.message.GTTransmitMessage
import org.robolectric.Robolectric
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import backend.AddressBookArea
import com.calritor.chainkit.coins.BitCoinMain
import com.dalsatix.wallet.android.features.addressbook.AddAddressActivity
import com.dalsatix.wallet.android.features.addressbook.AddressBookActivity
import com.dalsatix.wallet.android.features.transaction.send.CoinSelectActivity
import com.dalsatix.wallet.android.features.transaction.send.SendActivity
import org.bitcoinj.core.ECKey
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Address book, the message centre, invite, push, app update and the risk screen, from the launcher against the stand-in. */
class MiscJobsTest : AppRun() {
    @Test
    fun theAddressBookAddsAnEntryThatTheSendScreenPicksAndDeletesIt() {
        val main = createWallet()
        // A fresh random key gives a valid Bitcoin mainnet Base58 address on each run, so the BTC
        // entry passes the form's address check.
        val to = ECKey().toAddress(BitCoinMain.get()).toBase58()
        var book = openBook(main)
        val add = addEntry(book, to, "Dave")
        waitFor("the entry saved") { add.isFinishing }
        // Books are keyed by "hd:" plus the id of the single HD account; single() also fails the
        // test if the book holds more than one entry, for example after a duplicate save.
        val saved = AddressBookArea.books["hd:" + Accounts.hd.single().id]!!.single()
        assertEquals(listOf("BTC", to, "Dave"), listOf(saved.symbol, saved.address, saved.label))
        back()
        // Going back returns to the book, whose list must show the new address before the send
        // flow starts.
        waitFor("the list") { texts(book.window.decorView).any { it.text.toString() == to && it.isShown } }
        // Closing the book leaves Main on top again for the tab switch below.
        book.finish(); back()

        // the send screen's book icon: a tap on the entry fills the address
        tab(main, 0)
        // Tab 0 holds the assets; the local row's enable area opens that wallet's asset page.
        click(main.findViewById<View>(R.id.layout_local).findViewById(R.id.layout_enable))
        waitFor("the HD asset page") { main.findViewById<View?>(R.id.layout_send)?.isShown == true }
        click(main.findViewById(R.id.layout_send))
        val send = open(SendActivity::class.java)
        waitFor("the coin") { send.findViewById<View>(R.id.btn_address_book).isShown }
        click(send.findViewById(R.id.btn_address_book))
        val pick = open(AddressBookActivity::class.java)
        waitFor("the entry") { texts(pick.window.decorView).any { it.text.toString() == to && it.isShown } }
        // The click listener sits two levels above the address TextView, so the grandparent is the
        // view that is clicked.
        click(texts(pick.window.decorView).first { it.text.toString() == to }.parent.parent as View)
        // Picking an entry finishes the book at once.
        assertTrue(pick.isFinishing)
        // The book's result code and intent are handed to the send screen by hand; without this
        // the address field would stay empty.
        shadowOf(send).receiveResult(pick.intent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        back()
        assertEquals(to, send.findViewById<TextView>(R.id.et_coin_address).text.toString())
        send.finish(); back()

        // the Mine row opens the book for editing: delete
        book = openBook(main)
        waitFor("the entry") { texts(book.window.decorView).any { it.text.toString() == to && it.isShown } }
        click(book.findViewById(R.id.btn_delete))
        // The book's key must still map to a list, now empty; a missing key would throw at the !!.
        waitFor("the deletion") { AddressBookArea.books["hd:" + Accounts.hd.single().id]!!.isEmpty() }
        waitFor("the row to go") { texts(book.window.decorView).none { it.text.toString() == to && it.isShown } }
    }

    @Test
    fun theBookRefusesAnEmptyRemarkAndABadAddress() {
        val book = openBook(createWallet())
        val add = addEntry(book, ECKey().toAddress(BitCoinMain.get()).toBase58(), "")
        // With an empty remark the confirm does not leave the form, and the warning string shows
        // among the window's texts.
        assertTrue(texts(add.window.decorView).any { it.text.toString() == app.getString(R.string.ab_no_remark_warn) })
        // The address is overwritten with text that is not a valid address and the remark is
        // filled, so only the address can cause the refusal.
        type(add.findViewById(R.id.et_input_address), "1NotAnAddress")
        type(add.findViewById(R.id.et_remark), "Eve")
        click(add.findViewById(R.id.btn_confirm))
        // The refusal comes as a toast with this exact text.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "invalid BTC address" }
        assertFalse(add.isFinishing)
        // isNullOrEmpty accepts both a book never created and one left empty, so either way no
        // entry was saved.
        assertTrue(AddressBookArea.books["hd:" + Accounts.hd.single().id].isNullOrEmpty())
    }

    /** The Mine tab's contacts row. */
    private fun openBook(main: MainActivity): AddressBookActivity {
        // Tab 3 is Mine; the contacts label's parent row holds the click listener.
        tab(main, 3)
        click(text(main, app.getString(R.string.setting_label_contacts_addresses)).parent as View)
        return open(AddressBookActivity::class.java)
    }

    /** The book's "+", BTC from the coin list, the address and the remark, then confirm. */
    private fun addEntry(book: AddressBookActivity, address: String, remark: String): AddAddressActivity {
        // The "+" is taken as the first ImageView child of the view pager's parent; reordering
        // that layout would make this click a different view.
        click((book.findViewById<View>(R.id.viewPager).parent as ViewGroup).let { p -> (0 until p.childCount).map(p::getChildAt).first { it is ImageView } })
        val add = open(AddAddressActivity::class.java)
        click(add.findViewById(R.id.v_select_coin))
        val select = next(CoinSelectActivity::class.java)
        val coins = select.findViewById<RecyclerView>(R.id.rv_content)
        // The coin list's first holder stays null until the adapter has laid out row 0, the coin
        // that gets picked.
        waitFor("the coins") { coins.findViewHolderForAdapterPosition(0) != null }
        click(coins.findViewHolderForAdapterPosition(0)!!.itemView)
        // The chosen coin reaches the add form only through this hand-delivered result.
        shadowOf(add).receiveResult(select.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        type(add.findViewById(R.id.et_input_address), address)
        type(add.findViewById(R.id.et_remark), remark)
        click(add.findViewById(R.id.btn_confirm))
        // The form is returned without waiting, so each caller decides whether finishing or a
        // warning shows the outcome.
        return add
    }

    @Test
    fun theInviteScreenShowsTheUsersOwnCode() {
        val main = createWallet()
        tab(main, 3)
        click(text(main, app.getString(R.string.setting_label_invite_center)).parent as View)
        val invite = next(InviteRegisterActivity::class.java)
        // The code shown must equal the one InviteArea holds for the single HD account.
        waitFor("the code shown") { invite.findViewById<TextView>(R.id.tv_invite_code).text.toString() == InviteArea.codes[Accounts.hd.single().id] }
        click(text(invite, app.getString(R.string.menu_copy)))
        // Copy puts that same code on the clipboard.
        assertEquals(InviteArea.codes[Accounts.hd.single().id], clipboard())
        click(invite.findViewById(R.id.btn_invite))
        // the share panel: the poster leaves room for its four actions
        val panel = shadowOf(app).latestPopupWindow.contentView
        for (action in listOf(R.id.tv_copy_link, R.id.tv_friend, R.id.tv_friend_circle, R.id.tv_save_img))
            // Each action must be shown, taller than zero and have a click listener; a zero height
            // would mean the poster crowded it out.
            assertTrue(panel.findViewById<View>(action).let { it.isShown && it.height > 0 && it.hasOnClickListeners() })
        // a friend signs up to the cloud wallet with the code
        signInCloud("13900003333", invite = InviteArea.codes.values.single())
        // invited maps the inviter's HD account id to the ids of the accounts that signed up with
        // its code, here exactly one.
        assertEquals(listOf(Accounts.cloud.single { it.mobile == "13900003333" }.id), InviteArea.invited[Accounts.hd.single().id])
    }

    @Test
    fun aPushedMessageCentreActionOpensTheMessageCentre() {
        start()
        // The payload is JSON whose action names the screen to open.
        push("""{"action":"message_center"}""")
        next(MessageListActivity::class.java)
    }

    @Test
    fun aPushWaitsWhileTheAppLockIsUp() {
        start()
        // An AuthEvent with false for UNLOCK puts the lock up before the push arrives.
        RxBus.getInstance().postSticky(AuthEvent(false, AuthType.UNLOCK))
        push("""{"action":"message_center"}""")
        // While the lock is up the push starts no activity; peekNextStartedActivity checks this
        // without taking the intent off the queue.
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        // A successful unlock releases the held push, which then opens the message centre.
        RxBus.getInstance().postSticky(AuthEvent(true, AuthType.UNLOCK))
        next(MessageListActivity::class.java)
    }

    /** The cloud asset page's message icon opens the message centre with what the stand-in holds for the user. */
    @Test
    fun theMessageIconListsTheUsersMessages() {
        // The notice is placed before sign-in so it is there when the message centre loads.
        MessagesArea.notice("Maintenance on Sunday")
        val main = signInCloud("13900002222")
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_cloud).findViewById(R.id.layout_enable))
        var asset: AssetFragment? = null
        waitFor("the cloud asset page") {
            // Each poll looks again for a visible CLOUD AssetFragment, since the page is added
            // after the click.
            asset = main.supportFragmentManager.fragments.filterIsInstance<AssetFragment>().firstOrNull { it.isVisible && it.walletType == WALLET_TYPE.CLOUD }
            asset != null
        }
        click(asset!!.view!!.findViewById(R.id.img_top_msg))
        val messages = next(MessageListActivity::class.java)
        waitFor("the notice") { texts(messages.window.decorView).any { it.isShown && it.text == "Maintenance on Sunday" } }
        // The screen must be opened with the cloud message type as the serializable extra
        // "messageType".
        assertEquals(MessageListActivity.MessageModel.MESSAGE_CLOUD, messages.intent.getSerializableExtra("messageType"))
    }

    /** A newer release published; Main's start offers it, and its download fetches the stand-in's file for the installer. */
    @Test
    fun aNewerReleaseIsOfferedAtStartAndDownloaded() {
        // Release 224, named 2.2.4 and not forced, is published before start() so the check at
        // start finds it.
        StartArea.release(224, "2.2.4", force = false)
        start()
        waitFor("the update dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val offer = ShadowAlertDialog.getLatestAlertDialog()
        // The dialog's title is the version title from the seed data.
        assertEquals(Seed.root["version"]["title"].asText(), shadowOf(offer).title)
        click(offer.getButton(AlertDialog.BUTTON_POSITIVE))
        var install: Intent? = null
        // nextStartedActivity takes the intent off the queue, so it is kept in install the first
        // time it appears.
        waitFor("the installer") { install = shadowOf(app).nextStartedActivity; install != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        // The downloaded file holds the text of release 2.2.4 build 224, which proves the file
        // came from that release.
        assertEquals("release 2.2.4 build 224", File(install!!.data!!.path!!).readText())
    }

    /** A forced release cannot be dismissed; with none newer, the security settings' row says the app is up to date. */
    @Test
    fun aForcedReleaseStaysAndNoneNewerIsSaid() {
        val main = start()
        tab(main, 3)
        click(main.findViewById(R.id.item_security_settings))
        val settings = next(SysSettingActivity::class.java)
        click(settings.findViewById(R.id.setting_check_update))
        // With no newer release, the check shows a toast whose view is a TextView carrying the
        // up-to-date string.
        waitFor("the up-to-date message") { (ShadowToast.getLatestToast()?.view as? TextView)?.text == app.getString(R.string.sys_already_new_version) }
        // The up-to-date case shows no dialog at all.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
        // The forced release is published after the first check, so only the second check can
        // offer it.
        StartArea.release(224, "2.2.4", force = true)
        click(settings.findViewById(R.id.setting_check_update))
        waitFor("the update dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val offer = ShadowAlertDialog.getLatestAlertDialog()
        // A forced offer cannot be cancelled and hides its negative button, leaving the update as
        // the only way on.
        assertFalse(shadowOf(offer).isCancelable)
        assertFalse(offer.getButton(AlertDialog.BUTTON_NEGATIVE).isShown)
    }

    /** The risk control marks the cloud account; its next request opens the risk screen naming the cloud wallet. */
    @Test
    fun anAccountAtRiskOpensTheRiskScreen() {
        val main = signInCloud("13900001111")
        // The risk mark is set after sign-in, so the cloud account's next request is the one that
        // meets it.
        Accounts.markRisk(Accounts.cloud.single { it.mobile == "13900001111" }.id)
        tab(main, 0)
        // Entering the cloud wallet makes the request that opens the warning.
        click(main.findViewById<View>(R.id.layout_cloud).findViewById(R.id.layout_enable))
        val warn = next(DangerWarnActivity::class.java)
        // The warning text is danger_warn_content formatted with the cloud wallet's title.
        assertEquals(app.getString(R.string.danger_warn_content, app.getString(R.string.cloud_wallet_title)), warn.findViewById<TextView>(R.id.tv_content).text.toString())
        click(warn.findViewById(R.id.btn_confirm))
        assertTrue(warn.isFinishing)
    }

    /** Hands a payload to the push services as the push SDK does. */
    private fun push(payload: String) {
        // Robolectric creates the service, and the payload reaches it as the bytes of the push
        // SDK's transmit message.
        Robolectric.setupService(HandlePushIntentService::class.java).onReceiveMessageData(app, GTTransmitMessage(payload.toByteArray()))
        // The work the service posts is run here, before the caller checks what started.
        idle()
    }

    /** Assets tab, the empty HD row, the privacy dialog, the safety scan, a PIN twice; back on Main past the backup prompt. */
    private fun createWallet(): MainActivity {
        // The PIN 123456 is typed twice on the create screen opened from the started app.
        typePasswordTwice(openCreate(start()), "123456")
        val home = next(MainActivity::class.java)
        // The backup prompt opens over Main; it is taken off the queue so that Main is the
        // activity returned.
        next(BackupMnemonicActivity::class.java)
        return home
    }
}

/*
 * Drives the HD wallet's account jobs from MainActivity's Assets tab under Robolectric. These
 * cover creating a wallet past the privacy dialog and safety scan, refusing a mismatched password
 * or a failed registration, counting wrong unlock passwords, backing up the words from the prompt
 * or the asset page's tip, viewing them from the manager, recovering, importing, and registering
 * addresses for a coin the wallet was made without. The tests check the app's state
 * (WalletManager, the file core_100, PrefsUtil keys) against the backend's Accounts and
 * HdAuthArea. createWallet, openRecover and restoreWords chain the screens, and the view helpers
 * walk the window's whole tree, taking a view as shown only when it and every ancestor are
 * VISIBLE.
 */
package com.dalsatix.wallet.android

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.Accounts
import backend.HdAuthArea
import com.calritor.chainkit.ChainCoreFramework
import com.dalsatix.wallet.android.features.eos.pay.HdManagerActivity
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.main.wallets.CreateLocalWalletActivity
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import com.dalsatix.wallet.android.features.mnemonic.address.AuthGenAddressActivity
import com.dalsatix.wallet.android.features.mnemonic.confirm.MnemonicFinishActivity
import com.dalsatix.wallet.android.features.password.PasswordSettingActivity
import com.dalsatix.wallet.android.features.splash.SplashActivity
import com.dalsatix.wallet.android.features.transaction.receive.ReceiveActivity
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.api.ApiUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The HD wallet's jobs from the launcher, against the backend stand-in. */
class HdWalletJobsTest : AppRun() {
    /**
     * Both properties are getters, so each use reads the value afresh.
     */
    private val walletManager get() = ChainApp.getInstance().applicationComponent.walletManager
    private val storedWallet get() = File(app.filesDir, "core_100")

    /**
     * ShadowBuild.setTags("test-keys") sets Build.TAGS, and the scan then ends on the dangerous
     * layout. Ignore switches to the safe layout without the safety-confirm text. The privacy
     * dialog must fill the screen's width, and its button does nothing while the box is unticked.
     */
    @Test
    fun rootedDeviceWarnsAndIgnoringGoesOnToCreate() {
        ShadowBuild.setTags("test-keys")
        val main = start()
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_local).findViewById(R.id.layout_disable))
        val create = next(CreateLocalWalletActivity::class.java)
        val privacy = dialogWith(R.id.cb_agree)
        assertEquals("the policy takes the screen's width", app.resources.displayMetrics.widthPixels, privacy.window!!.decorView.width)
        click(privacy.findViewById(R.id.button))
        assertTrue("unticked, the policy stays", privacy.isShowing)
        agreePrivacy()
        val scan = dialogWith(R.id.img_scaning)
        // The scan image must be laid out with a width, not just attached.
        assertTrue("the turning scan picture shows", scan.findViewById<View>(R.id.img_scaning).let { it.isShown && it.width > 0 })
        waitFor("the safety scan") { !scan.isShowing }
        assertTrue(create.findViewById<View>(R.id.layout_dangerous_create).isShown)
        click(create.findViewById(R.id.tv_ignore))
        assertTrue(create.findViewById<View>(R.id.layout_safely_create).isShown)
        assertFalse(create.findViewById<View>(R.id.tv_safety_confirm).isShown)
        click(create.findViewById(R.id.btn_create))
        next(PasswordSettingActivity::class.java)
    }

    /**
     * The user_id, token and uuid preferences mirror the account and the wallet, and the xpub is
     * written into core_100. The five coins are registered in the wallet's coin order, and the
     * wallet has twelve seed words.
     */
    @Test
    fun createWalletRegistersItsAddressesAndOpensTheBackupPrompt() {
        val (_, backup) = createWallet()
        val user = Accounts.hd.single()
        assertEquals(user.id, PrefsUtil.getString("user_id", ""))
        val wallet = walletManager.wallet!!
        assertEquals(user.token, PrefsUtil.getString("token", ""))
        assertEquals(wallet.uuid, PrefsUtil.getString("uuid", ""))
        assertEquals(wallet.xpub, user.xpub)
        assertTrue(storedWallet.readText().contains(wallet.xpub))
        assertEquals(listOf("BTC", "BCH", "ETH", "LTC", "ETC"), user.addresses.keys.toList())
        // Compares lists in order: each coin wallet's receive addresses against the account's
        // per-coin list.
        assertEquals(wallet.coinWallets.map { it.receiveAddressList.map { a -> a.address } }, user.addresses.values.toList())
        assertEquals(12, walletManager.seedWords!!.size)
    }

    /**
     * The confirm field is showing once the switcher displays child 1. A different second password
     * is rejected by clearing that field, and neither an account nor core_100 is created.
     */
    @Test
    fun mismatchedPasswordIsRefused() {
        val password = openCreate(start())
        type(password.findViewById(R.id.edit_password_input_create), "123456")
        waitFor("the confirm input") { password.binding.switcherPassword.displayedChild == 1 }
        type(password.findViewById(R.id.edit_password_input_confirm), "654321")
        waitFor("the mismatch") { password.findViewById<TextView>(R.id.edit_password_input_confirm).text.isEmpty() }
        assertTrue(Accounts.hd.isEmpty())
        assertFalse(storedWallet.exists())
    }

    @Test
    fun failedRegistrationSavesNothingAndShowsTheError() {
        // With registrations refused, the error dialog shows, no core_100 file or token is saved,
        // the account exists with no addresses, and no activity is started.
        HdAuthArea.refuseRegistrations()
        val password = openCreate(start())
        typePasswordTwice(password, "123456")
        waitFor("the registration error") { ShadowDialog.getLatestDialog()?.let { d -> d.isShowing && texts(d.window!!.decorView).any { it.text.toString() == app.getString(R.string.create_addresses_regist_error) } } == true }
        assertFalse(storedWallet.exists())
        assertEquals("", PrefsUtil.getString("token", ""))
        assertTrue(Accounts.hd.single().addresses.isEmpty())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /**
     * Unlocking with the right password "123456" gets a new token and stores it. Four wrong
     * passwords ending in 1 to 4 then raise decypt_retry_time one at a time, and the message
     * reports 5 − 4 = 1 try left. The fifth wrong one returns to SplashActivity with the token
     * cleared.
     */
    @Test
    fun unlockCountsWrongPasswordsThenWipesAndRightOneGoesOn() {
        createWallet()
        val token = Accounts.hd.single().token
        var unlock = openUnlock()
        type(unlock.findViewById(R.id.edit_password_input_create), "123456")
        next<MainActivity>()
        assertNotEquals(token, Accounts.hd.single().token)
        assertEquals(Accounts.hd.single().token, PrefsUtil.getString("token", ""))

        unlock = openUnlock()
        for (time in 1..4) {
            type(unlock.findViewById(R.id.edit_password_input_create), "65432$time")
            waitFor("the count") { PrefsUtil.getInt("decypt_retry_time", 0) == time }
        }
        assertTrue(texts(unlock.window.decorView).any { it.text.toString() == app.getString(R.string.password_decrypt_retry_times_error, 5 - 4) })
        type(unlock.findViewById(R.id.edit_password_input_create), "654325")
        next(SplashActivity::class.java)
        assertEquals("", PrefsUtil.getString("token", ""))
    }

    @Test
    fun backUpFromThePromptAfterCreationInEitherLanguage() {
        val (_, backup) = createWallet()
        assertTrue(backup.window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_SECURE != 0)
        val english = walletManager.seedWords!!
        idle()
        assertEquals(english, shownWords(backup))
        val warning = ShadowDialog.getLatestDialog()
        click(texts(warning.window!!.decorView).single { it.text.toString() == app.getString(R.string.got_it) })
        assertFalse(warning.isShowing)
        tap(shown(backup, R.id.tv_backup_change_language))
        val chinese = walletManager.mnemonicWords!!
        assertEquals(chinese, shownWords(backup))
        assertNotEquals(english, chinese)
        confirmWords(backup, chinese)
        next(MnemonicFinishActivity::class.java)
        assertTrue(backup.isFinishing)
        assertFalse(PrefsUtil.getBoolean("need_backup", true))
        waitFor("set_backup") { Accounts.hd.single().backedUp }
    }

    @Test
    fun backUpFromTheAssetTipRefusesAWrongOrder() {
        val (main, prompt) = createWallet()
        prompt.finish()
        openHdAssets(main)
        // the tip shows once the page has read that the wallet needs a backup
        // the page header's tip (the list's header, shown below it, holds a tv_backup that nothing uses)
        val tip = { views(main.window.decorView).lastOrNull { it.id == R.id.tv_backup && visible(it) && (it.parent as View).id == R.id.layout_asset_header } }
        waitFor("the backup tip") { tip() != null }
        assertEquals(app.getString(R.string.btn_to_backup_page), (tip() as android.widget.TextView).text.toString())
        tap(tip()!!)
        val backup = next(BackupMnemonicActivity::class.java)
        idle()
        type(shown(backup, R.id.edit_password_input), "123456")
        waitFor("the words") { shownWords(backup).size == 12 }
        val words = walletManager.seedWords!!
        assertEquals(words, shownWords(backup))
        assertFalse(visible(backup.findViewById(R.id.tv_backup_change_language)))
        assertFalse(visible(backup.binding.btnConfirm))
        confirmWords(backup, words.reversed())
        assertTrue(visible(shown(backup, R.id.tv_confirm_error)))
        assertEquals(app.getString(R.string.mnemonic_confirm_error), backup.findViewById<android.widget.TextView>(R.id.tv_confirm_error).text.toString())
        assertFalse(backup.isFinishing)
        tap((shown(backup, R.id.grid_words_show) as android.view.ViewGroup).getChildAt(0))
        pickWords(backup, words)
        assertTrue(backup.isFinishing)
        // startedSince drains the started-activity queue; comparing sets accepts the two
        // activities in either order.
        assertEquals(setOf(ReceiveActivity::class.java.name, MnemonicFinishActivity::class.java.name), startedSince().toSet())
        waitFor("set_backup") { Accounts.hd.single().backedUp }
        openHdAssets(main)
        assertFalse(visible(main.findViewById(R.id.tv_backup)))
    }

    @Test
    fun managerShowsTheSameWordsAfterThePassword() {
        val (main, prompt) = createWallet()
        prompt.finish()
        click(openManager(main).findViewById(R.id.item_mnemonic))
        val see = next(BackupMnemonicActivity::class.java)
        idle()
        assertTrue(shownWords(see).isEmpty())
        type(shown(see, R.id.edit_password_input), "123456")
        waitFor("the words") { shownWords(see).size == 12 }
        assertEquals(walletManager.seedWords, shownWords(see))
        assertFalse(Accounts.hd.single().backedUp)
    }

    @Test
    fun recoverFromWordsRegistersTheirAddresses() {
        openRecover(start())
        restoreWords(VECTOR)
        next(MainActivity::class.java)
        val user = Accounts.hd.single()
        assertEquals(user.token, PrefsUtil.getString("token", ""))
        assertEquals(listOf("1LqBGSKuX5yYUonjxT5qGfpUsXKYYWeabA"), user.addresses["BTC"])
        assertEquals(listOf("0x9858EfFD232B4033E47d90003D41EC34EcaEda94".lowercase()), user.addresses["ETH"]!!.map { it.lowercase() })
        assertTrue(storedWallet.readText().contains(user.xpub))
        assertFalse(PrefsUtil.getBoolean("need_backup", true))
    }

    @Test
    fun aWordNotInTheListIsRefused() {
        openRecover(start())
        val restore = next(BackupMnemonicActivity::class.java)
        idle()
        val grid = shown(restore, R.id.grid_words) as android.view.ViewGroup
        waitFor("the word lists") { grid.getChildAt(0).isEnabled }
        // "abandonn" is one letter off a list word, so the next field stays disabled.
        type(grid.getChildAt(0), "abandonn")
        waitFor("the word's error") { (views(restore.window.decorView).lastOrNull { it.id == R.id.tv_popup && visible(it) } as TextView?)?.text?.toString() == app.getString(R.string.restore_word_invalid_error) }
        assertFalse(grid.getChildAt(1).isEnabled)
        // twelve words of the list whose checksum fails: the mnemonic is refused and Done keeps its label
        for (i in 0..11) { type(grid.getChildAt(i), "abandon"); if (i < 11) waitFor("field ${i + 2}") { grid.getChildAt(i + 1).isEnabled } }
        val done = restore.findViewById<TextView>(R.id.btn_complete)
        waitFor("the complete button") { visible(done) }
        tap(done)
        waitFor("the refusal") { texts(restore.window.decorView).any { it.isShown && it.text.toString() == app.getString(R.string.restore_mnemonic_error) } }
        assertEquals(app.getString(R.string.button_done), done.text.toString())
        assertTrue(Accounts.hd.isEmpty())
    }

    @Test
    fun importOverTheLocalWalletFromTheManager() {
        val (main, prompt) = createWallet()
        prompt.finish()
        val user = Accounts.hd.single()
        val addresses = user.addresses.toMap()
        val chinese = walletManager.mnemonicWords!!
        click(openManager(main).findViewById(R.id.item_import_wallet))
        assertEquals(app.resources.displayMetrics.widthPixels, dialogWith(R.id.btn_confirm).window!!.decorView.width)
        click(dialogWith(R.id.btn_confirm).findViewById(R.id.btn_confirm))
        restoreWords(chinese)
        next(MainActivity::class.java)
        assertEquals(user, Accounts.hd.single())
        assertEquals(addresses, user.addresses.toMap())
        assertEquals(user.token, PrefsUtil.getString("token", ""))
        assertTrue(storedWallet.readText().contains(user.xpub))
    }

    /** A phone's screen: on Robolectric's default one the asset page's header leaves its list no height. */
    @Test @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun addressesForACoinThatCameWithAnUpdate() {
        // the wallet was made by a build that knew four coins; ETC came with the next one
        ChainCoreFramework.getInstance(app).coinTypes.removeAll { it.symbol == "ETC" }
        // ETC is removed from ChainCoreFramework's coinTypes before creation, so only four coins
        // are registered. After relaunch() the asset page shows auth_gen_address_notice, and the
        // screen it opens registers ETC's receive addresses after the password and writes them
        // into core_100.
        val (_, prompt) = createWallet()
        prompt.finish()
        val user = Accounts.hd.single()
        assertEquals(listOf("BTC", "BCH", "ETH", "LTC"), user.addresses.keys.toList())
        val main = openHdAssets(relaunch())
        val notice = app.getString(R.string.auth_gen_address_notice)
        waitFor("the notice") { texts(main.window.decorView).any { it.text.toString() == notice && it.isShown } }
        tap(texts(main.window.decorView).first { it.text.toString() == notice && it.isShown })
        val gen = next(AuthGenAddressActivity::class.java)
        idle()
        type(shown(gen, R.id.edit_password_input), "123456")
        waitFor("the registration") { gen.isFinishing }
        val etc = walletManager.wallet!!.coinWallets.single { it.coinType.symbol == "ETC" }.receiveAddressList.map { it.address }
        assertEquals(etc, user.addresses["ETC"])
        assertTrue(storedWallet.readText().contains(etc.single()))
    }

    /** The create path: Assets tab, the empty HD row, the gate, Create, the password twice; the prompt opens on Main. */
    private fun createWallet(start: MainActivity = start()): Pair<MainActivity, BackupMnemonicActivity> {
        val password = openCreate(start)
        // the digits typed are drawn masked
        val create = password.findViewById<TextView>(R.id.edit_password_input_create)
        type(create, "135")
        // layout.text is the text as drawn, after the password transformation, unlike getText.
        assertFalse(create.layout.text.contains("135"))
        typePasswordTwice(password, "123456")
        val main = next(MainActivity::class.java)
        // MainActivity starts first and the backup prompt opens above it; both are returned.
        return main to next(BackupMnemonicActivity::class.java)
    }

    /** Assets tab, the empty HD row, the gate, then Recover. */
    private fun openRecover(main: MainActivity) {
        // agreePrivacy comes before the scan dialog, and Recover is clicked only after that dialog
        // closes.
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_local).findViewById(R.id.layout_disable))
        val create = next(CreateLocalWalletActivity::class.java)
        agreePrivacy()
        val scan = dialogWith(R.id.img_scaning)
        waitFor("the safety scan") { !scan.isShowing }
        click(create.findViewById(R.id.btn_recover))
    }

    /** The restore screen after Recover or the import: twelve words, then a new password twice. */
    private fun restoreWords(words: List<String>) {
        // Each field enables only after the previous word is typed. The i < 11 guard assumes
        // twelve fields, and the new password is "112233".
        val restore = next(BackupMnemonicActivity::class.java)
        val grid = shown(restore, R.id.grid_words) as android.view.ViewGroup
        waitFor("the word lists") { grid.getChildAt(0).isEnabled }
        words.forEachIndexed { i, word ->
            type(grid.getChildAt(i), word)
            if (i < 11) waitFor("field ${i + 2}") { grid.getChildAt(i + 1).isEnabled }
        }
        waitFor("the complete button") { visible(restore.findViewById(R.id.btn_complete)) }
        tap(restore.findViewById(R.id.btn_complete))
        typePasswordTwice(next(PasswordSettingActivity::class.java), "112233")
    }

    /** The HD row of the Assets tab, opened: the HD asset page. */
    private fun openHdAssets(main: MainActivity): MainActivity {
        // Waits for tv_backup to be attached, which marks the asset page's views as in the window.
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_local).findViewById(R.id.layout_enable))
        waitFor("the HD asset page") { main.findViewById<View?>(R.id.tv_backup)?.isAttachedToWindow == true }
        return main
    }

    /**
     * The manager opens from the HD row's img_more.
     */
    private fun openManager(main: MainActivity): HdManagerActivity {
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_local).findViewById(R.id.img_more))
        return next(HdManagerActivity::class.java)
    }

    /** No screen of the app opens the unlock mode (PasswordSettingActivity mode 2): the test opens it as a route would. */
    private fun openUnlock(): PasswordSettingActivity {
        // Clears Robolectric's queue of started activities first, so only activities started from
        // the unlock remain. The "from_restore" extra of 2 selects the unlock mode, and setup()
        // runs the activity up to resumed.
        shadowOf(app).clearNextStartedActivities()
        return Robolectric.buildActivity(PasswordSettingActivity::class.java,
            Intent(app, PasswordSettingActivity::class.java).putExtra("from_restore", 2)).setup().get()
    }

    /** From the shown words: Complete, then the shuffled words tapped in the given order, then Complete. */
    private fun confirmWords(backup: Activity, order: List<String>) {
        // Complete switches the screen from the shown words to the shuffled grid.
        tap(shown(backup, R.id.btn_complete))
        waitFor("the shuffled words") { backup.findViewById<View?>(R.id.grid_words_select)?.let { visible(it) } == true }
        pickWords(backup, order)
    }

    /**
     * Only TextViews with a click listener count as choices. first throws when a word is not among
     * the remaining ones.
     */
    private fun pickWords(backup: Activity, order: List<String>) {
        val select = texts(shown(backup, R.id.grid_words_select)).toMutableList()
        // a word that stands twice in the list is picked from its next place
        order.forEach { word -> tap(select.first { it.text.toString() == word && it.hasOnClickListeners() }.also { select.remove(it) }) }
        tap(shown(backup, R.id.btn_complete))
    }

    /**
     * nextStartedActivity removes each intent as it returns it, so the sequence drains the queue
     * until null.
     */
    private fun startedSince(): List<String> = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className }.toList()

    /** The view of that id on the screen's fragment in front (Fragmentation hides those behind it). */
    private fun shown(activity: Activity, id: Int): View = views(activity.window.decorView).last { it.id == id && visible(it) }

    /** Every view in the tree (all() stops at the first match, so all(root, View) gives the root alone). */
    private fun views(root: View): List<View> = listOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Walks up through parents while they are Views; the root's parent is not a View, which ends
     * the walk.
     */
    private fun visible(view: View): Boolean = generateSequence(view) { it.parent as? View }.all { it.visibility == View.VISIBLE }

    /**
     * check throws IllegalStateException, naming the view, when the view is hidden. idle() then
     * runs the work the click queued.
     */
    private fun tap(view: View) { check(visible(view)) { "$view is not shown" }; view.performClick(); idle() }

    /**
     * Empty texts are dropped, so a grid of blank fields yields an empty list, as the manager test
     * expects before the password.
     */
    private fun shownWords(activity: Activity): List<String> =
        views(activity.window.decorView).filter { it.id == R.id.grid_words && visible(it) }
            .flatMap { texts(it) }.map { it.text.toString() }.filter { it.isNotEmpty() }

    /**
     * List(11) plus "about" makes twelve words, one per field of the restore grid.
     */
    companion object {
        /** BIP39's test words; BIP44 gives them the addresses asserted (m/44'/0'/0'/0/0 and m/44'/60'/0'/0/0). */
        val VECTOR = List(11) { "abandon" } + "about"
    }
}

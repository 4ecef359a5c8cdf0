/*
 * Drives the wallet app's settings through its screens under Robolectric, on top of helpers from
 * AppRun such as start, tab, click, type, next and waitFor, and asserts on toasts, dialogs,
 * preferences and the application's setting manager. The helpers build on one another:
 * securitySettings opens the security screen from the Mine tab, typePin and setPin store a PIN
 * there, and relaunchToLock starts Splash again from the launcher intent and takes the lock
 * activity it opens. Order matters in several tests: the lock only appears at launch after a PIN
 * is set, and fingerprint can only be turned on once a PIN exists. Because Robolectric does not
 * pass activity results between activities, the lock's result is handed back by hand. The backend
 * objects are switched before start (refused registrations) or read afterwards (recorded
 * feedback).
 */
package com.dalsatix.wallet.android

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import backend.Accounts
import backend.HdAuthArea
import backend.StartArea
import com.dalsatix.wallet.android.features.common.CommonBtn
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.main.mine.MineFragment130
import com.dalsatix.wallet.android.features.password.PasswordSettingActivity
import com.dalsatix.wallet.android.features.setting.AboutUsActivity
import com.dalsatix.wallet.android.features.setting.FeedbackProblemActivity
import com.dalsatix.wallet.android.features.setting.SysSettingActivity
import com.dalsatix.wallet.android.features.splash.GuideActivity
import com.dalsatix.wallet.android.features.splash.SplashActivity
import com.dalsatix.wallet.android.features.sys.authorization.AuthorizationActivity
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.widget.LSettingItem
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.event.CurrencyUnit
import com.dalsatix.wallet.base.utils.I18NUtil
import com.dalsatix.wallet.base.utils.SupportLanguage
import com.didi.virtualapk.PluginManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowToast

/** Relaunch, the app lock, the PIN, fingerprint, fiat unit, language, feedback, help and about, cold wallet. */
class SettingsJobsTest : AppRun() {
    /**
     * This is a getter, so it is evaluated on every use and reads the application instance current
     * at that moment.
     */
    private val settings get() = ChainApp.getInstance().applicationComponent.settingManager

    private fun securitySettings(main: MainActivity): SysSettingActivity {
        // Tab 3 is the Mine tab; the tests cast the selected fragment to MineFragment130 after
        // choosing it.
        tab(main, 3)
        click(main.findViewById<LSettingItem>(R.id.item_security_settings))
        return next(SysSettingActivity::class.java)
    }

    /** The PIN screen of the security settings, typed twice. */
    private fun typePin(screen: SysSettingActivity, first: String, second: String): PasswordSettingActivity {
        click(screen.findViewById<View>(R.id.setting_pin))
        val pin = next(PasswordSettingActivity::class.java)
        type(pin.findViewById(R.id.edit_password_input_create), first)
        // The repeat is typed only once the switcher shows its second child (index 1), the confirm
        // page.
        waitFor("the confirm page") { pin.findViewById<android.widget.ViewSwitcher>(R.id.switcher_password).displayedChild == 1 }
        type(pin.findViewById(R.id.edit_password_input_confirm), second)
        return pin
    }

    /**
     * Types the same six digits twice and waits for the PIN screen to finish; tests that relaunch
     * into the lock call this first.
     */
    private fun setPin(screen: SysSettingActivity) = typePin(screen, "135790", "135790").let { pin -> waitFor("the PIN stored") { pin.isFinishing } }

    @Test
    fun pinIsSetFromTheSecuritySettings() {
        val pin = typePin(securitySettings(start()), "135790", "135790")
        waitFor("the PIN stored") { pin.isFinishing }
        assertEquals(app.getString(R.string.pin_store_success), ShadowToast.getTextOfLatestToast())
        assertTrue(settings.hasPin())
        // The stored value is not the digits but what the manager's hmacSha256 returns for them,
        // so the test recomputes it with the same method.
        assertEquals(settings.hmacSha256("135790"), settings.pin)
    }

    /** A later launch with the PIN set: Splash asks the lock screen, as the launcher's start does. */
    private fun relaunchToLock(): Pair<SplashActivity, AuthorizationActivity> {
        // The app's own launcher intent, so Splash starts as it would from the home screen; the !!
        // fails the test if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Splash is returned with the lock so a test can deliver the lock's result to it by hand.
        return splash to next(AuthorizationActivity::class.java)
    }

    /**
     * Each call types a full PIN into the lock and counts as one unlock attempt.
     */
    private fun unlock(lock: AuthorizationActivity, pin: String) = type(lock.findViewById(R.id.passwordView), pin)

    @Test
    fun theLockTakesThePinAtLaunch() {
        val main = start()
        setPin(securitySettings(main))
        val (splash, lock) = relaunchToLock()
        // four wrong PINs leave one attempt, which the right PIN takes
        repeat(4) { unlock(lock, "000000") }
        // Attempts left are 5 − 4 = 1: one wrong PIN leaves 4 (see the next test), so five are
        // allowed.
        assertEquals(String.format(app.getString(R.string.auth_password_unlock_times_limit), 1), lock.findViewById<android.widget.TextView>(R.id.tv_err_prompt).text.toString())
        unlock(lock, "135790")
        assertTrue(lock.isFinishing)
        // the host hands the lock screen's result back to Splash, which goes on to Main
        shadowOf(splash).receiveResult(shadowOf(splash).peekNextStartedActivityForResult()?.intent ?: lock.intent, shadowOf(lock).resultCode, shadowOf(lock).resultIntent)
        // Main starting here is what shows Splash acted on the successful result.
        next(MainActivity::class.java)
    }

    @Test
    fun fiveWrongPinsLockTheScreenForTenMinutes() {
        val main = start()
        setPin(securitySettings(main))
        val (_, lock) = relaunchToLock()
        unlock(lock, "000000")
        assertEquals(String.format(app.getString(R.string.auth_password_unlock_times_limit), 4), lock.findViewById<android.widget.TextView>(R.id.tv_err_prompt).text.toString())
        repeat(4) { unlock(lock, "000000") }
        // The fifth wrong entry (1 + 4) disables the password view and opens the locked dialog,
        // whose first text view holds the title.
        assertFalse(lock.findViewById<View>(R.id.passwordView).isEnabled)
        assertEquals(app.getString(R.string.auth_password_locked_title), texts(ShadowDialog.getLatestDialog().window!!.decorView)[0].text.toString())
        // the countdown starts at ten minutes (600 s), less its first tick
        val prompt = lock.findViewById<android.widget.TextView>(R.id.tv_err_prompt)
        // Ten values are accepted because the wait may read the prompt after one or more ticks,
        // e.g. 599 after one second; the English text relies on English being the starting
        // language.
        waitFor("the countdown") { (590L..599L).any { prompt.text.toString() == "Too many wrong attempts. Try again in $it seconds." } }
        assertFalse(lock.isFinishing)
    }

    @Test
    fun aMismatchedPinIsRefused() {
        val pin = typePin(securitySettings(start()), "135790", "135791")
        // A mismatch clears the confirm field and keeps the screen open, so the test waits for the
        // empty text and then checks nothing was stored.
        waitFor("the mismatch") { pin.findViewById<android.widget.TextView>(R.id.edit_password_input_confirm).text.isEmpty() }
        assertFalse(pin.isFinishing)
        assertFalse(settings.hasPin())
    }

    /** The Mine tab's fiat unit row, then CNY in its list. */
    private fun chooseCny(main: MainActivity): MineFragment130 {
        tab(main, 3)
        // The cast only holds while tab 3 shows the Mine fragment; anything else there throws
        // ClassCastException.
        val mine = main.getSelectedFragment() as MineFragment130
        click(mine.binding.switchCurrencyItem)
        val dialog = ShadowDialog.getLatestDialog()
        // The row tapped is CNY's enum position, so the dialog's list has to follow
        // CurrencyUnit.values(); if CNY were the second constant, row 1 would be tapped.
        tapRow(find(dialog.window!!.decorView, RecyclerView::class.java)!!, CurrencyUnit.values().indexOf(CurrencyUnit.CNY))
        assertEquals(listOf(CurrencyUnit.values().indexOf(CurrencyUnit.CNY)), ticked(dialog))
        return mine
    }

    /** The rows of a list dialog that show their tick; its close shows too. */
    private fun ticked(dialog: android.app.Dialog): List<Int> {
        val rows = find(dialog.window!!.decorView, RecyclerView::class.java)!!
        // The close button is the one image view that is a sibling of the list; single() fails the
        // test if none or several match.
        val close = all(rows.parent as View, android.widget.ImageView::class.java).single { it.parent === rows.parent }
        assertTrue(close.isShown && close.width > 0 && close.hasOnClickListeners())
        // Only rows laid out as children are checked, so a row scrolled out of view is never
        // reported; a row counts as ticked when its one image view is shown with a nonzero width,
        // and adapter positions are returned, not child indexes.
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .filter { row -> all(row, android.widget.ImageView::class.java).single().let { it.isShown && it.width > 0 } }.map { rows.getChildAdapterPosition(it) }
    }

    @Test
    fun theFiatUnitIsChosenFromTheMineTab() {
        val mine = chooseCny(start())
        // The choice is stored under legal_tender as the enum name, with the empty string as the
        // default when unset.
        assertEquals("CNY", PrefsUtil.getString("legal_tender", ""))
        assertEquals(CurrencyUnit.CNY.desc, mine.binding.switchCurrencyItem.getRightTextView().text.toString())
        assertTrue(settings.isCny())
    }

    @Test
    fun helpAndAboutOpenTheirPages() {
        val main = start()
        tab(main, 3)
        val mine = main.getSelectedFragment() as MineFragment130
        click(mine.binding.helpCenterItem)
        assertEquals("http://helpdesk.example/", next(CommonWebActivity::class.java).intent.getStringExtra("url"))
        click(mine.binding.aboutItem)
        val about = next(AboutUsActivity::class.java)
        assertEquals("V2.2.3", about.findViewById<TextView>(R.id.tv_product_version).text.toString())
        assertEquals(app.getString(R.string.create_terms), about.findViewById<TextView>(R.id.tv_product_protocol).text.toString())
        click(about.findViewById(R.id.tv_product_protocol))
        // The terms link opens the same web activity, with the terms URL that preferences give.
        assertEquals(PrefsUtil.getTermsOfServiceUrl(), next(CommonWebActivity::class.java).intent.getStringExtra("url"))
    }

    @Test
    fun theGuideShowsOnTheFirstRunOnly() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        start()
        assertTrue(GuideActivity::class.java in shown)
        // Clearing the record of shown activities makes the second assertion judge only the Splash
        // launch that follows.
        shown.clear()
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        next(MainActivity::class.java)
        assertFalse(GuideActivity::class.java in shown)
    }

    @Test
    fun aLaterLaunchRestoresTheSavedWallet() {
        typePasswordTwice(openCreate(start()), "123456")
        next(MainActivity::class.java)
        // single() also checks that exactly one HD account was created.
        val user = Accounts.hd.single()
        relaunch()
        assertFalse(GuideActivity::class.java in shown)
        // After the relaunch the wallet's xpub and the API token must match the account created
        // before it.
        assertEquals(user.xpub, ChainApp.getInstance().applicationComponent.walletManager.wallet!!.xpub)
        assertEquals(user.token, ApiUtils.token)
    }

    @Test
    fun aLaunchWithNoTokenAddressClearsTheWalletSettings() {
        // Registration is refused before start, so creating the wallet ends in the registration
        // error dialog.
        HdAuthArea.refuseRegistrations()
        val main = start()
        chooseCny(main)
        typePasswordTwice(openCreate(main), "123456")
        waitFor("the registration error") { ShadowDialog.getLatestDialog()?.let { d -> d.isShowing && texts(d.window!!.decorView).any { it.text.toString() == app.getString(R.string.create_addresses_regist_error) } } == true }
        assertEquals("CNY", PrefsUtil.getString("legal_tender", ""))
        relaunch()
        // The relaunch after the failed registration drops the CNY choice made earlier, leaving
        // the empty default.
        assertEquals("", PrefsUtil.getString("legal_tender", ""))
    }

    /**
     * Declares the fingerprint feature and detected hardware, and sets how many fingerprints the
     * shadowed manager reports as enrolled.
     */
    private fun fingerprintDevice(enrolled: Int) {
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_FINGERPRINT, true)
        val fingerprints = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        fingerprints.setIsHardwareDetected(true)
        fingerprints.setDefaultFingerprints(enrolled)
    }

    @Test
    fun fingerprintIsTurnedOnAndUnlocksTheApp() {
        fingerprintDevice(1)
        val main = start()
        val screen = securitySettings(main)
        setPin(screen)
        click(screen.findViewById<View>(R.id.setting_finger_login))
        val verify = next(AuthorizationActivity::class.java)
        // The request must be read before the result is delivered, falling back to the lock's
        // intent as at launch.
        val request = shadowOf(screen).peekNextStartedActivityForResult()?.intent ?: verify.intent
        unlock(verify, "135790")
        shadowOf(screen).receiveResult(request, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)
        idle()
        assertTrue(PrefsUtil.getBoolean("setting_fingerprint", false))
        // the lock at the next launch takes the finger
        val (_, lock) = relaunchToLock()
        // The shadow reports a successful scan to the waiting authentication, and the lock
        // finishes with RESULT_OK without a PIN typed.
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).authenticationSucceeds()
        idle()
        assertTrue(lock.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)
    }

    @Test
    fun fingerprintNeedsAPinFirst() {
        fingerprintDevice(1)
        // With no PIN set, tapping the fingerprint row only shows a toast and leaves the
        // preference false.
        click(securitySettings(start()).findViewById<View>(R.id.setting_finger_login))
        assertEquals(app.getString(R.string.pin_set_first), ShadowToast.getTextOfLatestToast())
        assertFalse(PrefsUtil.getBoolean("setting_fingerprint", false))
    }

    @Test
    fun theColdWalletPlugInIsLoadedAndStarted() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = start()
        tab(main, 3)
        // the plug-in's APK put where the code looks first (made with aapt, as its own build would make it)
        val dir = File(app.getExternalFilesDir(null) ?: app.filesDir, "plugins").apply { mkdirs() }
        val manifest = File(dir, "AndroidManifest.xml")
        manifest.writeText("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.coldlar.sdk\"/>")
        // Needs aapt on the PATH and framework resources at that fixed path on the test machine; a
        // nonzero exit fails the test before the click.
        val aapt = ProcessBuilder("aapt", "package", "-f", "-M", manifest.path, "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", File(dir, "coldlar.apk").path)
        assertEquals(0, aapt.inheritIO().start().waitFor())
        click((main.getSelectedFragment() as MineFragment130).binding.coldWalletItem)
        var home: Intent? = null
        // Each read of nextStartedActivity removes that intent from the shadow's queue, so the
        // first non-null one is the one checked.
        waitFor("the plug-in's home screen") { home = shadowOf(app).nextStartedActivity; home != null }
        assertEquals("com.coldlar.sdk.ColdHomeActivity", home!!.component!!.className)
        assertNotNull(PluginManager.getInstance(app).getLoadedPlugin("com.coldlar.sdk"))
    }

    @Test
    fun theLanguageSwitchRestartsInChinese() {
        val main = start()
        tab(main, 3)
        click((main.getSelectedFragment() as MineFragment130).binding.switchLanguageItem)
        assertEquals(listOf(SupportLanguage.ENGLISH.ordinal), ticked(ShadowDialog.getLatestDialog()))
        // The row index is the enum ordinal, so the dialog's list has to follow SupportLanguage's
        // declaration order.
        tapRow(find(ShadowDialog.getLatestDialog().window!!.decorView, RecyclerView::class.java)!!, SupportLanguage.SIMPLIFIED_CHINESE.ordinal)
        val restarted = next(MainActivity::class.java)
        text(restarted, "资产")
        assertEquals(SupportLanguage.SIMPLIFIED_CHINESE, I18NUtil.getSavedLanguage())
    }

    private fun feedback(content: String): FeedbackProblemActivity {
        // the feedback row shows with a wallet: here the cloud account
        val main = signInCloud("13900000070")
        tab(main, 3)
        click((main.getSelectedFragment() as MineFragment130).binding.verifiedOnlyItemTwo)
        val screen = next(FeedbackProblemActivity::class.java)
        // This tag is what the backend records as type "2", as feedbackReachesTheBackend checks.
        click(screen.findViewById<RadioButton>(R.id.rb_tag_suggest_experience))
        type(screen.findViewById(R.id.et_content), content)
        type(screen.findViewById(R.id.et_contact_way), "user@mail.test")
        // The submit button is found by its class, CommonBtn, not by an id.
        click(find(screen.window.decorView, CommonBtn::class.java)!!)
        return screen
    }

    @Test
    fun feedbackReachesTheBackend() {
        val screen = feedback("The send screen is hard to find")
        waitFor("the feedback sent") { screen.isFinishing }
        assertEquals(app.getString(R.string.prompt_commit_success), ShadowToast.getTextOfLatestToast())
        // The record holds exactly one entry, so the form was sent once, with all three fields as
        // strings.
        assertEquals(listOf(mapOf("type" to "2", "content" to "The send screen is hard to find", "contact" to "user@mail.test")), StartArea.feedback)
    }

    @Test
    fun emptyFeedbackIsRefused() {
        val screen = feedback("")
        // Empty content is caught on the screen: the toast shows, the screen stays open and the
        // backend record stays empty.
        assertEquals(app.getString(R.string.prompt_feedback_content_null), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        assertTrue(StartArea.feedback.isEmpty())
    }

}

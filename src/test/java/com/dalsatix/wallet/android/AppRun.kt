package com.dalsatix.wallet.android

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import backend.Backend
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.ClassUtils
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.main.wallets.CreateLocalWalletActivity
import com.dalsatix.wallet.android.features.password.PasswordSettingActivity
import com.dalsatix.wallet.android.features.splash.GuideActivity
import com.dalsatix.wallet.base.RxBus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

/**
 * The tests' one helper for the start and the stand-in: the backend stand-in (stubs/server) runs for each test
 * class and is seeded anew before each test; start() walks the app from its launcher intent to MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppRun.RouteScan::class], instrumentedPackages = ["com.alibaba.android.arouter.utils"])
abstract class AppRun {
    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Backend.start()
        @JvmStatic @AfterClass fun stopBackend() = Backend.stop()
    }

    /** The host's part of ARouter's start: on a device it lists the route classes in the APK's dex files. */
    @Implements(ClassUtils::class)
    class RouteScan {
        companion object {
            @JvmStatic
            @Implementation
            fun getFileNameByPackageName(context: Context, packageName: String): Set<String> =
                RouteScan::class.java.classLoader!!.getResources(packageName.replace('.', '/')).toList()
                    .flatMap { File(it.toURI()).list()!!.filter { n -> n.endsWith(".class") } }
                    .map { "$packageName.${it.removeSuffix(".class")}" }.toSet()
        }
    }

    val app get() = RuntimeEnvironment.getApplication()!!

    /** The screens shown so far, in order. */
    val shown = ArrayList<Class<*>>()

    @Before
    fun seedBackend() = Backend.reset()

    /**
     * A launch on a device starts a new process; the tests share one. The app's singletons that keep the last
     * test's application or events start afresh here, as they would in a new process.
     */
    @Before
    fun newProcess() {
        RxBus.removeAllSticky()
        // ARouter keeps the application it was first started with, and starts screens from it
        for (router in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter")))
            router.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        ARouter.init(app)
        // the cloud account's info that the last test's screens loaded and observe
        val info = com.dalsatix.wallet.android.data.model.AccountInfoLiveData
        @Suppress("UNCHECKED_CAST")
        (android.arch.lifecycle.LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(info) as Iterable<Map.Entry<Any, Any>>)
            .map { it.key }.forEach { info.removeObserver(it as android.arch.lifecycle.Observer<com.dalsatix.wallet.android.data.model.AccountInfo>) }
        android.arch.lifecycle.LiveData::class.java.getDeclaredMethod("setValue", Any::class.java).apply { isAccessible = true }.invoke(info, null)
        // the KYC photos' urls that the last test uploaded
        com.dalsatix.wallet.kyc.KYCStore.kycIdCardLiveData.value?.clear()
        // the chain kit keeps the wallet it loaded
        com.calritor.chainkit.ChainCoreFramework::class.java.getDeclaredField("instance").let { it.isAccessible = true; it.set(null, null) }
        // the snackbar queue keeps the last test's snackbar, whose timeout went with that test's looper
        Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("snackbarManager").let { it.isAccessible = true; it.set(null, null) }
    }

    /**
     * A later launch of the app: the screens end, the new process has none of the old one's objects (the app's object
     * graph, the HD session ApiUtils holds, the singletons newProcess renews), then the launcher starts it again.
     */
    fun relaunch(): MainActivity {
        closeScreens(); screens.clear(); shown.clear()
        shadowOf(app).clearNextStartedActivities()
        ChainApp::class.java.getDeclaredField("component").apply { isAccessible = true }.set(app, null)
        com.dalsatix.wallet.api.ApiUtils::class.java.getDeclaredField("heldFor").apply { isAccessible = true }.set(null, null)
        newProcess()
        return start()
    }

    /** Runs the main looper until the condition holds, letting the app's requests to the stand-in come back. */
    fun waitFor(what: String = "the screen", seconds: Int = 15, condition: () -> Boolean) {
        repeat(seconds * 20) {
            // the main looper's clock moves on too, so that posted frames (layout, lists) and delays run
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun idle() = waitFor { true }

    /** The screen the app started last, created and shown. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(type: Class<T>? = null): T {
        var intent: Intent? = null
        waitFor("a screen to open") { intent = shadowOf(app).nextStartedActivity; intent != null }
        val activity = Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup().also { started += it }.get()
        println("showing: ${activity.javaClass.simpleName}")
        shown += activity.javaClass
        if (type != null) assertEquals(type, activity.javaClass)
        headerShown(activity)
        return activity as T
    }

    /** A screen that names its title (BaseActivity.getHeaderTitle) shows a header with a title, and the back. */
    private fun headerShown(activity: Activity) {
        if (activity !is BaseActivity || activity.javaClass.getMethod("getHeaderTitle").declaringClass == BaseActivity::class.java) return
        val header = activity.findViewById<View?>(R.id.chain_layout_header)
        if (header == null && activity.getHeaderTitle().isEmpty()) return // a screen with its own title row (OtcMainActivity)
        assertTrue("${activity.javaClass.simpleName} shows no header", header?.isShown == true)
        assertTrue(header!!.findViewById<View>(R.id.btn_header_back).let { it.isShown && it.hasOnClickListeners() })
        assertTrue(activity.getHeaderTitle().isEmpty() || header.findViewById<TextView>(R.id.tv_header_title).text.isNotBlank())
    }

    /** From the launcher intent through Splash (and the first run's guide) to MainActivity. */
    fun start(): MainActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        shadowOf(app).nextStartedActivity
        var activity: Activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().also { started += it }.get()
        println("showing: ${activity.javaClass.simpleName}")
        shown += activity.javaClass
        while (activity !is MainActivity) {
            if (activity is GuideActivity) {
                val pager = find(activity.window.decorView, android.support.v4.view.ViewPager::class.java)!!
                pager.currentItem = pager.adapter!!.count - 1
                idle()
                text(activity, app.getString(R.string.open_pandoras)).performClick()
            }
            activity = next<Activity>()
        }
        return activity
    }

    /** Opens a tab through the bottom navigation, as a tap on it does. */
    fun tab(main: MainActivity, index: Int) {
        main.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(index)
        idle()
    }

    fun <T> find(view: View, type: Class<T>): T? = all(view, type).firstOrNull()

    fun <T> all(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view))
        view is ViewGroup -> (0 until view.childCount).flatMap { all(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /** The shown view whose text is the given one. */
    fun text(activity: Activity, text: String): TextView = texts(activity.window.decorView).firstOrNull { it.text.toString() == text && it.isShown }
        ?: throw AssertionError("no \"$text\" on ${activity.javaClass.simpleName}: ${texts(activity.window.decorView).filter { it.isShown }.map { it.text }}")

    fun texts(view: View): List<TextView> = all(view, TextView::class.java)

    /** Types into an input as a user does. */
    fun type(view: View, text: String) { (view as TextView).text = text; idle() }

    /** What the clipboard holds. */
    fun clipboard() = (app.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /** A finger's tap: on a view shown with a size, and enabled (a tap on a disabled control does nothing). */
    fun click(view: View) { check(view.isShown && view.width > 0 && view.height > 0 && view.isEnabled) { "$view is not shown enabled with a size" }; view.performClick(); idle() }

    /** A finger laid on the view, drawn to another of its points (its own coordinates) in moves of 10 px at most, held there and lifted (no fling). */
    fun drag(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val start = android.os.SystemClock.uptimeMillis()
        val moves = maxOf(10, (Math.hypot((toX - fromX).toDouble(), (toY - fromY).toDouble()) / 10).toInt())
        for (step in 0..moves + 1) {
            val action = when (step) { 0 -> android.view.MotionEvent.ACTION_DOWN; moves + 1 -> android.view.MotionEvent.ACTION_UP; else -> android.view.MotionEvent.ACTION_MOVE }
            val f = minOf(step, moves).toFloat() / moves
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + step * 16L + (if (step > moves) 100 else 0), action, fromX + (toX - fromX) * f, fromY + (toY - fromY) * f, 0))
        }
        idle()
        // the screen's next frame, which Robolectric does not draw itself: what views set as they draw (a swiped row's slide) takes effect
        view.rootView.let { it.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(it.width, it.height, android.graphics.Bitmap.Config.ARGB_8888))) }
    }

    /** The screens open() opened, the top last. */
    private val screens = ArrayList<ActivityController<out Activity>>()

    /** As next(), with the host's lifecycle: the screen below stops while this one covers it, and back() returns to it. */
    fun <T : Activity> open(type: Class<T>): T {
        var intent: Intent? = null
        waitFor("a screen to open") { intent = shadowOf(app).nextStartedActivity; intent != null }
        assertEquals(type.name, intent!!.component!!.className)
        screens.lastOrNull()?.pause()?.stop()
        screens += Robolectric.buildActivity(type, intent).setup()
        println("showing: ${type.simpleName}")
        headerShown(screens.last().get())
        return type.cast(screens.last().get())
    }

    /** The screens of start() and next(), which stay as they are until the test ends. */
    private val started = ArrayList<ActivityController<out Activity>>()

    /**
     * The screens end with the test, as they do with the host's process (the app's LiveData objects outlive a test,
     * and a screen's timers and polls run until it is destroyed).
     */
    @org.junit.After
    fun closeScreens() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        started.reversed().filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        started.clear()
    }

    /** SPUtil holds the first application's preferences for the whole JVM; what a test saved (its language) goes with its install. */
    @org.junit.After
    fun uninstall() {
        val sp = com.dalsatix.wallet.base.utils.SPUtil::class.java.getDeclaredField("sp\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (sp.isInitialized()) (sp.value as android.content.SharedPreferences).edit().clear().commit()
    }

    /** The top screen of open() goes (back pressed, or it finished itself); the one below starts again. */
    fun back() {
        screens.removeAt(screens.size - 1).pause().stop().destroy()
        screens.lastOrNull()?.restart()?.resume()
        idle()
    }

    /** The cloud sign-in (for the jobs that rest on it): the Assets tab's cloud row, the country, the phone, the SMS code, "log in". */
    fun signInCloud(mobile: String, invite: String = ""): MainActivity {
        val main = start()
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_cloud).findViewById(R.id.layout_disable))
        val login = next(com.dalsatix.wallet.android.features.center.login.LoginActivity::class.java)
        click(login.findViewById(R.id.tv_nation_code))
        val list = next(com.dalsatix.wallet.android.features.area.SelectAreaActivity::class.java).findViewById<android.widget.ListView>(R.id.list_area)
        list.performItemClick(list, 0, 0)
        type(login.findViewById(R.id.et_mobilephone), mobile)
        val sent = synchronized(Backend.log) { Backend.log.size }
        click(login.findViewById(R.id.btn_get_smscode))
        // the code as the stand-in's SMS gateway logged it, for this request
        val code = { synchronized(Backend.log) { Backend.log.drop(sent).lastOrNull { it.startsWith("SMS to") && it.contains(mobile) } }?.substringAfterLast(' ') }
        waitFor("the SMS") { code() != null }
        type(login.findViewById(R.id.et_smscode), code()!!)
        type(login.findViewById(R.id.et_invite_code), invite)
        click(login.findViewById(R.id.btn_login))
        return next(MainActivity::class.java)
    }

    /** A finger's tap on a list row: down and up at its centre, as the lists' touch listeners read it. */
    fun tapRow(list: android.support.v7.widget.RecyclerView, position: Int) {
        list.scrollToPosition(position)
        waitFor("row $position of ${list.adapter?.itemCount}") { list.findViewHolderForAdapterPosition(position) != null }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        tap(list, row.left + row.width / 2f, row.top + row.height / 2f)
    }

    /** A finger's tap at a point of the view (its own coordinates): down, and up 50 ms later. */
    fun tap(view: View, x: Float, y: Float) {
        val now = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /**
     * An asset page (HD, cloud, EOS): at the top its header shows one row of labelled buttons and no bottom background;
     * a finger drawing the list up collapses the header to the toolbar, whose buttons then show. Gives the list's rows
     * below its header that are then shown whole.
     */
    fun collapseAssetPage(page: View): Int {
        val list = page.findViewById<android.support.v7.widget.RecyclerView>(R.id.recyclerView)
        // the screen's own layout first (HdAssetsJobsTest.coinRows lays the list out by hand)
        list.requestLayout(); idle()
        assertTrue(page.findViewById<TextView>(R.id.tv_send).let { it.isShown && it.text.isNotBlank() })
        assertFalse(page.findViewById<View>(R.id.layout_top_funcbar).isShown || page.findViewById<View>(R.id.layout_bottom_bg).isShown)
        // up by the header's range (and the touch slop that a drag passes first): the list itself stays at its top
        val range = page.findViewById<android.support.design.widget.AppBarLayout>(R.id.abl_bar).totalScrollRange + android.view.ViewConfiguration.get(page.context).scaledTouchSlop
        drag(list, list.width / 2f, list.height - 5f, list.width / 2f, list.height - 5f - range)
        assertTrue(page.findViewById<View>(R.id.layout_top_funcbar).isShown && !page.findViewById<View>(R.id.tv_send).isShown)
        val shown = android.graphics.Rect()
        return (0 until list.childCount).map { list.getChildAt(it) }
            .count { list.getChildAdapterPosition(it) > 0 && it.getGlobalVisibleRect(shown) && shown.height() == it.height }
    }

    /** The HD wallet creation's start (for the jobs that rest on it): the Assets tab, the empty HD row, the privacy policy, the safety scan, Create. */
    fun openCreate(main: MainActivity): PasswordSettingActivity {
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_local).findViewById(R.id.layout_disable))
        val create = next(CreateLocalWalletActivity::class.java)
        agreePrivacy()
        val scan = dialogWith(R.id.img_scaning)
        waitFor("the safety scan") { !scan.isShowing }
        assertTrue(create.findViewById<View>(R.id.layout_safely_create).isShown)
        click(create.findViewById(R.id.btn_create))
        return next(PasswordSettingActivity::class.java)
    }

    fun typePasswordTwice(password: PasswordSettingActivity, text: String) {
        type(password.findViewById(R.id.edit_password_input_create), text)
        waitFor("the confirm input") { password.binding.switcherPassword.displayedChild == 1 }
        type(password.findViewById(R.id.edit_password_input_confirm), text)
    }

    fun agreePrivacy() {
        val dialog = dialogWith(R.id.cb_agree)
        dialog.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        click(dialog.findViewById(R.id.button))
        assertFalse(dialog.isShowing)
    }

    /** The dialog shown last that holds the view. */
    fun dialogWith(viewId: Int): Dialog {
        var dialog: Dialog? = null
        waitFor("a dialog with view $viewId") { dialog = ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<View?>(viewId) != null }; dialog != null }
        return dialog!!
    }
}

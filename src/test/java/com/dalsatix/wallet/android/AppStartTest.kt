package com.dalsatix.wallet.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.alibaba.android.arouter.utils.ClassUtils
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.main.dis.DiscoverV2Fragment
import com.dalsatix.wallet.android.features.main.market.MarketFragment
import com.dalsatix.wallet.android.features.main.mine.MineFragment130
import com.dalsatix.wallet.android.features.main.wallets.WalletsFragment
import com.dalsatix.wallet.android.features.splash.GuideActivity
import com.dalsatix.wallet.android.features.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

/**
 * Starts the app as the launcher would and walks it to MainActivity, printing each screen.
 * Run alone: mvn -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.RouteScan::class], instrumentedPackages = ["com.alibaba.android.arouter.utils"])
class AppStartTest {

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

    private fun showing(activity: Activity) = println("showing: ${activity.javaClass.simpleName}")

    private fun nextStarted(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("no screen opened")
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            .also { showing(it) }

    @Test
    fun launcherOpensMainWithItsFourTabs() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(ChainApp::class.java, app.javaClass)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        var activity = open(launch)
        while (activity !is MainActivity) {
            if (activity is GuideActivity) {
                val pager = find(activity.window.decorView, android.support.v4.view.ViewPager::class.java)!!
                pager.currentItem = pager.adapter!!.count - 1
                shadowOf(Looper.getMainLooper()).idle()
                findText(activity, app.getString(R.string.open_pandoras))!!.performClick()
            }
            activity = open(nextStarted())
        }
        val nav = activity.findViewById<AHBottomNavigation>(R.id.bottom_navigation)
        val tabs = listOf(WalletsFragment::class.java, MarketFragment::class.java, DiscoverV2Fragment::class.java, MineFragment130::class.java)
        for (i in tabs.indices.reversed()) {
            nav.setCurrentItem(i)
            shadowOf(Looper.getMainLooper()).idle()
            val shown = activity.getSelectedFragment()
            assertNotNull(shown)
            println("tab $i showing: ${shown!!.javaClass.simpleName}")
            assertEquals(tabs[i], shown.javaClass)
        }
    }

    private fun <T> find(view: android.view.View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), type) }.firstOrNull()
        else -> null
    }

    private fun findText(activity: Activity, text: String): TextView? {
        val found = ArrayList<android.view.View>()
        activity.window.decorView.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        return found.firstOrNull() as TextView?
    }
}

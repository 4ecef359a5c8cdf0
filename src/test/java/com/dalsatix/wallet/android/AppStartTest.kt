package com.dalsatix.wallet.android

import com.dalsatix.wallet.android.features.main.dis.DiscoverV2Fragment
import com.dalsatix.wallet.android.features.main.market.MarketFragment
import com.dalsatix.wallet.android.features.main.mine.MineFragment130
import com.dalsatix.wallet.android.features.main.wallets.WalletsFragment
import com.dalsatix.wallet.android.features.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

/**
 * Starts the app as the launcher would, with the backend stand-in, and walks it to MainActivity, printing each screen.
 * Run alone: mvn -B test -Dtest=AppStartTest
 */
class AppStartTest : AppRun() {

    @Test
    fun launcherOpensMainWithItsFourTabs() {
        assertEquals(ChainApp::class.java, app.javaClass)
        assertEquals(SplashActivity::class.java.name, app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
        val main = start()
        val tabs = listOf(WalletsFragment::class.java, MarketFragment::class.java, DiscoverV2Fragment::class.java, MineFragment130::class.java)
        for (i in tabs.indices.reversed()) {
            tab(main, i)
            val shown = main.getSelectedFragment()
            assertNotNull(shown)
            println("tab $i showing: ${shown!!.javaClass.simpleName}")
            assertEquals(tabs[i], shown.javaClass)
        }
    }
}

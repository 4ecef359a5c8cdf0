/*
 * Launches the app the way the launcher would, against the seeded backend, and checks what the
 * main tabs show, how the Market lists switch and sort, and that a schema-two database survives
 * the upgrade. Each test builds on AppRun: start() walks to MainActivity, tab() switches the
 * bottom navigation, and the private helpers poll the main looper through waitFor until the
 * asynchronously loaded lists have arrived. The Market checks read the adapter's data rather than
 * on-screen text, but they also require the list to be laid out with rows. The fiat unit is set to
 * CNY before start(), so prices come out converted.
 */
package com.dalsatix.wallet.android

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import backend.Seed
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalsatix.wallet.android.data.model.market.MarketData
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.main.dis.DiscoverV2Fragment
import com.dalsatix.wallet.android.features.main.market.MarketFragment
import com.dalsatix.wallet.android.features.main.market.MarketInfoFragment2
import com.dalsatix.wallet.android.features.main.mine.MineFragment130
import com.dalsatix.wallet.android.features.main.wallets.WalletsFragment
import com.dalsatix.wallet.android.features.splash.SplashActivity
import com.dalsatix.wallet.android.widget.WalletItemView
import com.dalsatix.wallet.base.event.CurrencyUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Starts the app as the launcher would, with the backend stand-in, walks it to MainActivity and prints what each tab
 * shows. Run alone: mvn -B test -Dtest=AppStartTest
 */
class AppStartTest : AppRun() {

    @Test
    fun launcherOpensMainWithItsFourTabs() {
        // The application must be the app's own class, because ChainApp.instance and its component
        // are used below; the launcher entry must be the splash screen that start() walks past.
        assertEquals(ChainApp::class.java, app.javaClass)
        assertEquals(SplashActivity::class.java.name, app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
        // the user's fiat unit, chosen earlier (pref legal_tender)
        ChainApp.instance.applicationComponent.settingManager.updateCurrency(CurrencyUnit.CNY)
        val main = start()
        val tabs = listOf(WalletsFragment::class.java, MarketFragment::class.java, DiscoverV2Fragment::class.java, MineFragment130::class.java)
        // Visits the tabs from last to first, so the first call selects tab 3 and the loop ends
        // with tab 0 selected.
        for (i in tabs.indices.reversed()) {
            tab(main, i)
            val shown = main.getSelectedFragment()!!
            assertEquals(tabs[i], shown.javaClass)
            println("tab $i showing: ${shown.javaClass.simpleName}")
            when (i) {
                // Tab 0 only prints each wallet row's shown texts; nothing about it is asserted.
                0 -> all(shown.view!!, WalletItemView::class.java).forEach { println("  wallet row: ${shownTexts(it)}") }
                1 -> {
                    // the first quote currency's pairs (every seed coin but the quote), dearest first, in CNY
                    val rows = marketRows(main)
                    println("  market rows: ${rows.size}, first: ${rows.first()}")
                    // The expected count is every seed market entry whose symbol is not USDT,
                    // because the quote currency has no pair with itself.
                    assertEquals(Seed.root["market"].count { it["symbol"].asText() != "USDT" }, rows.size)
                    assertTrue(rows.first().toString(), rows.first()[1].startsWith("BTC/USDT"))
                    assertTrue(rows.first().toString(), rows.first()[2].endsWith("648000.00")) // 90000 USD at 7.2 CNY
                    // Column 3 is the price in the other unit; with CNY as the fiat unit, that is
                    // the USD price formatted to two decimals.
                    assertEquals("$90000.00", rows.first()[3])
                }
                2 -> {
                    val discover = shown as DiscoverV2Fragment
                    // The banner binding is read on every poll; the !! fails the test straight
                    // away if disItemBinding is still null.
                    val dapps = waitForTexts("the recommended DApps") { discover.binding.disItemBinding!!.dappBanner }
                    val pages = discover.binding.mainVpContainer
                    // Before the pager holds a RecyclerView, the pager itself is read, so the wait
                    // keeps polling instead of failing.
                    val page = waitForTexts("the category's DApps") { all(pages, RecyclerView::class.java).firstOrNull() ?: pages }
                    println("  banners: ${discover.bannerList.map { it.name }}, DApps: $dapps, categories: ${shownTexts(discover.binding.toolbarTab)}, " +
                        "regions: ${(0 until pages.adapter!!.count).map { pages.adapter!!.getPageTitle(it) }}, first category's DApps: $page")
                    assertEquals(listOf("Welcome to DApps", "Stake your EOS"), discover.bannerList.map { it.name })
                    // the seed's three recommended DApps, the first of them on screen
                    assertEquals(3, discover.dappAdapter.itemCount)
                    assertEquals(listOf("Token Swap", "Pixel Pets"), dapps.take(2))
                    // The first category page's list must include the same DApp that heads the
                    // recommended row.
                    assertTrue(page.toString(), page.contains("Token Swap"))
                }
            }
        }
    }

    @Test
    fun anInstallAtSchemaTwoKeepsItsEosAccountsOnUpgrade() {
        // Closes the app's open handle first, so the file can be deleted and rebuilt by hand.
        ChainApp.instance.applicationComponent.database.close()
        app.deleteDatabase("chain_db")
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("chain_db"), null).apply {
            execSQL("CREATE TABLE `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `date` TEXT NOT NULL)")
            execSQL("CREATE TABLE `eos_info` (`eosId` INTEGER NOT NULL, `wallet_uid` TEXT NOT NULL, `wallet_name` TEXT NOT NULL, " +
                "`wallet_shapwd` TEXT NOT NULL, `account_info` TEXT, `isDefault` INTEGER, PRIMARY KEY(`eosId`))")
            execSQL("INSERT INTO `eos_info` VALUES (1, 'uid', 'walletuser16', 'pw', '{}', 1)")
            // Setting version writes SQLite's user_version, which Room compares with its own
            // schema version to choose the migrations.
            version = 2
            close()
        }
        // The module is called directly rather than through the component, so a fresh database is
        // opened on the hand-made file and migrated.
        val db = com.dalsatix.wallet.android.injection.module.ApplicationModule(app).provideChainDB()
        // The one EOS account row inserted above must survive the upgrade with its name.
        assertEquals(listOf("walletuser16"), db.eosAccountDao.getAll().map { it.walletName })
        // The DApp history table did not exist at schema two; getAll succeeding and returning
        // nothing shows that the upgrade created it empty.
        assertEquals(0, db.dappHistoryDao().getAll().size)
    }

    /** The Market tab's quote currency tabs and its sortable title row change what the list shows. */
    @Test
    fun marketSwitchesQuoteCurrencyAndSortOrder() {
        ChainApp.instance.applicationComponent.settingManager.updateCurrency(CurrencyUnit.CNY)
        val main = start()
        tab(main, 1)
        val usdt = marketRows(main)
        // This is the default order, by price with the highest first, which puts BTC's 90000 on
        // top.
        assertEquals(listOf("BTC/USDT", "ETH/USDT", "BCH/USDT", "LTC/USDT", "ETC/USDT", "EOS/USDT"), usdt.map { it[1].substringBefore(' ') })
        assertTrue(usdt.first()[2], usdt.first()[2].endsWith("648000.00"))
        // by the 24h change, lowest first
        click(marketPage(main).view!!.findViewWithTag<TextView>("2"))
        assertEquals(listOf("EOS/USDT", "LTC/USDT", "ETH/USDT", "ETC/USDT", "BTC/USDT", "BCH/USDT"), marketRows(main).map { it[1].substringBefore(' ') })
        // the BTC quote: no BTC/BTC pair, prices still shown in the fiat unit
        click(text(main, "BTC"))
        val btc = marketRows(main)
        assertNotEquals(usdt, btc)
        // Five rows: the six non-USDT pairs from the USDT page, minus BTC itself.
        assertEquals(5, btc.size)
        assertTrue(btc.none { it[1].startsWith("BTC/") })
        assertEquals("ETH/BTC", btc.first()[1].substringBefore(' '))
        assertTrue(btc.first()[2], btc.first()[2].endsWith("21600.00")) // 3000 USD at 7.2 CNY
    }

    private fun marketPage(main: MainActivity): MarketInfoFragment2 {
        val market = main.getSelectedFragment() as MarketFragment
        val quote = market.binding.viewPager.adapter!!.getPageTitle(market.binding.viewPager.currentItem)
        // Matches the child page whose coinTag equals the pager's title at the current item;
        // first() throws if the pages have not been created yet.
        return market.childFragmentManager.fragments.filterIsInstance<MarketInfoFragment2>().first { it.coinTag == quote }
    }

    /** The rows the Market tab's current page lists, each as its row shows it (platform, pair and volume, price, price in the other unit, change). */
    private fun marketRows(main: MainActivity): List<List<String>> {
        var rows: List<List<String>> = emptyList()
        // The page and its adapter are looked up again on each poll, so after a quote switch the
        // rows come from the newly selected page.
        waitFor("the market rows") {
            @Suppress("UNCHECKED_CAST")
            val view = marketPage(main).view!!.findViewById<RecyclerView>(R.id.recyclerView)
            val list = view.adapter as BaseQuickAdapter<MarketData.Tick, *>
            // Columns in order: platform, pair with volume, price in the fiat unit, price in the
            // other unit, change.
            rows = list.data.map { listOf(it.plat, it.detailInfo(), it.lastFirst(), it.lastSecond(), it.showRate()) }
            // on screen: the list has room and draws its rows
            rows.isNotEmpty() && view.height > 0 && view.childCount > 0
        }
        return rows
    }

    private fun waitForTexts(what: String, list: () -> View): List<String> {
        var shown: List<String> = emptyList()
        // The view is fetched again on each poll, so a view that replaces an earlier one is picked
        // up.
        waitFor(what) { shown = shownTexts(list()); shown.isNotEmpty() }
        return shown
    }

    /**
     * Only visible TextViews with non-empty text count, in the depth-first order that all() walks.
     */
    private fun shownTexts(view: View) = texts(view).filter { it.isShown && it.text.isNotEmpty() }.map { it.text.toString() }
}

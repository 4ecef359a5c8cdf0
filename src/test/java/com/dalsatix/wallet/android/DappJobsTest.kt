package com.dalsatix.wallet.android

import android.app.Activity
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.support.v4.view.ViewPager
import backend.Backend
import backend.Ledger
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.main.dis.DiscoverV2Fragment
import com.dalsatix.wallet.android.features.main.wallets.CreateLocalAllWalletActivity
import com.dalsatix.wallet.android.features.main.wallets.CreateLocalWalletActivity
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import com.dalsatix.wallet.android.features.password.PasswordSettingActivity
import com.dalsatix.wallet.android.features.setting.QRCopyActivity
import com.dalsatix.wallet.android.features.transaction.send.SendActivity
import com.dalsatix.wallet.android.features.transaction.send.sendconfirm.SendConfirmDialog
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.features.web.DappSendActivity
import com.dalsatix.wallet.android.features.zxing.CaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import trust.web3.Web3View
import java.math.BigDecimal

/** Issue 16: Discover, the DApp browser's ETH provider, scanning and route links (jobs 41, 42, 49, 50). */
class DappJobsTest : AppRun() {
    private val swapTo = "0x8ba1f109551bD432803012645Ac136ddd64DBA72"

    /** Job 41: without the DApp's wallet the prompt opens its creation; a page without a rule opens plain; the menu copies. */
    @Test
    fun openingADappAsksForItsWalletOrOpensThePage() {
        val main = start()
        discover(main)
        tapItem(text(main, "Token Swap"))
        clickDialog(app.getString(R.string.discover_to_create))
        next(CreateLocalWalletActivity::class.java)

        banner(main, 0)
        val web = next(CommonWebActivity::class.java)
        assertEquals(Backend.host + "h5/dapp-intro.html", shadowOf(find(web.window.decorView, WebView::class.java)!!).lastLoadedUrl)
        assertEquals(View.GONE, web.findViewById<View>(R.id.iv_more).visibility)
    }

    /** Job 42: a page's eth_sendTransaction: fee and gas screen, the nonce and gas from the node, the password, the hash to the page. */
    @Test
    fun pageTransactionIsSignedAndSentThroughTheNode() {
        val main = createHdWallet(start())
        Ledger.credit("ETH", address, BigDecimal("1"))
        val web3 = openDapp(main, "Token Swap")

        bridge(web3, "trust", "signTransaction", 7L, swapTo, "0x2386f26fc10000", "", "", "", "")
        val send = next(DappSendActivity::class.java)
        click(send.findViewById(R.id.btn_confirm))
        val confirm = waitForDialog(send)
        type(confirm.binding.editPassword, "123456")
        waitFor("the hash handed to the page") { shadowOf(web3).lastEvaluatedJavascript?.contains("trustCallback(7,null,'0x") == true }

        val sent = Ledger.transfers.last()
        assertEquals(address, sent.from)
        assertEquals(swapTo, sent.to)
        assertEquals(BigDecimal("0.01"), Ledger.amount("ETH", sent.amount))
        assertTrue(shadowOf(web3).lastEvaluatedJavascript!!.contains(sent.txid))
        assertEquals(1L, Ledger.nonce("ETH", address))
    }

    /** Job 49: the HD asset page's scan: an address code opens the send screen filled, other text the copy screen, an empty code an error. */
    @Test
    fun scannedCodesOpenTheirScreens() {
        val main = createHdWallet(start())
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_local).findViewById(R.id.layout_enable))
        scan(main, "ethereum:$swapTo?amount=1")
        val send = next(SendActivity::class.java)
        waitFor("the address") { texts(send.window.decorView).any { it.text.toString() == swapTo } }

        scan(main, "a note, not a code")
        assertEquals("a note, not a code", texts(next(QRCopyActivity::class.java).window.decorView).first { it.text.toString() == "a note, not a code" }.text)

        scan(main, " ")
        assertTrue(texts(main.window.decorView).any { it.text.toString() == app.getString(R.string.scan_result_error) })
    }

    /** Job 50: a banner's route link: x://wallet/eosResource without an EOS wallet offers to create one. */
    @Test
    fun routeLinkOfABannerOpensItsScreen() {
        val main = start()
        discover(main)
        banner(main, 1)
        next(CreateLocalAllWalletActivity::class.java)
    }

    private fun discover(main: MainActivity): DiscoverV2Fragment {
        tab(main, 2)
        val dis = main.getSelectedFragment() as DiscoverV2Fragment
        waitFor("the discover index") { dis.binding.rootLayout.visibility == View.VISIBLE && dis.dappAdapter.itemCount > 0 }
        return dis
    }

    /** Taps a banner of Discover (a page of its pager). */
    private fun banner(main: MainActivity, index: Int) {
        val dis = main.getSelectedFragment() as DiscoverV2Fragment
        val pager = find(dis.binding.bannerHomeBinding!!.banner!!, ViewPager::class.java)!!
        pager.currentItem = index
        idle()
        pager.getChildAt(index).performClick()
        idle()
    }

    /** Taps the DApp on Discover, accepts the disclaimer and gives the web view of the page that opens. */
    private fun openDapp(main: MainActivity, name: String): Web3View {
        discover(main)
        tapItem(text(main, name))
        clickDialog(app.getString(R.string.confirm))
        val web = next(CommonWebActivity::class.java)
        return find(web.window.decorView, Web3View::class.java)!!
    }

    /** The ETH address of the HD wallet that createHdWallet made. */
    private var address = ""

    /** Creates the HD wallet as a user does (assets tab, the empty HD row, privacy, Create, the password twice); gives the main screen after. */
    private fun createHdWallet(main: MainActivity): MainActivity {
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_local).findViewById(R.id.layout_disable))
        val create = next(CreateLocalWalletActivity::class.java)
        val privacy = ShadowDialog.getShownDialogs().last { it.findViewById<View?>(R.id.cb_agree) != null }
        privacy.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        privacy.findViewById<View>(R.id.button).performClick()
        val scan = ShadowDialog.getShownDialogs().last { it.findViewById<View?>(R.id.img_scaning) != null }
        waitFor("the safety scan") { !scan.isShowing }
        click(create.findViewById(R.id.btn_create))
        val password = next(PasswordSettingActivity::class.java)
        type(password.findViewById(R.id.edit_password_input_create), "123456")
        waitFor("the confirm input") { password.binding.switcherPassword.displayedChild == 1 }
        type(password.findViewById(R.id.edit_password_input_confirm), "123456")
        val after = next(MainActivity::class.java)
        next(BackupMnemonicActivity::class.java).finish()
        val manager = ChainApp.getInstance().applicationComponent.walletManager
        address = manager.wallet!!.coinWallets.first { it.coinType.symbol == "ETH" }.receiveAddressList[0].address
        return after
    }

    /** The host's part of a scan: the scanner that the page started hands back what the camera read. */
    private fun scan(main: MainActivity, text: String) {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        click(main.findViewById(R.id.img_top_scan))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(CaptureActivity::class.java.name, started.component!!.className)
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", text))
        idle()
    }

    /** What a page's script does: calls a method of a bridge object that the app put in the web view. */
    private fun bridge(web: WebView, name: String, method: String, vararg args: Any?) {
        val bridge = shadowOf(web).getJavascriptInterface(name)
        bridge.javaClass.methods.first { it.name == method }.apply { isAccessible = true }.invoke(bridge, *args)
        idle()
    }

    private fun waitForDialog(activity: DappSendActivity): SendConfirmDialog {
        var dialog: SendConfirmDialog? = null
        waitFor("the confirm dialog") { dialog = activity.supportFragmentManager.findFragmentByTag("SendConfirmDialog") as SendConfirmDialog?; dialog != null }
        return dialog!!
    }

    private fun clickDialog(text: String) {
        val shown = ShadowDialog.getShownDialogs().filter { it.isShowing }
        val button = shown.reversed().flatMap { texts(it.window!!.decorView) }.firstOrNull { it.text.toString() == text }
            ?: throw AssertionError("no \"$text\" in ${shown.map { d -> texts(d.window!!.decorView).map { it.text } }}")
        click(button)
    }

    /** A tap on a list's row, as a finger gives it (the lists listen on the row or on the list's touches). */
    private fun tapItem(label: View) {
        var row = label
        while (row.parent !is RecyclerView) row = row.parent as View
        val list = row.parent as RecyclerView
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }
}

/*
 * Signs in to the cloud wallet through the app's own screens and drives its jobs: the asset page,
 * deposits, withdrawals behind the identity gate, a merchant payment, the capital password,
 * history and coin management. Each outcome is checked both on screen and in CloudArea and Ledger.
 * The private helpers chain together: loginScreen stops after the code request, signIn finishes
 * the login, and cloudPage returns the cloud AssetFragment, from which centre, coinPage and
 * withdraw go on. Seeded balances reach the app only after pull() has reloaded the coins. Screens
 * that must stop and later come back go through open() and back(); the others use next().
 */
package com.dalsatix.wallet.android

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import backend.Backend
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import backend.CloudArea
import backend.CloudUser
import backend.Ledger
import com.dalsatix.wallet.android.features.area.SelectAreaActivity
import com.dalsatix.wallet.android.features.center.coin.CenterCoinsManageActivity
import com.dalsatix.wallet.android.features.center.login.LoginActivity
import com.dalsatix.wallet.android.features.center.password.ResetPasswordActivity
import com.dalsatix.wallet.android.features.center.password.SetPasswordActivity
import com.dalsatix.wallet.android.features.center.pay.PayDetailActivity
import com.dalsatix.wallet.android.features.center.pay.PayOkActivity
import com.dalsatix.wallet.android.features.center.search.CenterSearchCoinActivity
import com.dalsatix.wallet.android.features.center.transaction.CenterCoinSelectActivity
import com.dalsatix.wallet.android.features.center.transaction.CenterCoinTradeListActivity
import com.dalsatix.wallet.android.features.center.transaction.CenterTransactionDetailActivity
import com.dalsatix.wallet.android.features.center.transaction.receive.CenterReceiveActivity
import com.dalsatix.wallet.android.features.center.transaction.send.CenterSendActivity
import com.dalsatix.wallet.android.features.eos.pay.CloudAccountManagerActivity
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.main.asset.AssetFragment
import com.dalsatix.wallet.android.features.main.wallets.WalletsFragment
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.api.ApiUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** The cloud wallet, from the Assets tab's cloud row, against the backend stand-in. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
class CloudJobsTest : AppRun() {

    private val phone = "13812345678"
    /**
     * Looked up on every read, so it throws until a login with this phone has made CloudArea know
     * the user; tests read it only after signIn().
     */
    private val user: CloudUser get() = CloudArea.user(phone)!!

    /** The cloud sign-in up to the code: Assets tab, the cloud row signed out, the login screen, the country, the phone, "get code". */
    private fun loginScreen(mobile: String): LoginActivity {
        val main = start()
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_cloud).findViewById(R.id.layout_disable))
        val login = next(LoginActivity::class.java)
        click(login.findViewById(R.id.tv_nation_code))
        val area = next(SelectAreaActivity::class.java)
        val list = area.findViewById<ListView>(R.id.list_area)
        // The area list must already be laid out, so the item click acts on a list the user could
        // see.
        assertTrue(list.height > 0)
        // Picks the first area, then idles so the choice reaches the login screen before the phone
        // is typed.
        list.performItemClick(list, 0, 0)
        idle()
        type(login.findViewById(R.id.et_mobilephone), mobile)
        // Only requests the code; callers read it back from CloudArea or from the backend log.
        click(login.findViewById(R.id.btn_get_smscode))
        return login
    }

    /** The cloud sign-in to the end: the code that the SMS brought, the invite code, "log in"; MainActivity opens; the signed-in cloud row opens the cloud assets. */
    private fun signIn(): AssetFragment {
        val login = loginScreen(phone)
        waitFor("the SMS") { CloudArea.lastCode(phone) != null }
        type(login.findViewById(R.id.et_smscode), CloudArea.lastCode(phone)!!)
        // The first test checks this invite against the one CloudArea recorded for the user.
        type(login.findViewById(R.id.et_invite_code), "INV42")
        click(login.findViewById(R.id.btn_login))
        return cloudPage(next(MainActivity::class.java))
    }

    /** The Assets tab's cloud row, signed in, opens the cloud asset page. */
    private fun cloudPage(main: MainActivity): AssetFragment {
        var asset: AssetFragment? = null
        // the old screen's wallet list closed the cloud scene on the token change: the user taps the cloud row, now signed in
        val enabled = main.findViewById<View>(R.id.layout_cloud).findViewById<View>(R.id.layout_enable)
        // The wallet row switches to its signed-in layout only after the login; waiting here
        // avoids tapping the signed-out one.
        waitFor("the cloud row signed in") { enabled.isShown }
        click(enabled)
        // Ready once a visible AssetFragment is of the cloud type and its list holds more than one
        // item.
        waitFor("the cloud asset page") {
            asset = main.supportFragmentManager.fragments.filterIsInstance<AssetFragment>().firstOrNull { it.isVisible }
            asset?.walletType == WALLET_TYPE.CLOUD && (find(asset!!.view!!, RecyclerView::class.java)?.adapter?.itemCount ?: 0) > 1
        }
        return asset!!
    }

    private fun shows(activity: Activity, text: String) = waitFor("\"$text\"") {
        // Any TextView counts, shown or hidden, if its text contains the given one; toasts live in
        // their own window and are never matched.
        texts(activity.window.decorView).any { it.text.toString().contains(text) }
    }

    /** A pull on the list, as the user's swipe starts the refresh; done when the refresh has replaced the cloud's coins. */
    private fun pull(asset: AssetFragment) {
        val layout = find(asset.view!!, SwipeRefreshLayout::class.java)!!
        val cloud = (app as ChainApp).applicationComponent.centerWalletManager()
        // A snapshot of the coin objects, used below to tell fresh coins from old ones.
        val before = cloud.copyBalanceCoins()
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Finished only when the list is non-empty and shares no object with the snapshot,
        // compared by identity, so unchanged balances still count once they are fresh objects.
        waitFor("the refreshed coins") { cloud.copyBalanceCoins().let { coins -> coins.isNotEmpty() && coins.none { c -> before.any { it === c } } } }
    }

    /** The account centre from the cloud asset page's "more", once the account's info has come. */
    private fun centre(asset: AssetFragment): CloudAccountManagerActivity {
        click(asset.view!!.findViewById(R.id.img_top_more))
        // newProcess() clears this LiveData before each test, so a non-null value is info loaded
        // in this test.
        return next(CloudAccountManagerActivity::class.java).also { waitFor("the account info") { AccountInfoLiveData.value != null } }
    }

    /** The SMS code sent to the phone after the given number of log lines. */
    private fun codeAfter(lines: Int): String {
        var code: String? = null
        // Searches only the log lines after the given count, takes the last "SMS to" line, and
        // uses its last space-separated word as the code; the phone is not matched here.
        waitFor("the SMS") { code = synchronized(Backend.log) { Backend.log.drop(lines).lastOrNull { it.startsWith("SMS to") } }?.substringAfterLast(' '); code != null }
        return code!!
    }

    /** A screen started for a result: the user's tap in it, then its result handed back to the screen that asked. */
    private fun <T : Activity> forResult(from: Activity, type: Class<T>, tap: (T) -> Unit) {
        // Read from the asking screen before the tap, so receiveResult can answer that same intent
        // and request code.
        val request = shadowOf(from).nextStartedActivityForResult
        val screen = next(type)
        tap(screen)
        // Robolectric does not return results by itself; the shown screen's code and intent are
        // handed to the asker by hand.
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle()
    }

    /** The row of a list whose texts include the given one. */
    private fun row(list: RecyclerView, text: String): View = (0 until list.adapter!!.itemCount)
        .mapNotNull { if (list.findViewHolderForAdapterPosition(it) == null) { list.scrollToPosition(it); idle() }; list.findViewHolderForAdapterPosition(it)?.itemView }
        .firstOrNull { v -> texts(v).any { it.text.toString() == text } } 
        ?: throw AssertionError("no row \"$text\" in ${(0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)?.itemView?.let { v -> texts(v).map { t -> t.text } } }}")

    @Test
    fun signInByPhoneOpensTheCloudAssets() {
        val asset = signIn()
        // The cloud session holds the user's token while the other session's token stays empty, so
        // the two are kept apart.
        assertEquals(user.token, ApiUtils.cloudToken)
        assertEquals("", ApiUtils.token)
        assertEquals("INV42", CloudArea.inviteCode(user))
        assertTrue(asset.isVisible)
        // Discover's cloud entry opens the cloud asset page there too, with no second login
        val main = asset.activity as MainActivity
        tab(main, 2)
        waitFor("Discover's cloud entry") { main.findViewById<View>(R.id.otc_wallet).isShown }
        click(main.findViewById(R.id.otc_wallet))
        waitFor("the cloud asset page on Discover") { main.findViewById<android.view.ViewGroup>(R.id.container_two).let { it.childCount > 0 && it.getChildAt(0).isShown } }
        // No screen was started: Discover shows the cloud page in its own container rather than
        // opening the login again.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun wrongOrExpiredCodeAndEmptyPhoneAreRefused() {
        val login = loginScreen("")
        shows(login, app.getString(R.string.user_bind_invalid_mobile))
        // Nothing reached the SMS gateway for the empty phone.
        assertTrue(Backend.log.none { it.startsWith("SMS") })
        type(login.findViewById(R.id.et_mobilephone), phone)
        click(login.findViewById(R.id.btn_get_smscode))
        waitFor("the SMS") { CloudArea.lastCode(phone) != null }
        val code = CloudArea.lastCode(phone)!!
        // A code that is sure to differ from the one sent: 111111, or 222222 if 111111 was the
        // real code.
        type(login.findViewById(R.id.et_smscode), if (code == "111111") "222222" else "111111")
        click(login.findViewById(R.id.btn_login))
        shows(login, "wrong verification code")
        // Moves CloudArea's clock past the code's life, so the right code now fails as expired.
        CloudArea.elapse(CloudArea.CODE_LIFE + 1000)
        type(login.findViewById(R.id.et_smscode), code)
        click(login.findViewById(R.id.btn_login))
        shows(login, "verification code expired")
        assertEquals("", ApiUtils.cloudToken)
        // No account was created by the refused logins.
        assertNull(CloudArea.user(phone))
    }

    @Test
    fun accountCentreShowsTheMaskedPhoneThenLogsOut() {
        val asset = signIn()
        // The level is raised on the backend's user before the centre loads the account.
        user.kycLevel = 1
        click(asset.view!!.findViewById(R.id.img_top_more))
        val centre = next(CloudAccountManagerActivity::class.java)
        // The first three and last four digits of 13812345678, with the middle four masked.
        shows(centre, "138****5678")
        click(centre.findViewById(R.id.btnExit))
        assertEquals("", ApiUtils.cloudToken)
        val wallets = (asset.activity as MainActivity).getSelectedFragment() as WalletsFragment
        // Logging out brings back the signed-out cloud row, the same row that loginScreen taps.
        assertEquals(View.VISIBLE, wallets.view!!.findViewById<View>(R.id.layout_cloud).findViewById<View>(R.id.layout_disable).visibility)
    }

    @Test
    fun capitalPasswordIsSetWithTheSmsCode() {
        val asset = signIn()
        val centre = centre(asset)
        click(centre.findViewById(R.id.item_authority))
        val reset = next(ResetPasswordActivity::class.java)
        shows(reset, "138****5678")
        // The log size before the request, so codeAfter reads only this request's SMS.
        val lines = Backend.log.size
        click(reset.findViewById(R.id.btn_get_smscode))
        type(reset.findViewById(R.id.et_smscode), codeAfter(lines))
        click(reset.findViewById(R.id.btn_login))
        val set = next(SetPasswordActivity::class.java)
        type(set.findViewById(R.id.et_password), "135790")
        // The same six digits typed twice: first the entry, then its confirmation in the same
        // field.
        type(set.findViewById(R.id.et_password), "135790")
        // The password is stored on the backend and the screen finishes itself.
        waitFor("the password stored and the screen closed") { user.capitalPassword == "135790" && set.isFinishing }
    }

    @Test
    fun wrongSmsCodeAndSecondPinThatDiffersAreRefused() {
        val centre = centre(signIn())
        click(centre.findViewById(R.id.item_authority))
        val reset = next(ResetPasswordActivity::class.java)
        val lines = Backend.log.size
        click(reset.findViewById(R.id.btn_get_smscode))
        val code = codeAfter(lines)
        type(reset.findViewById(R.id.et_smscode), if (code == "111111") "222222" else "111111")
        click(reset.findViewById(R.id.btn_login))
        shows(reset, "wrong verification code")
        // The wrong code opened no screen.
        assertNull(shadowOf(app).peekNextStartedActivity())
        type(reset.findViewById(R.id.et_smscode), code)
        click(reset.findViewById(R.id.btn_login))
        val set = next(SetPasswordActivity::class.java)
        type(set.findViewById(R.id.et_password), "135790")
        type(set.findViewById(R.id.et_password), "135791")
        shows(set, app.getString(R.string.not_same))
        // Differing entries leave the capital password unset.
        assertEquals("", user.capitalPassword)
    }

    @Test
    fun offlinePaymentToAMerchantCode() {
        val asset = signIn()
        // Set on the backend directly, so the payment dialog has a password to check against.
        user.capitalPassword = "135790"
        // just enough for 100 CNY at 7.2
        Ledger.credit("USDT", CloudArea.address(user, "6"), BigDecimal("13.9"))
        pull(asset)
        // A merchant code built by CloudArea: the payee's name, the coin, the fiat unit and the
        // "1" that qrText is checked against below.
        val code = CloudArea.merchantCode("Corner Cafe", "USDT", "CNY", "1")
        // The scan entry needs the camera permission before it starts the scanner.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        click(asset.view!!.findViewById(R.id.layout_scan))
        val main = asset.activity!!
        // the host's camera screen takes the scanner's start and hands back what it read
        val started = shadowOf(main).nextStartedActivityForResult
        // The scanner started for a result is the same screen the application records as started.
        assertEquals(started.intent.component, shadowOf(app).nextStartedActivity.component)
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, android.content.Intent().putExtra("SCAN_RESULT", code))
        idle()
        val pay = next(PayDetailActivity::class.java)
        shows(pay, "Corner Cafe")
        // Waits until the page has read the code's "1" into qrText.
        waitFor("the account") { pay.qrText == "1" }
        // 100 CNY at 7.2: the app rounds the coin amount HALF_EVEN
        type(pay.findViewById(R.id.amount), "100")
        // 100 / 7.2 = 13.8888888…, which rounds at the eighth decimal to 13.88888889.
        shows(pay, "13.88888889 USDT")
        click(pay.findViewById(R.id.btn_confirm))
        type(dialogWith(R.id.et_password).findViewById(R.id.et_password), "135790")
        next(PayOkActivity::class.java)
        val merchant = CloudArea.merchants.single()
        assertEquals(0, BigDecimal("13.88888889").compareTo(merchant.payments.single().third))
        // 13.9 − 13.88888889 leaves 0.01111111 in the user's USDT account.
        assertEquals(0, BigDecimal("0.01111111").compareTo(CloudArea.balance(user, "6")))
    }

    @Test
    fun assetPageShowsTheBalancesTheirTotalAndTheNotice() {
        val asset = signIn()
        Ledger.credit("BTC", CloudArea.address(user, "1"), BigDecimal("0.01"))
        Ledger.credit("ETH", CloudArea.address(user, "3"), BigDecimal("1"))
        pull(asset)
        val list = find(asset.view!!, RecyclerView::class.java)!!
        waitFor("the balances") { texts(list).any { it.text.toString() == "0.01" } }
        // single() requires exactly one text "1" in the ETH row.
        texts(row(list, "ETH")).single { it.text.toString() == "1" }
        // 0.01 BTC at 90,000 and 1 ETH at 3,000 (USD, the app's first currency)
        assertEquals("3,900.00", asset.view!!.findViewById<TextView>(R.id.tv_asset_value).text.toString())
        // the notices are in the list's header, above the rows that were scrolled to
        list.scrollToPosition(0); idle()
        shows(asset.activity!!, "Deposits are credited after the chain confirms them.")
        click(asset.view!!.findViewById(R.id.btn_back_to_choose))
        val wallets = (asset.activity as MainActivity).getSelectedFragment() as WalletsFragment
        // The wallets tab shows the same total, without the thousands separator.
        waitFor("the wallets' total") { wallets.view!!.findViewById<TextView>(R.id.tv_value_btc_all).text.toString() == "3900.00" }
    }

    @Test
    fun depositShowsTheAddressOfTheChosenCoinAndCreditsWhatArrives() {
        val asset = signIn()
        click(asset.view!!.findViewById(R.id.layout_send))
        val receive = next(CenterReceiveActivity::class.java)
        // BTC's address is the one shown before any coin is chosen.
        assertEquals(CloudArea.address(user, "1"), receive.findViewById<TextView>(R.id.tv_coin_address).text.toString())
        receive.findViewById<View>(R.id.layout_coin_select).performClick()
        forResult(receive, CenterCoinSelectActivity::class.java) { select ->
            val list = select.findViewById<RecyclerView>(R.id.rv_content)
            waitFor("the coins") { (list.adapter?.itemCount ?: 0) > 0 }
            row(list, "ETH").performClick()
        }
        val address = receive.findViewById<TextView>(R.id.tv_coin_address).text.toString()
        // After the choice, the page shows the deposit address CloudArea assigns to ETH.
        assertEquals(CloudArea.address(user, "3"), address)
        // no memo for ETH: neither its label nor its copy
        assertFalse(receive.findViewById<View>(R.id.tv_memo_tips).isShown || receive.findViewById<View>(R.id.img_copy_memo).isShown)
        waitFor("the QR code") { receive.findViewById<android.widget.ImageView>(R.id.img_qr).drawable != null }
        idle()
        click(receive.findViewById(R.id.layout_address))
        // Tapping the address row copies it to the clipboard.
        assertEquals(address, clipboard())
        // the QR's save says nothing while the storage permission is not granted
        click(receive.findViewById(R.id.save_code))
        assertNotEquals(app.getString(R.string.share_saved_img), ShadowToast.getTextOfLatestToast())
        // an HD wallet's transfer to that address, as the chain records it
        Ledger.credit("ETH", address, BigDecimal("2"))
        // Ends the receive screen so the asset page takes the refresh.
        receive.finish()
        pull(asset)
        val list = find(asset.view!!, RecyclerView::class.java)!!
        waitFor("the credited balance") { texts(row(list, "ETH")).any { it.text.toString() == "2" } }
        // The credit is also on the user's CloudArea balance, not only on screen.
        assertEquals(0, BigDecimal("2").compareTo(CloudArea.balance(user, "3")))
    }

    /** The coin's page from its row on the asset page, once the account's KYC level has come. */
    private fun coinPage(asset: AssetFragment, symbol: String): CenterCoinTradeListActivity {
        row(find(asset.view!!, RecyclerView::class.java)!!, symbol).performClick()
        // open() keeps this page on the stack, so back() can leave it and a new coinPage call
        // reloads it.
        val page = open(CenterCoinTradeListActivity::class.java)
        // the account info that the page's gates read is the signed-in user's (the last user's stays until it comes)
        waitFor("the coin's page") { page.findViewById<View>(R.id.layout_opt_send).isEnabled && AccountInfoLiveData.value?.id == backend.Accounts.cloud.single { it.token == ApiUtils.cloudToken }.id }
        // The send and receive actions must have been laid out with a height.
        assertTrue(page.findViewById<View>(R.id.layout_opt_send).height > 0 && page.findViewById<View>(R.id.layout_opt_receive).height > 0)
        return page
    }

    /** Withdraw from the coin's page: the address, the amount, "confirm". */
    private fun withdraw(page: CenterCoinTradeListActivity, address: String, amount: String): CenterSendActivity {
        click(page.findViewById(R.id.layout_opt_send))
        val send = next(CenterSendActivity::class.java)
        type(send.findViewById(R.id.et_coin_address), address)
        type(send.findViewById(R.id.et_coin_amount), amount)
        // Confirming opens the password dialog when the amount passes the screen's checks.
        click(send.findViewById(R.id.btn_confirm))
        return send
    }

    private fun password(send: CenterSendActivity): EditText {
        waitFor("the confirm dialog") { send.supportFragmentManager.findFragmentByTag("CenterSendConfirmDialog")?.view != null }
        // The confirm step is the DialogFragment tagged CenterSendConfirmDialog; its password
        // field exists once the fragment's view does.
        return send.supportFragmentManager.findFragmentByTag("CenterSendConfirmDialog")!!.view!!.findViewById(R.id.edit_password)
    }

    /**
     * Withdrawal target: "0x" plus forty hex digits, the length of an ETH address.
     */
    private val away = "0x" + "7e".repeat(20)

    @Test
    fun withdrawBehindTheKycGateSendsOnTheLedger() {
        val asset = signIn()
        user.capitalPassword = "135790"
        Ledger.credit("ETH", CloudArea.address(user, "3"), BigDecimal("2"))
        pull(asset)
        var page = coinPage(asset, "ETH")
        click(page.findViewById(R.id.layout_opt_send))
        // With KYC level 0, the send action shows the identity dialog and starts no screen.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.text == app.getString(R.string.center_kyc_ok) })
        assertNull(shadowOf(app).peekNextStartedActivity())
        // the reviewer passes the user's identity
        user.kycLevel = 1
        // The dialog is dismissed and the page is left, so a new page reads the raised level.
        ShadowDialog.getLatestDialog().dismiss()
        back()
        page = coinPage(asset, "ETH")
        // the page reads the account afresh as it opens; the last page's info stays until that answer comes
        waitFor("the passed identity") { AccountInfoLiveData.value?.kycLevel() == 1 }
        val send = withdraw(page, away, "0.5")
        // The page shows the withdrawal fee in ETH.
        shows(send, "0.001 ETH")
        type(password(send), "135790")
        waitFor("the withdrawal") { Ledger.balance("ETH", away).signum() > 0 }
        assertEquals(0, BigDecimal("0.5").compareTo(Ledger.balance("ETH", away)))
        // 2 − 0.5 sent − 0.001 fee leaves 1.499.
        assertEquals(0, BigDecimal("1.499").compareTo(CloudArea.balance(user, "3")))
        waitFor("the success") { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).any { t -> t.text == app.getString(R.string.send_confirm_broadcast_success) } } == true }
    }

    @Test
    fun wrongCapitalPasswordAndAmountOverTheBalanceAreRefused() {
        val asset = signIn()
        user.capitalPassword = "135790"
        user.kycLevel = 1
        Ledger.credit("ETH", CloudArea.address(user, "3"), BigDecimal("2"))
        pull(asset)
        val send = withdraw(coinPage(asset, "ETH"), away, "2")
        // Sending the whole balance of 2 is refused as insufficient, and no confirm dialog is
        // created.
        shows(send, app.getString(R.string.insufficient_funds))
        assertNull(send.supportFragmentManager.findFragmentByTag("CenterSendConfirmDialog"))
        type(send.findViewById(R.id.et_coin_amount), "1")
        click(send.findViewById(R.id.btn_confirm))
        type(password(send), "135791")
        // The refusal appears inside the still-open confirm dialog.
        waitFor("the refusal") { texts((send.supportFragmentManager.findFragmentByTag("CenterSendConfirmDialog") as android.support.v4.app.DialogFragment).dialog!!.window!!.decorView).any { it.text == "wrong capital password" } }
        assertEquals(0, BigDecimal("2").compareTo(CloudArea.balance(user, "3")))
        // Neither side moved: the balance stays 2 and the target got nothing.
        assertEquals(0, Ledger.balance("ETH", away).signum())
    }

    @Test
    fun historyShowsTheDepositAndTheWithdrawalAndItsDetail() {
        val asset = signIn()
        user.capitalPassword = "135790"
        user.kycLevel = 1
        Ledger.credit("ETH", CloudArea.address(user, "3"), BigDecimal("2"))
        pull(asset)
        val page = coinPage(asset, "ETH")
        type(password(withdraw(page, away, "0.5")), "135790")
        // Two records: the seeded deposit and this withdrawal.
        waitFor("the withdrawal") { CloudArea.records(user).size == 2 }
        // The page is left and reopened so its history is loaded again.
        back()
        val history = coinPage(asset, "ETH")
        val list = history.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the two entries") { (list.adapter?.itemCount ?: 0) >= 2 && texts(list).any { it.text == "-0.5" } }
        // The deposit row is laid out with a width, not just bound.
        assertTrue(texts(list).any { it.text == "+2" && it.width > 0 })
        // Taps the row that holds the withdrawal, wherever the list sorted it.
        tapRow(list, (0 until list.adapter!!.itemCount).first { list.findViewHolderForAdapterPosition(it)?.itemView?.let { v -> texts(v).any { t -> t.text == "-0.5" } } == true })
        val detail = next(CenterTransactionDetailActivity::class.java)
        shows(detail, away)
        click(text(detail, away))
        // Tapping the address in the detail copies it.
        assertEquals(away, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        text(detail, app.getString(R.string.miner_fee))
        text(detail, app.getString(R.string.transaction_hash))
        click(text(detail, app.getString(R.string.dialog_address_add)))
        val add = next(com.dalsatix.wallet.android.features.addressbook.AddAddressActivity::class.java)
        type(add.findViewById(R.id.et_remark), "Savings")
        click(add.findViewById(R.id.btn_confirm))
        // The address book entry is filed under "cloud:" plus the user's id, with the typed label.
        waitFor("the entry") { backend.AddressBookArea.books["cloud:" + user.id]?.any { it.address == away && it.label == "Savings" } == true }
    }

    /** The account centre's "log out", which ends the centre. */
    private fun logOut(asset: AssetFragment) {
        click(asset.view!!.findViewById(R.id.img_top_more))
        // The centre is opened with open() so back() can end it after the exit tap.
        click(open(CloudAccountManagerActivity::class.java).findViewById(R.id.btnExit))
        back()
    }

    /** A withdrawal to another cloud user's deposit address: the receiver's detail shows the sender's address, which its book form takes. */
    @Test
    fun aWithdrawalToAnotherCloudUserShowsTheSenderToTheReceiver() {
        val friend = "13900004444"
        // The friend logs in first so CloudArea has their account and deposit address, then logs
        // out.
        logOut(cloudPage(signInCloud(friend)))
        val asset = signIn()
        user.capitalPassword = "135790"
        user.kycLevel = 1
        Ledger.credit("ETH", CloudArea.address(user, "3"), BigDecimal("2"))
        pull(asset)
        // Withdraws 0.5 ETH to the friend's ETH deposit address.
        type(password(withdraw(coinPage(asset, "ETH"), CloudArea.address(CloudArea.user(friend)!!, "3"), "0.5")), "135790")
        waitFor("the withdrawal") { CloudArea.records(user).size == 2 }
        back()
        logOut(asset)
        // Logs in again as the friend, through signInCloud's own phone and code.
        val list = coinPage(cloudPage(signInCloud(friend)), "ETH").findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the deposit") { texts(list).any { it.text == "+0.5" } }
        // The incoming deposit is the list's first row.
        tapRow(list, 0)
        val detail = next(CenterTransactionDetailActivity::class.java)
        val sender = CloudArea.address(user, "3")
        shows(detail, sender)
        click(text(detail, app.getString(R.string.dialog_address_add)))
        val add = next(com.dalsatix.wallet.android.features.addressbook.AddAddressActivity::class.java)
        // The address book form is filled with the sender's address from the detail.
        assertEquals(sender, add.findViewById<TextView>(R.id.et_input_address).text.toString())
    }

    @Test
    fun coinsAreHiddenAndATokenAddedThroughTheSearch() {
        val asset = signIn()
        click(asset.view!!.findViewById(R.id.iv_add))
        val manage = open(CenterCoinsManageActivity::class.java)
        val coins = manage.findViewById<RecyclerView>(R.id.recyclerview)
        waitFor("the coins") { (coins.adapter?.itemCount ?: 0) > 1 }
        val switch = find(row(coins, "BCH"), SwitchCompat::class.java)!!
        // a finger on the switch
        switch.isPressed = true
        click(switch)
        // CloudArea's focus list loses the id "2" once BCH is switched off.
        waitFor("BCH hidden") { "2" !in CloudArea.focus(user) }
        click(manage.findViewById(R.id.btn_search))
        // Read before the search opens, so its result can be handed back to the manage screen.
        val request = shadowOf(manage).nextStartedActivityForResult
        val search = open(CenterSearchCoinActivity::class.java)
        type(search.findViewById(R.id.edit_search), "GLD")
        val results = search.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the result") { texts(results).any { it.text == "GLD" } }
        click(row(results, "GLD").findViewById(R.id.btn_add))
        // The presenter has recorded the added coin, and CloudArea lists the id "7" for the user.
        waitFor("GLD added") { search.presenter.selectedCoins.isNotEmpty() }
        assertTrue("7" in CloudArea.coinIds(user))
        search.finish()
        // The result is taken once the search has finished, before back() destroys it.
        val result = shadowOf(search).resultIntent
        back()
        // Delivered by hand, since Robolectric does not route results between screens.
        shadowOf(manage).receiveResult(request.intent, shadowOf(search).resultCode, result)
        idle()
        row(coins, "GLD")
        back()
        pull(asset)
        val list = find(asset.view!!, RecyclerView::class.java)!!
        // row() throws when a coin is absent, so runCatching turns presence into a condition to
        // wait on.
        waitFor("the token on the asset page") { runCatching { row(list, "GLD") }.isSuccess }
        assertTrue(runCatching { row(list, "BCH") }.isFailure)
        // the search keeps the word it found in its history; the "+" is in the list's header, scrolled up to
        list.scrollToPosition(0); idle()
        click(asset.view!!.findViewById(R.id.iv_add))
        click(open(CenterCoinsManageActivity::class.java).findViewById(R.id.btn_search))
        val again = open(CenterSearchCoinActivity::class.java)
        // A new search screen lists the earlier word from its history.
        waitFor("the history") { texts(again.findViewById(R.id.recyclerView)).any { it.text == "GLD" } }
    }
}

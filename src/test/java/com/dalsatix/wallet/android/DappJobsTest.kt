package com.dalsatix.wallet.android

import android.app.Activity
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.support.v4.view.ViewPager
import backend.Accounts
import backend.Backend
import backend.ContentArea
import backend.DappArea
import backend.EosNodeArea
import backend.EthRpcArea
import backend.Ledger
import backend.Seed
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.main.dis.DappSearchActivity
import com.dalsatix.wallet.android.features.main.dis.DiscoverV2Fragment
import com.dalsatix.wallet.android.features.main.wallets.CreateLocalAllWalletActivity
import com.dalsatix.wallet.android.features.main.wallets.CreateLocalWalletActivity
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import com.dalsatix.wallet.android.features.password.PasswordSettingActivity
import com.dalsatix.wallet.android.features.eos_v2.EosImportActivity
import com.oraclechain.pocketeos.blockchain.cypto.ec.EosPrivateKey
import com.dalsatix.wallet.android.features.setting.QRCopyActivity
import com.dalsatix.wallet.android.features.transaction.send.SendActivity
import com.dalsatix.wallet.android.features.transaction.send.sendconfirm.SendConfirmDialog
import com.dalsatix.wallet.android.features.main.wallet_b.WalletsSelectActivity
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.features.web.DappEosSignActivity
import com.dalsatix.wallet.android.features.web.DappSendActivity
import com.dalsatix.wallet.android.features.zxing.CaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.web3j.crypto.Keys
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric
import trust.web3.Web3View
import java.math.BigDecimal
import java.math.BigInteger

/** Discover, the DApp browser's ETH provider, DApp login and pay, scanning and route links. */
class DappJobsTest : AppRun() {
    private val swapTo = "0x8ba1f109551bD432803012645Ac136ddd64DBA72"

    /** The index's banners and recommended DApps; an opened DApp joins the recent ones, which a long press deletes. */
    @Test @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun discoverRecordsAnOpenedDappAmongTheRecentOnes() {
        val main = createHdWallet(start())
        val dis = discover(main)
        // the first category's first DApp: its name shows whole in the room under the header
        val name = { texts(main.window.decorView).firstOrNull { it.id == R.id.tx_title && it.isShown } }
        waitFor("the category's DApps") { name() != null }
        assertTrue(android.graphics.Rect().let { name()!!.getGlobalVisibleRect(it) && it.height() == name()!!.height })
        assertEquals(listOf("Token Swap", "Pixel Pets", "EOS Dice"), names(dis.binding.disItemBinding!!.dappBanner))
        assertTrue(dis.binding.disMeBinding!!.rootLayout.visibility != View.VISIBLE)
        // the recommended DApps' "More": their list under the screen's title and back
        click(dis.binding.disItemBinding!!.dappMore)
        val more = next(com.dalsatix.wallet.android.features.main.dis.DappMoreActivity::class.java)
        waitFor("the more list") { names(more.window.decorView).isNotEmpty() }
        more.finish()
        openDapp(main, "Token Swap")
        waitFor("the recent DApps") { names(dis.binding.disMeBinding!!.dappBanner) == listOf("Token Swap") }
        assertEquals(listOf("101"), history())

        dis.meDappAdapter.listener!!.onItemSelected(dis.meDappItems[0])
        clickDialog(app.getString(R.string.confirm))
        assertEquals(emptyList<String>(), history())
        assertEquals(View.GONE, dis.binding.disMeBinding!!.rootLayout.visibility)
    }

    /** Without the DApp's wallet the prompt opens its creation; a page without a rule opens plain; the menu copies. */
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

    /** A page's eth_sendTransaction: fee and gas screen, the nonce and gas from the node, the password, the hash to the page. */
    @Test
    fun pageTransactionIsSignedAndSentThroughTheNode() {
        val main = createHdWallet(start())
        Ledger.credit("ETH", address, BigDecimal("1"))
        val web3 = openDapp(main, "Token Swap")

        bridge(web3, "trust", "signTransaction", 7L, swapTo, "0x2386f26fc10000", "", "", "", "")
        val send = next(DappSendActivity::class.java)
        // slider mode: the gas inputs stay hidden until "Advanced"
        assertTrue(send.findViewById<View>(R.id.seekbar_fee).isShown && !send.findViewById<View>(R.id.et_eth_gas_limit).isShown && !send.findViewById<View>(R.id.et_eth_gas_price).isShown)
        // the page gave no gas price: "Advanced settings" opened and closed again keeps the coin's range
        repeat(2) { click(send.findViewById(R.id.tv_advanced_setting)) }
        // the slider drawn to its end: the top of the coin's 1..100 gwei
        slideToEnd(send.findViewById(R.id.seekbar_fee))
        click(send.findViewById(R.id.btn_confirm))
        val confirm = waitForDialog(send)
        type(confirm.binding.editPassword, "123456")
        waitFor("the hash handed to the page") { shadowOf(web3).lastEvaluatedJavascript?.contains("trustCallback(7,null,'0x") == true }

        val sent = Ledger.transfers.last()
        assertEquals(address, sent.from)
        assertEquals(swapTo, sent.to)
        assertEquals(BigDecimal("0.01"), Ledger.amount("ETH", sent.amount))
        val gasPriceGwei = BigDecimal(sent.fee).divide(BigDecimal(EthRpcArea.intrinsicGas(""))).movePointLeft(9)
        // to the float precision that DappSendActivity computes the price in
        assertEquals(100.0, gasPriceGwei.toDouble(), 1e-3)
        assertTrue(shadowOf(web3).lastEvaluatedJavascript!!.contains(sent.txid))
        assertEquals(1L, Ledger.nonce("ETH", address))
    }

    /** personal_sign with the wallet password; the signature recovers to the wallet's ETH address; a wrong password signs nothing. */
    @Test
    fun personalSignRecoversToTheWalletAddress() {
        val main = createHdWallet(start())
        // the wallet's asset page seen once: the signer finds the ETH key through the coins it loaded
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_local).findViewById(R.id.layout_enable))
        waitFor("the wallet's coins") { ChainApp.getInstance().applicationComponent.walletManager.findCoinBySymbol("ETH") != null }
        val web3 = openDapp(main, "Token Swap")
        bridge(web3, "trust", "signPersonalMessage", 3L, "0x48656c6c6f")
        type(ShadowDialog.getLatestDialog().findViewById(R.id.et_password), "123456")
        waitFor("the signature handed to the page") { shadowOf(web3).lastEvaluatedJavascript?.contains("trustCallback(3,null,'0x") == true }
        val signature = Numeric.hexStringToByteArray(shadowOf(web3).lastEvaluatedJavascript!!.substringAfter("null,'").substringBefore("'"))
        val key = Sign.signedMessageToKey("\u0019Ethereum Signed Message:\n5Hello".toByteArray(),
            Sign.SignatureData(signature[64], signature.copyOfRange(0, 32), signature.copyOfRange(32, 64)))
        assertEquals(address.lowercase(), "0x" + Keys.getAddress(key))
    }

    /** personal_sign's refusal: a wrong password signs nothing and says so. */
    @Test
    fun personalSignWithAWrongPasswordSignsNothing() {
        val web3 = openDapp(createHdWallet(start()), "Token Swap")
        bridge(web3, "trust", "signPersonalMessage", 3L, "0x48656c6c6f")
        type(ShadowDialog.getLatestDialog().findViewById(R.id.et_password), "654321")
        waitFor("the wrong password") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.send_password_error) }
        assertFalse(shadowOf(web3).lastEvaluatedJavascript?.contains("trustCallback(3") == true)
    }

    /** An EOS DApp's page asks for the account, then for a message's signature, which the password gives; it recovers to the account's key. */
    @Test
    fun eosPageGetsTheAccountAndASignedMessage() {
        val main = start()
        val key = importEos(main, "walletdapp44")
        val web3 = openDapp(main, "EOS Dice")
        bridge(web3, "eosBridge", "getEosAccount", "account1", "")
        waitFor("the account handed to the page") { shadowOf(web3).lastEvaluatedJavascript?.let { it.contains("account1") && it.contains("walletdapp44") } == true }
        bridge(web3, "eosBridge", "requestMsgSignature", "sign1", """{"data":"hello","whatfor":"login"}""", key.publicKey.toString())
        val sign = ShadowDialog.getLatestDialog()
        click(sign.findViewById(R.id.btn_confirm))
        type(sign.findViewById(R.id.edit_password), "123456")
        waitFor("the signature handed to the page") { shadowOf(web3).lastEvaluatedJavascript?.contains("SIG_K1_") == true }
        val signature = "SIG_K1_" + shadowOf(web3).lastEvaluatedJavascript!!.substringAfter("SIG_K1_").takeWhile { it.isLetterOrDigit() }
        assertEquals(key.publicKey.toString(), EosNodeArea.recover(signature, java.security.MessageDigest.getInstance("SHA-256").digest("hello".toByteArray())))
    }

    /** A DApp's page (HotbedFragment) and its menu: refresh reloads it, copy takes its link, the browser opens it, share shows the share panel; the close leaves. */
    @Test
    fun webMenuRefreshesCopiesOpensInTheBrowserAndShares() {
        val web3 = openDapp(createHdWallet(start()), "Token Swap")
        val web = generateSequence(web3.context) { (it as? android.content.ContextWrapper)?.baseContext }.filterIsInstance<CommonWebActivity>().first()
        val url = Backend.host + "dapp/pages/swap.html"
        menu(web, R.id.refresh)
        assertEquals(1, shadowOf(web3).reloadInvocations)
        menu(web, R.id.copy)
        assertEquals(url, (app.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).primaryClip!!.getItemAt(0).text)
        menu(web, R.id.default_browser)
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(url, browser.dataString)
        menu(web, R.id.share_website)
        assertTrue(texts(shadowOf(app).latestPopupWindow.contentView).any { it.id == R.id.tv_friend && it.isShown })
        // the close leaves the page
        shadowOf(app).latestPopupWindow.dismiss()
        click(web.findViewById(R.id.iv_finish))
        assertTrue(web.isFinishing)
    }

    /** Taps the web screen's "more" and then the menu's item, in the list the popup shows. */
    private fun menu(web: CommonWebActivity, item: Int) {
        click(web.findViewById(R.id.iv_more))
        val list = find(shadowOf(app).latestPopupWindow.contentView, android.widget.ListView::class.java)!!
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as android.view.MenuItem).itemId == item }
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        idle()
    }

    /**
     * An EOS DApp's page asks for a transfer's signature: the node's chain info and the action's arguments show,
     * a wrong password is refused, the right one signs; the page pushes the signed transaction, which the chain applies.
     */
    @Test
    fun eosPageTransactionIsSignedAndAcceptedByTheChain() {
        val main = start()
        importEos(main, "walletdapp45")
        Ledger.credit("EOS", "walletdapp45", BigDecimal("10"))
        EosNodeArea.createAccount("dicegame1111", EosPrivateKey().publicKey.toString())
        val web3 = openDapp(main, "EOS Dice")
        val tx = EosNodeArea.transaction("eosio.token", "transfer", "walletdapp45",
            mapOf("from" to "walletdapp45", "to" to "dicegame1111", "quantity" to "1.5000 EOS", "memo" to "roll 42"))
        bridge(web3, "eosBridge", "requestSignature", "tx1", Backend.json.writeValueAsString(tx), "walletdapp45")
        var sign: android.app.Dialog? = null
        waitFor("the signing dialog") { sign = ShadowDialog.getShownDialogs().lastOrNull { it is DappEosSignActivity && it.isShowing }; sign != null }
        assertEquals("eosio.token::transfer", sign!!.findViewById<android.widget.TextView>(R.id.tv_send_click).text.toString())
        assertEquals("1.5000 EOS", sign!!.findViewById<android.widget.TextView>(R.id.tx_cerate_price).text.toString())
        click(sign!!.findViewById(R.id.btn_confirm))
        type(sign!!.findViewById(R.id.edit_password), "654321")
        waitFor("the wrong password") { sign!!.findViewById<View>(R.id.tv_error_tip).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.send_password_error), sign!!.findViewById<android.widget.TextView>(R.id.tv_error_tip).text.toString())
        type(sign!!.findViewById(R.id.edit_password), "123456")
        waitFor("the signature handed to the page") { shadowOf(web3).lastEvaluatedJavascript?.let { it.contains("tx1") && it.contains("SIG_K1_") } == true }
        val signature = "SIG_K1_" + shadowOf(web3).lastEvaluatedJavascript!!.substringAfter("SIG_K1_").takeWhile { it.isLetterOrDigit() }
        // the page's script pushes what the wallet signed
        val signed = Backend.json.valueToTree<com.fasterxml.jackson.databind.node.ObjectNode>(tx)
        signed.putArray("signatures").add(signature)
        EosNodeArea.push(signed)
        assertEquals(Ledger.units("EOS", BigDecimal("8.5")), Ledger.balanceUnits("EOS", "walletdapp45"))
        assertEquals("roll 42", EosNodeArea.actions.single().memo)
    }

    /** The EOS signing's refusal: a transaction's signing cancelled hands the page the cancel error and signs nothing. */
    @Test
    fun cancelledEosSigningTellsThePage() {
        val main = start()
        importEos(main, "walletdapp46")
        val web3 = openDapp(main, "EOS Dice")
        val tx = EosNodeArea.transaction("eosio.token", "transfer", "walletdapp46",
            mapOf("from" to "walletdapp46", "to" to "walletdapp46", "quantity" to "1.0000 EOS", "memo" to ""))
        bridge(web3, "eosBridge", "requestSignature", "tx2", Backend.json.writeValueAsString(tx), "walletdapp46")
        var sign: android.app.Dialog? = null
        waitFor("the signing dialog") { sign = ShadowDialog.getShownDialogs().lastOrNull { it is DappEosSignActivity && it.isShowing }; sign != null }
        click(sign!!.findViewById(R.id.btn_close))
        assertFalse(sign!!.isShowing)
        waitFor("the page told") { shadowOf(web3).lastEvaluatedJavascript?.let { it.contains("tx2") && it.contains("ERROR:CANCLE") } == true }
        assertFalse(shadowOf(web3).lastEvaluatedJavascript!!.contains("SIG_K1_"))
    }

    /** The EOS import's path: an account the stand-in's chain holds for a new key, imported by that key from the Assets tab. */
    private fun importEos(main: MainActivity, name: String): EosPrivateKey {
        val key = EosPrivateKey()
        EosNodeArea.createAccount(name, key.publicKey.toString())
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_local_eos).findViewById(R.id.layout_disable))
        val welcome = next(CreateLocalAllWalletActivity::class.java)
        waitFor("the safety scan") { welcome.findViewById<View>(R.id.btn_create).hasOnClickListeners() }
        click(welcome.findViewById(R.id.btn_recover))
        val import = next(EosImportActivity::class.java)
        type(import.binding.editPasswordInputCreateConfirm, key.toString())
        waitFor("the import button") { import.binding.btnCreate.isEnabled }
        click(import.binding.btnCreate)
        val password = next(PasswordSettingActivity::class.java)
        type(password.binding.editPasswordInputCreate, "123456")
        waitFor("the confirm input") { password.binding.switcherPassword.displayedChild == 1 }
        type(password.binding.editPasswordInputConfirm, "123456")
        waitFor("the imported account") { com.dalsatix.wallet.api.ApiUtils.getEosToken() == EosNodeArea.account(name)!!.token }
        return key
    }

    /**
     * A page found by search logs in through examplewallet://auth: the platform gives the wallet's user a code
     * and the page reloads with it; a payment link whose access token expired reloads the page with that status.
     */
    @Test
    fun dappLoginGivesTheWalletACodeAndAnExpiredPaymentReloadsThePage() {
        val web = explorer(createHdWallet(start()))
        val page = Backend.host + "dapp/pages/explorer.html?login=1"
        login(web)
        assertEquals(app.resources.displayMetrics.widthPixels, ShadowDialog.getLatestDialog().window!!.decorView.width)
        clickDialog(app.getString(R.string.confirm))
        waitFor("the platform's code") { DappArea.grants.isNotEmpty() }
        val code = DappArea.grants.keys.single()
        assertEquals(Accounts.hd.single().id, DappArea.grants[code]!!.user)
        waitFor("the page at its redirect") { shadowOf(web).lastLoadedUrl == "$page&code=$code" }

        val (token, uid) = DappArea.exchange(code)
        val order = DappArea.order("explorer", "GLD", BigDecimal("5"))
        DappArea.expire(token)
        link(web, "examplewallet://ts?app_id=explorer&access_token=$token&uid=$uid&symbol=GLD&amount=5&address=$swapTo" +
            "&order_id=$order&contract_address=0x5a0b54d5dc17e0aadc383d2db43b0a0d3e029c4c&pay_type=1&remark=Premium&redirect_uri=" +
            java.net.URLEncoder.encode(payPage, "UTF-8"))
        waitFor("the page told of the expired token") { shadowOf(web).lastLoadedUrl!!.endsWith("tx_id=null&access_token_status=expire") }
        assertEquals("", DappArea.orders[order]!!.txid)
    }

    /**
     * The DApp payment: the order checked, the missing token offered and added, the app PIN, the ERC-20 send with the
     * wallet password; the platform records the order paid and the page reloads at its redirect with the transaction.
     */
    @Test
    fun dappPaymentAddsTheTokenPaysTheOrderAndReloadsThePage() {
        val main = createHdWallet(start())
        Ledger.credit("ETH", address, BigDecimal("1"))
        Ledger.credit("GLD", address, BigDecimal("20"))
        // the app PIN, which the payment asks for
        tab(main, 3)
        click(main.findViewById<View>(R.id.item_security_settings))
        val settings = next(com.dalsatix.wallet.android.features.setting.SysSettingActivity::class.java)
        click(settings.findViewById<View>(R.id.setting_pin))
        typePasswordTwice(next(PasswordSettingActivity::class.java), "135790")
        // the wallet's asset page seen once: the payment finds the token and ETH among the coins it loaded
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_local).findViewById(R.id.layout_enable))
        waitFor("the wallet's coins") { ChainApp.getInstance().applicationComponent.walletManager.findCoinBySymbol("ETH") != null }
        val web = explorer(main)
        login(web)
        clickDialog(app.getString(R.string.confirm))
        waitFor("the platform's code") { DappArea.grants.isNotEmpty() }
        val (token, uid) = DappArea.exchange(DappArea.grants.keys.single())
        val order = DappArea.order("explorer", "GLD", BigDecimal("5"))
        link(web, "examplewallet://ts?app_id=explorer&access_token=$token&uid=$uid&symbol=GLD&amount=5&address=$swapTo" +
            "&order_id=$order&contract_address=0x5a0b54d5dc17e0aadc383d2db43b0a0d3e029c4c&pay_type=1&remark=Premium&redirect_uri=" +
            java.net.URLEncoder.encode(payPage, "UTF-8"))
        waitFor("the offer to add the token") { ShadowDialog.getShownDialogs().any { d -> d.isShowing && texts(d.window!!.decorView).any { it.text.toString() == app.getString(R.string.add_coins) } } }
        clickDialog(app.getString(R.string.add_coins))
        val manage = open(com.dalsatix.wallet.android.features.setting.coin.CoinsManageActivity::class.java)
        click(manage.findViewById(R.id.btn_search))
        val search = open(com.dalsatix.wallet.android.features.setting.search.SearchCoinActivity::class.java)
        type(search.findViewById(R.id.edit_search), "GLD")
        waitFor("the search result") { search.findViewById<View?>(R.id.btn_add)?.isShown == true }
        click(search.findViewById(R.id.btn_add))
        // the search's result lists only the coins whose answer it has had
        waitFor("the token added") { backend.HdAssetsArea.focus(Accounts.hd.single())["7"] == 1 && search.presenter.addedCoins.isNotEmpty() }
        // back from the search to the management, and back from there to the page
        search.finish()
        shadowOf(manage).receiveResult(search.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        back()
        manage.finish()
        back()
        // the payment takes the token's balance as it opens: the coins that the added token replaced get theirs first
        waitFor("the coins' balances") { ChainApp.getInstance().applicationComponent.walletManager.copyBalanceCoins().let { c -> c.any { it.symbol == "GLD" } && c.all { it.balance != null } } }
        val verify = nextOf(com.dalsatix.wallet.android.features.sys.authorization.AuthorizationActivity::class.java)
        type(verify.findViewById(R.id.passwordView), "135790")
        waitFor("the PIN checked") { verify.isFinishing }
        val screen = generateSequence(web.context) { (it as? android.content.ContextWrapper)?.baseContext }.filterIsInstance<Activity>().first()
        shadowOf(screen).receiveResult(verify.intent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)
        val pay = nextOf(com.dalsatix.wallet.android.features.dapp.pay.PayActivity::class.java)
        assertEquals(swapTo, pay.binding.tvCoinAddress.text.toString())
        assertTrue(pay.binding.seekbarFee.isShown && !pay.binding.etEthGasLimit.isShown && !pay.binding.etEthGasPrice.isShown)
        slideToEnd(pay.binding.seekbarFee)
        click(pay.binding.btnConfirm)
        var confirm: SendConfirmDialog? = null
        waitFor("the confirm dialog") { confirm = pay.supportFragmentManager.findFragmentByTag("SendConfirmDialog") as SendConfirmDialog?; confirm != null }
        type(confirm!!.binding.editPassword, "123456")
        waitFor("the order paid") { DappArea.orders[order]!!.txid.isNotEmpty() }
        val txid = DappArea.orders[order]!!.txid
        assertEquals("15", Ledger.balance("GLD", address).toPlainString())
        // the slider's end is the last of its ten steps, 1 gwei and ten times (100 - 1) / 10 whole gwei, for the token's gas limit
        assertEquals(BigInteger.valueOf(91_000_000_000L), Ledger.transfers.last().fee.divide(BigInteger(Seed.coin("GLD")!!["gas"].asText())))
        waitFor("the page at its redirect") { shadowOf(web).lastLoadedUrl == Backend.host + "dapp/pages/explorer.html?tx_id=$txid&access_token_status=normal" }
    }

    /** The DApp payment's refusal: a payment link without an access token asks to authorise again; doing so gives the wallet a code. */
    @Test
    fun paymentWithoutATokenAsksToAuthoriseAgain() {
        val web = explorer(createHdWallet(start()))
        link(web, "examplewallet://ts?app_id=explorer&app_name=Block%20Explorer&icon=" + java.net.URLEncoder.encode(Backend.host + "files/dapp104.png", "UTF-8") +
            "&symbol=GLD&amount=5&state=explorer&redirect_uri=" + java.net.URLEncoder.encode(Backend.host + "dapp/pages/explorer.html?login=1", "UTF-8"))
        clickDialog(app.getString(R.string.re_auth))
        clickDialog(app.getString(R.string.confirm))
        waitFor("the platform's code") { DappArea.grants.isNotEmpty() }
        assertTrue(DappArea.orders.isEmpty())
    }

    /** The next screen of the given type that the app started, passing over the others it started before. */
    private fun <T : Activity> nextOf(type: Class<T>): T {
        var intent: Intent? = null
        waitFor("${type.simpleName} to open") { intent = shadowOf(app).nextStartedActivity; intent?.component?.className == type.name }
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The DApp login's refusal: denying the authorisation gives no code and leaves the page where it is. */
    @Test
    fun deniedAuthorisationGivesNoCode() {
        val web = explorer(createHdWallet(start()))
        val shown = shadowOf(web).lastLoadedUrl
        login(web)
        clickDialog(app.getString(R.string.dialog_cancel))
        assertTrue(DappArea.grants.isEmpty())
        assertEquals(shown, shadowOf(web).lastLoadedUrl)
        // nor does the platform give one for a redirect that is not the DApp's (the page without the query "&code=" goes on)
        login(web, Backend.host + "dapp/pages/explorer.html")
        clickDialog(app.getString(R.string.confirm))
        waitFor("the refusal") { (ShadowToast.getLatestToast()?.view as? android.widget.TextView)?.text == app.getString(R.string.prompt_commit_failed) }
        assertTrue(DappArea.grants.isEmpty())
        assertEquals(shown, shadowOf(web).lastLoadedUrl)
    }

    /** The HD asset page's scan: an address code opens the send screen filled, other text the copy screen, an empty code an error. */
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

    /** The scan, more codes: a link opens the web view, an offline-pay code of another company is refused, an EOS account_memo code scanned on the cloud page fills its send screen. */
    @Test
    fun scannedLinksAndMemoCodesOpenTheirScreens() {
        val main = signInCloud("13800000049")
        tab(main, 0)
        val cloud = main.findViewById<View>(R.id.layout_cloud).findViewById<View>(R.id.layout_enable)
        waitFor("the cloud row signed in") { cloud.isShown }
        click(cloud)
        waitFor("the cloud coins") { ChainApp.getInstance().applicationComponent.centerWalletManager().getWithdrawEnabledCoins().isNotEmpty() }
        scan(main, Backend.host + "h5/help.html")
        val web = next(CommonWebActivity::class.java)
        assertEquals(Backend.host + "h5/help.html", shadowOf(find(web.window.decorView, WebView::class.java)!!).lastLoadedUrl)

        scan(main, "hicoin-offline-Pay?qrcodeId=77&companyId=999")
        waitFor("the code's error") { texts(main.window.decorView).any { it.text.toString() == app.getString(R.string.scan_result_error) } }
        assertEquals(null, shadowOf(app).nextStartedActivity)

        scan(main, "exchangeacc1_884213")
        val send = next(com.dalsatix.wallet.android.features.center.transaction.send.CenterSendActivity::class.java)
        waitFor("the address and the memo") { send.binding.etCoinAddress.text.toString() == "exchangeacc1" && send.binding.etRemarks.text.toString() == "884213" }
    }

    /** Route links without a wallet: create and import choose the wallet first, the "me" links open their screens, send offers a wallet, a list of a missing wallet its creation. */
    @Test
    fun routeLinksOpenTheirScreens() {
        val routes = listOf("x://wallet/create", "x://wallet/import", "x://me/security_setting", "x://me/message", "x://me/share_friend",
            "x://wallet/qr", "x://wallet/send", "x://wallet/list?walletType=hd")
        routes.forEach { ContentArea.publishBanner(it, it) }
        val main = start()
        discover(main)
        fun route(url: String) = routeLink(main, url)

        route("x://wallet/create")
        val add = next(WalletsSelectActivity::class.java)
        pick(add, "cloud")
        next(com.dalsatix.wallet.android.features.center.login.LoginActivity::class.java)
        route("x://wallet/import")
        val import = next(WalletsSelectActivity::class.java)
        pick(import, "hd")
        assertEquals(1, next(BackupMnemonicActivity::class.java).intent.getIntExtra("extra_type", 0))
        route("x://me/security_setting")
        next(com.dalsatix.wallet.android.features.setting.SysSettingActivity::class.java)
        route("x://me/message")
        next(com.dalsatix.wallet.android.features.message.MessageListActivity::class.java)
        route("x://me/share_friend")
        next(com.dalsatix.wallet.android.features.sweets.InviteRegisterActivity::class.java)
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        route("x://wallet/qr")
        assertEquals(CaptureActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        route("x://wallet/send")
        val choose = next(WalletsSelectActivity::class.java)
        assertEquals(listOf("hd", "cloud", "eos"), choose.mAdapter.data.map { (it as com.dalsatix.wallet.android.data.model.Wallets).wallet })
        route("x://wallet/list?walletType=hd")
        next(CreateLocalWalletActivity::class.java)
    }

    /** Route links with the cloud wallet signed in: send and receive open its screens, the address book opens, creating it again is refused. */
    @Test
    fun routeLinksWithTheCloudWalletOpenItsScreens() {
        listOf("x://wallet/send", "x://wallet/receive", "x://me/address_book", "x://wallet/create?walletType=cloud").forEach { ContentArea.publishBanner(it, it) }
        val main = signInCloud("13800000050")
        discover(main)
        routeLink(main, "x://wallet/send")
        next(com.dalsatix.wallet.android.features.center.transaction.send.CenterSendActivity::class.java)
        routeLink(main, "x://wallet/receive")
        next(com.dalsatix.wallet.android.features.center.transaction.receive.CenterReceiveActivity::class.java)
        routeLink(main, "x://me/address_book")
        next(com.dalsatix.wallet.android.features.addressbook.AddressBookActivity::class.java)
        routeLink(main, "x://wallet/create?walletType=cloud")
        assertEquals(String.format(app.getString(R.string.wallet_route_wallet_tips), app.getString(R.string.cloud_wallet_title)), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /** Taps the Discover banner that the stand-in published with the link. */
    private fun routeLink(main: MainActivity, url: String) = tapBanner(main, Seed.root["banners"].indexOfFirst { it["url"].asText() == url })

    /** Taps the wallet's row on the wallet choice. */
    private fun pick(select: WalletsSelectActivity, wallet: String) =
        tapRow(select.binding.recyclerView, select.mAdapter.data.indexOfFirst { (it as com.dalsatix.wallet.android.data.model.Wallets).wallet == wallet })

    /** The route links' refusal: a link of no known route opens nothing and says so. */
    @Test
    fun unknownRouteLinkIsRefused() {
        ContentArea.publishBanner("Somewhere", "x://wallet/nowhere")
        val main = start()
        discover(main)
        tapBanner(main, Seed.root["banners"].size() - 1)
        assertEquals(app.getString(R.string.wallet_route_error_tips), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /** Taps the banner shown at the index of the Discover pager. */
    private fun tapBanner(main: MainActivity, index: Int) {
        val dis = main.getSelectedFragment() as DiscoverV2Fragment
        val pager = find(dis.binding.bannerHomeBinding!!.banner!!, ViewPager::class.java)!!
        pager.currentItem = index
        idle()
        val position = ViewPager.LayoutParams::class.java.getDeclaredField("position").apply { isAccessible = true }
        click((0 until pager.childCount).map { pager.getChildAt(it) }.first { position.getInt(it.layoutParams) == index })
    }

    /** A banner's route link: x://wallet/eosResource without an EOS wallet offers to create one. */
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

    /** Discover's search: typing finds the Block Explorer, a web page, which opens plain; gives its web view. */
    private fun explorer(main: MainActivity): WebView {
        discover(main)
        click(main.findViewById(R.id.edit_search))
        val search = next(DappSearchActivity::class.java)
        type(search.findViewById(R.id.edit_search), "explorer")
        waitFor("the DApp found") { names(search.window.decorView) == listOf("Block Explorer") }
        tapItem(text(search, "Block Explorer"))
        val web = next(CommonWebActivity::class.java)
        return find(web.window.decorView, WebView::class.java)!!
    }

    /** The page's login link, as a tap on it goes through the web view's client. */
    private fun login(web: WebView, redirect: String = Backend.host + "dapp/pages/explorer.html?login=1") = link(web, "examplewallet://auth?app_id=explorer&app_name=Block%20Explorer&icon=" +
        java.net.URLEncoder.encode(Backend.host + "files/dapp104.png", "UTF-8") + "&redirect_uri=" +
        java.net.URLEncoder.encode(redirect, "UTF-8") + "&response_type=code&scope=basic&state=explorer")

    /** The redirect the DApp's payment links carry, as the seed gives it. */
    private val payPage get() = Backend.host + Seed.root["dapp_apps"][0]["pay_redirect"].asText()

    private fun link(web: WebView, url: String) {
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url))
        idle()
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
        typePasswordTwice(openCreate(main), "123456")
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

    /** A finger on the fee slider drawn to its right end. */
    private fun slideToEnd(bar: View) = drag(bar, bar.paddingLeft.toFloat(), bar.height / 2f, bar.width.toFloat(), bar.height / 2f)

    private fun waitForDialog(activity: DappSendActivity): SendConfirmDialog {
        var dialog: SendConfirmDialog? = null
        waitFor("the confirm dialog") { dialog = activity.supportFragmentManager.findFragmentByTag("SendConfirmDialog") as SendConfirmDialog?; dialog != null }
        return dialog!!
    }

    private fun clickDialog(text: String) {
        idle()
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

    private fun names(list: View) = texts(list).map { it.text.toString() }.filter { it in setOf("Token Swap", "Pixel Pets", "EOS Dice", "Block Explorer", "EOS Vote") }

    private fun history() = ChainApp.getInstance().applicationComponent.database().dappHistoryDao().getAll().map { it.dappId }
}

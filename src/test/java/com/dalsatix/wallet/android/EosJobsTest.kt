/*
 * Drives the app's EOS account features end to end under Robolectric: creating an account by
 * Alipay or by activation code, importing by private key, key backup, the asset page, transfers,
 * RAM and stake, the receive QR code, history, switching and leaving accounts, and token
 * management. Helpers chain the screens. openEos reaches the welcome screen, nameAndPassword or
 * recover continue from it, and typePassword fills each password screen. eosAssets opens the asset
 * page that the send, resource, popup and token helpers start from. Tests seed EosNodeArea,
 * EosGatewayArea and Ledger directly, then check results both in the views and in those objects.
 * Each step waits for its activity through next or for loaded data through waitFor, so the calls
 * must run in flow order.
 */
package com.dalsatix.wallet.android

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import backend.EosGatewayArea
import backend.EosNodeArea
import backend.Ledger
import com.dalsatix.wallet.android.features.eos.loadAccountInfo
import com.dalsatix.wallet.android.features.eos.pay.EosAccountActivity
import com.dalsatix.wallet.android.features.eos.pay.EosPrivateKeyBackupStatusActivity
import com.dalsatix.wallet.android.features.eos.pay.EosOrderPayActivity
import com.dalsatix.wallet.android.features.eos_v2.EosImportActivity
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.main.eos.EOSAssetFragment
import com.dalsatix.wallet.android.features.eos.recover.EosRecoverActivity
import com.dalsatix.wallet.android.features.eos.transaction.txlist.EosTxSendListActivity
import com.dalsatix.wallet.android.features.eos.transaction.txlist.page.EosPageFragment
import com.oraclechain.pocketeos.blockchain.chain.SignedTransaction
import com.oraclechain.pocketeos.blockchain.types.TypeChainId
import com.dalsatix.wallet.android.features.eos.resource.CpuNetFragment
import com.dalsatix.wallet.android.features.eos.resource.RamFragment
import com.dalsatix.wallet.android.features.eos.resource.ResourceMainActivity
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import com.dalsatix.wallet.android.features.main.wallets.CreateLocalAllWalletActivity
import com.dalsatix.wallet.android.features.password.PasswordSettingActivity
import com.dalsatix.wallet.api.ApiUtils
import com.oraclechain.pocketeos.blockchain.cypto.ec.EosPrivateKey
import com.tsy.sdk.pay.alipay.Alipay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** The EOS account jobs, from the launcher against the backend stand-in's EOS gateway and chain. */
class EosJobsTest : AppRun() {

    /**
     * Alipay's test payment flag is set on the class, not on one test's screens. Clearing it after
     * every test keeps paidOrderIsActivatedPolledAndSaved's setTestPaid(true) from letting later
     * tests' Alipay payments succeed.
     */
    @After
    fun unpay() = Alipay.setTestPaid(false)

    /** Assets tab, the empty EOS row, the safety scan, then "create": the name screen. */
    private fun openEos(main: MainActivity = start()): Pair<MainActivity, CreateLocalAllWalletActivity> {
        // The tab is selected first so the EOS row below is laid out; its layout_disable part is
        // what shows while no EOS account is stored.
        tab(main, 0)
        val empty = main.findViewById<View>(R.id.layout_local_eos).findViewById<View>(R.id.layout_disable)
        // Clicking before the row is shown would hit a view the user cannot yet reach.
        waitFor("the empty EOS row") { empty.isShown }
        click(empty)
        val welcome = next(CreateLocalAllWalletActivity::class.java)
        // The create button gets its click listener only when the safety scan ends, so
        // hasOnClickListeners marks the screen as ready; an earlier click would do nothing.
        waitFor("the safety scan") { welcome.findViewById<View>(R.id.btn_create).hasOnClickListeners() }
        // The launching MainActivity is returned too, because statusDialog and eosAssets look up
        // views and dialogs that belong to it.
        return main to welcome
    }

    /** The name, the password twice (mode 5), then the order screen with its price. */
    private fun nameAndPassword(welcome: Activity, name: String): EosOrderPayActivity {
        click(welcome.findViewById(R.id.btn_create))
        val naming = next(EosAccountActivity::class.java)
        type(naming.binding.editPasswordInputCreate, name)
        click(naming.binding.createButton)
        val password = next(PasswordSettingActivity::class.java)
        // The name screen leads to the password screen; both entries are filled with the same
        // password before the order screen opens.
        typePassword(password)
        val pay = next(EosOrderPayActivity::class.java)
        // layoutContent shows only once the price has loaded; a caller tapping btnCreate before
        // then would act on an order screen without a price.
        waitFor("the price") { pay.binding.layoutContent.isShown }
        return pay
    }

    private fun typePassword(screen: PasswordSettingActivity) {
        // Every later password sheet in these tests (transfer, RAM, stake, private key, exit)
        // types this same value, so changing it here means changing all of them.
        type(screen.binding.editPasswordInputCreate, "123456")
        // The switcher flips to its second child to show the confirm input; typing before it does
        // would put the confirmation into a hidden field.
        waitFor("the confirm input") { screen.binding.switcherPassword.displayedChild == 1 }
        type(screen.binding.editPasswordInputConfirm, "123456")
    }

    /**
     * Returns the most recently created dialog, so a caller must read it right after the click
     * that opens the dialog it wants, before any other dialog appears.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** The order screen's activation-code path: the code option, the button, the code typed into the dialog. */
    private fun payByCode(pay: EosOrderPayActivity, code: String) {
        // Checking the code option makes btnCreate open the code dialog; without it the same
        // button goes to Alipay, as createAccountPaysByAlipayOnlyWhenPaid shows.
        click(pay.binding.checkCode)
        click(pay.binding.btnCreate)
        val codeDialog = dialog()
        type(codeDialog.findViewById(R.id.et_pay_code), code)
        click(codeDialog.findViewById(R.id.btn_confirm))
    }

    /** The status dialog that the Assets tab's polling shows, once it reads the given state. */
    private fun statusDialog(main: Activity, text: Int): Dialog {
        // the dialog of this test's Assets tab (an earlier test's screens still hear the app's events)
        fun mine() = ShadowDialog.getShownDialogs().lastOrNull { d -> generateSequence(d.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === main } }
        // mine() walks each shown dialog's chain of ContextWrapper base contexts and keeps the
        // last dialog whose chain reaches this main. It is re-run on every poll because the tab
        // may replace the dialog. Only a showing dialog whose tv_content equals the requested
        // string passes, so an earlier status text does not end the wait. The limit is 40 seconds
        // because the activation arrives through the tab's polling.
        waitFor("the activation status", seconds = 40) { mine()?.let { it.isShowing && it.findViewById<TextView>(R.id.tv_content)?.text == app.getString(text) } == true }
        // Not null here, since the wait above just found the dialog.
        return mine()!!
    }

    /** The account creation's path with an issued code, up to the status dialog that reports the account made. */
    private fun createActivated(name: String): Pair<MainActivity, Dialog> {
        val (main, welcome) = openEos()
        // A freshly issued code is one the gateway accepts; an unissued code such as "C0FFEE12" is
        // refused (see codeNotIssuedIsRefusedAndIssuedCodeAccepted).
        payByCode(nameAndPassword(welcome, name), EosGatewayArea.issueCode())
        val status = statusDialog(main, R.string.eos_status_success)
        // the dialog's backup reads the account that the app's poll saves
        waitFor("the saved account") { ApiUtils.getEosToken() == EosNodeArea.account(name)!!.token && loadAccountInfo(true).eosAccount == name }
        // The dialog is returned still open, so backUpTheKeyAfterActivation can press its confirm
        // button.
        return main to status
    }

    /** An account that the chain holds for a new key, with the given EOS from the chain's genesis. */
    private fun chainAccount(name: String, eos: String = "0"): EosPrivateKey {
        // A new random key per call gives each chain account its own key, which the import flow
        // later types in.
        val key = EosPrivateKey()
        EosNodeArea.createAccount(name, key.publicKey.toString())
        // The default "0" skips the credit. In these tests "12.5" becomes 125000 ledger units,
        // four decimal places, as the balance assertions below show.
        if (eos != "0") Ledger.credit("EOS", name, BigDecimal(eos))
        return key
    }

    /** The welcome screen's "recover": the key typed into the import screen, which asks the gateway for its account. */
    private fun recover(welcome: Activity, key: String): EosImportActivity {
        click(welcome.findViewById(R.id.btn_recover))
        val import = next(EosImportActivity::class.java)
        type(import.binding.editPasswordInputCreateConfirm, key)
        // The import button enables only after the typed key is accepted, so clicking earlier
        // would be ignored.
        waitFor("the import button") { import.binding.btnCreate.isEnabled }
        click(import.binding.btnCreate)
        // The import screen is returned so that callers such as keyWithoutAccountIsRefused can
        // read its refusal text.
        return import
    }

    /** The import's path from the Assets tab: recover by the key, then the password twice (mode 4). */
    private fun importAccount(name: String, eos: String = "0", launched: MainActivity? = null): Pair<MainActivity, EosPrivateKey> {
        // The chain account exists before the app starts, so the gateway can find it by the key
        // the import types.
        val key = chainAccount(name, eos)
        // A caller that already reached MainActivity through its own flow passes it as launched;
        // otherwise a new launch starts.
        val (main, welcome) = openEos(launched ?: start())
        recover(welcome, key.toString())
        typePassword(next(PasswordSettingActivity::class.java))
        // The import counts as done only once the app's EOS token equals the token the chain gave
        // this account.
        waitFor("the imported account") { ApiUtils.getEosToken() == EosNodeArea.account(name)!!.token }
        return main to key
    }

    /** The Assets tab's EOS row, now enabled: the EOS asset page, once its token list came. */
    private fun eosAssets(main: MainActivity): EOSAssetFragment {
        tab(main, 0)
        val row = main.findViewById<View>(R.id.layout_local_eos)
        // layout_enable replaces layout_disable once an account is stored, so waiting for it
        // confirms the account reached the row.
        waitFor("the EOS row") { row.findViewById<View>(R.id.layout_enable).isShown }
        click(row.findViewById(R.id.layout_enable))
        var page: EOSAssetFragment? = null
        waitFor("the EOS asset page") {
            // The asset page may sit in a child fragment manager, hence the recursive fragments().
            // lastOrNull takes the newest page, since tests call eosAssets several times on one
            // MainActivity.
            page = fragments(main.supportFragmentManager).filterIsInstance<EOSAssetFragment>().lastOrNull()
            // The list's first item is the header with the notice, so a count above one means at
            // least one token row has arrived.
            page?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.let { it.isShown && it.adapter!!.itemCount > 1 } == true
        }
        // Not null, because the wait above only ends once a page was found.
        return page!!
    }

    /**
     * Flattens depth first, each fragment followed by all fragments under its child manager;
     * filterNotNull drops any null entries the manager's list holds.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.filterNotNull().flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The text of the shown view with the given id on the page. */
    private fun shownText(root: View, id: Int): String = all(root, TextView::class.java).firstOrNull { it.id == id && it.isShown }?.text?.toString()
        ?: throw AssertionError("no ${app.resources.getResourceEntryName(id)} shown among ${texts(root).filter { it.isShown }.map { it.text }}")

    /**
     * No setTestPaid call here, and unpay cleared any earlier one, so Alipay answers as unpaid.
     */
    @Test
    fun createAccountPaysByAlipayOnlyWhenPaid() {
        val (_, welcome) = openEos()
        val pay = nameAndPassword(welcome, "walletuser11")
        assertEquals("walletuser11", pay.binding.txCerateName.text.toString())
        click(pay.binding.btnCreate)
        // Alipay's answer arrives as a toast, so any toast text marks the attempt as finished.
        waitFor("Alipay's answer") { ShadowToast.getTextOfLatestToast() != null }
        // Pressing create still places one order with the gateway, but it stays unpaid.
        assertEquals(1, EosGatewayArea.orders.size)
        assertFalse(EosGatewayArea.orders[0].paid)
        // The screen stays open with its button, ready for another attempt.
        assertTrue(pay.binding.btnCreate.isShown)
        println("toast: " + ShadowToast.getTextOfLatestToast())
        // An unpaid order leaves the chain with no account of that name.
        assertEquals(null, EosNodeArea.account("walletuser11"))
    }

    @Test
    fun paidOrderIsActivatedPolledAndSaved() {
        val (main, welcome) = openEos()
        val pay = nameAndPassword(welcome, "walletuser12")
        // The public key passed to the order screen must be the one the chain account is created
        // with, checked below.
        val publicKey = pay.intent.getStringExtra("owner_public_key")
        // The flag is set before the click, since Alipay reads it when the payment starts.
        Alipay.setTestPaid(true)
        click(pay.binding.btnCreate)
        val status = statusDialog(main, R.string.eos_status_success)
        assertEquals("walletuser12", status.findViewById<TextView>(R.id.tv_name).text.toString())
        // The status dialog's window spans the full screen width.
        assertEquals(app.resources.displayMetrics.widthPixels, status.window!!.decorView.width)
        val account = EosNodeArea.account("walletuser12")!!
        assertEquals(publicKey, account.publicKey)
        waitFor("the saved account") { ApiUtils.getEosToken() == account.token && loadAccountInfo(true).eosAccount == "walletuser12" }
    }

    @Test
    fun backUpTheKeyAfterActivation() {
        val (_, status) = createActivated("walletuser14")
        // The status dialog's confirm opens the key backup, which reuses EosImportActivity.
        click(status.findViewById(R.id.btn_confirm))
        val show = next(EosImportActivity::class.java)
        val key = show.intent.getStringExtra("ACCOUNT_OWNER_PRIVATE_KEY")
        // The key handed over must derive the public key the chain holds for the account.
        assertEquals(EosNodeArea.account("walletuser14")!!.publicKey, EosPrivateKey(key).publicKey.toString())
        // The shown key may be spaced out for reading; with whitespace removed it must equal the
        // key passed in the intent.
        assertEquals(key, show.binding.editPasswordInputCreate.text.toString().filterNot { it.isWhitespace() })
        click(show.binding.btnCreate)
        // the key with its last character changed (a random key may already end in "x")
        type(show.binding.editPasswordInputCreateConfirm, key.dropLast(1) + if (key.last() == 'x') "y" else "x")
        // The confirm button enables only after text is typed, as with the import.
        waitFor("the confirm button") { show.binding.btnCreate.isEnabled }
        click(show.binding.btnCreate)
        // A wrong key shows the refusal on the same screen.
        waitFor("the refusal") { texts(show.window.decorView).any { it.text.toString() == app.getString(R.string.eos_manager_private_status_error) } }
        // A wrong key starts no activity; the same check after the right key would fail, since
        // that opens the status screen.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        type(show.binding.editPasswordInputCreateConfirm, key)
        click(show.binding.btnCreate)
        val done = next(EosPrivateKeyBackupStatusActivity::class.java)
        assertEquals(app.getString(R.string.eos_create_account_backup_success_tip), done.binding.txPayStatusTitle.text.toString())
    }

    @Test
    fun takenNameIsRefused() {
        // The name is taken on the chain before the app asks about it.
        EosNodeArea.createAccount("takenname111", EosPrivateKey().publicKey.toString())
        val (_, welcome) = openEos()
        click(welcome.findViewById(R.id.btn_create))
        val naming = next(EosAccountActivity::class.java)
        type(naming.binding.editPasswordInputCreate, "takenname111")
        click(naming.binding.createButton)
        // The refusal appears as the screen's hint text instead of moving on.
        waitFor("the refusal") { naming.binding.privateKeyDiscText.text.toString() == "This account name is already taken" }
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun codeNotIssuedIsRefusedAndIssuedCodeAccepted() {
        val (_, welcome) = openEos()
        val pay = nameAndPassword(welcome, "walletuser13")
        // This code was never issued, so the gateway rejects it.
        payByCode(pay, "C0FFEE12")
        waitFor("the refusal") { texts(pay.window.decorView).any { it.text.toString() == "This activation code is not valid" } }
        // A refused code creates no order at all, unlike an unpaid Alipay attempt.
        assertTrue(EosGatewayArea.orders.isEmpty())
        val code = EosGatewayArea.issueCode()
        payByCode(pay, code)
        waitFor("the order") { EosGatewayArea.orders.size == 1 }
        assertTrue(EosGatewayArea.orders[0].paid)
        // An accepted code is removed from the gateway's list of codes, so it cannot pay for a
        // second order.
        assertFalse(code in EosGatewayArea.codes)
        // Up to 40 seconds, as the account is made after the order through the activation path.
        waitFor("the account on the chain", seconds = 40) { EosNodeArea.account("walletuser13") != null }
        // the app's poll ends once it has saved the activated account
        waitFor("the saved account") { ApiUtils.getEosToken() == EosNodeArea.account("walletuser13")!!.token }
    }

    @Test
    fun importByPrivateKey() {
        val (main, key) = importAccount("walletuser15", "12.5")
        // The stored row is looked up by wallet name; its walletUid is checked next against the
        // chain's token.
        val entity = ChainApp.instance.applicationComponent.database.eosAccountDao.findByWalletName("walletuser15")!!
        assertEquals(EosNodeArea.account("walletuser15")!!.token, entity.walletUid)
        assertEquals("walletuser15", loadAccountInfo(true).eosAccount)
        tab(main, 0)
        val row = main.findViewById<View>(R.id.layout_local_eos)
        waitFor("the EOS row") { row.findViewById<View>(R.id.layout_enable).isShown }
        assertTrue(texts(row).any { it.text.toString().contains("walletuser15") })
        val info = com.google.gson.Gson().fromJson(entity.accountInfo, com.dalsatix.wallet.android.data.model.AccountInfoBean::class.java)
        // An imported single key serves as both owner and active key in the saved account info.
        assertEquals(key.publicKey.toString() to key.publicKey.toString(), info.account_owner_public_key to info.account_active_public_key)
        // the same key once more, from the accounts popup's "+": the account is stored already
        recoverFromPopup(eosAssets(main).view!!, key)
        // Recovering a key whose account is already stored ends in the wallet_exist toast.
        assertEquals(app.getString(R.string.wallet_exist), ShadowToast.getTextOfLatestToast())
        // The DAO still holds one row, so the repeated recovery added no duplicate.
        assertEquals(1, ChainApp.instance.applicationComponent.database.eosAccountDao.getAll().size)
    }

    @Test
    fun keyWithoutAccountIsRefused() {
        val (_, welcome) = openEos()
        val import = recover(welcome, EosPrivateKey().toString())
        // A key the chain knows no account for is refused on the import screen itself.
        waitFor("the refusal") { texts(import.window.decorView).any { it.text.toString() == "No EOS account has this key" } }
        assertEquals("", ApiUtils.getEosToken())
    }

    @Test
    fun assetPageShowsTheLedgersBalanceInFiatAndTheNotice() {
        val (main, _) = importAccount("walletuser21", "12.5")
        val page = eosAssets(main).view!!
        assertEquals("walletuser21", shownText(page, R.id.tv_title))
        // 12.5 EOS at the row's 0.8 gives the 10.00 total; the two figures the test expects agree.
        waitFor("the total") { shownText(page, R.id.tv_asset_value) == "10.00" }
        // the list's header holds the notice; the token rows follow it, as a user scrolls to them
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Scrolling to 0 on each poll keeps the header bound, so its notice text can be found.
        waitFor("the notice") { list.scrollToPosition(0); texts(list).any { it.isShown && it.text.toString() == "Stake EOS for CPU and NET before you send" } }
        waitFor("the EOS row") { list.scrollToPosition(1); all(list, TextView::class.java).any { it.id == R.id.tv_coin_amount && it.isShown } }
        // The row shows the balance with four decimals: 12.5 becomes 12.5000.
        assertEquals("12.5000", shownText(list, R.id.tv_coin_amount))
        assertEquals("≈$0.8", shownText(list, R.id.tv_coin_amoun))
        // at Robolectric's default 320x470dp screen, the list drawn up shows every row whole; they are counted after the
        // drag, as the next page that the list's end asks for may come meanwhile and take its load-more row away
        list.scrollToPosition(0)
        // collapseAssetPage returns the count of whole rows, which must equal one fewer than the
        // adapter's items.
        val whole = collapseAssetPage(page)
        assertEquals(list.adapter!!.itemCount - 1, whole)
    }

    @Test
    fun transferIsSignedPushedAndShown() {
        // The recipient must exist on the chain, or the transfer is refused (see
        // unknownRecipientIsRefused).
        chainAccount("walletuser23")
        val (main, _) = importAccount("walletuser22", "12.5")
        val page = eosAssets(main).view!!
        click(page.findViewById(R.id.layout_send))
        val send = next(com.dalsatix.wallet.android.features.eos.transaction.send.SendActivity::class.java)
        type(send.binding.etCoinAddress, "walletuser23")
        type(send.binding.etCoinAmount, "4.2")
        type(send.binding.etRemark, "for lunch")
        click(send.binding.btnConfirm)
        // The confirm sheet is the latest dialog right after btnConfirm; its address must match
        // what was typed.
        val confirm = dialog()
        assertEquals("walletuser23", confirm.findViewById<TextView>(R.id.tv_address).text.toString())
        click(confirm.findViewById(R.id.btn_confirm))
        val password = dialog()
        // A wrong password shows the error tip in the sheet instead of sending.
        type(password.findViewById(R.id.et_password), "654321")
        assertTrue(password.findViewById<View>(R.id.tv_error_tip).isShown)
        assertEquals(app.getString(R.string.eos_manager_password_error), password.findViewById<TextView>(R.id.tv_error_tip).text.toString())
        // Typing the right password alone carries the flow on to the result screen; no further
        // click is made.
        type(password.findViewById(R.id.et_password), "123456")
        val result = next(com.dalsatix.wallet.android.features.eos.transaction.EosSendResultActivity::class.java)
        waitFor("the details") { result.binding.layoutContent.isShown }
        assertTrue(texts(result.window.decorView).any { it.isShown && it.text.toString().contains("walletuser23") })
        // The sent amount is shown negative with four decimals.
        assertEquals("-4.2000 EOS", result.binding.tvAmount.text.toString())
        // 125000 - 42000 = 83000 units: 4.2 EOS is 42000 units, taken from the sender.
        assertEquals(83000.toBigInteger(), Ledger.balanceUnits("EOS", "walletuser22"))
        // The recipient was created with no EOS, so it holds exactly the 42000 units sent.
        assertEquals(42000.toBigInteger(), Ledger.balanceUnits("EOS", "walletuser23"))
        // single() also checks that exactly one action reached the chain, carrying the typed memo.
        assertEquals("for lunch", EosNodeArea.actions.single().memo)
    }

    @Test
    fun unknownRecipientIsRefused() {
        val (main, _) = importAccount("walletuser24", "12.5")
        click(eosAssets(main).view!!.findViewById(R.id.layout_send))
        val send = next(com.dalsatix.wallet.android.features.eos.transaction.send.SendActivity::class.java)
        type(send.binding.etCoinAddress, "nobodyhere11")
        type(send.binding.etCoinAmount, "1")
        click(send.binding.btnConfirm)
        // The confirm sheet first, then the password sheet, each read as the latest dialog right
        // after it opens.
        click(dialog().findViewById(R.id.btn_confirm))
        type(dialog().findViewById(R.id.et_password), "123456")
        // The refusal shows on the send screen, naming the missing account.
        waitFor("the refusal") { texts(send.window.decorView).any { it.text.toString() == "The account nobodyhere11 does not exist" } }
        // No action was pushed, and the balance keeps its 125000 units (12.5 EOS).
        assertTrue(EosNodeArea.actions.isEmpty())
        assertEquals(125000.toBigInteger(), Ledger.balanceUnits("EOS", "walletuser24"))
    }

    /** The EOS asset page's third button: the resource screen with its CPU/NET and RAM pages, once the resources came. */
    private fun resources(name: String): ResourceMainActivity {
        // Each resource test imports with 12.5 EOS, the figure its waits compare against.
        val (main, _) = importAccount(name, "12.5")
        // layout_replace is the third button the KDoc names.
        click(eosAssets(main).view!!.findViewById(R.id.layout_replace))
        return next(ResourceMainActivity::class.java)
    }

    /** The confirm sheet's button, then the password sheet. */
    private fun confirmWithPassword(password: String = "123456") {
        // The same two sheets as a transfer, each read as the latest dialog once opened.
        click(dialog().findViewById(R.id.btn_confirm))
        type(dialog().findViewById(R.id.et_password), password)
    }

    @Test
    fun buyRamByAmountAndSellByBytes() {
        val resource = resources("walletuser31")
        val ram = fragments(resource.supportFragmentManager).filterIsInstance<RamFragment>().single()
        // compareTo rather than equals, because BigDecimal equals also compares scale, and 12.5000
        // would not equal 12.5.
        waitFor("the resources") { ram.getLiquidBalance().compareTo(BigDecimal("12.5")) == 0 }
        // The buy takes an EOS amount, and the receiver is the account itself.
        type(ram.buyView.findViewById(R.id.cpu_num), "1")
        type(ram.buyView.findViewById(R.id.name), "walletuser31")
        click(ram.buyView.findViewById(R.id.btn_confirm))
        confirmWithPassword()
        waitFor("RAM bought") { EosNodeArea.actions.size == 1 }
        // The quota grows from 4096 to 4096 + 20480 bytes for 1 EOS.
        assertEquals(4096L + 20480L, EosNodeArea.resources["walletuser31"]!!.ramQuota)
        // 125000 - 10000 = 115000: the 1 EOS spent leaves the balance.
        assertEquals(115000.toBigInteger(), Ledger.balanceUnits("EOS", "walletuser31"))

        // The sell waits until the fragment reports the reloaded figure above 20000, so it works
        // on fresh numbers.
        waitFor("the new RAM") { ram.getAvailableCpu() > BigDecimal(20000) }
        // The sell value 2 removes 2048 bytes from the quota, as the assertion below expects.
        type(ram.sellView.findViewById(R.id.cpu_num), "2")
        click(ram.sellView.findViewById(R.id.btn_confirm))
        confirmWithPassword()
        waitFor("RAM sold") { EosNodeArea.actions.size == 2 }
        assertEquals(4096L + 20480L - 2048L, EosNodeArea.resources["walletuser31"]!!.ramQuota)
        // The sale credits back ramCost(2048) on top of the 115000 units left after the buy.
        assertEquals(115000.toBigInteger() + EosNodeArea.ramCost(2048), Ledger.balanceUnits("EOS", "walletuser31"))
    }

    @Test
    fun stakeIsSignedAndPushed() {
        val resource = resources("walletuser32")
        val cpuNet = fragments(resource.supportFragmentManager).filterIsInstance<CpuNetFragment>().single()
        // compareTo for the same scale reason as in the RAM test.
        waitFor("the resources") { cpuNet.getCoreLiquidBalance().compareTo(BigDecimal("12.5")) == 0 }
        type(cpuNet.sView.findViewById(R.id.cpu_num), "1")
        type(cpuNet.sView.findViewById(R.id.net_num), "0.5")
        click(cpuNet.sView.findViewById(R.id.btn_confirm))
        confirmWithPassword()
        waitFor("the stake") { EosNodeArea.actions.size == 1 }
        // 1 EOS staked adds 10000 units to CPU, so the expected 11000 means 1000 units were there
        // before.
        assertEquals(11000.toBigInteger(), EosNodeArea.resources["walletuser32"]!!.cpu)
        // 0.5 EOS adds 5000 units to NET: 1000 + 5000 = 6000.
        assertEquals(6000.toBigInteger(), EosNodeArea.resources["walletuser32"]!!.net)
        // 125000 - (10000 + 5000) = 110000 units remain liquid.
        assertEquals(110000.toBigInteger(), Ledger.balanceUnits("EOS", "walletuser32"))
    }

    @Test
    fun receiveShowsTheAccountsQrAndCopiesTheName() {
        val (main, _) = importAccount("walletuser33")
        click(eosAssets(main).view!!.findViewById(R.id.layout_receive))
        val receive = next(EosRecoverActivity::class.java)
        // The QR image is drawn asynchronously, so the test waits for its drawable.
        waitFor("the QR code") { receive.binding.qrImage.drawable != null }
        assertEquals("walletuser33", receive.binding.tvCoinAddress.text.toString())
        val bitmap = (receive.binding.qrImage.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        // getPixels fills an ARGB int array, the form RGBLuminanceSource takes for zxing's reader.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val read = com.google.zxing.qrcode.QRCodeReader().decode(com.google.zxing.BinaryBitmap(com.google.zxing.common.HybridBinarizer(
            com.google.zxing.RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        // The code carries the account name with an "eos:" prefix.
        assertEquals("eos:walletuser33", read.text)
        click(receive.binding.copyImage)
        assertEquals("walletuser33", (app.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).primaryClip!!.getItemAt(0).text.toString())
    }

    /** Another wallet's transfer on the chain, signed with its key over the chain id as a wallet signs. */
    private fun transferOnChain(key: EosPrivateKey, from: String, to: String, eos: String) {
        // The transaction is built by EosNodeArea itself, with the transfer's fields as the action
        // data.
        val tx = EosNodeArea.transaction("eosio.token", "transfer", from, mapOf("from" to from, "to" to to,
            "quantity" to "$eos EOS", "memo" to ""))
        // The backend's JSON is read into the app's own SignedTransaction through Gson, so the
        // signature is made by the same code a wallet uses.
        val signed = ChainApp.instance.mGson.fromJson(backend.Backend.json.writeValueAsString(tx), SignedTransaction::class.java)
        // The signature covers the chain id, so the chain checks it against its own id.
        signed.sign(key, TypeChainId(EosNodeArea.chainId))
        // The signed object goes back through Gson JSON into a tree, the form the push takes.
        EosNodeArea.push(backend.Backend.json.readTree(ChainApp.instance.mGson.toJson(signed)))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun historyListsAllInAndOutAndOpensAnEntry() {
        // The friend starts with 20 EOS so it can send 3.
        val friend = chainAccount("walletuser35", "20")
        val (main, key) = importAccount("walletuser34", "5")
        transferOnChain(friend, "walletuser35", "walletuser34", "3.0000")
        transferOnChain(key, "walletuser34", "walletuser35", "1.0000")
        val page = eosAssets(main).view!!
        // Row 1 is the first token row after the header.
        tapRow(page.findViewById(R.id.recyclerView), 1)
        val history = next(EosTxSendListActivity::class.java)
        val pages = fragments(history.supportFragmentManager).filterIsInstance<EosPageFragment>()
        val tabs = history.binding.toolbarTab
        assertEquals(listOf("All", "Received", "Sent"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Clicks the tab through the tab strip (the first child of the tab layout) and returns the
        // shown tx_coin_num texts of that page's list.
        fun accounts(index: Int): List<String> {
            click((tabs.getChildAt(0) as android.view.ViewGroup).getChildAt(index))
            val list = pages[index].view!!.findViewById<RecyclerView>(R.id.recyclerView)
            var shown = emptyList<String>()
            // The wait ends only once the page shows at least one row, since the list loads after
            // the tab is chosen.
            waitFor("page $index") { shown = all(list, TextView::class.java).filter { it.id == R.id.tx_coin_num && it.isShown }.map { it.text.toString() }; shown.isNotEmpty() }
            return shown
        }
        // All shows both transfers: one in, one out.
        assertEquals(2, accounts(0).size)
        assertEquals(1, accounts(1).size)
        assertEquals("+3.0000 EOS", accounts(1).single())
        assertEquals("-1.0000 EOS", accounts(2).single())
        // 5 + 3 - 1 = 7.0000 EOS after both transfers.
        assertEquals("7.0000 EOS", history.binding.txCerateCoin.text.toString())
        // Row 0 of the Sent page is the 1 EOS transfer to walletuser35.
        tapRow(pages[2].view!!.findViewById(R.id.recyclerView), 0)
        val detail = next(com.dalsatix.wallet.android.features.eos.transaction.EosSendResultActivity::class.java)
        waitFor("the details") { detail.binding.layoutContent.isShown }
        assertTrue(texts(detail.window.decorView).any { it.isShown && it.text.toString().contains("walletuser35") })
        // The time is shown as digits in the form 4.2.2 2:2:2, with dots in the date and colons in
        // the time.
        assertTrue(detail.binding.txCerateTime.text.matches(Regex("\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}:\\d{2}")))
    }

    /** The EOS asset page's account name: the popup of the local accounts. */
    private fun accountsPopup(page: View): View {
        val name = page.findViewById<View>(R.id.layout_wallet_name)
        // The name view must be laid out with a size before it is clicked.
        assertTrue(name.width > 0 && name.height > 0)
        click(name)
        // The popup is read through the application shadow's latest popup window.
        return shadowOf(app).latestPopupWindow.contentView
    }

    /** The popup's "+": the welcome screen's recover with a key. */
    private fun recoverFromPopup(page: View, key: EosPrivateKey) {
        click(accountsPopup(page).findViewById(R.id.img_add))
        val welcome = next(CreateLocalAllWalletActivity::class.java)
        // As on the create path, the recover button gets its listener only after the safety scan.
        waitFor("the safety scan") { welcome.findViewById<View>(R.id.btn_recover).hasOnClickListeners() }
        recover(welcome, key.toString())
    }

    /** The popup's recover with the key of another account the chain holds, then the password twice. */
    private fun addAccount(page: View, name: String): EosPrivateKey {
        // The added account is a fresh chain account with no EOS.
        val key = chainAccount(name)
        recoverFromPopup(page, key)
        typePassword(next(PasswordSettingActivity::class.java))
        // Adding makes the new account the current one, so the token switches to it.
        waitFor("the added account") { ApiUtils.getEosToken() == EosNodeArea.account(name)!!.token }
        return key
    }


    @Test
    fun switchBetweenLocalAccountsAndCopyTheName() {
        val (main, _) = importAccount("walletuser41")
        // After the add, walletuser42 is current.
        addAccount(eosAssets(main).view!!, "walletuser42")
        val page = eosAssets(main).view!!
        // The page is reopened and waited on until its title shows the new account.
        waitFor("the name") { shownText(page, R.id.tv_title) == "walletuser42" }
        val list = accountsPopup(page).findViewById<RecyclerView>(R.id.recycler_view)
        // The popup lists both local accounts; they are sorted so the check does not depend on
        // list order.
        waitFor("both accounts") { texts(list).filter { it.id == R.id.tv_name }.map { it.text.toString() }.sorted() == listOf("walletuser41", "walletuser42") }
        // The name's parent is the row holding its copy button.
        val first = texts(list).first { it.id == R.id.tv_name && it.text.toString() == "walletuser41" }.parent as View
        click(first.findViewById(R.id.img_copy))
        assertEquals("walletuser41", clipboard())
        // Clicking the row itself switches accounts.
        click(first)
        waitFor("the switch") { shownText(page, R.id.tv_title) == "walletuser41" }
        // The switch also moves the app's token to that account.
        assertEquals(EosNodeArea.account("walletuser41")!!.token, ApiUtils.getEosToken())
    }

    /** A QR code's text, read from the image, which holds the code alone (the detector misreads about one random key in 80). */
    private fun qrText(image: android.widget.ImageView): String {
        val bitmap = (image.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        return com.google.zxing.qrcode.QRCodeReader().decode(com.google.zxing.BinaryBitmap(com.google.zxing.common.HybridBinarizer(
            com.google.zxing.RGBLuminanceSource(bitmap.width, bitmap.height, pixels))), mapOf(com.google.zxing.DecodeHintType.PURE_BARCODE to true)).text
    }

    @Test
    fun accountSecurityShowsTheKeysAndLeavingChoosesTheOtherAccount() {
        // the account screen opens only beside an HD wallet (its start checks the HD token)
        val m1 = start()
        typePasswordTwice(openCreate(m1), "123456")
        val launched = next(MainActivity::class.java)
        // that Main cleared the task (FLAG_ACTIVITY_CLEAR_TASK): the first one ends, as on a device
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().apply { callActivityOnPause(m1); callActivityOnStop(m1); callActivityOnDestroy(m1) }
        // The mnemonic backup screen that follows wallet creation is finished so the flow goes on
        // from the new Main.
        next(com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity::class.java).finish()
        // The import reuses the Main that the wallet creation launched.
        val (main, _) = importAccount("walletuser43", launched = launched)
        val key = addAccount(eosAssets(main).view!!, "walletuser44")
        // The manager opens for the current account, walletuser44, whose key the checks below
        // expect.
        click(eosAssets(main).view!!.findViewById(R.id.img_top_more))
        val manager = next(com.dalsatix.wallet.android.features.eos.pay.EosAccountManagerActivity::class.java)

        click(manager.binding.itemAuthority)
        val authority = next(com.dalsatix.wallet.android.features.eos.pay.EosManagerAuthorityActivity::class.java)
        // Owner and manager both show the one imported key.
        assertEquals(app.getString(R.string.eos_manager_public_key, key.publicKey.toString()), authority.binding.tvOwnerKey.text.toString())
        assertEquals(app.getString(R.string.eos_manager_public_key, key.publicKey.toString()), authority.binding.tvManagerKey.text.toString())
        click(text(authority, app.getString(R.string.button_done)))
        // Done finishes the authority screen.
        assertTrue(authority.isFinishing)

        click(manager.binding.itemPrivateKey)
        // Showing the private key first asks for the password in a dialog.
        type(dialogWith(R.id.et_password).findViewById(R.id.et_password), "123456")
        val private = next(com.dalsatix.wallet.android.features.eos.pay.EosPrivateKeyActivity::class.java)
        assertEquals(key.toString(), private.binding.tvNameTips.text.toString())
        // The key is shown both as text and as a QR code, and both must match.
        assertEquals(key.toString(), qrText(private.binding.imgQr))
        click(private.binding.imgCopy)
        assertEquals(key.toString(), clipboard())
        click(text(private, app.getString(R.string.button_done)))
        assertTrue(private.isFinishing)

        // Leaving asks for confirmation, then for the password.
        click(manager.binding.btnExit)
        click(texts(dialog().window!!.decorView).first { it.text.toString() == app.getString(R.string.dialog_confirm) })
        type(dialogWith(R.id.et_password).findViewById(R.id.et_password), "123456")
        // After leaving, the other stored account becomes current.
        waitFor("the other account") { ApiUtils.getEosToken() == EosNodeArea.account("walletuser43")!!.token }
        assertTrue(manager.isFinishing)
        val dao = ChainApp.instance.applicationComponent.database.eosAccountDao
        // Only walletuser43's row stays in the DAO.
        assertEquals(listOf("walletuser43"), dao.getAll().map { it.walletName })
        waitFor("the asset page") { shownText(eosAssets(main).view!!, R.id.tv_title) == "walletuser43" }
    }

    /** The EOS asset list's "+": the token management screen, once its list came. */
    private fun manageTokens(main: MainActivity): com.dalsatix.wallet.android.features.eos.coin.EosCoinsManageActivity {
        val list = eosAssets(main).view!!.findViewById<RecyclerView>(R.id.recyclerView)
        // The "+" sits in the list header, so the list is scrolled back to position 0 on each
        // poll.
        waitFor("the header") { list.scrollToPosition(0); list.findViewById<View>(R.id.iv_add)?.isShown == true }
        click(list.findViewById(R.id.iv_add))
        val manage = next(com.dalsatix.wallet.android.features.eos.coin.EosCoinsManageActivity::class.java)
        // The management screen loads its list asynchronously.
        waitFor("the token list") { manage.adapter.data.isNotEmpty() }
        return manage
    }

    /** The management list's row of a token, as shown. */
    private fun tokenRow(list: RecyclerView, symbol: String): RecyclerView.ViewHolder = (0 until list.adapter!!.itemCount)
        .mapNotNull { list.findViewHolderForAdapterPosition(it) }.first { holder -> texts(holder.itemView).any { it.text.toString() == symbol } }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun addASearchedTokenChooseItHideItAndMoveIt() {
        val (main, _) = importAccount("walletuser45")
        // DICE is credited on the ledger so the search can offer it and the send screen can show
        // its balance.
        Ledger.credit("DICE", "walletuser45", BigDecimal("1000"))
        val manage = manageTokens(main)
        // Before the search, EOS is the only managed token.
        assertEquals(listOf("EOS"), manage.adapter.data.map { it.symbol })
        click(manage.binding.btnSearch)
        val search = next(com.dalsatix.wallet.android.features.eos.search.EosSearchCoinActivity::class.java)
        type(search.binding.editSearch, "dice")
        var add: View? = null
        waitFor("the search result") { add = all(search.binding.recyclerView, android.widget.ImageView::class.java).firstOrNull { it.id == R.id.btn_add && it.isShown }; add != null }
        assertTrue(texts(search.binding.recyclerView).any { it.text.toString() == "DICE" })
        click(add!!)
        val state = EosGatewayArea.users["walletuser45"]!!
        // The presenter records the added token once the gateway call returns.
        waitFor("the token added") { search.presenter.addedCoins.size == 1 }
        // The user's added list gains the new entry after the existing one, and the new entry
        // joins focused.
        assertTrue(state.added == listOf("8", "81") && "81" in state.focused)
        search.onBackPressed()
        // Robolectric does not deliver activity results by itself, so the search's result is
        // passed to the management screen by hand.
        shadowOf(manage).receiveResult(search.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        idle()
        val list = manage.binding.recyclerView
        // Position 2 must be bound as well, since tokenRow later searches only bound rows.
        waitFor("the added row") { manage.adapter.data.map { it.symbol } == listOf("EOS", "DICE") && list.findViewHolderForAdapterPosition(2) != null }

        // the send screen's coin choice lists the shown tokens; the one chosen is the one to send
        click(eosAssets(main).view!!.findViewById(R.id.layout_send))
        val send = next(com.dalsatix.wallet.android.features.eos.transaction.send.SendActivity::class.java)
        click(send.findViewById(R.id.layout_coin_select))
        val select = next(com.dalsatix.wallet.android.features.eos.coin.EosCoinSelectActivity::class.java)
        // Position 1 being bound means the second token row is on screen.
        waitFor("the shown tokens") { select.binding.recyclerView.findViewHolderForAdapterPosition(1) != null }
        assertEquals(listOf("EOS", "DICE"), select.mAdapter.data.map { it.symbol })
        click(tokenRow(select.binding.recyclerView, "DICE").itemView)
        // As with the search, the chosen token's result is delivered by hand.
        shadowOf(send).receiveResult(select.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        waitFor("the chosen token") { send.presenter.getSelectedCoin()?.symbol == "DICE" && texts(send.findViewById(R.id.layout_coin_select)).any { it.isShown && it.text.toString() == "DICE" } }
        // The balance shows the 1000 DICE credited above.
        assertEquals("Balance: 1000 DICE", send.binding.tvRemainAmount.text.toString())

        // its switch off: the stand-in shows it no longer
        val switcher = tokenRow(list, "DICE").itemView.findViewById<android.support.v7.widget.SwitchCompat>(R.id.switcher)
        // The switch is marked pressed before the click, as a real tap would leave it.
        switcher.isPressed = true
        click(switcher)
        // Turning the switch off removes the entry from the user's focused set.
        waitFor("the token hidden") { "81" !in state.focused }
        // a long press drags it over EOS, as the touch helper calls back: picked up, moved, let go
        val drag = com.dalsatix.wallet.android.features.eos.coin.CoinsManageTouchHelperCallback(manage.adapter)
        // State 2 is ItemTouchHelper's drag state, and 0 below is idle; the three calls mimic
        // picking up, moving and dropping.
        drag.onSelectedChanged(tokenRow(list, "DICE"), 2)
        drag.onMove(list, tokenRow(list, "DICE"), tokenRow(list, "EOS")); idle()
        drag.onSelectedChanged(null, 0)
        // Dropping DICE above EOS reverses the saved order.
        waitFor("the new order") { state.added == listOf("81", "8") }
        // DICE taken off the account elsewhere: the stand-in refuses its move back, and the screen says so
        state.added.remove("81")
        drag.onSelectedChanged(tokenRow(list, "DICE"), 2)
        drag.onMove(list, tokenRow(list, "DICE"), tokenRow(list, "EOS")); idle()
        drag.onSelectedChanged(null, 0)
        // The refused move ends in the general error toast.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_message) }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theDefaultTokenStaysShown() {
        val (main, _) = importAccount("walletuser46")
        val manage = manageTokens(main)
        val list = manage.binding.recyclerView
        waitFor("the EOS row") { list.findViewHolderForAdapterPosition(1) != null }
        val switcher = tokenRow(list, "EOS").itemView.findViewById<android.support.v7.widget.SwitchCompat>(R.id.switcher)
        switcher.isPressed = true
        // The same pressed-then-click tap as for DICE.
        click(switcher)
        // The default token's switch stays on.
        assertTrue(switcher.isChecked)
        assertEquals(app.getString(R.string.eos_not_fcous), ShadowToast.getTextOfLatestToast())
        // The focused set keeps only its single entry.
        assertEquals(setOf("8"), EosGatewayArea.users["walletuser46"]!!.focused)
    }
}

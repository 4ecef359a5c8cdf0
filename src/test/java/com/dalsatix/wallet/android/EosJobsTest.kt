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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** Issue 15: the EOS account jobs (26-38), from the launcher against the backend stand-in's EOS gateway and chain. */
class EosJobsTest : AppRun() {

    @After
    fun unpay() = Alipay.setTestPaid(false)

    /** Assets tab, the empty EOS row, the safety scan, then "create": the name screen. */
    private fun openCreate(): Pair<MainActivity, CreateLocalAllWalletActivity> {
        val main = start()
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_local_eos).findViewById(R.id.layout_disable))
        val welcome = next(CreateLocalAllWalletActivity::class.java)
        waitFor("the safety scan") { welcome.findViewById<View>(R.id.btn_create).hasOnClickListeners() }
        return main to welcome
    }

    /** The name, the password twice (mode 5), then the order screen with its price. */
    private fun nameAndPassword(welcome: Activity, name: String): EosOrderPayActivity {
        click(welcome.findViewById(R.id.btn_create))
        val naming = next(EosAccountActivity::class.java)
        type(naming.binding.editPasswordInputCreate, name)
        click(naming.binding.createButton)
        val password = next(PasswordSettingActivity::class.java)
        typePassword(password)
        val pay = next(EosOrderPayActivity::class.java)
        waitFor("the price") { pay.binding.layoutContent.isShown }
        return pay
    }

    private fun typePassword(screen: PasswordSettingActivity) {
        type(screen.binding.editPasswordInputCreate, "123456")
        waitFor("the confirm input") { screen.binding.switcherPassword.displayedChild == 1 }
        type(screen.binding.editPasswordInputConfirm, "123456")
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** The order screen's activation-code path: the code option, the button, the code typed into the dialog. */
    private fun payByCode(pay: EosOrderPayActivity, code: String) {
        click(pay.binding.checkCode)
        click(pay.binding.btnCreate)
        val codeDialog = dialog()
        type(codeDialog.findViewById(R.id.et_pay_code), code)
        click(codeDialog.findViewById(R.id.btn_confirm))
    }

    /** The status dialog that the Assets tab's polling shows, once it reads the given state. */
    private fun statusDialog(text: Int): Dialog {
        waitFor("the activation status", seconds = 40) { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<TextView>(R.id.tv_content)?.text == app.getString(text) } == true }
        return dialog()
    }

    /** Job 26's path with an issued code, up to the status dialog that reports the account made. */
    private fun createActivated(name: String): Pair<MainActivity, Dialog> {
        val (main, welcome) = openCreate()
        payByCode(nameAndPassword(welcome, name), EosGatewayArea.issueCode())
        return main to statusDialog(R.string.eos_status_success)
    }

    /** An account that the chain holds for a new key, with the given EOS from the chain's genesis. */
    private fun chainAccount(name: String, eos: String = "0"): EosPrivateKey {
        val key = EosPrivateKey()
        EosNodeArea.createAccount(name, key.publicKey.toString())
        if (eos != "0") Ledger.credit("EOS", name, BigDecimal(eos))
        return key
    }

    /** The welcome screen's "recover": the key typed into the import screen, which asks the gateway for its account. */
    private fun recover(welcome: Activity, key: String): EosImportActivity {
        click(welcome.findViewById(R.id.btn_recover))
        val import = next(EosImportActivity::class.java)
        type(import.binding.editPasswordInputCreateConfirm, key)
        waitFor("the import button") { import.binding.btnCreate.isEnabled }
        click(import.binding.btnCreate)
        return import
    }

    /** Job 29's path from the Assets tab: recover by the key, then the password twice (mode 4). */
    private fun importAccount(name: String, eos: String = "0"): Pair<MainActivity, EosPrivateKey> {
        val key = chainAccount(name, eos)
        val (main, welcome) = openCreate()
        recover(welcome, key.toString())
        typePassword(next(PasswordSettingActivity::class.java))
        waitFor("the imported account") { ApiUtils.getEosToken() == EosNodeArea.account(name)!!.token }
        return main to key
    }

    @Test
    fun job26CreateAccountPaysByAlipayOnlyWhenPaid() {
        val (_, welcome) = openCreate()
        val pay = nameAndPassword(welcome, "walletuser11")
        assertEquals("walletuser11", pay.binding.txCerateName.text.toString())
        click(pay.binding.btnCreate)
        waitFor("Alipay's answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(1, EosGatewayArea.orders.size)
        assertFalse(EosGatewayArea.orders[0].paid)
        assertTrue(pay.binding.btnCreate.isShown)
        println("toast: " + ShadowToast.getTextOfLatestToast())
        assertEquals(null, EosNodeArea.account("walletuser11"))
    }

    @Test
    fun job27PaidOrderIsActivatedPolledAndSaved() {
        val (_, welcome) = openCreate()
        val pay = nameAndPassword(welcome, "walletuser12")
        val publicKey = pay.intent.getStringExtra("owner_public_key")
        Alipay.setTestPaid(true)
        click(pay.binding.btnCreate)
        val status = statusDialog(R.string.eos_status_success)
        assertEquals("walletuser12", status.findViewById<TextView>(R.id.tv_name).text.toString())
        val account = EosNodeArea.account("walletuser12")!!
        assertEquals(publicKey, account.publicKey)
        waitFor("the saved account") { ApiUtils.getEosToken() == account.token && loadAccountInfo(true).eosAccount == "walletuser12" }
    }

    @Test
    fun job28BackUpTheKeyAfterActivation() {
        val (_, status) = createActivated("walletuser14")
        click(status.findViewById(R.id.btn_confirm))
        val show = next(EosImportActivity::class.java)
        val key = show.intent.getStringExtra("ACCOUNT_OWNER_PRIVATE_KEY")
        assertEquals(EosNodeArea.account("walletuser14")!!.publicKey, EosPrivateKey(key).publicKey.toString())
        assertEquals(key, show.binding.editPasswordInputCreate.text.toString().filterNot { it.isWhitespace() })
        click(show.binding.btnCreate)
        type(show.binding.editPasswordInputCreateConfirm, key.dropLast(1) + "x")
        waitFor("the confirm button") { show.binding.btnCreate.isEnabled }
        click(show.binding.btnCreate)
        waitFor("the refusal") { texts(show.window.decorView).any { it.text.toString() == app.getString(R.string.eos_manager_private_status_error) } }
        assertEquals(null, shadowOf(app).nextStartedActivity)
        type(show.binding.editPasswordInputCreateConfirm, key)
        click(show.binding.btnCreate)
        next(EosPrivateKeyBackupStatusActivity::class.java)
        waitFor("the backup recorded") { EosGatewayArea.users["walletuser14"]?.backedUp == true }
    }

    @Test
    fun job26TakenNameIsRefused() {
        EosNodeArea.createAccount("takenname111", EosPrivateKey().publicKey.toString())
        val (_, welcome) = openCreate()
        click(welcome.findViewById(R.id.btn_create))
        val naming = next(EosAccountActivity::class.java)
        type(naming.binding.editPasswordInputCreate, "takenname111")
        click(naming.binding.createButton)
        waitFor("the refusal") { naming.binding.privateKeyDiscText.text.toString() == "This account name is already taken" }
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun job26CodeNotIssuedIsRefusedAndIssuedCodeAccepted() {
        val (_, welcome) = openCreate()
        val pay = nameAndPassword(welcome, "walletuser13")
        payByCode(pay, "C0FFEE12")
        waitFor("the refusal") { texts(pay.window.decorView).any { it.text.toString() == "This activation code is not valid" } }
        assertTrue(EosGatewayArea.orders.isEmpty())
        val code = EosGatewayArea.issueCode()
        payByCode(pay, code)
        waitFor("the order") { EosGatewayArea.orders.size == 1 }
        assertTrue(EosGatewayArea.orders[0].paid)
        assertFalse(code in EosGatewayArea.codes)
        waitFor("the account on the chain", seconds = 40) { EosNodeArea.account("walletuser13") != null }
    }

    @Test
    fun job29ImportByPrivateKey() {
        val (main, key) = importAccount("walletuser15", "12.5")
        val entity = ChainApp.instance.applicationComponent.database.eosAccountDao.findByWalletName("walletuser15")!!
        assertEquals(EosNodeArea.account("walletuser15")!!.token, entity.walletUid)
        assertEquals("walletuser15", loadAccountInfo(true).eosAccount)
        tab(main, 0)
        val row = main.findViewById<View>(R.id.layout_local_eos)
        waitFor("the EOS row") { row.findViewById<View>(R.id.layout_enable).isShown }
        assertTrue(texts(row).any { it.text.toString().contains("walletuser15") })
        assertEquals(key.publicKey.toString(), com.google.gson.Gson().fromJson(entity.accountInfo, com.dalsatix.wallet.android.data.model.AccountInfoBean::class.java).account_owner_public_key)
    }

    @Test
    fun job29KeyWithoutAccountIsRefused() {
        val (_, welcome) = openCreate()
        val import = recover(welcome, EosPrivateKey().toString())
        waitFor("the refusal") { texts(import.window.decorView).any { it.text.toString() == "No EOS account has this key" } }
        assertEquals("", ApiUtils.getEosToken())
    }
}

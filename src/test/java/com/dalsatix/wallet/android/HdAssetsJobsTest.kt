/*
 * Runs the HD wallet's asset screens end to end under Robolectric. Each test restores the wallet
 * from HdWalletJobsTest.VECTOR through wallet(), puts balances straight into Ledger, drives the
 * screens by clicks, typing and reflection, and then checks both the views and the backend objects
 * (Ledger, HdAssetsArea, AddressBookArea). Every credit is followed by pull(), which fires the
 * list's refresh listener and waits for the wallet manager's coin list to be replaced, before
 * rows() reads the amounts. rows() and coinRows() measure and lay out the asset list by hand so
 * its rows exist to be read. When one activity starts another for a result, the test hands that
 * result back with receiveResult.
 */
package com.dalsatix.wallet.android

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import backend.Accounts
import backend.AddressBookArea
import backend.HdAssetsArea
import backend.Ledger
import backend.Seed
import backend.Transfer
import com.calritor.chainkit.coins.BitCoinMain
import com.dalsatix.wallet.android.features.addressbook.AddAddressActivity
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.main.asset.AssetFragment
import com.dalsatix.wallet.android.features.main.wallets.CreateLocalWalletActivity
import com.dalsatix.wallet.android.features.main.wallets.WalletsFragment
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import com.dalsatix.wallet.android.features.password.PasswordSettingActivity
import com.dalsatix.wallet.android.features.setting.coin.CoinsManageActivity
import com.dalsatix.wallet.android.features.setting.coin.CoinsManageTouchHelperCallback
import com.dalsatix.wallet.android.features.setting.search.SearchCoinActivity
import com.dalsatix.wallet.android.features.transaction.CoinTradeListActivity
import com.dalsatix.wallet.android.features.transaction.TransactionDetailActivity
import com.dalsatix.wallet.android.features.transaction.receive.ReceiveActivity
import com.dalsatix.wallet.android.features.transaction.send.CoinSelectActivity
import com.dalsatix.wallet.android.features.transaction.send.SendActivity
import com.dalsatix.wallet.android.features.transaction.send.sendconfirm.SendConfirmDialog
import com.dalsatix.wallet.android.util.PrefsUtil
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.bitcoinj.core.ECKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import java.math.BigInteger

/** The HD wallet's asset page, the eye, coin management, send, receive and history. */
class HdAssetsJobsTest : AppRun() {
    /**
     * Checks the six coin rows in order, the fee notice in the list's header, and the total: 0.5 ×
     * 90000 + 2 × 3000 = 45000 + 6000, shown as 51,000.00.
     */
    @Test
    fun assetPageShowsLedgerBalancesNoticesAndTheTotal() {
        val (_, asset) = wallet()
        // A fresh wallet's BTC row reads "0" once its balance has loaded, so the key-order check
        // below sees the full list.
        waitFor("the coins") { rows(asset)["BTC"] == "0" }
        assertEquals(listOf("BTC", "BCH", "ETH", "LTC", "ETC", "USDT"), rows(asset).keys.toList())
        // the notices come with their own answer, into the list's header (laid out as coinRows does)
        waitFor("the notice") { coinRows(asset); asset.view!!.findViewById<View?>(R.id.nv_notification)?.let { n -> n.isShown && texts(n).any { it.text.contains("Bitcoin network fees are high today") } } == true }
        Ledger.credit("BTC", address("BTC"), BigDecimal("0.5"))
        Ledger.credit("ETH", address("ETH"), BigDecimal("2"))
        pull(asset.view!!.findViewById(R.id.layout_refresh))
        waitFor("the credited balances") { rows(asset)["BTC"] == "0.5" && rows(asset)["ETH"] == "2" }
        // 0.5 BTC at 90000 and 2 ETH at 3000, in the default unit
        assertEquals("51,000.00", asset.view!!.findViewById<TextView>(R.id.tv_asset_value).text.toString())
        // at Robolectric's default 320x470dp screen, the list drawn up leaves room for the rows
        assertTrue(collapseAssetPage(asset.view!!) >= 3)
    }

    /**
     * The eye's state lives in the "asset_hiden" preference, and both pages follow it. The asset
     * page masks its total with six asterisks and each row with five, and the Wallets tab masks
     * its total with six. The total 45,040.00 is 0.5 × 90000 for BTC plus 40 for the USDT. The
     * Wallets tab writes the same total without grouping, as 45040.00.
     */
    @Test
    fun theEyeHidesAmountsOnTheWalletsAndAssetPages() {
        val (main, asset) = wallet()
        Ledger.credit("BTC", address("BTC"), BigDecimal("0.5"))
        // USDT is credited at the wallet's BTC address, and the USDT row reads 40 from there.
        Ledger.credit("USDT", address("BTC"), BigDecimal("40"))
        pull(asset.view!!.findViewById(R.id.layout_refresh))
        waitFor("the balance") { rows(asset)["BTC"] == "0.5" && rows(asset)["USDT"] == "40" }
        assertEquals("45,040.00", asset.view!!.findViewById<TextView>(R.id.tv_asset_value).text.toString())
        // On the asset page a tap on the title toggles the eye; on the Wallets tab iv_close_eye
        // turns it back off.
        click(asset.view!!.findViewById(R.id.tv_asset_title))
        assertTrue(PrefsUtil.getBoolean("asset_hiden", false))
        assertEquals("******", asset.view!!.findViewById<TextView>(R.id.tv_asset_value).text.toString())
        assertEquals("*****", rows(asset)["BTC"])
        click(asset.view!!.findViewById(R.id.btn_back_to_choose))
        val wallets = fragment(main, WalletsFragment::class.java)!!.view!!
        assertEquals("******", wallets.findViewById<TextView>(R.id.tv_value_btc_all).text.toString())
        click(wallets.findViewById(R.id.iv_close_eye))
        assertFalse(PrefsUtil.getBoolean("asset_hiden", true))
        // the Assets tab's total is the asset page's, the token (USDT) too
        waitFor("the wallets' total") { wallets.findViewById<TextView>(R.id.tv_value_btc_all).text.toString() == "45040.00" }
    }

    /**
     * HdAssetsArea.focus maps the account's coin ids, in the user's order, to 1 or 0. The waits
     * here tie LTC to "4", which goes to 0 when hidden, and ETC to "5", which is removed when
     * deleted. A coin added from the search gets 1. After the steps, LTC is gone from the asset
     * list but keeps its key, while ETC's key is gone entirely.
     */
    @Test
    fun coinManagementHidesMovesAndDeletesCoinsAndAddsATokenFromTheSearch() {
        val (_, asset) = wallet()
        waitFor("the coins") { rows(asset).size == 6 }
        addToken(asset, "GLD") { manage ->
            val list = manage.findViewById<RecyclerView>(R.id.recyclerview)
            // the coin's row, scrolled to (the list's header is position 0)
            val row = { symbol: String -> (manage.adapter.data.indexOfFirst { it.symbol == symbol } + 1).let { list.scrollToPosition(it); idle(); list.findViewHolderForAdapterPosition(it)!! } }
            val switcher = row("LTC").itemView.findViewById<SwitchCompat>(R.id.switcher)
            // The switch is marked pressed before the click, as a finger's touch would leave it.
            switcher.isPressed = true
            click(switcher)
            waitFor("the hidden coin") { HdAssetsArea.focus(Accounts.hd.single())["4"] == 0 }
            // a long press drags ETH up over BCH, then over BTC, as the touch helper calls back on each step
            val drag = CoinsManageTouchHelperCallback(manage.adapter)
            drag.onMove(list, row("ETH"), row("BCH")); idle()
            drag.onMove(list, row("ETH"), row("BTC")); idle()
            // a finger swipes ETC's row to the left: the row slides off its Delete, which a finger's tap then takes
            val etc = row("ETC").itemView
            val delete = etc.findViewById<View>(R.id.btn_delete)
            // Delete starts disabled; the swipe is what enables it.
            assertFalse(delete.isEnabled)
            // The drag runs along the row's vertical middle, from 5px inside its right edge to 5px
            // inside its left edge, in list coordinates.
            drag(list, etc.right - 5f, etc.top + etc.height / 2f, etc.left + 5f, etc.top + etc.height / 2f)
            assertTrue(delete.isEnabled)
            // Delete's centre is turned into list coordinates by adding the row's left and top to
            // the button's position within the row.
            tap(list, etc.left + delete.left + delete.width / 2f, etc.top + delete.top + delete.height / 2f)
            // Waits on both sides: the backend key "5" must be gone, and the screen's adapter must
            // have dropped ETC.
            waitFor("the deleted coin") { "5" !in HdAssetsArea.focus(Accounts.hd.single()) && manage.adapter.data.none { it.symbol == "ETC" } }
        }
        // The asset list leaves out hidden LTC and deleted ETC, and it appends the searched GLD
        // after USDT.
        waitFor("the asset list to follow") { rows(asset).keys.toList() == listOf("ETH", "BTC", "BCH", "USDT", "GLD") }
        // the new order reaches the stand-in after the list shows it
        waitFor("the stand-in's order") { HdAssetsArea.focus(Accounts.hd.single()).keys.toList() == listOf("3", "1", "2", "4", "6", "7") }
        // Map equality ignores order, which the wait above already checked. Hidden "4" stays at 0,
        // and the added token's "7" is at 1.
        assertEquals(mapOf("3" to 1, "1" to 1, "2" to 1, "4" to 0, "6" to 1, "7" to 1), HdAssetsArea.focus(Accounts.hd.single()))
    }

    /**
     * The one credited 1 BTC pays 0.3 to a new address plus the 0.001 fee at step 10. That leaves
     * 1 − 0.3 − 0.001 = 0.699, which comes back as the sender's single unspent output.
     */
    @Test
    fun sendBtcSpendsOutputsWithChangeAndMovesBalances() {
        val (_, asset) = wallet()
        val from = address("BTC")
        Ledger.credit("BTC", from, BigDecimal("1"))
        pull(asset.view!!.findViewById(R.id.layout_refresh))
        waitFor("the credit") { rows(asset)["BTC"] == "1" }
        click(asset.view!!.findViewById(R.id.layout_send))
        val send = next(SendActivity::class.java)
        // BTC's form hides the ETH gas-limit input.
        assertFalse("no gas inputs for BTC", send.findViewById<View>(R.id.et_eth_gas_limit).isShown)
        slide(send.findViewById(R.id.seekbar_fee), 10)
        assertTrue(send.findViewById<TextView>(R.id.tv_fee_amount).text.startsWith("0.001BTC"))
        // A freshly generated key's mainnet Base58 address, so the receiver holds nothing before
        // the send.
        val to = ECKey().toAddress(BitCoinMain.get()).toBase58()
        confirm(send, to, "0.3")
        waitFor("the broadcast") { app.getString(R.string.send_confirm_broadcast_success) in shownDialogText() }
        assertEquals("0.3", Ledger.balance("BTC", to).toPlainString())
        assertEquals("0.699", Ledger.balance("BTC", from).toPlainString())
        // Each unspent output's value goes through Ledger.amount, and the list must be exactly one
        // output of 0.699.
        assertEquals(listOf("0.699"), Ledger.unspent("BTC", from).map { Ledger.amount("BTC", it.value).toPlainString() })
        // The transfer to the receiver is recorded with the wallet's BTC address as its sender.
        assertEquals(from, Ledger.transfers.single { it.to == to }.from)
    }

    /** Bitcoin Cash inputs are signed over the BIP143 digest with the fork id, which the stand-in checks. */
    @Test
    fun sendBchSignsWithTheForkId() {
        val (_, asset) = wallet()
        val from = address("BCH")
        Ledger.credit("BCH", from, BigDecimal("1"))
        pull(asset.view!!.findViewById(R.id.layout_refresh))
        waitFor("the credit") { rows(asset)["BCH"] == "1" }
        val to = ECKey().toAddress(BitCoinMain.get()).toBase58()
        // BCH's send is opened from its history screen, and the BCH send accepts the BitCoinMain
        // Base58 address.
        confirm(sendFromHistory(asset, "BCH"), to, "0.2")
        waitFor("the broadcast") { app.getString(R.string.send_confirm_broadcast_success) in shownDialogText() }
        // The sender keeps 1 − 0.2 − 0.00028 = 0.79972.
        assertEquals("0.2", Ledger.balance("BCH", to).toPlainString())
        // less the fee at the slider's default step, 0.00028
        assertEquals("0.79972", Ledger.balance("BCH", from).toPlainString())
    }

    /**
     * None of the three refusals moves any balance; the last assertion checks that BTC is still
     * 0.01.
     */
    @Test
    fun aBadAddressAnAmountOverTheBalanceAndAWrongPasswordAreRefused() {
        val (_, asset) = wallet()
        Ledger.credit("BTC", address("BTC"), BigDecimal("0.01"))
        pull(asset.view!!.findViewById(R.id.layout_refresh))
        waitFor("the credit") { rows(asset)["BTC"] == "0.01" }
        click(asset.view!!.findViewById(R.id.layout_send))
        val send = next(SendActivity::class.java)
        val amount = send.findViewById<EditText>(R.id.et_coin_amount)
        // Typing 5 against a 0.01 balance is cut back to 0.01 − 0.00028 = 0.00972.
        type(amount, "5")
        // the amount is capped at the balance less the fee (0.00028 at the slider's default step)
        waitFor("the cap") { amount.text.toString() == "0.00972" }
        // "1NotAnAddress" fails the address check, so the warning shows and no fragment with the
        // confirm dialog's tag is added.
        type(send.findViewById(R.id.et_coin_address), "1NotAnAddress")
        click(send.findViewById(R.id.btn_confirm))
        waitFor("the address warning") { texts(send.window.decorView).any { it.text.toString() == app.getString(R.string.send_error_address) } }
        assertEquals(null, send.supportFragmentManager.findFragmentByTag("SendConfirmDialog"))

        // A valid address and an amount under the cap do reach the dialog. "000000" differs from
        // PASSWORD, so the dialog shows the password error and empties its field.
        val dialog = confirm(send, ECKey().toAddress(BitCoinMain.get()).toBase58(), "0.005", "000000")
        waitFor("the password error") { texts(dialog.view!!.rootView).any { it.text.toString() == app.getString(R.string.send_password_error) } }
        assertEquals("", dialog.binding.editPassword.text.toString())
        assertEquals("0.01", Ledger.balance("BTC", address("BTC")).toPlainString())
    }

    /**
     * The wallet holds 100 USDT at the BTC address but no BTC, so the send stops at the miner-fee
     * warning and the USDT balance stays 100.
     */
    @Test
    fun usdtNeedsBtcForTheFee() {
        val (_, asset) = wallet()
        Ledger.credit("USDT", address("BTC"), BigDecimal("100"))
        pull(asset.view!!.findViewById(R.id.layout_refresh))
        waitFor("the credit") { rows(asset)["USDT"] == "100" }
        val send = sendFromHistory(asset, "USDT")
        type(send.findViewById(R.id.et_coin_amount), "10")
        type(send.findViewById(R.id.et_coin_address), ECKey().toAddress(BitCoinMain.get()).toBase58())
        click(send.findViewById(R.id.btn_confirm))
        waitFor("the fee warning") { texts(send.window.decorView).any { it.text.toString() == app.getString(R.string.send_usdt_miner_insufficient) } }
        assertEquals("100", Ledger.balance("USDT", address("BTC")).toPlainString())
    }

    /**
     * GLD is credited to the ETH address before it is added, but that address has no ETH. The send
     * therefore shows the send_erc20_miner_insufficient warning, opens no confirm dialog and
     * leaves the 50 GLD.
     */
    @Test
    fun aTokenNeedsEthForGas() {
        val (_, asset) = wallet()
        Ledger.credit("GLD", address("ETH"), BigDecimal("50"))
        addToken(asset, "GLD")
        pull(asset.view!!.findViewById(R.id.layout_refresh))
        waitFor("the credit") { rows(asset)["GLD"] == "50" }
        val send = sendFromHistory(asset, "GLD")
        type(send.findViewById(R.id.et_coin_amount), "10")
        // "0x" followed by 40 hex digits, which is 20 bytes.
        type(send.findViewById(R.id.et_coin_address), "0x" + "3c".repeat(20))
        click(send.findViewById(R.id.btn_confirm))
        waitFor("the gas warning") { texts(send.window.decorView).any { it.text.toString() == app.getString(R.string.send_erc20_miner_insufficient) } }
        assertEquals(null, send.supportFragmentManager.findFragmentByTag("SendConfirmDialog"))
        assertEquals("50", Ledger.balance("GLD", address("ETH")).toPlainString())
    }

    /**
     * The default step costs 21000 × 20.8 gwei = 436,800 gwei = 0.0004368 ETH, so 2 − 0.5 −
     * 0.0004368 = 1.4995632, and the one ETH transaction raises the nonce to 1. The token send
     * pays 60000 × 20.8 gwei = 0.001248 ETH, so 1.4995632 − 0.001248 = 1.4983152, while 20 of the
     * 50 GLD move.
     */
    @Test
    fun sendEthAndATokenMovesBalancesOnTheirLedgers() {
        val (_, asset) = wallet()
        val from = address("ETH")
        Ledger.credit("ETH", from, BigDecimal("2"))
        addToken(asset, "GLD")
        Ledger.credit("GLD", from, BigDecimal("50"))
        pull(asset.view!!.findViewById(R.id.layout_refresh))
        waitFor("the credits") { rows(asset)["ETH"] == "2" && rows(asset)["GLD"] == "50" }
        val to = "0x" + "3c".repeat(20)

        var send = sendFromHistory(asset, "ETH")
        // the default step: 21000 gas at 20.8 gwei
        assertEquals("≈Gas(21000)*GasPrice(20.8gwei)", send.findViewById<TextView>(R.id.tv_fee_eth_tip).text.toString())
        confirm(send, to, "0.5")
        waitFor("the broadcast") { app.getString(R.string.send_confirm_broadcast_success) in shownDialogText() }
        assertEquals("0.5", Ledger.balance("ETH", to).toPlainString())
        assertEquals("1.4995632", Ledger.balance("ETH", from).toPlainString())
        assertEquals(1L, Ledger.nonce("ETH", from))

        send = sendFromHistory(asset, "GLD")
        confirm(send, to, "20")
        // The token send is judged done when the receiver's GLD balance turns positive.
        waitFor("the token's broadcast") { Ledger.balance("GLD", to).signum() > 0 }
        assertEquals("20", Ledger.balance("GLD", to).toPlainString())
        assertEquals("30", Ledger.balance("GLD", from).toPlainString())
        // the token's gas (60000 at 20.8 gwei) is paid in ETH
        assertEquals("1.4983152", Ledger.balance("ETH", from).toPlainString())
    }

    /**
     * The receive screen opens on BTC, and its QR decodes to "bitcoin:" plus the first BTC
     * address. Tapping the address copies it to the clipboard, and Save writes the one file under
     * HiCoin in external storage, whose QR decodes the same. Picking position 2 in the coin select
     * switches the screen to ETH.
     */
    @Test
    fun receiveShowsTheAddressAndItsQrForTheChosenCoin() {
        val (_, asset) = wallet()
        waitFor("the coins") { rows(asset).isNotEmpty() }
        click(asset.view!!.findViewById(R.id.layout_receive))
        val receive = next(ReceiveActivity::class.java)
        waitFor("the QR") { receive.qrText() == "bitcoin:" + address("BTC") }
        assertEquals(address("BTC"), receive.findViewById<TextView>(R.id.tv_coin_address).text.toString())
        click(receive.findViewById(R.id.layout_address))
        assertEquals(address("BTC"), (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        // the save button writes the QR as a PNG once the storage permission is granted
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(receive.findViewById(R.id.save_code))
        val saved = java.io.File(android.os.Environment.getExternalStorageDirectory(), "HiCoin").listFiles()!!.single()
        assertEquals("bitcoin:" + address("BTC"), android.graphics.BitmapFactory.decodeFile(saved.path).qrText())

        click(receive.findViewById(R.id.layout_coin_select))
        val select = next(CoinSelectActivity::class.java)
        val coins = select.findViewById<RecyclerView>(R.id.rv_content)
        waitFor("the coins") { coins.findViewHolderForAdapterPosition(2) != null }
        // Every text in that row must have been laid out with a width above zero.
        assertTrue(texts(coins.findViewHolderForAdapterPosition(2)!!.itemView).all { it.width > 0 })
        click(coins.findViewHolderForAdapterPosition(2)!!.itemView)
        // The picker's result code and intent are handed back to the receive screen by hand.
        shadowOf(receive).receiveResult(select.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        waitFor("the ETH QR") { receive.qrText() == "ethereum:" + address("ETH") }
    }

    /**
     * The incoming transfer is built by hand. The other address is credited 3 ETH, 1.25 ETH in
     * base units moves to the wallet, and a Transfer with a 32-byte hash is recorded. Tapping the
     * sender in the detail opens a dialog whose add option fills AddAddressActivity with that
     * address. The saved entry is stored under "hd:" plus the account id.
     */
    @Test
    fun historyListsTheTransfersAndTheDetailAddsTheSenderToTheBook() {
        val (_, asset) = wallet()
        // another party's transfer to the wallet, made on the stand-in's chain
        val other = "0x" + "5e".repeat(20)
        Ledger.credit("ETH", other, BigDecimal("3"))
        val units = Ledger.units("ETH", BigDecimal("1.25"))
        Ledger.move("ETH", other, address("ETH"), units)
        Ledger.record(Transfer("ETH", "0x" + "77".repeat(32), other, address("ETH"), units, BigInteger.ZERO, System.currentTimeMillis()))
        pull(asset.view!!.findViewById(R.id.layout_refresh))
        waitFor("the balance") { rows(asset)["ETH"] == "1.25" }
        clickRow(asset, "ETH")
        val history = next(CoinTradeListActivity::class.java)
        assertEquals("1.25", history.findViewById<TextView>(R.id.tv_coin_amount).text.toString())
        val list = history.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the history") { list.adapter!!.itemCount > 0 && list.findViewHolderForAdapterPosition(0) != null }
        assertTrue(texts(list.findViewHolderForAdapterPosition(0)!!.itemView).any { it.text.contains("1.25") })
        tapRow(list, 0)
        val detail = next(TransactionDetailActivity::class.java)
        waitFor("the detail") { detail.findViewById<TextView>(R.id.tv_amount).text.toString() == "1.25" }
        text(detail, app.getString(R.string.eos_account_coin_send_account_tip))
        // Taps the TextView whose text is the sender's address.
        click(texts(detail.window.decorView).first { it.text.toString() == other })
        val add = ShadowDialog.getLatestDialog()
        click(texts(add.window!!.decorView).first { it.text.toString() == app.getString(R.string.dialog_address_add) })
        val book = next(AddAddressActivity::class.java)
        assertEquals(other, book.findViewById<TextView>(R.id.et_input_address).text.toString())
        type(book.findViewById(R.id.et_remark), "Carol")
        click(book.findViewById(R.id.btn_confirm))
        waitFor("the entry") { AddressBookArea.books["hd:" + Accounts.hd.single().id]?.isNotEmpty() == true }
        val entry = AddressBookArea.books["hd:" + Accounts.hd.single().id]!!.single()
        assertEquals(listOf("ETH", other, "Carol"), listOf(entry.symbol, entry.address, entry.label))
    }

    /** The recovery's path: restores the HD wallet from its words; Main then opens the wallet's asset page on the Assets tab. */
    private fun wallet(): Pair<MainActivity, AssetFragment> {
        // Waits until the recover button has a click listener, which marks the safety scan as
        // over.
        val first = start()
        tab(first, 0)
        click(first.findViewById<View>(R.id.layout_local).findViewById(R.id.layout_disable))
        val create = next(CreateLocalWalletActivity::class.java)
        waitFor("the safety scan") { create.findViewById<View>(R.id.btn_recover).hasOnClickListeners() }
        click(create.findViewById(R.id.btn_recover))
        val restore = next(BackupMnemonicActivity::class.java)
        val grid = restore.findViewById<android.view.ViewGroup>(R.id.grid_words)
        // Each word field is set only once it is enabled; the fields open one after another.
        HdWalletJobsTest.VECTOR.forEachIndexed { i, w -> (grid.getChildAt(i) as EditText).let { f -> waitFor("word ${i + 1}") { f.isEnabled }; f.setText(w) } }
        waitFor("the complete button") { restore.findViewById<View>(R.id.btn_complete).isShown }
        click(restore.findViewById(R.id.btn_complete))
        val password = next(PasswordSettingActivity::class.java)
        type(password.findViewById(R.id.edit_password_input_create), PASSWORD)
        waitFor("the confirm page") { password.findViewById<View>(R.id.edit_password_input_confirm).isShown }
        type(password.findViewById(R.id.edit_password_input_confirm), PASSWORD)
        // The second password entry leads to MainActivity.
        val main = next(MainActivity::class.java)
        var asset: AssetFragment? = null
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_local).findViewById(R.id.layout_enable))
        // fragment() is retried until an added, visible AssetFragment exists and its list is on
        // screen. asset is a var so that the lambda can hand the fragment out.
        waitFor("the HD asset page") { asset = fragment(main, AssetFragment::class.java); asset?.view?.findViewById<View>(R.id.recyclerView)?.isShown == true }
        return main to asset!!
    }

    /**
     * Returns the first address in the coin's list on the one HD account; single() throws when
     * there are no accounts or several, and !! throws when the coin has no entry.
     */
    private fun address(symbol: String) = Accounts.hd.single().addresses[symbol]!!.first()

    /**
     * Walks the activity's fragments depth-first, each followed by its children, and returns the
     * first of the type that is added and not hidden, or null.
     */
    private fun <T : Fragment> fragment(activity: FragmentActivity, type: Class<T>): T? {
        fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments).filterIsInstance(type).firstOrNull { it.isAdded && !it.isHidden }
    }

    /**
     * A pull on the list, as the user's swipe down makes SwipeRefreshLayout call its listener; done when the refresh has
     * replaced the wallet's coins and their balances came.
     */
    private fun pull(layout: SwipeRefreshLayout) {
        // Reads copyBalanceCoins before and after the refresh. The refresh counts as done only
        // when no coin object is identical (===) to one from before and every coin has a non-null
        // balance. The private mListener field is read by reflection and its onRefresh is called
        // directly.
        val wallet = (app as ChainApp).applicationComponent.walletManager
        val before = wallet.copyBalanceCoins()
        val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (f.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("the refreshed coins") { wallet.copyBalanceCoins().let { coins -> coins.none { c -> before.any { it === c } } && coins.all { it.balance != null } } }
    }

    /**
     * Measures the list at exactly 1080px wide and at most 4000px high, then lays it out, so the
     * RecyclerView binds its rows before they are read. Children without tv_coin_symbol, such as
     * the header, are dropped.
     */
    private fun coinRows(asset: AssetFragment): List<View> {
        val list = asset.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.tv_coin_symbol) != null }
    }

    /** The asset page's rows, as symbol to the amount shown. */
    private fun rows(asset: AssetFragment): Map<String, String> = coinRows(asset).associate {
        // associate keeps the last row when two rows show the same symbol.
        it.findViewById<TextView>(R.id.tv_coin_symbol).text.toString() to it.findViewById<TextView>(R.id.tv_coin_amount).text.toString()
    }

    /**
     * Clicks the first row with that symbol; first throws NoSuchElementException when no row
     * matches.
     */
    private fun clickRow(asset: AssetFragment, symbol: String) =
        click(coinRows(asset).first { it.findViewById<TextView>(R.id.tv_coin_symbol).text.toString() == symbol })

    /** The coin's row on the asset page, its history, then Send there. */
    private fun sendFromHistory(asset: AssetFragment, symbol: String): SendActivity {
        clickRow(asset, symbol)
        click(next(CoinTradeListActivity::class.java).findViewById(R.id.layout_opt_send))
        return next(SendActivity::class.java)
    }

    /** The "+" of the asset list, the search, the token's add; [more] runs on the management screen before it closes. */
    private fun addToken(asset: AssetFragment, symbol: String, more: (CoinsManageActivity) -> Unit = {}) {
        // The add is checked on both sides. The coin's id, looked up by symbol in Seed, must be 1
        // in HdAssetsArea.focus, and the search presenter must list an added coin. The search is
        // then finished and its result handed to the management screen with receiveResult, and
        // back() plus finish() return to the asset page.
        waitFor("the coins") { rows(asset).isNotEmpty() }
        click(asset.view!!.findViewById(R.id.iv_add))
        val manage = open(CoinsManageActivity::class.java)
        // [more] runs on the management screen before the search opens.
        more(manage)
        click(manage.findViewById(R.id.btn_search))
        val search = open(SearchCoinActivity::class.java)
        type(search.findViewById(R.id.edit_search), symbol)
        waitFor("the search result") { search.findViewById<View?>(R.id.btn_add)?.isShown == true }
        click(search.findViewById(R.id.btn_add))
        // the search's result lists only the coins whose answer it has had
        waitFor("the added coin") { HdAssetsArea.focus(Accounts.hd.single())[Seed.coin(symbol)!!["id"].asText()] == 1 && search.presenter.addedCoins.isNotEmpty() }
        search.finish()
        shadowOf(manage).receiveResult(search.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        back()
        manage.finish()
        back()
    }

    /** The user's drag of the fee slider to a step: the slider's own from-the-user path (Robolectric has no finger). */
    private fun slide(bar: SeekBar, step: Int) {
        // setProgressInternal takes (progress, fromUser, animate); here the user flag is true and
        // animation is off.
        ProgressBar::class.java.getDeclaredMethod("setProgressInternal", Int::class.java, Boolean::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(bar, step, true, false)
        idle()
    }

    /** Fills the send form, confirms, and types the password into the confirm dialog. */
    private fun confirm(send: SendActivity, to: String, amount: String, password: String = PASSWORD): SendConfirmDialog {
        // Types the address before the amount. The dialog is then found by its tag and waited on
        // until its view exists, because binding.editPassword is used right after.
        type(send.findViewById(R.id.et_coin_address), to)
        type(send.findViewById(R.id.et_coin_amount), amount)
        click(send.findViewById(R.id.btn_confirm))
        var dialog: SendConfirmDialog? = null
        waitFor("the confirm dialog") { dialog = send.supportFragmentManager.findFragmentByTag("SendConfirmDialog") as? SendConfirmDialog; dialog?.view != null }
        type(dialog!!.binding.editPassword, password)
        return dialog!!
    }

    /**
     * Returns the latest dialog's texts only while it is showing; with no dialog, or a dismissed
     * one, the list is empty and waitFor polls again.
     */
    private fun shownDialogText(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { d -> texts(d.window!!.decorView).map { it.text.toString() } } ?: emptyList()

    /** The text the receive screen's QR code holds, read back as a scanner would. */
    private fun Activity.qrText(): String? = (findViewById<ImageView>(R.id.img_qr).drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.qrText()

    /**
     * Copies the pixels as ARGB ints into an RGBLuminanceSource, binarises them with
     * HybridBinarizer and decodes with QRCodeReader. Any ReaderException (no code found, a bad
     * checksum or format) gives null, so waiting callers simply try again.
     */
    private fun Bitmap.qrText(): String? {
        val bitmap = this
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        return try { QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text } catch (e: com.google.zxing.ReaderException) { null }
    }

    companion object {
        /**
         * Used by wallet() for the new password and by confirm() as its default; the refusal test
         * types "000000" instead.
         */
        const val PASSWORD = "147258"
    }
}

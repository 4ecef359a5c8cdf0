package com.dalsatix.wallet.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.MenuItem
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import backend.Backend
import backend.CloudArea
import backend.CloudUser
import backend.KycArea
import backend.OtcArea
import com.bilibili.boxing.Boxing
import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing.utils.BoxingFileHelper
import com.bilibili.boxing_impl.ui.BoxingActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import com.dalsatix.wallet.android.data.model.AdvertItem
import com.dalsatix.wallet.android.features.main.asset.AssetFragment
import com.dalsatix.wallet.android.features.otc.OtcBuyFragment
import com.dalsatix.wallet.android.features.otc.OtcMainActivity
import com.dalsatix.wallet.android.features.otc.advert.AdvertBuyEditActivity
import com.dalsatix.wallet.android.features.otc.advert.AdvertBuyFragment
import com.dalsatix.wallet.android.features.otc.advert.AdvertCreateActivity
import com.dalsatix.wallet.android.features.otc.advert.AdvertSellFragment
import com.dalsatix.wallet.android.features.otc.advert.OtcAdverDetailActivity
import com.dalsatix.wallet.android.features.otc.advert.OtcAdverListActivity
import com.dalsatix.wallet.android.features.otc.order.OtcOrderListActivity
import com.dalsatix.wallet.android.features.otc.paytype.AddPayAddressActivity
import com.dalsatix.wallet.android.features.otc.paytype.SelectPayTypeActivity
import backend.PayAddress
import com.dalsatix.wallet.android.data.model.ImageShow
import com.dalsatix.wallet.android.features.otc.OtcSellFragment
import com.dalsatix.wallet.android.features.otc.order.AppealActivity
import com.dalsatix.wallet.android.features.otc.order.CertificateInfoActivity
import com.dalsatix.wallet.android.features.otc.order.OtcOrderDetailActivity
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.widget.PwdInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.math.BigDecimal
import java.time.Duration

/** OTC trading from the cloud asset page's third button, against the backend stand-in's merchants. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OtcJobsTest : AppRun() {

    private val phone = "13912345678"
    private val user: CloudUser get() = CloudArea.user(phone)!!

    /** Signed in (identity passed, capital password set), the cloud asset page's third button opens OTC. */
    private fun otcHome(): OtcMainActivity {
        signInCloud(phone)
        user.kycLevel = 1
        user.capitalPassword = "135790"
        val main = relaunch()
        tab(main, 0)
        val enabled = main.findViewById<View>(R.id.layout_cloud).findViewById<View>(R.id.layout_enable)
        waitFor("the cloud row signed in") { enabled.isShown }
        click(enabled)
        var asset: AssetFragment? = null
        waitFor("the cloud asset page") { asset = main.supportFragmentManager.fragments.filterIsInstance<AssetFragment>().firstOrNull { it.isVisible }; asset != null }
        click(asset!!.view!!.findViewById(R.id.layout_replace))
        val otc = next(OtcMainActivity::class.java)
        // the OTC pages' gates read the account's info, which the first of them loads
        waitFor("the account's info") { AccountInfoLiveData.value?.kycOTCLevel() == 1 }
        return otc
    }

    private fun buyPage(otc: OtcMainActivity): OtcBuyFragment {
        var page: OtcBuyFragment? = null
        waitFor("the buy page") {
            page = otc.supportFragmentManager.fragments
                .flatMap { listOf(it) + it.childFragmentManager.fragments + it.childFragmentManager.fragments.flatMap { c -> c.childFragmentManager.fragments } }
                .filterIsInstance<OtcBuyFragment>().firstOrNull { it.isVisible && it.view?.findViewById<TextView>(R.id.price)?.text?.isNotEmpty() == true }
            page != null
        }
        return page!!
    }

    /** Types the coin's volume, as a user who taps that field does. */
    private fun volume(page: OtcBuyFragment, volume: String) {
        val field = page.view!!.findViewById<EditText>(R.id.et_coin_num)
        field.requestFocus()
        type(field, volume)
    }

    private fun shows(view: View, text: String) = waitFor("\"$text\"") { texts(view).any { it.text.toString().contains(text) } }

    @Test
    fun otcHomeShowsTheBestMerchantPrice() {
        val page = buyPage(otcHome())
        // the lowest of the seeded merchants' USDT sell adverts
        shows(page.view!!, "7.25")
    }

    @Test
    fun buyOrderWithinTheLimitsOpensTheOrders() {
        val page = buyPage(otcHome())
        volume(page, "100")
        assertEquals("725.00", page.view!!.findViewById<EditText>(R.id.et_coin_amount).text.toString())
        click(page.view!!.findViewById(R.id.btn_confirm))
        type(dialogWith(R.id.et_password).findViewById(R.id.et_password), "135790")
        next(OtcOrderListActivity::class.java)
        val order = OtcArea.orders.single()
        assertEquals("BUY", order.side)
        assertEquals("1001", order.advert.id)
        assertEquals(0, BigDecimal("100").compareTo(order.volume))
        assertEquals(0, BigDecimal("7900").compareTo(order.advert.available))
    }

    @Test
    fun amountUnderTheAdvertsMinimumAndWrongPasswordAreRefused() {
        val otc = otcHome()
        val page = buyPage(otc)
        volume(page, "10")
        click(page.view!!.findViewById(R.id.btn_confirm))
        shows(page.view!!, app.getString(R.string.otc_less_min))
        volume(page, "100")
        click(page.view!!.findViewById(R.id.btn_confirm))
        type(dialogWith(R.id.et_password).findViewById(R.id.et_password), "135791")
        shows(otc.window.decorView, "wrong capital password")
        assertTrue(OtcArea.orders.isEmpty())
    }

    // Receiving methods and a merchant's adverts, from the OTC screen's menu.

    /** Signs in, lets the stand-in set the user's state (identity passed, capital password, and the test's own), then a later launch opens OTC. */
    private fun otcAfter(mobile: String, state: (CloudUser) -> Unit): OtcMainActivity {
        signInCloud(mobile)
        val u = CloudArea.user(mobile)!!
        u.kycLevel = 1
        u.capitalPassword = "135790"
        state(u)
        val main = relaunch()
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_cloud).findViewById(R.id.layout_enable))
        var asset: AssetFragment? = null
        waitFor("the cloud asset page") { asset = main.supportFragmentManager.fragments.filterIsInstance<AssetFragment>().firstOrNull { it.isVisible }; asset != null }
        click(asset!!.view!!.findViewById(R.id.layout_replace))
        val otc = open(OtcMainActivity::class.java)
        // the advert form's confirm reads the capital password from the account's info, which the OTC pages load
        waitFor("the account's info") { AccountInfoLiveData.value?.kycOTCLevel() == 1 }
        return otc
    }

    /** The OTC screen's menu (its list link), and a tap on the item with that title. */
    private fun menu(otc: OtcMainActivity, title: Int) {
        click(otc.findViewById(R.id.tv_list))
        val list = find(shadowOf(app).latestPopupWindow.contentView, ListView::class.java)!!
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title == app.getString(title) }
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        idle()
    }

    /** Six digits into the capital password popup that the form shows. */
    private fun capitalPassword(password: String) = type(dialogWith(R.id.et_password).findViewById(R.id.et_password), password)

    /** The OTC menu's payment methods, an Alipay method added with its QR image, listed, and deleted by its row's swipe action. */
    @Test
    fun receivingMethodIsAddedWithItsQrImageAndDeleted() {
        val otc = otcAfter(phone) { KycArea.record(it).name = "Wang Fang" }
        menu(otc, R.string.menu_item_address)
        val select = open(SelectPayTypeActivity::class.java)
        waitFor("the empty list") { select.binding.rlNoData.isShown }
        click(select.binding.btnAddAddress)
        click(dialogWith(R.id.tv_alipay).findViewById(R.id.tv_alipay))
        val add = open(AddPayAddressActivity::class.java)
        // a user's methods are in the name the identity check holds
        waitFor("the name") { add.binding.etName.text.toString() == "Wang Fang" }
        assertFalse(add.binding.etName.isEnabled)
        type(add.binding.etCode, "wangfang@pay.example")
        assertFalse(add.binding.btnConfirm.isEnabled)
        val qr = pickImage(add)
        assertTrue(add.binding.btnConfirm.isEnabled)
        click(add.binding.btnConfirm)
        waitFor("the method saved") { add.isFinishing }
        val saved = OtcArea.addresses[user.id]!!.single()
        assertEquals(listOf("alipay", "Wang Fang", "wangfang@pay.example"), listOf(saved.payment, saved.userName, saved.account))
        assertTrue(OtcArea.files[saved.qrcodeImg.substringAfterLast('/')]!!.bytes.contentEquals(qr))
        back()
        waitFor("the listed method") { select.binding.rlAlipay.isShown && texts(select.binding.lvList2).any { it.isShown && it.text.toString() == "wangfang@pay.example" } }
        // the list is as tall as its row, and the 80 px that adjustListHeight adds
        assertTrue(select.binding.lvList2.height <= 80 + select.binding.lvList2.getChildAt(0).height)
        click(select.binding.lvList2.getChildAt(0).findViewById(R.id.right))
        waitFor("the method deleted") { OtcArea.addresses[user.id]!!.isEmpty() && select.binding.lvList2.adapter.count == 0 }
    }

    @Test
    fun receivingMethodNeedsItsQrImageAndAnAccountOfAtMost30Characters() {
        val otc = otcAfter(phone) { KycArea.record(it).name = "Wang Fang" }
        menu(otc, R.string.menu_item_address)
        val select = open(SelectPayTypeActivity::class.java)
        click(select.binding.btnAddAddress)
        click(dialogWith(R.id.tv_win).findViewById(R.id.tv_win))
        val add = open(AddPayAddressActivity::class.java)
        waitFor("the name") { add.binding.etName.text.isNotEmpty() }
        type(add.binding.etCode, "w".repeat(31))
        assertFalse(add.binding.btnConfirm.isEnabled)
        pickImage(add)
        click(add.binding.btnConfirm)
        shows(add.window.decorView, app.getString(R.string.otc_amount_toolong))
        assertFalse(add.isFinishing)
        assertTrue(OtcArea.addresses[user.id].orEmpty().isEmpty())
    }

    /** The image button, then the picked QR image as the host's gallery and crop hand it back: a PNG in the crop's directory. */
    private fun pickImage(add: AddPayAddressActivity): ByteArray {
        click(add.binding.btnImg)
        val picker = shadowOf(add).nextStartedActivityForResult
        assertEquals(BoxingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val file = File(BoxingFileHelper.a(add), "qr.png")
        file.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra(Boxing.EXTRA_RESULT, arrayListOf(BaseMedia(file.path))))
        idle()
        return file.readBytes()
    }

    /** The advert form's fields as the merchant fills them: price, volume (the maximum follows), minimum, the methods, the time limit. */
    private fun fillAdvert(form: View, price: String, volume: String, min: String) {
        type(form.findViewById(R.id.et_coin_num), price)
        type(form.findViewById(R.id.et_coin_amount), volume)
        type(form.findViewById(R.id.et_min), min)
        click(form.findViewById(R.id.ly_seltype))
        val methods = dialogWith(R.id.check3)
        click(methods.findViewById(R.id.check))
        click(methods.findViewById(R.id.check3))
        click(methods.findViewById(R.id.tv_complete))
        click(form.findViewById(R.id.et_limit))
        click(dialogWith(R.id.ly_content_view).findViewById(R.id.tv_complete))
    }

    private fun advertForm(create: AdvertCreateActivity, sell: Boolean): View {
        var form: AdvertBuyFragment? = null
        waitFor("the form") {
            form = create.supportFragmentManager.fragments.filterIsInstance<AdvertBuyFragment>().firstOrNull { it.isVisible && (it is AdvertSellFragment) == sell }
            form?.view?.findViewById<TextView>(R.id.type)?.text?.endsWith("USDT") == true
        }
        return form!!.view!!
    }

    /** A user the stand-in made a merchant posts a BUY advert from the menu's "Post ad", with the capital password. */
    @Test
    fun merchantPostsABuyAdvert() {
        val otc = otcAfter(phone) { OtcArea.makeMerchant(it.mobile, "Wang Fang", "110105199001011234") }
        menu(otc, R.string.menu_item_send_ad)
        val create = open(AdvertCreateActivity::class.java)
        val form = advertForm(create, sell = false)
        // a lone point in the price, and the floating price tab before any rate is typed, leave the form as it was
        type(form.findViewById(R.id.et_coin_num), ".")
        val tabs = form.findViewById<ViewGroup>(R.id.tabLayout).getChildAt(0) as ViewGroup
        click(tabs.getChildAt(1))
        assertTrue(form.findViewById<View>(R.id.rl_change).isShown)
        click(tabs.getChildAt(0))
        fillAdvert(form, "7.10", "500", "100")
        assertEquals("3550.00", form.findViewById<EditText>(R.id.et_max).text.toString())
        click(form.findViewById(R.id.btn_confirm))
        capitalPassword("135790")
        val detail = open(OtcAdverDetailActivity::class.java)
        shows(detail.window.decorView, "500USDT")
        val advert = OtcArea.adverts.last()
        assertTrue(advert.merchant === user)
        assertEquals(listOf("BUY", "USDT", "16", "alipay,bank_transfer"), listOf(advert.side, advert.coin, advert.limitTime.toString(), advert.payments.joinToString(",")))
        assertEquals(listOf("7.10", "500", "100", "3550.00").map { BigDecimal(it) }, listOf(advert.price, advert.volume, advert.minTrade, advert.maxTrade))
        assertEquals(advert.id, detail.binding.tvOrderId.text.toString())
    }

    @Test
    fun sellAdvertWithAWrongCapitalPasswordIsRefused() {
        val otc = otcAfter(phone) { OtcArea.makeMerchant(it.mobile, "Wang Fang", "110105199001011234") }
        menu(otc, R.string.menu_item_send_ad)
        val create = open(AdvertCreateActivity::class.java)
        click(text(create, app.getString(R.string.otc_sell)))
        val form = advertForm(create, sell = true)
        fillAdvert(form, "7.30", "100", "100")
        val before = OtcArea.adverts.size
        click(form.findViewById(R.id.btn_confirm))
        capitalPassword("135791")
        shows(create.window.decorView, "wrong capital password")
        assertEquals(before, OtcArea.adverts.size)
    }

    /** An advert of the merchant's own starts as a seeded merchant, whose adverts the stand-in holds: the menu's "My ads", then the advert's row. */
    private fun myAdvert(id: String): OtcAdverDetailActivity {
        val otc = otcAfter(merchant) {}
        menu(otc, R.string.menu_item_ad_list)
        val list = open(OtcAdverListActivity::class.java).binding.recyclerView
        var position = -1
        waitFor("the advert's row") { position = (0 until (list.adapter?.itemCount ?: 0)).firstOrNull { ((list.adapter as BaseQuickAdapter<*, *>).getItem(it) as? AdvertItem)?.id == id } ?: -1; position >= 0 }
        tapRow(list, position)
        return open(OtcAdverDetailActivity::class.java)
    }

    private val merchant = "13900000001"

    /** "Confirm" on the shown dialog that asks the question. */
    private fun confirm(question: String) {
        var dialog: android.app.Dialog? = null
        waitFor("\"$question\"") { dialog = ShadowDialog.getShownDialogs().lastOrNull { d -> d.isShowing && texts(d.window!!.decorView).any { it.text == question } }; dialog != null }
        click(texts(dialog!!.window!!.decorView).first { it.text == app.getString(R.string.dialog_confirm) })
    }

    /** A SELL advert's detail shows where a buyer pays; closing it gives the merchant back the coin it held. */
    @Test
    fun closingAMerchantsSellAdvertReturnsItsCoin() {
        val seller = CloudArea.user(merchant)!!
        assertEquals(0, BigDecimal("12000").compareTo(OtcArea.balance(seller, "USDT")))
        val detail = myAdvert("1001")
        // a buyer's view of where to pay: the merchant's Alipay method
        shows(detail.window.decorView, "swiftdesk@pay.example")
        shows(detail.window.decorView, "8000USDT")
        click(detail.binding.closeText)
        confirm(app.getString(R.string.otc_close_msg))
        waitFor("the advert closed") { detail.isFinishing }
        assertEquals("4", OtcArea.adverts.first { it.id == "1001" }.status)
        assertEquals(0, BigDecimal("20000").compareTo(OtcArea.balance(seller, "USDT")))
    }

    @Test
    fun editingAnAdvertClosesItAndPostsTheChangedOne() {
        val detail = myAdvert("1006")
        shows(detail.window.decorView, "4000USDT")
        click(detail.binding.btnConfirm)
        confirm(app.getString(R.string.otc_close_msg))
        val edit = open(AdvertBuyEditActivity::class.java)
        assertEquals("4", OtcArea.adverts.first { it.id == "1006" }.status)
        // the form acts on the coin's config once loaded, which shows its balance in place of the field's own hint
        waitFor("the coin's balance") { edit.binding.etCoinAmount.hint?.startsWith(String.format(app.getString(R.string.otc_sell_hint), "")) == true }
        assertEquals(listOf("7.05", "4000", "100", "10000", "15"), listOf(edit.binding.etCoinNum, edit.binding.etCoinAmount, edit.binding.etMin, edit.binding.etMax, edit.binding.etLimit).map { it.text.toString() })
        val form = edit.window.decorView
        click(form.findViewById(R.id.ly_seltype))
        click(dialogWith(R.id.check).findViewById(R.id.check))
        click(dialogWith(R.id.check).findViewById(R.id.tv_complete))
        // a minimum above the maximum is shown and not sent
        type(edit.binding.etMin, "20000")
        click(edit.binding.btnConfirm)
        assertTrue(edit.binding.tvError3.isShown)
        type(edit.binding.etMin, "500")
        type(edit.binding.etCoinNum, "7.08")
        assertEquals("28320.00", edit.binding.etMax.text.toString())
        val before = OtcArea.adverts.size
        click(edit.binding.btnConfirm)
        capitalPassword("135790")
        open(OtcAdverDetailActivity::class.java)
        val advert = OtcArea.adverts.last()
        assertEquals(before + 1, OtcArea.adverts.size)
        assertEquals(listOf("BUY", "USDT", "15", "alipay"), listOf(advert.side, advert.coin, advert.limitTime.toString(), advert.payments.joinToString(",")))
        assertEquals(listOf("7.08", "4000", "500", "28320.00").map { BigDecimal(it) }, listOf(advert.price, advert.volume, advert.minTrade, advert.maxTrade))
    }

    private fun sellPage(otc: OtcMainActivity): OtcSellFragment {
        click((otc.binding.segementView as ViewGroup).getChildAt(1))
        var page: OtcSellFragment? = null
        waitFor("the sell page") {
            page = otc.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<OtcSellFragment>().firstOrNull { it.isVisible && it.view?.findViewById<TextView>(R.id.price)?.text?.isNotEmpty() == true }
            page != null
        }
        return page!!
    }

    /** A new process has no tap of the order screens behind it (the time of their last tap is kept in a static). */
    @Before
    fun noTapBefore() = Class.forName("com.dalsatix.wallet.android.features.otc.order.ListenerContinuousKt").getDeclaredField("lastClickTime")
        .let { it.isAccessible = true; it.setLong(null, 0L) }

    /** A tap a while after the last one (the order screens drop a tap that comes within a second of the one before). */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(view)
    }

    /** The button of the message dialog shown last, by its words. */
    private fun tapDialog(words: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor("a dialog with \"$words\"") { texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.isShown && it.text.toString() == words } }
        click(texts(ShadowDialog.getLatestDialog().window!!.decorView).first { it.isShown && it.text.toString() == words })
    }

    /** The sell to the orders list: 100 USDT sold to the best buying merchant, paid to the user's Alipay account chosen in SelectPayTypeActivity. */
    private fun sellOrder(): OtcOrderListActivity {
        val otc = otcHome()
        OtcArea.addresses[user.id] = mutableListOf(PayAddress("501", "alipay", "Wang Lei", "wanglei@pay.example", "", "", ""))
        // the USDT the user holds in the cloud wallet
        user.balances["6"] = BigDecimal("500")
        val page = sellPage(otc)
        shows(page.view!!, app.getString(R.string.otc_select))
        assertFalse(page.view!!.findViewById<View>(R.id.iv_alipay).isShown)
        click(page.view!!.findViewById(R.id.payType))
        val select = next(SelectPayTypeActivity::class.java)
        val list = select.findViewById<ListView>(R.id.lv_list2)
        waitFor("the receiving methods") { list.isShown && list.childCount == 1 }
        click(list.getChildAt(0).findViewById(R.id.content))
        click(select.findViewById(R.id.btn_confirm))
        assertTrue(select.isFinishing)
        shows(page.view!!, "wanglei@pay.example")
        // opened again, the screen shows the method chosen as chosen; confirming keeps it
        click(page.view!!.findViewById(R.id.payType))
        val again = next(SelectPayTypeActivity::class.java)
        waitFor("the chosen method") { again.findViewById<ListView>(R.id.lv_list2).let { it.isShown && it.childCount == 1 } }
        click(again.findViewById(R.id.btn_confirm))
        shows(page.view!!, "wanglei@pay.example")
        assertTrue(page.view!!.findViewById<View>(R.id.iv_alipay).let { it.isShown && it.width > 0 })
        val field = page.view!!.findViewById<EditText>(R.id.et_coin_num)
        field.requestFocus()
        type(field, "100")
        assertEquals("712.00", page.view!!.findViewById<EditText>(R.id.et_coin_amount).text.toString())
        click(page.view!!.findViewById(R.id.btn_confirm))
        type(dialogWith(R.id.et_password).findViewById(R.id.et_password), "135790")
        return next(OtcOrderListActivity::class.java)
    }

    @Test
    fun sellOrderWithAReceivingMethodHoldsTheSoldCoin() {
        val orders = sellOrder()
        shows(orders.window.decorView, "Waiting for the merchant's payment")
        val order = OtcArea.orders.single()
        assertEquals("SELL" to "1005", order.side to order.advert.id)
        assertTrue(order.payments.contains("\"account\":\"wanglei@pay.example\""))
        assertEquals(0, BigDecimal("400").compareTo(OtcArea.balance(user, "USDT")))
    }

    /** The buy to the orders list: 100 USDT bought from the best selling merchant. */
    private fun buyOrder(): OtcOrderListActivity {
        val page = buyPage(otcHome())
        volume(page, "100")
        click(page.view!!.findViewById(R.id.btn_confirm))
        type(dialogWith(R.id.et_password).findViewById(R.id.et_password), "135790")
        return next(OtcOrderListActivity::class.java)
    }

    /** The order's detail from its row of the list. */
    private fun detail(orders: OtcOrderListActivity): OtcOrderDetailActivity {
        val list = orders.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the order's row") { texts(list).any { it.text.toString().startsWith("Waiting") } }
        tapRow(list, 0)
        val detail = next(OtcOrderDetailActivity::class.java)
        waitFor("the order's detail") { detail.findViewById<View>(R.id.layout_content).isShown && texts(detail.findViewById(R.id.layout_content)).isNotEmpty() }
        return detail
    }

    private fun refresh(detail: OtcOrderDetailActivity) {
        val layout = detail.findViewById<SwipeRefreshLayout>(R.id.layout_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
    }

    @Test
    fun boughtOrderMarkedPaidIsReleasedByTheMerchant() {
        val detail = detail(buyOrder())
        val order = OtcArea.orders.single()
        // the payment's remark code alone shows the explanation picture; a tap opens its explanation, and its copy copies it
        val explain = all(detail.window.decorView, ImageView::class.java).single { it.id == R.id.im_price && it.isShown }
        click(explain)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.isShown && it.text.contains("payment's note") })
        click(texts(ShadowDialog.getLatestDialog().window!!.decorView).first { it.isShown && it.text == app.getString(R.string.got_it) })
        click((explain.parent as View).findViewById(R.id.img_copy))
        assertEquals(order.id.padStart(6, '0'), clipboard())
        // the seller's identity papers, from the seller's row
        click(text(detail, "Li Wei").parent as View)
        val papers = next(CertificateInfoActivity::class.java)
        waitFor("the seller's papers") { papers.binding.name.text.toString() == "Li Wei" }
        assertEquals("1101**********4321", papers.binding.certNum.text.toString())
        // the chat with the merchant, in the web view
        click(detail.findViewById(R.id.ic_message))
        val web = find(next(CommonWebActivity::class.java).window.decorView, WebView::class.java)!!
        waitFor("the chat page") { shadowOf(web).lastLoadedUrl == "${Backend.host}api/otc/chat/${order.id}" }
        // "I have paid", confirmed
        tap(detail.findViewById(R.id.btn_right))
        tapDialog(app.getString(R.string.confirm))
        shows(detail.window.decorView, "Paid, waiting for the coin")
        assertEquals("6", order.status)
        OtcArea.merchantRelease(order.id)
        refresh(detail)
        shows(detail.window.decorView, "Completed")
        assertEquals(0, BigDecimal("100").compareTo(OtcArea.balance(user, "USDT")))
        assertEquals(0, BigDecimal("100").compareTo(order.advert.dealt))
    }

    @Test
    fun soldOrderPaidByTheMerchantIsReleasedWithTheCapitalPassword() {
        val detail = detail(sellOrder())
        val order = OtcArea.orders.single()
        val merchantHeld = OtcArea.balance(order.advert.merchant, "USDT")
        OtcArea.merchantPaid(order.id)
        refresh(detail)
        shows(detail.window.decorView, "Paid, check the payment and release")
        // "Payment received", then the capital password: a wrong one is refused
        tap(detail.findViewById(R.id.btn_right))
        type(find(ShadowDialog.getLatestDialog().window!!.decorView, PwdInputView::class.java)!!, "135791")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "wrong capital password" }
        assertEquals("6", order.status)
        tap(detail.findViewById(R.id.btn_right))
        type(find(ShadowDialog.getLatestDialog().window!!.decorView, PwdInputView::class.java)!!, "135790")
        shows(detail.window.decorView, "Completed")
        // the merchant has the coin the order held
        assertEquals(0, (merchantHeld + BigDecimal("100")).compareTo(OtcArea.balance(order.advert.merchant, "USDT")))
        assertEquals(0, BigDecimal("400").compareTo(OtcArea.balance(user, "USDT")))
    }

    @Test
    fun cancelledOrderGivesTheMerchantsCoinBack() {
        val detail = detail(buyOrder())
        tap(detail.findViewById(R.id.tv_left))
        tapDialog(app.getString(R.string.confirm))
        shows(detail.window.decorView, "Cancelled")
        val order = OtcArea.orders.single()
        assertEquals("8", order.status)
        assertEquals(0, BigDecimal("8000").compareTo(order.advert.available))
    }

    @Test
    fun appealOfAPaidOrderWithAnEvidenceImage() {
        val detail = detail(buyOrder())
        val order = OtcArea.orders.single()
        tap(detail.findViewById(R.id.btn_right))
        tapDialog(app.getString(R.string.confirm))
        waitFor("the appeal button") { detail.findViewById<View>(R.id.btn_one).isShown }
        click(detail.findViewById(R.id.btn_one))
        val appeal = next(AppealActivity::class.java)
        waitFor("the order appealed") { texts(appeal.window.decorView).any { it.isShown && it.text.toString() == order.id } }
        // the add tile opens the picker; the host's picker hands back the chosen image's path
        val tiles = appeal.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the add tile") { tiles.childCount > 0 }
        click((tiles.getChildAt(tiles.childCount - 1) as ViewGroup).getChildAt(0))
        val picker = shadowOf(appeal).nextStartedActivityForResult
        assertEquals(picker.intent.component, shadowOf(app).nextStartedActivity.component)
        val image = File.createTempFile("evidence", ".png").apply {
            outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(appeal).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("result", arrayListOf(image.path)))
        waitFor("the upload") { OtcArea.files.size == 1 && (tiles.adapter as BaseQuickAdapter<*, *>).data.all { (it as ImageShow).result == "0" } }
        type(appeal.findViewById(R.id.appeal_content_edit), "Paid by Alipay, no coin yet.")
        click(appeal.findViewById(R.id.btn_appeal_commit))
        tapDialog(app.getString(R.string.dialog_confirm))
        val after = next(OtcOrderDetailActivity::class.java)
        shows(after.window.decorView, "Paid by Alipay, no coin yet.")
        assertEquals("5", order.status)
        assertEquals("Paid by Alipay, no coin yet.", order.complaint!!.first)
        assertEquals(listOf(image.readBytes().toList()), order.complaint!!.second.map { OtcArea.files[it.substringAfterLast('/')]!!.bytes.toList() })
    }
}

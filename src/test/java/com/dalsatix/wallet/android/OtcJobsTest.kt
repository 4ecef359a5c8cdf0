package com.dalsatix.wallet.android

import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.CloudArea
import backend.CloudUser
import backend.OtcArea
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import com.dalsatix.wallet.android.features.main.asset.AssetFragment
import com.dalsatix.wallet.android.features.otc.OtcBuyFragment
import com.dalsatix.wallet.android.features.otc.OtcMainActivity
import com.dalsatix.wallet.android.features.otc.order.OtcOrderListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** Jobs 54-61: OTC trading from the cloud asset page's third button, against the backend stand-in's merchants. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OtcJobsTest : AppRun() {

    private val phone = "13912345678"
    private val user: CloudUser get() = CloudArea.user(phone)!!

    /** Job 54: signed in (identity passed, capital password set), the cloud asset page's third button opens OTC. */
    private fun otcHome(): OtcMainActivity {
        val main = signInCloud(phone)
        user.kycLevel = 1
        user.capitalPassword = "135790"
        val enabled = main.findViewById<View>(R.id.layout_cloud).findViewById<View>(R.id.layout_enable)
        waitFor("the cloud row signed in") { enabled.isShown }
        click(enabled)
        var asset: AssetFragment? = null
        waitFor("the cloud asset page") { asset = main.supportFragmentManager.fragments.filterIsInstance<AssetFragment>().firstOrNull { it.isVisible }; asset != null }
        click(asset!!.view!!.findViewById(R.id.layout_replace))
        return next(OtcMainActivity::class.java)
    }

    private fun buyPage(otc: OtcMainActivity): OtcBuyFragment {
        var page: OtcBuyFragment? = null
        waitFor("the buy page") {
            page = otc.supportFragmentManager.fragments
                .flatMap { listOf(it) + it.childFragmentManager.fragments + it.childFragmentManager.fragments.flatMap { c -> c.childFragmentManager.fragments } }
                .filterIsInstance<OtcBuyFragment>().firstOrNull { it.isVisible && it.view?.findViewById<TextView>(R.id.price)?.text?.isNotEmpty() == true }
            page != null
        }
        // the confirm reads the account's level and password flag, which the page asks for as it opens
        waitFor("the account info") { AccountInfoLiveData.value?.kycOTCLevel() == 1 }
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
}

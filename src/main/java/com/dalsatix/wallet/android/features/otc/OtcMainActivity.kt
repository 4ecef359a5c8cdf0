/*
 * Runs the OTC screen: a buy/sell segment switcher above a content frame, with a popup menu that
 * opens the other OTC screens. onCreate binds the layout, injects and attaches the presenter,
 * wires the switcher and then calls loadDetail. The fetched detail is stored in the detail field
 * and handed to showFragment, which keeps one pager fragment per segment in the fragments array.
 * Segment taps are ignored until that first detail arrives. Two menu items are shown or hidden
 * from the account info LiveData each time the menu opens.
 */
package com.dalsatix.wallet.android.features.otc

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.PopupMenu
import android.view.KeyEvent
import android.view.View

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AccountInfo
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import com.dalsatix.wallet.android.data.model.OtcDetailData
import com.dalsatix.wallet.android.databinding.ActivityOtcBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.otc.advert.AdvertCreateActivity
import com.dalsatix.wallet.android.features.otc.advert.OtcAdverListActivity
import com.dalsatix.wallet.android.features.otc.order.OtcOrderListActivity
import com.dalsatix.wallet.android.features.otc.paytype.SelectPayTypeActivity
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.widget.SegementView
import com.dalsatix.wallet.base.CtxUtil
import com.dalsatix.wallet.base.utils.ViewUtil

import io.reactivex.functions.Consumer

import me.yokeyword.fragmentation.SupportFragment

class OtcMainActivity : BaseActivity(), OtcMvpView {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OtcMainActivity::class.java))
        }
    }

    lateinit var binding: ActivityOtcBinding

    /**
     * Set by activityComponent.inject in onCreate and returned by getPresenter, so it must not be
     * read before injection.
     */
    lateinit var presenter: OtcPresenter
    /**
     * Only assigned once the detail request succeeds; selecting a segment before that is ignored.
     */
    lateinit var detail: OtcDetailData

    override fun getPresenter(): BasePresenter<*> {
        return presenter
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_otc)
        // Injection has to come before attachView, because presenter is lateinit and only gets its
        // value here.
        activityComponent.inject(this)
        presenter.attachView(this)

        binding.segementView.setTitles(listOf(CtxUtil.getString3(R.string.otc_buy), CtxUtil.getString3(R.string.otc_sell)))
        // Positions follow the title order, so 0 is buy and 1 is sell, the same indexes that
        // showFragment uses for the fragments array.
        binding.segementView.setOnSelectedListener(object : SegementView.OnSelectedListener {
            override fun onSelected(position: Int) {
                if (this@OtcMainActivity::detail.isInitialized) {
                    showFragment(position, detail)
                }
            }

        })
        loadDetail()
        binding.coinIconView.setOnClickListener { finish() }
        binding.listText.setOnClickListener { view -> showPoPup(view) }
    }

    /**
     * Lazily filled cache of the buy (0) and sell (1) fragments; a fragment keeps the detail it
     * was first built with.
     */
    private val fragments = arrayOfNulls<SupportFragment>(2)

    fun loadDetail() {
        binding.loadingView?.visibility = View.VISIBLE
        // On success buy is preferred: a non-null buyList shows position 0; otherwise a non-null
        // sellList shows position 1. If both are null no fragment is loaded, but the loading view
        // is still hidden.
        ChainApp.eosAccount.applicationComponent.centerWalletManager.getOtcDetail("", "3")
            .compose(RxUtil.schedulersTransformer())
            .subscribe(Consumer { detail ->
                this.detail = detail
                if (this.detail.buyList != null) {
                    showFragment(0, this.detail)
                } else if (this.detail.sellList != null) {
                    showFragment(1, this.detail)
                    // Moves the switcher highlight to sell so it matches the fragment just shown.
                    binding.segementView.setSelectedIndex(1)
                }
                binding.loadingView?.visibility = View.GONE
            }, Consumer{
                // The snackbar length of -1 is passed through unchanged. A throwable with a null
                // message is shown by its string form.
                ViewUtil.showErrorSnackbar(binding.contentFrame, it.message ?: it.toString(), -1)
                // The loading view is left visible on failure and the error view is shown as well.
                binding.errorView?.visibility = View.VISIBLE
            })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The first call for a position creates its fragment, and later calls reuse it. For example,
     * showFragment(1, d) builds the sell fragment once and loads it into content_frame on every
     * call.
     */
    private fun showFragment(position: Int, detail: OtcDetailData) {
        if (fragments[position] == null) {
            fragments[position] = OtcPagerFragment.newInstance(position, detail)
        }
        loadRootFragment(R.id.content_frame, fragments[position]!!)
    }

    /**
     * Back finishes the activity directly and returns true, so the event is consumed before the
     * default handling.
     */
    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Built on the first tap and reused by later taps, so inflation, icon forcing and listener
     * setup run only once.
     */
    private var popupMenu: PopupMenu? = null

    private fun showPoPup(view: View) {
        if (this.popupMenu == null) {
            this.popupMenu = PopupMenu(this, view)
            this.popupMenu?.inflate(R.menu.otc_toolbar_menu)
            // Force the popup to show the menu item icons
            try {
                // Reads PopupMenu's private mPopup field and calls setForceShowIcon(true) on it by
                // reflection. Any failure is printed and the menu just shows without icons.
                val mPopupField = PopupMenu::class.java.getDeclaredField("mPopup")
                mPopupField.isAccessible = true
                val mPopup = mPopupField.get(popupMenu)
                mPopup.javaClass
                    .getDeclaredMethod("setForceShowIcon", Boolean::class.java)
                    .invoke(mPopup, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            this.popupMenu?.setOnMenuItemClickListener(menuItemClickListener)
        }

        val menu = popupMenu?.menu
        val sendAdItem = menu?.findItem(R.id.item_send_ad)
        val adListItem = menu?.findItem(R.id.item_ad_list)
        // Bound to this activity's lifecycle. It hides or shows the send-ad and ad-list items when
        // the account info changes.
        AccountInfoLiveData.observe(this, object : Observer<AccountInfo> {
            override fun onChanged(t: AccountInfo?) {
                updateMenuVisibility(t)
            }

            private fun updateMenuVisibility(info: AccountInfo?) {
                // A null AccountInfo leaves both items as they were. Otherwise both are visible
                // only when usertype equals "2".
                if (info != null) {
                    val visible = "2" == info.usertype
                    sendAdItem?.isVisible = visible
                    adListItem?.isVisible = visible
                }
            }
        })
        this.popupMenu?.show()
    }

    /**
     * Each known item opens its screen and returns true to mark the click handled. Unknown ids
     * return false.
     */
    private val menuItemClickListener = PopupMenu.OnMenuItemClickListener {
        when (it.itemId) {
            R.id.item_send_ad -> {
                AdvertCreateActivity.start(this)
                return@OnMenuItemClickListener true
            }
            R.id.item_ad_list -> {
                OtcAdverListActivity.start(this, "")
                return@OnMenuItemClickListener true
            }
            R.id.item_order_list -> {
                OtcOrderListActivity.start(this)
                return@OnMenuItemClickListener true
            }
            R.id.item_address -> {
                SelectPayTypeActivity.start(this, "", "", true, false, null)
                return@OnMenuItemClickListener true
            }
            else -> return@OnMenuItemClickListener false
        }
    }

    /**
     * An empty header title is returned because this screen uses the segment switcher and its own
     * icons instead.
     */
    override fun getHeaderTitle(): String {
        return ""
    }
}

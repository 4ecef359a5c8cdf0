/*
 * Lets the user manage which EOS coins are listed, with swipe actions on rows and a search screen
 * for adding coins. The list starts from the presenter's coins. Later pages come from the
 * presenter through the EosCoinsManageMvpView callbacks, which update the adapter, the progress
 * dialog and toasts. In this class, page loads start only from pull-to-refresh and load-more.
 * Coins picked in the search screen are added to the end of the list.
 */
package com.dalsatix.wallet.android.features.eos.coin

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.EOSCoin
import com.dalsatix.wallet.android.databinding.ActivityCoinsManageEosBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.features.common.setLoadingEmptyView
import com.dalsatix.wallet.android.features.eos.search.EosSearchCoinActivity
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.showToast
import com.jaeger.library.StatusBarUtil
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_coins_manage_eos.*

/**
 * 隐藏和显示币种
 */

class EosCoinsManageActivity : BaseActivity(), EosCoinsManageMvpView {

    lateinit var binding: ActivityCoinsManageEosBinding
    @Inject
    lateinit var presenter: EosCoinsManagePresenter
    lateinit var adapter: CoinsManageAdapter
    private var progressDialog: ChainProgressDialog? = null
    private var firstPageLoaded = false
    private var page = 1
    var refresh = true

    override fun getHeaderTitle() = getString(R.string.coins_manage)
    override fun getPresenter(): BasePresenter<*>? {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coins_manage_eos)
        // Injection must come before initViews, which reads presenter to build the adapter.
        // attachView comes after, once the adapter exists for the presenter's callbacks to reach.
        activityComponent.inject(this)
        initViews()
        presenter.attachView(this)
    }

    fun initViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        headerView.setBackImageResource(R.mipmap.ic_back_gray)

        // The adapter starts with the presenter's current coins and also receives the presenter
        // itself.
        val coins = presenter.coins
        adapter = CoinsManageAdapter(coins, presenter = presenter)

        // A white spacer 10dp high and as wide as the screen, set as the adapter's header above
        // the coin rows.
        val header = View(this)
        header.layoutParams = ViewGroup.LayoutParams(ViewUtil.width, ViewUtil.dpToPxInt(10f))
        header.setBackgroundColor(CtxUtil.getColor(R.color.white))
        adapter.setHeaderView(header)

        binding.recyclerView.adapter = adapter

        // The adapter keeps a reference to the touch helper that handles swipes on its rows.
        val callback = CoinsManageTouchHelperCallback(adapter)
        val touchHelper = ItemTouchHelperExtension(callback)
        adapter.touchHelper = touchHelper
        touchHelper.attachToRecyclerView(binding.recyclerView)

        binding.btnSearch.setOnClickListener {
            // The request code 0x1006 must match the check in onActivityResult.
            startActivityForResult(Intent(this, EosSearchCoinActivity::class.java), 0x1006)
            ChainApp.sendEvent("Asset", "", "enter_symbol_search")
        }

        StatusBarUtil.b(this, ContextCompat.getColor(this, R.color.bg_white))

        // Same refresh and load-more scheme as the coin selection screen. The refresh field
        // decides whether onCoinsLoaded replaces or extends the list.
        adapter.setOnLoadMoreListener({
            refresh = false
            loadCoins(refresh)
        }, recyclerView)
        recyclerView.setLoadingEmptyView()

        layout_refresh.setColorSchemeColors(CtxUtil.getColor(R.color.chain))
        layout_refresh.setOnRefreshListener {
            adapter.setLoadMoreView(SimpleLoadMoreView())
            adapter.setEnableLoadMore(true)
            this.refresh = true
            loadCoins(this.refresh)
        }
    }

    // Refresh requests page 1; load-more asks for the next page. The result comes back through
    // onCoinsLoaded.
    private fun loadCoins(refresh: Boolean) {
        if (refresh) {
            page = 1
            presenter.loadBalances(page)
        } else {
            page += 1
            presenter.loadBalances(page)
        }
    }

    // Example: a refresh with 12 coins replaces the list. A later page of 15 coins is appended
    // when the list holds 15 or more coins, or a different count from the page. A page of the same
    // size as a list under 15 replaces the list instead. An empty page ends load-more.
    override fun onCoinsLoaded(coins: List<EOSCoin>) {
        if (refresh) {
            firstPageLoaded = refresh
        }
        if (coins.isNotEmpty()) {
            if (refresh) {
                adapter.setNewData(coins)
                adapter.disableLoadMoreIfNotFullPage()
                adapter.setEnableLoadMore(true)
            } else if (adapter.data.size != coins.size || adapter.data.size >= 15) {
                adapter.addData(coins)
            } else {
                adapter.setNewData(coins)
                firstPageLoaded = false
            }
            adapter.loadMoreComplete()
        } else {
            if (refresh) {
                adapter.setNewData(null)
            }
            adapter.loadMoreEnd(refresh)
        }
        layout_refresh.isRefreshing = false
    }

    override fun onLoadFailed(code: Int) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code is accepted as long as data is present. The returned list is appended
        // without checking for coins already shown.
        if (requestCode == 0x1006 && data != null) {
            val coins: ArrayList<EOSCoin> = data.getSerializableExtra("result_list") as ArrayList<EOSCoin>
            adapter.addData(coins)
        }
    }

    override fun showProgress(messageId: Int) {
        // Unlike the selection screen, each call dismisses any open dialog and builds a new one.
        hideProgress()
        progressDialog = ChainProgressDialog(this)
        progressDialog?.let {
            it.setDialogCancelable(false)
            it.setMessageRes(messageId)
            if (!isFinishing) {
                it.showDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun hideProgress() {
        progressDialog?.dismissDialog()
        progressDialog = null
    }

    // Removes the row at the adapter position the presenter reports.
    override fun removeItem(position: Int) {
        adapter.remove(position)
    }

    // Always shows the same message, whatever the position.
    override fun showDeleteError(position: Int) {
        showToast(R.string.coins_delete_failed)
    }

    override fun showMessage(messageId: Int) {
        showToast(messageId)
    }

    override fun onDeleteFailed(position: Int, balanceCoin: EOSCoin, errorMsg: String) {
        // Redraws the row at position so it shows its current state, then shows the error text
        // given.
        adapter.refreshItem(position)
        showToast(errorMsg)
    }
}

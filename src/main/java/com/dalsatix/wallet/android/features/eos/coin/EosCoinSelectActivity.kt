/*
 * Shows the EOS coins the wallet holds as a paged list and returns the one tapped to the caller.
 * onCreate sets up the list, its pull-to-refresh and load-more hooks, then loads page 1.
 * fetchBalance asks EosApi for a page and hands the coins to onCoinsLoaded, which either replaces
 * or extends the list. The page and refresh fields are shared between these steps. Each request
 * shows a blocking progress dialog until it finishes.
 */
package com.dalsatix.wallet.android.features.eos.coin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.EOSBalanceDataBalance
import com.dalsatix.wallet.android.data.remote.EosApi
import com.dalsatix.wallet.android.databinding.ActivityCoinSelectEosBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.features.common.setLoadingEmptyView
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.WALLET_TYPE
import android.widget.Toast
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_coin_select_eos.*

/**
 * EOS币种选择
 * 只能选择拥有的币种, 来自于列表
 */
class EosCoinSelectActivity : BaseActivity() {

    lateinit var binding: ActivityCoinSelectEosBinding
    lateinit var mAdapter: CoinAdapter
    private var progressDialog: ChainProgressDialog? = null
    // Set to true when a refresh result arrives. Cleared when a load-more result replaces the list
    // instead of extending it.
    private var firstPageLoaded = false
    // 1-based number of the page last requested.
    private var page = 1
    // Which kind of load is in flight. onCoinsLoaded reads this field, not fetchBalance's
    // parameter, so each caller sets it before fetching.
    var refresh = true

    override fun getHeaderTitle() = getString(R.string.coin_select)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coin_select_eos)
        activityComponent.inject(this)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = CoinAdapter()
        // A tap hands back the coin's id under "select_coin_id" with RESULT_OK and closes the
        // screen. Rows that are not a BalanceCoin are ignored.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? BalanceCoin ?: return@setOnItemClickListener
            val intent = Intent()
            intent.putExtra("select_coin_id", item.id)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Load-more marks the next result as an extra page, so onCoinsLoaded extends the list
        // rather than replacing it.
        mAdapter.setOnLoadMoreListener({
            refresh = false
            fetchBalance(refresh)
        }, binding.recyclerView)

        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.setLoadingEmptyView()

        binding.refreshLayout.setColorSchemeColors(CtxUtil.getColor(R.color.chain))
        // Restores the default footer and re-enables load-more, which an earlier loadMoreEnd may
        // have switched off, before fetching page 1 again.
        binding.refreshLayout.setOnRefreshListener {
            mAdapter.setLoadMoreView(SimpleLoadMoreView())
            mAdapter.setEnableLoadMore(true)
            refresh = true
            fetchBalance(refresh)
        }

        refresh = true
        fetchBalance(refresh)
    }

    fun showProgress(messageId: Int) {
        // Reuses the existing dialog if there is one and only updates its message. The dialog
        // cannot be cancelled, and it is not shown once the activity is finishing.
        if (progressDialog == null) progressDialog = ChainProgressDialog(this)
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

    fun hideProgress() {
        progressDialog?.dismissDialog()
        // Dropping the reference makes the next showProgress build a fresh dialog.
        progressDialog = null
    }

    private fun fetchBalance(refresh: Boolean) {
        // Refresh restarts at page 1; any other call advances one page, which a failed load-more
        // steps back.
        page = if (refresh) 1 else page + 1
        showProgress(R.string.loading)
        EosApi
            .getFocusCoins(page)
            .compose(RxUtil.schedulersTransformer())
            .subscribe(Consumer<EOSBalanceDataBalance> { balance ->
                hideProgress()
                onCoinsLoaded(balance.coins!!)
            }, Consumer<Throwable> {
                // Errors close the dialog and stop the pull-to-refresh spinner; the list stays as
                // it was and the load-more footer shows the failure.
                hideProgress()
                it.message?.let { msg -> Toast.makeText(this@EosCoinSelectActivity, msg, Toast.LENGTH_SHORT).show() }
                binding.refreshLayout.isRefreshing = false
                if (!refresh) page--
                mAdapter.loadMoreFail()
            })
    }

    fun onCoinsLoaded(coins: List<BalanceCoin>) {
        if (this.refresh) {
            firstPageLoaded = this.refresh
        }
        // Example of an extra page: if the list holds 15 coins and the page brings 15, they are
        // appended. If the list holds 8 and the page also brings 8, the list is replaced by that
        // page and firstPageLoaded is cleared. If the sizes differ, the page is appended.
        if (coins.isNotEmpty()) {
            if (this.refresh) {
                mAdapter.setNewData(coins)
                mAdapter.disableLoadMoreIfNotFullPage()
                mAdapter.setEnableLoadMore(true)
            } else if (mAdapter.data.size != coins.size || mAdapter.data.size >= 15) {
                mAdapter.addData(coins)
            } else {
                mAdapter.setNewData(coins)
                firstPageLoaded = false
            }
            mAdapter.loadMoreComplete()
        } else {
            // An empty page on refresh clears the list. loadMoreEnd(true) then hides the footer,
            // while an empty extra page leaves the end-of-list footer visible.
            if (this.refresh) {
                mAdapter.setNewData(null)
            }
            mAdapter.loadMoreEnd(this.refresh)
        }
        layout_refresh.isRefreshing = false
    }

    /** ----- compain object ----- **/
    companion object {

        /**
         * Only a BaseActivity caller gets a result back under requestCode. Any other context
         * starts the screen plainly and requestCode is not used.
         */
        fun start(context: Context, walletType: WALLET_TYPE, requestCode: Int) {
            if (context is BaseActivity) {
                val intent = Intent(context, EosCoinSelectActivity::class.java)
                intent.putExtra("wallet_type", walletType)
                context.startActivityForResult(intent, requestCode)
            } else {
                val intent = Intent(context, EosCoinSelectActivity::class.java)
                intent.putExtra("wallet_type", walletType)
                context.startActivity(intent)
            }
        }
    }
}

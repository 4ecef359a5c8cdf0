/*
 * Shows a pull-to-refresh list of OTC adverts fetched from the wallet manager, and opens a detail
 * screen for the tapped advert. Every onResume and every swipe runs a refreshing fetch that covers
 * the content with a loading layout. The adapter's load-more callback runs a non-refreshing fetch
 * that only touches the footer state. Results go through an Rx chain into renderAdverts, which
 * picks between advert rows, an empty view and the load-more status, and always stops the swipe
 * spinner. Errors go to a branch that shows a retry view on refresh or marks the footer as failed
 * on load-more.
 */
package com.dalsatix.wallet.android.features.otc.advert

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AdvertItem
import com.dalsatix.wallet.android.data.model.AdvertListData
import com.dalsatix.wallet.android.databinding.ActivityOtcOrderListBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.features.common.setErrorRetryWhiteEmptyView
import com.dalsatix.wallet.android.features.common.setLoadingEmptyView
import com.dalsatix.wallet.android.features.common.setNoTradeRecordsCenterEmptyView
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.jaeger.library.StatusBarUtil

/**
 * 广告列表
 */
class OtcAdverListActivity : BaseActivity() {
    private var loadMore = false


    lateinit var binding: ActivityOtcOrderListBinding

    private lateinit var mAdapter: BaseQuickAdapter<AdvertItem, DBViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_otc_order_list)
        headerView.setTitle(getString(R.string.otc_alist))
        StatusBarUtil.b(this, ContextCompat.getColor(this, R.color.bg_white))

        initViews()
    }

    //加载器
    private fun fetchAdverts(swipeRefresh: Boolean) {
        // Only a refreshing fetch hides the content behind the loading layout; a load-more fetch
        // keeps the list visible so the footer can show progress.
        if (swipeRefresh) {
            binding.layoutLoading!!.visibility = View.VISIBLE
            binding.layoutContent.visibility = View.INVISIBLE
        }
        // No page or coin argument is passed, so a load-more fetch requests the same list as a
        // refresh.
        ChainApp.appContext.applicationComponent.centerWalletManager
            .getAdvertList()
            .compose(RxUtil.schedulersTransformer())
            .subscribe({
                tradeList ->
                if (swipeRefresh) {
                    binding.layoutLoading!!.visibility = View.INVISIBLE
                    binding.layoutContent.visibility = View.VISIBLE
                }
                renderAdverts(swipeRefresh, tradeList)
            }, { e ->
                if (swipeRefresh) {
                    binding.layoutLoading!!.visibility = View.INVISIBLE
                    binding.layoutContent.visibility = View.VISIBLE
                    binding.swipeLayout.isRefreshing = false
                    binding.recyclerView.setErrorRetryWhiteEmptyView(View.OnClickListener { reloadAdverts(true) })
                } else {
                    mAdapter.loadMoreFail()
                }
            })
    }


    private fun initViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Each row is filled only by handing its AdvertItem to the holder's data binding.
        mAdapter = object: BaseQuickAdapter<AdvertItem, DBViewHolder>(R.layout.adpater_advert_item) {
            override fun convert(holder: DBViewHolder, item: AdvertItem) {
                holder.bindVariable(12, item)
            }
        }
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)

        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int) {
                // The item at the tapped position is cast to AdvertItem, and its id is what the
                // detail screen receives.
                val item = adapter.getItem(position) as AdvertItem
                OtcAdverDetailActivity.start(this@OtcAdverListActivity, item.id)
            }
        })

        binding.swipeLayout.setColorSchemeColors(CtxUtil.instance.getColor(R.color.chain))
        binding.swipeLayout.setOnRefreshListener {
            // Resetting the footer view and re-enabling load-more lets a swipe recover after an
            // earlier load-more end or failure turned the footer off.
            mAdapter.setLoadMoreView(SimpleLoadMoreView())
            binding.swipeLayout.isRefreshing = true
            mAdapter.setEnableLoadMore(true)
            reloadAdverts(true)
            loadMore = false
        }

        // Load-more requests are tied to this recycler view and run a non-refreshing fetch.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { reloadAdverts(false) }, binding.recyclerView)
        //默认加载器
        binding.recyclerView.setLoadingEmptyView()
    }

    override fun onResume() {
        super.onResume()
        // Running the refresh here means the list is fetched and redrawn each time the screen
        // comes back to the foreground, not only when it is created.
        reloadAdverts(true)
    }


    private fun reloadAdverts(refresh: Boolean) {
        fetchAdverts(refresh)
    }

    fun setLoadMore(loadMore: Boolean) {
        this.loadMore = loadMore
    }

    private fun renderAdverts(refresh: Boolean, data: AdvertListData?) {
        // Null data and a null or empty list are handled the same way.
        val list = data?.list
        if (refresh) {
            loadMore = refresh
        }
        // For an empty result, a refresh shows the no-records view and a load-more keeps the
        // existing rows. For example, a refresh that returns 0 items shows the empty view and
        // calls loadMoreEnd(true).
        if (list == null || list.isEmpty()) {
            if (refresh) {
                binding.recyclerView.setNoTradeRecordsCenterEmptyView()
            }
            mAdapter.loadMoreEnd(refresh)
        } else {
            // Both branches replace the adapter's data with the received list rather than
            // appending to it. A refresh also re-enables load-more.
            if (refresh) {
                mAdapter.setNewData(list)
                mAdapter.setEnableLoadMore(true)
            } else {
                mAdapter.setNewData(list)
            }
            mAdapter.loadMoreComplete()
            // The refresh flag is passed straight through, so a refreshing fetch calls
            // loadMoreEnd(true) and a load-more fetch calls loadMoreEnd(false).
            mAdapter.loadMoreEnd(refresh)
        }
        binding.swipeLayout.isRefreshing = false
    }

    companion object {
        private val TAG = "zp::" + OtcAdverListActivity::class.java.simpleName
        private val EXTRA_COIN_KEY = "extra_param_coin"
        private val COIN_ID_KEY = "coinId"
        fun getCoinIdKey(): String {
            return COIN_ID_KEY
        }
        fun start(context: Context, coinId: String) {
            val intent = Intent(context, OtcAdverListActivity::class.java)
            // The coin id travels as an Intent extra under the key returned by getCoinIdKey.
            intent.putExtra(getCoinIdKey(), coinId)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows a paged list of dapps for one category and region, which start() puts into the intent.
 * onCreate sets up the list, the swipe refresh, paging on scroll and the handling of taps, which
 * goes through RouteApp. loadData works out the page number, requests 10 items on the Rx
 * schedulers, and sends a good result to renderPage. A failed request rolls the page number back
 * or shows an error view. The page counter, the adapter and the binding are shared by these steps.
 */
package com.dalsatix.wallet.android.features.main.dis

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.DisItemPage
import com.dalsatix.wallet.android.data.model.ItemModel
import com.dalsatix.wallet.android.data.model.RouteApp
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.databinding.ActivityDisconverDappMoreBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.common.setErrorEmptyView
import com.dalsatix.wallet.android.features.common.setLoadingEmptyView
import com.dalsatix.wallet.android.features.common.setNoRecordsEmptyView
import com.dalsatix.wallet.android.util.AppUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.jaeger.library.StatusBarUtil

/**
 *
 * Dapp 更多列表
 */
class DappMoreActivity : BaseActivity() {
    override
    fun getHeaderTitle(): String {
        return CtxUtil.instance.getString(R.string.find_title_APP)
    }

    lateinit var binding: ActivityDisconverDappMoreBinding
    lateinit var mAdapter: DappItemMoreAdapter
    /**
     * This stays 0 when the intent has no regionId extra.
     */
    private var regionId: Int = 0

    // Dapp 分类
    private var cate: String = ""

    var refreshing: Boolean = true
    /**
     * The page number starts at 1 and names the last page asked for. It is raised before each
     * request and lowered again when that request fails.
     */
    private var page: Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_disconver_dapp_more)
        with(binding.rvContent) {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacesItemDecoration(ViewUtil.dp2px(16f)))
        }
        StatusBarUtil.b(
            this,
            CtxUtil.instance.getColor(R.color.chain_wallet_home_item_route_nor)
        )
        mAdapter = DappItemMoreAdapter( this)
        cate = intent.getStringExtra("cate")
        regionId = intent.getIntExtra("regionId", 0)
        // The spinner and the loading view stay up until renderPage or the error branch clears
        // them.
        binding.swipeLayout.isRefreshing = true
        binding.rvContent.adapter = mAdapter
        binding.rvContent.setLoadingEmptyView()
        loadData(true)
        // The adapter calls this when the list nears its end, and each call asks for the next
        // page.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadData(false)
        }, binding.rvContent)
        binding.swipeLayout.setOnRefreshListener {
            // A refresh puts back a fresh footer and turns paging on again, in case an earlier
            // page turned it off.
            mAdapter.setLoadMoreView(SimpleLoadMoreView())
            mAdapter.setEnableLoadMore(true)
            refreshing = true
            loadData(refreshing)
        }
        binding.rvContent.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adp: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // The tapped row's ItemModel is turned into a route model, which routeOpen then
                // acts on from this activity.
                var model = (adp.getItem(i)) as ItemModel
                val route = RouteApp.instance
                val routeModel =
                    route.openPath(this@DappMoreActivity,model )
                AppUtil(this@DappMoreActivity).let { s ->
                    route.routeOpen(
                        routeModel,
                        this@DappMoreActivity,
                        binding.layoutBottomEnableBg,
                        s
                    )
                }

            }
        })
    }

    companion object {
        /**
         * Both extras must be set here, because onCreate reads them and every request depends on
         * them.
         */
        fun start(context: Context, cate:String,regionId:Int) {
            val intent = Intent(context, DappMoreActivity::class.java)
            intent.putExtra("cate", cate)
            intent.putExtra("regionId", regionId)
            context.startActivity(intent)
        }
    }
    /**
     * A true value reloads from page 1, and a false value loads the next page. For example, if a
     * load-more from page 2 fails, page goes to 3 and then back to 2, so the next scroll asks for
     * page 3 again.
     */
    fun loadData(z: Boolean) {
        if (z) {
            this.page = 1
        } else {
            this.page = this.page + 1
        }
        // Each request asks for at most 10 items.
        ChainApi.getDisItemPage(cate, regionId, page,10)
            .compose(RxUtil.schedulersTransformer<DisItemPage>())
            .subscribe(
                { disItemPage -> this@DappMoreActivity.renderPage(z, disItemPage) }
            ) {
                // When a refresh fails, the spinner stops and an error view appears, and tapping
                // that view starts a new load from page 1.
                if (z) {
                    this@DappMoreActivity.page = 1
                    this@DappMoreActivity.binding.swipeLayout.setRefreshing(false)
                    this@DappMoreActivity.binding.rvContent.setErrorEmptyView(
                        View.OnClickListener {
                            this@DappMoreActivity.loadData(true)
                        })
                } else {
                    this@DappMoreActivity.page = this@DappMoreActivity.page - 1
                    this@DappMoreActivity.mAdapter.loadMoreFail()
                }
            }
    }

    /**
     * The flag z says whether this was a first-page load, which replaces the rows, or a load-more,
     * which appends to them.
     */
    private fun renderPage(z: Boolean, disItemPage: DisItemPage) {
        if (disItemPage.isModelList()) {
            if (z) {
                // This replaces every earlier row, including the pages loaded by scrolling.
                mAdapter.setNewData(disItemPage.list)
                // An empty first page replaces the loading view, which would otherwise stay.
                if (disItemPage.list.isEmpty()) binding.rvContent.setNoRecordsEmptyView()
                mAdapter.setEnableLoadMore(true)
            } else {
                mAdapter.addData(disItemPage.list)
            }
            // isNextPage is checked against the page number that was just requested.
            mAdapter.loadMoreEnd(!disItemPage.isNextPage(page))
            mAdapter.loadMoreComplete()
        } else  {
            // No rows are added in this branch, and z is passed straight to loadMoreEnd.
            this.mAdapter.loadMoreEnd(z)
        }
        // The refresh spinner is stopped whichever branch ran.
        binding.swipeLayout.setRefreshing(false)
    }
}

/*
 * Shows the signed-in user's OTC orders as a paged list with swipe-to-refresh and load-more, and
 * opens an order's detail screen when a row is tapped. initView wires the adapter and listeners
 * once in onCreate, and onResume starts a refresh each time the screen comes to the front. Every
 * load goes through loadData into requestOrders, which tracks the page counter and hands
 * successful results to updateList. The page counter, the adapter and the loading/content layouts
 * are shared by the refresh and load-more paths, so a refresh always restarts from page 1.
 */
package com.dalsatix.wallet.android.features.otc.order

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.CenterWalletManager
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import com.dalsatix.wallet.android.data.model.OrderItem
import com.dalsatix.wallet.android.data.model.OrderListData
import com.dalsatix.wallet.android.databinding.ActivityOtcOrderListBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.features.common.setErrorRetryWhiteEmptyView
import com.dalsatix.wallet.android.features.common.setLoadingEmptyView
import com.dalsatix.wallet.android.features.common.setNoTradeRecordsCenterEmptyView
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.jaeger.library.StatusBarUtil

class OtcOrderListActivity : BaseActivity() {
    var refreshing: Boolean = false
    lateinit var binding: ActivityOtcOrderListBinding
    private var page: Long = 1
    private lateinit var mAdapter: BaseQuickAdapter<OrderItem, DBViewHolder>

    override fun getHeaderTitle(): String {
        return getString(R.string.otc_olist)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_otc_order_list)

        StatusBarUtil.b(this, ContextCompat.getColor(this, R.color.bg_white))
        initView()
    }


    /**
     * A refresh hides the content behind the loading layout and restarts at page 1, while
     * load-more fetches the next page. For example, after pages 1 and 2 are loaded, the next
     * load-more asks for page 3.
     */
    private fun requestOrders(isRefresh: Boolean) {
        if (isRefresh) {
            binding.layoutLoading!!.visibility = View.VISIBLE
            binding.layoutContent.visibility = View.INVISIBLE
            page = 1
        } else {
            // Load-more advances the page before the request; a failed request steps it back so
            // a retry asks for the same page, and a later refresh resets it to 1.
            page++
        }

        // The empty strings and trailing 0 are passed as fixed filter arguments; only the
        // page varies between calls.
        ChainApp.eosAccount.applicationComponent.centerWalletManager.getOrderList("","",page,0)
                .compose(RxUtil.schedulersTransformer())
                .subscribe(
                        {

                            // Only a refresh hid the content, so only a refresh needs to swap the
                            // loading layout back out.
                            if (isRefresh) {
                                binding.layoutLoading!!.visibility = View.INVISIBLE
                                binding.layoutContent.visibility = View.VISIBLE
                            }

                            updateList(isRefresh, it)
                        },
                        {

                            if (isRefresh) {
                                binding.layoutLoading!!.visibility = View.INVISIBLE
                                binding.layoutContent.visibility = View.VISIBLE
                                binding.swipeLayout.isRefreshing = false
                                // On a failed refresh the list shows an error view whose retry
                                // runs a new refresh from page 1.
                                binding.recyclerView.setErrorRetryWhiteEmptyView(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        loadData(true)
                                    }
                                })
                            } else {
                                page--
                                mAdapter.loadMoreFail()
                            }
                        })
    }

    private fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = object : BaseQuickAdapter<OrderItem, DBViewHolder>(R.layout.adpater_order_item) {
            override fun convert(holder: DBViewHolder, item: OrderItem) {
                // The row's static fields come from data binding; the code below only overrides
                // the status text and colour.
                holder.bindVariable(12, item)

                // For user type "2" the status shows the counterpart's side of the trade
                if("2" == AccountInfoLiveData.value?.usertype.toString()){
                    // Any trade type other than SELL or BUY, and any other user type, keeps the
                    // status that came from the binding.
                    when(item.tradeType){
                        "SELL"->{
                            holder.itemView.findViewById<TextView>(R.id.tv_status).text = CtxUtil.instance.getString2(R.string.otc_buy)
                            holder.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(CtxUtil.instance.getColor(R.color.base_green))
                        }
                        "BUY"->{
                            holder.itemView.findViewById<TextView>(R.id.tv_status).text = CtxUtil.instance.getString2(R.string.otc_sell)
                            holder.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(CtxUtil.instance.getColor(R.color.base_red))
                        }
                    }
                }
            }
        }
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        binding.recyclerView.adapter = mAdapter

        binding.recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int) {
                // Rows hold OrderItem objects, so the cast matches the adapter's item type.
                val item = adapter.getItem(position) as OrderItem

                // The detail screen receives the order id and its trade type.
                OtcOrderDetailActivity.start(this@OtcOrderListActivity, item.id,item.tradeType)
            }
        })

        binding.swipeLayout.setColorSchemeColors(CtxUtil.instance.getColor(R.color.chain))
        // Resets the load-more footer and re-enables load-more, which an earlier loadMoreEnd may
        // have switched off, before refreshing from page 1.
        binding.swipeLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                mAdapter.setLoadMoreView(SimpleLoadMoreView())
                binding.swipeLayout.isRefreshing = true
                mAdapter.setEnableLoadMore(true)
                page = 1
                loadData(true)
                refreshing = false
            }

        })

        // Attached to the RecyclerView, so the adapter calls this when the list is scrolled to its
        // end, and loadData(false) then requests the next page.
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadData(false)
            }

        }, binding.recyclerView)

        // The list shows a loading view until the first response replaces it with rows, the
        // no-records view or the error view.
        binding.recyclerView.setLoadingEmptyView()
    }

    /**
     * Reloads from page 1 on every resume, including the first one after onCreate and each return
     * from the detail screen, so the list reflects changes made elsewhere.
     */
    override fun onResume() {
        super.onResume()
        loadData(true)
    }
    private fun loadData(isRefresh: Boolean) {
        requestOrders(isRefresh)
    }

    /**
     * Receives only successful responses; failures are handled in requestOrders.
     */
    private fun updateList(isRefresh: Boolean, data: OrderListData?) {
        if (isRefresh) {
            refreshing = isRefresh
        }

        // A null response, a null list and an empty list are all treated as "no more rows".
        if (data?.list?.isNotEmpty() == true) {
            if (isRefresh) {
                // A refresh replaces all rows rather than appending to them, and turns load-more
                // back on.
                mAdapter.setNewData(data.list)
                mAdapter.setEnableLoadMore(true)
            } else {

                mAdapter.addData(data.list!!)
            }
            // Lets the adapter accept the next load-more request.
            mAdapter.loadMoreComplete()
        } else {
            // An empty first page shows the no-records view; an empty later page keeps the rows
            // already shown.
            if (isRefresh) {
                binding.recyclerView.setNoTradeRecordsCenterEmptyView()
            }
            // Stops further load-more requests, passing isRefresh as the footer flag. For example,
            // if page 3 comes back empty, the flag is false, and page stays at 3 until the next
            // refresh.
            mAdapter.loadMoreEnd(isRefresh)
        }
        // Stops the swipe spinner after every successful response, whether or not it returned
        // rows.
        binding.swipeLayout.isRefreshing = false
    }
    companion object {
        private val tag = "zp::" + OtcOrderListActivity::class.java.simpleName
        private const val paramCoinKey = "extra_param_coin"
        private const val coinIdKey = "coinId"

        /**
         * Opens the list screen without any extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, OtcOrderListActivity::class.java)
            context.startActivity(intent)
        }
    }

}

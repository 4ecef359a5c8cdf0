/*
 * Reads the coin from the intent, shows its balance, and loads its transactions into an adapter
 * that binds the record and the coin to each row. A refresh asks from offset 0 and replaces the
 * list, while a load-more asks from the current row count and appends. Send, receive and row taps
 * open other screens keyed by the coin id.
 */
package com.dalsatix.wallet.android.features.transaction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.TradeRecords
import com.dalsatix.wallet.android.data.remote.LocalApi
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.features.transaction.receive.ReceiveActivity
import com.dalsatix.wallet.android.features.transaction.send.SendActivity
import com.dalsatix.wallet.android.util.ArithUtil
import com.dalsatix.wallet.android.util.RxUtil

/**
 * History of one HD coin: balance, send and receive, and the coin's transactions from the server
 * in pages of 50 (pull to refresh, scroll to load more); a row opens its detail.
 */
class CoinTradeListActivity : BaseActivity() {
    private lateinit var coin: BalanceCoin
    private lateinit var adapter: TradeAdapter
    private lateinit var swipeLayout: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The unchecked cast relies on the screen being started through open, which puts this
        // extra.
        coin = intent.getSerializableExtra(EXTRA_PARAM_COIN) as BalanceCoin
        setContentView(R.layout.activity_coin_trade_list)
        // A null balance is passed on to ArithUtil.getBalance as null.
        findViewById<TextView>(R.id.tv_coin_amount).text = ArithUtil.getBalance(coin, coin.balance?.toBigInteger())
        findViewById<View>(R.id.layout_opt_send).setOnClickListener { SendActivity.open(this, coin.id) }
        findViewById<View>(R.id.layout_opt_receive).setOnClickListener { ReceiveActivity.openReceive(this, coin.id) }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = TradeAdapter(coin)
        recyclerView.adapter = adapter
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adp: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val record = adp.getItem(position) as TradeRecords.Record
                // A row without a transaction hash opens nothing.
                record.tx_hash?.let { TransactionDetailActivity.start(this@CoinTradeListActivity, coin.id, it) }
            }
        })
        // Bound to this RecyclerView, so scrolling near the end calls loadTrades(false).
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadTrades(false) }, recyclerView)
        swipeLayout = findViewById(R.id.swipeLayout)
        swipeLayout.setOnRefreshListener { loadTrades(true) }
        // The spinner is switched on by hand, because setting the refresh listener starts no load.
        // The first page is then fetched the same way as a pull.
        swipeLayout.isRefreshing = true
        loadTrades(true)
    }

    override fun getHeaderTitle(): String = coin.symbol

    private fun loadTrades(refresh: Boolean) {
        // Example: with 100 rows shown, load-more asks for offset 100 and up to 50 records.
        val offset = if (refresh) 0L else adapter.data.size.toLong()
        LocalApi.fetchTradeRecords(coin, offset, PAGE_SIZE)
                .compose(RxUtil.schedulersTransformer<TradeRecords>())
                .subscribe({ records ->
                    swipeLayout.isRefreshing = false
                    if (refresh) adapter.setNewData(records.list) else adapter.addData(records.list)
                    // A page shorter than 50 ends loading more, for example 30 rows after a
                    // refresh. A full page of 50 keeps loading open, so a total that is a multiple
                    // of 50 costs one extra request that returns an empty page.
                    if (records.list.size < PAGE_SIZE) adapter.loadMoreEnd(refresh) else adapter.loadMoreComplete()
                }, {
                    swipeLayout.isRefreshing = false
                    // A failed refresh keeps the rows already shown, and a failed load-more puts
                    // the adapter in its failed load state.
                    if (!refresh) adapter.loadMoreFail()
                })
    }

    private class TradeAdapter(private val coin: BalanceCoin) :
            BaseQuickAdapter<TradeRecords.Record, DBViewHolder>(R.layout.adpater_trade_record_item) {
        override fun convert(helper: DBViewHolder, item: TradeRecords.Record) {
            helper.bindVariable(12, item)
            helper.bindVariable(4, coin)
        }
    }

    companion object {
        private const val EXTRA_PARAM_COIN = "extra_param_coin"
        private const val PAGE_SIZE = 50

        fun open(context: Context, coin: BalanceCoin) {
            context.startActivity(Intent(context, CoinTradeListActivity::class.java).putExtra(EXTRA_PARAM_COIN, coin))
        }
    }
}

/*
 * Shows one center-wallet coin's balance, fiat estimate and paged trade history, and decides what
 * the send button does from the account's KYC level. Every load goes through reloadCoin, which
 * refreshes the cached coin lookup and then calls loadTrades; loadTrades fetches one page and
 * hands the result to updateCoinInfo for the header and to setTradeList for the list. onResume,
 * pull-to-refresh, the error retry and the adapter's load-more callback all reuse that path, and
 * they share pageIndex as the page cursor. kycLevel is filled in by an AccountInfoLiveData
 * observer, separately from the trade requests. The screen expects to be opened through start(),
 * which supplies the coin id extra.
 */
package com.dalsatix.wallet.android.features.center.transaction

import com.dalsatix.wallet.android.BR
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AccountInfo
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.TradeListData
import com.dalsatix.wallet.android.databinding.ActivityCenterCoinTradeListBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.features.center.transaction.receive.CenterReceiveActivity
import com.dalsatix.wallet.android.features.center.transaction.send.CenterSendActivity
import com.dalsatix.wallet.android.features.common.setLoadingEmptyView
import com.dalsatix.wallet.android.features.common.setNoTradeRecordsCenterEmptyView
import com.dalsatix.wallet.android.features.common.setErrorRetryWhiteEmptyView
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.util.GlideApp
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.base.CtxUtil
import com.jaeger.library.StatusBarUtil

import es.dmoral.toasty.Toasty

import org.jetbrains.anko.textColor

class CenterCoinTradeListActivity : BaseActivity() {

    internal lateinit var binding: ActivityCenterCoinTradeListBinding

    private var isRefresh = false
    private lateinit var mAdapter: TradeRecordAdapter
    private var coinId: String = ""
    private var pageIndex = 1L
    private var balanceCoin: BalanceCoin? = null
    private var kycLevel = 0 //0:认证失败或者未提交 1:提交成功  2:认证中   3:认证失败

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key matches what start() writes through getCoinIdKey(); because coinId is a non-null
        // String, a missing extra fails here instead of reaching the network call.
        coinId = intent.getStringExtra(EXTRA_PARAM_COIN_ID)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_center_coin_trade_list)
        binding.setActivity(this@CenterCoinTradeListActivity)

        StatusBarUtil.b(this, ContextCompat.getColor(this, R.color.bg_white))

        initView()
        
        // Until the first non-null AccountInfo arrives, kycLevel stays 0, so tapping send shows
        // the KYC dialog instead of opening the send screen.
        AccountInfoLiveData.observe(this@CenterCoinTradeListActivity, Observer<AccountInfo> { info ->
            if (info != null) {
                setKycLevel(info.kycLevel())
            }
        })

    }

    /**
     * A refresh (true) shows the loading overlay and restarts at page 1; a load-more (false) asks
     * for the next page. The cursor is advanced before the request, so the failure branch has to
     * undo it.
     */
    private fun loadTrades(refresh: Boolean) {
        if (refresh) {
            binding.layoutLoading!!.visibility = View.VISIBLE
            binding.layoutContent.visibility = View.INVISIBLE
            pageIndex = 1
        } else
            pageIndex = pageIndex + 1

        //点击进入  滑动加载 都是走这个接口
        val d = ChainApp.getEosAccount().applicationComponent.centerWalletManager.fetchTradeList(coinId, pageIndex)

        // Both callbacks run on the threads chosen by RxUtil's transformer; only a refresh toggles
        // the overlay back, because load-more never hid the content.
        d.compose(RxUtil.schedulersTransformer()).subscribe({ tradeList ->
            if (refresh) {
                binding.layoutLoading!!.visibility = View.INVISIBLE
                binding.layoutContent.visibility = View.VISIBLE
            }

            // The header is rebuilt from every page, load-more pages included, so its click
            // listeners are replaced on each response.
            updateCoinInfo(tradeList)
            setTradeList(refresh, tradeList)
        }, {
            if (refresh) {
                binding.layoutLoading!!.visibility = View.INVISIBLE
                binding.layoutContent.visibility = View.VISIBLE
                binding.swipeLayout.isRefreshing = false
                // On a failed first page, the list shows a retry view whose click runs the whole
                // refresh path again.
                binding.recyclerView.setErrorRetryWhiteEmptyView(View.OnClickListener { reloadCoin(true) })
            } else {
                // Rolls the cursor back so the adapter's retry asks for the same page again; for
                // example, a failed page 3 sets the cursor back to 2, and the next attempt
                // requests 3 again.
                pageIndex--
                mAdapter.loadMoreFail()
            }
        })
    }

    private fun updateCoinInfo(data: TradeListData) {

        // balanceCoin comes from findCoinById and can be null; in that case the receive and send
        // buttons keep the disabled state that initView gave them.
        if (balanceCoin != null) {
            val item = balanceCoin

            binding.layoutOptReceive.isEnabled = item!!.enableDeposit == 1
            binding.layoutOptSend.isEnabled = item.enableWithdraw == 1

            binding.tvOptSend.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_cend_coin, 0, 0, 0)
            // Only an enableWithdraw value of exactly 1 gives the theme color; any other value
            // shows the disabled text color, in step with isEnabled above.
            val color2 = if (1 == item.enableWithdraw) R.color.base_chain_theme else R.color.base_text_disable
            binding.tvOptSend.textColor = CtxUtil.getColor(color2)

        }

        binding.tvTitle.text = data.symbol
        GlideApp.with(this).load(data.icon).applyDefaultImage().into(binding.coinIcon)


        binding.layoutOptSend.setOnClickListener {
            // Levels 0 and 3 show the same two-button dialog, 1 opens the send screen, and 2 shows
            // a short toast; any other value does nothing, although the event below is still
            // logged.
            when (getKycLevel()) {
                0 -> {
                    val info = BaseDialogInfo(title = com.dalsatix.wallet.android.util.CtxUtil.getString2(R.string.dialog_default_title),
                            content = String.format(com.dalsatix.wallet.android.util.CtxUtil.getString2(R.string.center_kyc_msg), AccountInfoLiveData.getValue()?.withdrawLevel),
                            confirmText = com.dalsatix.wallet.android.util.CtxUtil.getString2(R.string.center_kyc_ok), cancelText = com.dalsatix.wallet.android.util.CtxUtil.getString2(R.string.dialog_cancel))
                    // In this dialog the cancel button is the one that navigates to the
                    // "/kyc/main" route before dismissing, while confirm only dismisses.
                    info.setCancelListener(View.OnClickListener {
                        ARouter.getInstance().build("/kyc/main").navigation()
                        info.binder.dialog?.dismiss()
                    })
                    info.setConfirmListener(View.OnClickListener {
                        info.binder.dialog?.dismiss()
                    })

                    showDialog(this@CenterCoinTradeListActivity, R.layout.dialog_2buttons, BR.info, info)
                }
                1 -> {
                    CenterSendActivity.open(this@CenterCoinTradeListActivity, getCoinId())
                }
                2 -> {
                    Toasty.a(this, getString(R.string.center_kyc_doing), Toast.LENGTH_SHORT, true).show()

                }
                3 -> {
                    val info = BaseDialogInfo(title = com.dalsatix.wallet.android.util.CtxUtil.getString2(R.string.dialog_default_title),
                            content = String.format(com.dalsatix.wallet.android.util.CtxUtil.getString2(R.string.center_kyc_msg), AccountInfoLiveData.getValue()?.withdrawLevel),
                            confirmText = com.dalsatix.wallet.android.util.CtxUtil.getString2(R.string.center_kyc_ok), cancelText = com.dalsatix.wallet.android.util.CtxUtil.getString2(R.string.dialog_cancel))
                    info.setCancelListener(View.OnClickListener {
                        ARouter.getInstance().build("/kyc/main").navigation()
                        info.binder.dialog?.dismiss()
                    })
                    info.setConfirmListener(View.OnClickListener {
                        info.binder.dialog?.dismiss()
                    })
                    showDialog(this@CenterCoinTradeListActivity, R.layout.dialog_2buttons, BR.info, info)
                }
            }
            // Logged on every tap of send, whichever branch ran.
            ChainApp.onEvent("Asset", data.symbol, "click_symble_send")
        }

        binding.layoutOptReceive.setOnClickListener {
            CenterReceiveActivity.open(this@CenterCoinTradeListActivity, getCoinId())
            ChainApp.onEvent("Asset", data.symbol, "click_symble_receive")
        }

        val symbol = data.symbol

        val strBuilder = ViewUtil.colorSpan(
                symbol,
                data.symbol.length,
                symbol.length,
                com.dalsatix.wallet.android.util.CtxUtil.getColor(R.color.chain_text_grey_4),
                12)

        binding.tvCoinSymbol.text = strBuilder

        val currentCoinManager = ChainApp.getEosAccount().applicationComponent.settingManager


        val balane = data.balance

        // The CNY rate is used only when the currency symbol from settings equals this exact
        // literal, and the USD rate otherwise; a null rate becomes an empty string, so the line
        // then shows just the prefix and the symbol.
        val newPrice = if (currentCoinManager.currencySymbol == "\uffe5") data.CNYrate ?: "" else data.USDrate ?: ""


        // For example, a currency symbol "$" with USDrate "12.5" produces the fixed prefix
        // followed by "$12.5".
        val shortBalane = "\u2248" + currentCoinManager.currencySymbol + newPrice

        binding.tvCoinAmount.text = balane
        binding.tvCoinAmoun.text = shortBalane
        // The raw available and frozen values are appended to the localized labels without any
        // formatting.
        binding.tvCanUse.text = getString(R.string.centre_available) + data.available
        binding.tvFreeze.text = getString(R.string.centre_frozen) + data.frozen

    }

    private fun initView() {
        // Both actions start disabled and are enabled only by updateCoinInfo, once a cached coin
        // reports the matching flags.
        binding.layoutOptReceive.isEnabled = false
        binding.layoutOptSend.isEnabled = false

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = TradeRecordAdapter(R.layout.adpater_trade_record_item_center)
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val trade = adapter.getItem(position) as TradeListData.Trade


                // A non-empty jumpURL opens a web page; otherwise the detail screen needs both
                // txId and type, and the !! operators throw if either is null.
                if (trade.jumpURL != null && !trade.jumpURL.isNullOrEmpty()) {
                    CommonWebActivity.openWeb(this@CenterCoinTradeListActivity, trade.jumpURL!!, "")

                } else {
                    CenterTransactionDetailActivity.start(this@CenterCoinTradeListActivity, trade.txId!!, trade.type!!, getCoinId())
                }


            }
        })

        binding.swipeLayout.setColorSchemeColors(com.dalsatix.wallet.android.util.CtxUtil.getColor(R.color.chain))
        // Resets the load-more footer and re-enables paging before refreshing, so a list that
        // earlier hit its end can page again after a pull.
        binding.swipeLayout.setOnRefreshListener {
            mAdapter.setLoadMoreView(SimpleLoadMoreView())
            binding.swipeLayout.isRefreshing = true
            mAdapter.setEnableLoadMore(true)
            pageIndex = 1
            reloadCoin(true)
            setRefresh(false)
        }

        // The adapter calls this when the list is scrolled to its end; it requests the next page
        // and keeps the header data up to date.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            reloadCoin(false)
        }, binding.recyclerView)

        // The loading placeholder stays until the first response replaces it with data, the
        // no-records view or the retry view.
        binding.recyclerView.setLoadingEmptyView()
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground reloads from page 1, so the list and the header reflect
        // changes made on the send or receive screens.
        reloadCoin(true)
    }


    private fun reloadCoin(g: Boolean) {
        // The coin is looked up again before each request, so the enable flags follow the
        // manager's current cache.
        balanceCoin = ChainApp.getEosAccount().applicationComponent.centerWalletManager.findCoinById(coinId)
        loadTrades(g)
    }

    private fun setTradeList(g: Boolean, data: TradeListData?) {
        if (g) this.isRefresh = g

        // For an empty or null page, a refresh shows the no-records view; loadMoreEnd(g) ends
        // paging and hides the footer only when this was a refresh.
        if (data == null || data.list == null || data.list.isEmpty()) {
            if (g) binding.recyclerView.setNoTradeRecordsCenterEmptyView()

            mAdapter.loadMoreEnd(g)
        } else {

            if (g) {
                // A refresh replaces the rows and re-enables paging, while a later page is
                // appended to the rows already shown.
                mAdapter.setNewData(data.list)
                mAdapter.setEnableLoadMore(true)

            } else {
                mAdapter.addData(data.list)
            }

            mAdapter.loadMoreComplete()
        }

        // Reached on every successful response, so the swipe spinner stops whether or not rows
        // arrived.
        binding.swipeLayout.isRefreshing = false
    }

    fun getCoinId(): String {
        return coinId
    }

    fun setRefresh(g: Boolean) {
        this.isRefresh = g
    }

    fun setKycLevel(kyc: Int) {
        this.kycLevel = kyc
    }

    fun getKycLevel(): Int {
        return kycLevel
    }

    companion object {
        private const val TAG = "CenterCoinTradeListActivity"
        private const val EXTRA_PARAM_COIN = "extra_param_coin"
        private val EXTRA_PARAM_COIN_ID = "coinId"
        /**
         * The single key used by both start() and onCreate for the coin id extra.
         */
        fun getCoinIdKey(): String {
            return EXTRA_PARAM_COIN_ID
        }

        fun start(context: Context, coinId: String) {
            val intent = Intent(context, CenterCoinTradeListActivity::class.java)
            intent.putExtra(getCoinIdKey(), coinId)
            context.startActivity(intent)
        }
    }

}

/**
 * Binds each Trade into the row layout given by the activity, so the row's content comes from that
 * layout's data-binding expressions.
 */
private class TradeRecordAdapter(layoutId: Int) : BaseQuickAdapter<TradeListData.Trade, DBViewHolder>(layoutId) {

    override fun convert(helper: DBViewHolder, item: TradeListData.Trade) {
        convertTrade(helper, item)
    }

    protected fun convertTrade(helper: DBViewHolder, item: TradeListData.Trade) {
        // Passes the whole Trade into the row's binding under the fixed variable id given here;
        // the layout decides which fields to display.
        helper.bindVariable(12, item)
    }
}

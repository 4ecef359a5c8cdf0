/*
 * Shows one tab of EOS transaction history for a single coin, fetched 15 rows at a time through
 * EosApi.getTxList and drawn by TxItemAdapter. newInstance puts the tab number and BalanceCoin
 * into arguments, and onCreateViewLazy reads them back, builds the views and starts the first
 * refresh. Swipe-to-refresh, the error view's retry and matching EosEventTab bus events all call
 * loadTxPage(true), while the adapter's load-more callback calls loadTxPage(false); every
 * successful result goes through applyTxList. pageIndex and loaded are shared by these paths, and
 * the bus subscription is held in disposables until onDestroyViewLazy.
 */
package com.dalsatix.wallet.android.features.eos.transaction.txlist.page

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.EosListTxModel
import com.dalsatix.wallet.android.data.model.EosTxModel
import com.dalsatix.wallet.android.data.remote.EosApi
import com.dalsatix.wallet.android.features.common.setErrorEmptyView
import com.dalsatix.wallet.android.features.common.setLoadingEmptyView
import com.dalsatix.wallet.android.features.common.setNoTradeRecordsEmptyView
import com.dalsatix.wallet.android.features.eos.transaction.EosSendResultActivity
import com.dalsatix.wallet.android.features.main.dis.SpacesItemDecoration
import com.dalsatix.wallet.android.features.main.dis.page.LazyExtFragment
import com.dalsatix.wallet.android.features.eos.transaction.txlist.TxItemAdapter
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.handleScanAction
import com.dalsatix.wallet.base.EosEventTab
import com.dalsatix.wallet.base.RxBus
import com.just.agentweb.LogUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class EosPageFragment : LazyExtFragment() {

    companion object{
        val argPageKey = "ARG_PAGE"
        val argCoinKey = "extra_param_coin"

        /**
         * Page and coin travel in the Bundle so they survive fragment recreation; putSerializable
         * needs BalanceCoin to be Serializable.
         */
        fun newInstance(page: Int, coin: BalanceCoin): EosPageFragment {
            val args = Bundle()
            args.putInt(argPageKey, page)
            args.putSerializable(argCoinKey, coin)
            val fragment = EosPageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * page is this tab's number, sent to getTxList and compared with EosEventTab.page; pageIndex
     * is the 1-based server page last requested.
     */
    private var page = 0
    private var pageIndex = 1
    private var recyclerView: RecyclerView? = null
    private var swipeLayout: SwipeRefreshLayout? = null
    private lateinit var mAdapter: TxItemAdapter
    private val disposables = CompositeDisposable()
    lateinit var mCoin : BalanceCoin
    /**
     * False while a request is in flight and true once it succeeds or fails; in this class it is
     * only read for logging.
     */
    private var loaded =false

    override fun getPreviewLayout(inflater: LayoutInflater?, parentView: ViewGroup?): View {
        LogUtils.b("LogUtils", "getPreviewLayout")
        // The !! throws if a null inflater is passed in.
        return inflater?.inflate(R.layout.activity_eos_tx_list_item_page, parentView, false)!!
    }

    override fun onCreateViewLazy(view: Bundle?) {
        super.onCreateViewLazy(view)
        LogUtils.b("LogUtils", "onCreateViewLazy")
        // A missing page key yields 0, but a missing arguments Bundle makes the !! throw and a
        // missing coin fails the cast.
        page = arguments?.getInt(argPageKey, 0)!!
        mCoin = arguments?.getSerializable(argCoinKey) as BalanceCoin
        setContentView(R.layout.activity_eos_tx_list_item_page)
        initViews()

        // Another screen can force a refresh of this tab by posting an EosEventTab; events for
        // other page numbers are ignored, and stream errors go to the empty handler.
        RxBus.getInstance().observe(EosEventTab::class.java)
                .compose(RxUtil.bindComposite(disposables))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { tab: EosEventTab ->
                    if (tab.page == page) {
                        LogUtils.b("LogUtils", "EosEventTab $page")
                        loadTxPage(true)
                    }
                }) { }
    }

    private fun initViews() {
        recyclerView = findViewById(com.pandoras.wallet.android.R.id.recyclerView) as RecyclerView

        swipeLayout = findViewById(R.id.swipeLayout) as SwipeRefreshLayout

        val data = ArrayList<EosTxModel>()
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // The adapter reads mCoin from this fragment at bind time, so mCoin must already be
        // assigned, as onCreateViewLazy does before initViews.
        mAdapter = TxItemAdapter(this)
        mAdapter.setNewData(data)
        mAdapter.openLoadAnimation(1)
        recyclerView?.adapter = mAdapter
        recyclerView?.addOnItemTouchListener(object :
            OnItemClickListener() {
            // Opens the result screen for the tapped transaction; a null trx_id makes the !!
            // throw.
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val model = adapter.getItem(position) as EosTxModel
                EosSendResultActivity.start(context!!, false, model.trx_id!!, model.idExt)
                handleScanAction(
                        this@EosPageFragment,
                        mCoin.symbol,
                        "enter_symbol_record"
                )
            }
        })
        recyclerView?.addItemDecoration(SpacesItemDecoration(ViewUtil.dpToPx(0f)))

        swipeLayout?.setColorSchemeColors(CtxUtil.getColor(R.color.chain))
        swipeLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // Load-more is switched off during a refresh so paging cannot run alongside it;
                // only a non-empty refresh result turns it back on.
                mAdapter.setLoadMoreView(SimpleLoadMoreView())
                swipeLayout?.isRefreshing = true
                mAdapter.setEnableLoadMore(false)
                loadTxPage(true)
            }
        })
        // Load-more is bound to recyclerView, which the !! requires to have been found above.
        mAdapter.setOnLoadMoreListener(object: BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadTxPage(false)
            }
        }, recyclerView!!)
        // The spinner and loading view stay until the first result reaches applyTxList or the
        // error handler.
        swipeLayout?.isRefreshing = true

        recyclerView?.setLoadingEmptyView()
        loadTxPage(true)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtils.b("LogUtils", "setUserVisibleHint $page 是否加载成功 isLoad $loaded")
    }



    private fun loadTxPage(isRefresh: Boolean) {
        loaded = false
        // pageIndex is bumped before the request and stepped back if a load-more fails, so a retry
        // asks for the same page again.
        if(isRefresh) pageIndex = 1 else pageIndex++
        EosApi.getTxList(mCoin.id!!,page, pageIndex,15)
                .compose(RxUtil.schedulersTransformer())
                .subscribe(Consumer { listTxModel: EosListTxModel ->
                    applyTxList(isRefresh, listTxModel)
                }) { t: Throwable? ->
                    loaded = true
                    // A failed refresh replaces the list area with an error view whose retry
                    // starts another refresh.
                    if (isRefresh) {
                        swipeLayout?.setRefreshing(false);
                        recyclerView?.setErrorEmptyView {
                            loadTxPage(true)
                        }
                    } else {
                        // For example, a load-more for page 3 that fails returns pageIndex to 2,
                        // so the next load-more asks for 3 again.
                        pageIndex--
                        mAdapter.loadMoreFail()
                    }
                }

    }

    private fun applyTxList(isRefresh: Boolean, listTxModel: EosListTxModel) {
        loaded = true
        // An empty refresh shows the no-records view; loadMoreEnd(isRefresh) hides the end footer
        // after a refresh and shows it after a load-more.
        if (listTxModel.list.isEmpty()) {
            if (isRefresh) {
                recyclerView?.setNoTradeRecordsEmptyView()
            }
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            if (isRefresh) {
                // Only refreshed first pages are posted on the bus with code 11; appended pages
                // are not.
                RxBus.postEosEvent(11, listTxModel)
                mAdapter.setNewData(listTxModel.list);
                mAdapter.disableLoadMoreIfNotFullPage();
                // This undoes the setEnableLoadMore(false) done in onRefresh, so paging restarts
                // from pageIndex 1.
                mAdapter.setEnableLoadMore(true);
            } else {
                // A short first page that comes back again replaces the list instead of being appended
                if (mAdapter.getData().size == listTxModel.list.size && mAdapter.getData().size < 15) {
                    // For example, with 7 rows shown and 7 returned, the list stays at 7 rows
                    // instead of growing to 14.
                    mAdapter.setNewData(listTxModel.list)
                } else {
                    mAdapter.addData(listTxModel.list)
                }
            }
            mAdapter.loadMoreComplete()
        }
        // Runs on every success path, so the spinner stops whether the page was empty, refreshed
        // or appended.
        swipeLayout?.isRefreshing = false
    }


    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        LogUtils.b("LogUtils", "onDestroyViewLazy")
        // Disposing here ends the EosEventTab subscription made in onCreateViewLazy.
        RxBus.dispose(disposables)
    }
}

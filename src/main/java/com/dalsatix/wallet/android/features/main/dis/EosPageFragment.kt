/*
 * Shows a paged list of discover items for one category and region, fetching 10 at a time from
 * ChainApi into a DappItemAdapter. newInstance stores the tab index, category and DiscoverNode in
 * the arguments, and onCreateViewLazy reads them back before it builds the list and makes the
 * first request. requestPage moves the page counter, and renderPage picks between replacing rows,
 * appending rows, ending load-more or showing an empty view. The fragment also refreshes when an
 * EosEventTab arrives whose position equals its own index, and that subscription is held in
 * eosDisposes until onDestroyViewLazy releases it.
 */
package com.dalsatix.wallet.android.features.main.dis

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.DisItemPage
import com.dalsatix.wallet.android.data.model.DiscoverNode
import com.dalsatix.wallet.android.data.model.ItemModel
import com.dalsatix.wallet.android.data.model.RouteApp
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.features.common.setErrorEmptyView
import com.dalsatix.wallet.android.features.common.setLoadingEmptyView
import com.dalsatix.wallet.android.features.common.setNoRecordsEmptyView
import com.dalsatix.wallet.android.features.main.dis.page.LazyExtFragment
import com.dalsatix.wallet.android.util.AppUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.base.EosEventTab
import com.dalsatix.wallet.base.RxBus
import com.just.agentweb.LogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class EosPageFragment : LazyExtFragment() {

    /**
     * Tab position of this fragment, matched against EosEventTab.position; it is separate from the
     * request counter page.
     */
    private var pageIndex = 0
    lateinit var mCoin: DiscoverNode
    /**
     * Set to false when a request starts and to true once it succeeds or fails; here it is only
     * read for logging.
     */
    private var isLoad = false


    override fun getPreviewLayout(inflater: LayoutInflater?, container: ViewGroup?): View? {
        LogUtils.b("LogUtils", "getPreviewLayout")
        return inflater?.inflate(R.layout.activity_discover_page, container, false)!!
    }
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // The arguments must come from newInstance: the !! calls throw if the arguments or the
        // category are missing.
        pageIndex = arguments!!.getInt(pageArgKey, 0)
        category = arguments!!.getString(typeArgKey)!!
        mCoin = arguments?.getSerializable(coinArgKey) as DiscoverNode
        LogUtils.b("LogUtils", "onCreateViewLazy  cate $category [] $mCoin")
        // setLayout has to run before setupRecyclerView, which looks up the recycler view inside
        // view.
        setLayout(R.layout.activity_discover_page)
        setupRecyclerView()
        // Binding to eosDisposes lets onDestroyViewLazy dispose this subscription, and bus errors
        // are ignored by the empty handler.
        RxBus.getInstance().observe(EosEventTab::class.java)
            .compose(RxUtil.bindComposite(eosDisposes))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event: EosEventTab ->
                if (event.position == pageIndex){
                    LogUtils.b("LogUtils", "EosEventTab $pageIndex")
                    requestPage(true)
                }
            }) { t: Throwable? -> }
    }


    private var recyclerView: RecyclerView? = null
    private lateinit var mAdapter: DappItemAdapter

    /**
     * One-based number of the last page requested.
     */
    private var page = 1
    private var category = ""

    private val eosDisposes = CompositeDisposable()

    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        LogUtils.b("LogUtils", "onDestroyViewLazy")
        RxBus.dispose(eosDisposes)
    }

    private fun setupRecyclerView() {
        recyclerView = view?.findViewById<View>(com.pandoras.wallet.android.R.id.recyclerView) as RecyclerView
        val items = ArrayList<ItemModel>()
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(SpacesItemDecoration(ViewUtil.dp2px(16f)))
        }
        // The adapter starts with an empty list and the loading empty view shows until the first
        // response arrives.
        mAdapter = DappItemAdapter(this@EosPageFragment)
        mAdapter.setNewData(items)
        mAdapter.openLoadAnimation(1)
        recyclerView?.adapter = mAdapter

        recyclerView?.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(
                baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                val item = baseQuickAdapter.getItem(position) as ItemModel
                val routeApp = RouteApp.getInstance()
                // The result of openPath decides what routeOpen does for the tapped item.
                val check = routeApp.openPath(activity!!, item)
                routeApp.routeOpen(check, activity!!, this@EosPageFragment, recyclerView!!, AppUtil(activity!!))
            }
        })
        // Scrolling to the end asks for the next page through requestPage(false).
        mAdapter.setOnLoadMoreListener({ requestPage(false) }, recyclerView!!)
        recyclerView?.setLoadingEmptyView()
        requestPage(true)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtils.b("LogUtils", "setUserVisibleHint $pageIndex 是否加载成功 isLoad $isLoad")
    }

    /**
     * A refresh resets page to 1; load-more increments it before the request. A failed load-more
     * rolls the page counter back, so a retry asks for the same page.
     */
    private fun requestPage(isRefresh: Boolean) {
        isLoad = false
        // Example: a refresh sets page to 1, and two load-mores then request pages 2 and 3.
        if (isRefresh) page = 1 else page++
        ChainApi.getDisItemPage(category, mCoin.region_id,  page, 10)
            .compose(RxUtil.schedulersTransformer()).subscribe({ itemPage: DisItemPage ->
                renderPage(isRefresh, itemPage)
            }, { t: Throwable? ->
                isLoad = true
                // A failed refresh shows an error view whose click retries from page 1.
                if (isRefresh) {
                    recyclerView?.setErrorEmptyView(View.OnClickListener { requestPage(true) })
                } else {
                    page--
                    mAdapter.loadMoreFail()
                }
            })
    }


    private fun renderPage(isRefresh: Boolean, itemPage: DisItemPage) {
            isLoad = true
            if (itemPage.list.isNotEmpty()){
                if (isRefresh) {
                    // Only a non-empty refresh posts this event, carrying the new page.
                    RxBus.postEosEvent(11,itemPage)
                    mAdapter.setNewData(itemPage.list)
                    // The adapter turns off load-more when the first page does not fill the
                    // screen, then sets it enabled again.
                    mAdapter.disableLoadMoreIfNotFullPage()
                    mAdapter.setEnableLoadMore(true)
                } else {
                    // a short page of the same size as the current data replaces it instead of being appended
                    if (itemPage.list.size ==mAdapter.data.size && mAdapter.data.size<10){
                        // Example: with 7 rows shown, a load-more that returns 7 rows leaves 7
                        // rows, not 14.
                        mAdapter.setNewData(itemPage.list)
                    }else{
                        mAdapter.addData(itemPage.list)
                    }
                }
                // Load-more ends once isNextPage reports there is no page after the current one.
                mAdapter.loadMoreEnd(!itemPage.isNextPage(page))
                mAdapter.loadMoreComplete()
            }else{
                if (isRefresh) {
                    recyclerView?.setNoRecordsEmptyView()
                }
                // An empty refresh ends load-more with true and shows the no-records view. An
                // empty load-more passes false, and page keeps its increased value.
                mAdapter.loadMoreEnd(isRefresh)
            }
    }

    companion object {
        private const val pageArgKey = "ARG_PAGE"
        private const val coinArgKey = "extra_param_coin"
        private const val typeArgKey = "extra_param_type"


        /**
         * These getters expose the private argument keys to other classes.
         */
        val Key: String
            get() = pageArgKey

        val coinKey: String
            get() = coinArgKey

        val typeKey: String
            get() = typeArgKey



        /**
         * page is the tab index that the fragment compares with bus events, and it is not the
         * request page.
         */
        fun newInstance(page: Int, type: String,coin: DiscoverNode): EosPageFragment {
            val arguments = Bundle()
            arguments.putInt(Key, page)
            arguments.putSerializable(coinKey, coin)
            arguments.putString(typeKey, type)
            val fragment = EosPageFragment()
            fragment.arguments = arguments
            return fragment
        }

    }
}

/*
 * Shows a time-ordered feed of live items with pull-to-refresh and load-more. requestNews asks the
 * API for 20 items after the cursor lastLiveId. setNewsList then either replaces or appends the
 * list and moves the cursor to the last item's id. The cursor is the state shared by refresh,
 * load-more and both result handlers. A refresh resets the cursor to 0 and turns load-more off
 * until new data arrives. A failed refresh shows an error view that retries on click, while a
 * failed load-more marks the footer as failed.
 */
package com.dalsatix.wallet.android.features.main.news

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.LiveList
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.databinding.FragmentNewsTimeBinding
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.features.common.setErrorEmptyView
import com.dalsatix.wallet.android.features.common.setLoadingEmptyView
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.StringUtil
import io.reactivex.functions.Consumer

class TimeNewsFragment : BaseFragment() {

    private lateinit var binding: FragmentNewsTimeBinding
    private lateinit var mAdapter: BaseQuickAdapter<LiveList.Live, DBViewHolder>
    /**
     * The cursor is 0 for the first page and after each refresh. Otherwise it holds the last shown
     * item's liveId: after a page ending with id 500, the next request sends "500".
     */
    private var lastLiveId: Long = 0

    companion object {
        fun newInstance(): TimeNewsFragment{
            return TimeNewsFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_news_time, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initSwipeRefresh()
        // The loading placeholder stays until the first response replaces it.
        binding.recyclerView.setLoadingEmptyView()
        // The first load counts as a refresh, so its result replaces the data and turns load-more
        // on.
        requestNews(true)
    }

    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(hostActivity)
        mAdapter = object : BaseQuickAdapter<LiveList.Live, DBViewHolder>(R.layout.adpater_news_24h_item) {
            override fun convert(helper: DBViewHolder, item: LiveList.Live) {
                // 13 is the data-binding variable id of the item layout
                helper.bindVariable(13, item)
            }
        }
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        binding.recyclerView.adapter = mAdapter
        val divider = DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL)
        divider.setDrawable(resources.getDrawable(R.drawable.base_divider_gray_1))
        binding.recyclerView.addItemDecoration(divider)

        // The web page opens only when the item has a link, but the tracking event is sent for
        // every click.
        mAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            val news = baseQuickAdapter.getItem(position) as LiveList.Live
            if (StringUtil.isNotEmpty(news.link)) {
                CommonWebActivity.openWeb(hostActivity, news.link, news.linkName)
            }
            ChainApp.trackEvent("News", news.liveId.toString(), "enter_flash_details")
        }

        // Passing the list ties the load-more trigger to it. Each trigger requests the next page
        // from the current cursor.
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                requestNews(false)
            }

        }, binding.recyclerView)
    }

    private fun initSwipeRefresh() {
        binding.swipeLayout.setColorSchemeColors(CtxUtil.getColor(R.color.chain))
        binding.swipeLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Load-more is switched off during a refresh so a scroll to the bottom cannot
                // request a page while the first page reloads. setNewsList switches it back on.
                mAdapter.setLoadMoreView(SimpleLoadMoreView())
                binding.swipeLayout.isRefreshing = true
                mAdapter.setEnableLoadMore(false)
                lastLiveId = 0
                requestNews(true)
            }
        })
    }

    private fun requestNews(isRefresh: Boolean) {
        ChainApi.getLiveList(lastLiveId.toString(), 20)
            .compose(RxUtil.schedulersTransformer())
            .subscribe(object: Consumer<LiveList> {
                override fun accept(liveList: LiveList) {
                    setNewsList(isRefresh, liveList.lives)
                }

            }, object: Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    // On a failed refresh, the spinner stops and the list area becomes an error
                    // view whose click retries as a refresh.
                    if (isRefresh) {
                        binding.swipeLayout.isRefreshing = false
                        binding.recyclerView.setErrorEmptyView(View.OnClickListener {
                            requestNews(true)
                        })
                    } else {
                        // On a failed load-more, the loaded items stay and only the footer shows
                        // the failure.
                        mAdapter.loadMoreFail()
                    }
                }

            })
    }

    private fun setNewsList(isRefresh: Boolean, list: List<LiveList.Live>) {
        if (list.isNotEmpty()) {
            // The cursor only moves when a page has items, so an empty page leaves it unchanged.
            lastLiveId = list.last().liveId!!
            if (isRefresh) {
                mAdapter.setNewData(list)
                // This undoes the switch-off made in onRefresh.
                mAdapter.setEnableLoadMore(true)
            }
            else {
                mAdapter.addData(list)
            }
            // This frees the footer so the next scroll to the bottom can trigger another page.
            mAdapter.loadMoreComplete()
        }
        else {
            // An empty page ends load-more. The isRefresh flag is passed as the library's gone
            // argument, so an empty first page hides the footer, while an empty later page shows
            // the end-of-list footer.
            mAdapter.loadMoreEnd(isRefresh)
        }

        // The spinner stops on every successful response, whichever branch ran.
        binding.swipeLayout.isRefreshing = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

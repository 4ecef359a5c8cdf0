/*
 * Shows a paged list of news topics under an image-banner header, and opens a web page when a
 * topic or banner slide is tapped. onViewCreated builds the adapter first, then the banner (added
 * as the adapter's header, so it needs mAdapter), then swipe-refresh, and then starts the first
 * load. Each loadNewsData call requests banner adverts and one page of up to 20 topics.
 * lastTopicId is the page cursor shared across calls: it is reset to 0 on refresh and replaced
 * after each non-empty page.
 */
package com.dalsatix.wallet.android.features.main.news

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BannerList
import com.dalsatix.wallet.android.data.model.TopicList
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.databinding.FragmentNewsTopicBinding
import com.dalsatix.wallet.android.databinding.ViewTopicHeaderBinding
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.features.common.setErrorEmptyView
import com.dalsatix.wallet.android.features.common.setLoadingEmptyView
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.GlideImageLoader
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.StringUtil
import com.youth.banner.Transformer
import timber.log.Timber

class TopicNewsFragment : BaseFragment() {
    private lateinit var binding: FragmentNewsTopicBinding
    private lateinit var bannerBinding: ViewTopicHeaderBinding

    private lateinit var mAdapter: BaseQuickAdapter<TopicList.Topic, DBViewHolder>

    /**
     * Keeps the last non-empty advert list so a banner click position can be mapped to its URL; it
     * stays null until a banner response arrives.
     */
    private var adverts: List<BannerList.Advert>? = null
    /**
     * Cursor sent with each topic request, starting at 0 for the first page; it is nullable
     * because it is taken from items.firstOrNull()?.topicId.
     */
    private var lastTopicId: Long? = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_news_topic, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAdapter()
        initBanner()
        initRefreshLayout()

        binding.recyclerView.setLoadingEmptyView()
        loadNewsData(true)
    }

    private fun initAdapter() {
        binding.recyclerView.layoutManager = LinearLayoutManager(hostActivity)
        mAdapter = object : BaseQuickAdapter<TopicList.Topic, DBViewHolder>(R.layout.adpater_news_topic_item) {
            override fun convert(holder: DBViewHolder, item: TopicList.Topic) {
                // data binding variable id
                holder.bindVariable(18, item)
            }
        }

        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        binding.recyclerView.adapter = mAdapter

        // The web page opens only when weburl is non-empty, but the "News" event is sent for every
        // click.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val topic = adapter.getItem(i) as TopicList.Topic
            if (StringUtil.isNotEmpty(topic.weburl)) {
                CommonWebActivity.openWeb(hostActivity,topic.weburl,false)
            }
            ChainApp.sendEvent("News", topic.id, "enter_news_details")
        }

        // Paging calls loadNewsData with refresh=false, so results are appended and a failure
        // marks the footer with loadMoreFail instead of showing the error view.
        mAdapter.setOnLoadMoreListener({ loadNewsData(false) }, binding.recyclerView)
    }

    private fun initRefreshLayout() {
        binding.swipeLayout.setColorSchemeColors(CtxUtil.instance.getColor(R.color.chain))
        // Load-more is switched off while the refresh runs, and showTopics switches it back on
        // after a non-empty refresh page; the cursor is reset so the request starts from the first
        // page.
        binding.swipeLayout.setOnRefreshListener {
            mAdapter.setLoadMoreView(SimpleLoadMoreView())
            binding.swipeLayout.isRefreshing = true
            mAdapter.setEnableLoadMore(false)
            lastTopicId = 0L
            loadNewsData(true)
        }
    }

    private fun initBanner() {
        // The header is inflated with no parent because it goes into the adapter as a header view
        // rather than into the fragment layout.
        bannerBinding = DataBindingUtil.inflate(layoutInflater, R.layout.view_topic_header, null, false)

        bannerBinding.banner
                .setImageLoader(GlideImageLoader())
                .setBannerAnimation(Transformer.a)
                .a(4)
                .setOnBannerListener { position ->
                    Log.e("TopicNewsFragment", "zp::::$position")
                    CommonWebActivity.openWeb(hostActivity,adverts?.get(position)?.httpUrl,"")
                }

        mAdapter.addHeaderView(bannerBinding.root)
    }

    private fun loadNewsData(refresh: Boolean) {
        // The banner is re-requested on every load, including paging; a null or empty advert list
        // leaves the current banner and adverts unchanged, and errors are only logged.
        ChainApi.getBannerList()
                .compose(RxUtil.schedulersTransformer())
                .subscribe({ bannerList ->
                    if (bannerList.cmsAdvertList != null && !bannerList.cmsAdvertList.isEmpty()) {
                        adverts = bannerList.cmsAdvertList
                        bannerBinding.banner.update(adverts, bannerList.bannerTitles)
                    }
                }, { e -> Timber.w(e) })


        ChainApi.getTopicList(lastTopicId.toString(), 20)
                .compose(RxUtil.schedulersTransformer())
                .subscribe({ topicList ->
                    topicList.preproccess()
                    showTopics(refresh, topicList.topics)
                }, { e ->
                    if (refresh) {
                        binding.swipeLayout.isRefreshing = false
                        binding.recyclerView.setErrorEmptyView(View.OnClickListener { loadNewsData(true) })
                    } else {
                        mAdapter.loadMoreFail()
                    }
                })
    }

    /**
     * Example: a refresh returning 20 topics replaces the data and re-enables load-more; a later
     * page returning none calls loadMoreEnd(false). The swipe indicator is cleared in every case.
     */
    private fun showTopics(refresh: Boolean, items: List<TopicList.Topic>) {
        if (items.isNotEmpty()) {
            lastTopicId = items.firstOrNull()?.topicId
            if (refresh) {
                mAdapter.setNewData(items)
                mAdapter.setEnableLoadMore(true)
            } else {
                mAdapter.addData(items)
            }
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd(refresh)
        }
        binding.swipeLayout.isRefreshing = false
    }

    override fun onInvisible() {
        super.onInvisible()
        bannerBinding.banner.c()
    }

    override fun onVisible() {
        super.onVisible()
        bannerBinding.banner.a()
    }

    /**
     * Created lazily on the first lookup; each id is searched once against getView() and the
     * result is kept until clearViews.
     */
    private var viewCache: HashMap<Int, View>? = null
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        if (view == null) {
            // Returns null without caching when no view exists yet or it has been destroyed.
            val root = getView() ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    override fun clearViews() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears the cache so that lookups after the view is recreated search the new hierarchy
        // instead of returning views from the old one.
        clearViews()
    }

    companion object {
        fun create(): TopicNewsFragment {
            return TopicNewsFragment()
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of messages of one type, which it reads from the launching
 * intent. start builds that intent, and onCreate sets up the list and refresh before it reads the
 * type and loads the first page. loadMessages fetches 20 messages per page, and handleResult
 * either replaces or appends them and moves the adapter's load-more state forward. The page
 * counter is shared by fresh loads, load-more, refresh and the error paths. A refresh turns
 * load-more off until a non-empty first page turns it back on.
 */
package com.dalsatix.wallet.android.features.message

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.MessageCenter
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.databinding.ActivityMessageListBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.features.common.setErrorEmptyView
import com.dalsatix.wallet.android.features.common.setLoadingEmptyView
import com.dalsatix.wallet.android.features.common.setNoMessageEmptyView
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.jaeger.library.StatusBarUtil
import java.io.Serializable

class MessageListActivity : BaseActivity() {

    lateinit var binding: ActivityMessageListBinding

    private lateinit var mAdapter: BaseQuickAdapter<MessageCenter.Message, DBViewHolder>
    /**
     * The page number last requested, starting at 1; loadMessages and onRefresh change it.
     */
    private var page = 1L
    /**
     * This default is always replaced in onCreate by the type from the intent.
     */
    private var messageType = MessageModel.MESSAGE_ALL
    private val tabTitles = arrayOf(CtxUtil.getString2(R.string.message_all),
            CtxUtil.getString2(R.string.message_notification)
    )


    /**
     * Only id is sent to the server, as the message type filter in getMessageCenter.
     */
    enum class MessageModel constructor(val id: Int, val desc: String) {
        MESSAGE_ALL(0, "all"),
        MESSAGE_HD(1, "hd"),
        MESSAGE_CLOUD(2, "cloud"),
        MESSAGE_EOS(3, "eos")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_list)

        initRecyclerView()
        initSwipeRefresh()
        StatusBarUtil.b(this, ContextCompat.getColor(this, R.color.chain_wallet_home_item_route_nor))

        // The intent must carry "messageType", as start puts it. The cast is a plain as, not as?,
        // so a missing extra throws here.
        messageType = intent.getSerializableExtra("messageType") as MessageModel
        binding.recyclerView.setLoadingEmptyView()
        binding.tabLayoutView.setItemData(tabTitles)
        binding.tabLayoutView.setBackgroundColor(binding.tabLayoutView.resources.getColor(R.color.chain_wallet_home_item_route_nor))
        binding.backButton.setOnClickListener { onBackClick() }
        loadMessages(true)


    }


    /**
     *  加载消息
     */
    private fun loadMessages(isInit: Boolean) {
        // A fresh load resets to page 1, and load-more moves to the next page. A failed load-more
        // steps page back, so the retry asks for the same page again.
        if (isInit) {
            page = 1
        } else {
            page++
        }
        val messageType1 = messageType.id
        // Each call asks for 20 items of the current type. RxUtil.schedulersTransformer decides
        // which threads run the request and the callbacks.
        ChainApi.getMessageCenter(page, 20, messageType1).compose(RxUtil.schedulersTransformer()).subscribe({ messageData ->
            handleResult(messageData, isInit)
        }, { _ ->
            if (isInit) {
                binding.swipeRefreshLayout.isRefreshing = false
                // Tapping the error view starts a fresh load from page 1.
                binding.recyclerView.setErrorEmptyView(View.OnClickListener { loadMessages(true) })
            } else {
                page--
                mAdapter.loadMoreFail()
            }
        })
    }


    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = object : BaseQuickAdapter<MessageCenter.Message, DBViewHolder>(R.layout.adpater_message_item) {
            override fun convert(holder: DBViewHolder, item: MessageCenter.Message) {
                holder.bindVariable(12, item)
            }
        }.apply {
            // alpha-in load animation
            this.openLoadAnimation(1)
        }
        binding.recyclerView.adapter = mAdapter
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawableDivider = ContextCompat.getDrawable(this, R.drawable.base_divider_gray_1)!!
        divider.setDrawable(drawableDivider)

        binding.recyclerView.addItemDecoration(divider)
        binding.recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // item clicks are not handled
            }
        })

        // Passing recyclerView lets the adapter call loadMessages(false) on its own when the list
        // is scrolled to its end.
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadMessages(false)
            }
        }, binding.recyclerView)

    }


    private fun initSwipeRefresh() {
        binding.swipeRefreshLayout.setColorSchemeColors(CtxUtil.getColor(R.color.chain))
        binding.swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Putting back the default footer and turning load-more off stop load-more
                // requests while page 1 is fetched again. Only handleResult turns load-more back
                // on, and only when page 1 has items.
                mAdapter.setLoadMoreView(SimpleLoadMoreView())
                binding.swipeRefreshLayout.isRefreshing = true
                mAdapter.setEnableLoadMore(false)
                page = 1
                loadMessages(true)
            }
        })
    }

    private fun handleResult(it: MessageCenter, isInit: Boolean) {

        // Every successful response sets the dot count stored under these two keys to 0, even when
        // the list is empty.
        ChainApp.eosAccount.applicationComponent.settingManager.updateDot("key_1_mine", "key_2_message", num = 0)
        // For example, if page 3 comes back empty, loadMoreEnd(false) shows the end-of-list footer
        // and page stays 3. If page 1 is empty, the no-message view replaces the list and
        // loadMoreEnd(true) hides the footer.
        if (it.list.isNotEmpty()) {
            if (isInit) {
                mAdapter.setNewData(it.list)
                mAdapter.setEnableLoadMore(true)
            } else {
                mAdapter.addData(it.list)
            }
            // Ends the load-more state so the next scroll to the end can ask for the next page.
            mAdapter.loadMoreComplete()
        } else {
            if (isInit) {
                binding.recyclerView.setNoMessageEmptyView()
            }
            mAdapter.loadMoreEnd(isInit)

        }
        // Stops the refresh spinner after every successful response, for fresh loads and appends
        // alike.
        binding.swipeRefreshLayout.isRefreshing = false
    }

    companion object {
        fun start(context: Context, messagemodel: MessageModel = MessageModel.MESSAGE_ALL) {
            val intent = Intent(context, MessageListActivity::class.java)
            intent.putExtra("messageType", messagemodel as Serializable)
            context.startActivity(intent)
        }
    }
}

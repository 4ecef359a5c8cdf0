/*
 * Collects DApps into one list, first from the stored history, then from the discover index and
 * from a page of each category, and drops repeats of the same name and link. Every text change and
 * every arrival of new data filters that list into the adapter again, matching names without
 * regard to case; an empty query shows an empty list. A tapped result goes to RouteApp, which
 * opens it.
 */
package com.dalsatix.wallet.android.features.main.dis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.DiscoverBean
import com.dalsatix.wallet.android.data.model.DisItemPage
import com.dalsatix.wallet.android.data.model.ItemModel
import com.dalsatix.wallet.android.data.model.RouteApp
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.util.AppUtil
import com.dalsatix.wallet.android.util.RxUtil

/**
 * DApp search from the Discover tab. Matches the typed words against the names of the DApps on
 * the discover index and in the recently-opened history; a typed http(s) link opens directly.
 */
class DappSearchActivity : BaseActivity() {
    /**
     * Every DApp known so far. Items are added only through addDapp, and this screen never removes
     * any.
     */
    private val allDapps = ArrayList<ItemModel>()
    private lateinit var adapter: DappItemMoreAdapter
    private lateinit var editSearch: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disconver_search)
        editSearch = findViewById(R.id.edit_search)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = DappItemMoreAdapter(this)
        recyclerView.adapter = adapter
        // The tapped row's ItemModel is turned into a path by openPath and then opened through
        // routeOpen, with the list passed along as the view.
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adp: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val route = RouteApp.instance
                route.routeOpen(route.openPath(this@DappSearchActivity, adp.getItem(i) as ItemModel),
                        this@DappSearchActivity, recyclerView, AppUtil(this@DappSearchActivity))
            }
        })
        findViewById<View>(R.id.btn_cancel).setOnClickListener { finish() }
        editSearch.addTextChangedListener(object : TextWatcher {
            // Searching in afterTextChanged means each keystroke filters the full list again at
            // once.
            override fun afterTextChanged(s: Editable?) = search()
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Returning true marks the editor action as handled whether or not the text is a link, so
        // plain words do nothing here beyond the live filter.
        editSearch.setOnEditorActionListener { _, _, _ ->
            val text = editSearch.text.toString().trim()
            if (text.startsWith("http://") || text.startsWith("https://")) {
                CommonWebActivity.openWeb(this, text, "")
            }
            true
        }
        // History is read synchronously in onCreate, before the network call. Remembered DApps can
        // therefore be searched first, and they are the copies kept when the index repeats them.
        for (entity in ChainApp.getInstance().applicationComponent.database().dappHistoryDao().getAll()) {
            addDapp(entity.getItemModel())
        }
        ChainApi.getDiscoverIndex()
                .compose(RxUtil.schedulersTransformer<DiscoverBean>())
                .subscribe({ bean ->
                    bean.recommend_dapp?.list?.forEach { addDapp(it) }
                    // Each category adds its nested node lists at once and then asks for a page of
                    // up to 100 items. That page adds more items and filters again when it
                    // arrives, and a failed page is ignored.
                    bean.type_list?.forEach { type ->
                        type.list?.forEach { node -> node.list?.forEach { addDapp(it) } }
                        // a category's DApps come a page at a time
                        ChainApi.getDisItemPage(type.type, pageSize = 100).compose(RxUtil.schedulersTransformer<DisItemPage>())
                            .subscribe({ page -> page.list.forEach { addDapp(it) }; search() }, { })
                    }
                    // Filters again once the index items are in, so a query typed before the data
                    // arrived still gets results.
                    search()
                }, { })
    }

    /**
     * Keeps the first item seen for each name and link pair, so an item with the same name but
     * another link stays as a separate entry. Each call scans the whole list.
     */
    private fun addDapp(item: ItemModel) {
        if (allDapps.none { it.name == item.name && it.url == item.url }) allDapps.add(item)
    }

    private fun search() {
        val key = editSearch.text.toString().trim()
        // Example: with DApps named Alpha Swap and Alpha Dex, typing "alpha" shows both and "ALPHA
        // S" shows only Alpha Swap. The query is trimmed, so typing only spaces shows an empty
        // list.
        adapter.setNewData(if (key.isEmpty()) ArrayList<ItemModel>() else ArrayList<ItemModel>(allDapps.filter { it.name.contains(key, true) }))
    }

    companion object {
        /**
         * Starts the screen without extras; onCreate loads all of its data.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DappSearchActivity::class.java))
        }
    }
}

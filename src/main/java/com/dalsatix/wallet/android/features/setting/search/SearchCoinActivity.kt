/*
 * Drives a coin search screen: text typed in the search field is debounced and sent to the
 * presenter, while an empty query shows the saved search history instead. Each search result or
 * history load builds a new adapter with its own header and empty view and swaps it into the
 * single RecyclerView. The add button on a result row calls presenter.addCoin with the row's
 * adapter position, and the presenter reports back through markCoinAdded or showError. On finish,
 * any coins collected in presenter.addedCoins are returned to the caller as the activity result.
 */
package com.dalsatix.wallet.android.features.setting.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.db.SearchHistoryEntity
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.DataBalance
import com.dalsatix.wallet.android.databinding.ActivitySearchBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.features.mnemonic.address.AuthGenAddressActivity
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.net.Urls
import com.dalsatix.wallet.android.util.ActivityResultInfo
import com.dalsatix.wallet.android.util.AvoidOnResult
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.GlideApp
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.hideView
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.util.extensions.showView
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

import java.io.Serializable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SearchCoinActivity : BaseActivity(), SearchCoinMvpView {

    /**
     * Injected and attached at the start of onCreate, before the search stream or any adapter can
     * call into it.
     */
    @Inject
    lateinit var presenter: SearchCoinPresenter
    lateinit var binding: ActivitySearchBinding
    /**
     * Holds the dialog currently on screen, or null; showProgress and hideProgress keep at most
     * one open.
     */
    private var progressDialog: ChainProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_search)

        val recyclerView = binding.recyclerView
        // Touching the list while the search field has focus moves focus to the list and hides the
        // soft keyboard.
        recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (currentFocus == binding.editSearch) {
                    binding.recyclerView.isFocusable = true
                    binding.recyclerView.isFocusableInTouchMode = true
                    binding.recyclerView.requestFocus()
                    //强制隐藏键盘
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                }
                // Returning false leaves the touch unconsumed, so the list still scrolls and its
                // rows still get clicks.
                return false
            }
        })

        // Goes through the overridden finish, so coins added before cancelling are still returned.
        binding.btnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        //搜索
        RxTextView.textChanges(binding.editSearch)
                .skip(1L)
                .debounce(400L, TimeUnit.MILLISECONDS)
                .filter(Predicate<CharSequence> {
                    // The stream skips the field's initial emission and waits for 400 ms without
                    // typing; a blank or whitespace-only query reloads history and stops here
                    // instead of searching.
                    if (TextUtils.isEmpty(it.trim())) {
                        presenter.loadSearchHistory()
                        return@Predicate false
                    }
                    return@Predicate true
                })
                .switchMap(io.reactivex.functions.Function<CharSequence, Observable<DataBalance>> {
                    // After debounce this runs off the main thread, so the loading view is shown
                    // on the UI thread.
                    runOnUiThread {
                        binding.layoutLoading.showView()
                    }
                    // switchMap drops the earlier search when a newer query arrives, so typing
                    // "b", "bt", "btc" with pauses delivers only the "btc" result.
                    presenter.searchCoins(it.toString())
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<DataBalance> {
                    binding.layoutLoading.hideView()
                    // A response with a non-empty errorMsg only hides the loading view and leaves
                    // the current list as it is.
                    if (TextUtils.isEmpty(it.errorMsg)) {
                        showSearchResult(it.coins)
                        // The key is read from the field again at this point rather than taken
                        // from the query that produced the result.
                        presenter.saveSearchKey(binding.editSearch.text.toString())
                    }
                }, Consumer<Throwable> {
                    binding.layoutLoading.hideView()
                })
    }

    override fun showHistory(historyEntities: MutableList<SearchHistoryEntity>) {
        // A new adapter is built on every call and replaces whatever list is currently shown.
        val adpter: BaseQuickAdapter<Any, DBViewHolder> = object : BaseQuickAdapter<Any, DBViewHolder>(R.layout.adapter_search_history, historyEntities) {
            override fun convert(viewHolder: DBViewHolder?, item: Any?) {
                bindHistoryItem(viewHolder, item as SearchHistoryEntity?)
            }

            protected fun bindHistoryItem(holder: DBViewHolder?, entity: SearchHistoryEntity?) {
                holder?.bindVariable(14, entity)
                holder?.setOnClickListener(R.id.btn_delete, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        presenter.deleteSearchEntity(entity!!)
                        // The header view sits at adapter position 0, so subtracting 1 gives the
                        // data index; deleting the row at position 1 removes history entry 0.
                        remove(holder.adapterPosition - 1)
                    }
                })
            }

            }
        // Tapping a history row searches its content at once, with no debounce and without saving
        // the key again.
        adpter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                (adapter?.data?.get(position) as? SearchHistoryEntity)?.content?.let { key ->
                    binding.layoutLoading.showView()
                    presenter.searchCoins(key)
                            .subscribe(Consumer<DataBalance> {
                                binding.layoutLoading.hideView()
                                if (TextUtils.isEmpty(it.errorMsg))
                                    showSearchResult(it.coins)

                            }, Consumer<Throwable> {
                                binding.layoutLoading.hideView()
                            })
                }
            }
        })

        binding.recyclerView.adapter = adpter

        /*
            head view
         */
        TextView(this).run {
            setText(R.string.coins_search_history)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(ContextCompat.getColor(this@SearchCoinActivity, R.color.chain_text_grey_0))
            setPadding(ViewUtil.dp(16f), ViewUtil.dp(32f), ViewUtil.dp(16f), ViewUtil.dp(32f))
            // setHeaderView sets the single "search history" title above the rows.
            adpter.setHeaderView(this)
        }
        //empty view
        adpter.setEmptyView(createEmptyView())

    }

    fun showSearchResult(balanceCoins: List<BalanceCoin>?) {
        // Replaces the history adapter; a null list produces an adapter that shows the empty view.
        val adapter = object : BaseQuickAdapter<BalanceCoin, DBViewHolder>(
            R.layout.adapter_search_result,
            balanceCoins
        ) {
            override fun convert(viewHolder: DBViewHolder?, item: BalanceCoin?) {
                bindCoinItem(viewHolder, item)
            }

            protected fun bindCoinItem(c: DBViewHolder?, coin: BalanceCoin?) {
                // Rows with no holder or coin are left unbound.
                if (c == null || coin == null)
                    return
                c.bindVariable(7, coin)
                GlideApp.with(this@SearchCoinActivity)
                    .load(coin.icon)
                    .placeholder(R.mipmap.chain_default)
                    .into(c.getView<ImageView>(R.id.img_coin)!!)
                c.setOnClickListener(R.id.btn_add, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        ChainApp.logEvent("Asset","","click_search_add")

                        // When isCoinAdded returns true, AuthGenAddressActivity is opened first
                        // and the coin is added only if it returns RESULT_OK; otherwise it is
                        // added at once.
                        if (presenter.isCoinAdded(coin.symbol)) {
                            AvoidOnResult(this@SearchCoinActivity)
                                .startForResult(AuthGenAddressActivity::class.java)
                                .filter(Predicate<ActivityResultInfo> { it.resultCode == Activity.RESULT_OK })    //filter
                                .subscribe(Consumer<ActivityResultInfo> { //accept
                                    // adapterPosition counts the header, which matches the
                                    // notifyItemChanged call in markCoinAdded.
                                    presenter.addCoin(c.adapterPosition, coin)
                                }, Consumer<Throwable> {
                                    //fail
                                })
                        } else
                            presenter.addCoin(c.adapterPosition, coin)


                    }
                })
            }
        }


        binding.recyclerView.adapter = adapter

        /*
            head view
        */
        TextView(this).run {
            text = CtxUtil.getString(R.string.coins_search_result)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(ContextCompat.getColor(this@SearchCoinActivity, R.color.chain_text_grey_0))
            setPadding(ViewUtil.dp(16f), ViewUtil.dp(32f), ViewUtil.dp(16f), ViewUtil.dp(32f))
            adapter.addHeaderView(this)
        }
        //empty view
        adapter.setEmptyView(createEmptyView(true))
    }


    /**
     * Builds the placeholder shown when the list has no rows; isSearchResult chooses the no-result
     * message over the no-history one.
     */
    private fun createEmptyView(isSearchResult: Boolean = false): View {
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_search_empty, null)

        // Only in this branch are the two web-page buttons wired; the reason button is shown only
        // for an empty search result.
        if (CtxUtil.isSpecialCompany()) {
            with(emptyView) {
                val tvKnowReason = findViewById<View>(R.id.btn_know_reason)
                tvKnowReason.setOnClickListener {
                    CommonWebActivity.openWeb(this@SearchCoinActivity, Urls.apiHost + "api/h5/token.html", "")
                }
                tvKnowReason.visibility = if (isSearchResult) View.VISIBLE else  View.GONE
                findViewById<TextView>(R.id.btn_new_token).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        CommonWebActivity.openWeb(this@SearchCoinActivity, Urls.apiHost + "api/h5/tokendetail.html", "")
                    }
                })
            }
        }
        emptyView.findViewById<TextView>(R.id.tv_search_no_result).apply {
            setText(if (isSearchResult) R.string.coins_manage_no_search_result else R.string.coins_manage_no_history_v2)
        }

        return emptyView
    }

    override fun showProgress(progress: Int) {
        // Any open dialog is dismissed first, so repeated calls replace it instead of stacking
        // dialogs.
        hideProgress()
        progressDialog = ChainProgressDialog(this).apply {
            setCancelable(false)
            setProgress(progress)
            // Skips show() while the activity is finishing, so no dialog appears over a closing
            // window.
            if (!isFinishing)
                show()
        }
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun getPresenter(): BasePresenter<*> = presenter

    /**
     * tempIdx is the adapter position passed to addCoin, so the refreshed row is the tapped one.
     */
    override fun markCoinAdded(tempIdx: Int, balanceCoin: BalanceCoin) {
        balanceCoin.added = 1
        balanceCoin.chosen = 1
        binding.recyclerView.adapter!!.notifyItemChanged(tempIdx)
    }

    override fun finish() {
        // A result is set only if something was added; otherwise the caller gets the default
        // cancelled result.
        if (presenter.addedCoins.isNotEmpty()) {
            Intent().run {
                putExtra("result_list", presenter.addedCoins as Serializable)
                setResult(Activity.RESULT_OK, this)
            }
        }

        super.finish()
    }

    /**
     * Only the message is shown as a toast; the row at tempIdx is left unchanged.
     */
    override fun showError(tempIdx: Int, coin: BalanceCoin, errorMsg: String) {
        showToast(errorMsg)
    }

}

/*
 * Lets the user search EOS coins and add them to the wallet, with saved search history shown when
 * the query is empty. Typed text flows through a debounced Rx chain into presenter.search, and the
 * results or the history replace the single RecyclerView adapter each time. Adding a coin is
 * requested through the presenter, which calls back onCoinAdded with the adapter position so that
 * the row can be redrawn as added. The presenter keeps the added coins, and leaving the screen
 * returns them to the caller as the activity result. The presenter must be injected and attached
 * before any of the listeners below can use it.
 */
package com.dalsatix.wallet.android.features.eos.search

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
import com.chad.library.adapter.base.BaseViewHolder
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.db.SearchHistoryEntity
import com.dalsatix.wallet.android.data.model.EOSCoin
import com.dalsatix.wallet.android.data.model.EOSDataBalance
import com.dalsatix.wallet.android.databinding.ActivitySearchEosBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.features.common.ChainProgressDialog
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.hideView
import com.dalsatix.wallet.android.util.extensions.loadImage
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.util.extensions.showView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.io.Serializable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class EosSearchCoinActivity : BaseActivity(), EosSearchCoinMvpView {

    @Inject
    lateinit var presenter: EosSearchCoinPresenter

    lateinit var binding: ActivitySearchEosBinding
    private var progressDialog: ChainProgressDialog? = null

    override fun getPresenter(): BasePresenter<*>? {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before attachView and the listeners, because all of them use the
        // lateinit presenter.
        activityComponent.inject(this)
        presenter.attachView(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_eos)

        // Hide the keyboard when the list is touched while the search box has focus
        binding.recyclerView.setOnTouchListener(object : View.OnTouchListener {
            // Returning false leaves the touch unconsumed, so the list still scrolls while the
            // keyboard is dismissed.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (currentFocus == binding.editSearch) {
                    // Moving focus to the list is done first, so the search box is no longer the
                    // focused view once the keyboard is hidden.
                    binding.recyclerView.setFocusable(true)
                    binding.recyclerView.setFocusableInTouchMode(true)
                    binding.recyclerView.requestFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                }
                return false
            }
        })
        // The confirm button goes through the same path as the back key, so the added coins are
        // returned either way.
        binding.btnConfirm.setOnClickListener { onBackPressedSupport() }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Search as the user types; an empty query shows the history again
        RxTextView.textChanges(binding.editSearch)
                .skip(1)
                .debounce(400, TimeUnit.MILLISECONDS)
                .filter(Predicate<CharSequence> { t ->
                    if (TextUtils.isEmpty(t.trim())) {
                        // This runs inside the filter, after the debounce, so clearing the box
                        // shows the history instead of sending a search.
                        presenter.loadSearchHistory()
                        return@Predicate false
                    }
                    return@Predicate true
                })
                .switchMap(Function<CharSequence, Observable<EOSDataBalance>> { t ->
                    runOnUiThread(Runnable { binding.layoutLoading.showView() })
                    // switchMap drops the previous search when a newer query arrives. For example,
                    // results for "eo" are ignored once "eos" is searched. The loading view is
                    // posted to the UI thread because debounce delivers on a background scheduler.
                    presenter.search(t.toString())
                })
                .observeOn(AndroidSchedulers.mainThread())
               .subscribe(Consumer<EOSDataBalance> { t ->
                    binding.layoutLoading.hideView()
                    // A non-empty errorMsg leaves the loading view hidden and the current list
                    // unchanged.
                    if (TextUtils.isEmpty(t.errorMsg)) {
                        showSearchResults(t.coins)
                        // The key is saved only after a search that returns no error. The current
                        // box text is read here, which is the text that was searched unless it
                        // changed in the meantime.
                        presenter.saveSearchKey(binding.editSearch.text.toString())
                    }
                }, Consumer<Throwable> { binding.layoutLoading.hideView() })
    }

    /**
     * Builds a fresh history adapter on every call, replacing whatever list was shown before.
     */
    override fun showHistory(historyEntities: MutableList<SearchHistoryEntity>) {
        val historyAdapter = SearchHistoryAdapter(this, historyEntities, R.layout.adapter_search_history, historyEntities)
        historyAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            // Search again with the chosen history entry
            val entity = adapter.data[position] as? SearchHistoryEntity
            val key = entity?.content
            if (key != null) {
                binding.layoutLoading.showView()
                // Tapping a history entry searches it directly, without writing it into the search
                // box and without saving it again as a key.
                presenter.search(key)
                        .subscribe(
                                Consumer<EOSDataBalance> { t ->
                                    binding.layoutLoading.hideView()
                                    if (TextUtils.isEmpty(t.errorMsg)) {
                                        showSearchResults(t.coins)
                                    }
                                },
                                Consumer<Throwable> { binding.layoutLoading.hideView() })
            }
        }

        binding.recyclerView.adapter = historyAdapter
        val historyHeaderView = TextView(this)
        historyHeaderView.setText(R.string.coins_search_history)
        historyHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        historyHeaderView.setTextColor(ContextCompat.getColor(this, R.color.chain_text_grey_0))
        historyHeaderView.setPadding(ViewUtil.dpToPx(16f), ViewUtil.dpToPx(32f), ViewUtil.dpToPx(16f),
                ViewUtil.dpToPx(32f))
        // The header takes adapter position 0, so the history rows start at 1.
        historyAdapter.setHeaderView(historyHeaderView)
        historyAdapter.setEmptyView(createEmptyView())
    }

    /**
     * Replaces the list with a new adapter for the given coins. A null or empty list shows the
     * empty view under the header.
     */
    fun showSearchResults(coins: List<EOSCoin>?) {
        val searchResultAdapter = object : BaseQuickAdapter<EOSCoin, DBViewHolder>(R.layout.adapter_search_result_eos, coins) {
            override fun convert(holder: DBViewHolder?, coin: EOSCoin?) {
                bindCoinItem(holder as DBViewHolder?, coin)
            }

            protected fun bindCoinItem(holder: DBViewHolder?, c: EOSCoin?) {
                if (holder != null && c != null) {
                    holder.bindVariable(7, c)
                    val imgCoin = holder.getView<ImageView>(R.id.img_coin)
                    imgCoin.loadImage(c.icon, this@EosSearchCoinActivity, null, R.mipmap.chain_default)

                    // Only coins that are not yet added get the add listener. Added coins show the
                    // added icon and cannot be tapped to add again.
                    if (c.added == 0) {
                        val imgAdd = holder.itemView.findViewById(R.id.btn_add) as ImageView
                        imgAdd.setImageResource(R.mipmap.ic_add_gray)
                        holder.setOnClickListener(R.id.btn_add) { v ->
                            ChainApp.trackEvent("Asset", "", "click_search_add")
                            // adapterPosition counts the header, and onCoinAdded passes the same
                            // value to notifyItemChanged, so the right row is redrawn.
                            presenter.addCoin(holder.adapterPosition, c)
                        }
                    } else {
                        val imgAdd = holder.itemView.findViewById(R.id.btn_add) as ImageView
                        imgAdd.setImageResource(R.mipmap.ic_added)
                    }
                }
            }
        }

        binding.recyclerView.adapter = searchResultAdapter
        val manageHeaderView = TextView(this)
        manageHeaderView.setText(CtxUtil.getString(R.string.eos_coins_add))
        manageHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        manageHeaderView.setTextColor(ContextCompat.getColor(this, R.color.chain_text_grey_0))
        manageHeaderView.setPadding(ViewUtil.dpToPx(16f), ViewUtil.dpToPx(32f), ViewUtil.dpToPx(16f), ViewUtil.dpToPx(32f))
        searchResultAdapter.addHeaderView(manageHeaderView)
        searchResultAdapter.setEmptyView(createEmptyView(true))
    }

    /**
     * Inflates a fresh view on every call, because each adapter needs its own empty view.
     */
    private fun createEmptyView(searchEmpty: Boolean = false): View {
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_search_empty_eos, null)
        val tvEmptyMsg = emptyView.findViewById<TextView>(R.id.tv_search_no_result)
        tvEmptyMsg.setText(R.string.eos_coins_manage_no_search_result)
        return emptyView
    }

    override fun onDestroy() {

        super.onDestroy()
    }

    override fun showProgress(messageId: Int) {
        // Dismissing any existing dialog first keeps at most one progress dialog open.
        hideProgress()
        progressDialog = ChainProgressDialog(this)
        progressDialog?.let {
            it.setCancelable(false)
            it.setMessage(messageId)
            // The dialog is not shown on a finishing activity, where its window would no longer be
            // valid.
            if (!isFinishing)
                it.show()
        }
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onCoinAdded(position: Int, balanceCoin: EOSCoin) {
        // The coin object is changed in place, so rebinding that row takes the added branch and
        // shows the added icon.
        balanceCoin.added = 1
        balanceCoin.chosen = 1
        binding.recyclerView.adapter?.notifyItemChanged(position)
    }

    override fun onBackPressedSupport() {
        // The result is set only when something was added, otherwise the caller gets the default
        // result with no data.
        if (presenter.addedCoins.isNotEmpty()) {
            val addedCoins = presenter.addedCoins
            val resultIntent = Intent()
            resultIntent.putExtra("result_list", addedCoins as Serializable)
            setResult(Activity.RESULT_OK, resultIntent)
        }
        super.onBackPressedSupport()
    }

    /**
     * Only the message is shown. The row stays in the not-added state, so the user can tap to add
     * again.
     */
    override fun showAddError(position: Int, balanceCoin: EOSCoin, errorMsg: String) {
        showToast(errorMsg)
    }


}

/*
 * Runs a coin search screen that shows saved search history while the query is blank and matching
 * coins otherwise, letting the user add coins from the results. Typed text passes through a
 * debounced Rx chain into presenter.searchCoin, and each successful result replaces the single
 * RecyclerView adapter and saves the query to history. The presenter calls back through
 * CenterSearchCoinMvpView: showHistory swaps in a history adapter, and updateCoinAdded or
 * showAddError reports the outcome of addCoin for a row. History and results share one
 * RecyclerView, so each show call discards the previous adapter. On finish, the coins held in
 * presenter.selectedCoins go back to the caller under "result_list".
 */
package com.dalsatix.wallet.android.features.center.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.net.Urls
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.hideView
import com.dalsatix.wallet.android.util.extensions.loadImage
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.util.extensions.showView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.io.Serializable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CenterSearchCoinActivity : BaseActivity(), CenterSearchCoinMvpView {

    lateinit var binding: ActivitySearchBinding
    @Inject
    lateinit var presenter:CenterSearchCoinPresenter
    private var progressDialog: ChainProgressDialog? = null
    override fun getPresenter(): BasePresenter<*> = presenter
    /**
     * Injection must come before attachView because presenter is a lateinit field filled by
     * inject; binding is set before any listener touches its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search)
        // Touching the list while the search field has focus moves focus to the list and hides the
        // keyboard; returning false leaves the touch free for scrolling and item clicks.
        binding.recyclerView.setOnTouchListener { v, event ->
            if (currentFocus == binding.editSearch) {
                // The list has to be focusable in touch mode, or requestFocus cannot take focus
                // away from the edit text.
                binding.recyclerView.isFocusable = true
                binding.recyclerView.isFocusableInTouchMode = true
                binding.recyclerView.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
            }
            false
        }
        binding.btnCancel.setOnClickListener {
            finish()
        }
        if (CtxUtil.isSpecialCompany()) {
            binding.btnNewToken.showView()
            binding.btnNewToken.setOnClickListener {
                CommonWebActivity.openWeb(this, Urls.apiHost + "api/h5/tokendetail.html", "")
            }
        } else {
            binding.btnNewToken.hideView()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // skip(1) drops the value RxTextView emits on subscribe, and debounce waits 400 ms, so
        // typing "eos" quickly runs one search, not three; blank or whitespace-only text reloads
        // history and is filtered out.
        RxTextView.textChanges(binding.editSearch)
                .skip(1L)
                .debounce(400L, TimeUnit.MILLISECONDS)
                .filter(Predicate<CharSequence> {
                    if (TextUtils.isEmpty(it.trim())) {
                        presenter.loadSearchHistory()
                        false
                    } else {
                        true
                    }
                })
                .switchMap<DataBalance> { key ->
                    runOnUiThread { binding.layoutLoading.showView() }
                    presenter.searchCoin(key.toString())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<DataBalance> {
                    binding.layoutLoading.hideView()
                    // A result with a non-empty errorMsg only hides the loading view, so the
                    // previous list stays on screen and nothing is saved to history.
                    if (TextUtils.isEmpty(it.errorMsg)) {
                        showSearchResult(it.coins)
                        presenter.saveSearchKey(binding.editSearch.text.toString())
                    }
                },Consumer<Throwable> {
                    binding.layoutLoading.hideView()
                })

    }

    override fun showProgress(dialogTitleId: Int) {
        // Dismissing any existing dialog first keeps at most one on screen.
        hideProgress()
        progressDialog = ChainProgressDialog(this!!)
        progressDialog?.let { dialog ->
            dialog.setDialogCancelable(false)
            dialog.setTitleRes(dialogTitleId)
            // The dialog is not shown while the activity is finishing, since its window is going
            // away.
            if (!isFinishing) {
                dialog.showDialog()
            }
        }
    }

    override fun hideProgress() {
        progressDialog?.dismissDialog()
        progressDialog = null
    }

    /**
     * The adapter wraps the given list, so removing a row also removes that entry from the list.
     */
    override fun showHistory(historyEntities: MutableList<SearchHistoryEntity>) {
        val adapter = object : BaseQuickAdapter<SearchHistoryEntity, DBViewHolder>(R.layout.adapter_search_history, historyEntities) {
            override fun convert(helper: DBViewHolder?, item: SearchHistoryEntity?) {
                bindHistoryItem(helper as DBViewHolder?, item)
            }

            protected fun bindHistoryItem(holder: DBViewHolder?, entity: SearchHistoryEntity?) {
                holder?.bindVariable(14, entity)
                holder?.setOnClickListener(R.id.btn_delete, View.OnClickListener {
                    // The presenter deletes the stored entity, and the row is removed locally
                    // without reloading history.
                    presenter.deleteSearchEntity(entity!!)
                    // adapter positions include the header view
                    this.remove(holder.adapterPosition - 1)
                })
            }
        }
        // Tapping a history entry searches directly, bypassing the text-change chain, so the edit
        // field keeps its text and the key is not saved again.
        adapter.setOnItemClickListener { adapter, _, position ->
            val trim = (adapter.data[position] as? SearchHistoryEntity)?.content
            trim?.let {
                binding.layoutLoading.showView()
                presenter.searchCoin(it).subscribe(Consumer<DataBalance> {
                    binding.layoutLoading.hideView()
                    if (TextUtils.isEmpty(it.errorMsg)) {
                        showSearchResult(it.coins)
                    }
                }, Consumer<Throwable> {
                    binding.layoutLoading.hideView()
                })
            }
        }
        binding.recyclerView.adapter = adapter
        adapter.setHeaderView(TextView(this).apply {
            setText(R.string.coins_search_history)
            textSize = 14f
            setTextColor(ContextCompat.getColor(this@CenterSearchCoinActivity, R.color.chain_text_grey_0))
            setPadding(ViewUtil.dp2px(16f), ViewUtil.dp2px(32f), ViewUtil.dp2px(16f), ViewUtil.dp2px(32f))
        })
        // With the default argument the empty view shows the no-history text and hides the reason
        // button.
        adapter.setEmptyView(createEmptyView())
    }

    /**
     * Back presses and the cancel button both end here; selected coins are returned only when
     * there are some, otherwise the caller gets the default result.
     */
    override fun finish() {
        presenter.selectedCoins.let {
            if (it.isNotEmpty()) {
                val data = Intent().apply {
                    // The cast assumes the list's runtime type is Serializable; if it is not, the
                    // cast throws.
                    putExtra("result_list", it as Serializable)
                }
                setResult(Activity.RESULT_OK, data)
            }
        }
        super.finish()
    }

    /**
     * Both the typed search and the history-tap search end here, each building a fresh adapter
     * over balanceCoins.
     */
    fun showSearchResult(balanceCoins: List<BalanceCoin>) {
        val adapter = object : BaseQuickAdapter<BalanceCoin, DBViewHolder>(R.layout.adapter_search_result, balanceCoins) {
            override fun convert(helper: DBViewHolder?, item: BalanceCoin?) {
                bindCoinItem(helper as DBViewHolder?, item)
            }

            protected fun bindCoinItem(holder: DBViewHolder?, c: BalanceCoin?) {
                holder?.let { dbHolder ->
                    c?.let { coin ->
                        dbHolder.bindVariable(7, coin)
                        val imgCoin = dbHolder.getView<ImageView>(R.id.img_coin)
                        imgCoin.loadImage(coin.icon, this@CenterSearchCoinActivity, null, error = R.mipmap.chain_default)
                        dbHolder.setOnClickListener(R.id.btn_add, View.OnClickListener {
                            ChainApp.trackEvent("Asset", "", "click_search_add")
                            // The adapter position includes the header row, and the presenter
                            // passes it back to updateCoinAdded or showAddError, so
                            // notifyItemChanged targets the same row.
                            presenter.addCoin(position = dbHolder.adapterPosition, balanceCoin = coin)
                        })
                    }
                }
            }
        }
        binding.recyclerView.adapter = adapter
        adapter.addHeaderView(TextView(this).apply {
            setText(CtxUtil.getString2(R.string.eos_coins_add))
            textSize = 14f
            setTextColor(ContextCompat.getColor(this@CenterSearchCoinActivity, R.color.chain_text_grey_0))
            setPadding(ViewUtil.dp2px(16f), ViewUtil.dp2px(32f), ViewUtil.dp2px(16f), ViewUtil.dp2px(32f))
        })
        // true selects the no-result text and makes the reason button visible.
        adapter.setEmptyView(createEmptyView(true))
    }

    /**
     * Setting added and chosen to 1 changes the coin in place; the redraw reflects it only when
     * this is the instance held by the current adapter.
     */
    override fun updateCoinAdded(adapterPosition: Int, balanceCoin: BalanceCoin) {
        balanceCoin.apply {
            added = 1
            chosen = 1
        }
        // If a new search has replaced the adapter since addCoin, this position refers to a row in
        // the new list.
        binding.recyclerView.adapter?.notifyItemChanged(adapterPosition)
    }

    override fun showAddError(adapterPosition: Int, balanceCoin: BalanceCoin, errorMsg: String) {
        // Only a toast is shown, and the row keeps its previous state.
        showToast(errorMsg)
    }

    /**
     * isCoinAdd picks between the search-result and history wording; the reason button is set up
     * only when CtxUtil.isSpecialCompany() is true, and otherwise keeps the layout's own
     * visibility.
     */
    private fun createEmptyView(isCoinAdd: Boolean = false): View {
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_search_empty, null)
        if (CtxUtil.isSpecialCompany()) {
            emptyView.findViewById<View>(R.id.btn_know_reason).apply {
                this.setOnClickListener {
                    CommonWebActivity.openWeb(this@CenterSearchCoinActivity, Urls.apiHost + "api/h5/token.html", "")
                }
                this.visibility = if (isCoinAdd) View.VISIBLE else View.GONE
            }

        }
        emptyView.findViewById<TextView>(R.id.tv_search_no_result).setText(if (isCoinAdd) R.string.coins_manage_no_search_result else R.string.coins_manage_no_history)
        return emptyView
    }

}

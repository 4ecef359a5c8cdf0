/*
 * Shows one currency's tickers in a sortable list. The coin tag comes from the fragment arguments.
 * loadMarketData fetches once, preferring cache, while subscribeMarketData keeps re-requesting
 * while the page is visible. Both send results through applyMarketData, which preprocesses them
 * for the current currency unit and passes them to refreshTicks. SortHelper holds the chosen
 * column, the direction and the highest and lowest last prices found while sorting, and restyles
 * the header views bound to it. A CurrencyUnit subscription reapplies the last data when the unit
 * changes.
 */
package com.dalsatix.wallet.android.features.main.market

import android.databinding.DataBindingUtil
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.market.MarketData
import com.dalsatix.wallet.android.databinding.FragmentMarketInfoBinding
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.util.ArithUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.StringUtil
import com.dalsatix.wallet.android.util.extensions.gone
import com.dalsatix.wallet.android.util.extensions.visible
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.CurrencyUnit
import com.lzy.okgo.cache.CacheMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import timber.log.Timber
import java.util.Collections
import java.util.WeakHashMap

class MarketInfoFragment : BaseFragment() {

    companion object

    /**
     * Read in onCreateView, where it becomes the empty string if the "coin_tag" argument is
     * missing. It is the currency sent to the ticker request and is stamped onto every bound tick.
     */
    private lateinit var mCoinTag: String

    fun getCoinTag():String {
        return mCoinTag
    }

    private lateinit var binding: FragmentMarketInfoBinding
    private lateinit var mHelper: MarketInfoFragment.SortHelper
    private lateinit var mAdapter: BaseQuickAdapter<MarketData.Tick, DBViewHolder>

    /**
     * Sorted in place by SortHelper and shown by the adapter; null after an empty or failed
     * response.
     */
    private var ticks: List<MarketData.Tick>? = null
    /**
     * Holds the last response, so a currency-unit change can reapply it without a new request.
     */
    private var marketData: MarketData? = null
    private lateinit var mCurrencyUnit: String
    /**
     * The polling subscription. It is non-null only between onSupportVisible and
     * onSupportInvisible.
     */
    private var disposable: Disposable? = null
    private var currencyDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_market_info, container, false)
        mCoinTag = (arguments?.getString("coin_tag")) ?:""
        binding.setFragment(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The helper and adapter are created before the currency subscription and the first load
        // below, because applyMarketData uses both. Only the price title is bound here; other
        // titles are bound the first time they are clicked.
        mHelper = SortHelper()
        mHelper.bindTitleView(SortHelper.SORT_BY_PRICE, binding.tvTitleLast)

        mAdapter = object : BaseQuickAdapter<MarketData.Tick, DBViewHolder>(R.layout.adapter_marketinfo_content) {
            override fun convert(holder: DBViewHolder, item: MarketData.Tick) {
                item.cointag = getCoinTag()
                holder.bindVariable(17, item)
            }
        }
        binding.recyclerView.adapter = mAdapter

        val itemDecoration =
            DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(CtxUtil.getDrawable(R.drawable.base_divider_gray_1)!!)
        binding.recyclerView.addItemDecoration(itemDecoration)

        mCurrencyUnit = PrefsUtil.getString(
            "legal_tender",
            ChainApp.eosAccount.applicationComponent.settingManager.getLegalTender()
        )
        // Each CurrencyUnit event replaces the unit and reapplies the held marketData on the main
        // thread; while marketData is null, this clears the list instead.
        currencyDisposable = RxBus.getInstance().observeSticky(CurrencyUnit::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { unit ->
                    mCurrencyUnit = unit.name
                    applyMarketData(marketData)
                }

        )

        loadMarketData()
    }

    /**
     * One-shot request that reads the cache first. The loading view is shown on subscribe and
     * hidden after the request ends; both steps are posted to the UI thread. Errors are only
     * logged.
     */
    fun loadMarketData() {
        MarketApi.getTickers(mCoinTag, CacheMode.IF_NONE_CACHE_REQUEST)
                .doOnSubscribe(Consumer<Disposable> { _mActivity.runOnUiThread { visible(binding.loadingView) } })
                .doAfterTerminate(Action { _mActivity.runOnUiThread { gone(binding.loadingView) } })
                .compose(RxUtil.schedulersTransformer())
                .subscribe(Consumer { resp -> applyMarketData(resp) },
                        Consumer { throwable -> Timber.e(throwable) })
    }


    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Stops polling while the page is hidden. Resetting to null lets subscribeMarketData start
        // a fresh chain on the next visibility.
        if (null != disposable) {
            disposable!!.dispose()
            disposable = null
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        subscribeMarketData()
    }

    private fun subscribeMarketData() {
        // Keeps a second visibility callback from starting a parallel polling chain.
        if (null != disposable && !disposable!!.isDisposed) {
            return
        }

        // repeatWhen with RxUtil.timeoutTransformer(5) re-subscribes after each completed request.
        // The takeUntil argument is computed once, when the chain is built.
        disposable = MarketApi.getTickers(mCoinTag, CacheMode.REQUEST_FAILED_READ_CACHE)
                .repeatWhen(RxUtil.timeoutTransformer(5))
                .takeUntil(RxUtil.constantPredicate(!isSupportVisible()))
                .compose(RxUtil.schedulersTransformer())
                .subscribe(Consumer { resp -> applyMarketData(resp) },
                        Consumer { throwable ->
                            applyMarketData(null)
                            Log.w(
                                "MarketInfoFragment",
                                "failed! load MarketData ticks, Reason: " + throwable.message
                            )
                            Toast.makeText(_mActivity, R.string.sys_error_retry, Toast.LENGTH_SHORT)
                                .show()
                        })
    }

    private fun applyMarketData(resp: MarketData?) {
        marketData = resp
        if (null != marketData && !marketData!!.ticks.isNullOrEmpty()) {
            marketData!!.preproccess(mCoinTag, mCurrencyUnit)
            ticks = marketData!!.ticks
            // Reached after an empty response has reset the helper to SORT_UNKNOWN. A fresh helper
            // starts at SORT_BY_PRICE and skips this.
            if (mHelper.getSortType() == SortHelper.SORT_UNKNOWN) {
                mHelper.selectSortType(SortHelper.SORT_BY_PRICE)
                mHelper.setAscending(false)
            }
            // pre-flip the order so that re-selecting the same sort type keeps it
            mHelper.setAscending(!mHelper.isAscending())
            // Example: price descending (ascending false) flips to true here, and selectSortType
            // in refreshTicks flips it back to false, so each polling refresh keeps the user's
            // direction.
            refreshTicks(mHelper.getSortType())
        } else {
            // With no ticks, SORT_UNKNOWN is passed, so no header column stays highlighted.
            ticks = null
            refreshTicks(SortHelper.SORT_UNKNOWN)
        }
    }

    @Synchronized
    fun refreshTicks(sortBy: Int) {
        // Null is turned into an empty list, so one of the branches below always runs and the
        // adapter is always updated.
        ticks = ticks ?: Collections.emptyList()
        ticks?.let {
            if (it.isNotEmpty()) {
                // Selecting the same type again toggles the direction, which gives column clicks
                // their toggle behaviour.
                mHelper.selectSortType(sortBy)
                mHelper.sortTicks(ticks)
                mAdapter.setNewData(it)
            } else {
                // An empty list resets the sort to SORT_UNKNOWN (descending); sortTicks then only
                // clears highest and lowest.
                mHelper.selectSortType(SortHelper.SORT_UNKNOWN)
                mHelper.sortTicks(ticks)
                mAdapter.setNewData(it)
            }
        }

        // Setting the fragment and helper again makes the layout re-read sort icons and the price
        // difference; a missing header binding is skipped.
        binding.setFragment(this)
        binding.headerBinding?.setSortHelper(mHelper)
    }

    fun getSortIcon(sortType: Int): Drawable? {
        return ContextCompat.getDrawable(_mActivity, mHelper.getSortIconRes(sortType))
    }

    fun onSortClick(view: View) {
        // Tags that are not sort types, or views that are not TextViews, are ignored. Clicking a
        // new column sorts ascending; clicking the current column flips the direction.
        val sortType = StringUtil.toInt(view.tag)
        if (view is TextView && sortType != SortHelper.SORT_UNKNOWN) {
            mHelper.bindTitleView(sortType, view)
            refreshTicks(sortType)
        }
    }

    override fun onDestroyView() {
        // Disposed before super, so unit events stop before the view is torn down.
        currencyDisposable?.dispose()
        currencyDisposable = null
        super.onDestroyView()
    }

    class SortHelper {
        companion object {
            const val SORT_BY_PRICE = 1
            const val SORT_BY_RISE = 2
            const val SORT_BY_VOL = 3

            const val SORT_UNKNOWN = 0
        }

        /**
         * Starts at price, descending, until the first selectSortType call.
         */
        private var sortType = SORT_BY_PRICE
        private var ascending: Boolean = false
        private var highest: MarketData.Tick? = null
        private var lowest: MarketData.Tick? = null

        /**
         * One header view per sort type; binding another view for the same type replaces it.
         * refreshTitleViews restyles all of them.
         */
        private val titleViews = WeakHashMap<Int, TextView>()

        fun getSortType(): Int {
            return sortType
        }

        fun setAscending(ascending: Boolean) {
            this.ascending = ascending
        }

        fun isAscending(): Boolean {
            return ascending
        }

        fun setHighest(highest: MarketData.Tick?) {
            this.highest = highest
        }

        fun getHighest(): MarketData.Tick? {
            return highest
        }

        fun setLowest(lowest: MarketData.Tick?) {
            this.lowest = lowest
        }

        fun getLowest(): MarketData.Tick? {
            return lowest
        }

        /**
         * Rule: for a valid type, the order becomes descending only if the same type was already
         * ascending, otherwise ascending. Examples: price asc then price gives desc; price desc
         * then price gives asc; price then vol gives asc. Any other value becomes SORT_UNKNOWN,
         * descending.
         */
        fun selectSortType(sortType: Int) {
            val sBefore = this.sortType
            this.sortType = sortType
            if (this.sortType in SORT_BY_PRICE..SORT_BY_VOL) {
                // selecting the current type again flips the order
                this.ascending = !(sBefore == this.sortType && this.ascending)
            } else {
                this.sortType = SORT_UNKNOWN
                this.ascending = false
            }

            refreshTitleViews()
        }

        /**
         * Sorts the caller's list in place, so it must be mutable. Highest and lowest are rebuilt
         * from the pairs the comparator sees; for a single tick the comparator never runs and both
         * stay null.
         */
        fun sortTicks(ticks: List<MarketData.Tick>?) {
            lowest = null
            highest = lowest

            if (!ticks.isNullOrEmpty()) {
                Collections.sort(ticks, object : Comparator<MarketData.Tick> {
                    override fun compare(tick1: MarketData.Tick, tick2: MarketData.Tick): Int {
                        val ret = when {
                            sortType == SORT_BY_PRICE -> ArithUtil.compare(
                                tick1.lastSortKey,
                                tick2.lastSortKey
                            )
                            sortType == SORT_BY_RISE -> ArithUtil.compare(tick1.rate, tick2.rate)
                            sortType == SORT_BY_VOL -> ArithUtil.compare(tick1.vol, tick2.vol)
                            else -> 0
                        }
                        // track the ticks with the highest and lowest last price while sorting
                        var hi = if (tick1.lastSortKey >= tick2.lastSortKey) tick1 else tick2
                        var lo = if (tick1.lastSortKey <= tick2.lastSortKey) tick1 else tick2
                        // A stored tick is kept when it is at least as extreme as the new one, so
                        // on ties the first one found wins.
                        hi = if (null != getHighest() && getHighest()!!.lastSortKey >= hi.lastSortKey) getHighest()!! else hi
                        setHighest(hi)
                        lo = if (null != getLowest() && getLowest()!!.lastSortKey <= lo.lastSortKey) getLowest()!! else lo
                        setLowest(lo)
                        // Descending negates the result. For example, a ret of 1 becomes -1, which
                        // places tick1 before tick2.
                        return ret * if (isAscending()) 1 else -1
                    }
                })
            }
        }

        fun isSelected(sortTo: Int): Boolean {
            return sortTo == sortType
        }

        fun getSortIconRes(sortType: Int): Int {
            // Unselected columns get the neutral icon; the selected one shows up or down by
            // direction.
            return if (sortType != this.sortType) R.mipmap.ic_sort_normal else if (ascending) R.mipmap.ic_sort_up else R.mipmap.ic_sort_down
        }

        fun getTitleColorRes(sortType: Int): Int {
            return if (sortType == this.sortType) R.color.market_title_ordering else R.color.market_title_normal
        }

        private fun refreshTitleViews() {
            for ((key, value) in titleViews) {
                value.setTextColor(CtxUtil.getColor(getTitleColorRes(key)))
                val sizeRes = if (isSelected(key)) R.dimen.market_info_title_size_selected else R.dimen.market_info_title_size_normal
                // getDimension returns pixels, matching unit 0 (pixels) passed to setTextSize.
                value.setTextSize(0, value.resources.getDimension(sizeRes))
            }
        }

        /**
         * Example: a highest last price of 105.5 and a lowest of 100 give 5.5, formatted in the
         * highest tick's currency. Empty when sorting found no pair, as with fewer than two ticks.
         */
        fun formatDifference(): String {
            return if (null != getHighest() && null != getLowest()) {
                CtxUtil.formatCurrency(
                    getHighest()!!.lastSortKey - getLowest()!!.lastSortKey,
                    getHighest()!!.currency
                )
            } else {
                ""
            }
        }

        /**
         * A later call for the same type replaces the earlier view; styling is applied on the next
         * selectSortType.
         */
        fun bindTitleView(sortType: Int, view: TextView) {
            titleViews[sortType] = view
        }
    }
}

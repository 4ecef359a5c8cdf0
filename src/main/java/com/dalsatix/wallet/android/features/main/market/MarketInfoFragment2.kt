/*
 * Shows a market ticker list for one coin, with sortable columns for last price, change rate and
 * volume. newInstance stores the coin tag in the arguments, onCreateView reads it, and
 * onViewCreated sets up the sort helper, the list adapter and a currency-unit subscription before
 * a one-off preload. While the fragment is visible, loadMarketData polls MarketApi, and every
 * result goes through updateMarketData. That method preprocesses the ticks and hands them to
 * refreshSortedTicks, which sorts them with SortHelper and pushes them to the adapter. SortHelper
 * holds the current column and direction, which the list order, the header title styles and the
 * sort icons all share.
 */
package com.dalsatix.wallet.android.features.main.market

import android.databinding.DataBindingUtil
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.market.MarketData
import com.dalsatix.wallet.android.databinding.FragmentMarketInfo2Binding
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.util.ArithUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.StringUtil
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.util.extensions.show
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.CurrencyUnit
import com.lzy.okgo.cache.CacheMode

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Collections
import java.util.Comparator
import java.util.WeakHashMap

import me.yokeyword.fragmentation.SupportFragment

import timber.log.Timber

class MarketInfoFragment2 : BaseFragment() {

    private lateinit var binding: FragmentMarketInfo2Binding
    /**
     * Set from the "coin_tag" argument. It becomes an empty string when that argument is missing.
     */
    lateinit var coinTag: String
        private set
    /**
     * Starts from the saved "legal_tender" preference and is replaced whenever a CurrencyUnit
     * event arrives.
     */
    lateinit var currencyUnit: String
        private set

    private lateinit var adapter: BaseQuickAdapter<MarketData.Tick, DBViewHolder>
    private lateinit var sortHelper: SortHelper

    /**
     * The same list instance as marketData.ticks. Sorting reorders it in place, so both references
     * see the new order.
     */
    private var ticks: List<MarketData.Tick>? = null
    private var marketData: MarketData? = null
    /**
     * The polling subscription. It is non-null only while a poll chain may be running, and
     * loadMarketData uses it to avoid starting a second chain.
     */
    private var loadDisposable: Disposable? = null
    private var currencyDisposable: Disposable? = null

    companion object {
        /**
         * The key "coin_tag" must match the one read in onCreateView.
         */
        fun newInstance(coin: String): SupportFragment {
            return MarketInfoFragment2().also {
                val args = Bundle()
                args.putString("coin_tag", coin)
                it.arguments = args
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_market_info2, container, false)
        this.coinTag = this.arguments?.getString("coin_tag") ?: ""
        this.binding.fragment = this
        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.sortHelper = SortHelper()
        // Only the last-price title is bound at start. The other titles are added to the style map
        // the first time they are clicked.
        this.sortHelper.bindTitleView(1, binding.tvTitleLast)

        this.adapter = object : BaseQuickAdapter<MarketData.Tick, DBViewHolder>(R.layout.adapter_marketinfo_content2) {
            override fun convert(holder: DBViewHolder, item: MarketData.Tick) = bindTick(holder, item)
            protected fun bindTick(holder: DBViewHolder, item: MarketData.Tick) {
                // Stamps the fragment's coin tag on each tick right before it is bound, so a row
                // never shows a stale tag.
                item.cointag = coinTag
                holder.bindVariable(17, item)
            }
        }
        binding.recyclerView.adapter = adapter

        this.currencyUnit = PrefsUtil.getString("legal_tender", ChainApp.instance.applicationComponent.settingManager.getLegalTender())

        // Re-running updateMarketData on the data already held reapplies preprocess with the new
        // unit without a network call, and it keeps the current sort direction.
        currencyDisposable = RxBus.instance.observeSticky<CurrencyUnit>(CurrencyUnit::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            currencyUnit = it.name
            marketData?.let { data -> this.updateMarketData(data) }
        }

        preLoadData()
    }

    override fun onDestroyView() {
        // Only the currency subscription is released here, because the polling subscription is
        // already disposed in onSupportInvisible.
        currencyDisposable?.dispose()
        currencyDisposable = null
        super.onDestroyView()
    }

    fun getLastPriceTitle() : String {
        return "${CtxUtil.getString2(R.string.market_coin_title_last)}(${CtxUtil.currencySymbol})"
    }

    fun preLoadData() {
        // A one-off fetch that fills the list before polling starts. Its result passes through the
        // same updateMarketData path as the polled results.
        MarketApi.getTickers(coinTag, CacheMode.IF_NONE_CACHE_REQUEST)
            .doOnSubscribe {
                // The loading view is touched through runOnUiThread so it is updated on the main
                // thread whichever thread the callback fires on.
                hostActivity.runOnUiThread { binding.loadingView?.show() }
            }
            .doAfterTerminate {
                hostActivity.runOnUiThread { binding.loadingView?.hide() }
            }
            .compose(RxUtil.schedulersTransformer())
            .subscribe({
                this.updateMarketData(it)
            }, { Timber.e(it) })
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        loadMarketData()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        if (loadDisposable != null) {
            loadDisposable?.dispose()
            loadDisposable = null
        }
    }

    private fun loadMarketData() {
        // The guard prevents a second polling chain when the fragment becomes visible again while
        // the first chain is still alive.
        if (loadDisposable != null && !loadDisposable!!.isDisposed) {
            return
        }
        loadDisposable = MarketApi.getTickers(coinTag, CacheMode.REQUEST_FAILED_READ_CACHE)
            .repeatWhen(RxUtil.timeoutTransformer(5))
            .takeUntil(RxUtil.constantPredicate(!isSupportVisible()))
            .compose(RxUtil.schedulersTransformer())
            .subscribe({
                this.updateMarketData(it)
            }, {
                // On failure the list is cleared (null leads to the empty branch, which resets to
                // SORT_NONE), and a retry toast is shown.
                updateMarketData(null)
                Log.w("MarketInfoFragment", "failed! load MarketData ticks, Reason: ${it.message}")
                Toast.makeText(hostActivity, R.string.sys_error_retry, Toast.LENGTH_SHORT).show()
            })
    }

    private fun updateMarketData(k: MarketData?) {
        this.marketData = k
        // Null data, a null tick list and an empty tick list all take the else branch and clear
        // the list.
        if (k != null && k.ticks != null && !k.ticks.isEmpty()) {
            k.preproccess(coinTag, currencyUnit)
            this.ticks = k.ticks
            // sortType only starts at SORT_NONE after an earlier empty result. In that case
            // updateSortType makes the order ascending, and this line resets it to descending by
            // last price.
            if (sortHelper.sortType == SortHelper.SORT_NONE) {
                sortHelper.updateSortType(SortHelper.SORT_LAST_PRICE)
                sortHelper.ascending = false
            }

            // 预先取反，refreshSortedTicks 再次应用同一排序类型时会再取反，从而保持当前排序方向
            sortHelper.ascending = !sortHelper.ascending
            // Example: the type is SORT_LAST_PRICE and ascending is false. The line above flips
            // ascending to true, and updateSortType sees the same type and flips it back to false,
            // so the order stays descending.
            refreshSortedTicks(sortHelper.sortType)
        } else {
            ticks = null
            refreshSortedTicks(SortHelper.SORT_NONE)
        }
    }

    @Synchronized
    fun refreshSortedTicks(type: Int) {
        // Turns a null list into an empty one so both branches below can run sortTicks and
        // setNewData without null checks.
        this.ticks = this.ticks ?: emptyList()
        this.ticks?.let { ticks ->
            if (!ticks.isEmpty()) {
                sortHelper.updateSortType(type)
                sortHelper.sortTicks(ticks)
                adapter.setNewData(ticks)
            } else {
                // For an empty list the type becomes SORT_NONE, which forces ascending to false
                // and clears highestTick and lowestTick.
                sortHelper.updateSortType(SortHelper.SORT_NONE)
                sortHelper.sortTicks(ticks)
                adapter.setNewData(ticks)
            }
        }

        // Setting the binding variables again makes the header re-read the title text, the sort
        // icons and the price delta after each sort.
        binding.fragment = this
        binding.headerBinding?.fragment = this
        binding.headerBinding?.sortHelper = this.sortHelper
    }

    fun getSortIcon(type: Int): Drawable? {
        return ContextCompat.getDrawable(hostActivity, sortHelper.getSortIcon(type))
    }

    fun onTitleClick(view: View) {
        // 点击标题行，根据tag的不同，来设置不同的排序规则
        val type = StringUtil.toInt(view.tag)
        if (view is TextView && type != SortHelper.SORT_NONE) {
            sortHelper.bindTitleView(type, view)
            refreshSortedTicks(type)
        }
    }

    class SortHelper {
        companion object {
            const val SORT_NONE = 0
            const val SORT_LAST_PRICE = 1
            const val SORT_RATE = 2
            const val SORT_VOLUME = 3
        }

        /**
         * Maps each sort type to its header title, and refreshTitleStyles restyles every title
         * held here.
         */
        private val titleViews: MutableMap<Int, TextView> = WeakHashMap()
        var sortType = SORT_LAST_PRICE
            private set
        var ascending: Boolean = false

        var highestTick: MarketData.Tick? = null
        var lowestTick: MarketData.Tick? = null

        /**
         * The spread between the highest and lowest lastSortKey found during the last sort. For
         * example, 105.2 − 98.7 = 6.5 is formatted in the highest tick's currency. It is an empty
         * string while either end is null.
         */
        val priceDelta: String
            get() {
                if (highestTick != null && lowestTick != null) {
                    val `val` = highestTick!!.lastSortKey - lowestTick!!.lastSortKey
                    return CtxUtil.formatCurrency(`val`, highestTick!!.currency)
                }
                return ""
            }

        /**
         * Any type outside SORT_LAST_PRICE to SORT_VOLUME collapses to SORT_NONE with ascending
         * false. A valid type toggles the direction if it repeats and starts ascending if it is
         * new.
         */
        fun updateSortType(type: Int) {
            val oriType = this.sortType
            this.sortType = type
            if (type in SORT_LAST_PRICE..SORT_VOLUME) {
                this.ascending = if(oriType != this.sortType) true else !this.ascending
            } else {
                this.ascending = false
                this.sortType = SORT_NONE
            }
            refreshTitleStyles()
        }

        /**
         * Besides ordering the list in place, this finds highestTick and lowestTick as a side
         * effect of the comparisons. A one-element list gets no comparisons, so both stay null and
         * priceDelta is empty.
         */
        fun sortTicks(ticks: List<MarketData.Tick>?) {

            lowestTick = null
            highestTick = null

            if (ticks != null && !ticks.isEmpty()) {
                //sort ticks
                Collections.sort(ticks, object : Comparator<MarketData.Tick> {
                    override fun compare(p1: MarketData.Tick, p2: MarketData.Tick): Int {//p1 位置在前,返回-1
                        // This stays 0 under SORT_NONE, so every pair compares equal and the
                        // stable sort keeps the incoming order.
                        var cmpSensibility = 0
                        if (sortType == SORT_LAST_PRICE) {
                            cmpSensibility = ArithUtil.compare(p1.lastSortKey, p2.lastSortKey)
                        } else if (sortType == SORT_RATE) {
                            //按照涨跌幅进行排序
                            cmpSensibility = ArithUtil.compare(p1.rate, p2.rate)
                        } else if (sortType == SORT_VOLUME) {
                            //按照交易量进行排序
                            cmpSensibility = ArithUtil.compare(p1.vol, p2.vol)
                        }

                        //比较最高价/最低价
                        var hTick = if(p1.lastSortKey >= p2.lastSortKey) p1 else p2
                        var lTick = if(p1.lastSortKey <= p2.lastSortKey) p1 else p2

                        // Each comparison can only widen the running extremes, so once all pairs
                        // are compared they hold the largest and smallest lastSortKey seen.
                        highestTick = if(highestTick != null && highestTick!!.lastSortKey >= hTick.lastSortKey) highestTick else hTick
                        lowestTick = if(lowestTick != null && lowestTick!!.lastSortKey <= lTick.lastSortKey) lowestTick else lTick

                        // Flipping the sign for descending reverses the order without a second
                        // comparator.
                        return cmpSensibility * if (ascending) 1 else -1
                    }
                })
            }
        }

        private fun refreshTitleStyles() {
            for ((type, view) in this.titleViews) {
                view.setTextColor(CtxUtil.getColor(getSortTitleColor(type)))

                // Only the title of the current sort type gets the selected text size, and every
                // other bound title gets the normal size.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    view.getResources().getDimension(if(isSortType(type)) R.dimen.market_info_title_size_selected else R.dimen.market_info_title_size_normal))
            }
        }

        fun bindTitleView(type: Int, view: TextView) {
            this.titleViews[type] = view
        }

        fun isSortType(type: Int): Boolean {
            return type == this.sortType
        }

        fun getSortTitleColor(type: Int): Int {
            // The chosen color does not depend on the sort type, since every branch returns
            // market_title_normal2.
            return when (this.sortType) {
                SORT_VOLUME -> R.color.market_title_normal2
                SORT_RATE -> R.color.market_title_normal2
                SORT_LAST_PRICE -> R.color.market_title_normal2
                else -> R.color.market_title_normal2
            }
        }

        fun getSortIcon(type: Int): Int {
            // A column that is not the current sort type shows the neutral icon. The current
            // column shows the up icon when ascending and the down icon otherwise.
            return when {
                type != sortType -> R.mipmap.icon_markets_nor
                ascending -> R.mipmap.icon_markets_up
                else -> R.mipmap.icon_markets_down
            }
        }
    }
}

/*
 * Market detail screen that lists the tickers for one coin tag in two linked lists: a fixed left
 * column and a horizontally scrolling content area whose scroll offset is mirrored onto a title
 * row. A cached request loads data when the view is created, and a repeating request refreshes it
 * while the screen is visible. Every result, failure and currency change goes through
 * applyMarketData, which preprocesses the ticks and hands them to refreshSorted. refreshSorted
 * sorts the shared tick list with SortHelper and gives that same list to both adapters. SortHelper
 * holds the sort column and direction, styles the header labels and tracks the ticks with the
 * highest and lowest last sort key.
 */
package com.dalsatix.wallet.android.features.main.market;

import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalsatix.wallet.android.ChainApp;
import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.data.model.market.MarketData;
import com.dalsatix.wallet.android.data.remote.ChainApi;
import com.dalsatix.wallet.android.databinding.FragmentCoinInfoBinding;
import com.dalsatix.wallet.android.features.base.BaseFragment;
import com.dalsatix.wallet.android.features.base.DBViewHolder;
import com.dalsatix.wallet.android.util.ArithUtil;
import com.dalsatix.wallet.android.util.CtxUtil;
import com.dalsatix.wallet.android.util.PrefsUtil;
import com.dalsatix.wallet.android.util.RxUtil;
import com.dalsatix.wallet.android.util.StringUtil;
import com.dalsatix.wallet.base.widget.LinkedHorizontalScrollView;
import com.dalsatix.wallet.base.RxBus;
import com.dalsatix.wallet.base.event.CurrencyUnit;
import com.lzy.okgo.cache.CacheMode;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import timber.log.Timber;

/**
 * 行情详情页
 */
public class CoinInfoFragment extends BaseFragment {

    public FragmentCoinInfoBinding binding;
    private MarketData marketData;
    /**
     * One list backs both adapters and is sorted in place, so left and content rows stay on the
     * same row index.
     */
    private List<MarketData.Tick> ticks;
    private BaseQuickAdapter<MarketData.Tick, DBViewHolder> contentAdapter;
    private BaseQuickAdapter<MarketData.Tick, DBViewHolder> leftAdapter;
    public SortHelper sortHelper;
    /**
     * Auto-refresh subscription, created in onVisible and disposed in onInvisible.
     */
    private io.reactivex.disposables.Disposable disposable;
    /**
     * Currency subscription, alive from view creation until onDestroyView.
     */
    private io.reactivex.disposables.Disposable currencyDisposable;

    private static final String TAG = CoinInfoFragment.class.getSimpleName();

    public String coinTag = "";
    public String legalTender = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coin_info, container, false);
        // getArguments() must be non-null here; a missing key leaves the tag empty.
        coinTag = getArguments().getString("coin_tag", "");

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setFragment(this);

        sortHelper = new SortHelper();
        // Column 1 matches SortHelper's initial sortColumn, so the last-price label is styled as
        // the active column from the first refresh.
        sortHelper.bindLabel(1, binding.lastLabel);

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this._mActivity, DividerItemDecoration.VERTICAL);
        // This one decoration instance is added to both lists.
        dividerDecoration.setDrawable(CtxUtil.instance.getDrawable(R.drawable.base_divider_gray_1));
        // 右侧内容
        contentAdapter = new BaseQuickAdapter<MarketData.Tick, DBViewHolder>(R.layout.adapter_coininfo_content) {

            @Override
            protected void convert(DBViewHolder baseViewHolder, MarketData.Tick tick) {
                bindCoinTag(baseViewHolder, tick);
            }

            protected void bindCoinTag(DBViewHolder holder, MarketData.Tick tick) {
                // Each tick is stamped with the current coin tag at bind time, just before it is
                // handed to the layout.
                tick.setCointag(coinTag);
                // 17: 数据绑定变量 id
                holder.bindVariable(17, tick);
            }

        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this._mActivity);
        binding.rvContent.setLayoutManager(layoutManager);
        binding.rvContent.setAdapter(contentAdapter);
        binding.rvContent.addItemDecoration(dividerDecoration);
        binding.rvContent.setHasFixedSize(true);
        binding.rvContent.setNestedScrollingEnabled(false);
        // 左侧币种列表
        leftAdapter = new BaseQuickAdapter<MarketData.Tick, DBViewHolder>(R.layout.adapter_coininfo_left_item) {

            @Override
            protected void convert(DBViewHolder baseViewHolder, MarketData.Tick tick) {
                bindTick(baseViewHolder, tick);
            }

            protected void bindTick(DBViewHolder holder, MarketData.Tick tick) {
                holder.bindVariable(17, tick);
            }
        };
        LinearLayoutManager leftLayoutManager = new LinearLayoutManager(this._mActivity);
        binding.rvLeft.setLayoutManager(leftLayoutManager);
        binding.rvLeft.setAdapter(leftAdapter);
        binding.rvLeft.addItemDecoration(dividerDecoration);
        binding.rvLeft.setHasFixedSize(true);
        binding.rvLeft.setNestedScrollingEnabled(false);

        // content列表的横向滚动与标题列表同步
        binding.scrollContent.setOnScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener() {
            @Override
            public void onLinkedScrollChanged(LinkedHorizontalScrollView view, int l, int t, int oldl, int oldt) {
                // Only the offsets are copied, so the title row follows the content and not the
                // other way round.
                binding.scrollTitle.scrollTo(l, t);
            }
        });


        // The saved preference wins, and the settings manager's value is only the default.
        legalTender = PrefsUtil.instance.getString("legal_tender", ChainApp.getInstance().getApplicationComponent().getSettingManager().getLegalTender());

        // The event is sticky, so the last CurrencyUnit can arrive before any market data;
        // applyMarketData then gets null and shows an empty list.
        currencyDisposable = RxBus.instance.observeSticky(CurrencyUnit.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(curUnit -> onCurrencyUnitChanged(curUnit));

        loadMarketData();
    }

    // 货币单位切换
    private void onCurrencyUnitChanged(CurrencyUnit curUnit) throws Exception {
        legalTender = curUnit.name();
        // Re-applies the last stored data so values are preprocessed again with the new currency.
        applyMarketData(marketData);
    }

    public void loadMarketData() {
        // With this cache mode a cached response is used when one exists, and the network is only
        // asked when none does.
        ChainApi.INSTANCE.getMarketTickers(coinTag, CacheMode.IF_NONE_CACHE_REQUEST)
                .doOnSubscribe(disposable -> onRequestStarted(disposable))
                .doAfterTerminate(() -> onRequestFinished())
                .compose(RxUtil.schedulersTransformer())
                .subscribe(marketData -> onMarketData(marketData), throwable -> logError(throwable));
    }

    private void onRequestStarted(io.reactivex.disposables.Disposable disposable) throws Exception {
        // doOnSubscribe sits before the scheduler transformer and may run off the main thread, so
        // the view change is posted to the UI thread.
        _mActivity.runOnUiThread(() -> showLoading());
    }

    public void showLoading() {
        binding.loading.setVisibility(View.VISIBLE);
    }

    private void onRequestFinished() throws Exception {
        _mActivity.runOnUiThread(() -> hideLoading());
    }

    private void hideLoading() {
        binding.loading.setVisibility(View.GONE);
    }

    private void onMarketData(MarketData marketData) throws Exception {
        applyMarketData(marketData);
    }

    private static void logError(Throwable throwable) throws Exception {
        Timber.e(throwable);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Disposed before the view goes away so a late currency event cannot touch the destroyed
        // binding.
        if (currencyDisposable != null) {
            currencyDisposable.dispose();
            currencyDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        startAutoRefresh();
    }

    private void startAutoRefresh() {
        // Guards against stacking a second refresh stream when onVisible fires again while one is
        // still running.
        if (disposable == null || disposable.isDisposed()) {
            // This cache mode tries the network first and falls back to the cache only when the
            // request fails.
            disposable = ChainApi.INSTANCE.getMarketTickers(coinTag, CacheMode.REQUEST_FAILED_READ_CACHE)
                    .repeatWhen(RxUtil.timeoutTransformer(5))
                    .takeUntil(stopWhenHidden())
                    .compose(RxUtil.schedulersTransformer())
                    .subscribe(
                            marketData -> onAutoRefreshData(marketData),
                            throwable -> onLoadError(throwable)
                    );
        }
    }

    private <T> io.reactivex.functions.Predicate<T> stopWhenHidden() {
        // isHidden() is checked once per emitted item, not on its own timer.
        return item -> isHidden();
    }

    private void onAutoRefreshData(MarketData marketData) throws Exception {
        applyMarketData(marketData);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        // An error empties both lists and ends the stream; the finished subscription then reports
        // disposed, so the next onVisible starts a new one.
        applyMarketData(null);
        Log.w(TAG, "failed! load MarketData ticks, Reason: " + throwable.getMessage());
        Toast.makeText(_mActivity, R.string.sys_error_retry, Toast.LENGTH_SHORT).show();
    }

    // 应用行情数据
    private void applyMarketData(MarketData marketData) {
        // Stored even when null, so a later currency change re-applies exactly what is shown.
        this.marketData = marketData;

        // Null data, a null tick list or an empty one all end with an empty list and sort column
        // 0.
        if (marketData == null || marketData.getTicks() == null || marketData.getTicks().isEmpty()) {
            this.ticks = null;
            refreshSorted(0);
            return;
        }

        // Runs before the ticks are taken and sorted, so the adapters only see data processed for
        // the current coin tag and legal tender.
        marketData.preproccess(coinTag, legalTender);
        this.ticks = marketData.getTicks();

        // Flipping here cancels the flip setSortColumn makes for an unchanged column: with column
        // 2 ascending, this sets false, then setSortColumn(2) sets !(true && false) = true, so the
        // direction survives a data refresh.
        sortHelper.ascending = !sortHelper.ascending;
        refreshSorted(sortHelper.sortColumn);
    }

    // 刷新行情内容
    public synchronized void refreshSorted(int column) {

        if (this.ticks != null && !this.ticks.isEmpty()) {
            sortHelper.setSortColumn(column);
            sortHelper.sortTicks(this.ticks);
            contentAdapter.replaceData(this.ticks);
            leftAdapter.replaceData(this.ticks);
        } else {
            // Both adapters get a non-null list, and resetting to column 0 turns every label
            // normal and clears the range text.
            if (this.ticks == null) {
                this.ticks = new ArrayList<>();
            }
            sortHelper.setSortColumn(0);
            sortHelper.sortTicks(this.ticks);
            contentAdapter.replaceData(this.ticks);
            leftAdapter.replaceData(this.ticks);
        }

        // Setting the binding variables again makes the layout re-read the sort icons, colours and
        // range text.
        binding.setFragment(this);
        binding.header.setCoinInfoFragment(this);
        binding.header.setSortHelper(sortHelper);
    }

    public String getLegalTender() {
        return legalTender;
    }

    public Drawable getSortIcon(int by) {
        return ContextCompat.getDrawable(getActivity(), sortHelper.getSortIconRes(by));
    }

    // 响应点击事件
    public void onSortClick(View view) {
        // The view's tag holds the column number; views that are not TextViews and a tag that
        // converts to 0 are ignored.
        int by = StringUtil.toInt(view.getTag());
        if (!(view instanceof TextView) || by == 0) {
            return;
        }
        sortHelper.bindLabel(by, (TextView) view);
        // A newly chosen column starts ascending, and a second click on the same column switches
        // it to descending.
        refreshSorted(by);
    }


    /**
     * Sort state and header styling for the market lists; it also keeps the extreme ticks from the
     * last sort for the range text.
     */
    public static class SortHelper {

        /**
         * Highest and lowest ticks by last sort key, whatever the sort column; both are null until
         * a sort compares at least two ticks.
         */
        public MarketData.Tick maxTick;
        public MarketData.Tick minTick;

        /**
         * Column number to header label; a second label for the same column replaces the first.
         */
        public Map<Integer, TextView> labels = new WeakHashMap<>();

        // 排序列: 0 不排序, 1 last, 2 rate, 3 vol
        public int sortColumn = 1;
        public boolean ascending = false;

        public void setSortColumn(int value) {

            int lastColumn = this.sortColumn;
            this.sortColumn = value;
            if (1 <= value && value <= 3) {
                // Re-selecting the active column flips the direction; any other column in 1..3
                // starts ascending. For example, last=2 ascending, value=2 gives false, and
                // last=1, value=3 gives true.
                this.ascending = !(lastColumn == this.sortColumn && this.ascending);
            } else {
                // Values outside 1..3 collapse to column 0, descending.
                this.ascending = false;
                this.sortColumn = 0;
            }
            refreshLabels();

        }

        public void sortTicks(List<MarketData.Tick> ticks) {

            // Cleared first so an empty list, or a single tick that is never compared, leaves the
            // range text blank.
            minTick = null;
            maxTick = null;

            if (ticks == null || ticks.isEmpty()) {
                return;
            }

            // Collections.sort is stable and sorts the caller's list in place.
            Collections.sort(ticks, new Comparator<MarketData.Tick>() {
                @Override
                public int compare(MarketData.Tick lhs, MarketData.Tick rhs) {

                    // Column 0 compares every pair as equal, so the stable sort keeps the incoming
                    // order.
                    int scale = 0;
                    if (sortColumn == 1) {
                        scale = ArithUtil.compare(lhs.getLastSortKey(), rhs.getLastSortKey());
                    } else if (sortColumn == 2) {
                        scale = ArithUtil.compare(lhs.getRate(), rhs.getRate());
                    } else if (sortColumn == 3) {
                        scale = ArithUtil.compare(lhs.getVol(), rhs.getVol());
                    }

                    // The extremes are gathered inside the comparator, so only ticks that take
                    // part in a comparison are seen; with two or more ticks every tick is compared
                    // at least once.
                    MarketData.Tick maxLhsAndRhs = lhs.getLastSortKey() >= rhs.getLastSortKey() ? lhs : rhs;
                    MarketData.Tick minLhsAndRhs = lhs.getLastSortKey() <= rhs.getLastSortKey() ? lhs : rhs;
                    maxTick = maxTick != null && maxTick.getLastSortKey() >= maxLhsAndRhs.getLastSortKey() ? maxTick : maxLhsAndRhs;
                    minTick = minTick != null && minTick.getLastSortKey() <= minLhsAndRhs.getLastSortKey() ? minTick : minLhsAndRhs;

                    // The comparison result is negated for descending order.
                    return scale * (ascending ? 1 : -1);
                }
            });
        }

        public boolean isSortColumn(int column) {
            return column == this.sortColumn;
        }

        public int getSortIconRes(int by) {
            // Columns that are not active get the neutral icon; the active column shows up or down
            // by direction.
            return by != sortColumn ? R.mipmap.ic_sort_normal : ascending ? R.mipmap.ic_sort_up : R.mipmap.ic_sort_down;
        }

        public int getTitleColorRes(int page) {
            return (page == this.sortColumn) ? R.color.market_title_ordering : R.color.market_title_normal;
        }

        private void refreshLabels() {
            for (Map.Entry<Integer, TextView> entry : labels.entrySet()) {
                entry.getValue().setTextColor(CtxUtil.instance.getColor(getTitleColorRes(entry.getKey())));
                // The active column is bold and the rest are normal, along with the colour from
                // getTitleColorRes.
                entry.getValue().setTypeface(Typeface.DEFAULT, isSortColumn(entry.getKey()) ? Typeface.BOLD : Typeface.NORMAL);
            }
        }

        public String getRangeText() {

            if (maxTick == null || minTick == null) {
                return "";
            }

            // Spread of last sort keys, for example 120.5 - 100.0 = 20.5, formatted in the top
            // tick's currency.
            Double range = maxTick.getLastSortKey() - minTick.getLastSortKey();
            return CtxUtil.instance.formatCurrency(range, maxTick.getCurrency());
        }

        public void bindLabel(int by, TextView textView) {
            labels.put(by, textView);
        }
    }

}

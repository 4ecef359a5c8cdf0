/*
 * Hosts one market page per supported currency. It builds a MarketInfoFragment2 for each title
 * from CtxUtil.getSupportCurrencies, hands titles and pages to a view pager that the tab layout
 * follows, and removes the sticky MarketData event from RxBus when its view is destroyed.
 */
package com.dalsatix.wallet.android.features.main.market

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.market.MarketData
import com.dalsatix.wallet.android.databinding.FragmentMarketV2Binding
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.common.CommonFragmentPageAdapter
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.base.RxBus
import me.yokeyword.fragmentation.SupportFragment

class MarketFragment : BaseFragment() {

    lateinit var binding : FragmentMarketV2Binding

    companion object {
        fun newInstance() = MarketFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_market_v2, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titles = CtxUtil.getSupportCurrencies()
        // Pages are created in the same order as titles, so tab i shows the page for titles[i].
        val fragments = arrayOfNulls<SupportFragment>(titles.size)
        for (i in fragments.indices) {
            fragments[i] = MarketInfoFragment2.newInstance(titles[i])
        }
        binding.viewPager.adapter =
            CommonFragmentPageAdapter(childFragmentManager, titles, fragments)
        binding.tabLayout.setViewPager(binding.viewPager)
        // The offscreen limit equals the page count, so every currency page stays loaded while the
        // user swipes; the adapter was assigned just above, so the non-null assertion holds.
        binding.viewPager.offscreenPageLimit = binding.viewPager.adapter?.count!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the sticky MarketData event from RxBus, so observers of a later view don't get it
        // replayed.
        RxBus.getInstance().removeSticky(MarketData::class.java)
    }
}

/*
 * Builds a tabbed pager with one MarketInfoFragment2 per supported currency, using the currencies
 * as tab titles. The tab text grows when a tab is selected and shrinks when it is left.
 */
package com.dalsatix.wallet.android.features.otc

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.databinding.FragmentMarketBinding
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.common.CommonFragmentPageAdapter
import com.dalsatix.wallet.android.features.main.market.MarketInfoFragment2
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.ViewUtil

import me.yokeyword.fragmentation.SupportFragment

class OtcMainFragment : BaseFragment() {
    companion object {}

    lateinit var binding: FragmentMarketBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_market, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The currency list provides the tab titles, the fragment arguments and the fragment
        // count. An empty list gives an empty pager.
        var supCurs =  CtxUtil.getSupportCurrencies()

        val fragments = arrayOfNulls<SupportFragment>(supCurs.size)
        for (i in supCurs.indices) {
            fragments[i] = MarketInfoFragment2.newInstance(supCurs[i])
        }
        val adapter = CommonFragmentPageAdapter(
            childFragmentManager,
            supCurs,
            fragments)

        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        adapter.let {
            // The limit equals the page count, so every page stays alive; with three currencies
            // the limit is 3.
            binding.viewPager.offscreenPageLimit = it.count
        }
        ViewUtil.adjustTabLayout(binding.tabLayout)

        // Selected and reselected tabs get 24sp text, and unselected tabs go back to 16sp.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

                // This walks from the tab strip (child 0) to the tab view at tab.position and then
                // to its second child, the title. If the layout differs, an as? cast yields null
                // and the size stays unchanged.
                val tvtabTitle = (
                    ((binding.tabLayout.getChildAt(0) as? LinearLayout)?.getChildAt(tab.position) as? LinearLayout)
                        ?.getChildAt(1) as? TextView
                    )
                tvtabTitle?.textSize = 24F
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tvtabTitle = ((binding.tabLayout.getChildAt(0) as? LinearLayout)?.getChildAt(tab.position) as? LinearLayout)
                    ?.getChildAt(1) as? TextView
                tvtabTitle?.textSize = 16F
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val tvtabTitle = (
                        ((binding.tabLayout.getChildAt(0) as? LinearLayout)?.getChildAt(tab.position) as? LinearLayout)
                            ?.getChildAt(1) as? TextView
                        )
                tvtabTitle?.textSize = 24F
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

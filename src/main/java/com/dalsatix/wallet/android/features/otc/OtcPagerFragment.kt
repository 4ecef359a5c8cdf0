/*
 * Builds a three-tab pager of buy or sell screens, one tab each for USDT, BTC and ETH, from the
 * arguments that newInstance stores. onCreateView inflates the data-bound layout and keeps the
 * binding. onViewCreated then uses that binding to attach a CommonFragmentPageAdapter, link the
 * TabLayout and choose the starting tab. Each entry in the detail's buy or sell list replaces the
 * null-data fragment of its symbol, and a tab listener enlarges the label of the selected tab.
 * Activity results that reach this fragment are passed on to each of its child fragments.
 */
package com.dalsatix.wallet.android.features.otc

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.OtcDetailData
import com.dalsatix.wallet.android.databinding.FragmentOtcPagerBinding
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.common.CommonFragmentPageAdapter
import com.dalsatix.wallet.android.util.ViewUtil

class OtcPagerFragment : BaseFragment() {
    /**
     * Set in onCreateView, so reading it before the view is inflated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentOtcPagerBinding




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_otc_pager, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both reads use !!, so a fragment created without newInstance crashes here; a type of 0
        // selects the buy screens and any other value selects the sell screens.
        val type = arguments!!.getInt("type")
        val detail = arguments!!.getSerializable("detail") as OtcDetailData
        // The adapter pairs titles and fragments by index, so this order must match the order in
        // which fragments are added below.
        val titles = ArrayList<String>()
        val fragments = ArrayList<Fragment>()
        titles.add("USDT")
        titles.add("BTC")
        titles.add("ETH")

        // Weighted score of the symbols present; the first present one (USDT, BTC, ETH) becomes the initial tab
        var tabCurrentSelected = 0

        if (type == 0) {
            var fragment1 = OtcBuyFragment.newInstance(null, "USDT")
            var fragment2 = OtcBuyFragment.newInstance(null, "BTC")
            var fragment3 = OtcBuyFragment.newInstance(null, "ETH")
            // Entries whose symbol is not one of the three are ignored; a later entry with the
            // same symbol replaces the earlier fragment for that symbol.
            if (detail?.buyList != null) {
                for (usdtBeanResult in detail?.buyList!!) {

                    when (usdtBeanResult.symbol) {
                        "USDT" -> {
                            fragment1 = OtcBuyFragment.newInstance(usdtBeanResult, "USDT")
                            tabCurrentSelected+=100
                        }
                        "BTC" -> {
                            fragment2 = OtcBuyFragment.newInstance(usdtBeanResult, "BTC")
                            tabCurrentSelected+=10
                        }
                        "ETH" -> {
                            fragment3 = OtcBuyFragment.newInstance(usdtBeanResult, "ETH")
                            tabCurrentSelected+=1
                        }
                    }

                }
            }
            when {
                // Worked example: if BTC and ETH are present the score is 11, which is not over 99
                // but is over 9, so tab 1 (BTC) opens; ETH alone gives 1 and tab 2; an empty or
                // null list leaves 0, which falls through every branch and opens tab 0.
                tabCurrentSelected > 99 -> {
                    tabCurrentSelected = 0
                }
                tabCurrentSelected > 9 -> {
                    tabCurrentSelected = 1
                }
                tabCurrentSelected > 0 -> {
                    tabCurrentSelected = 2
                }
            }

            // The fixed indexes keep each fragment under its title, whether or not it received
            // data.
            fragments.add(0, fragment1)
            fragments.add(1, fragment2)
            fragments.add(2, fragment3)

        } else {
            // Mirrors the buy branch, using OtcSellFragment and the detail's sellList.
            var fragment1 = OtcSellFragment.newInstance(null, "USDT")
            var fragment2 = OtcSellFragment.newInstance(null, "BTC")
            var fragment3 = OtcSellFragment.newInstance(null, "ETH")
            if (detail?.sellList != null) {
                for (usdtBeanResult in detail?.sellList!!) {

                    when (usdtBeanResult.symbol) {
                        "USDT" -> {
                            fragment1 = OtcSellFragment.newInstance(usdtBeanResult, "USDT")
                            tabCurrentSelected+=100
                        }
                        "BTC" -> {
                            fragment2 = OtcSellFragment.newInstance(usdtBeanResult, "BTC")
                            tabCurrentSelected+=10
                        }
                        "ETH" -> {
                            fragment3 = OtcSellFragment.newInstance(usdtBeanResult, "ETH")
                            tabCurrentSelected+=1
                        }
                    }
                }
            }
            when {
                tabCurrentSelected > 99 -> {
                    tabCurrentSelected = 0
                }
                tabCurrentSelected > 9 -> {
                    tabCurrentSelected = 1
                }
                tabCurrentSelected > 0 -> {
                    tabCurrentSelected = 2
                }
            }

            fragments.add(0, fragment1)
            fragments.add(1, fragment2)
            fragments.add(2, fragment3)
        }
        // The child fragment manager nests the pages inside this fragment's lifecycle, which is
        // also where onActivityResult finds them.
        binding.viewPager.adapter = CommonFragmentPageAdapter(childFragmentManager, titles, fragments)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // A limit equal to the page count (3) keeps every page alive, so swiping does not recreate
        // them.
        binding.viewPager.offscreenPageLimit = binding.viewPager.adapter!!.count
        // This is set after the adapter exists so that the index can be applied.
        binding.viewPager.currentItem = tabCurrentSelected

        ViewUtil.setupTabLayout(binding.tabLayout)

        // The listener is added after the starting item is set, so that first selection does not
        // go through these callbacks.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                // Assumes the TabLayout's first child is a LinearLayout of tab views and that each
                // tab's label is the TextView at index 1; the as? casts turn any other structure
                // into a no-op.
                val linearLayoutParent = binding.tabLayout.getChildAt(0) as? LinearLayout
                val linearLayout = linearLayoutParent?.getChildAt(tab.position) as? LinearLayout
                val child = linearLayout?.getChildAt(1) as? TextView
                child?.let {
                    // Reselecting keeps the same 24 size as selecting, so the label never shrinks
                    // while its tab is active.
                    child.setTextSize(24F)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val linearLayoutParent = binding.tabLayout.getChildAt(0) as? LinearLayout
                val linearLayout = linearLayoutParent?.getChildAt(tab.position) as? LinearLayout
                val child = linearLayout?.getChildAt(1) as? TextView
                child?.let {
                    // Returns the label of the tab being left to the 16 base size.
                    child.setTextSize(16F)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val linearLayoutParent = binding.tabLayout.getChildAt(0) as? LinearLayout
                val linearLayout = linearLayoutParent?.getChildAt(tab.position) as? LinearLayout
                val child = linearLayout?.getChildAt(1) as? TextView
                child?.let {
                    child.setTextSize(24F)
                }
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Null entries are skipped, and every other child receives the same request code, result
        // code and data.
        childFragmentManager.fragments?.forEach { fragment ->
            fragment ?: return@forEach
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * The keys "type" and "detail" must match the ones read in onViewCreated.
         */
        fun newInstance(type: Int, detail : OtcDetailData): OtcPagerFragment {
            val fragment = OtcPagerFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putSerializable("detail", detail)
            fragment.arguments = args
            return fragment
        }
    }
}

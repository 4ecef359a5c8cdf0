/*
 * Shows a two-tab news screen. onCreateView inflates a data-bound layout and keeps the binding in
 * a field, which onViewCreated then uses. onViewCreated pairs a topic fragment and a time-ordered
 * fragment with their tab titles in a pager adapter, links the tab strip to the pager and applies
 * shared tab styling.
 */
package com.dalsatix.wallet.android.features.main.news

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.databinding.FragmentNewsBinding
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.common.CommonFragmentPageAdapter
import com.dalsatix.wallet.android.util.ViewUtil

class NewsFragment : BaseFragment() {
    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With attachToRoot set to false, the fragment framework attaches the view itself. Storing
        // the binding lets onViewCreated reach the pager and tab views.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_news,
            container,
            false)
        return binding.root
    }

    lateinit var binding: FragmentNewsBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragments and titles arrays are matched by index, so a new page needs an entry at
        // the same position in both.
        val fragments = arrayOf(TopicNewsFragment.create(), TimeNewsFragment.newInstance())
        val titles = arrayOf(getString(R.string.news_tab_topic), getString(R.string.news_tab_24h))
        // Using childFragmentManager nests the page fragments inside this fragment's lifecycle.
        val adapter = CommonFragmentPageAdapter(childFragmentManager, titles, fragments)
        binding.viewPager.adapter = adapter
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must
        // be set first.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // The limit equals the page count, 2 here, so the page that is not shown stays created and
        // keeps its loaded list.
        binding.viewPager.offscreenPageLimit = binding.viewPager.adapter!!.count
        ViewUtil.setupTabs(binding.tabLayout)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

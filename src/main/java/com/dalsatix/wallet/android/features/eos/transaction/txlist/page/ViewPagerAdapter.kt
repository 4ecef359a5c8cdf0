package com.dalsatix.wallet.android.features.eos.transaction.txlist.page

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import java.io.Serializable

/** The transaction-list pages of one coin, one fragment per tab; setCoin puts the coin in every page's arguments. */
class ViewPagerAdapter(fm: FragmentManager, context: Context, private val fragments: Array<out Fragment>) : FragmentPagerAdapter(fm) {

    fun setCoin(coin: Serializable?) {
        fragments.forEach { it.arguments?.putSerializable("extra_param_coin", coin) }
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}

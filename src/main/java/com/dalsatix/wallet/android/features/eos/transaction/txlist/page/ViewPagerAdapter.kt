package com.dalsatix.wallet.android.features.eos.transaction.txlist.page

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.dalsatix.wallet.android.data.model.BalanceCoin

/** The transaction-list pages of one coin, one fragment per tab. */
class ViewPagerAdapter(fm: FragmentManager, context: Context, private val fragments: Array<EosPageFragment>) : FragmentPagerAdapter(fm) {

    fun setCoin(coin: BalanceCoin?) {
        coin?.let { c -> fragments.forEach { it.mCoin = c } }
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}

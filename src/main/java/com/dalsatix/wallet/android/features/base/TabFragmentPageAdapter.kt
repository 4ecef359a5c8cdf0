/*
 * FragmentPagerAdapter calls getItem only when it holds no fragment for a position, and then it
 * gets the list's own instance.
 */
package com.dalsatix.wallet.android.features.base

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/** One page per fragment, in list order. */
class TabFragmentPageAdapter(fm: FragmentManager, private val fragments: List<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount() = fragments.size
}

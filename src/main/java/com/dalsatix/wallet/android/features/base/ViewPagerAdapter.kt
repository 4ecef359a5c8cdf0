/*
 * Each page object is the view itself. instantiateItem adds the view to the container and returns
 * it, isViewFromObject compares by identity, and destroyItem removes it again.
 */
package com.dalsatix.wallet.android.features.base

import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup

/** Pages made of plain views, titled for a TabLayout; the pager keeps all of them. */
class ViewPagerAdapter(private val titles: List<String>, private val views: List<View>, viewPager: ViewPager) : PagerAdapter() {
    init {
        // Setting the offscreen limit to the page count keeps every page attached. The titles list
        // needs at least as many entries as views.
        viewPager.offscreenPageLimit = views.size
    }

    override fun getCount() = views.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}

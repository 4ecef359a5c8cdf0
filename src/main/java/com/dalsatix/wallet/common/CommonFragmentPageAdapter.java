/*
 * A FragmentPagerAdapter that pages a list of fragments alongside a parallel list of titles. The
 * page count comes from the titles list, and both getItem and getPageTitle wrap the position with
 * modulo into their own list. The array constructor wraps its arrays as lists and delegates to the
 * list constructor.
 */
package com.dalsatix.wallet.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class CommonFragmentPageAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;
    private List<String> titles;

    @Override
    public Fragment getItem(int position) {
        // Wraps by modulo: with 3 titles and 2 fragments, position 2 shows fragment 0; an empty
        // fragment list makes the modulo throw ArithmeticException.
        return fragments.get(position % fragments.size());
    }

    @Override
    public int getCount() {
        // The number of titles, not fragments, decides how many pages exist.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position % titles.size());
    }


    /**
     * Supplies no FragmentManager and leaves both lists null, which getItem, getCount and
     * getPageTitle read directly.
     */
    protected CommonFragmentPageAdapter() {
        super(null);
    }

    public CommonFragmentPageAdapter(FragmentManager fm, String[] titles, SupportFragment[] fragments) {
        // Arrays.asList gives fixed-size lists backed by the arrays, so later writes into the
        // arrays show through the adapter.
        this(fm, Arrays.asList(titles), Arrays.asList(fragments));
    }

    public CommonFragmentPageAdapter(FragmentManager fm, List<String> titles, List<? extends Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }
}

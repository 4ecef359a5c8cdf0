/*
 * Supplies a fragment pager with ready-made page fragments, one page per discover node, and titles
 * each page with that node's region name. The page count comes from the node list and each page
 * from the fragment list at the same index, so the two lists must line up.
 */
package com.dalsatix.wallet.android.features.main.dis.page;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalsatix.wallet.android.data.model.DiscoverNode;
import com.dalsatix.wallet.android.features.main.dis.EosPageFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<DiscoverNode> nodes;
    private Context context;
    private List<EosPageFragment> fragments;
    final int limit=10;

    public ViewPagerAdapter(FragmentManager fm, Context context, ArrayList<EosPageFragment> fragment, ArrayList<DiscoverNode> nodes) {
        super(fm);
        this.context = context;
        this.nodes = nodes;
        this.fragments=fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return nodes.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return nodes.get(position).getRegion_name();
    }
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes the pager rebuild all pages whenever the data set is
        // reported changed.
        return POSITION_NONE;
    }
}

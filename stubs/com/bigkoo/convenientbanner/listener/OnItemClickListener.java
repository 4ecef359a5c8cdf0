// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): page click listener.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}

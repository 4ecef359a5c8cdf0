// Stand-in for youth Banner (com.youth.banner): banner click listener.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

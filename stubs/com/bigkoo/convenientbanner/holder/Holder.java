// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): one page's view holder.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {
    final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}

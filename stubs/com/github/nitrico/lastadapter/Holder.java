// Stand-in for LastAdapter (com.github.nitrico.lastadapter): a row's view holder with its binding.
package com.github.nitrico.lastadapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class Holder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public final B binding;

    public Holder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}

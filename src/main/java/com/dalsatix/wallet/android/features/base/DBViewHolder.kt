/*
 * View holder that creates a data binding only when the view comes from a binding layout;
 * bindVariable sets one variable and runs the bindings at once, and does nothing when there is no
 * binding.
 */
package com.dalsatix.wallet.android.features.base

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.dalsatix.wallet.android.util.DataBindingUtilEx

open class DBViewHolder(view: View) : BaseViewHolder(view) {
    private var binding: ViewDataBinding? = null

    init {
        if (DataBindingUtilEx.isBoundView(view)) {
            binding = DataBindingUtil.bind(view)
        }
    }

    fun <T> bindVariable(id: Int, o: T) {
        binding?.let {
            it.setVariable(id, o)
            it.executePendingBindings()
        }
    }
}

/*
 * View holder that binds the view when isDataBindingView detects data binding, and lets items set
 * a binding variable that is applied at once.
 */
package com.dalsatix.wallet.common

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

open class DBViewHolder(view: View) : BaseViewHolder(view) {

    private var binding: ViewDataBinding? = null

    init {
        if (isDataBindingView(view)) {
            binding = DataBindingUtil.bind(view)
        }
    }

    fun <T> bindVariable(variableId: Int, value: T) {
        // Does nothing for plain layouts, because binding stays null when the view was not
        // detected as data-bound.
        binding?.let {
            it.setVariable(variableId, value)
            it.executePendingBindings()
        }
    }

}

/*
 * Reports whether a view takes part in data binding, either through an attached binding or through
 * a tag that starts with "layout/".
 */
package com.dalsatix.wallet.android.util

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.View

object DataBindingUtilEx {
    /**
     * 判断View是否是DataBinding
     */
    fun isBoundView(view: View): Boolean {
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(view)
        if (binding != null) {
            return true
        }
        val tag = view.tag
        return tag is String && tag.startsWith("layout/")

    }
}

/*
 * Tells whether a view uses data binding: true if a binding is already attached or its String tag
 * starts with layout/, otherwise false.
 */
package com.dalsatix.wallet.common

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.View

fun isDataBindingView(view: View): Boolean {
        if (DataBindingUtil.getBinding<ViewDataBinding>(view) != null) {
            return true
        } else if (view.tag is String) {
            val tagString = view.tag as String
            return tagString.startsWith("layout/")
        }
        return false
    }

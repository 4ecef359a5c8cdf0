/*
 * A vertically centered LinearLayout that inflates the view_error layout into itself from each of
 * its constructors. An ErrorListener can be stored through setErrorListener.
 */
package com.dalsatix.wallet.android.features.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalsatix.wallet.android.R

class ErrorView : LinearLayout {

    private var errorListener: ErrorListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Passing this as the root attaches the layout's children directly to this view, with no
        // extra wrapper.
        LayoutInflater.from(context).inflate(R.layout.view_error, this)

    }

    fun setErrorListener(errorListener: ErrorListener) {
        this.errorListener = errorListener
    }

    interface ErrorListener {

    }
}

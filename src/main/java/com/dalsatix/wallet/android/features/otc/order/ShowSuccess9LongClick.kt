/*
 * Long-press listener for the photo viewer whose handler body performs no action.
 */
package com.dalsatix.wallet.android.features.otc.order

import android.view.View

import com.wanglu.photoviewerlibrary.OnLongClickListener

class ShowSuccess9LongClick : OnLongClickListener {
    override fun a(v: View) {
    }

}

/*
 * Holder for a coin row whose swipe range is the width of its delete button, which is 0 until the
 * row is laid out.
 */
package com.dalsatix.wallet.android.features.center.coin

import android.view.View
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.loopeer.itemtouchhelperextension.Extension

class CoinManageHolder(view1: View) : DBViewHolder(view1), Extension {

    override fun getHorizontalRange(): Float {
        val deleteView = getView<View>(R.id.btn_delete)
        return deleteView.width.toFloat()
    }
}

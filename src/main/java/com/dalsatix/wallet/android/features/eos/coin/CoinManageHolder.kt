/*
 * Swipeable coin row whose horizontal swipe range equals the delete button's current width.
 */
package com.dalsatix.wallet.android.features.eos.coin

import android.view.View
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.loopeer.itemtouchhelperextension.Extension

class CoinManageHolder(view: View) : DBViewHolder(view), Extension {
    override fun getHorizontalRange(): Float {
        val btn: View = getView(R.id.btn_delete)
        return btn.width.toFloat()
    }
}

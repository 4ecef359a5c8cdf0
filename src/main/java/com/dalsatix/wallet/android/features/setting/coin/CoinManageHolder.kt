/*
 * Supplies the swipe range for coin rows, so a row slides open only as far as its delete button is
 * wide.
 */
package com.dalsatix.wallet.android.features.setting.coin

import android.view.View
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.loopeer.itemtouchhelperextension.Extension

class CoinManageHolder(view: View) : DBViewHolder(view), Extension {

    override fun getHorizontalRange(): Float {
        return getView<View>(R.id.btn_delete).width.toFloat()
    }
}

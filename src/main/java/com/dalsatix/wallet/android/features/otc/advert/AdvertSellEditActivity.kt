package com.dalsatix.wallet.android.features.otc.advert

import android.content.Context
import android.content.Intent
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AdvertDetail

/**
 * Re-publishes a closed SELL advert: the buy editor with the side and its labels switched.
 */
class AdvertSellEditActivity : AdvertBuyEditActivity() {
    override val advertSide = "SELL"
    override val sideTitle = R.string.otc_sell
    override val coinLabel = R.string.otc_sell_coin

    companion object {
        fun start(context: Context, detail: AdvertDetail) {
            context.startActivity(Intent(context, AdvertSellEditActivity::class.java).putExtra("detail", detail))
        }
    }
}

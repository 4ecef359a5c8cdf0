package com.dalsatix.wallet.android.features.otc.advert

import com.dalsatix.wallet.android.R

/**
 * Form for publishing a SELL advert: the buy form with the side and its label switched.
 */
class AdvertSellFragment : AdvertBuyFragment() {
    override val tradeType = "SELL"
    override val coinLabel = R.string.otc_sell_coin

    companion object {
        fun newInstance(): AdvertSellFragment = AdvertSellFragment()
    }
}

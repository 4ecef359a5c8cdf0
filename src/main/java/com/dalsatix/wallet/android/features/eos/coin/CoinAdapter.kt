/*
 * Adapter that shows each BalanceCoin as a row with its symbol and its icon, which Glide loads
 * with a default image as fallback. convert passes every item to bindCoin, which needs the item to
 * be non-null.
 */
package com.dalsatix.wallet.android.features.eos.coin

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.util.GlideApp

class CoinAdapter : BaseQuickAdapter<BalanceCoin, DBViewHolder>(R.layout.adapter_coin_eos) {
    override fun convert(helper: DBViewHolder?, item: BalanceCoin?) {
        bindCoin(helper as DBViewHolder, item!!)
    }

    protected fun bindCoin(holder: DBViewHolder, coin: BalanceCoin) {
        val tvCoin: TextView = holder.getView(R.id.tv_coin_symbol)
        val imgCoin: ImageView = holder.getView(R.id.img_coin)
        tvCoin.text = coin.symbol
        GlideApp.with(mContext).load(coin.icon).applyDefaultImage().into(imgCoin)
    }
}

/*
 * Binds each Wallets entry to a widget_wallet_select row through BaseQuickAdapter: convert passes
 * the holder and item to bindCoin, which fills the symbol text, asset text and coin image, and
 * hides the asset text when the adapter was built with hideMoney true.
 */
package com.dalsatix.wallet.android.features.main.wallet_b

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.Wallets
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.util.CtxUtil

import org.jetbrains.anko.imageResource

class CoinAdapter(private val hideMoney: Boolean) : BaseQuickAdapter<Wallets, DBViewHolder>(R.layout.widget_wallet_select) {
    override fun convert(holder: DBViewHolder, item: Wallets) {
        bindCoin(holder as DBViewHolder, item as Wallets)
    }

    protected fun bindCoin(holder: DBViewHolder, coin: Wallets) {
        val tvCoinSymbol: TextView = holder.getView<TextView>(R.id.tv_coin_symbol);
        val tvWalletMoney: TextView = holder.getView<TextView>(R.id.tv_wallet_money);
        val imgCoin: ImageView = holder.getView<ImageView>(R.id.img_coin);
        tvCoinSymbol.setText(CtxUtil.getString2(coin.name));
        tvWalletMoney.setText(coin.coinAsset)
        imgCoin.imageResource = coin.imgSrc
        // hideMoney is fixed at construction, so every row of one adapter shows or hides the
        // amount the same way, and GONE frees the text's space.
        tvWalletMoney.setVisibility(if (hideMoney) View.GONE else View.VISIBLE);
    }
}

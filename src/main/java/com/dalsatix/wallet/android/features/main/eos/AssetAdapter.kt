/*
 * Fills each asset-list row from a BalanceCoin with its icon, symbol, optional EOS badge, optional
 * tip, scaled balance and currency value. For every row the presenter supplies the hidden-asset
 * switch, the currency code and the symbol, so a change to these shows only once rows rebind.
 */
package com.dalsatix.wallet.android.features.main.eos

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.util.GlideApp
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.util.extensions.show
import com.dalsatix.wallet.base.event.CurrencyUnit
import java.math.BigDecimal
import java.math.RoundingMode

class AssetAdapter constructor(private val presenter: AssetPresenter) :
        BaseQuickAdapter<BalanceCoin, DBViewHolder>(R.layout.layout_asset_coin_item_eos) {

    override fun convert(holder: DBViewHolder, item: BalanceCoin) {
        bindCoin(holder, item)
    }

    protected fun bindCoin(holder: DBViewHolder, coin: BalanceCoin) {
        // The presenter is notified each time a row binds.
        presenter.onBindItem()
        val tvSymbol = holder.getView<TextView>(R.id.tv_coin_symbol)
        val tvAmount = holder.getView<TextView>(R.id.tv_coin_amount)
        val tvNum = holder.getView<TextView>(R.id.tv_coin_amoun)
        val tvCoinTips = holder.getView<TextView>(R.id.tv_coin_tips)
        val imgCoin = holder.getView<ImageView>(R.id.img_coin)
        val imgSymbolType = holder.getView<ImageView>(R.id.item_symbol_type)
        GlideApp.with(mContext).load(coin.icon).applyDefaultImage()
                .into(imgCoin)
        tvSymbol.text = coin.symbol
        if (coin.isCoinEos()) {
            imgSymbolType.show()
            imgSymbolType.setImageResource(R.mipmap.icon_dapp_eos)
        } else {
            imgSymbolType.hide()
        }
        if (coin.isTips()) {
            tvCoinTips.show()
            tvCoinTips.text = coin.tips
        } else {
            tvCoinTips.hide()
        }

        // While assets are hidden, both the amount and the value are masked, and the balance is
        // not parsed.
        if (presenter.isAssetHidden()) {
            tvAmount.text = "*****"
            tvNum.text = "≈" + "*****"
        } else {
            try {
                // The balance string is divided by 10000 at scale 4: "123456" becomes 123456.0000
                // and then "12.3456". A null or non-numeric balance, or one with more than four
                // decimals, shows "0.0000".
                val balStr = BigDecimal(coin.balance!!).setScale(4).divide(BigDecimal("10000"), RoundingMode.HALF_EVEN).toPlainString()
                tvAmount.text = balStr
            } catch (e: Exception) {
                tvAmount.text = "0.0000"
            }

            val rate = try {
                // Only the CNY code picks rateCNY. Every other code uses rateUSD, and a missing
                // rate falls back to "0.00".
                if (presenter.getCurrencyCode() == CurrencyUnit.CNY.name) coin.rateCNY!! else coin.rateUSD!!
            } catch (e: Exception) {
                "0.00"
            }
            // The rate string is shown unchanged after "≈" and the currency symbol.
            tvNum.text = "≈" + presenter.getCurrencySymbol() + rate
        }
    }
}

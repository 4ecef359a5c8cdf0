/*
 * Binds each BalanceCoin row of the asset list. At bind time it asks the AssetPresenter whether
 * balances are hidden and, if not, which amount and value to show. Every bind hides the
 * symbol-type and tips views.
 */
package com.dalsatix.wallet.android.features.main.asset

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.util.ArithUtil
import com.dalsatix.wallet.android.util.GlideApp
import com.dalsatix.wallet.android.util.extensions.hide

class AssetAdapter(private val presenter: AssetPresenter) :
        BaseQuickAdapter<BalanceCoin, DBViewHolder>(R.layout.layout_asset_coin_item_eos) {

    override fun convert(holder: DBViewHolder, item: BalanceCoin) {
        GlideApp.with(mContext).load(item.icon).applyDefaultImage().into(holder.getView<ImageView>(R.id.img_coin))
        holder.setText(R.id.tv_coin_symbol, item.symbol)
        holder.getView<View>(R.id.item_symbol_type).hide()
        holder.getView<View>(R.id.tv_coin_tips).hide()
        // Read on each bind, so after this flag changes the rows must be rebound to mask or unmask
        // them.
        if (presenter.isBalanceHidden) {
            holder.setText(R.id.tv_coin_amount, "*****")
            holder.setText(R.id.tv_coin_amoun, "≈*****")
        } else {
            // coinValue gives a pair, split into the amount text and the value that
            // ArithUtil.format turns into the second line.
            val (amount, value) = presenter.coinValue(item)
            holder.setText(R.id.tv_coin_amount, amount)
            holder.setText(R.id.tv_coin_amoun, "≈" + presenter.currencyUnit + ArithUtil.format(value))
        }
    }
}

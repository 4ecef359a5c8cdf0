/*
 * Binds each EosTxModel row into the layout_asset_coin_tx_item_eos list item. It picks an icon and
 * amount color from leftType, a status string from status, and formats tx_at as the time. The
 * amount text is built with the owning EosPageFragment's mCoin.symbol, so that fragment's mCoin
 * must be set before any row is bound.
 */
package com.dalsatix.wallet.android.features.eos.transaction.txlist

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.EosTxModel
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.features.eos.transaction.txlist.page.EosPageFragment
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.extensions.formatDateTime

class TxItemAdapter(private var presenter: EosPageFragment): BaseQuickAdapter<EosTxModel, DBViewHolder>(R.layout.layout_asset_coin_tx_item_eos) {

    /**
     * Both colors are resolved once when the adapter is built; chainColor marks leftType 1 amounts
     * and importColor every other value.
     */
    private val chainColor = CtxUtil.getColor(R.color.chain)
    private val importColor = CtxUtil.getColor(R.color.color_chain_import)

    override fun convert(holder: DBViewHolder, coin: EosTxModel) {
        val allTxtv: ImageView = holder.getView(R.id.img_tx_type)
        val conCoinNameTv: TextView = holder.getView(R.id.tx_tx_type)
        val conCoinPriceTv: TextView = holder.getView(R.id.tx_coin_num)
        val conCoinTypeTv: TextView = holder.getView(R.id.tx_tx_account)
        val conCoinStatusTv: TextView = holder.getView(R.id.tx_coin_status)
        val conCoinTimeTv: TextView = holder.getView(R.id.tx_coin_tx_time)

        // Only leftType 1 gets the send icon; 0 and any other value fall back to the receive icon.
        allTxtv.setImageResource(
                when (coin.leftType) {
                    0 -> R.mipmap.ic_receive_new
                    1 -> R.mipmap.ic_send_new
                    else -> R.mipmap.ic_receive_new
                }
        )

        // Colors do not pair one-to-one with icons: leftType 1 is chainColor, while 0, 2 and
        // anything else all get importColor.
        val numColor = when (coin.leftType) {
            1 -> chainColor
            2 -> importColor
            else -> importColor
        }
        conCoinPriceTv.setTextColor(numColor)

        conCoinNameTv.text = coin.leftUITile
        conCoinPriceTv.text = coin.getRightUINum(presenter.mCoin.symbol)
        conCoinTypeTv.text = coin.leftUINum
        // A null tx_at sets null text, so the time view shows empty instead of failing.
        conCoinTimeTv.text = coin.tx_at?.formatDateTime()
        // Only status 0 and 1 have their own strings; every other value, negatives included, shows
        // the error string.
        conCoinStatusTv.setText(
            when (coin.status) {
                0 -> R.string.eos_send_item_status_done_ing
                1 -> R.string.btn_complete
                else -> R.string.eos_send_item_status_error
            }
        )
    }
}

/*
 * Binds each coin row: a data-bound item, an on/off switch, a delete button shown by swiping, a
 * drag handle and an icon loaded with Glide. User actions go through the presenter: the switch
 * calls updateChosen and the delete button calls deleteCoin. Because the activity adds a header
 * view, adapter positions are one higher than list indexes, so the click handlers subtract one and
 * refreshItem adds one.
 */
package com.dalsatix.wallet.android.features.center.coin

import android.content.res.ColorStateList
import android.graphics.Color
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.GlideApp
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension

class CoinsManageAdapter(
    coins: List<BalanceCoin>,
    var touchHelper: ItemTouchHelperExtension? = null,
    val presenter: CenterCoinsManagePresenter? = null
) : BaseQuickAdapter<BalanceCoin, CoinManageHolder>(R.layout.adapter_coins_manage, coins){

    private val coins: List<BalanceCoin> = coins

    override fun convert(helper: CoinManageHolder?, item: BalanceCoin?) {
        // The library can pass nulls; such rows are left unbound.
        if (helper != null && item != null) {
            bindCoin(helper, item)
        }
    }

    protected fun bindCoin(holder: CoinManageHolder, balanceCoin: BalanceCoin) {
        // 8 is the data binding variable id of the item layout's coin
        holder.bindVariable(8, balanceCoin)

        holder.getView<SwitchCompat>(R.id.switcher)?.let {
            it.isChecked = balanceCoin.chosen == 1
            // The track uses one tint for both checked and unchecked states.
            DrawableCompat.setTintList(it.trackDrawable, ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                ),
                intArrayOf(
                    Color.parseColor("#645575AE"),
                    Color.parseColor("#645575AE")
                )
            ))

            it.setOnCheckedChangeListener { buttonView, isChecked ->
                if(!buttonView.isPressed) {
                    return@setOnCheckedChangeListener
                }
                // Set optimistically; the presenter flips it back if the request fails.
                balanceCoin.chosen = if (isChecked) { 1 } else { 0 }
                if (presenter != null) {
                    // Example: the third coin sits at adapter position 3 behind the header, so the
                    // presenter gets list index 2.
                    presenter.updateChosen(holder.adapterPosition - 1,balanceCoin)
                    ChainApp.sendEvent("Asset",if (isChecked) { "ON" } else { "OFF" },"click_symbol_delete")
                }
            }
        }


        holder.getView<View>(R.id.btn_delete)?.let {

            // BTC and ETH rows get a disabled colour and no click listener, so they cannot be
            // removed.
            if (balanceCoin.symbol == "BTC" || balanceCoin.symbol == "ETH"){
                it.setBackgroundColor(CtxUtil.getColor(R.color.chain_disable))
                it.setOnClickListener(null)
            }else{
                it.setOnClickListener {
                    if (presenter != null) {
                        presenter.deleteCoin(holder.adapterPosition - 1, balanceCoin)
                        ChainApp.sendEvent("Asset","","click_symbol_delete")
                    }
                }
                it.setBackgroundColor(CtxUtil.getColor(R.color.base_red))
            }

            it.isEnabled=false

        }

        holder.getView<View>(R.id.img_left)?.let {
            it.setOnClickListener {
                // Drag starts only from the left icon, not from a long press on the row.
                touchHelper?.startDrag(holder)
            }
        }

        GlideApp.with(mContext)
                .load(balanceCoin.icon)
                .applyDefaultImage()
                .into(holder.getView<ImageView>(R.id.img_coin))
    }

    fun refreshItem(position: Int) {
        // Converts a list index back to an adapter position; list index 2 refreshes adapter
        // position 3.
        notifyItemChanged(position + 1)
    }
}

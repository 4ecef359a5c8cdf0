/*
 * Binds each BalanceCoin to a row with a chosen switch, a delete button and an icon, and turns
 * taps on those views into presenter calls. Positions handed to the presenter are adapter
 * positions minus one, because the activity installs a header at position 0; refreshItem adds the
 * one back. Rows for BTC and ETH get a disabled-colour delete button with no click handler, while
 * every other row deletes through the presenter.
 */
package com.dalsatix.wallet.android.features.setting.coin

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
    private var list: MutableList<BalanceCoin>,
    private var itemTouchHelperExtension: ItemTouchHelperExtension? = null,
    private var presenter: CoinsManagePresenter? = null
) : BaseQuickAdapter<BalanceCoin, CoinManageHolder>(R.layout.adapter_coins_manage, list) {
    fun getPresenter(): CoinsManagePresenter? {
        return presenter
    }

    fun setItemTouchHelperExtension(itemTouchHelperExtension: ItemTouchHelperExtension?) {
        this.itemTouchHelperExtension = itemTouchHelperExtension
    }

    override fun convert(helper: CoinManageHolder?, item: BalanceCoin?) {
        bindCoin(helper, item)
    }

    protected fun bindCoin(holder: CoinManageHolder?, coin: BalanceCoin?) {

        if (holder == null || coin == null) return

        // 8 is the generated data-binding variable id for the coin
        holder.bindVariable(8, coin)

        val switcher = holder.getView<SwitchCompat>(R.id.switcher)
        switcher?.apply {
            // chosen is an Int flag: 1 shows the switch on, and any other value shows it off.
            isChecked = coin.chosen == 1
            DrawableCompat.setTintList(
                trackDrawable, ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    ),
                    intArrayOf(Color.parseColor("#666666"), Color.parseColor("#aaaaaa"))
                )
            )
            // The listener is replaced on each bind. The isPressed check drops changes set from
            // code, such as isChecked above or a refresh after a failed update, so only a user tap
            // reaches the presenter.
            setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed) return@setOnCheckedChangeListener
                // The model is flipped before the server call; on failure the presenter flips it
                // back and the activity refreshes the row.
                coin.chosen = if (isChecked) 1 else 0

                getPresenter()?.apply {
                    updateChosen(holder.adapterPosition - 1, coin)
                    ChainApp.logEvent("Asset",if (isChecked) "ON" else "OFF", "click_symbol_delete")
                }
            }
        }

        val btnDelete = holder.getView<View>(R.id.btn_delete)
        btnDelete?.apply {
            when {
                coin.symbol == "BTC" || coin.symbol == "ETH" -> {
                    this.setBackgroundColor(CtxUtil.getColor(R.color.chain_disable))
                    this.setOnClickListener(null)
                }
                else -> {
                    setOnClickListener {
                        getPresenter()?.apply {
                            deleteCoin(holder.adapterPosition - 1, coin)
                            ChainApp.logEvent("Asset","","click_symbol_delete")
                        }
                    }
                    this.setBackgroundColor(CtxUtil.getColor(R.color.base_red))
                }
            }
            // The button starts disabled on every bind; the touch callback enables it only once
            // the row has been swiped far enough.
            this.isEnabled = false
        }

        val imgCoin = holder.getView<ImageView>(R.id.img_coin)

        GlideApp.with(mContext).load(coin.icon).applyDefaultImage().into(imgCoin)
    }

    fun refreshItem(position: Int) {
        // Shifts the presenter's list index by one to skip the header row, e.g. list index 2 is
        // adapter row 3.
        notifyItemChanged(position + 1)
    }
}

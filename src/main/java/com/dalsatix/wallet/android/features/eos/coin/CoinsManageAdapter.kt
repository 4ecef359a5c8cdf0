/*
 * Adapter for the coin management list, where each EOSCoin row has an on/off switch, a delete
 * button revealed by swiping, and a drag handle. Adapter position 0 is not a data row, so every
 * position is one ahead of its data index. Switch and delete actions go to the presenter with the
 * data index. The reorder state in fromId, toId, oldList and selectedPosition is filled in by
 * CoinsManageTouchHelperCallback during a drag, and finishDrag uses it when the finger lifts.
 */
package com.dalsatix.wallet.android.features.eos.coin

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.SwitchCompat
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.EOSCoin
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.GlideApp
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension

class CoinsManageAdapter(list: List<EOSCoin>,var touchHelper: ItemTouchHelperExtension?=null,val presenter: EosCoinsManagePresenter?=null) :
    BaseQuickAdapter<EOSCoin, CoinManageHolder>(R.layout.adapter_coins_manage_eos, list) {

    override fun convert(helper: CoinManageHolder?, item: EOSCoin?) {
        bindItem(helper as CoinManageHolder?, item)
    }

    private var coins: List<EOSCoin> = list
    /**
     * Id of the dragged coin, set when the drag starts.
     */
    private var fromId = ""
    private var toId = ""
    /**
     * Ids in data order as they stood when the drag began; finishDrag indexes into this to find
     * which coin was originally at the drop slot.
     */
    private var oldList: ArrayList<String> = ArrayList<String>()
    /**
     * Adapter position of the last drop target seen in onMove.
     */
    private var selectedPosition = 0

    fun setFromId(from: String) {
        this.fromId = from
    }

    fun getToId(): String {
        return toId
    }

    fun setToId(to: String) {
        this.toId = to
    }

    fun setSelectedPosition(selected: Int) {
        this.selectedPosition = selected
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun getOldList(): ArrayList<String> {
        return oldList
    }


    protected fun bindItem(holder: CoinManageHolder?, coin: EOSCoin?) {
        if (holder == null || coin == null) {
            return
        }
        holder.bindVariable(8, coin)

        val cbChosen: SwitchCompat? = holder.getView(R.id.switcher)
        cbChosen?.let {
            val IsCheck = coin.chosen == 1
            cbChosen.isChecked = IsCheck
        }

        // Checked tracks are tinted #666666 and unchecked tracks #aaaaaa.
        cbChosen?.let {
            val cbDrawable: Drawable = it.trackDrawable
            val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
            val colors = intArrayOf(
                Color.parseColor("#666666"),
                Color.parseColor("#aaaaaa")//灰色
            )
            val colorList = ColorStateList(states, colors)
            DrawableCompat.setTintList(cbDrawable, colorList)
            if (coin.type != "default") {
                it.setOnClickListener(null)
                it.setOnCheckedChangeListener { _, isChecked ->
                    if (!cbChosen.isPressed) {
                        return@setOnCheckedChangeListener
                    }
                    coin.chosen = if (isChecked) 1 else 0
                    presenter?.apply {
                        // Subtracting one turns the adapter position into a data index.
                        toggleChosen(holder.adapterPosition - 1, coin)
                        var switch = if (isChecked) {
                            "ON"
                        } else {
                            "OFF"
                        }
                        ChainApp.trackEvent(
                            "Asset",
                             switch,
                            "click_symbol_delete"
                        )
                    }
                }
            } else {
                it.setOnCheckedChangeListener(null)
                // Default coins can't be turned off: a tap shows an error and puts the switch back
                // to checked.
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        presenter?.showErrorMessage(R.string.eos_not_fcous)
                        cbChosen.isChecked = true
                    }
                })

            }
        }

        //删除
        val btn: View? = holder.getView(R.id.btn_delete)
        btn?.let {
            if (coin.type != "default") {
                btn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        presenter?.apply {
                            removeCoin(holder.adapterPosition - 1, coin)
                            ChainApp.trackEvent(
                                "Asset",
                                "",
                                "click_symbol_delete"
                            )
                        }
                    }
                })

                btn.setBackgroundColor(CtxUtil.getColor(R.color.base_red))
            } else {
                btn.setBackgroundColor(CtxUtil.getColor(R.color.chain_disable))
                btn.setOnClickListener(null)

            }
            // The button starts disabled; the touch callback enables it once the row is swiped far
            // enough and disables it again in clearView.
            btn.isEnabled = false
        }
        val imgLeft: View? = holder.getView(R.id.img_left)
        imgLeft?.let {
            // Tapping the handle starts a drag at once, in addition to the long-press drag that
            // the callback enables.
            it.setOnClickListener {
                touchHelper?.let {
                    touchHelper!!.startDrag(holder)
                }

            }

        }
        //变更币的icon
        val imgCoin: ImageView = holder.getView(R.id.img_coin)
        GlideApp.with(mContext).load(coin.icon).applyDefaultImage().into(imgCoin)

    }

    /**
     * Takes a data index and adds one for the leading row.
     */
    fun refreshItem(position: Int) {
        notifyItemChanged(position + 1)
    }

    fun onItemMoved(fromPosition: Int, toPosition: Int) {
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Maps the drop position, through the oldList snapshot, to the coin that was there before the
     * drag. For example, with ids [a, b, c] and a dragged from position 1 to 3, oldList[2] is c,
     * so moveCoin(a, c) is called. Clearing toId at the end keeps the next idle state from
     * repeating the move.
     */
    fun finishDrag() {
        Log.e("sonSwiped", "----------adapterPosition---1---${selectedPosition}")
        // When the target lies past the snapshot, ids from data index oldList.size - 1 onward are
        // appended before the lookup.
        if (selectedPosition > oldList.size) {
            val subList = data.subList(oldList.size - 1, data.size)
            for (coin in subList) {
                val str = coin.id
                oldList.add(str)
            }
            toId = oldList[selectedPosition - 1]
        } else {
            toId = oldList[selectedPosition - 1]
        }
        // Dropping a coin back onto its own slot sends no move.
        if (fromId != toId) {
            presenter?.moveCoin(fromId, toId)
        }
        Log.e("--", "${fromId}----fromId-------${toId}")
        toId = ""
    }


}

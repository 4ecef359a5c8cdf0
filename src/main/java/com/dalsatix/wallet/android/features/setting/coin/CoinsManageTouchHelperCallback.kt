/*
 * Drives drag and swipe gestures on the coin list. A long-press drag reorders coins in the
 * adapter's data, and a START swipe slides the row's content aside to reveal its delete button.
 * onChildDraw moves the content and enables the button once it is pulled far enough. clearView
 * resets the colour, offset and button state when the gesture ends.
 */
package com.dalsatix.wallet.android.features.setting.coin

import android.graphics.Canvas
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.util.ViewUtil
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension
import java.util.Collections

class CoinsManageTouchHelperCallback(private var adapter: CoinsManageAdapter) : ItemTouchHelperExtension.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?): Int {
        // Allows vertical drag and START swipe; the header row is not excluded here, only in
        // onMove.
        return ItemTouchHelperExtension.Callback.makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            ItemTouchHelper.START
        )
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun onMove(
        recyclerView: RecyclerView?,
        source: RecyclerView.ViewHolder?,
        target: RecyclerView.ViewHolder?
    ): Boolean {

        // position 0 is the header view
        if (target!!.adapterPosition == 0 || source!!.adapterPosition == 0)
            return false

        // Both positions drop the header offset to index the data list, while notifyItemMoved uses
        // raw adapter positions; e.g. dragging row 3 onto row 2 swaps data[2] and data[1].
        Collections.swap(adapter.data, source.adapterPosition - 1, target.adapterPosition - 1)
        adapter.notifyItemMoved(source.adapterPosition, target.adapterPosition)

        return true
    }

    /**
     * Nothing happens when a swipe completes; deletion waits for a tap on the revealed button.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (viewHolder != null) {
                val holder = viewHolder as? DBViewHolder
                holder?.apply {
                    setBackgroundColor(R.id.content, Color.parseColor("#F7F7F7"))
                }
            }
        }
    }

    override fun clearView(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?) {
        super.clearView(recyclerView, viewHolder)

        val holder = viewHolder as? DBViewHolder
        holder?.apply {
            setBackgroundColor(R.id.content, Color.WHITE)

            getView<View>(R.id.content)?.apply {
                this.translationX = 0f
            }

            getView<View>(R.id.btn_delete)?.isEnabled = false
        }
    }

    override fun onChildDraw(
        c: Canvas?,
        recyclerView: RecyclerView?,
        viewHolder: RecyclerView.ViewHolder?,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // The default drawing runs only for purely vertical movement, i.e. a drag; horizontal
        // offsets are applied by hand below.
        if (dY != 0f && dX == 0f)
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        val holder = viewHolder as? DBViewHolder
        holder?.apply {
            val view = getView<View>(R.id.content)

            view?.apply {
                this.translationX = dX
                // Enables delete once the content has moved at least 99dp left, e.g. translationX
                // -300px passes when 99dp is 297px at density 3.
                if (this.translationX + ViewUtil.dpToPx(99f) <= 0)
                    getView<View>(R.id.btn_delete)?.isEnabled = true
            }
        }
    }
}

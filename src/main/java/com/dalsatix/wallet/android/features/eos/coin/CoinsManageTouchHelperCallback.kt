/*
 * Drives drag-to-reorder and swipe-to-reveal-delete for the coin management list. When a drag
 * starts, onSelectedChanged records the dragged coin and a snapshot of the ids. onMove then swaps
 * data entries and notes the target, and the return to idle calls finishDrag on the adapter.
 * Horizontal swipes are drawn by hand: the row content shifts by dX and the delete button is
 * enabled past a threshold, and clearView undoes both.
 */
package com.dalsatix.wallet.android.features.eos.coin

import android.graphics.Canvas
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.util.ViewUtil
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension
import java.util.Collections

class CoinsManageTouchHelperCallback(private var adapter: CoinsManageAdapter) :
    ItemTouchHelperExtension.Callback() {

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun getMovementFlags(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?): Int {
        // Position 0 can be neither dragged nor swiped.
        if (viewHolder?.adapterPosition == 0) return 0
        // In ItemTouchHelper flags, 3 is UP | DOWN and 16 is START, which gives vertical drags and
        // a swipe toward the start edge.
        val dragFlags = 3
        val swipeFlags = 16
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView?,
        srcViewHolder: RecyclerView.ViewHolder?,
        targetViewHolder: RecyclerView.ViewHolder?
    ): Boolean {
        val indexTo = targetViewHolder!!.adapterPosition
        // Nothing may move onto or from position 0, and targets beyond the data are refused.
        if (indexTo == 0) return false
        val indexFrom = srcViewHolder!!.adapterPosition
        if (indexFrom == 0) return false
        Log.e("sonSwiped", "----------------${targetViewHolder.adapterPosition}")

        if (targetViewHolder.adapterPosition > adapter.data.size) {
            return false
        }

        // A non-empty toId is what lets the idle transition call finishDrag, which then recomputes
        // the value from the snapshot.
        adapter.setToId(adapter.data.get(targetViewHolder.adapterPosition - 1).id)
        adapter.setSelectedPosition(targetViewHolder.adapterPosition)
        Log.e("sonSwiped", "----------adapterPosition------${adapter.getSelectedPosition()}")
        Log.e(
            "sonSwiped",
            "${adapter.data.get(targetViewHolder.adapterPosition - 1).symbol}----------toId------${adapter.getToId()}"
        )


        // Both positions are shifted down by one to index data.
        Collections.swap(
            adapter.data,
            srcViewHolder.adapterPosition - 1,
            targetViewHolder.adapterPosition - 1
        )
        adapter.onItemMoved(srcViewHolder.adapterPosition, targetViewHolder.adapterPosition)
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // State 2 is ACTION_STATE_DRAG: the dragged coin's id and a snapshot of all ids are
        // recorded before any swap happens.
        if (actionState == 2 && viewHolder != null) {
            adapter.setFromId(adapter.data.get(viewHolder.adapterPosition - 1).id)
            adapter.getOldList().clear()
            adapter.data.forEach { it ->
                val str = it.id
                adapter.getOldList().add(str)
            }
            (viewHolder as? DBViewHolder)?.setBackgroundColor(
                R.id.content,
                Color.parseColor("#F7F7F7")
            )
        }
        // State 0 is ACTION_STATE_IDLE.
        if (actionState==0 && adapter.getToId()!="")//手指松开
        {
            adapter.finishDrag()

        }
    }

    override fun clearView(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? DBViewHolder)?.apply {
            setBackgroundColor(R.id.content, Color.WHITE)
            val content: View? = getView<View>(R.id.content)
            content?.let {
                it.translationX = 0f
            }

            val btn: View? = getView<View>(R.id.btn_delete)
            btn?.let {
                it.setEnabled(false)
            }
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

        // Base drawing runs only for purely vertical movement; the horizontal offset is applied to
        // the content view below instead of moving the whole row.
        if (dY != 0f && dX == 0f) {
            super.onChildDraw(
                c,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )

        }
        (viewHolder as? DBViewHolder)?.apply {
            val content: View? = getView<View>(R.id.content)
            content?.let {
                it.translationX = dX

                // The delete button is enabled once the content has moved at least 99 dp to the
                // left, for example at a dX of -99 dp or beyond.
                if (it.translationX + ViewUtil.dpToPx(99f) <= 0) {
                    val btn: View? = getView<View>(R.id.btn_delete)
                    btn?.let {
                        it.isEnabled = true
                    }
                }
            }

        }
    }

    /**
     * Swipes don't remove rows; deletion happens only through the revealed button.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int) {
    }
}

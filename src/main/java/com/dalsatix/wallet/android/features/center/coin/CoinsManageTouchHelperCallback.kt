/*
 * Drives drag-to-reorder and swipe-to-reveal-delete for the coin management list through
 * ItemTouchHelperExtension. Vertical drags swap entries in adapter.data, where adapter position p
 * maps to data index p - 1, and position 0 can neither move nor be moved onto. Swipes toward START
 * only slide the row's content view: onChildDraw enables btn_delete once the slide is far enough,
 * and clearView resets the colour, the offset and the button when the gesture ends.
 * onSelectedChanged tints a row grey while it is being dragged.
 */
package com.dalsatix.wallet.android.features.center.coin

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

class CoinsManageTouchHelperCallback(private val adapter: CoinsManageAdapter) : ItemTouchHelperExtension.Callback() {

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder?): Int {
            // Up and down are drag directions; START is the only swipe direction.
            return ItemTouchHelperExtension.Callback.makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                    ItemTouchHelper.START)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // Rejecting position 0 on either side keeps that row first and prevents a data index
            // of -1.
            if (target.adapterPosition == 0 || viewHolder.adapterPosition == 0)
                return false

            val srcPos = viewHolder.adapterPosition - 1
            val dstPos = target.adapterPosition - 1
            // Example: dragging position 3 onto position 2 swaps data[2] and data[1], then reports
            // the move 3 to 2 so the list animates it.
            Collections.swap(adapter.data, srcPos, dstPos)
            adapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
            return true
        }

        /**
         * Intentionally empty, so a swipe never removes an item; the horizontal offset is handled
         * only in onChildDraw.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
        }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)

            // Only the start of a drag tints the row; a swipe selection keeps its background.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                val holder = viewHolder as? DBViewHolder
                if (holder != null)
                    holder.setBackgroundColor(R.id.content, Color.parseColor("#F7F7F7"))
            }


        }

        /**
         * Runs when a drag or swipe ends; it puts the content back at offset 0 and disables
         * delete, so a released swipe never leaves the button active.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)

            val holder = viewHolder as? DBViewHolder
            if (holder != null) {
                holder.setBackgroundColor(R.id.content, Color.WHITE)

                val content = holder.getView<View>(R.id.content)
                content?.translationX = 0f

                val delView = holder.getView<View>(R.id.btn_delete)
                delView?.isEnabled = false
            }
        }

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                                 dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {

            // The default drawing, which moves the whole item view, is used only for purely
            // vertical movement; horizontal movement is applied to the content view alone.
            if (dY != 0f && dX == 0f)//上下滑动
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

            val holder = viewHolder as? DBViewHolder
            if (holder != null) {
                val content = holder.getView<View>(R.id.content)
                content?.let {
                    it.translationX = dX

                    // enable the delete button once the row is swiped past its width
                    if (it.translationX + ViewUtil.dp2px(69f + 30) <= 0) {
                        val delView = holder.getView<View>(R.id.btn_delete)
                        delView?.isEnabled = true
                    }
                }
            }
        }
    }

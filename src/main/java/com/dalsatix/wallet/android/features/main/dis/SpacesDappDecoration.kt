package com.dalsatix.wallet.android.features.main.dis

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Row of dapp icons: horizontal space between items and vertical space above and below each.
 */
class SpacesDappDecoration(private val horizontalSpace: Int, private val verticalSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.right = if (position == last) 0 else horizontalSpace
        outRect.top = verticalSpace
        outRect.bottom = verticalSpace
    }
}

/*
 * Plain-dialog version of the fragment list dialog, with the same selection flow. The row layout
 * comes from the constructor instead of fragment arguments. onInitView builds the RecyclerView and
 * an adapter that delegates row binding to adapterBinder, passing selectedItem along. Taps reach
 * itemClickListener first, and a true return keeps the old selection. Setters return this so calls
 * can be chained.
 */
package com.dalsatix.wallet.android.features.dialog.custom

import android.content.Context
import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.pandoras.wallet.android.R

/**
 * layoutId is the dialog's layout; layoutItemId is the layout of each row.
 */
class ListSelectDialog<T>(context: Context, @LayoutRes layoutId: Int, @LayoutRes private val layoutItemId: Int) : CustomDialog(context, layoutId) {

    private var items: List<T>? = null
    private var adapter: BaseQuickAdapter<T, DBViewHolder>? = null

    var itemClickListener: DialogOnItemClickListener<in T>? = null
    var adapterBinder: AdapterBinder<in T>? = null

    /**
     * Passed to the binder for every row so that each row can render whether it is the selected
     * one.
     */
    var selectedItem: T? = null

    override fun onInitView() {
        val recyclerView = binding.root.findViewById(R.id.recyclerView) as RecyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // For example, a tap on the third row yields the item at position 2.
                val item = adapter.getItem(position) as T
                var cancel = false
                if (itemClickListener != null) {
                    cancel = itemClickListener!!.onItemClick(this@ListSelectDialog, view, item)
                }
                // a listener returning true consumes the click and keeps the current selection
                if (cancel != true) {
                    selectedItem = item
                    // Rebinds all rows so that the highlight moves off the previous selection.
                    adapter.notifyDataSetChanged()
                }
            }
        })

        adapter = object : BaseQuickAdapter<T, DBViewHolder>(layoutItemId) {
            override fun convert(holder: DBViewHolder, item: T) {
                if (adapterBinder != null) {
                    adapterBinder!!.bind(holder, item, selectedItem)
                }
            }
        }
        adapter?.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        recyclerView.adapter = adapter
        // Items given before onInitView are loaded here; otherwise the list starts empty.
        adapter?.replaceData(if (items != null) items as MutableList<T> else ArrayList())
    }

    fun setItems(items: List<T>): ListSelectDialog<T> {
        this.items = items
        // Before onInitView the adapter is null, so the items are only stored.
        adapter?.replaceData(items as MutableList<T>)
        return this
    }

    /**
     * Narrows the return type to this class so that chaining can continue with setItems.
     */
    override fun <E : CustomDialog.IDialogInfo> bindInfo(layoutId: Int, info: E): ListSelectDialog<T> {
        super.bindInfo(layoutId, info)
        return this
    }
}

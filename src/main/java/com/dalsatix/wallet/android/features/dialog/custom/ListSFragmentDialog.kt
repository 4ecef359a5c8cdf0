/*
 * Shows a generic list inside a dialog fragment and tracks one selected row. newInstance puts both
 * layout ids into the fragment arguments. onInitView reads the row layout, sets up a linear
 * RecyclerView and creates an adapter that hands each row, together with selectedItem, to
 * adapterBinder. A tap goes to itemClickListener first; unless it returns true, the tapped item
 * becomes selectedItem and every row is rebound. Items given before onInitView are stored and
 * loaded once the adapter exists.
 */
package com.dalsatix.wallet.android.features.dialog.custom

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.pandoras.wallet.android.R

class ListSFragmentDialog<T> : CustomFragmentDialog() {
    private var layoutItemId: Int? = null

    private var items: List<T>? = null
    private var adapter: BaseQuickAdapter<T, DBViewHolder>? = null

    var itemClickListener: FragmentDialogOnItemClickListener<in T>? = null
    var adapterBinder: AdapterBinder<in T>? = null

    var selectedItem: T? = null

    override fun onInitView() {
        // Requires the arguments that newInstance sets.
        layoutItemId = arguments!!.getInt("param_layoutitemid")
        val recyclerView = binding.root.findViewById(R.id.recyclerView) as RecyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The tapped row's element, found by its adapter position.
                val item = adapter.getItem(position) as T
                var cancel = false
                if (itemClickListener != null) {
                    cancel = itemClickListener!!.onItemClick(this@ListSFragmentDialog, view, item)
                }
                // a listener returning true consumes the click and keeps the current selection
                if (cancel != true) {
                    selectedItem = item
                    // Rebinds every row, so the newly selected row and the previously selected row
                    // both redraw with the new selectedItem.
                    adapter.notifyDataSetChanged()
                }
            }
        })

        adapter = object : BaseQuickAdapter<T, DBViewHolder>(layoutItemId!!) {
            override fun convert(holder: DBViewHolder, item: T) {
                if (adapterBinder != null) {
                    // With no binder set, rows show their layout unfilled.
                    adapterBinder!!.bind(holder, item, selectedItem)
                }
            }
        }
        adapter?.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        recyclerView.adapter = adapter
        // Loads items stored before the view existed, or an empty list if none were given.
        adapter?.replaceData(if (items != null) items as MutableList<T> else ArrayList())
    }

    fun setSelectedItem(item: T): ListSFragmentDialog<T> {
        selectedItem = item
        return this
    }

    fun setItemClickListener(itemClickListener: FragmentDialogOnItemClickListener<in T>): ListSFragmentDialog<T> {
        this.itemClickListener = itemClickListener
        return this
    }

    fun setAdapterBinder(adapterBinder: AdapterBinder<in T>): ListSFragmentDialog<T> {
        this.adapterBinder = adapterBinder
        return this
    }

    fun setItems(items: List<T>): ListSFragmentDialog<T> {
        this.items = items
        // Before onInitView the adapter is null, so the list is only stored here and loaded later.
        adapter?.replaceData(if (this.items != null) items as MutableList<T> else ArrayList())
        return this
    }

    companion object {
        /**
         * The ids go into arguments so they are restored when the fragment is recreated.
         */
        fun <T> newInstance(@LayoutRes layoutId: Int, @LayoutRes layoutItemId: Int): ListSFragmentDialog<T> {

            val args = Bundle()
            args.putInt("param_layoutid", layoutId)
            args.putInt("param_layoutitemid", layoutItemId)
            val fragment = ListSFragmentDialog<T>()
            fragment.arguments = args
            return fragment
        }
    }
}

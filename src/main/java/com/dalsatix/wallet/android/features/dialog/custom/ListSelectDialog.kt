package com.dalsatix.wallet.android.features.dialog.custom

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.pandoras.wallet.android.R

/**
 * The base is built with zero layout and style ids, so the real layout comes later through bindInfo.
 */
class ListSelectDialog<T> protected constructor(context: Context) : CustomDialog(context, 0, 0) {
    /**
     * Nothing here sets this value, so the adapter inflates rows with resource id 0 unless it is
     * set elsewhere.
     */
    private var layoutItemId: Int = 0


    private var items: List<T>? = null
    private var adapter: BaseQuickAdapter<T, DBViewHolder>? = null

    var itemClickListener: DialogOnItemClickListener<in T>? = null
        private set
    var adapterBinder: AdapterBinder<in T>? = null
        private set

    /**
     * Unlike the fragment variant, callers can assign this directly; the view does not refresh
     * until the next data change.
     */
    var selectedItem: T? = null

    override fun onInitView() {
        val recyclerView = binding.root.findViewById(R.id.recyclerView) as RecyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The cast is unchecked, so a mismatch fails only where the item is used.
                val item = adapter.getItem(position) as T
                var cancel = false
                if (itemClickListener != null) {
                    cancel = itemClickListener!!.onItemClick(this@ListSelectDialog, view, item)
                }
                // a listener returning true consumes the click and keeps the current selection
                if (cancel != true) {
                    selectedItem = item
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
        // The cast assumes a mutable list; a null list falls back to an empty one.
        adapter?.replaceData(if (items != null) items as MutableList<T> else ArrayList())
    }


    override fun <E : CustomDialog.IDialogInfo> bindInfo(layoutId: Int, info: E): ListSelectDialog<T> {
        // This overrides only to return this type, so calls can still be chained.
        super.bindInfo(layoutId, info)
        return this
    }
}

/*
 * Adapter for the search history list, binding each saved entry to a row with a delete button.
 * Deleting an entry updates both the presenter's stored history and this list directly, without
 * reloading the history.
 */
package com.dalsatix.wallet.android.features.eos.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.db.SearchHistoryEntity
import com.dalsatix.wallet.android.features.base.DBViewHolder

class SearchHistoryAdapter(private val activity: EosSearchCoinActivity, private val historyEntities: MutableList<SearchHistoryEntity>?, layout: Int, list: MutableList<SearchHistoryEntity>?) : BaseQuickAdapter<SearchHistoryEntity, DBViewHolder>(layout, list) {
    override fun convert(holder: DBViewHolder?, item: SearchHistoryEntity?) {
        bindHistoryItem(holder as DBViewHolder?, item)
    }


    /**
     * Binds the entity into the row's layout and sets up its delete button. The button's listener
     * reads the holder's position when it is clicked, not when the row is bound, so the right row
     * is removed even after earlier rows have been deleted.
     */
    protected fun bindHistoryItem(holder: DBViewHolder?, entity: SearchHistoryEntity?) {
        if (holder != null) {
            holder.bindVariable(14, entity)
        }
        if (holder != null) {
            holder.setOnClickListener(R.id.btn_delete) { view ->
                activity.presenter.deleteSearchEntity(entity!!)
                // -1 accounts for the header view
                this@SearchHistoryAdapter.remove(holder.adapterPosition - 1)
            }
        }
    }
}

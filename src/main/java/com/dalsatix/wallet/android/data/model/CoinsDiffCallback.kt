/*
 * Lets DiffUtil compare two BalanceCoin lists, matching items by id, then checking equality to see
 * whether a matched item changed.
 */
package com.dalsatix.wallet.android.data.model

import android.support.v7.util.DiffUtil

class CoinsDiffCallback(
    var oldList: List<BalanceCoin>,
    var newList: List<BalanceCoin>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * A matching id counts as the same item even when other fields differ, so DiffUtil sees a
     * change, not a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}

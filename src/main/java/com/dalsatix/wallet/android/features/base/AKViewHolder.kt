/*
 * Keeps the Anko item view object next to the view it built, so bind passes items to its bindData.
 */
package com.dalsatix.wallet.android.features.base

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

class AKViewHolder<in T, out ItemView : AKItemViewUI<T>> constructor(akItemView: ItemView, view: View)
    : BaseViewHolder(view) {

    private val item = akItemView

    fun bind(item: T) = this.item.bindData(item)
}

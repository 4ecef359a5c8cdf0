/*
 * Lets list adapters build their rows in Kotlin with Anko rather than from XML layouts.
 * createAKViewHolder gives each view holder its own item view object from createItemView. convert
 * then passes each item to that object's bindData through AKViewHolder.
 */
package com.dalsatix.wallet.android.features.base

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.AnkoContext

/**
 * -1 is passed up as the layout id, so unless a subclass supplies a positive id, holders are built
 * through createItemView.
 */
abstract class AKBaseQuickAdapter<T, ItemView : AKItemViewUI<T>> : BaseQuickAdapter<T, BaseViewHolder>(-1) {

    abstract fun createItemView(): ItemView

    @Suppress("UNCHECKED_CAST")
    override fun convert(helper: BaseViewHolder, item: T) {
        bindItem(helper as AKViewHolder<T, ItemView>, item)
    }

    override fun createBaseViewHolder(parent: ViewGroup, layoutResId: Int): BaseViewHolder {
        return createAKViewHolder(parent, layoutResId)
    }

    @Suppress("UNCHECKED_CAST")
    protected open fun createAKViewHolder(parent: ViewGroup, layoutResId: Int): AKViewHolder<T, ItemView> {
        // A real layout id is inflated as usual; otherwise the item view is built with Anko
        if (layoutResId > 0) {
            return super.createBaseViewHolder(parent, layoutResId) as AKViewHolder<T, ItemView>
        }

        val ctx = AnkoContext.create(parent.context, parent, false)
        // A fresh item view object is made for each holder, so binding one row never touches
        // another row's views.
        val itemView = this.createItemView()
        return AKViewHolder(itemView as ItemView, itemView.createView(ctx))
    }

    protected open fun bindItem(helper: AKViewHolder<T, ItemView>, item: T) {
        helper.bind(item)
    }
}

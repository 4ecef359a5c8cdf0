/*
 * Describes one Anko-built list row: createView builds its views once, and bindData fills them for
 * each item.
 */
package com.dalsatix.wallet.android.features.base

import android.view.View
import android.view.ViewGroup
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext

interface AKItemViewUI<in T> : AnkoComponent<ViewGroup> {
    /**
     * 初始化 ItemView
     */
    override fun createView(ui: AnkoContext<ViewGroup>): View

    /**
     * 绑定数据
     */
    fun bindData(data: T)
}

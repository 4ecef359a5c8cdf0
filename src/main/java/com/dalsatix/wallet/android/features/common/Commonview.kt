/*
 * Extension functions on RecyclerView that install a placeholder from CommonViewHelper as the
 * empty view of a BaseQuickAdapter. If the adapter is null or of any other type, nothing changes.
 * The placeholder is inflated against the RecyclerView's parent, so that parent must be a
 * ViewGroup or the cast throws. Each call builds a fresh view and replaces whatever empty view the
 * adapter held before.
 */
package com.dalsatix.wallet.android.features.common

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.util.CtxUtil

/**
 *  ..设置加载中的 EmptyView
 */
fun RecyclerView.setLoadingEmptyView(){
    // The adapter is read once into a local so the type check and the call use the same instance.
    val adapter = this.adapter
    if (adapter is BaseQuickAdapter<*, *>) {
        adapter!!.setEmptyView(CommonViewHelper.getLoadingView(this.parent as ViewGroup))
    }

}

/**
 *  ..设置 错误 EmptyView
 */
fun RecyclerView.setErrorEmptyView(listener: View.OnClickListener?){
    // The listener reaches the text and the icon of the error template. Passing null shows the
    // error without any retry tap.
    val adapter = this.adapter
    if (adapter is BaseQuickAdapter<*, *>) {
        adapter!!.setEmptyView(CommonViewHelper.getErrorView(this.parent as ViewGroup, listener))
    }
}
/**
 *  ..设置 无交易记录 EmptyView
 */
fun RecyclerView.setNoTradeRecordsEmptyView(){
    val adapter = this.adapter
    if (adapter is BaseQuickAdapter<*, *>) {
        adapter!!.setEmptyView(CommonViewHelper.getNoTradeRecordsView(this.parent as ViewGroup))
    }

}
/**
 * Same check as the others, but it shows the centered no-trade-records icon on a white background.
 */
fun RecyclerView.setNoTradeRecordsCenterEmptyView(){
    val adapter = this.adapter
    if (adapter is BaseQuickAdapter<*, *>) {
        adapter.setEmptyView(CommonViewHelper.getNoTradeRecordsCenterView(this.parent as ViewGroup))
    }

}

/**
 *  ..设置 错误 EmptyView
 */
fun RecyclerView.setErrorRetryWhiteEmptyView(listener: View.OnClickListener?){
    val adapter = this.adapter
    if (adapter is BaseQuickAdapter<*, *>) {
        adapter!!.setEmptyView(CommonViewHelper.getErrorRetryWhiteView(this.parent as ViewGroup, listener))
    }

}
fun RecyclerView.setNoRecordsEmptyView(){
    val adapter = this.adapter
    if (adapter is BaseQuickAdapter<*, *>) {
        // bg_white is passed explicitly; it is the same color createEmptyView would use by
        // default.
        adapter!!.setEmptyView(CommonViewHelper.getNoRecordsView(this.parent as ViewGroup, CtxUtil.getColor(R.color.bg_white)))
    }
}

fun RecyclerView.setNoMessageEmptyView(){
    val adapter = this.adapter
    if (adapter is BaseQuickAdapter<*, *>) {
        adapter!!.setEmptyView(CommonViewHelper.getNoMessageView(this.parent as ViewGroup))
    }

}
fun RecyclerView.setNoAddressEmptyView(){
    val adapter = this.adapter
    if (adapter is BaseQuickAdapter<*, *>) {
        adapter!!.setEmptyView(CommonViewHelper.getNoAddressView(this.parent as ViewGroup))
    }

}

/*
 * Binds ItemModel rows into the same row layout the fragment list uses, filling in the name, the
 * description and the image. BaseQuickAdapter calls convert for each visible row, and convert
 * passes the row to bindItem. The context given to the constructor is not kept, so images are
 * loaded through the application instance instead.
 */
package com.dalsatix.wallet.android.features.main.dis

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.ItemModel
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.util.GlideApp

/**
 * Dapp 列表 Adapter
 */
class DappItemMoreAdapter(context: Context) :
    BaseQuickAdapter<ItemModel, DBViewHolder>(R.layout.layout_page_dapp_item) {


    override fun convert(holder: DBViewHolder, o: ItemModel) {
        bindItem(holder as DBViewHolder, o as ItemModel)
    }

    /**
     * Glide is handed the baseContext of the ChainApp singleton, so the image requests are not
     * tied to the hosting activity.
     */
    protected fun bindItem(holder: DBViewHolder, coin: ItemModel) {
        val image: ImageView = holder.getView(R.id.item_dapp_img)
        val title: TextView = holder.getView(R.id.tx_title)
        val desc: TextView = holder.getView(R.id.tx_ds)
        title.text = coin.name
        desc.text = coin.desc
        // Each row's image URL comes straight from coin.img.
        GlideApp.with(ChainApp.getInstance().baseContext).load(coin.img).into(image)
    }


}

package com.dalsatix.wallet.android.features.main.dis

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.ItemModel
import com.dalsatix.wallet.android.features.base.DBViewHolder
import com.dalsatix.wallet.android.util.GlideApp

/**
 * Dapp 列表 Adapter
 */
class DappItemAdapter(presenter: EosPageFragment) :
    BaseQuickAdapter<ItemModel, DBViewHolder>(R.layout.layout_page_dapp_item) {
    /**
     * Held for the adapter's lifetime, so the fragment stays reachable as long as the adapter is.
     */
    private var presenter: EosPageFragment

    init {
        this.presenter = presenter
    }

    /**
     * The base adapter builds its holders as the DBViewHolder type argument names.
     */
    override fun convert(holder: DBViewHolder, o: ItemModel) {
        bindItem(holder, o)
    }

    protected fun bindItem(holder: DBViewHolder, coin: ItemModel) {
        val image: ImageView = holder.getView(R.id.item_dapp_img)
        val title: TextView = holder.getView(R.id.tx_title)
        val desc: TextView = holder.getView(R.id.tx_ds)
        title.text = coin.name
        desc.text = coin.desc
        GlideApp.with(mContext).load(coin.img).into(image)
    }


}

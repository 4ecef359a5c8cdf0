/*
 * Shows a list of ItemModel entries as rows with a circular image and a title, loading each image
 * through GlideApp. Every row uses the same layout and the single BannerVideoHolder type, and
 * positions index straight into the list given to the constructor. A tap on a row is passed to the
 * optional listener.
 */
package com.dalsatix.wallet.android.features.main.dis

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.ItemModel
import com.dalsatix.wallet.android.util.GlideApp
import com.mikhaellopez.circularimageview.CircularImageView

class DappAdapter(private val context: Context, private var datas: ArrayList<ItemModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When this is null, taps do nothing, because the callback is only reached through a safe
     * call.
     */
    var listener: WalletItemInster? = null
    private var enabled: Boolean = true

    companion object {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewholder = LayoutInflater.from(parent.context).inflate(R.layout.layout_dis_dapp_item, parent, false)
        return BannerVideoHolder(viewholder)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = datas[position]
        // This cast holds because onCreateViewHolder only ever creates BannerVideoHolder
        // instances.
        holder as BannerVideoHolder
        holder.title.text =item.name
        GlideApp.with(context).load(item.img).into(holder.image)
        // The lambda keeps the item bound at this position, and isSelected is always passed as
        // true.
        holder.itemView.setOnClickListener {
            listener.let {
                it?.onItemClicked(item,true)
            }
        }
    }

    class BannerVideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up once when the holder is created, so binding a row does no
         * findViewById calls.
         */
        val image: CircularImageView = itemView.findViewById<View>(R.id.item_dapp_img) as CircularImageView
        val title: TextView = itemView.findViewById<View>(com.pandoras.wallet.android.R.id.tv_title) as TextView
    }

    /**
     * Of these two callbacks, this adapter only calls onItemClicked.
     */
    interface WalletItemInster {
        fun onItemSelected(item: ItemModel)
        // 钱包项单击事件。
        fun onItemClicked(wallet: ItemModel, isSelected: Boolean)
    }

}

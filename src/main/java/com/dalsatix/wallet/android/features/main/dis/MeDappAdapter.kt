/*
 * Binds a list of ItemModel to rows that show each item's name and an image loaded with Glide.
 * Every position uses one layout and one holder type, and each bind attaches new tap and
 * long-press handlers that pass the item to the optional listener.
 */
package com.dalsatix.wallet.android.features.main.dis

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.ItemModel
import com.dalsatix.wallet.android.util.GlideApp

class MeDappAdapter(private val context: Context, val items: ArrayList<ItemModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * While this is null, taps and long presses do nothing.
     */
    var listener: DappAdapter.WalletItemInster? = null


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflatedView = LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_me_dapp_item, viewGroup, false)
        return BannerVideoHolder(inflatedView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val holder = viewHolder as BannerVideoHolder
        holder.title.text = item.name
        GlideApp.with(context).load(item.img).into(holder.icon)
        // A tap always passes false as the second argument. A long press returns true, which
        // consumes the event even when no listener is set.
        holder.itemView.setOnClickListener { listener?.onItemClicked(item,false) }
        holder.itemView.setOnLongClickListener { listener?.onItemSelected(item); true }
    }

    override fun getItemCount() = items.size

    /**
     * The holder looks up both views once, and the casts throw if the layout lacks either id.
     */
    class BannerVideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<View>(com.pandoras.wallet.android.R.id.tv_title) as TextView
        val icon = itemView.findViewById<View>(R.id.item_dapp_img) as ImageView
    }

    companion object {

    }
}

/*
 * Feeds an AdapterView with the child entries of one HomeItem using the view-holder pattern.
 * getView inflates layout_dapp_item only when no view is recycled, caches its three views in a
 * ViewDappHolder stored as the view's tag, then fills the Glide-loaded image, the type icon and
 * the title. getCount and getItem read homeItem.childList directly, and getCount throws a
 * NullPointerException if that list is null. The type icon shows only when homeItem.isVisiTitle is
 * true.
 */
package com.dalsatix.wallet.android.features.main.wallet_b

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.HomeItem
import com.dalsatix.wallet.android.util.GlideApp

import org.jetbrains.anko.imageResource

class DappItemAdapter(private val context: Context, private val homeItem: HomeItem) : BaseAdapter() {
    class ViewDappHolder(convertView: View) {
        val dappImg: ImageView? = convertView.findViewById<View>(R.id.item_dapp_img) as ImageView;
        val dappType: ImageView? = convertView.findViewById<View>(R.id.item_dapp_type) as ImageView;
        val title: TextView? = convertView.findViewById<View>(R.id.tv_title) as TextView;
    }

    override fun getView(i: Int, convertView: View?, parent: ViewGroup?): View? {
        val holder: ViewDappHolder
        var retView = convertView
        if (retView == null) {
            retView = LayoutInflater.from(context).inflate(R.layout.layout_dapp_item, null, false);
            holder = ViewDappHolder(retView)
            // The tag lets a recycled convertView reuse its holder, so findViewById runs once per
            // inflated view.
            retView.setTag(holder)
        } else {
            holder = retView.tag as ViewDappHolder
        }
        val itemModel = homeItem.childList?.get(i)
        // Visibility is set on every bind because a recycled view keeps whatever state it had
        // before.
        holder.dappType?.setVisibility(if (homeItem.isVisiTitle) View.VISIBLE else View.GONE);
        GlideApp.with(context)
                .load(itemModel?.img)
                .into(holder.dappImg!!)
        holder.dappType?.imageResource = itemModel?.getDappRes()!!
        holder.title?.text = itemModel?.name
        return retView
    }

    override fun getCount(): Int {
        return homeItem.childList!!.size;
    }

    override fun getItem(i: Int): Any {
        return homeItem.childList?.get(i)!!;
    }

    /**
     * Ids are only positions, so they follow a row's place in childList and not the entry itself.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }
}

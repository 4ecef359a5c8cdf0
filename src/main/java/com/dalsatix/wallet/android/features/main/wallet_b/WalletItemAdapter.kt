/*
 * Renders one row per ItemModel and switches each row between an enabled and a disabled layout,
 * depending on whether the item's name passes isWalletTypeEnabled. Enabled rows show a pressed
 * icon, the wallet title and the asset total, plus a more button, visible only for eos, that opens
 * EosAccountManagerActivity. Disabled rows show a normal icon, the title and a create/import or
 * login/register prompt. currencyUnit and isHideAssets are public fields read during getView, so
 * new values appear only after the rows are bound again.
 */
package com.dalsatix.wallet.android.features.main.wallet_b

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.EosManagerModel
import com.dalsatix.wallet.android.data.model.ItemModel
import com.dalsatix.wallet.android.features.eos.pay.EosAccountManagerActivity
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.util.extensions.isWalletTypeEnabled
import com.dalsatix.wallet.android.util.extensions.show

import org.jetbrains.anko.imageResource

class WalletItemAdapter(private val context: Context, private val items: ArrayList<ItemModel>)
    : BaseAdapter() {

    /**
     * Both fields are passed to getAssetTotal for the row text and again when the more button is
     * clicked.
     */
    var currencyUnit = ""
    var isHideAssets = false

    class ViewDappHolder(convertView: View) {
        val layoutEnable = convertView.findViewById<View>(R.id.layout_enable) as RelativeLayout
        val layoutDisable = convertView.findViewById<View>(R.id.layout_disable) as RelativeLayout

    val walletMoney: TextView? = convertView.findViewById<View>(R.id.tv_wallet_money) as TextView
    val coinSymbol:TextView? = convertView.findViewById<View>(R.id.tv_coin_symbol) as TextView
    val coinSymbolNor:TextView? = convertView.findViewById<View>(R.id.tv_coin_symbol_nor) as TextView
    val walletCreate: TextView? = convertView.findViewById<View>(R.id.tv_wallet_create) as TextView
        val coinImg:ImageView? = convertView.findViewById<View>(R.id.img_coin) as ImageView
        val coinImgNor:ImageView? = convertView.findViewById<View>(R.id.img_coin_nor) as ImageView
        val moreImg: ImageView? = convertView.findViewById<View>(R.id.img_more) as ImageView
    }

    override fun getView(i: Int, convertView: View?, parent: ViewGroup?): View? {
        val holder: ViewDappHolder
        var retView = convertView
        if (retView == null) {
            retView = LayoutInflater.from(context).inflate(R.layout.widget_wallet_item_tob, null, false)
            holder = ViewDappHolder(retView).apply {
                // The holder is stored in the tag right after inflation, so a recycled row can
                // find it on later calls.
                retView.tag = this
            }
        } else {
            holder = retView.tag as ViewDappHolder
        }

        val item = items[i]
        var wallectName = item.name
        // A recycled row may come from either state, so each branch sets both layouts explicitly.
        if (item.name.isWalletTypeEnabled()) {
            holder.layoutEnable.show()
            holder.layoutDisable.hide()
            // Names other than hd, cloud and eos fall back to the hd icon and the local wallet
            // title.
            holder.coinImg?.imageResource = when (wallectName) {
                "hd" -> R.mipmap.icon_balabces_hd_press
                "cloud" ->R.mipmap.icon_balabces_cloud_press
                "eos" ->R.mipmap.icon_balabces_eos_press
                else->R.mipmap.icon_balabces_hd_press
            }
            holder.coinSymbol?.text = CtxUtil.getString2(when (wallectName) {
                "hd" -> R.string.local_wallet_title
                "cloud" ->R.string.cloud_wallet_title
                "eos" ->R.string.eos_wallet_title
                else->R.string.local_wallet_title
            })
            // INVISIBLE rather than GONE keeps the button's space in non-eos rows.
            holder.moreImg?.visibility = when (wallectName) {
                "eos" -> View.VISIBLE
                else -> View.INVISIBLE
            }

            // The listener is set again on every bind, so it captures this row's item; the total
            // is computed at click time with the current isHideAssets and currencyUnit.
            holder.moreImg?.setOnClickListener {
                val eosManagerModel = EosManagerModel(item.getEosCoin(), item.getAssetTotal(isHideAssets, currencyUnit))
                EosAccountManagerActivity.start(context, eosManagerModel)
            }
            holder.walletMoney?.text = item.getAssetTotal(isHideAssets, currencyUnit)
        } else {
            holder.layoutEnable.hide()
            holder.layoutDisable.show()

            holder.coinSymbolNor?.text = CtxUtil.getString2(when (wallectName) {
                "hd" -> R.string.local_wallet_title
                "cloud" ->R.string.cloud_wallet_title
                "eos" ->R.string.eos_wallet_title
                else->R.string.local_wallet_title
            })

            // hd and eos both prompt create/import and cloud prompts login/register, while an
            // unknown name gets the local wallet title instead of a prompt.
            holder.walletCreate?.text = CtxUtil.getString2(when (wallectName) {
                "hd" -> R.string.wallet_create_import
                "cloud" ->R.string.wallet_login_register
                "eos" ->R.string.wallet_create_import
                else->R.string.local_wallet_title
            })


            holder.coinImgNor?.imageResource = when (wallectName) {
                "hd" -> R.mipmap.icon_balabces_hd_nor
                "cloud" ->R.mipmap.icon_balabces_cloud_nor
                "eos" ->R.mipmap.icon_balabces_eos_nor
                else->R.mipmap.icon_balabces_hd_nor
            }


        }
        return retView
    }

    override fun getCount(): Int {
        return items.size;
    }

    override fun getItem(i: Int): Any {
        return items[i];
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }
}

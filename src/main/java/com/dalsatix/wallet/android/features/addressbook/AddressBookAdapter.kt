package com.dalsatix.wallet.android.features.addressbook

import android.app.Activity
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AddressList

/**
 * Address book rows (label, address, coin); while canLeftSwipe is on, each row's delete button reports its entry.
 * Opened to pick an address (a "select_symbol" extra on the host), a tap returns the entry as the "address" extra.
 */
class AddressBookAdapter(data: List<AddressList.AddressBean>) :
    BaseQuickAdapter<AddressList.AddressBean, BaseViewHolder>(R.layout.item_address_book, data) {
    var canLeftSwipe = false
    private var onDelItemListener: OnDelItemListener? = null

    interface OnDelItemListener {
        fun onDelItem(addressId: String, position: Int)
    }

    fun setOnDelItemListener(listener: OnDelItemListener) {
        onDelItemListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: AddressList.AddressBean) {
        helper.setText(R.id.tv_name, item.label).setText(R.id.tv_address, item.address).setText(R.id.tv_symbol, item.symbol)
        helper.getView<View>(R.id.btn_delete).apply {
            visibility = if (canLeftSwipe) View.VISIBLE else View.GONE
            setOnClickListener { onDelItemListener?.onDelItem(item.id, helper.adapterPosition) }
        }
        helper.itemView.setOnClickListener {
            val host = mContext as? Activity ?: return@setOnClickListener
            if (host.intent.getStringExtra("select_symbol") != null) {
                host.setResult(Activity.RESULT_OK, Intent().putExtra("address", item))
                host.finish()
            }
        }
    }
}

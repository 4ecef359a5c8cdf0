/*
 * Loads the EOS address-book entries from EosApi and shows them in a RecyclerView that is built in
 * code rather than inflated from a layout. A single list of addresses is shared by the adapter,
 * the load callback and the delete callback. Each callback changes that list first and then
 * refreshes the whole adapter. The view is ready only after onCreateView and onViewCreated have
 * run, and any call to loadAddresses before then would reach an uninitialised recyclerView.
 */
package com.dalsatix.wallet.android.features.addressbook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.EosAddressBeen
import com.dalsatix.wallet.android.data.remote.EosApi
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.showToast

/**
 * EOS tab of the address book: the saved EOS accounts (remark, account, memo). Opened to pick an
 * address (a "select_symbol" extra on the host), a tap returns the entry as the "address" extra;
 * in edit mode a tap on the delete button removes it on the server.
 */
class EosAddressListFragement : BaseFragment() {
    /**
     * Set in onCreateView, which runs before onViewCreated, so it is initialised by the time the
     * first load completes.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * The adapter reads this list for its count and rows, so it must change only together with a
     * notifyDataSetChanged call.
     */
    private val addresses = ArrayList<EosAddressBeen>()

    /**
     * Becomes true only after onViewCreated has started the first load, so outside code can check
     * it before calling loadAddresses again.
     */
    var isViewCreated: Boolean = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        recyclerView = RecyclerView(_mActivity)
        recyclerView.layoutManager = LinearLayoutManager(_mActivity)
        recyclerView.addItemDecoration(DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = EosAddressAdapter()
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load starts before the flag is set, so a caller that sees true knows one request is
        // already in flight.
        loadAddresses()
        isViewCreated = true
    }

    /**
     * Each call replaces the whole list, so repeated calls do not duplicate rows.
     */
    fun loadAddresses() {
        EosApi.getAddressBook()
                .compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.bindComposite(disposables))
                .subscribe({
                    // Clearing before adding means a response with a null list leaves the screen
                    // empty instead of keeping stale entries.
                    addresses.clear()
                    it.list?.let { list -> addresses.addAll(list) }
                    recyclerView.adapter?.notifyDataSetChanged()
                }, {
                    // On failure the previous entries stay on screen, and only a toast reports the
                    // error.
                    showToast(CtxUtil.instance.getString2(R.string.error_message))
                })
    }

    private fun deleteAddress(item: EosAddressBeen) {
        // A null id is sent as an empty string, and the server's answer decides what happens.
        EosApi.deleteEosAddress(item.id ?: "")
                .compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.bindComposite(disposables))
                .subscribe({
                    // The row is removed locally only after the server confirms. On failure the
                    // list is left unchanged.
                    addresses.remove(item)
                    recyclerView.adapter?.notifyDataSetChanged()
                }, {
                    showToast(CtxUtil.instance.getString2(R.string.ab_del_address_error))
                })
    }

    private inner class EosAddressAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The holder keeps no view references, so every bind looks its text views up again by id.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_address_book_eos, parent, false)) {}

        override fun getItemCount(): Int = addresses.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = addresses[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.tv_name).text = item.remarks
            view.findViewById<TextView>(R.id.tv_address).text = item.account
            view.findViewById<TextView>(R.id.tv_memo).apply {
                text = item.memo
                visibility = if (item.isshowMemo()) View.VISIBLE else View.GONE
            }
            // Edit mode is read on each bind, so a mode change only shows after the adapter is
            // refreshed. If the host is not AddressBookActivity, the delete button stays hidden.
            val editMode = (activity as? AddressBookActivity)?.isEditMode ?: false
            view.findViewById<View>(R.id.btn_delete).apply {
                visibility = if (editMode) View.VISIBLE else View.GONE
                // The listener is attached even while the button is hidden, and it captures this
                // row's item, not its position.
                setOnClickListener { deleteAddress(item) }
            }
            view.setOnClickListener {
                val host = activity ?: return@setOnClickListener
                // Only the presence of the extra matters, not its value. Without it, a tap on a
                // row does nothing.
                if (host.intent.getStringExtra("select_symbol") != null) {
                    host.setResult(Activity.RESULT_OK, Intent().putExtra("address", item))
                    host.finish()
                }
            }
        }
    }
}

/*
 * Shows an address book as a list and lets the user delete entries, talking to either the local or
 * the cloud API depending on the wallet type passed in the fragment arguments. onCreateView reads
 * that type and builds the RecyclerView with a spacer header and an adapter backed by the shared
 * addresses list. onViewCreated then shows a loading state and calls loadAddresses, which fills
 * the list or swaps in an empty or error view. Fetch and delete subscriptions both run through
 * RxUtil's scheduler transformer and are bound to the base class's disposables.
 */
package com.dalsatix.wallet.android.features.addressbook

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AddressList
import com.dalsatix.wallet.android.data.remote.CenterApi
import com.dalsatix.wallet.android.data.remote.LocalApi
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.common.setErrorEmptyView
import com.dalsatix.wallet.android.features.common.setLoadingEmptyView
import com.dalsatix.wallet.android.features.common.setNoAddressEmptyView
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.showToast
import org.jetbrains.anko.dip
import timber.log.Timber

class AddressListFragement : BaseFragment() {

    lateinit var recyclerView: RecyclerView

    lateinit var addressAdapter: AddressBookAdapter

    var walletType = WALLET_TYPE.LOCAL
        private set

    /**
     * Backing list handed to the adapter; it is changed in place and followed by notify calls, so
     * the adapter never needs to be replaced.
     */
    val addresses = ArrayList<AddressList.AddressBean>()

    /**
     * Becomes true only after onViewCreated has started the first load, which lets other code
     * check that the lateinit views above are initialised.
     */
    var isViewCreated: Boolean = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Uses the same "wallet_type" key as EosAddAddressActivity.start; the value picks the API
        // for both loading and deletion.
        walletType = arguments?.getSerializable("wallet_type") as WALLET_TYPE
        recyclerView = RecyclerView(_mActivity)
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(_mActivity)
            // The 8dp-square rectangle drawable sets the gap between rows.
            addItemDecoration(DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL)
                .apply {
                    setDrawable(GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setSize(dip(8), dip(8))
                    })
                })
            addressAdapter = AddressBookAdapter(addresses).apply {
                // Read once when the view is built, so swipe-to-delete reflects the host
                // activity's edit mode at that moment only.
                canLeftSwipe = (activity as? AddressBookActivity)?.isEditMode ?: false
                setOnDelItemListener(object : AddressBookAdapter.OnDelItemListener {
                    override fun onDelItem(addressId: String, position: Int) {
                        val delApi = if (walletType == WALLET_TYPE.LOCAL) LocalApi.deleteAddress(addressId) else CenterApi.deleteCloudAddress(addressId)
                        delApi
                            .compose(RxUtil.schedulersTransformer())
                            .compose(RxUtil.bindComposite(disposables))
                            .subscribe({
                                Timber.w(it.toString())
                                // the header view occupies adapter position 0
                                addresses.removeAt(position - 1)
                                // notifyItemRemoved takes the adapter position, not the list
                                // index: deleting adapter row 3 removes addresses[2] and then
                                // notifies row 3.
                                addressAdapter.notifyItemRemoved(position)
                                // Once the last entry is gone, the empty view replaces the list.
                                if (addresses.isEmpty()) {
                                    recyclerView.setNoAddressEmptyView()
                                }
                            }, {
                                Timber.e(it)
                                showToast(CtxUtil.instance.getString2(R.string.ab_del_address_error))
                            })
                    }
                })
            }

            val header = View(_mActivity)
            // Full-width spacer 6dp tall, tinted with the activity background colour.
            header.layoutParams = ViewGroup.LayoutParams(ViewUtil.instance.getFullWidth(), ViewUtil.instance.dp2px(6F))
            header.setBackgroundColor(CtxUtil.instance.getColor(R.color.bg_activity))
            addressAdapter.addHeaderView(header)

            adapter = addressAdapter

        }

        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading view stays until the fetch below replaces it.
        recyclerView.setLoadingEmptyView()
        loadAddresses()
        isViewCreated = true
    }

    fun loadAddresses() {
        val fetchApi = if (walletType == WALLET_TYPE.LOCAL) LocalApi.fetchAddressBook() else CenterApi.getCloudAddressBook()
        fetchApi
            .compose(RxUtil.schedulersTransformer())
            .compose(RxUtil.bindComposite(disposables))
            .subscribe({
                // An empty or null address list only switches to the no-address view; the
                // addresses list itself is left as it is.
                if (it.address.isNullOrEmpty()) {
                    recyclerView.setNoAddressEmptyView()
                } else {
                    // Clearing before addAll keeps a reload from duplicating entries.
                    addresses.clear()
                    addresses.addAll(it.address.orEmpty())
                    addressAdapter.notifyDataSetChanged()
                }
            }, {
                // The retry click goes back to the loading view and runs loadAddresses again, so
                // retries can repeat without limit.
                recyclerView.setErrorEmptyView(View.OnClickListener {
                    recyclerView.setLoadingEmptyView()
                    loadAddresses()
                })
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

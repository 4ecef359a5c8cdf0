/*
 * Shows the address book as tabbed pages, one page for each non-empty endpoint, in the order
 * cloud, local, then EOS. Cloud and local pages are `AddressListFragement` instances, and the EOS
 * page is an `EosAddressListFragement`. Each page gets its `WALLET_TYPE` through the "wallet_type"
 * argument. Page titles are built in a second list under the same conditions, so title and page
 * indices line up. `onResume` reloads the visible page, and `onClick` opens the add screen that
 * matches that page.
 */
package com.dalsatix.wallet.android.features.addressbook

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.common.CommonFragmentPageAdapter
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.gone
import com.dalsatix.wallet.api.ApiUtils
import kotlinx.android.synthetic.main.activity_address_book.*

class AddressBookActivity : BaseActivity() {

    // Read from the "edit_address" extra that `start` sets, and exposed through `isEditMode`.
    private var editMode: Boolean = false
    private var selectSymbol: String? = null

    lateinit var fragments: List<BaseFragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_address_book)

        editMode = intent.getBooleanExtra("edit_address", false)
        selectSymbol = intent.getStringExtra("select_symbol")

        // Despite its name, this is the ordered list of pages, not an adapter.
        val pageAdapter = ArrayList<BaseFragment>()

        if (!ApiUtils.cloudEndpoint().isNullOrEmpty()){
            pageAdapter.add(baseFragment(WALLET_TYPE.CLOUD))
        }

        if (!ApiUtils.localEndpoint().isNullOrEmpty()){
            pageAdapter.add(baseFragment(WALLET_TYPE.LOCAL))
        }

        if (!ApiUtils.eosEndpoint().isNullOrEmpty()){
            val fragment = EosAddressListFragement()
            val bundle = Bundle()
            bundle.putSerializable("wallet_type", WALLET_TYPE.EOS)
            fragment.arguments = bundle
            pageAdapter.add(fragment)
        }

        fragments = pageAdapter


        // The conditions and their order must mirror the page list above; otherwise tab titles
        // would label the wrong pages.
        val tabTitles = ArrayList<String>()
        if (!ApiUtils.cloudEndpoint().isNullOrEmpty()){
            CtxUtil.instance.getString2(R.string.wallets_cloud_title).let {
                tabTitles.add(it)
            }
        }
        if (!ApiUtils.localEndpoint().isNullOrEmpty()){
            CtxUtil.instance.getString2(R.string.wallets_local_title).let {
                tabTitles.add(it)
            }
        }

        if (!ApiUtils.eosEndpoint().isNullOrEmpty()){
            CtxUtil.instance.getString2(R.string.eos_local_wallet).let {
                tabTitles.add(it)
            }
        }
        // With a single page, the tab strip is hidden and that page is shown alone.
        if (fragments.size < 2){
            layout_tabLayout.gone()
        }

        viewPager.adapter = CommonFragmentPageAdapter(supportFragmentManager, tabTitles, fragments)
        tabLayout.setupWithViewPager(viewPager)

        ViewUtil.styleTabLayout(tabLayout)
    }

    // Passes the wallet type as a serializable argument under "wallet_type", the same key used for
    // the EOS page.
    private fun baseFragment(walletType: WALLET_TYPE): AddressListFragement {
        val fragment = AddressListFragement()
        val bundle = Bundle()
        bundle.putSerializable("wallet_type", walletType)
        fragment.arguments = bundle
        return fragment
    }

    val isEditMode: Boolean
        get() = editMode

    override fun getHeaderTitle(): String {
        return getString(R.string.ab_title)
    }

    override fun onResume() {
        super.onResume()

        // `selectedTabPosition` is -1 when no tab is selected. The reload is skipped for pages
        // whose view does not exist yet.
        if (tabLayout.selectedTabPosition > -1){
            if (fragments.get(tabLayout.selectedTabPosition) is AddressListFragement){
                val fragment = fragments.get(tabLayout.selectedTabPosition) as AddressListFragement
                if (fragment.isViewCreated){
                    fragment.loadAddresses()
                }
            }

            if (fragments.get(tabLayout.selectedTabPosition) is EosAddressListFragement){
                val fragment = fragments.get(tabLayout.selectedTabPosition) as EosAddressListFragement
                if (fragment.isViewCreated){
                    fragment.loadAddresses()
                }
            }
        }
    }

    fun onClick(view: View) {
        val currentFragment = fragments.get(tabLayout.selectedTabPosition)
        if (currentFragment is AddressListFragement){
            // Empty coin and address strings make the add screen open without prefill. The wallet
            // type comes from the visible page.
            AddAddressActivity.start(this, "", "", currentFragment.walletType)
        } else if (currentFragment is EosAddressListFragement){
            EosAddAddressActivity.start(this, "", "", WALLET_TYPE.EOS)
        }
    }

    companion object {

        /**
         * `editMode` becomes the "edit_address" extra that `onCreate` reads.
         */
        fun start(context: Context, editMode: Boolean) {
            val intent = Intent(context, AddressBookActivity::class.java)
            intent.putExtra("edit_address", editMode)
            context.startActivity(intent)
        }
    }
}

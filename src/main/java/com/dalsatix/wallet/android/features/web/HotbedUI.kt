/*
 * Builds a full-screen frame holding one Web3View set to chain id 1 and the RPC endpoint from
 * string resources, and keeps that view in web3 so the owning fragment can push wallet identity
 * and open pages. createView must run first, because applyAddress, applyEosAccount and loadUrl all
 * dereference the lateinit web3 and throw UninitializedPropertyAccessException before it is set.
 * Page title changes leave through RxBus as a ReTitleEvent.
 */
package com.dalsatix.wallet.android.features.web

import com.dalsatix.wallet.android.R
import android.webkit.WebView
import android.widget.FrameLayout

import com.dalsatix.wallet.android.data.db.EosAccountInfo
import com.dalsatix.wallet.android.features.dapp.ReTitleEvent
import com.dalsatix.wallet.base.RxBus

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent

import trust.web3.Web3View
import trust.web3.core.entity.Address

class HotbedUI : AnkoComponent<HotbedFragment> {
    lateinit var web3: Web3View

    override fun createView(ui: AnkoContext<HotbedFragment>): FrameLayout = with(ui) {
        frameLayout {
            web3 = Web3View(ui.ctx).apply {
                // This is a static call, so it applies to every WebView in the process, not just
                // this one.
                WebView.setWebContentsDebuggingEnabled(false)
                chainId = 1
                rpcUrl = ui.ctx.getString(R.string.eth_rpc_url)
                // forwards page title changes to the hosting screen
                chromeClientListener = Web3View.Web3ViewChromeClientListener {  title ->
                    RxBus.post(ReTitleEvent(title, false))
                }
            }.lparams{
                width = matchParent
                height = matchParent
                topMargin = dip(0)
            }.also { addView(it) }

        }
    }

    fun applyAddress(address: String){
        // An empty address is skipped, which leaves any address set earlier in place.
        if (address.isNotEmpty()) {
            web3.setWalletAddress(Address(address))
        }
    }

    fun applyEosAccount(eosAccountInfo: EosAccountInfo){
        web3.setEosName(eosAccountInfo.eosAccount)
        web3.setPublicKey(eosAccountInfo.publicOwnerKey)
    }


    fun loadUrl(url: String){
        web3.loadUrl(url)
    }

}

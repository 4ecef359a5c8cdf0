/*
 * Decides what happens when a Discover cell is tapped: it checks the wallet the cell needs, then
 * opens the cell's link in the in-app web page. defaultClick reads "chain_loginInterceptor" and
 * either calls openCell at once or shows a two-button dialog when the local, cloud or EOS wallet
 * it needs is missing. openCell runs a second check on "chain_link_type", starts CommonWebActivity
 * with the cell's title, content and image, and records a tracking event. Dialogs and activities
 * are started from the Context passed in at construction.
 */
package com.dalsatix.wallet.android.features.main.discover

import com.dalsatix.wallet.android.BR
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.center.login.LoginActivity
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.features.main.wallets.CreateLocalWalletActivity
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.CtxUtil
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.support.SimpleClickSupport

class DiscoverCellClickSupport(val context: Context) : SimpleClickSupport() {
    init {
        // In Tangram, optimized mode sends every click straight to defaultClick below instead of
        // looking up a separate handler for each event type.
        setOptimizedMode(true)
    }

    override fun defaultClick(view: View?, cell: BaseCell<*>?, eventType: Int) {
        // A null cell, or a cell with no "chain_link", ignores the tap.
        if (cell!=null&&cell.optStringParam("chain_link")!=null) {
            val loginIntercept = cell.optStringParam("chain_loginInterceptor")
            if (loginIntercept != null) {
                // Only "1", "2" and "3" can stop the link from opening. "0" and any other value
                // open it directly, and a missing value does the same. For example, "2" with no
                // cloud wallet shows the dialog and does not open the link.
                when (loginIntercept) {
                    "0" -> {//不需要处理，直接跳转
                        openCell(cell)
                    }
                    "1" -> {//需要有本地钱包
                        if (ApiUtils.instance.hasLocalWallet()) {
                            openCell(cell)
                        } else {
                            // The cancel button carries the "create" text and the confirm button
                            // the "look" text. So cancel leads to creating a wallet, and confirm
                            // only closes the dialog.
                            val noLocalWalletDialog = BaseDialogInfo(
                                title = CtxUtil.instance.getString(R.string.dialog_default_title),
                                content = CtxUtil.instance.getString(R.string.discover_create_local),
                                cancelText = CtxUtil.instance.getString(R.string.discover_to_create),
                                confirmText = CtxUtil.instance.getString(R.string.discover_look)
                            )

                            noLocalWalletDialog.setCancelListener {
                                context.startActivity(
                                    Intent(
                                        context,
                                        CreateLocalWalletActivity::class.java
                                    )
                                )
                                // The dialog is dismissed after the activity starts. If
                                // bindToDialog returns null, nothing is dismissed.
                                noLocalWalletDialog.binder.bindToDialog()?.dismiss()
                            }
                            noLocalWalletDialog.setConfirmListener {
                                noLocalWalletDialog.binder.bindToDialog()?.dismiss()
                            }
                            showDialog(context, R.layout.dialog_2buttons, BR.info, noLocalWalletDialog)
                        }
                    }
                    "2" -> {//需要有云钱包
                        if (ApiUtils.instance.hasCloudWallet()) {
                            openCell(cell)
                        } else {
                            val noCloudWalletDialog = BaseDialogInfo(
                                title = CtxUtil.instance.getString(R.string.dialog_default_title),
                                content = CtxUtil.instance.getString(R.string.discover_create_cloud),
                                cancelText = CtxUtil.instance.getString(R.string.discover_to_create),
                                confirmText = CtxUtil.instance.getString(R.string.discover_look)
                            )

                            noCloudWalletDialog.setCancelListener {
                                // Here the create button opens LoginActivity instead of a wallet
                                // creation screen.
                                LoginActivity.start(context)
                                noCloudWalletDialog.binder.bindToDialog()?.dismiss()
                            }
                            noCloudWalletDialog.setConfirmListener {
                                noCloudWalletDialog.binder.bindToDialog()?.dismiss()
                            }
                            showDialog(context, R.layout.dialog_2buttons, BR.info, noCloudWalletDialog)

                        }
                    }
                    "3" -> {//需要有eos钱包
                        if (ApiUtils.instance.hasEosWallet()) {
                            openCell(cell)
                        } else {
                            val noEosWalletDialog = BaseDialogInfo(
                                title = CtxUtil.instance.getString(R.string.dialog_default_title),
                                content = CtxUtil.instance.getString(R.string.discover_create_eos),
                                cancelText = CtxUtil.instance.getString(R.string.discover_to_create),
                                confirmText = CtxUtil.instance.getString(R.string.discover_look)
                            )

                            // Unlike the local and cloud cases, both buttons here only dismiss the
                            // dialog and open no screen.
                            noEosWalletDialog.setCancelListener {
                                noEosWalletDialog.binder.bindToDialog()?.dismiss()
                            }
                            noEosWalletDialog.setConfirmListener {
                                noEosWalletDialog.binder.bindToDialog()?.dismiss()
                            }
                            showDialog(context, R.layout.dialog_2buttons, BR.info, noEosWalletDialog)
                        }
                    }
                    else -> {//默认直接跳转
                        openCell(cell)
                    }
                }
            }else{
                openCell(cell)
            }
        }
    }

    /**
     * "chain_link_type" is checked apart from the interceptor, so a cell that passed defaultClick
     * can still be blocked here. Type 1 needs a local wallet and type 2 an EOS wallet. If the
     * wallet is missing, a toast shows and nothing opens.
     */
    fun openCell(cell: BaseCell<*>){
        // 1: 需要本地钱包, 2: 需要eos钱包
        val linkType = cell.optIntParam("chain_link_type")
        if (linkType == 1 && !ApiUtils.instance.hasLocalWallet()) {
            Toast.makeText(
                context,
                R.string.discover_no_local_wallet,
                Toast.LENGTH_SHORT
            ).show()
            return
        } else if (linkType == 2 && !ApiUtils.instance.hasEosWallet()) {
            Toast.makeText(
                context,
                R.string.discover_no_local_wallet,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val title = cell.optStringParam("chain_title")
        val desc  = cell.optStringParam("chain_content")
        val icon  = cell.optStringParam("chain_img")

        CommonWebActivity.openWeb(
            context,
            cell.optStringParam("chain_link"),
            title, desc, icon,
            if (linkType == 1 || linkType == 2) {
                2
            } else 1
        )
        // Tool cells and all other cells are tracked under different event names. This runs only
        // after the web page has been started.
        if (cell.optStringParam("type") == "chain_cell_discover_tool") {
            ChainApp.trackEvent("FIND", "", "click_find_query_tool")
        } else {
            ChainApp.trackEvent("FIND", "", "click_find_dapp")
        }
    }
}

/*
 * Shows a list of wallets and, when one is tapped, opens a follow-up screen chosen by two things:
 * the selection mode passed in the launching Intent and the wallet's kind string ("cloud", "hd" or
 * "eos"). onCreate reads the mode and a RouteModel from the Intent extras, builds the adapter and
 * its click handler, then asks CtxUtil for the wallet list that fits the mode. It hands that list
 * to the adapter through requestPage and showWallets. The list is loaded in one go, with the page
 * counter reset and load-more switched off. The companion start methods write the same two extra
 * keys that onCreate reads back.
 */
package com.dalsatix.wallet.android.features.main.wallet_b

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.RouteModel
import com.dalsatix.wallet.android.data.model.RouteOpenNode
import com.dalsatix.wallet.android.data.model.Wallets
import com.dalsatix.wallet.android.databinding.ActivityCoinSelectWalletBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.center.login.LoginActivity
import com.dalsatix.wallet.android.features.center.transaction.receive.CenterReceiveActivity
import com.dalsatix.wallet.android.features.center.transaction.send.CenterSendActivity
import com.dalsatix.wallet.android.features.dialog.CoverLocalDialog
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.features.eos.pay.EosAccountActivity
import com.dalsatix.wallet.android.features.eos.recover.EosRecoverActivity
import com.dalsatix.wallet.android.features.eos.transaction.send.SendActivity as EosChainTxSendActivity
import com.dalsatix.wallet.android.features.main.dis.SpacesItemDecoration
import com.dalsatix.wallet.android.features.eos_v2.EosImportActivity
import com.dalsatix.wallet.android.features.main.wallets.CreateLocalAllWalletActivity
import com.dalsatix.wallet.android.features.main.wallets.CreateLocalWalletActivity
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import com.dalsatix.wallet.android.features.password.PasswordSettingActivity
import com.dalsatix.wallet.android.features.transaction.receive.ReceiveActivity
import com.dalsatix.wallet.android.features.transaction.send.SendActivity
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.WALLET_SELECT_TYPE
import com.dalsatix.wallet.android.util.extensions.isWalletTypeEnabled
import com.just.agentweb.LogUtils

class WalletsSelectActivity : BaseActivity() {
    lateinit var binding: ActivityCoinSelectWalletBinding
    lateinit var mAdapter: CoinAdapter
    /**
     * Readable from outside but set only in onCreate, from the "wallet_model" extra; the click
     * handler reads its scanBean address and openNode to pick a target screen.
     */
    var routeModel: RouteModel? = null
        private set
    /**
     * Holds the full list picked in onCreate; every call to requestPage shows this same list
     * whatever the page number.
     */
    private val wallets = ArrayList<Wallets>()
    /**
     * Tracks the page number only; no wallet list is sliced by it.
     */
    private var page = 1
    /**
     * Read by showWallets: when true, the adapter's data is replaced and load-more is disabled.
     */
    private var refresh = true

    override fun getHeaderTitle(): String {
        return getString(R.string.select_wallet_tips)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,
            R.layout.activity_coin_select_wallet
        )
        activityComponent.inject(this)
        // The extra must be present, since a missing value fails this non-null cast; this is also
        // why the later routeModel!! holds.
        routeModel = intent.getSerializableExtra("wallet_model") as RouteModel
        // Also a required extra, cast the same way; the mode read here steers the adapter flag,
        // the click handling and the data source below.
        val walletType = intent.getSerializableExtra("wallet_type") as WALLET_SELECT_TYPE
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Adds 8dp of spacing, converted to pixels, between rows of the same RecyclerView that the
        // binding exposes.
        findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(
            SpacesItemDecoration(ViewUtil.dp2px(8f))
        )

        // The flag is false for SELECT and SELECT_SUPPOR and true for every other mode.
        mAdapter = CoinAdapter(
            when(walletType) {
                WALLET_SELECT_TYPE.SELECT_SUPPOR,
                WALLET_SELECT_TYPE.SELECT -> false

                else -> true
            }
        )

        // A row whose item is not a Wallets is ignored; otherwise the branches below run by mode,
        // and inside each by wallet kind.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val wallets = adapter.getItem(position) as? Wallets ?: return@setOnItemClickListener
            val intent = Intent()
            intent.putExtra("select_coin_id", wallets.name)
            intent.putExtra("wallet_model", routeModel)

            // ADD: an already enabled wallet kind only gets a notice; any other kind opens its
            // setup screen and then closes this picker.
            if (walletType == WALLET_SELECT_TYPE.ADD) {
                if (wallets.wallet.isWalletTypeEnabled()) {
                    val info = BaseDialogInfo(
                        title = getString(R.string.dialog_default_title),
                        content = CtxUtil.getString2(R.string.wallet_route_repeat_login_tips)
                    )
                    info.setCancelListener(View.OnClickListener { info.binder.dialog?.dismiss() })
                    info.setConfirmListener(View.OnClickListener { info.binder.dialog?.dismiss() })

                    // Not cancelable, so only its two buttons close it, and both just dismiss it.
                    showDialog(
                        this,
                        R.layout.dialog_2buttons,
                        11,
                        info
                    ).setCancelable(false)

                } else {
                    // A kind outside these three opens nothing, but finish below still runs.
                    when (wallets.wallet) {
                        "cloud" -> {
                            LoginActivity.start(this)
                        }
                        "hd" -> {
                            PasswordSettingActivity.start(this, 0, "")
                        }
                        "eos" -> {
                            EosAccountActivity.start(
                                this,
                                true
                            )
                        }
                    }
                    // Finishing here means going back from the opened screen skips this picker.
                    finish()

                }

            } else if (walletType == WALLET_SELECT_TYPE.IMPORT) {
                // IMPORT: when the kind is already enabled, "hd" shows CoverLocalDialog, "eos"
                // shows a snackbar and "cloud" does nothing; in all three cases the picker stays
                // open.
                if (wallets.wallet.isWalletTypeEnabled()) {
                    when (wallets.wallet) {
                        "hd" -> CoverLocalDialog(this@WalletsSelectActivity ).show()
                        "eos" -> {
                            ViewUtil.showSnackbar(
                                findViewById<RecyclerView>(R.id.recyclerView),
                                CtxUtil.getString2(R.string.wallet_route_repeat_login_eos_tips),
                                -1
                            )
                        }
                    }
                } else {

                    // Not yet enabled: each kind opens its import or login screen, then the picker
                    // finishes as in ADD.
                    when (wallets.wallet) {
                        "cloud" -> {
                            LoginActivity.start(this)
                        }
                        "hd" -> {
                            startActivity(
                                Intent(this, BackupMnemonicActivity::class.java).apply {
                                    putExtra("extra_type", 1)
                                }
                            )
                        }
                        "eos" -> {
                            EosImportActivity.startImport(this, 0)
                        }
                    }
                    finish()

                }


            } else if (walletType == WALLET_SELECT_TYPE.ADD_OR_EXP) {
                // ADD_OR_EXP: same notice as ADD for an enabled kind, but after opening a create
                // or login screen the picker is not finished and stays on the back stack.
                if (wallets.wallet.isWalletTypeEnabled()) {
                    val info = BaseDialogInfo(
                        title = getString(R.string.dialog_default_title),
                        content = CtxUtil.getString2(R.string.wallet_route_repeat_login_tips)
                    )
                    info.setCancelListener(View.OnClickListener { info.binder.dialog?.dismiss() })
                    info.setConfirmListener(View.OnClickListener { info.binder.dialog?.dismiss() })

                    showDialog(
                        this,
                        R.layout.dialog_2buttons,
                        11,
                        info
                    ).setCancelable(false)

                } else {

                    when (wallets.wallet) {
                        "cloud" -> {
                            LoginActivity.start(this)
                        }
                        "hd" -> {
                            startActivity(Intent(this, CreateLocalWalletActivity::class.java))
                        }
                        "eos" -> {
                           CreateLocalAllWalletActivity.start(this)
                        }
                    }
                }
            } else if (walletType == WALLET_SELECT_TYPE.SELECT_SUPPOR) {
                // SELECT_SUPPOR: no enabled check; the scanned address from routeModel is passed
                // on, or null when routeModel or its scanBean is null. For example, an "eos" row
                // opens the EOS send screen with that address.
                if (wallets.wallet == "hd") {
                    SendActivity.open(
                        this,
                        "",
                        routeModel?.scanBean?.address
                    )
                } else if (wallets.wallet == "cloud") {
                    CenterSendActivity.open(
                        this,
                        "",
                        routeModel?.scanBean?.address
                    )
                } else if (wallets.wallet == "eos") {
                    EosChainTxSendActivity.start(
                        this,
                        "",
                        routeModel?.scanBean?.address
                    )
                }
            } else {
                // Any other mode, SELECT included, routes by openNode: send or receive for the
                // tapped kind with empty arguments. A null routeModel or openNode, or any other
                // node, opens nothing.
                routeModel?.openNode?.run {
                    when (this) {
                        RouteOpenNode.RouteSend -> {
                            if (wallets.wallet == "hd") {
                                SendActivity.open(
                                    this@WalletsSelectActivity,
                                    "",
                                    ""
                                )
                            } else if (wallets.wallet == "cloud") {
                                CenterSendActivity.open(
                                    this@WalletsSelectActivity,
                                    "",
                                    ""
                                )
                            } else if (wallets.wallet == "eos") {
                                EosChainTxSendActivity.start(
                                    this@WalletsSelectActivity,
                                    "",
                                    ""
                                )
                            }
                        }

                        // Receive: for an "eos" row this opens EosRecoverActivity.
                        RouteOpenNode.RouteReceive -> {
                            if (wallets.wallet == "hd") {
                                ReceiveActivity.openReceive(
                                    this@WalletsSelectActivity,
                                    ""
                                )
                            } else if (wallets.wallet == "cloud") {
                                CenterReceiveActivity.open(
                                    this@WalletsSelectActivity,
                                    ""
                                )
                            } else if (wallets.wallet == "eos") {
                                EosRecoverActivity.open(
                                    this@WalletsSelectActivity,
                                    ""
                                )
                            }
                        }
                        else -> {}
                    }
                }
            }

        }



        binding.recyclerView.adapter = mAdapter
        // SELECT takes every wallet, SELECT_SUPPOR filters by the route, and every other mode
        // filters by the mode itself.
        val data: List<Wallets> = when (walletType) {
            WALLET_SELECT_TYPE.SELECT -> CtxUtil.getWallets()
            WALLET_SELECT_TYPE.SELECT_SUPPOR -> CtxUtil.getWalletsByRoute(routeModel!!)
            else -> CtxUtil.getWalletsByType(walletType)
        }

        // Appended to the field, which starts empty in each new instance, so the list holds
        // exactly this data.
        wallets.addAll(data)
        refresh = true
        // refresh is true here, so page goes back to 1 and the adapter receives the whole list at
        // once.
        requestPage(refresh)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Resets page to 1 on refresh and otherwise adds one, then shows the stored list unchanged.
     */
    private fun requestPage(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        showWallets(wallets)
    }

    /**
     * Uses the refresh field, not the caller's flag; when it is false only loadMoreComplete runs
     * and the adapter keeps its current data.
     */
    fun showWallets(list: List<Wallets>) {

        if (refresh) {
            mAdapter.setNewData(list)
            mAdapter.setEnableLoadMore(false)
        }
        // Always called, so the adapter leaves any loading-more state even when no data changed.
        mAdapter.loadMoreComplete()

    }

    companion object {
        /**
         * Builds the Intent from the fragment's context and starts it through the fragment; the
         * two extra keys must match what onCreate reads, and both values go in as Serializable.
         */
        fun start(context: Fragment, walletType: WALLET_SELECT_TYPE, routeModel: RouteModel, requestCode: Int) {
            LogUtils.b("LogUtils","WalletsSelectActivity")
            val starter = Intent(context.context, WalletsSelectActivity::class.java).apply {
                putExtra("wallet_type", walletType)
                putExtra("wallet_model", routeModel)
            }
            context.startActivity(starter)
        }

        /**
         * Same Intent as the Fragment overload, started directly from the given activity.
         */
        fun start(context: Activity, walletType: WALLET_SELECT_TYPE, routeModel: RouteModel, requestCode: Int) {
            LogUtils.b("LogUtils","WalletsSelectActivity")
            val starter = Intent(context, WalletsSelectActivity::class.java).apply {
                putExtra("wallet_type", walletType)
                putExtra("wallet_model", routeModel)
            }
            context.startActivity(starter)
        }
    }


}

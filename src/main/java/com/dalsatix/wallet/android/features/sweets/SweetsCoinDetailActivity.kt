/*
 * Shows the detail of one Candy and lets the user withdraw its balance. onCreate must read the
 * Candy extra and build the UI before it calls loadCoinDetail, because both later steps use the
 * lateinit fields. loadCoinDetail fetches the current balance and list from ChainApi, writes the
 * balance into candy and hands both to the UI. withdraw sends that stored balance to the wallet
 * address for the coin. On success it shows a dialog whose cancel action reloads the details.
 * start packs the Candy under the same extra key that onCreate reads.
 */
package com.dalsatix.wallet.android.features.sweets

import com.dalsatix.wallet.android.BR
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.Candy
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.extensions.throwInterrupt

import io.reactivex.functions.Consumer

import org.jetbrains.anko.setContentView
import org.jetbrains.anko.toast

import timber.log.Timber

class SweetsCoinDetailActivity : BaseActivity() {
    lateinit var candy: Candy
    lateinit var ui: SweetsCoinDetailActivityUI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the extra is absent or is not a Candy, the safe cast yields null and throwInterrupt
        // is reached with a message instead of a Candy.
        candy = (intent.getSerializableExtra("extra_param_candy") as? Candy)
                ?: throwInterrupt("\u53c2\u6570\u9519\u8bef, \u65e0\u6cd5\u6253\u5f00")

        // ui is assigned before loadCoinDetail runs, because its callbacks call into ui.
        ui = SweetsCoinDetailActivityUI().apply { setContentView(this@SweetsCoinDetailActivity) }

        loadCoinDetail()
    }

    fun loadCoinDetail() {
        ChainApi.getCandyDetail(candy.coin_id)
                .compose(RxUtil.schedulersTransformer())
                .subscribe(Consumer {
                    // Mutating candy here means withdraw always uses the balance from the last
                    // successful load.
                    candy.balance = it.balance
                    ui.updateList(candy, it.list)
                }, Consumer {
                    // On failure the list is not updated: only onRefreshDone is called, and the
                    // error is logged.
                    ui.onRefreshDone()
                    Timber.e(it)
                })
    }

    fun withdraw() {
        if (!candy.isSuffice) {
            Toast.makeText(this, R.string.sweets_tag_coin_insufficient, Toast.LENGTH_SHORT).show()
            return
        }

        val walletManager = ChainApp.app.applicationComponent.walletManager

        // The address is looked up by both symbol and type. If it is null, withdraw ends with no
        // request and no message.
        val address = walletManager.getAddressBySymbol(candy.symbol, candy.type)
        if (address != null) {
            // The whole stored balance is requested, not a user-chosen amount.
            ChainApi.withdrawCandy(candy.coin_id, candy.balance, address)
                    .compose(RxUtil.schedulersTransformer())
                    .subscribe(Consumer {
                        showDialog(this, R.layout.dialog_common_prompt_user, BR.info
                                , BaseDialogInfo().apply {
                            content = CtxUtil.getString(R.string.sweets_withdraw_succeed2)
                            confirmText = CtxUtil.getString(R.string.dialog_action_good)
                            // Reloading before dismissing refreshes the balance and list after the
                            // withdrawal.
                            setCancelListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    loadCoinDetail()
                                    dismissDialog()
                                }
                            })
                        })
                    }, Consumer {
                        // An error with a null message shows no toast.
                        it.message?.apply { toast(this) }
                    })
        }
    }

    companion object {

        fun start(context: Activity, candy: Candy) {
            val i = Intent(context, SweetsCoinDetailActivity::class.java)
            // The key must match the one read in onCreate. Passing a Candy here selects the
            // Serializable overload of putExtra.
            i.putExtra("extra_param_candy", candy)
            context.startActivity(i)
        }
    }
}

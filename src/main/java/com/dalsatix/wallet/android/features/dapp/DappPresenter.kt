/*
 * Routes wallet deep links from dapps to either an authorization dialog or a payment flow.
 * Authorization parses the URL query, shows a dapp dialog, requests an auth code from ChainApi and
 * posts a ReLoadEvent with the redirect back to the page. Payment builds an Order from the query
 * and checks it with ChainApi. It then opens PayActivity at once, or after the user adds the
 * missing token and a cached balance refresh shows it. All state lives in the companion, chiefly
 * one shared CompositeDisposable for the balance-refresh listener, and sendOrder reports a
 * finished transaction id for the order carried in a PendingTransaction.
 */
package com.dalsatix.wallet.android.features.dapp

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.Order
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.features.dapp.pay.PayActivity
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.features.dialog.custom.showDappDialog
import com.dalsatix.wallet.android.features.setting.coin.CoinsManageActivity
import com.dalsatix.wallet.android.features.transaction.send.PendingTransaction
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.URLRequestUtils
import com.dalsatix.wallet.api.CmdException
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventBalanceRefresh
import es.dmoral.toasty.Toasty
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.net.URLDecoder

class DappPresenter {
    companion object {
        /**
         * Shared by every call in the companion: each add-coin flow adds its balance-refresh
         * subscription here, and the whole container is handed to RxBus.dispose once a payment
         * page opens, so concurrent flows share its fate.
         */
        private var disposables : CompositeDisposable = CompositeDisposable()

        fun getDisposables() : CompositeDisposable {
            return disposables
        }

        fun handleSchemeUrl(context: Context, url : String) : Boolean {
            // A substring test, so the scheme may appear anywhere in the URL. The result is true
            // even when dispatchUrl matches neither the auth nor the ts route, so callers treat
            // such URLs as handled although nothing happens.
            val isSchemeUrl = url.contains("examplewallet://")
            if (isSchemeUrl) {
                dispatchUrl(
                    context,
                    url
                )
            }
            return isSchemeUrl
        }

        fun dispatchUrl(context: Context, url : String) {
            // Auth is tested first, so a URL containing both markers goes to authorization; any
            // other scheme URL is dropped silently.
            when {
                url.contains("examplewallet://auth") -> authDapp(
                    context,
                    url
                )
                url.contains("examplewallet://ts") -> payFromDapp(
                    context,
                    url
                )
            }
        }

        fun authDapp(context: Context, url : String) {
            val params = URLRequestUtils.parseParams(url)
            // Nothing is shown without app_id. With it, app_name and icon must also be present, or
            // the !! throws a NullPointerException while the dialog is built; redirect_uri is
            // needed once the listener runs.
            params["app_id"]?.let {
                val baseDialogInfo = BaseDialogInfo().apply {
                    title = URLDecoder.decode(params["app_name"]!!, "utf-8")
                    content = context.getString(R.string.auth_scope)
                    image = URLDecoder.decode(params["icon"]!!, "utf-8")
                    // The cancel listener is the one that requests the auth code. A missing
                    // response_type or scope falls back to code and basic. The still-encoded
                    // redirect_uri goes to the API, while the decoded form is used for the local
                    // redirect.
                    cancelListener = View.OnClickListener {
                        val redirectUrl = URLDecoder.decode(params["redirect_uri"]!!, "utf-8")
                        ChainApi.getAuthCode(
                                params["app_id"]!!,
                                params["redirect_uri"]!!,
                                params["response_type"] ?: "code",
                                params["scope"] ?: "basic",
                                params["state"] ?: ""
                        ).compose(RxUtil.schedulersTransformer())
                                .subscribe({
                                    Toast.makeText(context, context.getString(R.string.auth_success), Toast.LENGTH_SHORT).show()
                                    // The code is appended with & because the decoded redirect is
                                    // expected to carry a query already, e.g. cb?s=1 with code 42
                                    // gives cb?s=1&code=42.
                                    val redictUrl = URLDecoder.decode(params["redirect_uri"], "utf-8") + "&code=" + it.code
                                    RxBus.getInstance().post(ReLoadEvent(true, redictUrl))
                                    // The dialog is dismissed only on success; on failure it stays
                                    // open after the toast, so the user can tap again.
                                    binder.dialog?.dismiss()
                                }, {
                                    Log.i("auth", it.localizedMessage + "---" + it.stackTrace)
                                    Toasty.b(context, context.getString(R.string.prompt_commit_failed), Toast.LENGTH_SHORT).show()})
                    }
                    confirmListener = View.OnClickListener {
                        // Posts a ReLoadEvent without redirect and closes the dialog without
                        // calling the API.
                        RxBus.getInstance().post(ReLoadEvent(false, ""))
                        binder.dialog?.dismiss()
                    }
                }

                context.showDappDialog(R.layout.dialog_dapp_auth, platform = 11, dialogInfo = baseDialogInfo, imageUrl = URLDecoder.decode(params["icon"]!!, "utf-8"))
            }
        }

        @SuppressLint("CheckResult")
        fun payFromDapp(context: Context, url : String, ) {
            val params = URLRequestUtils.parseParams(url)
            val appId        = params["app_id"]
            val accessToken  = params["access_token"]
            // The token is checked before anything else, and its absence reopens authorization
            // with this same pay URL through showReAuthDialg.
            if (accessToken == null) {
                showReAuthDialg(context, url)
                return
            }
            val uId          = params["uid"]
            val symbol       = params["symbol"]
            val amount       = params["amount"]
            val payAddress   = params["address"]
            val orderId      = params["order_id"]
            val contractAddressTmp = params["contract_address"]
            val orderType    = params["pay_type"]
            val remark       = URLDecoder.decode(params["remark"] ?: "", "utf-8")
            val extra        = ""
            val redirectUrl  = params["redirect_uri"]
            // The Order is built before the check so the same object reaches PayActivity. A
            // missing order_id, pay_type, uid, redirect_uri or amount throws here, before any
            // request is sent.
            val order        = Order()
            order.apply {
                this.addressToken = accessToken
                this.extra = extra
                this.orderId = orderId!!
                this.orderType = orderType!!
                this.remark = remark
                this.uId = uId!!
                this.redirectURL = redirectUrl!!
                this.amount = amount!!
            }

            // symbol and address are also mandatory; the server check must succeed before the
            // local coin lookup runs.
            ChainApi.checkOrder(accessToken, uId!!, symbol!!, amount!!, payAddress!!, orderId!!, orderType!!, "")
                    .compose(RxUtil.schedulersTransformer())
                    .subscribe({
                        val walletManager = (ChainApp.eosAccount ).applicationComponent.walletManager
                        // contract_address is required; a null from findCoinByContractAddress
                        // means the wallet does not hold this token yet, so the user is offered to
                        // add it instead of paying.
                        if (walletManager.findCoinByContractAddress(contractAddressTmp!!) == null) {
                            val baseDialogInfo = BaseDialogInfo()
                            baseDialogInfo.title = String.format(CtxUtil.getString2(R.string.no_token_msg), symbol)
                            baseDialogInfo.cancelText = CtxUtil.getString2(R.string.reback_dapp)
                            baseDialogInfo.confirmText = CtxUtil.getString2(R.string.add_coins)
                            baseDialogInfo.confirmListener = View.OnClickListener {
                                baseDialogInfo.binder.dialog?.dismiss()
                            }

                            // This listener opens the coin manager and then waits for the new coin
                            // rather than returning; the subscription is registered before the
                            // dialog is dismissed.
                            baseDialogInfo.cancelListener = View.OnClickListener {
                                context.startActivity(Intent(context , CoinsManageActivity::class.java))
                                // Open the payment page once the added coin shows up after a balance refresh
                                RxBus.getInstance().observe(EventBalanceRefresh::class.java)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object : Observer<EventBalanceRefresh> {
                                            // Per-subscription flag so that further FROM_CACHE
                                            // events arriving before disposal cannot open a second
                                            // payment page.
                                            var needsOpen = true
                                            override fun onSubscribe(d: Disposable) {
                                                getDisposables().add(d)
                                            }

                                            override fun onError(e: Throwable) {

                                            }
                                            override fun onComplete() {

                                            }
                                            override fun onNext(reLoadEvent: EventBalanceRefresh) {
                                                // Only cached refreshes count. The coin is looked up
                                                // again on each one, so the listener keeps waiting
                                                // while the user has not added the matching
                                                // contract.
                                                if(reLoadEvent == EventBalanceRefresh.FROM_CACHE) {
                                                    if (needsOpen) {
                                                        val wallet = (ChainApp.eosAccount ).applicationComponent.walletManager
                                                        if (wallet.findCoinByContractAddress(contractAddressTmp) != null) {
                                                            PayActivity.open(context, contractAddressTmp, payAddress, amount!!, remark, extra, order)
                                                            needsOpen = false
                                                            RxBus.dispose(getDisposables())
                                                        }
                                                    }
                                                }
                                            }
                                        })
                                baseDialogInfo.binder.dialog?.dismiss()
                            }
                            context.showDialog(
                                    R.layout.dialog_2buttons,
                                    platform = 11,
                                    dialogInfo = baseDialogInfo
                            ).setCancelable(false)
                        } else {
                            PayActivity.open(context, contractAddressTmp, payAddress, amount!!, remark, extra, order)
                        }
                    }, {
                        // Only CmdException code 100007 is turned into a redirect; every other
                        // failure shows the generic toast.
                        if(it is CmdException){
                            val cmdException:CmdException = it
                            if(cmdException.code == 100007){   //access_token 过期
                                // E.g. a decoded redirect of cb becomes
                                // cb?tx_id=null&access_token_status=expire, which is posted so the
                                // page reloads there.
                                val url = URLDecoder.decode(redirectUrl!!, "utf-8")  + "?tx_id=null"
                                val redictUrl = url + "&access_token_status=expire"
                                RxBus.getInstance().post(ReLoadEvent(true, redictUrl))
                            } else {
                                Toasty.b(context, context.getString(R.string.prompt_commit_failed), Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toasty.b(context, context.getString(R.string.prompt_commit_failed), Toast.LENGTH_SHORT).show()
                        }
                    })
        }

        /**
         * The cancel listener reruns authDapp with the pay URL unchanged, so that URL must itself
         * carry app_id, app_name, icon and redirect_uri for the auth dialog to appear. The dialog
         * cannot be dismissed by back or outside taps.
         */
        fun showReAuthDialg(context: Context, url: String) {
            val baseDialogInfo = BaseDialogInfo()
            baseDialogInfo.apply {
                title = CtxUtil.getString2(R.string.get_order_failed)
                cancelText = CtxUtil.getString2(R.string.reback_dapp)
                confirmText = CtxUtil.getString2(R.string.re_auth)
                confirmListener = View.OnClickListener {
                    baseDialogInfo.binder.dialog?.dismiss()
                }

                cancelListener = View.OnClickListener {
                    authDapp(context,
                            url
                    )
                    baseDialogInfo.binder.dialog?.dismiss()
                }

                context.showDialog(
                        R.layout.dialog_2buttons,
                        platform = 11,
                        dialogInfo = baseDialogInfo
                ).setCancelable(false)
            }
        }

        /**
         * Needs pt.order with addressToken and uId, plus balanceCoin and receivingAddress, all
         * non-null, or the !! throws before the request is built. Both the result and any error
         * are consumed inside the subscription, so the caller learns nothing of the outcome.
         */
        fun sendOrder(pt : PendingTransaction, txId : String) {
            ChainApi.sendOrder(pt.order!!.addressToken!!,
                    txId, pt.order?.uId!!,
                    pt.balanceCoin!!.symbol, pt.order!!.amount, pt.receivingAddress!!, pt.order!!.orderId, pt.order!!.orderType, pt.order!!.fee, pt.order!!.extra)
                    .compose(RxUtil.schedulersTransformer())
                    .subscribe({
                        Log.i("","")
                    }, {
                    })
        }
    }
}

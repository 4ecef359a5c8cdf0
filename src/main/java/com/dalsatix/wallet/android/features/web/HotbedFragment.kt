/*
 * Hosts a dApp web page inside the wallet and turns the page's signing requests into native
 * dialogs. An Ethereum transaction request is stored in call and then goes either to
 * SendConfirmDialog or to DappSendActivity, depending on its nonce, gas limit and gas price; RxBus
 * transaction events later report the outcome against that stored request. EOS hooks answer
 * account queries, sign plain messages, and resolve transaction actions through DappDatamanger
 * before showing DappEosSignActivity. Each EOS reply is sent to the page as a callbackResult
 * script string whose arguments are escaped by jsString. Personal-message signing uses
 * LocalPayDialog with walletManager, and every RxBus subscription is held in disposables5 until
 * onDestroy.
 */
package com.dalsatix.wallet.android.features.web

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.data.EventWeb3EosTransaction
import com.dalsatix.wallet.android.data.EventWeb3Transaction
import com.dalsatix.wallet.android.data.db.EosAccountInfo
import com.dalsatix.wallet.android.data.managers.WalletManager
import com.dalsatix.wallet.android.data.model.DataPreTransaction
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.dialog.LocalPayDialog
import com.dalsatix.wallet.android.features.dialog.inter.ETHPayCodeListener
import com.dalsatix.wallet.android.features.eos.loadAccountInfo
import com.dalsatix.wallet.android.features.eos.getEosAccountName
import com.dalsatix.wallet.android.features.transaction.send.PendingTransaction
import com.dalsatix.wallet.android.features.transaction.send.sendconfirm.SendConfirmDialog
import com.dalsatix.wallet.android.util.ResourceUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.base.RxBus
import com.just.agentweb.LogUtils
import com.lzy.okgo.OkGo
import com.oraclechain.pocketeos.blockchain.DappDatamanger
import com.oraclechain.pocketeos.blockchain.bean.BinToJsonRequest
import com.oraclechain.pocketeos.blockchain.bean.BinToJsonResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.math.BigInteger
import java.util.ArrayList
import org.jetbrains.anko.AnkoContextImpl
import timber.log.Timber
import trust.web3.core.entity.Message
import trust.web3.core.entity.Transaction
import trust.web3.eos.AccountName
import trust.web3.eos.EosResultName
import trust.web3.eos.EosSignClick
import trust.web3.eos.HookEosListener
import trust.web3.trust.Call
import trust.web3.trust.SignTransactionRequest

/**
 * Fragment that wires the page's web3 listeners once in onViewCreated; the web view and its
 * listeners live in ui.
 */
class HotbedFragment : BaseFragment() {


    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ui: HotbedUI
    /**
     * Loaded in onViewCreated and read by the EOS hooks; getEosAccount dereferences its eosAccount
     * with !!.
     */
    private var eosAccountInfo: EosAccountInfo? = null
    /**
     * Holds only the latest Ethereum sign request, replaced on every request; both RxBus handlers
     * report against this one and ignore events while it is still null.
     */
    private var call: Call<SignTransactionRequest>? = null
    /**
     * Rebuilt on every requestSignature; the ActionsCallback reads its mjsonToBinRequest and
     * mChainInfoBean, so it must be the instance that ran pushAction.
     */
    var dappDatamanger: DappDatamanger? = null
    val walletManager: WalletManager = ChainApp.getInstance().applicationComponent.walletManager
    private val javascriptCallbackFormat = "javascript:%1\$s(%2\$s,%3\$s)"
    /**
     * Positional format for replies, for example String.format(callbackFormat, "callbackResult",
     * "cmd", "abc") yields callbackResult('cmd','abc'); values must pass through jsString so a
     * quote inside them cannot end the literal early.
     */
    private val callbackFormat = "%1\$s('%2\$s','%3\$s')"




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ui = HotbedUI()
        // context!! throws if the fragment is not attached when the view is built.
        return ui.createView(AnkoContextImpl(context!!, this, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments!! requires an arguments bundle; when the "url" key is absent the default is
        // loaded instead.
        val url:String = arguments!!.getString("url", "")
        // A null ETH address is replaced before applyAddress, which takes a non-null String.
        ui.applyAddress(walletManager.getAddressBySymbol("ETH", "default") ?: "")
        // Lets the web view share OkGo's OkHttpClient rather than building its own.
        ui.web3.setHttpClient(OkGo.getInstance().okHttpClient)
        ui.loadUrl(url)
        ui.web3.setOnSignTransactionListener{ transaction ->
            Timber.i("sign transaction:  $transaction")
            // The request is stored first so the RxBus handlers can match a later send result to
            // it.
            call = Call(SignTransactionRequest.builder().copyFrom(transaction).build())
            val mPendingTransaction = PendingTransaction()
            mPendingTransaction.payType = PendingTransaction.PayType.WEB3
            // nonce and gasLimit go through toString into BigInteger; transaction!! throws if the
            // page sends no transaction.
            mPendingTransaction.nonce = BigInteger(transaction!!.nonce.toString())
            mPendingTransaction.contractAddress = transaction!!.to.toString()
            mPendingTransaction.bigIntGas = BigInteger(transaction!!.gasLimit.toString())
            mPendingTransaction.bigIntGasPrice = transaction!!.gasPrice
            mPendingTransaction.bigIntAmount = transaction!!.amount
            val mPreTransaction: DataPreTransaction = DataPreTransaction("", transaction!!.data, null)

            // All three values must be positive for the confirm dialog; for example, nonce 5,
            // gasLimit 21000 and gasPrice 1 show SendConfirmDialog, while nonce 0 with the same
            // gas sends everything to DappSendActivity.
            if (transaction.nonce > 0 && transaction.gasLimit > 0 && transaction.gasPrice.compareTo(BigInteger.ZERO) > 0) {
                SendConfirmDialog.newInstance(mPendingTransaction,mPreTransaction).show(activity?.supportFragmentManager, "SendConfirmDialog")
            } else {
                // A missing amount is sent as zero.
                val amount = transaction.amount ?: BigInteger("0")
                DappSendActivity.open(_mActivity, transaction.to.toString(),
                      amount.toString(), transaction.data, transaction.nonce.toString(),
                      transaction.gasPrice.toString() ,transaction)
            }
        }

        // With no stored EOS account, the !! on the next line throws and the EOS hooks are never
        // registered.
        eosAccountInfo= loadAccountInfo(true)
        ui.applyEosAccount(eosAccountInfo!!)


        // Personal-message requests go to initPersonMessage, which asks for fingerprint or
        // password.
        ui.web3.setOnSignPersonalMessageListener{ entity ->
            LogUtils.b("loadColdlar","setOnSignPersonalMessageListener")
            initPersonMessage(entity)
        }
        ui.web3.setOnSignMessageListener{ message ->
            LogUtils.b("loadColdlar","setOnSignMessageListener")
        }
        ui.web3.setOnSignTypedMessageListener{ message ->
            LogUtils.b("loadColdlar","setOnSignTypedMessageListener")
        }

        ui.web3.setOnHookEosListener(object : HookEosListener {
            // The reply payload is the toString of an AccountName built from the stored account
            // and its admin public key.
            override fun getEosAccount(accountCmdName: String?, callUrl: String?) {
                val eosAccount = AccountName()
                eosAccount.setData(eosAccountInfo?.eosAccount!!)
                eosAccount.publicKey= eosAccountInfo?.publicAdminKey

                var transactionId = eosAccount.toString()
                var callfunction = String.format(callbackFormat,"callbackResult", jsString(accountCmdName), jsString(transactionId))
                ui.web3.a(callfunction)

            }

            // The steps run as follows: create DappDatamanger with two callbacks, show loading,
            // then pushAction; once the actions are resolved, ActionsCallback opens the sign
            // dialog. Every result path on both callbacks dismisses the loading view, except
            // getTxid.
            override fun requestSignature(transactionCmdName: String?, withdrawalData: String?, permissionAccount :String) {
                dappDatamanger = DappDatamanger (_mActivity,"111111",
                    object : DappDatamanger.Callback() {
                        override fun getTxid(txid: String?) {
                            LogUtils.b("loadColdlar","getTxid $txid")
                        }

                        // getTxid only logs; errors from this callback just close the loading view
                        // without replying to the page.
                        override fun erroMsg(msg: String?) {
                            LogUtils.b("loadColdlar","erroMsg $msg")
                            dismissLoading()

                        }
                    },
                    object : DappDatamanger.ActionsCallback() {
                        // Loading is dismissed whether or not resolution succeeded; on failure no
                        // reply is sent to the page.
                        override fun getArgsResult(actionsArgs: ArrayList<BinToJsonResult>, requestActions: ArrayList<BinToJsonRequest>,isSuccess:Boolean) {
                            LogUtils.b("loadColdlar","getArgsResult "+actionsArgs.size +" [] "+requestActions.size)
                            dismissLoading()
                            if (isSuccess) {
                                val mAppTransactionActivity = DappEosSignActivity(_mActivity)
                                // The transaction and chain info are taken from dappDatamanger
                                // with !!, so they must have been filled during pushAction or this
                                // throws.
                                mAppTransactionActivity!!.signData = DappEosSignActivity.EosSignData(actionsArgs, requestActions, dappDatamanger?.mjsonToBinRequest?.getTransaction()!!, dappDatamanger?.mChainInfoBean!!)
                                //设置弹框掩藏的监听
                                mAppTransactionActivity!!.listener = object : DappEosSignActivity.EosDappPayStatusListener{
                                    // Both branches reply under the same transactionCmdName, so
                                    // the page can match the answer to its request; success wraps
                                    // the signature, failure sends EosResultName's error JSON.
                                    override fun onResult(isSuccess: Boolean, signMessage: String) {
                                        if (isSuccess)
                                        {
                                            val transactionallback = EosSignClick.getDataErrorToBean(transactionCmdName,signMessage)
                                            var callfunction = String.format(callbackFormat,"callbackResult", jsString(transactionCmdName), jsString(transactionallback))
                                            ui.web3.a(callfunction)
                                        }else{
                                            val returnError =  EosResultName.getDataErrorJsonToBean(transactionCmdName)
                                            var callfunction = String.format(callbackFormat,"callbackResult", jsString(transactionCmdName), jsString(returnError))
                                            ui.web3.a(callfunction)
                                        }
                                    }

                                }

                                //显示弹框
                                mAppTransactionActivity!!.show()
                            }
                        }

                        override fun erroMsg(msg:String?) {
                            dismissLoading()
                        }

                    })


                // Loading is shown before pushAction, so it stays visible while the actions are
                // being resolved.
                showLoading()
                // Sends the page's withdrawalData under the stored EOS account for the "EOS"
                // chain.
                dappDatamanger?.pushAction("EOS", eosAccountInfo?.eosAccount, withdrawalData)
            }


            /**
             * 签名消息
             */
            override fun requestMsgSignature(signatureCmdName: String?, content: String?, pubKey: String?) {

                // Message signing skips DappDatamanger and opens the dialog directly; content!!
                // throws if the page sends none.
                val mAppTransactionActivity = DappEosSignActivity(_mActivity)
                mAppTransactionActivity!!.signData = DappEosSignActivity.EosSignData(content!!)
                //设置弹框掩藏的监听
                mAppTransactionActivity!!.listener = object : DappEosSignActivity.EosDappPayStatusListener{
                    override fun onResult(isSuccess: Boolean, signMessage: String) {
                        if (isSuccess)
                        {
                            // On success the signature is wrapped by AccountName.initSignMessage
                            // before it goes back under signatureCmdName.
                            val transactionallback = AccountName.initSignMessage(signMessage)
                            var callfunction = String.format(callbackFormat,"callbackResult", jsString(signatureCmdName), jsString(transactionallback))
                            ui.web3.a(callfunction)
                        }else{
                            val returnError =  EosResultName.getDataErrorJsonToBean(signatureCmdName)
                            var callfunction = String.format(callbackFormat,"callbackResult", jsString(signatureCmdName), jsString(returnError))
                            ui.web3.a(callfunction)
                        }
                    }

                }

                //显示弹框
                mAppTransactionActivity.show()
            }

            override fun getTransactionById(transactionRespCmdName: String?, transactionId: String?) {
            }

            override fun getWalletWithAccount(walletRespCmdName: String?, transactionId: String?) {
            }



            override fun cmdPageFinish() {
                var transactionId  = getEosAccountName(true)

                var callfunction = "getEosAccount('" + transactionId + "')"
            }
        })



        // Results of Ethereum sends arrive through RxBus on the schedulers set by RxUtil; nothing
        // happens unless a request is stored in call.
        disposables5.add(RxBus.getInstance().toObservable(EventWeb3Transaction::class.java)
            .compose(RxUtil.schedulersTransformer())
            .subscribe(
                { event ->
                    if (call != null){
                        // An empty hash selects the single-argument call; otherwise the hash goes
                        // along with the stored request's transaction.
                        if (TextUtils.isEmpty(event.ethSendTransaction.transactionHash)) {
                            ui.web3.a(call!!.request.getTransaction<Transaction>() as Transaction)
                        } else {
                            ui.web3.a(call!!.request.getTransaction<Transaction>() as Transaction?,event.ethSendTransaction.transactionHash)
                        }
                        Timber.d("hashid: ${event.ethSendTransaction.transactionHash} \n raw: ${event.ethSendTransaction.rawResponse}")
                    }
                },
                { t: Throwable? ->
                    Timber.e(t)
                    if (call != null){
                        // Errors hand the throwable's message, which may be null, together with
                        // the stored transaction.
                        ui.web3.b(call!!.request.getTransaction<Transaction>() as Transaction ,  t?.message)
                    }
                }
            ))


        // EOS send events follow the same path, but ethSendTransaction may be null here;
        // TextUtils.isEmpty treats a null hash as empty, so that case takes the single-argument
        // branch.
        disposables5.add(RxBus.getInstance().toObservable(EventWeb3EosTransaction::class.java)
            .compose(RxUtil.schedulersTransformer())
            .subscribe(
                { event ->
                    if (call != null){
                        if (TextUtils.isEmpty(event.ethSendTransaction?.transactionHash)) {
                            ui.web3.a(call!!.request.getTransaction<Transaction>() as Transaction)
                        } else {
                            ui.web3.a(call!!.request.getTransaction<Transaction>() as Transaction?,event.ethSendTransaction?.transactionHash)
                        }
                        Timber.d("hashid: ${event.ethSendTransaction?.transactionHash} \n raw: ${event.ethSendTransaction?.rawResponse}")
                    }
                },
                { t: Throwable? ->
                    Timber.e(t)
                    if (call != null){
                        ui.web3.b(call!!.request.getTransaction<Transaction>() as Transaction ,  t?.message)
                    }
                }
            ))
    }


    private fun jsString(value: Any?): String {
        return value.toString()
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
            .replace("<", "\\u003C")
    }

    /**
     * mPayDialog is a captured local that each path sets to null after dismissal, so later
     * callbacks see null and skip the dialog.
     */
    private fun initPersonMessage(message:Message<String>){
        var mPayDialog:LocalPayDialog? = null
        mPayDialog = LocalPayDialog(_mActivity)
        if (mPayDialog!=null) {
            mPayDialog!!.setOnCodePayListener(object : ETHPayCodeListener {
                override fun onPayCode(msgCode: String, isFingerprint: Boolean) {
                    // The fingerprint branch dismisses the dialog and hands back only the message;
                    // walletManager is not called.
                    if (isFingerprint) {
                        if (mPayDialog != null) {
                            mPayDialog!!.dismiss()
                        }
                        mPayDialog = null
                        ui.web3.a(message)
                    } else {
                        // The password path decrypts the HD wallet first and signs only if
                        // decryption returns true. Throwing inside the success consumer routes the
                        // exception to the error consumer, which marks the dialog as failed.
                        walletManager.decryptHDWallet(msgCode, true).doOnTerminate(Action { }).subscribe(object : Consumer<Boolean> {
                            @Throws(Exception::class)
                            override fun accept(b: Boolean?) {
                                if (b!!) {
                                    walletManager.signPersonMessage(message, true).doOnTerminate(Action { }).subscribe(object : Consumer<String> {
                                        @Throws(Exception::class)
                                        override fun accept(result: String) {
                                            // The signature goes back together with its message
                                            // before the dialog shows success and closes.
                                            ui.web3.a(message,result)
                                            if (mPayDialog != null) {
                                                mPayDialog!!.paySuccess()
                                            }
                                            if (mPayDialog != null) {
                                                mPayDialog!!.dismiss()
                                            }
                                            mPayDialog = null
                                        }
                                    })
                                } else {
                                    throw Exception(ResourceUtil.getString(R.string.send_password_error))
                                }
                            }
                        }, object : Consumer<Throwable> {
                            @Throws(Exception::class)
                            override fun accept(throwable: Throwable) {
                                if (mPayDialog != null) {
                                    mPayDialog!!.payFailed()
                                }
                            }
                        })
                    }
                }
            })
        }

        // The dialog is shown only after its listener is set, so no code entry can arrive before
        // handling exists.
        if (mPayDialog!=null){
            mPayDialog!!.show()
        }
    }




    /**
     * When the web view has no history, this returns true and closes the activity. Otherwise it
     * returns false and leaves back handling to the caller, for example goBack().
     */
    override fun onBackPressedSupport(): Boolean {
        if (!ui.web3.canGoBack()) {
            activity?.finish()
            return true
        }

        return false
    }

    /**
     * Returns true only if the web view actually navigated back.
     */
    fun goBack(): Boolean {
        if (ui.web3.canGoBack()) {
            ui.web3.goBack()
            return true
        }

        return false
    }

    /**
     * Reloads the current page of the web view.
     */
    fun reload(){
        ui.web3.reload()
    }


    /**
     * The property initializer runs at construction, so this set already exists before
     * onViewCreated adds to it, even though it is declared further down.
     */
    private var disposables5= CompositeDisposable()


    override fun onDestroy() {
        // Disposing stops RxBus delivery; in RxJava, anything added to a disposed
        // CompositeDisposable is disposed right away.
        disposables5.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/*
 * Shows a full-screen, non-cancelable dialog that asks the user to approve an EOS signing request
 * from a web page and hands the signature back through a listener. show() reads the EosSignData
 * assigned beforehand and fills either the plain-message panel or the transaction panel. Confirm
 * flips the ViewSwitcher to the password step, and back either returns to the summary or cancels.
 * A finished 6-character password is decrypted to a private key on an io thread. On the main
 * thread the key then signs signData and the listener gets onResult(true, signature), while close
 * and back-cancel report onResult(false, "").
 */
package com.dalsatix.wallet.android.features.web

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.features.common.CommonBtn
import com.dalsatix.wallet.android.features.eos.getEosAccountName
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.hideKeyboard
import com.dalsatix.wallet.android.util.extensions.decryptPrivateKey
import com.dalsatix.wallet.android.util.extensions.formatJson
import com.dalsatix.wallet.android.util.extensions.hideView
import com.dalsatix.wallet.android.util.extensions.showView
import com.dalsatix.wallet.android.util.extensions.signMessage
import com.dalsatix.wallet.android.util.extensions.signTransactionForSignature
import com.dalsatix.wallet.android.widget.PasswordView
import com.dalsatix.wallet.common.setVisibleIf
import com.google.gson.Gson
import com.just.agentweb.LogUtils
import com.oraclechain.pocketeos.blockchain.api.EosChainInfo
import com.oraclechain.pocketeos.blockchain.bean.BinToJsonRequest
import com.oraclechain.pocketeos.blockchain.bean.BinToJsonResult
import com.oraclechain.pocketeos.blockchain.chain.SignedTransaction

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.runOnUiThread

import trust.web3.eos.EosSignMsg

class DappEosSignActivity @JvmOverloads constructor(
        ctx: Context,
        themeResId: Int = R.style.BaseChainDialogStyle) : Dialog(ctx, themeResId) {
    var listener: EosDappPayStatusListener? = null
    /**
     * True while the password step of the switcher is showing, so the back button knows whether to
     * step back or cancel.
     */
    var signing = false
    /**
     * Filled from signData in show(), and only index 0 is ever read.
     */
    private var results: ArrayList<BinToJsonResult> = arrayListOf()
    private var requests: ArrayList<BinToJsonRequest> = arrayListOf()
    /**
     * Must be assigned before show(), which reads it. The default instance matches neither marker,
     * so show() takes the plain-message branch.
     */
    var signData = EosSignData()

    // 签名数据的model
    class EosSignData() {
        // Holds "signMessage" from the string constructor or "signMessageRequest" from the
        // transaction constructor, and chooses both the panel and the sign path.
        private var signType: String = ""
        var results: ArrayList<BinToJsonResult> = arrayListOf()
            private set
        var args: ArrayList<BinToJsonRequest> = arrayListOf()
            private set
        private var signMsgData: String = ""
        private var chainInfo: EosChainInfo? = null
        private var signedTransaction: SignedTransaction? = null

        // signMsg is JSON text that getEosSignMsg() parses again on every call.
        constructor(signMsg: String) : this() {
            signType = "signMessage"
            signMsgData = signMsg
        }

        // Stores the given lists and objects as references, so later changes by the caller show
        // through here.
        constructor(actionsResults: ArrayList<BinToJsonResult>,
                    actionsArgs: ArrayList<BinToJsonRequest>,
                    signedTransaction: SignedTransaction,
                    chainInfo: EosChainInfo) : this() {
            signType = "signMessageRequest"
            args = actionsArgs
            results = actionsResults
            this.signedTransaction = signedTransaction
            this.chainInfo = chainInfo
        }

        fun isSignMessageRequest() = signType == "signMessageRequest"

        fun getEosSignMsg(): EosSignMsg {
            return Gson().fromJson(signMsgData, EosSignMsg::class.java)
        }

        // A "signMessage" type signs the data field of the parsed message. Any other type goes the
        // transaction path and needs signedTransaction and chainInfo from the second constructor,
        // or the !! throws.
        fun sign(privateKey: String): String {
            return if (signType == "signMessage") {
                getEosSignMsg().data.signMessage(signType, privateKey)
            } else {
                "signMessage".signTransactionForSignature(signedTransaction!!, chainInfo!!, privateKey)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dapp_eos)
        adjustWindow()
        setCancelable(false)

        // Close cancels at any step, even in the middle of password entry.
        findViewById<TextView>(R.id.btn_close).setOnClickListener {
            dismiss()
            listener?.onResult(false, "")
        }

        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            if (!signing) {
                dismiss()
                listener?.onResult(false, "")
            } else {
                // Returns from the password step to the summary and puts back the account-name
                // title that confirm replaced.
                signing = false
                findViewById<ViewSwitcher>(R.id.switcher_password).showPrevious()
                findViewById<TextView>(R.id.eos_title).text = getEosAccountName(true)
            }
        }

        findViewById<CommonBtn>(R.id.btn_confirm).setOnClickListener {
            // Switches to password entry. The switcher depends on the order of its children: next
            // is password, previous is summary.
            signing = true
            findViewById<ViewSwitcher>(R.id.switcher_password).showNext()
            findViewById<TextView>(R.id.eos_title).text = CtxUtil.getString2(R.string.send_input_password)
        }
        // 密码输入改变监听
        findViewById<PasswordView>(R.id.edit_password).setPasswordListener(object : PasswordView.PasswordListener {
            override fun onTextChanged(password: String?) {}
            override fun onReset() {}
            override fun keyEnterPress(password: String?, isFinish: Boolean) {
                // 判断密码为6个字
                if (password != null && password.length == 6 && isFinish) {
                    LogUtils.b("loadColdlar", "thread " + Thread.currentThread())
                    // Any exception from decryptPrivateKey becomes an empty string, which the
                    // subscriber treats as a wrong password.
                    Single.fromCallable {
                        try {
                            password.toString().decryptPrivateKey()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                    }.subscribeOn(Schedulers.io())
                            .delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .doOnSubscribe {
                                LogUtils.b("loadColdlar", "thread " + Thread.currentThread())
                            }
                            .subscribe(Consumer<String> {
                                // delay() sends the result to the main thread 300 ms after the io
                                // work ends, so the views below are touched directly. The
                                // runOnUiThread block only logs.
                                LogUtils.b("loadColdlar", "thread " + Thread.currentThread())
                                context.runOnUiThread {
                                    LogUtils.b("loadColdlar", "runOnUiThread " + Thread.currentThread())
                                }
                                // If signing throws, the exception is printed, the dialog stays
                                // open and the listener is not called.
                                try {
                                    if (it.isNotEmpty()) {
                                        findViewById<TextView>(R.id.tv_error_tip).visibility = View.INVISIBLE
                                        // The listener gets the signature before the dialog
                                        // closes.
                                        listener?.onResult(true, signData.sign(it))
                                        dismiss()
                                    } else {
                                        // 密码错误
                                        findViewById<TextView>(R.id.tv_error_tip).visibility = View.VISIBLE
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            })
                }
            }
        })
    }

    override fun show() {
        super.show()
        if (signData.isSignMessageRequest()) {
            hideView(findViewById<LinearLayout>(R.id.eos_web3j_sign))
            showView(findViewById<LinearLayout>(R.id.eos_web3j_signRequest))
            // 显示EOS账号
            findViewById<TextView>(R.id.tv_send_account).text = getEosAccountName(true)
            requests = signData.args
            results = signData.results
            // Only the first action is shown, and an empty list throws here.
            val result = results[0]
            val request = requests[0]
            // The price line is visible only when the first request is flagged isEosNum.
            findViewById<TextView>(R.id.tx_cerate_price).setVisibleIf(request.isEosNum)

            // With null args, the price and params texts keep their layout defaults.
            if (result.args != null){
                findViewById<TextView>(R.id.tx_cerate_price).text = result!!.args!!.eosNum
                findViewById<TextView>(R.id.tv_send_params).text = ChainApp.app.mGson.toJson(result!!.args).formatJson()
            }

            findViewById<TextView>(R.id.tv_send_click).text = request!!.actions

        } else {
            showView(findViewById<LinearLayout>(R.id.eos_web3j_sign))
            hideView(findViewById<LinearLayout>(R.id.eos_web3j_signRequest))
            // 显示sign内容
            val msg = signData.getEosSignMsg()
            // Shows the whatfor and data fields of the message JSON as given.
            findViewById<TextView>(R.id.tv_send_whatfor).text = msg.whatfor
            findViewById<TextView>(R.id.tv_send_sign_msg).text = msg.data
        }
    }

    override fun dismiss() {
        // Hides the soft keyboard that the password entry may have opened, before the window goes
        // away.
        hideKeyboard()
        super.dismiss()
    }

    /**
     * Clears the decor padding and sets the window to match parent in both directions, so the
     * dialog fills the screen.
     */
    private fun adjustWindow() {
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            val lp = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            attributes = lp
            setGravity(Gravity.FILL_VERTICAL)
        }
    }

    /**
     * success=false always comes with an empty sign string, and success=true carries the signature
     * from EosSignData.sign.
     */
    interface EosDappPayStatusListener {
        fun onResult(success: Boolean, sign: String)
    }
}

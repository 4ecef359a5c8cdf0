/*
 * Shows a price for an EOS account name and its keys, and takes payment either by Alipay or
 * through a pay code. onCreate reads the name and keys from the extras that start writes, binds
 * them to the layout and calls loadPrice. loadPrice fills the price fields and shows or hides the
 * code and Alipay sections, or shows a retry view on error. The pay button and the pay-code dialog
 * both lead to requestPayOrder, and the tag on checkCode decides whether its response launches
 * Alipay or finishes at once. handlePayResult ends the flow, either deleting stored accounts on
 * leaving or saving the paid Alipay bean, then finishes all registered activities.
 */
package com.dalsatix.wallet.android.features.eos.pay

import com.dalsatix.wallet.android.BR
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.dalsatix.wallet.android.AppManager
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.EosAlipayBean
import com.dalsatix.wallet.android.data.model.EosPrice
import com.dalsatix.wallet.android.databinding.ActivityEosCreatePayBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.common.CommonViewHelper
import com.dalsatix.wallet.android.features.dialog.EosPayCodeDialog
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.features.dialog.inter.EosPayCodeListener
import com.dalsatix.wallet.android.features.eos.saveAlipayBean
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.extensions.toGone
import com.dalsatix.wallet.android.util.extensions.toInvisible
import com.dalsatix.wallet.android.util.extensions.toVisible
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventEOS
import com.tsy.sdk.pay.alipay.Alipay

class EosOrderPayActivity : BaseActivity() {

    /**
     * Set by DataBindingUtil.setContentView in onCreate; being lateinit, any access before that
     * throws.
     */
    lateinit var binding: ActivityEosCreatePayBinding
    /**
     * The default is replaced in onCreate by the USER_NAME extra.
     */
    private var userName: String = "demoaccount1"
    /**
     * Filled from the intent extras in onCreate; the two private keys are shown in text views, and
     * ownerPublicKey is the only key sent with the pay request.
     */
    private var ownerPrivateKey: String = ""
    private var activityPrivateKey: String = ""
    private var ownerPublicKey: String = ""
    private var activityPublicKey: String = ""
    /**
     * Null until loadPrice succeeds; the click handlers read it with !!, and layoutContent stays
     * invisible until it is set.
     */
    private var price: EosPrice? = null
    /**
     * Holds the pay code from onPayCode, is cleared to null when the Alipay option is picked, and
     * is sent as an empty string when null.
     */
    private var orderId: String? = ""
    private var pending: Boolean = true
    /**
     * The last accepted response from requestPayOrder; it is saved before Alipay starts and saved
     * again with isPay set in handlePayResult.
     */
    private var alipayBean: EosAlipayBean? = null
    /**
     * Created in onCreate with the listener from getDefaultInter, so an entered code reaches
     * requestPayOrder.
     */
    private  var payCodeDialog: EosPayCodeDialog? = null
    override fun getHeaderTitle(): String
        = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eos_create_pay)
        payCodeDialog = EosPayCodeDialog(this)
        payCodeDialog?.setEosPayCodeListener(getDefaultInter())
        // Reads the five extras that start puts into the intent.
        userName = intent.getStringExtra(USER_NAME)
        ownerPrivateKey = intent.getStringExtra(OWNER_PRIVATE_KEY)
        activityPrivateKey = intent.getStringExtra(ACTIVE_PRIVATE_KEY)
        ownerPublicKey = intent.getStringExtra(OWNER_PUBLIC_KEY)
        activityPublicKey = intent.getStringExtra(ACTIVE_PUBLIC_KEY)

        activityPublicKey.length!=0
        // Content stays hidden until the price arrives, so the buttons that read price!! cannot be
        // pressed first.
        binding.layoutContent.toInvisible()
        binding.txCerateName.text = userName
        binding.txCerateManagerId.text = ownerPrivateKey
        binding.txCerateOwenrId.text = activityPrivateKey
        // Assigning flags replaces every paint flag, including anti-aliasing, so the next line
        // turns it back on.
        binding.txCeratePriceDiscount.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.txCeratePriceDiscount.paint.isAntiAlias = true
        // The two images act as a radio pair: a non-null tag marks the chosen option, and
        // btnCreate checks only checkCode.tag.
        binding.checkCode.setOnClickListener {
            binding.btnCreate.setText(R.string.next)
            binding.checkCode.setImageResource(R.mipmap.ic_item_radio_v2)
            binding.check.setImageResource(R.mipmap.ic_chain_checkbox_no)
            binding.checkCode.tag = "ApiUtils"
            binding.check.tag = null
        }
        // Choosing Alipay clears orderId so an earlier pay code is not sent with the Alipay order.
        binding.check.setOnClickListener {
            binding.checkCode.setImageResource(R.mipmap.ic_chain_checkbox_no)
            binding.checkCode.tag = null
            binding.check.tag = "ApiUtils"
            orderId = null
            binding.check.setImageResource(R.mipmap.ic_item_radio_v2)
            binding.btnCreate.text = price?.getEosBtnUIString(R.string.eos_create_account_manager_price_pay_tip)
        }
        loadPrice()
        // Registering here lets AppManager.finishAllActivity in handlePayResult close this screen
        // too.
        AppManager.addActivity(this)

        // A null tag on checkCode means the code option is not selected. In that case the button
        // opens the link page when the price has one, else it orders and pays by Alipay. Otherwise it asks for a pay code
        // through the dialog.
        binding.btnCreate.setOnClickListener {
            if (binding.checkCode.tag == null) {
                if (price!!.isShowLinkUrl()) {
                    //打开URl链接
                    CommonWebActivity.openWeb(this, "https://pay.example/", true)
                } else requestPayOrder()
            } else {
                // The dialog's listener stores the code in orderId and calls requestPayOrder.
                payCodeDialog?.show()
            }
        }

        // The share image only shows an info snackbar; it shares nothing.
        binding.shareImage.setOnClickListener {
            ViewUtil.showInfoSnackbar(binding.layoutContent, CtxUtil.getString(R.string.eos_account_code_pay_invalte_tips), -1)
        }
        binding.nameCodeTipsText.setOnClickListener {
            // Unlike btnCreate, this text does nothing when the price has no link.
            if (price!!.isShowLinkUrl()) {
                //打开URl链接
                CommonWebActivity.openWeb(this, "https://pay.example/", true)
            }
        }
        // Underline only; as with the discount text, this replaces the other paint flags.
        binding.nameCodeTipsText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // The header back button and the system back key both route to cmdBack.
        getHeaderView()?.setOnBackPressListener {
            cmdBack()
        }
    }
    //点击返回 现实弹出框提示
    fun cmdBack(){
        // Confirm calls handlePayResult(true), which deletes stored accounts and closes all
        // activities; cancel only dismisses, leaving the user on this page.
        BaseDialogInfo(
            title = CtxUtil.getString(R.string.dialog_default_title),
            content = CtxUtil.getString(R.string.eos_account_code_pay_create_tips),
            confirmText = CtxUtil.getString(R.string.dialog_confirm),
            cancelText = CtxUtil.getString(R.string.dialog_cancel)
        ).apply {
            confirmListener = View.OnClickListener {
                binder.dialog?.dismiss()
                handlePayResult(true)
            }
            cancelListener = View.OnClickListener {
                binder.dialog?.dismiss()
            }
            // BR.info binds this info object to the variable of the two-button layout.
            showDialog(this@EosOrderPayActivity, R.layout.dialog_2buttons, BR.info, this)
        }
    }

    /**
     * Called from onCreate and from the retry view; the progress dialog is hidden on both success
     * and error.
     */
    fun loadPrice(){
        showProgressDialog()
         ChainApp.eosAccount.applicationComponent.eosManager.eosPrice
            .compose(RxUtil.schedulersTransformer())
             .subscribe(
                 {
                     hideLoadingDialog()
                     price=it
                     binding.layoutCommon.toGone()
                     binding.layoutContent.toVisible()

                     // For example, if isShowEosCodeUI is false, both the code section and its tip
                     // text are gone and only the Alipay choice can be made.
                     if(price!!.isShowEosCodeUI()){
                         binding.contentCodeLayout.toVisible()
                         binding.nameCodeTipsText.toVisible()
                     }else{
                         binding.contentCodeLayout.toGone()
                         binding.nameCodeTipsText.toGone()
                     }
                     if(price!!.isShowEosAlipayUI()){
                     binding.layoutAlipay.toVisible()
                   }else{
                         binding.layoutAlipay.toGone()

                     }
                     binding.txCeratePrice.text=price!!.eosCurrentPriceUIString
                     binding.txCeratePriceDiscount.text=price!!.getEosCostPriceUIString(R.string.eos_create_account_pay_price_status_tip)
                     binding.txCerateResRaw.text=price!!.eosMemeoryUIString
                     binding.txCerateResCpu.text=price!!.eosCpuUIString
                     binding.txCerateResNetwork.text=price!!.eosNetUIString
                     binding.btnCreate.setText(price!!.getEosBtnUIString(R.string.eos_create_account_manager_price_pay_tip))
                 },{
                  hideLoadingDialog()
                  showRetryView()
             }
             )

    }
    /**
     * orderId is the code that onPayCode set, or empty (null once Alipay is chosen again) when the pay
     * button asks for an Alipay order.
     */
    private fun requestPayOrder(){
        showProgressDialog()
        ChainApp.eosAccount.applicationComponent.eosManager
            .requestAlipayBinding(ownerPublicKey,"", userName, orderId ?: "")
            .compose(RxUtil.schedulersTransformer())
            .subscribe(
                {
                    hideLoadingDialog()
                    // A response for which isResultApliayBean is false is dropped with no message.
                    if(it.isResultApliayBean()){
                        alipayBean = it
                        // The tag is read when the response arrives: null starts Alipay with the
                        // order string, while a set tag treats the code as paid and finishes with
                        // no Alipay step.
                        if(binding.checkCode.tag == null){
                            startAlipay(it.orderString!!)
                        }else{
                            handlePayResult(false)
                        }
                    }
                },{
                    hideLoadingDialog()
                    // Falls back to toString when the error has no message.
                    ViewUtil.showErrorSnackbar(binding.layoutContent, it.message ?: it.toString(), -1)
                }
            )

    }
    fun showRetryView(){
        // Clearing first keeps repeated failures from stacking error views.
        binding.layoutCommon.removeAllViews()
        binding.layoutCommon.toVisible()
        binding.layoutContent.toGone()
        binding.layoutCommon.addView(CommonViewHelper.getErrorView(binding.layoutCommon, View.OnClickListener {
            //点击刷新的事件
            loadPrice()
        }))
    }

    /**
     * true comes from confirming the back dialog, false from a paid order; both end by finishing
     * every registered activity.
     */
    fun handlePayResult(isExit: Boolean) {
        if(isExit){
            val accountList = ChainApp.eosAccount.applicationComponent.database.eosAccountDao().getAll()
            // Only when there is at least one stored account are the accounts of the current
            // wallet key deleted.
            if (accountList.isNotEmpty() && accountList.size!=0) {
                ChainApp.eosAccount.applicationComponent.database.eosAccountDao().deleteByWalletUid(ApiUtils.currentAccountKey())
            }
        }else{
            // Marks the bean paid before saving it, then posts LOADINGPayORDER on RxBus for any
            // subscribers.
            alipayBean?.isPay = true
            alipayBean?.let { it.saveAlipayBean() }
            RxBus.instance.post(EventEOS.LOADINGPayORDER)
        }
        AppManager.finishAllActivity()
    }

    private fun startAlipay(bizContent:String) {
        // Saves the bean before payment starts; only the success override below calls
        // handlePayResult(false), which saves it again as paid.
        alipayBean?.let { it.saveAlipayBean() }
        Alipay(this, bizContent, object : Alipay.AlipayResultCallBack {
            override fun a() {
                // Only this override closes the screen; the pending, failure and cancel overrides
                // just show a toast, so the user can pay again.
                Toast.makeText(application, "支付成功", Toast.LENGTH_SHORT).show()
                handlePayResult(false)
            }

            override fun b() {
                Toast.makeText(application, "支付处理中...", Toast.LENGTH_SHORT).show()
            }

            override fun a(errorCode: Int) {
                // Each of the three listed codes gets its own toast, and any other code gets the
                // general error toast.
                when (errorCode) {
                    1 -> Toast.makeText(application, "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show()
                    2 -> Toast.makeText(application, "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show()
                    3 -> Toast.makeText(application, "支付失败:网络连接错误", Toast.LENGTH_SHORT).show()
                    else -> Toast.makeText(application, "支付错误", Toast.LENGTH_SHORT).show()
                }
            }

            override fun c() {
                Toast.makeText(application, "支付取消", Toast.LENGTH_SHORT).show()
            }
        }).a()
    }
    override fun onBackPressedSupport() {
        cmdBack()
    }
    private fun getDefaultInter(): EosPayCodeListener {
        return object : EosPayCodeListener {
            /**
             * orderId is set even for an empty code, which then shows the password error snackbar
             * and sends no request.
             */
            override fun onPayCode(msgCode: String) {
                orderId=msgCode
                if(msgCode.isNotEmpty()){
                    requestPayOrder()
                }else{
                    ViewUtil.showErrorSnackbar(binding.layoutContent, CtxUtil.getString(R.string.eos_manager_password_error), -1)

                }
            }
        }
    }
    companion object {

        private  const val USER_NAME = "user_name"
        private  const val OWNER_PRIVATE_KEY = "owner_private_key"
        private  const val ACTIVE_PRIVATE_KEY = "active_private_key"
        private  const val OWNER_PUBLIC_KEY = "owner_public_key"
        private  const val ACTIVE_PUBLIC_KEY = "active_public_key"

        /**
         * The only writer of the five extras that onCreate reads; the key arguments are stored
         * under matching keys.
         */
        fun start(context: Context,name:String, owner_public_key:String,active_public_key:String, owner_private_key:String, active_private_key:String
        ) {
            val intent = Intent(context, EosOrderPayActivity::class.java)
            intent.putExtra(USER_NAME, name)
            intent.putExtra(OWNER_PUBLIC_KEY, owner_public_key)
            intent.putExtra(ACTIVE_PUBLIC_KEY, active_public_key)
            intent.putExtra(OWNER_PRIVATE_KEY, owner_private_key)
            intent.putExtra(ACTIVE_PRIVATE_KEY, active_private_key)
            context.startActivity(intent)
        }
    }

}

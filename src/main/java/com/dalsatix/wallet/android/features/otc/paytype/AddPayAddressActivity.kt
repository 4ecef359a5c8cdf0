/*
 * Collects one payment account for the pay type passed to start, then submits it through the
 * wallet manager's addPaymentMethod call. onCreate reads the type and switches the icon; for bank
 * transfer it also shows the bank fields and hides the image area. The text watchers, the image
 * result and the delete action all call updateConfirmEnabled to recompute the confirm button. The
 * picked image path lives in layoutDel's tag, which onActivityResult, the delete branch, the
 * enable check and the submit call all share. Both the header back action and the back key go
 * through showBackConfirmDialog before leaving.
 */
package com.dalsatix.wallet.android.features.otc.paytype

import com.dalsatix.wallet.android.BR
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import com.bilibili.boxing.Boxing
import com.bilibili.boxing.model.config.BoxingConfig
import com.bilibili.boxing.model.config.BoxingCropOption
import com.bilibili.boxing.utils.BoxingFileHelper
import com.bilibili.boxing_impl.ui.BoxingActivity
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.AccountInfoLiveData
import com.dalsatix.wallet.android.databinding.ActivityAddPayAddressBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.dialog.LoadingDialog
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.GlideApp
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.util.extensions.show
import com.dalsatix.wallet.base.utils.RxUtil
import com.dalsatix.wallet.base.utils.ViewUtil

import java.io.File
import java.util.Locale

/**
 * 添加支付地址信息
 */
class AddPayAddressActivity : BaseActivity() {
    /**
     * Read from the "type" extra in onCreate. "bank_transfer", "alipay" and "weixin_pay" change
     * the layout, and any other value keeps the layout's default icon and image area.
     */
    private var payType: String? = null
    internal lateinit var binding: ActivityAddPayAddressBinding
    internal lateinit var loadingDialog: LoadingDialog

    override fun getHeaderTitle() = getString(R.string.otc_account_title)
    /**
     * Set true only for bank transfer; the checks below compare payType directly instead of
     * reading this flag.
     */
    private var bankTransfer = false
    /**
     * Filled with the account's usertype text by the observer in onCreate; "1" locks the name
     * field to the account nickname.
     */
    var userType = ""

    companion object {
        /**
         * The extra key "type" must match the key onCreate reads back.
         */
        fun start(context: Activity, type: String) {
            val intent = Intent(context, AddPayAddressActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_pay_address)
        loadingDialog = LoadingDialog(this)
        payType = intent.getStringExtra("type")

        // An empty type skips the icon switch and leaves the layout's defaults.
        if (payType!!.isNotEmpty()) {
            when(payType){
                "bank_transfer" -> {
                    binding.ivPayType.setBackgroundResource(R.mipmap.ic_bank)
                    binding.lyBank.visibility = View.VISIBLE
                    binding.lyCode.visibility= View.GONE
                    bankTransfer = true
                }
                "alipay" -> {
                    binding.ivPayType.setBackgroundResource(R.mipmap.ic_alipay)
                }
                "weixin_pay" -> {
                    binding.ivPayType.setBackgroundResource(R.mipmap.ic_win)
                }
            }
        }
        // Bank transfer starts enabled with empty fields, while other types start disabled. The
        // first text change re-runs updateConfirmEnabled, so bank transfer turns off again while
        // the name or code is empty.
        binding.btnConfirm.isEnabled = payType.equals("bank_transfer")
        binding.etCode.addTextChangedListener(createTextWatcher())
        binding.etName.addTextChangedListener(createTextWatcher())
        getHeaderView().setOnBackPressListener {
            showBackConfirmDialog(this)
        }
        // Runs on each account update while the screen is active. Calling setText fires the text
        // watchers, so the button state is recomputed. Any user type other than "1" clears the
        // name field, which also drops what the user typed.
        AccountInfoLiveData.observe(this, Observer {
            if (it != null) {
                userType = it.usertype.toString()
                if ("1" == userType) {
                    binding.etName.setText(it.nickname.toString())
                    binding.etName.isEnabled = false
                } else {
                    binding.etName.setText("")
                    binding.etName.isEnabled = true
                }
            }
        })
    }

    private fun createTextWatcher(): TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            updateConfirmEnabled()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {}
    }

    private fun updateConfirmEnabled() {
        // Example: with name "Li", code "123" and an empty tag, the button is on for bank_transfer
        // but off for alipay until a picked image puts its path in the tag. A null tag counts as
        // empty.
        val enable = !TextUtils.isEmpty(binding.etName.text) && !TextUtils.isEmpty(binding.etCode.text) && (payType=="bank_transfer" || !TextUtils.isEmpty(binding.layoutDel.tag?.toString()))
        binding.btnConfirm.isEnabled = enable
    }


    fun onClickConfirm(view: View) {
        when (view.id) {
            com.pandoras.wallet.android.R.id.btn_confirm -> {
                // Limits are checked in this order: name 100, code 30, then bank name and sub-bank
                // 30 each for bank transfer. The first limit exceeded shows a snackbar at the name
                // field and stops the submit.
                if (binding.etName.text.length > 100) {
                    ViewUtil.showErrorSnackbar(binding.etName, getString(R.string.otc_name_toolong), -1)
                    return
                }
                if (binding.etCode.text.length > 30) {
                    ViewUtil.showErrorSnackbar(binding.etName, getString(R.string.otc_amount_toolong), -1)
                    return
                }
                if (payType == "bank_transfer") {
                    if (binding.etBankName.text.length > 30) {
                        ViewUtil.showErrorSnackbar(binding.etName, getString(R.string.otc_bankname_toolong), -1)
                        return
                    }
                    if (binding.etSubBankName.text.length > 30) {
                        ViewUtil.showErrorSnackbar(binding.etName, getString(R.string.otc_subbank_toolong), -1)
                        return
                    }
                }
                loadingDialog.show()
                // All text fields are sent for every type, including the hidden bank inputs. The
                // last argument is the image path stored in the tag.
                val methodObservable = ChainApp.eosAccount.applicationComponent.centerWalletManager().addPaymentMethod(payType!!, binding.etName.text.toString(), binding.etCode.text.toString(), binding.etBankName.text.toString(), binding.etSubBankName.text.toString(), binding.layoutDel.tag.toString())
                // On success the loading dialog closes, a toast shows and the screen finishes. On
                // failure the dialog closes and the error message shows, and the inputs stay for
                // another try.
                methodObservable.compose(RxUtil.applySchedulers()).subscribe({
                    loadingDialog.dismiss()
                    Toast.makeText(this, getString(R.string.otc_save_ok), Toast.LENGTH_SHORT).show()
                    finish()
                }, {
                    loadingDialog.dismiss()
                    Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                })
            }

            R.id.btn_img -> {
                val dir = BoxingFileHelper.a(this) // 保存的目录
                if (TextUtils.isEmpty(dir)) {
                    Toast.makeText(applicationContext, R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show()
                    return
                }
                // Names the output file after the current time in milliseconds plus ".png", inside
                // the directory checked above.
                val outUri = Uri.Builder().scheme("file")
                    .appendPath(dir).appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis())).build()
                val config = BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).a(R.mipmap.ic_boxing_camera_white) // 设置拍照按钮
                    .a(BoxingCropOption(outUri).a(1f, 1F)) // 开启裁剪功能,并设置裁剪参数
                    .b(R.mipmap.ic_boxing_default_image) // 设置默认选择图片
                // The request code 291 must match the check in onActivityResult.
                Boxing.a(config).a(this, BoxingActivity::class.java)
                    .a(this, 291)
            }
            // Setting the tag to an empty string makes updateConfirmEnabled treat the image as
            // missing for non-bank types.
            R.id.layout_del -> {
                binding.btnImg.setImageResource(R.mipmap.ic_address_add)
                binding.layoutDel.hide()
                binding.layoutDel.tag = ""
                updateConfirmEnabled()
            }
        }

    }

    /**
     * Cancel closes both the dialog and the activity, while confirm only closes the dialog so the
     * user stays. setCancelable(false) stops taps outside and back presses from dismissing it
     * without a choice.
     */
    fun showBackConfirmDialog(context: Context) {
        val dialog = BaseDialogInfo(
            title = this.getString(R.string.dialog_default_title),
            content = CtxUtil.getString2(R.string.otc_back_msg)
        )
        dialog.setCancelListener(View.OnClickListener {
            dialog.binder.bindToDialog()?.dismiss()
            finish()
        })
        dialog.setConfirmListener(View.OnClickListener {
            dialog.binder.bindToDialog()?.dismiss()
        })
        showDialog(context, R.layout.dialog_2buttons, BR.info, dialog).setCancelable(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 291 is handled. The first returned item is drawn
        // into the image button, and its path goes into the tag for the enable check and the
        // submit.
        if (resultCode == RESULT_OK && requestCode == 291) {
            val medias = Boxing.a(data)
            if (medias?.size != 0) {
                val media = medias?.get(0)
                GlideApp.with(this@AddPayAddressActivity).load(File(media?.c())).into(binding.btnImg)
                binding.layoutDel.show()
                binding.layoutDel.tag = media?.c()
                updateConfirmEnabled()
            }
        }
    }

    /**
     * Consumes the back key so a back press opens the confirm dialog instead of closing the
     * screen; other keys pass through.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackConfirmDialog(this)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}

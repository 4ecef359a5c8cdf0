/*
 * Shows the details of one EOS transaction. start launches it with a mode flag and two ids.
 * onCreate reads them, wires the share and close buttons, hides the content and calls
 * loadTransaction. On success the fetched model is stored in eosTxModel and bindTransactionDetails
 * fills the rows. On failure an error view is shown whose click retries the load. isEosSendResult
 * picks between a short send-result layout with a close action and a full detail layout with
 * share, sender, time and id rows.
 */
package com.dalsatix.wallet.android.features.eos.transaction

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.EosTxModel
import com.dalsatix.wallet.android.databinding.ActivityEosTransactionDetailCenterBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.common.CommonViewHelper
import com.dalsatix.wallet.android.features.new_.ShareWXPopup
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.ShotViewUtils
import com.dalsatix.wallet.android.util.extensions.formatDateTime
import com.dalsatix.wallet.android.util.extensions.handleScanAction
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.util.extensions.gone
import com.dalsatix.wallet.android.util.extensions.show

/**
 * eos转账详情
 */
class EosSendResultActivity : BaseActivity() {

    /**
     * Mode flag, read from the intent in onCreate. It stays true when the extra is absent.
     */
    private var isEosSendResult = true
    /**
     * Assigned only in the success branch of loadTransaction, so it must not be read before that
     * branch has run.
     */
    private lateinit var eosTxModel: EosTxModel
    private lateinit var eosTxId: String
    private lateinit var id: String

    lateinit var binding: ActivityEosTransactionDetailCenterBinding

    private var sharePopup: ShareWXPopup? = null

    companion object {
        /**
         * id defaults to "" when the caller has no second identifier. trxId and id are forwarded
         * to eosManager.getTransaction in that order.
         */
        fun start(context: Context, isEosSendResult: Boolean, trxId: String, id: String = "") {
            val starter = Intent(context, EosSendResultActivity::class.java)
                .apply {
                    // The key names are crossed against the values. trxId goes under
                    // "is_eos_send_id" and id under "is_eos_send_trxId", and onCreate reads them
                    // back with the same crossing, so eosTxId ends up holding trxId.
                    putExtra("is_eos_send_result", isEosSendResult)
                    putExtra("is_eos_send_trxId", id)
                    putExtra("is_eos_send_id", trxId)
                }
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eos_transaction_detail_center)
        isEosSendResult = intent.getBooleanExtra("is_eos_send_result", true)
        id = intent.getStringExtra("is_eos_send_trxId")
        eosTxId = intent.getStringExtra("is_eos_send_id")
        headerView.setTitle(if (isEosSendResult) R.string.eos_send_item_type else R.string.transaction_detail)

        //分享
        binding.btnShare.setOnClickListener {


            // Sharing does nothing while layoutCommon is VISIBLE. That is the state showLoadError
            // sets up, which leaves no loaded transaction to capture.
            if(binding.layoutCommon.visibility == View.VISIBLE)
            {
                return@setOnClickListener
            }


            handleScanAction(
                "", "enter_symbol_share"
            )
            // Captures layoutContent as it is currently drawn, so the share image reflects
            // whatever bindTransactionDetails last filled in.
            val drawable = ShotViewUtils.capture(binding.layoutContent)
            sharePopup = ShareWXPopup(this)
            sharePopup?.show()
            sharePopup?.share(
                "invitecode",
                "shareLink",
                "description",
                getString(R.string.center_share_copy),
                drawable
            )

        }


        binding.tvRightValue.setOnClickListener {

            finish()
        }

        // Content stays hidden until a load succeeds, so the unfilled layout is not displayed
        // while the request runs.
        binding.layoutContent.hide()

        loadTransaction()
    }


    fun loadTransaction() {
        showProgressDialog()

        val eosManager = ChainApp.getInstance().applicationComponent.eosManager
        // schedulersTransformer comes from RxUtil. Both callbacks touch views and close the dialog
        // opened just above.
        eosManager.getTransaction(eosTxId, id)
            .compose(RxUtil.schedulersTransformer())
            .subscribe({
                dismissLoadingDialog()
                eosTxModel = it
                bindTransactionDetails()
            }, {
                // The error view is built before the dialog is dismissed. Its listener calls this
                // method again, so each retry reopens the progress dialog.
                showLoadError()
                dismissLoadingDialog()
            })
    }

    fun showLoadError() {
        binding.layoutCommon.removeAllViews()
        binding.layoutCommon.show()
        binding.layoutContent.gone()

        binding.layoutCommon.addView(
            CommonViewHelper.getErrorView(
                binding.layoutCommon,
                View.OnClickListener { loadTransaction() })
        )
    }

    /**
     * Relies on eosTxModel being set, so only the success path of loadTransaction calls it. It
     * reveals the content, hides the error container, then toggles rows by mode.
     */
    fun bindTransactionDetails() {
        binding.layoutContent.show()
        binding.layoutCommon.gone()

        if (isEosSendResult) {
            binding.reLayoutRemark.show()
            binding.reLayoutSend.gone()
            binding.reLayoutTo.show()
            binding.reLayoutTime.gone()
            binding.reLayoutAccound.gone()
            binding.btnShare.gone()
            binding.tvRightValue.show()

            binding.viewTo?.show()
            binding.viewSend?.gone()
            binding.viewAccound?.gone()
            binding.viewTime?.gone()
        } else {
            // In detail mode the id, sender and formatted time are filled in. The remark row is
            // shown only for type 1.
            binding.reLayoutAccound.show()
            binding.reLayoutSend.show()
            binding.reLayoutTo.show()
            binding.reLayoutTime.show()
            binding.btnShare.show()
            binding.tvRightValue.gone()

            binding.viewTo?.show()
            binding.viewSend?.show()
            binding.viewAccound?.show()
            binding.viewTime?.show()

            binding.txCerateName.text = eosTxModel.trx_id
            binding.txCerateSendName.text = eosTxModel.from_account
            binding.txCerateTime.text = eosTxModel.tx_at?.formatDateTime()
            if(eosTxModel.type == 1){
                binding.reLayoutRemark.show()
                binding.viewRemark?.show()
            }else{
                binding.reLayoutRemark.gone()
                binding.viewRemark?.gone()
            }
            // to_account must be non-null here because `!!` throws otherwise. An empty recipient
            // removes the "to" row and its divider.
            if (eosTxModel.to_account!!.isEmpty()) {
                binding.viewTo?.gone()
                binding.reLayoutTo.gone()
            }
        }
        // Status 0 maps to in progress, 1 to success, and anything else to error. For example,
        // status 2 gives the error text, the error icon and red amount text below.
        binding.tvTransactionStatus.text = when (eosTxModel.status) {
            0 -> getString(R.string.eos_send_item_status_done_ing)
            1 -> getString(R.string.eos_account_coin_send_success_tip)
            else -> getString(R.string.eos_send_item_status_error)
        }
        binding.imgTransactionStatus.setImageResource(
            when (eosTxModel.status) {
                0 -> R.mipmap.icon_status_ing_v3
                1 -> R.mipmap.icon_status_success
                else -> R.mipmap.icon_status_error_v2
            }
        )


        // The color is chosen by the same status cases as the text and icon above, so the three
        // always agree.
        binding.tvValue.setTextColor(
            ContextCompat.getColor(
                this,
                when (eosTxModel.status) {
                    0 -> R.color.base_yellow
                    1 -> R.color.base_green
                    else -> R.color.base_red
                }
            )
        )
        binding.txSendAcceptAccount.text = eosTxModel.to_account
        binding.txCerateRemark.text = eosTxModel.remarkUI

        // The legal tender unit and CNY flag are read from settings on every bind and passed into
        // the price text for the amount's value line.
        val unit: String =
            ChainApp.getInstance().applicationComponent.settingManager.getLegalTender()
        val isRmb: Boolean = ChainApp.getInstance().applicationComponent.settingManager.isCny()
        binding.tvAmount.text = eosTxModel.getRightUINum(eosTxModel.symbol!!)
        binding.tvValue.text = eosTxModel.getAccountPriceDetail(
            R.string.eos_account_coin_send_price_rmb_status_tip,
            unit,
            isRmb
        )
    }


}

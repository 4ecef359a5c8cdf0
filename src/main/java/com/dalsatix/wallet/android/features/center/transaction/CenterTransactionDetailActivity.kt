/*
 * Shows the details of one center-wallet trade, fetched by id. start packs three extras; onCreate
 * or onNewIntent hands them to readIntent, which stores them in txId, type and coinId and calls
 * loadDetail. loadDetail puts a loading view in layoutCommon and requests the TradeDetail; on
 * success the result is stored in tradeDetail and bindDetail fills layoutContent, while on failure
 * showError puts up an error view whose retry calls loadDetail again. tradeDetail is set only on
 * success, so bindDetail and its click handlers run only after that assignment.
 */
package com.dalsatix.wallet.android.features.center.transaction

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.TradeDetail
import com.dalsatix.wallet.android.databinding.ActivityTransactionDetailCenterBinding
import com.dalsatix.wallet.android.features.addressbook.AddAddressActivity
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.common.CommonViewHelper
import com.dalsatix.wallet.android.features.new_.ShareWXPopup
import com.dalsatix.wallet.android.util.DateUtil
import com.dalsatix.wallet.android.util.GlideApp
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.CaptureViewUtil
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.copyToClipboard
import com.dalsatix.wallet.android.util.extensions.gone
import com.dalsatix.wallet.android.util.extensions.hide
import com.dalsatix.wallet.android.util.extensions.show
import com.dalsatix.wallet.android.util.extensions.showToast
import com.jaeger.library.StatusBarUtil

class CenterTransactionDetailActivity : BaseActivity() {
    companion object {
        private const val TAG = "CenterTransactionDetailActivity"
        /**
         * The txHash argument goes under the "extra_param_type" key, so readIntent stores it in
         * type and loadDetail passes it as the second argument of getTradeDetail.
         */
        fun start(context: Context, id: String, txHash: String, coinId: String) {
            Intent(context, CenterTransactionDetailActivity::class.java).run {
                putExtra("extra_param_tx_id", id)
                putExtra("extra_param_type", txHash)
                putExtra("coinId", coinId)
                context.startActivity(this)
            }
        }
    }

    override fun getHeaderTitle(): String = getString(R.string.transaction_detail)

    lateinit var binding: ActivityTransactionDetailCenterBinding

    lateinit var txId: String
    lateinit var type: String
    lateinit var coinId: String
    private lateinit var tradeDetail: TradeDetail

    /**
     * onNewIntent calls setIntent, so readIntent here reads the new intent rather than the one
     * the activity was created with.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        readIntent()
    }

    /**
     * Every call reloads from the network, so a new intent replaces both the fields and the
     * displayed detail.
     */
    private fun readIntent() {
        txId = intent.getStringExtra("extra_param_tx_id")
        type = intent.getStringExtra("extra_param_type")
        coinId = intent.getStringExtra("coinId")
        loadDetail()
    }

    private var sharePopup: ShareWXPopup? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_transaction_detail_center)
        readIntent()

        // Runs after setContentView so the binding and layout already exist.
        StatusBarUtil.b(this, ContextCompat.getColor(this,R.color.bg_white))
    }

    /**
     * Switches from the loading or error view in layoutCommon to layoutContent, then fills it from
     * tradeDetail.
     */
    private fun bindDetail() {
        binding.layoutCommon.hide()
        binding.layoutContent.show()
        GlideApp.with(this).load(tradeDetail.icon).into(binding.ivCoinIcon)
        binding.tvTransactionStatus.text = tradeDetail.statusStr

        // Status 2 or 4 gives red, 0 gives the chain color, 1 or 5 gives green, and any other
        // value, such as 3, gives grey.
        binding.tvTransactionStatus.setTextColor(
            ContextCompat.getColor(
                this,
                when (tradeDetail.status) {
                    2, 4 -> R.color.chain_text_red
                    0 -> R.color.chain
                    1, 5 -> R.color.tran_status_green
                    else -> R.color.base_text_grey_3
                }
            )
        )

        // The two values are joined with no separator, so a balance of 1.5 and a symbol of BTC
        // would show as 1.5BTC.
        binding.tvAmount.text = "${tradeDetail.balance}${tradeDetail.symbol}"
        binding.btnShare.setOnClickListener {
            // The bitmap is captured at click time, so it shows layoutContent as it is laid out
            // then. Each click builds a new popup and replaces the previous reference.
            val bitmap = CaptureViewUtil.captureView(binding.layoutContent)
            val url = tradeDetail.share ?: "www.share.example"
            sharePopup = ShareWXPopup(this)
            sharePopup?.show()

            val title = "invitecode"
            val content = "description"
            sharePopup?.share(
                title,
                url,
                content,
                getString(R.string.center_share_copy),
                bitmap
            )
        }
        binding.tvFundsType.text = tradeDetail.typeStr
        // A null or non-zero viewType shows the addresses, fee and hash; only a viewType of 0
        // takes the other branch.
        if (tradeDetail.viewType == null || tradeDetail.viewType != 0) {
            // Each address becomes its own row appended to layoutReceiveAddress; a null list adds
            // none.
            tradeDetail.list?.forEachIndexed { index: Int, address: TradeDetail.Address ->
                binding.layoutReceiveAddress.addView(createAddressItem(address, index))
            }
            binding.tvFes.text = tradeDetail.getFeeModel()

            // A null or empty hash hides the hash view rather than showing a blank line.
            if (TextUtils.isEmpty(tradeDetail.txHash)) {
                binding.tvTransactionHash.gone()
            } else {
                binding.tvTransactionHash.text = tradeDetail.txHash
                binding.tvTransactionHash.setOnClickListener {
                    tradeDetail.txHash?.let {
                        copyToClipboard(it)
                        showToast(R.string.prompt_copy_succeed)
                    }
                }
            }
        } else {
            // This branch runs after the status text and color set above, so it overrides them
            // with the fixed success text and green.
            binding.layoutShow.visibility=View.GONE
            binding.tvTransactionStatus.text=getString(R.string.center_trade_ok)
            binding.tvTransactionStatus.setTextColor(resources.getColor(R.color.tran_status_green))
        }
        // A null or empty remark hides the whole remark row.
        if (tradeDetail.remark.isNullOrEmpty()) {
            binding.rlRemark.visibility = View.GONE
        } else {
            binding.tvRemark.text = tradeDetail.remark
        }
        // txAt is parsed to milliseconds and then formatted down to the second.
        binding.tvTransactionTime.text =
            DateUtil.formatDate(DateUtil.parseDateMillis(tradeDetail.txAt), DateUtil.DateStyle.YYYY_MM_DD_HH_MM_SS)
    }

    /**
     * Builds one address row for the current activity; the label row is hidden when the label is
     * null or empty.
     */
    private fun createAddressItem(address: TradeDetail.Address, index: Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.activity_transaction_aitem_center, null)
        if (!TextUtils.isEmpty(address.label)) {
            view.findViewById<TextView>(R.id.tv_remark).text = address.label
            view.findViewById<TextView>(R.id.tv_remark).show()
        } else {
            view.findViewById<TextView>(R.id.tv_remark).hide()
        }

        view.findViewById<TextView>(R.id.tv_transaction_hash).text = address.address
        // Tapping the address copies it and shows a toast; nothing happens when the address is
        // null.
        view.findViewById<TextView>(R.id.tv_transaction_hash).setOnClickListener {
            address.address?.let {
                copyToClipboard(it)
                showToast(R.string.prompt_copy_succeed)
            }

        }
        // Only the exact string "false" shows the add button, which opens AddAddressActivity with
        // this coinId and the CLOUD wallet type; any other value, including null, hides it.
        if (address.isAdd == "false") {
            view.findViewById<TextView>(R.id.tv_add_address).setOnClickListener {
                AddAddressActivity.start(this, coinId, address.address!!, WALLET_TYPE.CLOUD)
            }
        } else {
            view.findViewById<TextView>(R.id.tv_add_address).visibility = View.GONE
        }

        return view
    }

    /**
     * Clears layoutCommon first, so the loading view is replaced and not stacked under the error
     * view. The retry listener calls loadDetail with the same txId and type.
     */
    fun showError(errorMsg: String) {
        binding.layoutCommon.removeAllViews()
        binding.layoutCommon.show()
        binding.layoutContent.hide()
        binding.layoutCommon.addView(
            CommonViewHelper.instance.getErrorView(
                binding.layoutCommon,
                View.OnClickListener { loadDetail() })
        )
    }

    private fun loadDetail() {
        // Clearing first keeps repeated loads, such as retries or new intents, from stacking
        // loading or error views.
        binding.layoutCommon.removeAllViews()
        binding.layoutCommon.show()
        binding.layoutContent.hide()
        binding.layoutCommon.addView(CommonViewHelper.instance.getLoadingIconView(binding.layoutCommon))
        // The subscription is cleared with the activity, so a result arriving after it is gone
        // runs neither bindDetail nor showError.
        ChainApp.instance.applicationComponent.centerWalletManager()
            .getTradeDetail(txId, type)
            .compose(RxUtil.bindComposite(disposables))
            .compose(RxUtil.schedulersTransformer())
            .subscribe({
                // The assignment must come before bindDetail, because bindDetail and the click
                // handlers it sets read tradeDetail.
                tradeDetail = it
                bindDetail()
            }, {
                // Falls back to a generic retry message when the throwable carries no message.
                showError(it.message ?: getString(R.string.sys_error_retry))
            })
    }
}

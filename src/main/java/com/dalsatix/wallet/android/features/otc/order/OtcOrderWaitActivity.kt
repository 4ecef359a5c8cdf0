/*
 * Shows the detail of one wallet transaction, fetched by the transaction id and type taken from
 * the launching intent. parseIntent reads the extras and calls loadTradeDetail, which shows a
 * loading view in layoutCommon and subscribes to getTradeDetail. On success the result is stored
 * in tradeDetail and populateViews fills layoutContent. On failure showError puts a retry view in
 * layoutCommon. The same path runs again when onNewIntent delivers a new intent, and each new
 * request first disposes the previous one.
 */
package com.dalsatix.wallet.android.features.otc.order

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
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
import com.dalsatix.wallet.android.util.ShotViewUtils
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.android.util.extensions.copyToClipboard
import com.dalsatix.wallet.android.util.extensions.hideView
import com.dalsatix.wallet.android.util.extensions.invisibleView
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.util.extensions.showView
import com.jaeger.library.StatusBarUtil
import io.reactivex.disposables.Disposable

class OtcOrderWaitActivity : BaseActivity() {
    lateinit var binding: ActivityTransactionDetailCenterBinding
    /**
     * txId and type are the two keys passed to getTradeDetail; coinId is used only when opening
     * AddAddressActivity from an address row.
     */
    lateinit var txId: String
    lateinit var type: String
    lateinit var coinId: String
    private var sharePopup: ShareWXPopup? = null
    /**
     * Holds the pending detail request so that a newer request or onDestroy can dispose it before
     * its callbacks touch the views.
     */
    private var detailDisposable: Disposable? = null

    /**
     * Assigned only in the success callback of loadTradeDetail, so populateViews must run only
     * after that assignment.
     */
    private lateinit var tradeDetail: TradeDetail

    companion object {
        private const val TAG = "CenterTransactionDetailActivity"
    }

    /**
     * onNewIntent stores the new intent with setIntent(intent), so parseIntent reads the extras
     * of the new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        parseIntent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before parseIntent, because loadTradeDetail immediately changes
        // binding.layoutCommon and binding.layoutContent.
        binding = DataBindingUtil.setContentView<ActivityTransactionDetailCenterBinding>(
            this,
            R.layout.activity_transaction_detail_center
        )
        parseIntent()
        StatusBarUtil.b(this, ContextCompat.getColor(this, R.color.bg_white))
    }

    override fun onDestroy() {
        // Disposing here stops a late response from calling populateViews or showError after the
        // activity is gone.
        detailDisposable?.dispose()
        super.onDestroy()
    }

    override fun getHeaderTitle(): String {
        return getString(R.string.transaction_detail)
    }

    private fun parseIntent() {
        txId = intent.getStringExtra("extra_param_tx_id")
        type = intent.getStringExtra("extra_param_type")
        coinId = intent.getStringExtra("coinId")
        loadTradeDetail()
    }

    private fun populateViews() {
        binding.layoutCommon.hideView()
        binding.layoutContent.showView()
        GlideApp.with(this).load(tradeDetail.icon)
            .into(binding.ivCoinIcon)
        binding.tvTransactionStatus.text = tradeDetail.statusStr
        // Status 0 maps to the chain colour, 1 and 5 to green, 2 and 4 to red, and anything else,
        // such as 3, to grey.
        val color = when (tradeDetail.status) {
            0 -> R.color.chain
            1 -> R.color.tran_status_green
            2, 4 -> R.color.chain_text_red
            5 -> R.color.tran_status_green
            else -> R.color.base_text_grey_3
        }
        binding.tvTransactionStatus.setTextColor(ContextCompat.getColor(this, color))
        binding.tvAmount.text = "${tradeDetail.balance}${tradeDetail.symbol}"

        binding.btnShare.setOnClickListener {
            // The bitmap is taken when the button is clicked, so it captures layoutContent as it
            // is currently drawn.
            val bitmap = ShotViewUtils.getViewBitmap(binding.layoutContent)

            // This fixed URL is shared whenever the detail has no share value.
            val url = tradeDetail?.share ?: "www.wallet.example"
            sharePopup = ShareWXPopup(this)
            sharePopup?.show()
            sharePopup?.share("invitecode", url, "description", getString(R.string.center_share_copy), bitmap)
        }


        binding.tvFundsType.text = tradeDetail.typeStr
        // A non-zero viewType shows the address list, fee and hash; for 0 the whole block is
        // hidden.
        if (tradeDetail.viewType != 0) {
            tradeDetail.list?.forEachIndexed { index, address ->
                binding.layoutReceiveAddress.addView(createAddressView(address, index))
            }
            binding.tvFes.text = "${tradeDetail.fee} ${tradeDetail.symbol}"
            val txHash = tradeDetail.txHash
            // A null or empty hash leaves the view invisible, so it still keeps its space in the
            // layout.
            if (txHash.isNullOrEmpty()) {
                binding.tvTransactionHash.invisibleView()
            } else {
                binding.tvTransactionHash.text = txHash
                binding.tvTransactionHash.setOnClickListener {
                    // The click handler reads txHash from tradeDetail when it is clicked, not from
                    // the local copy.
                    tradeDetail.txHash?.let {
                        copyToClipboard(it)
                        showToast(R.string.prompt_copy_succeed)
                    }
                }
            }

        } else {
            // This branch replaces the status text and colour that were set above, so for viewType
            // 0 the success wording and green always win over statusStr.
            binding.layoutShow.visibility = View.GONE
            binding.tvTransactionStatus.text = getString(R.string.center_trade_ok)
            binding.tvTransactionStatus.setTextColor(resources.getColor(R.color.tran_status_green))
        }

        val remark = tradeDetail.remark
        // The remark row is hidden only when the remark is null or empty; otherwise it keeps its
        // default visibility.
        if (remark.isNullOrEmpty()) {
            binding.rlRemark.visibility = View.GONE
        } else {
            binding.tvRemark.text = remark
        }
        // txAt is turned into milliseconds and then shown as year-month-day hour:minute:second.
        val date = DateUtil.parseDateMillis(tradeDetail.txAt)
        binding.tvTransactionTime.text =
            DateUtil.formatDate(date, DateUtil.DateStyle.YYYY_MM_DD_HH_MM_SS)

    }


    /**
     * Builds one row of the receive-address list. index is passed in but never read here.
     */
    private fun createAddressView(address: TradeDetail.Address, index: Int): View {
        val view =
            LayoutInflater.from(this).inflate(R.layout.activity_transaction_aitem_center, null)
        if (address.label.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.tv_remark).hideView()
        } else {
            val tvRemark = view.findViewById<TextView>(R.id.tv_remark)
            tvRemark.text = address.label
            tvRemark.showView()
        }
        val tvAddress = view.findViewById<TextView>(R.id.tv_transaction_hash)
        tvAddress.text = address.address
        tvAddress.setOnClickListener {
            address.address?.let {
                copyToClipboard(it)
                showToast(R.string.prompt_copy_succeed)
            }
        }
        // Only the exact string "false" turns on the add-address link; null, "true" or any other
        // value hides it.
        if (address.isAdd == "false") {
            view.findViewById<TextView>(R.id.tv_add_address).setOnClickListener {
                AddAddressActivity.start(
                    this,
                    coinId,
                    address.address!!,
                    WALLET_TYPE.CLOUD
                )
            }

        } else {
            view.findViewById<TextView>(R.id.tv_add_address).apply {
                visibility = View.GONE
            }
        }
        return view
    }

    fun showError(errorMsg: String) {
        // Clears any loading view first, so only the error view is shown; tapping it calls
        // loadTradeDetail again.
        binding.layoutCommon.removeAllViews()
        binding.layoutCommon.showView()
        binding.layoutContent.hideView()
        val errorView =
            CommonViewHelper.instance.getErrorView(binding.layoutCommon, View.OnClickListener { this.loadTradeDetail() })
        binding.layoutCommon.addView(errorView)
    }


    /**
     * 获取交易详情
     */
    private fun loadTradeDetail() {
        // Replaces whatever layoutCommon held, either a loading view or an error view, with a new
        // loading view and hides the content until the result arrives.
        binding.layoutCommon.removeAllViews()
        binding.layoutCommon.showView()
        binding.layoutContent.hideView()
        val loadingView = CommonViewHelper.instance.getLoadingIconView(binding.layoutCommon)
        binding.layoutCommon.addView(loadingView)
        detailDisposable?.dispose()
        detailDisposable = ChainApp.instance.applicationComponent.centerWalletManager()
            .getTradeDetail(txId, type)
            .compose(RxUtil.schedulersTransformer())
            .subscribe({
                tradeDetail = it
                populateViews()
            }, {
                // A null error message falls back to the generic retry string.
                showError(it.message ?: getString(R.string.sys_error_retry))
            }
            )
    }
}

/*
 * Shows the details of one transaction for a wallet coin. The coin id and the transaction hash
 * arrive as intent extras, the coin is looked up in the wallet manager, and the record is then
 * fetched by symbol, hash and contract address. While the fetch runs, layoutCommon holds a loading
 * view and layoutContent is hidden. On success, renderDetail swaps the two and fills in the
 * status, amount, fiat value, fee, address lists, hash and time; on failure, showError puts a
 * retry view into layoutCommon. The order is fixed: binding must exist before loadFromIntent, coin
 * and txHash before loadRecord, and record before renderDetail.
 */
package com.dalsatix.wallet.android.features.transaction

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.TradeRecords
import com.dalsatix.wallet.android.data.remote.LocalApi
import com.dalsatix.wallet.android.databinding.ActivityTransactionDetailBinding
import com.dalsatix.wallet.android.features.addressbook.AddAddressActivity
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.common.CommonViewHelper
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.features.new_.ShareWXPopup
import com.dalsatix.wallet.android.util.ArithUtil
import com.dalsatix.wallet.android.util.CtxUtil
import com.dalsatix.wallet.android.util.GlideApp
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.CaptureViewUtil
import com.dalsatix.wallet.android.util.ViewUtil
import com.dalsatix.wallet.android.util.Zlog
import com.dalsatix.wallet.android.util.extensions.copyToClipboard
import com.dalsatix.wallet.android.util.extensions.hideView
import com.dalsatix.wallet.android.util.extensions.showToast
import com.dalsatix.wallet.android.util.extensions.showView
import java.math.BigDecimal
import java.math.BigInteger

class TransactionDetailActivity : BaseActivity() {
    /**
     * Assigned in onCreate before loadFromIntent runs, because every later step writes into this
     * binding.
     */
    lateinit var binding: ActivityTransactionDetailBinding
    /**
     * Assigned only in loadRecord's success branch, so it is read only by renderDetail and the
     * listeners that renderDetail sets.
     */
    lateinit var record: TradeRecords.Record
    lateinit var coin: BalanceCoin
    lateinit var txHash: String

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that loadFromIntent reads the new extras, not those of the
        // first launch.
        setIntent(intent)
        loadFromIntent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = DataBindingUtil.setContentView(this, R.layout.activity_transaction_detail)

        loadFromIntent()
    }

    private fun loadFromIntent() {
        val coinID = intent.getStringExtra(EXTRA_PARAM_COIN_ID)
        txHash = intent.getStringExtra(EXTRA_PARAM_TX_HASH)

        Zlog.c(TAG, "open TransactionDetailActivity: coinID=$coinID, txHash=$txHash")

        // If either extra is missing or empty, the screen closes before any fetch, leaving coin
        // and record unassigned.
        if (TextUtils.isEmpty(coinID) || TextUtils.isEmpty(txHash)) {
            finish()
            return
        }

        val app = ChainApp.instance
        val c = app.applicationComponent.walletManager.findCoinById(coinID)
        // A coin id that the wallet does not hold shows a toast and closes the screen instead of
        // fetching.
        if (c == null) {
            showToast(R.string.coins_manage_no_added)
            finish()
            return
        }

        coin = c

        loadRecord()
    }

    private fun renderDetail() {
        hideView(binding.layoutCommon)
        showView(binding.layoutContent)

        // Status 0 selects the success icon, 1 the in-progress icon, and any other value the error
        // icon.
        val statusIcon = when (record.status) {
            0 -> R.mipmap.icon_status_success
            1 -> R.mipmap.icon_status_ing_v2
            else -> R.mipmap.icon_status_error_v2
        }

        binding.imgTransactionStatus.setImageResource(statusIcon)
        binding.tvTransactionStatus.text = getString(record.statusDesc)

        GlideApp.with(this).load(coin.icon).into(binding.ivCoinIcon)
        binding.tvCoinName.text = coin.symbol

        val app = ChainApp.instance
        val manager = app.applicationComponent.walletManager

        val settings = app.applicationComponent.settingManager

        // record.value is an integer string in the coin's smallest unit. The formatted text is
        // parsed again by BigDecimal for the fiat line, which throws if formatAmount returns text
        // that BigDecimal cannot parse.
        val amountStr = ArithUtil.formatAmount(coin, BigInteger(record.value))
        binding.tvAmount.text = amountStr
        binding.tvValue.text = "≈" + settings.currencySymbol +
                ArithUtil.formatValue(manager.getCoinRate(coin).multiply(BigDecimal(amountStr)))

        binding.btnShare.setOnClickListener {
            // The detail layout is captured first, so the image passed to the popup shows what is
            // on screen at the moment of the tap.
            val screenshot = CaptureViewUtil.capture(binding.layoutContent)

            sharePopup = ShareWXPopup(this);
            sharePopup?.show();

            sharePopup?.share("invitecode", "shareLink", "description", getString(R.string.center_share_copy), screenshot)
        }

        // 发送地址和接收地址
        val sendAddress: MutableList<String> = mutableListOf()
        val receiveAddress: MutableList<String> = mutableListOf()

        // ETH-system and USDT coins take one address per list from address_to and address_from.
        // Other coins add every output and input address, and a null list adds nothing.
        if (coin.isETHSystem) {
            // ETH系统从交易记录中读取地址
            sendAddress.add(record.address_to.toString())
            receiveAddress.add(record.address_from.toString())

            // ETH矿工费
            binding.tvMinerFee.text =
                ArithUtil.formatAmount(
                    manager.findEthCoin(),
                    BigInteger(record.gas_used.toString()) * BigInteger(record.gas_price)
                ) +
                        manager.resolveSymbol(coin)

            showView(binding.tvMinerFeeTip)
            // With gas_used 21000 and gas_price 20000000000, the fee is 21000 × 20000000000 =
            // 420000000000000 in the smallest unit, and the tip shows GasPrice(20gwei). Dividing
            // by 10^9 always gives an exact decimal, so no rounding mode is needed.
            binding.tvMinerFeeTip.text =
                "≈Gas(${record.gas_used.toString()})*GasPrice(${BigDecimal(record.gas_price).divide(BigDecimal("1000000000"))}gwei)"
        } else {
            if (coin.isUsdt) {
                sendAddress.add(record.address_to.toString())
                receiveAddress.add(record.address_from.toString())
            } else {
                record.output?.forEach {
                    sendAddress.add(it.address.toString())
                }

                record.inputs?.forEach {
                    receiveAddress.add(it.address.toString())
                }
            }

            // 普通系统直接显示矿工费
            binding.tvMinerFee.text = ArithUtil.formatAmount(coin, BigInteger(record.fee)) + manager.resolveSymbol(coin)
            // The Gas × GasPrice breakdown appears only for ETH-system coins.
            hideView(binding.tvMinerFeeTip)
        }

        // 添加发送地址
        var i = 0
        // The running index lets createAddressView leave out the top margin of the first entry in
        // each list. It is reset to 0 before the receive list is built.
        sendAddress.forEach {
            binding.layoutSendAddress.addView(createAddressView(it, i))
            i++
        }

        i = 0
        receiveAddress.forEach {
            binding.layoutReceiveAddress.addView(createAddressView(it, i))
            i++
        }

        binding.tvTransactionHash.text = record.tx_hash
        binding.tvTransactionTime.text = record.tradeDate

        // Tapping the hash copies it; a null hash does nothing.
        binding.tvTransactionHash.setOnClickListener {
            record.tx_hash?.let {
                copyToClipboard(it)
                showToast(R.string.prompt_copy_succeed)
            }
        }
    }
    /**
     * Holds the popup from the latest share tap, and each tap replaces it.
     */
    private var sharePopup: ShareWXPopup? = null;

    fun createAddressView(address: String, i: Int): TextView {
        val view = TextView(this)
        view.text = address
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        val padding = ViewUtil.dpToPx(10f)
        view.setPadding(padding, padding, padding, padding)
        view.setBackgroundColor(Color.parseColor("#F7F7F7"))

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The first address sits flush with the top, and each later one is spaced by the same
        // dp-converted value used for padding.
        layoutParams.topMargin = if (i == 0) 0 else padding
        view.layoutParams = layoutParams

        setClickAddressListener(view, address)
        return view
    }

    private fun setClickAddressListener(view: TextView, address: String) {
        view.setOnClickListener {
            val info = BaseDialogInfo()
            info.content = String.format(CtxUtil.getString(R.string.dialog_address_check_prompt), address)
            // The cancel button dismisses the dialog and opens AddAddressActivity with this coin's
            // id and the tapped address. The confirm button copies the address instead.
            info.cancelListener = View.OnClickListener {
                info.binder.dialog?.dismiss()

                AddAddressActivity.start(this, coin.id, address)
            }
            info.confirmListener = View.OnClickListener {
                copyToClipboard(address)
                showToast(R.string.dialog_address_copy_succeed)
                info.binder.dialog?.dismiss()
            }
            showDialog(
                this,
                R.layout.dialog_address_operate,
                11, info
            )
        }
    }

    fun showError(errorMsg: String) {
        binding.layoutCommon.removeAllViews()
        showView(binding.layoutCommon)
        hideView(binding.layoutContent)

        // The retry view runs loadRecord again, which clears this error view before adding a
        // loading view.
        val errorView = CommonViewHelper.getErrorView(binding.layoutCommon) {
            loadRecord()
        }

        binding.layoutCommon.addView(errorView)
    }

    private fun loadRecord() {
        // Clearing first makes the loading view replace any earlier loading or error view instead
        // of stacking under it.
        binding.layoutCommon.removeAllViews()
        showView(binding.layoutCommon)
        hideView(binding.layoutContent)
        val loadingView = CommonViewHelper.getLoadingView(binding.layoutCommon)
        binding.layoutCommon.addView(loadingView)

        val s = coin.symbol
        LocalApi.fetchTransactionDetail(s, txHash, coin.contractAddress)
            .compose(RxUtil.schedulersTransformer())
            .subscribe({
                // A response whose tx_hash is empty counts as a failure, so record keeps its
                // earlier state.
                if (TextUtils.isEmpty(it.tx_hash)) {
                    showError(getString(R.string.sys_error_retry))
                } else {
                    record = it
                    renderDetail()
                }
            }, {
                // A throwable with no message falls back to the generic retry text.
                showError(it.message ?: getString(R.string.sys_error_retry))
            })
    }

    override fun getHeaderTitle(): String {
        return getString(R.string.transaction_detail)
    }

    companion object {
        const val EXTRA_PARAM_COIN_ID = "coin_id"
        const val EXTRA_PARAM_TX_HASH = "tx_hash"
        private val TAG: String = "TransactionDetailActivity"

        /**
         * Writes the same two extra keys that loadFromIntent reads back.
         */
        fun start(context: Context, id: String, txHash: String) {
            val intent = Intent(context, TransactionDetailActivity::class.java)

            intent.putExtra(EXTRA_PARAM_COIN_ID, id)
            intent.putExtra(EXTRA_PARAM_TX_HASH, txHash)
            context.startActivity(intent)
        }
    }
}

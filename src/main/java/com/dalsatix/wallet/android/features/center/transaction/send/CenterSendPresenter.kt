/*
 * Keeps the selected coin and fee model for the withdraw screen and answers the activity's
 * queries: getFee for the shown cost, getMaxSendable for the send-all button and the balance
 * check, and submit for validation. selectCoin resets the fee model to the coin's first fee entry.
 * selectFee replaces it by list position, so it follows the row checked in the activity. Valid
 * input is packed into a CenterWithdraw and handed to the view for confirmation.
 */
package com.dalsatix.wallet.android.features.center.transaction.send

import android.content.Intent
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.managers.CenterWalletManager
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.FeeModel
import com.dalsatix.wallet.android.features.base.BasePresenter
import com.dalsatix.wallet.android.util.ResourceUtil
import java.math.BigDecimal

/**
 * Cloud withdraw: the coin comes from the cloud balances, the fee either from the coin's fee list
 * (one entry picked, possibly paid in another coin or by the platform) or from the coin's own
 * withdraw fee (fixed, or a percentage of the amount). Checked input goes to the confirm dialog.
 */
class CenterSendPresenter(private val centerWalletManager: CenterWalletManager) : BasePresenter<CenterSendMvpView>() {
    /**
     * Null until selectCoin finds a coin. While it is null, getFee returns zero, getMaxSendable
     * returns empty, and submit does nothing.
     */
    private var coin: BalanceCoin? = null
    /**
     * When null, getFee uses the coin's own withdraw fee rule, and the fee is treated as paid from
     * the balance.
     */
    private var feeModel: FeeModel? = null

    fun handleIntent(intent: Intent?) {
        val coinId = intent?.getStringExtra("coin_id")
        // A missing or empty coin_id falls back to the first withdraw-enabled coin. If there is
        // none, the null id leads to the warning in selectCoin.
        selectCoin(if (coinId.isNullOrEmpty()) centerWalletManager.getWithdrawEnabledCoins().firstOrNull()?.id else coinId,
                intent?.getStringExtra("coin_address") ?: "", intent?.getStringExtra("coin_memo") ?: "")
    }

    fun selectCoin(coinId: String?, address: String, memo: String) {
        val found = coinId?.let { centerWalletManager.findCoinById(it) }
        if (found == null) {
            // On an unknown id, the previously selected coin and fee stay in place.
            mvpView.showWarning(ResourceUtil.getString(R.string.no_token_msg, coinId ?: ""))
            return
        }
        coin = found
        // The first entry matches row 0, which showBalanceCoin checks.
        feeModel = found.feeList?.firstOrNull()
        mvpView.showBalanceCoin(found, address, memo)
    }

    fun getSelectedCoin() = coin

    fun selectFee(position: Int) {
        // An out-of-range position clears the model, so getFee falls back to the coin's withdraw
        // fee rule.
        feeModel = coin?.feeList?.getOrNull(position)
    }

    /** The fee for an amount, with its coin symbol. */
    fun getFee(amount: BigDecimal): Pair<BigDecimal, String> {
        val c = coin ?: return Pair(BigDecimal.ZERO, "")
        val model = feeModel
        // A fee-list entry is a fixed amount whatever the send amount is. Its symbol defaults to
        // the coin's own.
        return if (model != null) Pair(BigDecimal(model.fee ?: "0"), model.feeCoinSymbol ?: c.symbol)
        else Pair(c.getFeeCostByWithdrawFeeType(amount), c.symbol)
    }

    private fun feePaidFromBalance(): Boolean {
        val model = feeModel ?: return true
        // The fee comes out of the balance unless the platform pays it (isPlatform 1) or it is
        // charged in a different coin.
        return model.isPlatform != 1 && (model.feeCoinId.isNullOrEmpty() || model.feeCoinId == coin?.id)
    }

    fun getMaxSendable(): String {
        val c = coin ?: return ""
        val balance = BigDecimal(c.balance ?: "0")
        // For example, a balance of 10 with a fixed fee of 0.1 paid from the balance gives 9.9.
        // The same fee paid in another coin leaves 10.
        val max = if (feePaidFromBalance()) balance.subtract(getFee(balance).first) else balance
        // Zero or a negative result gives an empty string, which callers read as insufficient
        // funds.
        return if (max > BigDecimal.ZERO) max.stripTrailingZeros().toPlainString() else ""
    }

    fun submit(amountText: String, address: String, remark: String) {
        val c = coin ?: return
        val amount = amountText.toBigDecimalOrNull()
        when {
            address.isEmpty() -> mvpView.showWarning(ResourceUtil.getString(R.string.send_error_address))
            amount == null || amount <= BigDecimal.ZERO -> mvpView.showWarning(ResourceUtil.getString(R.string.invalid_amount))
            // The minimum is applied only when the coin has one that parses as a number.
            c.min?.toBigDecimalOrNull()?.let { amount < it } == true -> mvpView.showWarning(ResourceUtil.getString(R.string.invalid_amount))
            // The maximum is the same value that the send-all button uses, so an amount filled in
            // by that button passes this check.
            getMaxSendable().isEmpty() || amount > BigDecimal(getMaxSendable()) -> mvpView.showWarning(ResourceUtil.getString(R.string.insufficient_funds))
            else -> {
                // The fee is recomputed for the amount actually being sent, which matters for
                // percentage-based fees.
                val (fee, feeSymbol) = getFee(amount)
                // Without a fee model, isPlatform is 0 and feeCoinId is empty.
                mvpView.showConfirm(CenterWithdraw(c.id, c.symbol, address, amount.toPlainString(), fee.toPlainString(),
                        feeSymbol, remark, feeModel?.isPlatform ?: 0, feeModel?.feeCoinId ?: ""))
            }
        }
    }
}

package com.dalsatix.wallet.android.features.center.transaction.send

import java.io.Serializable

/** A checked cloud withdrawal, handed from the send screen to its confirm dialog. */
data class CenterWithdraw(
        val coinId: String,
        val symbol: String,
        val address: String,
        val amount: String,
        val fee: String,
        val feeSymbol: String,
        val remark: String,
        val isPlatform: Int,
        val feeCoinId: String
) : Serializable

/*
 * Extension helpers that keep EOS token, order and account state in preferences and the account
 * table, and format rate labels. An active order status saves the order, replaces the current
 * token, updates the matching account row and posts events. The payment bean is cached as JSON so
 * later calls can read its order id and paid flag. Account info in a preferences entry is moved
 * into the database once, and after that it is looked up by the current token.
 */
package com.dalsatix.wallet.android.features.eos

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.data.db.EosAccountInfo
import com.dalsatix.wallet.android.data.model.BalanceCoin
import com.dalsatix.wallet.android.data.model.EosAlipayBean
import com.dalsatix.wallet.android.data.model.EosAlipayOrderStatus
import com.dalsatix.wallet.android.data.model.EosListTxModel
import com.dalsatix.wallet.android.util.PrefsUtil
import com.dalsatix.wallet.api.ApiUtils
import com.dalsatix.wallet.base.CtxUtil
import com.dalsatix.wallet.base.RxBus
import com.dalsatix.wallet.base.event.EventEOS
import com.dalsatix.wallet.base.event.EventTokenChanged
import com.google.gson.Gson

/**
 * The steps run in order: the order JSON and the new token are stored before the account row is
 * updated and TOKEN_CHANGED_EOS_LOCAL is posted, and only then is the order cleared. If eventBus
 * is true, STOPLOADING is posted, and otherwise LOADINGPayORDER. An error status only stops
 * loading and clears the order, and any other status does nothing. Returns false in every case.
 */
fun EosAlipayOrderStatus.handleOrderStatus(eventBus: Boolean): Boolean {
    if (this.isActiveEosStatus) {
        PrefsUtil.putStringSync("eos_token_order", Gson().toJson(this))
        ApiUtils.clearData(this.eosToken!!)
        PrefsUtil.putStringSync("eos_token", this.eosToken)

        ChainApp.getInstance().applicationComponent.appDatabase().getEosAccountInfoDao().updateToken(this.eosAccount.toString(), this.eosToken)

        RxBus.instance.post(EventTokenChanged.TOKEN_CHANGED_EOS_LOCAL)
        PrefsUtil.clearEosTokenOrder()
        if (eventBus) {
            RxBus.postEvent(EventEOS.STOPLOADING)
        } else {
            RxBus.postEvent(EventEOS.LOADINGPayORDER)
        }


    } else if (this.isActiveEosError()) {
        RxBus.postEvent(EventEOS.STOPLOADING)
        PrefsUtil.clearEosTokenOrder()
    }
    return false
}

/**
 * Stamps the current token on this account before inserting it, so findByEosToken can find it
 * later. Returns false.
 */
fun EosAccountInfo.saveAccountInfo(): Boolean {
    this.eosToken = ApiUtils.getEosToken()
    ChainApp.getInstance().applicationComponent.appDatabase().getEosAccountInfoDao().insert(this)
    return false
}

/**
 * Only a bean that passes isResultApliayBean is stored, and the result is then whatever
 * putStringSync returns.
 */
fun EosAlipayBean.saveAlipayBean(): Boolean {
    return if (this.isResultApliayBean()) {
        PrefsUtil.putStringSync("eos_token_order_id_and_paystatus", Gson().toJson(this))
    } else {
        return false
    }

}

/**
 * The receiver isn't read. An empty or missing entry yields a blank bean with isPay false.
 */
fun String.loadAlipayBean(): EosAlipayBean {
    val str = PrefsUtil.getString("eos_token_order_id_and_paystatus", "")
    if (str.isNotEmpty()) {
        return Gson().fromJson(str, EosAlipayBean::class.java)
    }
    return EosAlipayBean("", "", false, "")
}

fun String.getOrderId(): String {
    val eosAlipayBean = this.loadAlipayBean()
    if (eosAlipayBean.orderID?.isNotEmpty()!!) {
        return eosAlipayBean.orderID!!
    }
    return ""
}

fun String.isOrderPaid(): Boolean {
    val eosAlipayBean = this.loadAlipayBean()
    try {
        return eosAlipayBean.isPay!!
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/**
 * The resource string is the format and the receiver is its only argument, so "%s EOS" with "5"
 * gives "5 EOS".
 */
fun String.formatWithResource(resId: Int): String {
    val fmt = CtxUtil.getString3(resId)
    return String.format(fmt, this)
}

fun String.clearOrderCache() {
    PrefsUtil.removeSync("eos_token_order_id")
    PrefsUtil.removeSync("eos_token_order_id_and_paystatus")
}

/**
 * currentAccount isn't read. If the preferences entry is present, it is moved into the database
 * and then removed, so this branch runs only once. Otherwise the row for the current token is
 * returned, or an empty EosAccountInfo if there is none.
 */
fun loadAccountInfo(currentAccount: Boolean): EosAccountInfo {
    val str = PrefsUtil.getString("eos_token_user_manager", "")
    if (str.isNotEmpty()) {
        val accountInfo = Gson().fromJson(str, EosAccountInfo::class.java)
        accountInfo?.let {
            it.eosToken = ApiUtils.getEosToken()
            ChainApp.getInstance().applicationComponent.appDatabase().getEosAccountInfoDao().insert(it)
            PrefsUtil.remove("eos_token_user_manager")
            return it
        }
    }
    val accountInfo =
        ChainApp.getInstance().applicationComponent.appDatabase().getEosAccountInfoDao().findByEosToken(ApiUtils.getEosToken())
    return accountInfo ?: EosAccountInfo()
}

fun getEosAccountName(currentAccount: Boolean): String {
    return loadAccountInfo(true).eosAccount!!
}

/**
 * The label is the currency symbol, a space, then the rate for the configured currency; for
 * example, symbol "$" and rateUSD 1.2 give "$ 1.2".
 */
fun BalanceCoin.getCoinRateText(): String {
    if (ChainApp.getInstance().applicationComponent.currencyConfig().isCny()) {
        return "${ChainApp.getInstance().applicationComponent.currencyConfig().currencySymbol} ${rateCNY}"
    } else {
        return "${ChainApp.getInstance().applicationComponent.currencyConfig().currencySymbol} ${rateUSD}"
    }
}

fun EosListTxModel.getTxRateText(): String {
    if (ChainApp.getInstance().applicationComponent.currencyConfig().isCny()) {
        return "${ChainApp.getInstance().applicationComponent.currencyConfig().currencySymbol} ${CNYrate}"
    } else {
        return "${ChainApp.getInstance().applicationComponent.currencyConfig().currencySymbol} ${USDrate}"
    }
}

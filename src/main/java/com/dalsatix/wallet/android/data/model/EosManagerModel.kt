/*
 * Holds an EOS amount and its price figures, read from JSON by Jackson through
 * constructor-parameter names, and turns the price into display text via a string resource.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.base.CtxUtil
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class EosManagerModel(
        @param:JsonProperty("eosNum") val eosNum: String? = "",//EOS数量
        @param:JsonProperty("eosPrice") val eosPrice: String? = "",//一个EOS多少人民币
        @param:JsonProperty("eosCNYtoEOS") val eosCNYtoEOS: String? = "",//一个eos等于多少个币 usdt ,人民币
        @param:JsonProperty("eosUSDtoEOS") val eosUSDtoEOS: String? = ""//一个eos等于多少美元
) : Serializable {
    val assetPrice: String get() {
        // The template is looked up on each read, and eosPrice fills it; a null price prints as
        // "null" under a %s placeholder.
        return CtxUtil.instance.getString3(R.string.eos_create_account_manager_price_rmb_status_tip_v2).format(eosPrice)
    }
}

/*
 * Defines two currency units, each tied to a string resource for its display text, with lookup by
 * stored name and a mapping from one unit to the other.
 */
package com.dalsatix.wallet.base.event

import com.dalsatix.wallet.base.CtxUtil
import com.dalsatix.wallet.base.R

enum class CurrencyUnit (name:String , val descId:Int){
    USD("USD",R.string.base_currency_unit_usd),
    CNY("CNY",R.string.base_currency_unit_cny),
    ;

    /**
     * Resolved through CtxUtil on every access rather than cached.
     */
    val desc :String get() {
        return  CtxUtil.instance.getString(descId)
    }


    companion object {
        private val default = USD
        /**
         * 依据存储的 [CurrencyUnit.name] , 获取 [CurrencyUnit] 实例
         */
        fun fromName(value: String): CurrencyUnit? {
            // The match is case-sensitive, so "usd" or any unknown string returns null.
            for (currencyUnit in CurrencyUnit.values()) {
                if (currencyUnit.name == value) return currencyUnit
            }
            return null
        }
        fun fromCode(value: String) = fromName(value)
        fun fromKey(value: String) = fromName(value)
        fun counterpart(unit: CurrencyUnit) = opposite(unit)
        /**
         * The when is exhaustive, so adding a constant requires a branch here.
         */
        fun opposite(unit: CurrencyUnit) = when (unit) {
            USD -> CNY

            CNY -> USD
        }
    }
}

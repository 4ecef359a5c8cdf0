/*
 * Describes one fee option, meaning its coin, amount and whether the fee is charged outside the
 * balance, and computes balance strings from it. All arithmetic parses strings into BigDecimal, so
 * non-numeric coin or fee text throws NumberFormatException.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.math.BigDecimal

data class FeeModel (
    //币种id
    @JsonProperty("feeCoinId")
    var feeCoinId: String?,
    //币种名称
    @JsonProperty("feeCoinSymbol")
    var feeCoinSymbol:String?,
    //费用
    @JsonProperty("fee")
    var fee:String?,
    //为1时不从余额中扣除手续费
    @JsonProperty("isPlatform")
    var isPlatform:Int?
):Serializable {

    /**
     * Declared outside the constructor, so it takes no part in the data class's equals, hashCode,
     * copy or toString.
     */
    var isSelect: Boolean = false

    /**
     * 手续费及其币种
     */
    val blanceStr: String
        get(){
            val tokenName = feeCoinSymbol
            return "$fee $tokenName"
        }

    /**
     * get coin store blance
     *
     * store coin tx balance
     */
    fun getBlanceStr(coin: String, coinSymbol: String): String {
        // An empty balance short-circuits before any parsing.
        if (coin.isEmpty()){
            return "0 $coinSymbol"
        }
        if (isPlatform != 1){
            // Any isPlatform other than 1, null included, deducts the fee. This overload does not
            // clamp, so coin "1.5" with fee "2" gives "-0.5" followed by the symbol.
            return  BigDecimal(coin).subtract(BigDecimal(fee!!)).toPlainString() + " " + coinSymbol
        }
        return  "$coin $coinSymbol"
    }

    fun getBlanceStr(coin:String):String{
        if (coin.isEmpty()){
            return "0"
        }
        if (isPlatform != 1)
        {
            // Clamped at zero: coin "1.5" with fee "2" returns "0".
            val balane = BigDecimal(coin).subtract(BigDecimal(fee!!))
            if (balane < BigDecimal.ZERO){
                return "0"
            }else{
                return balane.toPlainString()
            }
        }
       return coin
    }

    /**
     * 获取扣除手续费后的余额
     */
    fun getBlanceStrV2(coin:String, newCoin:String):String{
        if (coin.isEmpty()){
            return "0"
        }
        // The fee is deducted only when the chosen coin's symbol equals feeCoinSymbol. Otherwise
        // the balance is returned unchanged, whatever isPlatform holds.
        if (newCoin == feeCoinSymbol)
        {
            val balane = BigDecimal(coin).subtract(BigDecimal(fee!!))
            if (balane < BigDecimal.ZERO){
                return "0"
            }else{
                return balane.toPlainString()
            }
        }
        return coin
    }

    fun getBlanceStrCast(coin:String,newCoin:String):String{
        if (coin.isEmpty()){
            return "0"
        }else if (newCoin == feeCoinSymbol){
            // Returns the fee charged against the chosen coin: the fee itself on a symbol match,
            // and "0" otherwise.
            return fee!!
        }else{
            return "0"
        }
    }

}

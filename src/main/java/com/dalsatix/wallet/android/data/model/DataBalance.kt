/*
 * Carries the coin list read from JSON all_coins; the error, status and surplus fields sit outside
 * the constructor, so equals, hashCode and copy ignore them.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class DataBalance(
        @JsonProperty("all_coins")
        val coins: List<BalanceCoin>
): Serializable{
        var errorMsg:String?=null
        var cny_status:Boolean?=null;
        var usd_status:Boolean?=null;
        var surplus_cny: String?=null;
        var surplus_usd: String?=null;
}

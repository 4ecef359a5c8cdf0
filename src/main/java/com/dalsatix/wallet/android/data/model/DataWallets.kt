/*
 * Holds wallet balance figures read from JSON and turns them into home-screen list models:
 * getHomeItem builds the parent item and fills its children from getItemModel. Both methods check
 * ApiUtils feature switches each time they are called. A figure is copied only when its switch is
 * on, and it must then be non-null, or the `!!` throws.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.api.ApiUtils
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Some JSON keys differ from the property names: for example, key totalCNYtoBTC fills totalBTC.
 */
data class DataWallets(@JsonProperty("totalCNY") var totalCNY: String?,
                       @JsonProperty("totalUSD") var totalUSD: String?,
                       @JsonProperty("totalCNYtoBTC") var totalBTC: String?,
                       @JsonProperty("localCNY") var localCNY: String?,
                       @JsonProperty("localUSD") var localUSD: String?,
                       @JsonProperty("localCNYtoBTC") var localBTC: String?,
                       @JsonProperty("cloudCNY") var cloudCNY: String?,
                       @JsonProperty("cloudUSD") var cloudUSD: String?,
                       @JsonProperty("cloudCNYtoBTC") var cloudBTC: String?,
                       @JsonProperty("eosCNY") var eosCNY: String?,
                       @JsonProperty("eosUSD") var eosUSD: String?,
                       @JsonProperty("eosCNYtoEOS") val eosCNYtoEOS: String? = "",
                       @JsonProperty("eosUSDtoEOS") val eosUSDtoEOS: String? = "") {
    fun getHomeItem(isHide:Boolean): HomeItem {
        val mHomeItem = HomeItem("0", "wallets", 4, ArrayList())
        mHomeItem.isHide = isHide
        // Totals are only filled in when the feature switch allows it
        if (ApiUtils.isShowTotal()) {
            mHomeItem.totalCNY = totalCNY!!
            mHomeItem.totalUSD = totalUSD!!
        }
        // The children always come from getItemModel, so this item gets two children whether or
        // not the totals were filled.
        mHomeItem.childList?.addAll(getItemModel())
        return mHomeItem
    }

    fun getItemModel(): ArrayList<ItemModel> {
        val list = ArrayList<ItemModel>()
        // Both items get this same map instance, so a change made through one item's map shows up
        // in the other.
        val map = HashMap<String, String>()
        val wallet = ItemModel("", "hd", 1, "", map)
        val eosWallet = ItemModel("", "eos", 1, "", map)
        // When a switch is off, that item keeps its constructor values but is still added, so the
        // list always holds two entries, hd first and eos second.
        if (ApiUtils.isHdWalletOpen()) {
            wallet.walletCNY = localCNY!!
            wallet.walletUSD = localUSD!!
        }
        if (ApiUtils.isEosWalletOpen()) {
            eosWallet.walletCNY = eosCNY!!
            eosWallet.walletUSD = eosUSD!!
            eosWallet.walletCoin = eosCNYtoEOS!!
        }
        list.add(wallet)
        list.add(eosWallet)
        return list
    }
}

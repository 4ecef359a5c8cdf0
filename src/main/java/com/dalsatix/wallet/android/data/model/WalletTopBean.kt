/*
 * Holds the home screen's top modules as read from JSON and picks the first module whose wallet
 * type equals a given wallet type's index, or null when nothing matches.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Description: 顶部模块返回值bean
 */
data class WalletTopBean(
    @JsonProperty("modules")
    val homeItems: ArrayList<ItemModel>
) : Serializable{

    /**
     * 按钱包类型获取第一个匹配的模块
     */
    fun getByWalletType(walletType:WALLET_TYPE): ItemModel? {
        if (homeItems.isNullOrEmpty() || homeItems.size==0)return null
        var itemModel:ItemModel? = null
        for (it in homeItems) {
            val wallTypeIndex = walletType.getWallTypeIndex()
            // A module with a null walletType gives null here, which never equals the index, so it
            // is skipped.
            if (wallTypeIndex == it.walletType?.toInt()){
                itemModel = it
                break
            }
        }
        return itemModel
    }
}

/*
 * Holds one wallet-list entry as read from JSON, with the image and name kept as integers.
 */
package com.dalsatix.wallet.android.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Description: 钱包列表的数据源
 */
data class Wallets(
    @JsonProperty("img")
    val imgSrc: Int,
    @JsonProperty("name")
    val name: Int,
    @JsonProperty("wallet")
    val wallet: String,
    @JsonProperty("coinAsset")
    val coinAsset: String,
    @JsonProperty("isBackup")
    val isBackup: Boolean
) : Serializable {
    /**
     * Returns the isBackup flag unchanged, so its answer follows the backup state.
     */
    fun isRouteApp(): Boolean {
        return isBackup
    }
}

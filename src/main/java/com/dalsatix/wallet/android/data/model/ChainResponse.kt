/*
 * Generic wrapper pairing a numeric code and message with a typed payload.
 */
package com.dalsatix.wallet.android.data.model

data class ChainResponse<T>(
    val code: Int,
    val msg: String,
    val data: T
)
